/*
 * Collects a list of words and worksheet layout options, posts them as form parameters to a PDF
 * service, and shows the returned address in a full-screen popup. onCreate reads the intent
 * extras, loads the template icons and an interstitial ad, then applies the default toggles. The
 * proceed click validates the square count and then the words; validateWords also builds
 * wordCodes, which the request's getParams reads later. The popup view is inflated on the first
 * submit and reused afterwards, and each showPopup method only rewrites its contents, so none of
 * them may run before that first submit.
 */
package com.eldenix.dict4primaryandroid.activity;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.savvyapps.togglebuttonlayout.Toggle;
import com.savvyapps.togglebuttonlayout.ToggleButtonLayout;
import com.eldenix.dict4primaryandroid.R;
import com.eldenix.dict4primaryandroid.model.Word;
import com.eldenix.dict4primaryandroid.util.NetworkUtils;
import com.eldenix.dict4primaryandroid.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Views are bound by ButterKnife in onCreate. Toggle positions are read by index throughout, so
 * each ToggleButtonLayout needs enough toggles for the indexes used: up to 2 for gridStyleLayout
 * and 1 for the others.
 */
public class WorksheetActivity extends BaseActivity {
    @BindView(R.id.noOfSquares) EditText noOfSquares;
    @BindView(R.id.chosenWords) EditText chosenWords;
    @BindView(R.id.grid_style) ToggleButtonLayout gridStyleLayout;
    @BindView(R.id.display_style) ToggleButtonLayout displayStyleLayout;
    @BindView(R.id.stroke) ToggleButtonLayout stroke;
    @BindView(R.id.watermark) ToggleButtonLayout watermark;
    @BindView(R.id.animation_style) ToggleButtonLayout animationStyleLayout;
    @BindView(R.id.main_rl) RelativeLayout mRelativeLayout;
    @BindView(R.id.template1_bg) LinearLayout template1_bg;
    @BindView(R.id.template2_bg) LinearLayout template2_bg;
    @BindView(R.id.template3_bg) LinearLayout template3_bg;
    @BindView(R.id.template1) ImageButton template1;
    @BindView(R.id.template2) ImageButton template2;
    @BindView(R.id.template3) ImageButton template3;
    @BindView(R.id.proceed) LinearLayout proceed;
    @BindView(R.id.ref_site) Button ref_site;
    /**
     * Holds the "desc" value of the last response, whatever its status. The done popup shows it on
     * success, and showErrorMsg shows it on failure.
     */
    private String PDFUrl;
    /**
     * Written only by prepareSubmit, just before the request parameters are built: gridStyle is 1
     * to 3 and displayStyle is 1 or 2.
     */
    private int gridStyle, displayStyle;
    /**
     * Created together with popupView on the first submit and reused for every later one.
     */
    private PopupWindow mPopupWindow;
    /**
     * Created on the first online submit and shared by all later requests.
     */
    private RequestQueue queue;
    /**
     * Null until the first submit inflates it. The showPopup methods and showErrorMsg dereference
     * it without a check.
     */
    View popupView;
    private InterstitialAd mInterstitialAd;
    /**
     * codes and words come from the intent. wordCodes is filled by validateWords and sent as the
     * "words" parameter.
     */
    private String codes, words, defaultType, names, wordCodes;
    /**
     * Chooses the packed default layout in defaultWorksheetSetting, so it must be set before that
     * call.
     */
    private boolean isPackedWords = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_worksheet);
        ButterKnife.bind(this);
        // Starting at null makes the first submit inflate the popup.
        popupView=null;
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle(getResources().getString(R.string.worksheet_create));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        Bundle extras = getIntent().getExtras();
        // With no extras, the fields stay null and the word field stays empty, so validateWords
        // rejects the first submit until the user types words.
        if (extras != null) {
            codes = extras.getString("CODES");
            words = extras.getString("WORDS");

            defaultType = extras.getString("DEFAULT_TYPE");
            // Only the value "PACKED_WORDS", in any letter case, selects the packed defaults. Null
            // or any other value keeps the template 1 defaults.
            if(defaultType != null && defaultType.equalsIgnoreCase("PACKED_WORDS")){
                isPackedWords = true;
            }
            // If the user leaves this text unchanged, validateWords reuses codes directly instead
            // of looking each character up.
            chosenWords.setText(words);
        }
        trackScreenName("Worksheet Page");

        // The three template buttons show raw resource images through Glide, with every variant
        // cached on disk.
        Glide.with(WorksheetActivity.this)
                .load(R.raw.icon_template1)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .apply(new RequestOptions()).into(template1);

        Glide.with(WorksheetActivity.this)
                .load(R.raw.icon_template2)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .apply(new RequestOptions()).into(template2);

        Glide.with(WorksheetActivity.this)
                .load(R.raw.icon_template3)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .apply(new RequestOptions()).into(template3);

        // Loaded once here and loaded again in onAdClosed, so the next submit has an ad ready. An
        // ad that has not finished loading is simply skipped by showinterstitialAd.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.admob_interstitial1));
        mInterstitialAd.loadAd(getAdRequest());
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                mInterstitialAd.loadAd(getAdRequest());
            }
            @Override
            public void onAdFailedToLoad(int i) {
            }
            @Override
            public void onAdLeftApplication() {
            }
            @Override
            public void onAdLoaded() {
            }
            @Override
            public void onAdOpened() {
            }
        });
        // Runs after binding and after the extras are read, because it sets bound views and
        // branches on isPackedWords.
        defaultWorksheetSetting();
    }

    /**
     * Builds the request used both for the first load and for the reload after each close,
     * registering a fixed set of device identifiers as test devices.
     */
    public AdRequest getAdRequest(){
        AdRequest.Builder builder = new AdRequest.Builder();
        builder.addTestDevice("F594A05648EC799CF6B3AF50B155E3FC");
        builder.addTestDevice("5B6AEAC23611A2B24B181A1F6580EAC2");
        builder.addTestDevice("5452878FB18D91FE07F642AE6E102AF9");
        builder.addTestDevice("ABC5637938BCC9461A149AE30FC6B3D2");
        builder.addTestDevice("0CD6431B89B31A96F5441660CEF30FE9");
        return builder.build();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow acts exactly like the back button.
        onBackPressed();
        return true;
    }

    /**
     * Resets the reused popup to its waiting state, because it may still show the result of an
     * earlier submit. The open and copy buttons are hidden, and the open action is replaced with
     * one that does nothing.
     */
    public void showPopupLoading(){
        TextView statusTxt = popupView.findViewById(R.id.status_txt);
        statusTxt.setText(getResources().getString(R.string.worksheet_making_worksheet));

        ImageView statusIcon = popupView.findViewById(R.id.status_icon);
        statusIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_icons8_loading));
        TextView descTxt = popupView.findViewById(R.id.url);
        descTxt.setText(getResources().getString(R.string.worksheet_wait_a_moment));

        LinearLayout openBtn = popupView.findViewById(R.id.open_btn);
        openBtn.setVisibility(View.INVISIBLE);
        openBtn.setOnClickListener(new  View.OnClickListener() {
            public void onClick(View v) {
            }
        });
        LinearLayout copyBtn = popupView.findViewById(R.id.copy_btn);
        copyBtn.setVisibility(View.INVISIBLE);
    }

    /**
     * Switches the popup to its success state for the given address. The open button offers a
     * chooser for viewing the address as a PDF, and copy puts it on the clipboard; both then
     * dismiss the popup.
     */
    public void showPopupLoadingDone(final String url){
        TextView statusTxt = popupView.findViewById(R.id.status_txt);
        statusTxt.setText(getResources().getString(R.string.worksheet_worksheet_ready));
        ImageView statusIcon = popupView.findViewById(R.id.status_icon);
        statusIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_icons8_checked));
        final TextView descTxt= popupView.findViewById(R.id.url);
        descTxt.setText(url);
        descTxt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Copies as soon as a finger touches the address. Returning false lets the touch
                // continue to the view's normal handling.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    copyURL(url);
                }
                return false;
            }
        });
        LinearLayout openBtn = popupView.findViewById(R.id.open_btn);
        TextView openBtnText= popupView.findViewById(R.id.open_btn_text);
        openBtnText.setText(getResources().getString(R.string.worksheet_open));
        openBtn.setVisibility(View.VISIBLE);
        openBtn.setOnClickListener(new  View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.parse(url), "application/pdf");
                Intent newIntent = Intent.createChooser(intent, getResources().getString(R.string.worksheet_open_pdf));
                // NEW_TASK is set on the chooser intent before it starts, and the popup closes
                // right after the launch.
                newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(newIntent);
                mPopupWindow.dismiss();
            }
        });

        LinearLayout copyBtnLayout = popupView.findViewById(R.id.copy_btn);
        TextView copyBtnText = popupView.findViewById(R.id.copy_btn_text);
        copyBtnLayout.setVisibility(View.VISIBLE);
        copyBtnText.setText(getResources().getString(R.string.worksheet_copy_url));
        copyBtnLayout.setOnClickListener(new  View.OnClickListener() {
            public void onClick(View v) {
                copyURL(url);
                mPopupWindow.dismiss();
            }
        });
    }

    /**
     * Places the address on the system clipboard under the label "pdf" and confirms with a toast.
     */
    private void copyURL(String url){
        ClipboardManager clipboard = (ClipboardManager)
                getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("pdf", url);
        clipboard.setPrimaryClip(clip);
        Util.showToastMessage(getApplicationContext(),getResources().getString(R.string.copied_to_clipboard));
    }

    /**
     * Shows the error state. The open button is reused as a quit button that only dismisses, and
     * the copy button is hidden.
     */
    public void showPopupLoadingFailed(){
        TextView statusTxt = popupView.findViewById(R.id.status_txt);
        statusTxt.setText(getResources().getString(R.string.error));
        ImageView statusIcon = popupView.findViewById(R.id.status_icon);
        statusIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_icons8_warning));
        TextView descTxt= popupView.findViewById(R.id.url);
        descTxt.setText(getResources().getString(R.string.report_or_try_again_later));
        LinearLayout openBtn = popupView.findViewById(R.id.open_btn);

        TextView openBtnText= popupView.findViewById(R.id.open_btn_text);
        openBtnText.setText(getResources().getString(R.string.quit));
        openBtn.setVisibility(View.VISIBLE);
        openBtn.setOnClickListener(new  View.OnClickListener() {
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
        LinearLayout copyBtn = popupView.findViewById(R.id.copy_btn);
        copyBtn.setVisibility(View.INVISIBLE);
    }

    /**
     * Validation runs in a fixed order: an invalid square count stops the submit before the words
     * are checked, so wordCodes and the word field are left untouched. Once both checks pass, the
     * popup appears in its waiting state even before connectivity is known.
     */
    @OnClick(R.id.proceed)
    public void submitBtnAction() {
        if(!validateSquare()){
            return;
        }
        if(!validateWords()){
            return;
        }

        // Inflating with a null parent is fine here, because the popup sets its own full-screen
        // size.
        if(popupView==null){
            LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            popupView = inflater.inflate(R.layout.worksheet_popup, null);
            mPopupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        // setElevation exists only from API 21, so older devices show the popup flat.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
            mPopupWindow.setElevation(5.0f);
        }
        showPopupLoading();
        mPopupWindow.showAtLocation(mRelativeLayout, Gravity.CENTER, 0, 0);

        if(NetworkUtils.isOnline(WorksheetActivity.this)){
            // The interstitial appears over the popup while the request runs.
            showinterstitialAd();
            // The service address comes from the default shared preferences key "pdfServiceUrl",
            // with a built-in address used when the key is absent.
            StringRequest postRequest = new StringRequest(Request.Method.POST, android.preference.PreferenceManager.getDefaultSharedPreferences(this).getString("pdfServiceUrl", "https://pdf-service.example/_mobile/pdfservice/"),
                    new Response.Listener<String>()
                    {
                        @Override
                        public void onResponse(String response) {
                            try{
                                // Expects a JSON object with "status" and "desc". A non-JSON body
                                // or a missing key goes to the catch and shows the generic
                                // failure.
                                JSONObject json = new JSONObject(response);
                                String status = json.getString("status");
                                // Read before the status check, so on a non-OK status PDFUrl holds
                                // the server's message, which showErrorMsg then displays.
                                PDFUrl = json.getString("desc");

                                if(status.equalsIgnoreCase("OK")){
                                    // The success popup appears 5000 ms after the response. It
                                    // reads PDFUrl when it runs, not when the delay is posted.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            showPopupLoadingDone(PDFUrl);
                                        }
                                    }, 5000);
                                }else{
                                    showErrorMsg();
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                                showPopupLoadingFailed();
                            }
                        }
                    },
                    new Response.ErrorListener()
                    {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Any Volley failure, such as a connection or server error, ends in
                            // the same failure popup.
                            showPopupLoadingFailed();
                        }
                    }
            ) {
                @Override
                protected Map<String, String> getParams()
                {
                    // Converts the toggle selections here, when Volley builds the request body, so
                    // gridStyle and displayStyle always match what is sent.
                    prepareSubmit();

                    Log.e("dict4p", "selected words: " + wordCodes);
                    Log.e("dict4p", "size: " + noOfSquares.getText().toString());
                    Log.e("dict4p", "stroke: " + ((stroke.getToggles().get(1).isSelected()) ? "1":"0"));
                    Log.e("dict4p", "mark: " + ((watermark.getToggles().get(1).isSelected()) ? "1":"0"));
                    Log.e("dict4p", "gridStyle: " + gridStyle);
                    Log.e("dict4p", "displayStyle: " + displayStyle);
                    // Unlike stroke and mark, this flag is inverted: toggle 1 sends "0" and toggle
                    // 0 sends "1".
                    Log.e("dict4p", "newstrokeimg: " + ((animationStyleLayout.getToggles().get(1).isSelected()) ? "0":"1"));

                    // With the non-packed defaults, the body is stroke "1", mark "1", gridstyle
                    // "1", displaystyle "1" (template 1 selects display toggle 0), newstrokeimg
                    // "1" and size "5", unless the user changed them.
                    Map<String, String>  params = new HashMap<String, String>();
                    params.put("words", wordCodes);
                    params.put("size", noOfSquares.getText().toString());
                    params.put("stroke", (stroke.getToggles().get(1).isSelected()) ? "1":"0");
                    params.put("mark", (watermark.getToggles().get(1).isSelected()) ? "1":"0");
                    params.put("gridstyle", String.valueOf(gridStyle));
                    params.put("displaystyle", String.valueOf(displayStyle));
                    params.put("newstrokeimg", (animationStyleLayout.getToggles().get(1).isSelected()) ? "0":"1");
                    return params;
                }
            };
            // Volley queues are costly to create, so one queue per activity is reused.
            if (queue == null) {
                queue = Volley.newRequestQueue(this);
            }
            // timeout 0: wait without limit while the server builds the PDF
            postRequest.setRetryPolicy(new DefaultRetryPolicy(0, 1, 1.0f));
            queue.add(postRequest);
        }else{
            // Dismissing here also undoes the showAtLocation call made before the connectivity
            // check.
            mPopupWindow.dismiss(); // nothing is sent, so the "making" popup must not stay up
            Util.showToastMessage(getApplicationContext(),getResources().getString(R.string.no_internet_connection));
        }
    }

    private void showinterstitialAd(){
        // Shows the ad only if it has finished loading. Otherwise the submit goes ahead with no
        // ad.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    /**
     * Shows PDFUrl in a cancelable, untitled dialog. Copy uses Util.copyToClipboard with the label
     * "PDFUrl", and open sends a plain VIEW intent with no MIME type, so the system picks a
     * handler from the address alone.
     */
    private void showDialog(){
        final Dialog dialog = new Dialog(this, R.style.Theme_AppCompat_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_pdf_url);

        TextView pdfUrl = dialog.findViewById(R.id.url);
        pdfUrl.setText(PDFUrl);

        Button buttonCopy = dialog.findViewById(R.id.btn_copy);
        buttonCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Util.copyToClipboard(v.getContext(),PDFUrl,"PDFUrl");
                Toast.makeText(getApplicationContext(),getResources().getString(R.string.copied), Toast.LENGTH_SHORT).show();
            }
        });
        Button buttonOpen = dialog.findViewById(R.id.btn_open);
        buttonOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                browserIntent.setData(Uri.parse(PDFUrl));
                startActivity(browserIntent);
            }
        });

        dialog.show();
    }

    /**
     * Accepts only an integer from 1 to 20. For example, "0" or "21" shows the within-20 toast,
     * while "", "abc" or "3.5" throw in Integer.valueOf and show the numbers-only toast.
     */
    private boolean validateSquare(){
        String quantity = noOfSquares.getText().toString();
        try{
            int pQty = Integer.valueOf(quantity);
            if(pQty < 1 || pQty > 20 ){
                Util.showToastMessage(this,getResources().getString(R.string.cell_within_20));
                return false;
            }
            return true;
        }catch (Exception e){
            Util.showToastMessage(this,getResources().getString(R.string.numbers_only));
            return false;
        }
    }

    /**
     * Builds wordCodes from the text field. Returns false on empty text, more than 20 matched
     * characters, or any ASCII letter or digit 0-9.
     */
    public boolean validateWords(){
        // wrdNames and wrdRids grow in step, with "#" marking a separator at the same position in
        // both.
        StringBuilder unsupported = new StringBuilder();
        List<String> wrdNames = new ArrayList<>();
        List<String> wrdRids = new ArrayList<>();

        String chosenWordsLocal = chosenWords.getText().toString();
        if(Util.isEmpty(chosenWordsLocal)) {
            Util.showToastMessage(this, getResources().getString(R.string.no_words));
            return false;
        }else{
            // Shortcut: when both extras are present and the field still equals the passed words
            // (ignoring case), codes is sent as is. The lookup, the 20-word limit and the rewrite
            // of the field are all skipped.
            if(!Util.isEmpty(codes) && !Util.isEmpty(words) && words.equalsIgnoreCase(chosenWordsLocal)){
                wordCodes = codes;
            }else{
                chosenWordsLocal = chosenWordsLocal.trim();
                // Removes all whitespace and turns both the ASCII comma and the full-width comma
                // into "#". For example, "X Y，Z" becomes "XY#Z".
                chosenWordsLocal = chosenWordsLocal.replaceAll("\\s+", "").replaceAll(",|，", "#");
                int wordCount = 0;
                for (int i=0; i<chosenWordsLocal.length(); i++) {
                    String current = chosenWordsLocal.substring(i, i + 1);
                    // ASCII letters and digits are collected for the error toast rather than
                    // looked up.
                    if (current.matches("[a-zA-Z0-9]")) {
                        unsupported.append(current);
                    }else if(current.equalsIgnoreCase("#")){
                        wrdNames.add("#");
                        wrdRids.add("#");
                    }else{
                        // A character that Word.getWordByWord cannot find is dropped silently. It
                        // is neither counted nor reported.
                        Word word = Word.getWordByWord(current);
                        if(word!=null) {
                            wrdNames.add(word.n);
                            wrdRids.add(word.rid);
                            // Only matched words count toward the limit; separators do not.
                            wordCount++;
                        }
                    }
                }
                // With 21 or more matched words, the submit is rejected before wordCodes or the
                // field change.
                if(wordCount>20){
                    Util.showToastMessage(this, getResources().getString(R.string.wd_no_more_than_20));
                    return false;
                }else{
                    String currentNames = "";
                    String currentRids = "";
                    // Names are joined with no separator, and each "#" becomes a comma. For
                    // example, names X, #, Y give "X,Y".
                    for(String wrdName:wrdNames){
                        if(wrdName.equalsIgnoreCase("#")){
                            currentNames = currentNames + ",";
                        }else{
                            currentNames = currentNames + wrdName;
                        }
                    }
                    // Each rid, "#" markers included, is followed by a comma, so r1, #, r2 give
                    // "r1,#,r2," before Util.removeLastComma runs.
                    for(String wrdRid:wrdRids){
                        currentRids = currentRids+ wrdRid +",";
                    }
                    wordCodes = Util.removeLastComma(currentRids);
                    Log.d("dict4p", "delimited codes: " + wordCodes);
                    // The field is rewritten to the matched names only, so dropped and unsupported
                    // characters disappear from it.
                    chosenWords.setText(currentNames);
                }
            }
        }

        // Runs after wordCodes and the field are already updated. For example, with input "XaY"
        // the field becomes the names of X and Y, and the toast lists "a".
        if(unsupported.length()!=0){
            Util.showToastMessage(this, getResources().getString(R.string.wd_unsupported_word)+unsupported.toString());
            return false;
        }else{
            // The keyboard is closed only when validation succeeds.
            Util.closeSoftKeyboard(this,chosenWords);
            return true;
        }
    }

    /**
     * Clears every toggle group, then selects the default positions. The template action called
     * afterwards resets the display group again and selects its own display toggle.
     */
    private void defaultWorksheetSetting(){
        displayStyleLayout.reset();
        gridStyleLayout.reset();
        stroke.reset();
        watermark.reset();
        animationStyleLayout.reset();

        gridStyleLayout.getToggles().get(0).setSelected(true);
        stroke.getToggles().get(1).setSelected(true);
        watermark.getToggles().get(1).setSelected(true);
        animationStyleLayout.getToggles().get(0).setSelected(true);

        // Packed words end with display toggle 1 (from template2Action) and 8 squares, which
        // overrides template 2's value of 9. Other words get display toggle 0 and 5 squares from
        // template 1.
        if(isPackedWords){
            displayStyleLayout.getToggles().get(0).setSelected(true);
            template2Action();
            noOfSquares.setText("8");
        }else{
            displayStyleLayout.getToggles().get(1).setSelected(true);
            template1Action();
        }

        // The highlight colour is applied after the selections are made.
        gridStyleLayout.setSelectedColor(Color.parseColor("#EC864D"));
        displayStyleLayout.setSelectedColor(Color.parseColor("#EC864D"));
        stroke.setSelectedColor(Color.parseColor("#EC864D"));
        watermark.setSelectedColor(Color.parseColor("#EC864D"));
        animationStyleLayout.setSelectedColor(Color.parseColor("#EC864D"));
    }

    /**
     * Maps toggle positions to the codes the server expects. For the grid, index 1 gives 2, index
     * 2 gives 3, and index 0 or no selection gives 1. For the display, index 1 gives 2 and
     * anything else gives 1.
     */
    private void prepareSubmit(){
        List<Toggle> gridStyleToggles = gridStyleLayout.getToggles();
        List<Toggle> displayStyleToggles = displayStyleLayout.getToggles();
        if(gridStyleToggles.get(1).isSelected()){
            gridStyle = 2;
        }else if(gridStyleToggles.get(2).isSelected()){
            gridStyle = 3;
        }else{
            gridStyle = 1;
        }
        if(displayStyleToggles.get(1).isSelected()){
            displayStyle = 2;
        }else{
            displayStyle = 1;
        }
    }

    /**
     * Clears the highlight from all three templates, so each template action can mark only its
     * own.
     */
    private void resetSelectedTemplates(){
        template1_bg.setBackground(getResources().getDrawable(R.drawable.roundbg_light_grey));
        template2_bg.setBackground(getResources().getDrawable(R.drawable.roundbg_light_grey));
        template3_bg.setBackground(getResources().getDrawable(R.drawable.roundbg_light_grey));
    }

    /**
     * Template 1 sets 5 squares and display toggle 0. Resetting the display group first means only
     * one display toggle stays selected.
     */
    @OnClick(R.id.template1)
    public void template1Action(){
        resetSelectedTemplates();
        template1_bg.setBackground(getResources().getDrawable(R.drawable.roundbg_orange));
        noOfSquares.setText("5");
        displayStyleLayout.reset();
        displayStyleLayout.getToggles().get(0).setSelected(true);
        displayStyleLayout.setSelectedColor(Color.parseColor("#EC864D"));
    }
    /**
     * Template 2 sets 9 squares and display toggle 1.
     */
    @OnClick(R.id.template2)
    public void template2Action(){
        resetSelectedTemplates();
        template2_bg.setBackground(getResources().getDrawable(R.drawable.roundbg_orange));
        noOfSquares.setText("9");
        displayStyleLayout.reset();
        displayStyleLayout.getToggles().get(1).setSelected(true);
        displayStyleLayout.setSelectedColor(Color.parseColor("#EC864D"));
    }
    /**
     * Template 3 sets 20 squares, the largest count validateSquare allows, and display toggle 0.
     */
    @OnClick(R.id.template3)
    public void template3Action(){
        resetSelectedTemplates();
        template3_bg.setBackground(getResources().getDrawable(R.drawable.roundbg_orange));
        noOfSquares.setText("20");
        displayStyleLayout.reset();
        displayStyleLayout.getToggles().get(0).setSelected(true);
        displayStyleLayout.setSelectedColor(Color.parseColor("#EC864D"));
    }

    @OnClick(R.id.ref_site)
    public void refSiteBtnAction(){
        Log.d("dict4p","ref Site Btn onclick");
        Intent browserIntent = new Intent(Intent.ACTION_VIEW);
        browserIntent.setData(Uri.parse("https://samples.example/worksheetsamples"));
        startActivity(browserIntent);
    }

    private void loadAD(){

    }

    /**
     * Shows the failure popup, then replaces the generic description with PDFUrl, which onResponse
     * set from "desc" before checking the status, so the server's own message is shown.
     */
    private void showErrorMsg(){
        showPopupLoadingFailed();
        TextView descTxt = popupView.findViewById(R.id.url);
        descTxt.setText(PDFUrl);
    }
}
