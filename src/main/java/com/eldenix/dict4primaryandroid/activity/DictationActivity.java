/*
 * Runs a dictation screen that splits a saved text into phrases at punctuation and spaces, shows
 * them in a grid and reads them aloud with the platform text-to-speech engine. onStart creates the
 * engine, loads the text from shared preferences and calls init, which normalises punctuation,
 * splits the text and hands the list to the adapter. onResume then reads the settings and applies
 * the language and speech rate. Playback is a chain: toSpeak queues one phrase, and the utterance
 * listener's onDone pauses, advances speakIndex and calls toSpeak again while isContinuous holds.
 * speakIndex and isContinuous are shared by the buttons, grid taps and the listener thread.
 */
package com.eldenix.dict4primaryandroid.activity;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.text.InputType;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.llollox.androidtoggleswitch.widgets.ToggleSwitch;
import com.eldenix.dict4primaryandroid.R;
import com.eldenix.dict4primaryandroid.adapter.SpeechPhraseAdapter;
import com.eldenix.dict4primaryandroid.decoration.SpeechWordItemDecoration;
import com.eldenix.dict4primaryandroid.model.SpeechPhrase;
import com.eldenix.dict4primaryandroid.model.SpeechWord;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Acts as the engine's init listener and the adapter's item click listener, so both callbacks land
 * in this activity.
 */
public class DictationActivity extends BaseActivity implements TextToSpeech.OnInitListener, SpeechPhraseAdapter.ItemClickListener{

    /**
     * Created in onStart and released in onDestroy; preferenceCheck, switchLang and the playback
     * methods call it directly.
     */
    private TextToSpeech textToSpeech;
    /**
     * Used as the dictation text when nothing is saved under dictationText.
     */
    private String defaultText = "按動朗讀按鈕，文字會轉成語音讀出。點擊編輯文字能夠更改文字。 範例，《斷章》，卞之琳: 你站在橋上看風景，看風景的人在樓上看你，明月裝飾了你的窗，你裝飾了別人的夢。";
    /**
     * Phrases produced by splitTheSentences; toSpeak and onDone bound speakIndex by this list's
     * size while reading phrases from the adapter at the same index.
     */
    private List<String> splitedSentences;

    private String wholeText = "";
    /**
     * Index of the phrase being spoken or last spoken; written on the UI thread by buttons and
     * taps and on the engine's callback thread by onDone.
     */
    private int speakIndex = 0;
    /**
     * While true, onDone advances to the next phrase by itself, and manual next, previous, repeat
     * and single-item speaking are refused.
     */
    private boolean isContinuous = false;

    private int beginIndex = 0;

    @BindView(R.id.control_btn_row) LinearLayout mControlRow;
    @BindView(R.id.play_btn_row) LinearLayout mPlayRow;
    @BindView(R.id.recyclerView) RecyclerView mRecyclerView;
    private GridLayoutManager gridLayoutManager;

    @BindView(R.id.lang_toggle) ToggleSwitch mLangToggle;
    @BindView(R.id.click_option) ToggleSwitch mClickToggle;
    @BindView(R.id.btn_prev) Button mPrev;
    @BindView(R.id.btn_next) Button mNext;
    @BindView(R.id.btn_repeat) Button mRepeat;
    @BindView(R.id.btn_edit) Button mEdit;
    @BindView(R.id.btn_speak) Button mPlay;
    @BindView(R.id.btn_top) Button mTop;

