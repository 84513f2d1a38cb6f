/*
 * Shows one dictionary character, chosen by the rid in the "selectedWord" extra, and lets the user
 * browse it. onCreate fills every view from the Word, hides sections whose text or list is empty,
 * and then sets the starting state: all grades' phrases, no border overlay, stroke step 1 and the
 * saved favourite mark. Click handlers change that state afterwards. Grade buttons filter the six
 * phrase groups, border buttons swap the overlay drawable, and the favourite button toggles the
 * rid in a shared-preference string set. The stroke controls move step by hand or through a
 * main-thread Handler that reposts playRunnable every second until stopPlay removes it.
 */
package com.eldenix.dict4primaryandroid.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.eldenix.dict4primaryandroid.R;
import com.eldenix.dict4primaryandroid.adapter.StringListAdapter;
import com.eldenix.dict4primaryandroid.model.Word;
import com.eldenix.dict4primaryandroid.util.Util;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DetailActivity extends BaseActivity {

    /**
     * Key of the shared-preference string set that holds the rids of favourite words.
     */
    private static final String FAVOURITES = "favourites";
    /**
     * Pause between automatic stroke steps, and also the wait before the first step after play is
     * pressed.
     */
    private static final long STEP_DELAY_MS = 1000;

    @BindView(R.id.adView) AdView mAdView;
    @BindView(R.id.left_word_layout) LinearLayout leftWordLayout;
    @BindView(R.id.phase_all_btn) Button phase_all_btn;
    @BindView(R.id.phase_1_btn) Button phase_1_btn;
    @BindView(R.id.phase_2_btn) Button phase_2_btn;
    @BindView(R.id.word_image) ImageView mWordImage;
    @BindView(R.id.image) ImageView mIV;
    @BindView(R.id.image2) ImageView mIV2;
    @BindView(R.id.word) TextView wordTV;
    @BindView(R.id.bs) TextView mBS;
    @BindView(R.id.l) TextView mL;
    @BindView(R.id.cj_and_structure_row) LinearLayout mCJStructureRow;
    @BindView(R.id.cj_column) LinearLayout mCJColumn;
    @BindView(R.id.cj) TextView mCJ;
    @BindView(R.id.structure_cell) LinearLayout mStructureCell;
    @BindView(R.id.structure) TextView mStructure;
    @BindView(R.id.simple_english_meaning) LinearLayout simple_english_meaning;
    @BindView(R.id.eng) TextView mEng;
    @BindView(R.id.remarks_row) LinearLayout remarks_row;
    @BindView(R.id.remarks) TextView mRemarks;
    @BindView(R.id.specialForm) WebView mSpecialForm;
    @BindView(R.id.pth_pronunciation) RecyclerView pthPronunciationRecyclerView;
    @BindView(R.id.yue_pronunciation) RecyclerView yuePronunciationRecyclerView;
    @BindView(R.id.mandarin_column) LinearLayout mandarinColumn;
    @BindView(R.id.cantonese_column) LinearLayout cantoneseColumn;
    @BindView(R.id.btn_no_border) LinearLayout btn_no_border;
    @BindView(R.id.btn_grid_border) LinearLayout btn_grid_border;
    @BindView(R.id.btn_star_border) LinearLayout btn_star_border;
    @BindView(R.id.btn_add_fav) LinearLayout btn_add_fav;
    @BindView(R.id.fav_img) ImageView fav_img;
    @BindView(R.id.fav_text) TextView fav_text;
    @BindView(R.id.btn_worksheet) LinearLayout btn_worksheet;
    @BindView(R.id.prev) ImageButton mPrev;
    @BindView(R.id.start_stop) ImageButton mStartStop;
    @BindView(R.id.next) ImageButton mNext;
    @BindView(R.id.fullscreen) ImageButton mFullScreen;
    @BindView(R.id.sp_container) LinearLayout sp_container;
    @BindView(R.id.spt_container) LinearLayout spt_container;
    @BindView(R.id.spt) TextView spt;
    @BindView(R.id.phrase1) RecyclerView phrase1;
    @BindView(R.id.phrase2) RecyclerView phrase2;
    @BindView(R.id.phrase3) RecyclerView phrase3;
    @BindView(R.id.phrase4) RecyclerView phrase4;
    @BindView(R.id.phrase5) RecyclerView phrase5;
    @BindView(R.id.phrase6) RecyclerView phrase6;
    @BindView(R.id.phraseLL1) LinearLayout phraseLL1;
    @BindView(R.id.phraseLL2) LinearLayout phraseLL2;
    @BindView(R.id.phraseLL3) LinearLayout phraseLL3;
    @BindView(R.id.phraseLL4) LinearLayout phraseLL4;
    @BindView(R.id.phraseLL5) LinearLayout phraseLL5;
    @BindView(R.id.phraseLL6) LinearLayout phraseLL6;

    /**
     * The entry on screen; it is null only on the early-finish path of onCreate.
     */
    private Word word;
    /**
     * The six phrase group layouts in grade order: index k - 1 holds grade Pk, matching
     * Word.phrases.
     */
    private LinearLayout[] phraseGroups;

    /**
     * Current stroke step, counted from 1; the prev, next and play paths keep it within
     * 1..totalSteps().
     */
    private int step = 1;
    /**
     * True while playRunnable is queued; startAction reads it to toggle between play and pause.
     */
    private boolean isPlaying = false;
    private boolean isFullScreen = false;
    private final Handler handler = new Handler(Looper.getMainLooper());

    /** Steps on one stroke every second, wrapping from the last stroke back to the first. */
    private final Runnable playRunnable = new Runnable() {
        @Override
        public void run() {
            // Wraps instead of stopping: with l = 5, step 5 goes to 1; with l = 0, totalSteps() is
            // 1, so step stays 1.
            step = step >= totalSteps() ? 1 : step + 1;
            showStep();
            // Reposting itself keeps play going until stopPlay removes the pending callback.
            handler.postDelayed(this, STEP_DELAY_MS);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must come first: BaseActivity.onCreate calls Word.load, and the lookup below needs the
        // loaded maps.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        // Binds the @BindView fields and @OnClick handlers; every view access below relies on it.
        ButterKnife.bind(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        trackScreenName("Detail");

        // Null when the extra is missing or no entry has that rid; finishing and returning then
        // skips the rest of onCreate, so nothing below sees a null word.
        word = Word.getWordByRid(getIntent().getStringExtra("selectedWord"));
        if (word == null) {
            finish();
            return;
        }
        setTitle(word.n);

        wordTV.setText(word.n);
        mBS.setText(word.bs);
        // l is an int, so it goes through String.valueOf; setText(int) would treat it as a
        // resource id.
        mL.setText(String.valueOf(word.l));
        mCJ.setText(word.cj);
        mStructure.setText(word.structure);
        mEng.setText(word.eng);
        mRemarks.setText(word.remarks);

        // Util.isEmpty treats null and blank text as empty, and Word.load stores "" for absent
        // fields, so each missing field hides its view.
        show(mCJColumn, !Util.isEmpty(word.cj));
        show(mStructureCell, !Util.isEmpty(word.structure));
        // The shared row stays visible when either of its two cells has text.
        show(mCJStructureRow, !Util.isEmpty(word.cj) || !Util.isEmpty(word.structure));
        show(simple_english_meaning, !Util.isEmpty(word.eng));
        show(remarks_row, !Util.isEmpty(word.remarks));
        show(mSpecialForm, !Util.isEmpty(word.specialForm));
        // The HTML is loaded only when there is markup; otherwise the view is GONE.
        if (!Util.isEmpty(word.specialForm)) {
            mSpecialForm.loadData(word.specialForm, "text/html; charset=utf-8", "UTF-8");
        }

        showList(pthPronunciationRecyclerView, word.pth);
        showList(yuePronunciationRecyclerView, word.yue);
        // pth and yue are never null, because Word.load builds them as lists that are empty when
        // the JSON has none.
        show(mandarinColumn, !word.pth.isEmpty());
        show(cantoneseColumn, !word.yue.isEmpty());

        phraseGroups = new LinearLayout[]{phraseLL1, phraseLL2, phraseLL3, phraseLL4, phraseLL5, phraseLL6};
        RecyclerView[] phraseLists = {phrase1, phrase2, phrase3, phrase4, phrase5, phrase6};
        // Word.load always adds six phrase lists, so indexes 0..5 exist for every entry.
        for (int k = 0; k < 6; k++) {
            showList(phraseLists[k], word.phrases.get(k));
        }
        phaseAllAction();

        // Starts with no border overlay and step 1; the favourite mark depends on whether the rid
        // is in the saved set.
        noBorderAction();
        showStep();
        showFavourite(favourites().contains(word.rid));

        mAdView.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    protected void onDestroy() {
        // Removes any pending playRunnable so it can't run after destruction; this also runs after
        // the early finish in onCreate.
        stopPlay();
        super.onDestroy();
    }

    private static void show(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void showList(RecyclerView recyclerView, List<String> items) {
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(new StringListAdapter(items));
    }

    /** Shows the phrase groups of grades from..to that have phrases; the others are GONE. */
    private void showGrades(int from, int to, Button chosen) {
        for (int k = 1; k <= 6; k++) {
            // A group is shown only when its grade is inside the range and has phrases. For
            // example, phase1Action (1..3) hides groups 4-6 and any empty group among 1-3.
            show(phraseGroups[k - 1], k >= from && k <= to && !word.phrases.get(k - 1).isEmpty());
        }
        // Exactly one of the three buttons ends up selected: the one passed in.
        phase_all_btn.setSelected(chosen == phase_all_btn);
        phase_1_btn.setSelected(chosen == phase_1_btn);
        phase_2_btn.setSelected(chosen == phase_2_btn);
    }

    @OnClick(R.id.phase_all_btn)
    public void phaseAllAction() {
        showGrades(1, 6, phase_all_btn);
    }

    @OnClick(R.id.phase_1_btn)
    public void phase1Action() {
        showGrades(1, 3, phase_1_btn);
    }

    @OnClick(R.id.phase_2_btn)
    public void phase2Action() {
        showGrades(4, 6, phase_2_btn);
    }

    @OnClick(R.id.btn_no_border)
    public void noBorderAction() {
        // Clears the overlay on both the word image and the stroke image, so the two always match.
        mWordImage.setImageDrawable(null);
        mIV2.setImageDrawable(null);
    }

    @OnClick(R.id.btn_grid_border)
    public void gridBorderAction() {
        mWordImage.setImageResource(R.drawable.border_grid);
        mIV2.setImageResource(R.drawable.border_grid);
    }

    @OnClick(R.id.btn_star_border)
    public void starBorderAction() {
        mWordImage.setImageResource(R.drawable.border_star);
        mIV2.setImageResource(R.drawable.border_star);
    }

    /** A copy of the saved set: the set the preferences return must not be changed. */
    private Set<String> favourites() {
        return new HashSet<>(PreferenceManager.getDefaultSharedPreferences(this)
                .getStringSet(FAVOURITES, new HashSet<String>()));
    }

    private void showFavourite(boolean favourite) {
        fav_img.setImageResource(favourite ? R.drawable.ic_fav_on : R.drawable.ic_fav_off);
        fav_text.setText(favourite ? R.string.fav_added : R.string.fav_add);
    }

    @OnClick(R.id.btn_add_fav)
    public void addToFavAction() {
        Set<String> favourites = favourites();
        // remove returns true when the rid was saved, so this toggles: a saved rid is dropped
        // (favourite false), and an unsaved one is added (favourite true).
        boolean favourite = !favourites.remove(word.rid);
        if (favourite) {
            favourites.add(word.rid);
        }
        // Stores the edited copy rather than the set that was read; apply() writes it
        // asynchronously.
        PreferenceManager.getDefaultSharedPreferences(this).edit().putStringSet(FAVOURITES, favourites).apply();
        showFavourite(favourite);
    }

    @OnClick(R.id.btn_worksheet)
    public void worksheetAction() {
        Intent intent = new Intent(this, WorksheetActivity.class);
        // WorksheetActivity receives a single rid and a single character under CODES and WORDS.
        intent.putExtra("CODES", word.rid);
        intent.putExtra("WORDS", word.n);
        startActivity(intent);
    }

    private int totalSteps() {
        // At least 1, so stepping and wrapping still work when the entry has no stroke count.
        return Math.max(1, word.l);
    }

    private void showStep() {
        spt.setText(step + " / " + word.l);
        mIV.setImageResource(R.drawable.stroke_frame);
    }

    private void stopPlay() {
        // Removing callbacks when nothing is queued does nothing, so stopPlay may be called
        // whether or not play is running.
        handler.removeCallbacks(playRunnable);
        isPlaying = false;
        mStartStop.setImageResource(android.R.drawable.ic_media_play);
    }

    @OnClick(R.id.prev)
    public void prevAction() {
        // Manual steps stop play first, so the timer can't move step right after the user does.
        stopPlay();
        // Clamped, not wrapped: step 1 stays 1.
        step = Math.max(1, step - 1);
        showStep();
    }

    @OnClick(R.id.next)
    public void nextAction() {
        stopPlay();
        // Clamped at totalSteps(): with l = 5, step 5 stays 5.
        step = Math.min(totalSteps(), step + 1);
        showStep();
    }

    @OnClick(R.id.start_stop)
    public void startAction() {
        if (isPlaying) {
            stopPlay();
        } else {
            isPlaying = true;
            mStartStop.setImageResource(android.R.drawable.ic_media_pause);
            // The first step comes after one second; from then on playRunnable reposts itself.
            handler.postDelayed(playRunnable, STEP_DELAY_MS);
        }
    }

    @OnClick(R.id.fullscreen)
    public void fullscreenAction() {
        isFullScreen = !isFullScreen;
        if (isFullScreen) {
            getSupportActionBar().hide();
        } else {
            getSupportActionBar().show();
        }
        // The mask limits the change to FLAG_FULLSCREEN: passing FLAG_FULLSCREEN sets it, passing
        // 0 clears it, and other window flags are left alone.
        getWindow().setFlags(isFullScreen ? WindowManager.LayoutParams.FLAG_FULLSCREEN : 0,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