    private SpeechPhraseAdapter myAdapter;
    /**
     * Hold "can"/"man" and "zoom"/"word"/"phrase"; set by preferenceCheck on resume and by the two
     * toggles.
     */
    private String langPreference, clickPreference;
    /**
     * Speech rate, computed as the stored integer divided by ten: a stored 15 gives 1.5.
     */
    private Double speedPreference;
    private boolean autoScroll;
    private boolean readPunctuation = true;
    private boolean punctuationPause = false;
    /**
     * Pause lengths in seconds, from stored tenths; onDone multiplies by 1000 for the sleep, so
     * 2.5 becomes 2500 ms.
     */
    private Double punctuationPauseSecond = 2.0;
    private boolean continueAfterPause = true;
    private boolean spacePause = false;
    private Double spacePauseSecond = 2.0;
    private boolean showWord = true;
    /**
     * Locales passed to setLanguage for the "can" and "man" settings.
     */
    private Locale canLoc = new Locale("yue", "HKG");
    private Locale manLoc = Locale.CHINA;
    /**
     * Column count of the grid; onCreate replaces it with the saved value or the width-based
     * estimate, and the size buttons keep it between 4 and 15 once it is inside that range.
     */
    private int gridSize = 6;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dictation);
        ButterKnife.bind(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle(getResources().getString(R.string.dictation_title));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        trackScreenName("Dictation");
        // With false, the XML defaults are written only if they have never been applied, so the
        // user's changes survive.
        PreferenceManager.setDefaultValues(this, R.xml.dictation_setting_preference, false);

        // Read preference
        SharedPreferences prfs = android.preference.PreferenceManager
                .getDefaultSharedPreferences(this);
        // A saved grid size wins; otherwise the count comes from the screen width.
        gridSize = prfs.getInt("gridSize", calculateNoOfColumns());

        // The activity is passed both as context and as the item click listener, so taps arrive at
        // onItemClick.
        myAdapter = new SpeechPhraseAdapter(this, this);

        gridLayoutManager = new GridLayoutManager(this, gridSize);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        // The adapter gets the same column count as the layout manager; the size buttons keep the
        // two in step.
        myAdapter.setGridSize(gridSize);
        int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.speech_word_spacing);
        mRecyclerView.addItemDecoration(new SpeechWordItemDecoration(spacingInPixels));

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_dictation_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.setting:
                // The settings screen edits the same shared preferences, and onResume re-reads
                // them when this screen returns.
                Intent intent = new Intent(this, DictationSettingActivity.class);
                startActivity(intent);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after onStart, so textToSpeech already exists when preferenceCheck sets the
        // language and rate.
        preferenceCheck();
    }

    @Override
    public void onStart() {
        super.onStart();

        try {
            /*
             *  Initialize the engine with the context and the listener.
             */
            if (textToSpeech != null) {
                textToSpeech.shutdown(); // the engine of the previous start
            }
            // The engine starts asynchronously and reports to onInit; the listener set next is
            // used for every utterance.
            textToSpeech = new TextToSpeech(this, this);

            textToSpeech.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                @Override
                public void onStart(String utteranceId) {
                    // Only the ids used by dictation playback move the highlight; the clickedWord
                    // and clickedPunctuation ids from single taps are ignored here and in onDone.
                    if (utteranceId.equalsIgnoreCase("word") || utteranceId.equalsIgnoreCase("phrase") || utteranceId.equalsIgnoreCase("punctuation") || utteranceId.equalsIgnoreCase("space")) {
                        speakAnimation(speakIndex);
                    }
                }

                @Override
                public void onDone(String utteranceId) {
                    Log.e("dict4p", "UtteranceProgressListener onDone " + utteranceId);
                    if (utteranceId.equalsIgnoreCase("word") || utteranceId.equalsIgnoreCase("phrase") || utteranceId.equalsIgnoreCase("punctuation") || utteranceId.equalsIgnoreCase("space")) {
                        // Runs on the engine's callback thread, so the sleeps below hold that
                        // thread before the next phrase is queued.
                        SpeechPhrase sp = myAdapter.getSpeechPhrase(speakIndex);
                        // A space item takes only the space pause; every other item takes the
                        // punctuation pause when it is enabled, and with continueAfterPause off,
                        // playback stops after that item.
                        if (sp.isSpace) {
                            if (spacePause) {
                                pauseApp((long) (spacePauseSecond * 1000));
                            }
                        } else {
                            if (punctuationPause) {
                                pauseApp((long) (punctuationPauseSecond * 1000));
                            }

                            if (!continueAfterPause) {
                                isContinuous = false;
                            }
                        }

                        // Advances while a later phrase exists and playback is continuous; after
                        // the last phrase, afterDictation restores the idle screen. With 5
                        // phrases, finishing index 3 speaks index 4, and finishing index 4 ends.
                        if (speakIndex + 1 < splitedSentences.size()) {
                            if (isContinuous) {
                                toSpeak(++speakIndex);
                            }
                        } else if (speakIndex + 1 >= splitedSentences.size()) {
                            afterDictation();
                        }
                    }
                }

                @Override
                public void onError(String utteranceId) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }



        SharedPreferences preferences =
                android.preference.PreferenceManager.getDefaultSharedPreferences(this);
        // The saved text is reloaded on every start; init below normalises and splits it again.
        wholeText = preferences.getString("dictationText", defaultText);




        // The language toggle saves the choice and switches the engine at once; position 0 is
        // "can", and any other position is "man".
        mLangToggle.setOnChangeListener(new ToggleSwitch.OnChangeListener() {
            @Override
            public void onToggleSwitchChanged(int position) {
                SharedPreferences.Editor editor = preferences.edit();
                if (position == 0) {
                    editor.putString("dictationLang", "can");
                    switchLang(canLoc);
                } else {
                    editor.putString("dictationLang", "man");
                    switchLang(manLoc);
                }
                editor.apply();
            }
        });

        // Positions 0, 1 and any other map to zoom, word and phrase, which onItemClick reads for
        // taps on non-punctuation items.
        mClickToggle.setOnChangeListener(new ToggleSwitch.OnChangeListener() {
            @Override
            public void onToggleSwitchChanged(int position) {
                SharedPreferences.Editor editor = preferences.edit();
                if (position == 0) {
                    editor.putString("wordAction", "zoom");
                    clickPreference = "zoom";
                } else if (position == 1) {
                    editor.putString("wordAction", "word");
                    clickPreference = "word";
                } else {
                    editor.putString("wordAction", "phrase");
                    clickPreference = "phrase";
                }
                editor.apply();
            }
        });


        init();


    }

    @Override
    public void onInit(int status) {
        Log.e("dict4p", "onInit");
        if (status == TextToSpeech.SUCCESS) {
            Locale loc;
            // langPreference is filled by preferenceCheck in onResume, which also sets the
            // engine's language through switchLang.
            if (langPreference.equalsIgnoreCase("can")) {
                loc = canLoc;
            } else {
                loc = manLoc;
            }
            int result = textToSpeech.setLanguage(loc);
            if(result==TextToSpeech.LANG_MISSING_DATA) {
                Log.e("dict4p", "missing data");
            }


        } else {
            Log.e("dict4p", "Failed to Initialize");
        }
    }

    @Override
    public void onDestroy() {
        // Stops any speech and releases the engine before the activity goes away.
        if (textToSpeech != null) {
            textToSpeech.stop();
            textToSpeech.shutdown();
        }
        super.onDestroy();
    }

    private void preferenceCheck() {
        SharedPreferences defaultSP =
                android.preference.PreferenceManager.getDefaultSharedPreferences(this);
        langPreference = defaultSP.getString("dictationLang", "can");
        clickPreference = defaultSP.getString("wordAction", "zoom");
        // Integer settings hold tenths: a stored 10 yields 1.0 here.
        speedPreference = (double)defaultSP.getInt("dictationSpeedPreference", 10) / 10;
        autoScroll = defaultSP.getBoolean("autoScroll", true);

        readPunctuation = defaultSP.getBoolean("readPunctuation", true);
        // The punctuation pause switch is stored under the key punctuationAction.
        punctuationPause = defaultSP.getBoolean("punctuationAction", true);
        punctuationPauseSecond = (double)defaultSP.getInt("punctuationPauseSecond", 10) / 10;
        continueAfterPause = defaultSP.getBoolean("continueAfterPause", true);

        spacePause = defaultSP.getBoolean("spacePause", true);
        spacePauseSecond = (double)defaultSP.getInt("spacePauseSecond", 10) / 10;

        showWord = defaultSP.getBoolean("showWord", true);

        // Both the engine language and the toggle position follow the saved setting; any value
        // other than "can" selects the second locale.
        if (langPreference.equalsIgnoreCase("can")) {
            switchLang(canLoc);
            mLangToggle.setCheckedPosition(0);
        } else {
            switchLang(manLoc);
            mLangToggle.setCheckedPosition(1);
        }

        // Any value besides zoom and word selects the third position.
        if (clickPreference.equalsIgnoreCase("zoom")) {
            mClickToggle.setCheckedPosition(0);
        } else if (clickPreference.equalsIgnoreCase("word")) {
            mClickToggle.setCheckedPosition(1);
        } else {
            mClickToggle.setCheckedPosition(2);
        }

        // Needs the engine created in onStart; the rate applies to later speak calls.
        textToSpeech.setSpeechRate(speedPreference.floatValue());

    }

    private void showDebugParam() {
        Log.e("dict4p", "langPreference: " + langPreference);
        Log.e("dict4p", "clickPreference: " + clickPreference);
        Log.e("dict4p", "speedPreference: " + speedPreference);
        Log.e("dict4p", "autoScroll: " + autoScroll);
        Log.e("dict4p", "readPunctuation: " + readPunctuation);
        Log.e("dict4p", "punctuationPause: " + punctuationPause);
        Log.e("dict4p", "continueAfterPause: " + continueAfterPause);
        Log.e("dict4p", "punctuationPauseSecond: " + punctuationPauseSecond);
        Log.e("dict4p", "spacePause: " + spacePause);
        Log.e("dict4p", "spacePauseSecond: " + spacePauseSecond);
        Log.e("dict4p", "showWord: " + showWord);
        Log.e("dict4p", "---------------------------------------------------------------------");
    }




    /**
     * The order matters: punctuation must be normalised before splitting, and buildItems needs the
     * fresh list.
     */
    private void init() {
        preparationWork();

        splitTheSentences();

        buildItems();
    }

    private void toSpeak(int index) {
        // Past the end or before the start, the counter returns to 0 and nothing is spoken;
        // playNext and playPrev rely on this to stop at either end.
        if (index == splitedSentences.size() || index < 0) {
            resetCounter();
            return;
        }
        SpeechPhrase sp = myAdapter.getSpeechPhrase(index);
        // A space item speaks nothing under the space id. A punctuation item is spoken in its
        // transformed form when readPunctuation is on, otherwise as the plain phrase.
        if (sp.hasPunctuation) {
            if (sp.isSpace) {
                speakAction("", "space");
            } else {
                if (readPunctuation) {
                    speakAction(sp.phraseTransformed, "punctuation");
                } else {
                    speakAction(sp.phrase, "word");
                }
            }
        } else {
            speakAction(sp.phrase, "word");
        }
    }

    private void speakAnimation(final int index) {
        runOnUiThread(new Runnable(){
            @Override
            public void run() {
                // Called from the listener thread, so the adapter updates are posted to the UI
                // thread.
                myAdapter.setShowWord(showWord);
                myAdapter.setResetColor(false);
                myAdapter.setCurrentIndex(index);
                myAdapter.notifyDataSetChanged();

                if (autoScroll) {
                    // The adapter converts the phrase index into a grid position, which is
                    // scrolled to the top of the grid.
                    int adjustPosition = myAdapter.getScrollTOPosition(index);
                    gridLayoutManager.scrollToPositionWithOffset(adjustPosition, 0);
                }
            }
        });
    }

    private void pauseApp(Long howLong) {
        // Sleeps the calling thread; called from onDone, it holds the engine's callback thread and
        // delays the next phrase.
        SystemClock.sleep(howLong);
    }

    private void speakAction(final String s, final String utterID) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The listener switches on the utterance id; on older APIs the id goes through the
                // params map instead. QUEUE_FLUSH drops anything still queued.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                    textToSpeech.speak(s, TextToSpeech.QUEUE_FLUSH, null, utterID);
                } else{
                    HashMap<String, String> params = new HashMap<>();
                    params.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, utterID);
                    textToSpeech.speak(s, TextToSpeech.QUEUE_FLUSH, params);
                }
            }
        });

    }


    private void buildItems() {
        // Colours are reset before the new phrase list is handed over; setting the adapter again
        // makes the grid redraw from it.
        myAdapter.setResetColor(true);
        myAdapter.addData(splitedSentences);
        mRecyclerView.setAdapter(myAdapter);
    }

    private int calculateNoOfColumns() {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // Width in dp divided by 74 dp per cell, truncated: 1080 px at density 2.625 is about 411
        // dp, which gives 5 columns.
        float dpWidth = (displayMetrics.widthPixels / displayMetrics.density);
        return (int) (dpWidth / 74);
    }

    private void setInputText(String newSentences) {
        // The new text is saved before init, so the next onStart reloads it.
        wholeText = newSentences;
        SharedPreferences.Editor editor = android.preference.PreferenceManager.
                getDefaultSharedPreferences(this).edit();
        editor.putString("dictationText", wholeText);
        editor.apply();
        init();
    }

    private void splitTheSentences() {
        // Splits after each listed full-width mark and after a space, and also before a space, so
        // every space stands alone: "A，B C" gives "A，", "B", " ", "C". The two-character ellipsis
        // splits only after the pair.
        splitedSentences = Arrays.asList(wholeText.split(
                "((?<=）)|" +
                        "(?<=（)|" +
                        "(?<=〉)|" +
                        "(?<=〈)|" +
                        "(?<=」)|" +
                        "(?<=「)|" +
                        "(?<=』)|" +
                        "(?<=『)|" +
                        "(?<=》)|" +
                        "(?<=《)|" +
                        "(?<=……)|" +
                        "(?<=—)|" +
                        "(?<=？)|" +
                        "(?<=：)|" +
                        "(?<=；)|" +
                        "(?<=、)|" +
                        "(?<=！)|" +
                        "(?<=，)|" +
                        "(?<=。)|" +
                        "(?<= )|" +
                        "(?= )" +
                        ")"));
    }

    private void preparationWork() {
        // ASCII marks become full-width ones so the split pattern sees them. Six dots must become
        // the ellipsis before single dots turn into full stops, or they would split into six
        // pieces. Full-width spaces become plain spaces for the same reason. No replacement
        // produces another's input, so running this again on the same text changes nothing.
        wholeText = wholeText.replace("......", "……");
        wholeText = wholeText.replace("–", "—");
        wholeText = wholeText.replace("-", "—");
        wholeText = wholeText.replace("?", "？");
        wholeText = wholeText.replace(";", "；");
        wholeText = wholeText.replace(":", "：");
        wholeText = wholeText.replace("!", "！");
        wholeText = wholeText.replace("(", "（");
        wholeText = wholeText.replace(")", "）");
        wholeText = wholeText.replace(",", "，");
        wholeText = wholeText.replace(".", "。");
        wholeText = wholeText.replace("　", " ");
    }

    private void resetCounter() {
        speakIndex = 0;
    }

    private void switchLang(Locale loc) {
        // Needs the engine from onStart; the result of setLanguage is ignored here.
        textToSpeech.setLanguage(loc);
    }

    private void playNext() {
        // Manual stepping works only when the engine is idle and continuous playback is off.
        if (!textToSpeech.isSpeaking()) {
            if (!isContinuous) {
                // speakIndex is incremented before the lookup; one past the end comes back as it
                // is, and toSpeak ends there.
                toSpeak(speakIndex = getNextIndex(++speakIndex));
            }
        }
    }

    private void playPrev() {
        if (!textToSpeech.isSpeaking()) {
            if (!isContinuous) {
                // The decrement happens before the lookup; -1 from index 0 comes back as it is,
                // and toSpeak ends there.
                toSpeak(speakIndex = getPrevIndex(--speakIndex));
            }
        }
    }

    private void repeatAction() {
        // Replays the current phrase under the same idle and non-continuous conditions as next and
        // previous.
        if (!textToSpeech.isSpeaking()) {
            if (!isContinuous) {
                toSpeak(speakIndex);
            }
        }
    }

    @OnClick(R.id.btn_speak)
    public void speakBtnAction() {
        // Swaps the play row for the control row and starts continuous playback from the first
        // phrase.
        mPlayRow.setVisibility(View.GONE);
        mControlRow.setVisibility(View.VISIBLE);
        isContinuous = true;
        resetCounter();
        toSpeak(speakIndex);
    }

    @OnClick(R.id.btn_edit)
    public void editBtnAction() {
        popupDialog();
    }

    @OnClick(R.id.btn_top)
    public void topBtnAction() {
        // Stops the engine, rebuilds the list from the current text and returns to the idle layout
        // with words shown.
        textToSpeech.stop();
        mPlayRow.setVisibility(View.VISIBLE);
        mControlRow.setVisibility(View.GONE);
        resetCounter();
        init();
        isContinuous = false;

        myAdapter.setShowWord(true);
        myAdapter.notifyDataSetChanged();
    }



    @OnClick(R.id.btn_next)
    public void nextBtnAction() {
        playNext();
    }

    @OnClick(R.id.btn_prev)
    public void prevBtnAction() {
        playPrev();
    }

    @OnClick(R.id.btn_repeat)
    public void repeatBtnAction() {
        repeatAction();
    }

    private void showControlBar() {
        mControlRow.setVisibility(View.VISIBLE);
    }

    private void popupDialog() {

        // Builds a six-line, scrollable, multi-line edit box prefilled with the current text.
        AlertDialog.Builder alert = new AlertDialog.Builder(this);

        final EditText edittext = new EditText(this);
        edittext.setSingleLine(false);
        edittext.setLines(6);

        edittext.setTextSize(24);
        edittext.setVerticalScrollBarEnabled(true);
        edittext.setMovementMethod(ScrollingMovementMethod.getInstance());
        edittext.setImeOptions(EditorInfo.IME_FLAG_NO_ENTER_ACTION);
        edittext.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        edittext.setPadding(60, 60, 60, 80);
        edittext.setGravity(Gravity.TOP | Gravity.LEFT);
        edittext.setVerticalScrollBarEnabled(true);
        edittext.setVerticalFadingEdgeEnabled(false);
        edittext.setScrollBarStyle(View.SCROLLBARS_INSIDE_INSET);
        edittext.setText(wholeText, TextView.BufferType.EDITABLE);


        alert.setTitle(getResources().getString(R.string.dictation_input_text));

// Set an EditText view to get user input
        alert.setView(edittext);

        alert.setPositiveButton(getResources().getString(R.string.update_dialog_update),
                new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // The edited text replaces the dictation text and is saved and split again by
                // setInputText.
                String newSentences = edittext.getText().toString();

                setInputText(newSentences);
                dialog.dismiss();
            }
        });

        alert.setNeutralButton(getResources().getString(R.string.paste),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Paste bypasses the edit box: clipboard text replaces the dictation text
                        // directly, and an empty clipboard leaves it unchanged.
                        String newSentences = getContentFromClipboard();
                        if (newSentences!=null && !newSentences.isEmpty()) {
                            setInputText(newSentences);
                        }

                    }
                });




        alert.setNegativeButton(getResources().getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });

        alert.show();

    }

    private String getContentFromClipboard() {
        // Returns an empty string when there is no clip, when the clip is not plain text, or when
        // its first item has no text; only the first item is read.
        ClipboardManager clipboard = (ClipboardManager) this.getSystemService(CLIPBOARD_SERVICE);

        if (!(clipboard.hasPrimaryClip())) {

        } else {
            ClipDescription description = clipboard.getPrimaryClipDescription();
            if (description.hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
                ClipData item = clipboard.getPrimaryClip();
                CharSequence pasteData = item.getItemAt(0).getText();

                return pasteData == null ? "" : pasteData.toString();
            }

        }

        return "";
    }




    @Override
    public void onItemClick(int position) {
        // Punctuation taps speak the mark's name, and word taps follow clickPreference. Every
        // speaking option is refused with a toast during continuous playback, while zoom still
        // proceeds.
        SpeechWord selectedWord = myAdapter.getSpeechWord(position);
        if (selectedWord.isPunctuation) {
            // It is a punctuation
            if (!isContinuous) {
                textToSpeech.stop();
                speakAction(selectedWord.punctuationName, "clickedPunctuation");
            } else {
                Toast.makeText(this, getResources().getString(R.string.dictation_input_not_available_while_speaking), Toast.LENGTH_SHORT).show();
            }
        } else {
            // It is a word
            if (clickPreference.equalsIgnoreCase("zoom")) {
                // Only words with a linked record open the detail screen, which receives that
                // record's rid.
                if (selectedWord.w!=null) {
                    textToSpeech.stop();
                    Intent intent = new Intent(this, DetailActivity.class);
                    intent.putExtra("selectedWord", selectedWord.w.rid);
                    startActivity(intent);
                }
            } else if (clickPreference.equalsIgnoreCase("word")) {
                if (!isContinuous) {
                    textToSpeech.stop();
                    speakAction(String.valueOf(selectedWord.c), "clickedWord");
                } else {
                    Toast.makeText(this, getResources().getString(R.string.dictation_input_not_available_while_speaking), Toast.LENGTH_SHORT).show();
                }
            } else {
                if (!isContinuous) {
                    textToSpeech.stop();

                    mPlayRow.setVisibility(View.GONE);
                    mControlRow.setVisibility(View.VISIBLE);

                    // The list is rebuilt, then continuous playback starts at the phrase that
                    // holds the tapped word.
                    init();


                    isContinuous = true;
                    toSpeak(speakIndex=selectedWord.sentenceIndex);
                } else {
                    Toast.makeText(this, getResources().getString(R.string.dictation_input_not_available_while_speaking), Toast.LENGTH_SHORT).show();
                }

            }

        }

    }

    private void afterDictation() {
        // Called from onDone on the callback thread; on the UI thread it restores the idle layout,
        // resets the counter and clears the highlight.
        runOnUiThread(new Runnable(){
            @Override
            public void run() {
                mPlayRow.setVisibility(View.VISIBLE);
                mControlRow.setVisibility(View.GONE);
                isContinuous = false;
                resetCounter();

                myAdapter.setResetColor(true);
                myAdapter.setShowWord(true);
                myAdapter.notifyDataSetChanged();
            }
        });
    }



    @OnClick(R.id.btn_smaller)
    public void smallerBtnAction() {
        // More columns make the cells smaller, with 15 as the upper limit. The new count goes to
        // the adapter and a new layout manager and is saved as gridSize.
        if (gridSize + 1 > 15) {
            return;
        }
        myAdapter.setGridSize(++gridSize);
        gridLayoutManager = new GridLayoutManager(this, gridSize);
        mRecyclerView.setLayoutManager(gridLayoutManager);

        myAdapter.notifyDataSetChanged();

        SharedPreferences.Editor editor = android.preference.PreferenceManager.
                getDefaultSharedPreferences(this).edit();
        editor.putInt("gridSize", gridSize);
        editor.apply();
    }

    @OnClick(R.id.btn_bigger)
    public void biggerBtnAction() {
        // Fewer columns make the cells bigger; the check stops at 4 columns, since a step from 4
        // to 3 is refused.
        if (gridSize - 1 <= 3) {
            return;
        }
        myAdapter.setGridSize(--gridSize);
        gridLayoutManager = new GridLayoutManager(this, gridSize);
        mRecyclerView.setLayoutManager(gridLayoutManager);

        myAdapter.notifyDataSetChanged();

        SharedPreferences.Editor editor = android.preference.PreferenceManager.
                getDefaultSharedPreferences(this).edit();
        editor.putInt("gridSize", gridSize);
        editor.apply();
    }

    private void settingDefaultValues() {
        SharedPreferences.Editor editor = android.preference.PreferenceManager.getDefaultSharedPreferences(this).edit();
        editor.putString("dictationText", defaultText);
        editor.putString("dictationLang", "can");
        editor.putString("wordAction", "zoom");
        editor.putInt("dictationSpeedPreference", 10);
        editor.putBoolean("autoScroll", true);
        editor.putBoolean("readPunctuation", true);
        editor.putBoolean("punctuationAction", true);
        editor.putInt("punctuationPauseSecond", 10);
        editor.putBoolean("continueAfterPause", true);
        editor.putBoolean("spacePause", true);
        editor.putInt("spacePauseSecond", 10);
        editor.putBoolean("showWord", true);
        editor.apply();
    }

    private int getPrevIndex(int index) {
        // Steps backward over space items recursively. With phrases A, space, B and a start at
        // index 1, it moves to 0 and returns A's index. A space at index 0 yields 0 itself.
        if (index < 0) {
            return index;
        }
        SpeechPhrase sp = myAdapter.getSpeechPhrase(index);
        if (sp.isSpace) {
            index--;
            if (index < 0) {
                index = 0;
            } else {
                index = getPrevIndex(index);
            }
        }
        return index;
    }

    private int getNextIndex(int index) {
        // Steps forward over space items recursively; a run of spaces that reaches the end wraps
        // to 0. With phrases A, B, space and a start at index 2, the result is 0.
        if (index >= myAdapter.getSpeechPhraseCount()) {
            return index;
        }
        SpeechPhrase sp = myAdapter.getSpeechPhrase(index);
        int max = myAdapter.getSpeechPhraseCount();
        if (sp.isSpace) {
            index++;
            if (index >= max) {
                index = 0;
            } else {
                index = getNextIndex(index);
            }
        }
        return index;
    }
}
