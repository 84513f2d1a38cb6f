/*
 * Robolectric tests for DictationActivity, which shows a text as a grid of character cells and
 * reads it phrase by phrase through TextToSpeech. Each test seeds the default SharedPreferences,
 * such as the text under "dictationText" and the switches the activity reads, then builds the
 * activity and clicks its buttons or cells. It then checks ShadowTextToSpeech's spoken list, view
 * visibilities, the grid's span count and the stored preferences. Robolectric keeps preferences
 * across opens within one test, so open(null) reopens with whatever the previous step saved. The
 * click helper idles the main looper, so speech and UI callbacks run before the assertions.
 */
package com.eldenix.dict4primaryandroid.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.SeekBarPreference;
import androidx.preference.SwitchPreferenceCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;


import com.eldenix.dict4primaryandroid.R;
import com.eldenix.dict4primaryandroid.adapter.SpeechPhraseAdapter;
import com.eldenix.dict4primaryandroid.model.Word;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class DictationActivityTest {

    private DictationActivity activity;

    private SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /**
     * Commits the text before the activity is built so it is there on create; null leaves the
     * stored or default text in place. The field always points at the newest activity, which the
     * helpers use.
     */
    private DictationActivity open(String text) {
        if (text != null) {
            prefs().edit().putString("dictationText", text).commit();
        }
        activity = Robolectric.buildActivity(DictationActivity.class).setup().get();
        return activity;
    }

    /**
     * Shadow of the most recently created TextToSpeech; an activity built later, or an engine
     * recreated on resume, replaces it.
     */
    private ShadowTextToSpeech tts() {
        return shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private RecyclerView grid() {
        return activity.findViewById(R.id.recyclerView);
    }

    /**
     * Only laid-out holders are returned, so the positions read must be on screen; a missing
     * holder makes the next line throw a NullPointerException.
     */
    private String cell(int position) {
        RecyclerView.ViewHolder holder = grid().findViewHolderForAdapterPosition(position);
        return ((TextView) holder.itemView.findViewById(R.id.cell)).getText().toString();
    }

    @Test
    public void opensWithOneCellPerCharacterOfTheDefaultText() {
        open(null);
        String defaultText = "按動朗讀按鈕，文字會轉成語音讀出。點擊編輯文字能夠更改文字。 範例，《斷章》，卞之琳: 你站在橋上看風景，看風景的人在樓上看你，明月裝飾了你的窗，你裝飾了別人的夢。";
        // Every char of the default text gets a cell, including the space and the punctuation, so
        // the count equals String.length(); the default span is 4.
        assertEquals(defaultText.length(), grid().getAdapter().getItemCount());
        assertEquals(4, ((GridLayoutManager) grid().getLayoutManager()).getSpanCount());
    }

    @Test
    public void speakPlaysEveryPhraseThenBringsThePlayRowBack() {
        open("橋上，看風景");
        click(R.id.btn_speak);
        // With default settings a mark is read by name, so "，" is spoken as 逗號 at the end of its
        // phrase; after the last phrase the play row returns and the control row is hidden.
        assertEquals(Arrays.asList("橋上逗號", "看風景"), tts().getSpokenTextList());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.play_btn_row).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.control_btn_row).getVisibility());
    }

    /**
     * Reads the cell's background as a ColorDrawable; the cast fails if the cell has any other
     * drawable type.
     */
    private int background(int position) {
        RecyclerView.ViewHolder holder = grid().findViewHolderForAdapterPosition(position);
        return ((android.graphics.drawable.ColorDrawable) holder.itemView.findViewById(R.id.cell).getBackground()).getColor();
    }

    @Test
    public void withoutContinueEachPhraseWaitsForNextAndIsHighlightedInTurn() {
        // Turns off continuing, showing the word and reading punctuation, so each Next speaks one
        // phrase, word cells are blank while the comma cell keeps its mark, and the comma is sent
        // to the engine as the raw mark.
        prefs().edit().putBoolean("continueAfterPause", false).putBoolean("showWord", false)
                .putBoolean("readPunctuation", false).commit();
        open("橋上，看風景，人");
        click(R.id.btn_speak);
        assertEquals(Arrays.asList("橋上，"), tts().getSpokenTextList());
        // The highlight comes after a short delay, so 100 ms of looper time runs first; cells 0 to
        // 2 are the first phrase and cell 3 starts the second.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(0xFFFFCC80, background(0));
        assertEquals(0xFFFFFFFF, background(3));
        assertEquals("", cell(0));
        assertEquals("，", cell(2));
        // Next speaks the second phrase and moves the highlight from cell 0 to cell 3.
        click(R.id.btn_next);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals("看風景，", tts().getLastSpokenText());
        assertEquals(0xFFFFFFFF, background(0));
        assertEquals(0xFFFFCC80, background(3));
    }

    @Test
    public void nextAndPrevSkipSpacesRepeatSpeaksAgainAndTopResets() {
        prefs().edit().putBoolean("continueAfterPause", false).commit();
        // The phrases are 橋上，, the space, 看風景， and 人, and continuing is off, so each action speaks
        // at most one phrase.
        open("橋上， 看風景，人");
        click(R.id.btn_speak);
        click(R.id.btn_prev);
        click(R.id.btn_next);
        click(R.id.btn_prev);
        click(R.id.btn_repeat);
        click(R.id.btn_next);
        activity.findViewById(R.id.btn_next).performClick();
        activity.nextBtnAction();
        ShadowLooper.idleMainLooper();
        // Trace: Speak gives 橋上逗號; Prev at the first phrase speaks nothing; Next skips the space
        // phrase to 看風景逗號; Prev goes back to 橋上逗號; Repeat speaks it again; Next gives 看風景逗號. The
        // last two Next actions, one a click without idling and one a direct call, add only 人.
        assertEquals(Arrays.asList("橋上逗號", "看風景逗號", "橋上逗號", "橋上逗號", "看風景逗號", "人"),
                tts().getSpokenTextList());
        // Top stops the engine, brings back the play row and goes back to the first phrase, so
        // Repeat then speaks 橋上逗號.
        click(R.id.btn_top);
        assertTrue(tts().isStopped());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.play_btn_row).getVisibility());
        click(R.id.btn_repeat);
        assertEquals("橋上逗號", tts().getLastSpokenText());
    }

    /**
     * Opens the edit dialog and presses the given dialog button, such as the neutral button that
     * pastes.
     */
    private void chooseInEdit(int button) {
        click(R.id.btn_edit);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void editUpdatesOrPastesTheTextAndKeepsIt() {
        open("橋上");
        click(R.id.btn_edit);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog's custom view slot holds the EditText as its first child.
        ViewGroup custom = dialog.findViewById(R.id.custom);
        ((EditText) custom.getChildAt(0)).setText("看風景");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The edited text gives 3 cells, and a fresh activity opened without text also shows 3, so
        // the edit was saved.
        assertEquals(3, grid().getAdapter().getItemCount());
        open(null);
        assertEquals(3, grid().getAdapter().getItemCount());

        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("t", "人，月"));
        // Neutral pastes the clipboard text: 人，月 gives 3 cells and replaces the stored text.
        chooseInEdit(AlertDialog.BUTTON_NEUTRAL);
        assertEquals(3, grid().getAdapter().getItemCount());
        assertEquals("人，月", prefs().getString("dictationText", null));
        // A clip whose item holds only an intent and no text, and then an empty clipboard, must
        // both leave the stored text as it was without crashing the activity.
        clipboard.setPrimaryClip(new ClipData("t", new String[]{ClipDescription.MIMETYPE_TEXT_PLAIN},
                new ClipData.Item(new Intent())));
        chooseInEdit(AlertDialog.BUTTON_NEUTRAL);
        clipboard.clearPrimaryClip();
        chooseInEdit(AlertDialog.BUTTON_NEUTRAL);
        assertEquals("人，月", prefs().getString("dictationText", null));
    }

    @Test
    public void languageToggleSavesTheLanguageAndSwitchesTheEngine() {
        Locale cantonese = new Locale("yue", "HKG");
        // Both locales are registered as available so that setLanguage accepts them; the toggle's
        // second child picks Mandarin, stored as man with Locale.CHINA, and the first picks
        // Cantonese, stored as can with yue-HKG.
        ShadowTextToSpeech.addLanguageAvailability(cantonese);
        ShadowTextToSpeech.addLanguageAvailability(Locale.CHINA);
        ViewGroup toggle = open("橋").findViewById(R.id.lang_toggle);
        toggle.getChildAt(1).performClick();
        assertEquals("man", prefs().getString("dictationLang", null));
        assertEquals(Locale.CHINA, tts().getCurrentLanguage());
        toggle.getChildAt(0).performClick();
        assertEquals("can", prefs().getString("dictationLang", null));
        assertEquals(cantonese, tts().getCurrentLanguage());
    }

    private void tap(int position) {
        grid().findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void tappingACellFollowsTheClickMode() {
        open("橋上，看風景，人");
        // Lets the delayed grid work run before any cell is tapped.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // In the default mode a tap opens DetailActivity with the tapped character's rid.
        tap(0);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(Word.getWordByWord("橋").rid, detail.getStringExtra("selectedWord"));

        ViewGroup mode = activity.findViewById(R.id.click_option);
        // The second child switches to the mode stored as "word": a tap speaks only that cell, and
        // the comma cell speaks its name.
        mode.getChildAt(1).performClick();
        assertEquals("word", prefs().getString("wordAction", null));
        tap(1);
        assertEquals("上", tts().getLastSpokenText());
        tap(2);
        assertEquals("逗號", tts().getLastSpokenText());

        // The third child makes a tap start reading at the tapped phrase: cell 3 begins 看風景，, so
        // that phrase is spoken and the control row shows.
        mode.getChildAt(2).performClick();
        tap(3);
        assertEquals("看風景逗號", tts().getLastSpokenText());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.control_btn_row).getVisibility());
        // A tap while speaking is refused with a toast; idling then lets reading go on to 人 and
        // return to the play row.
        activity.onItemClick(0);
        assertEquals(activity.getString(R.string.dictation_input_not_available_while_speaking),
                ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.play_btn_row).getVisibility());
        assertEquals(Arrays.asList("上", "逗號", "看風景逗號", "人"), tts().getSpokenTextList());
    }

    private int span() {
        return ((GridLayoutManager) grid().getLayoutManager()).getSpanCount();
    }

    @Test
    public void gridSizeStaysWithinFourToFifteenAndIsKept() {
        open("橋");
        // Bigger at the start leaves span 4, the minimum. Twelve smaller clicks would reach 16 but
        // stop at the maximum of 15. One bigger then gives 14, which a reopened activity restores,
        // so the span is saved.
        click(R.id.btn_bigger);
        assertEquals(4, span());
        for (int i = 0; i < 12; i++) {
            click(R.id.btn_smaller);
        }
        assertEquals(15, span());
        click(R.id.btn_bigger);
        open(null);
        assertEquals(14, span());
    }

    @Test
    public void settingsShowEveryKeyWithItsDefaultAndAChangeIsUsedOnResume() {
        // The controller is kept so the same activity can later be paused and resumed.
        ActivityController<DictationActivity> controller = Robolectric.buildActivity(DictationActivity.class).setup();
        activity = controller.get();
        shadowOf(activity).clickMenuItem(R.id.setting);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(DictationSettingActivity.class.getName(), intent.getComponent().getClassName());
        DictationSettingActivity settings = Robolectric.buildActivity(DictationSettingActivity.class, intent).setup().get();
        PreferenceFragmentCompat fragment = (PreferenceFragmentCompat) settings.getSupportFragmentManager().getFragments().get(0);
        // The settings screen has 9 preferences: the three seek bars default to 10 and the six
        // switches default to on.
        assertEquals(9, fragment.getPreferenceScreen().getPreferenceCount());
        for (String key : new String[]{"dictationSpeedPreference", "punctuationPauseSecond", "spacePauseSecond"}) {
            assertEquals(10, ((SeekBarPreference) fragment.findPreference(key)).getValue());
        }
        for (String key : new String[]{"autoScroll", "readPunctuation", "punctuationAction", "continueAfterPause", "spacePause", "showWord"}) {
            assertTrue(((SwitchPreferenceCompat) fragment.findPreference(key)).isChecked());
        }
        ((SeekBarPreference) fragment.findPreference("dictationSpeedPreference")).setValue(15);
        TextToSpeech first = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // Resuming after the change shuts the old engine down and creates a new one, and the speed
        // of 15 reaches it as rate 150, read by reflection from its mParams bundle.
        controller.pause().stop().restart().start().resume();
        assertTrue(shadowOf(first).isShutdown());
        Bundle params = ReflectionHelpers.getField(ShadowTextToSpeech.getLastTextToSpeechInstance(), "mParams");
        assertEquals(150, params.getInt(TextToSpeech.Engine.KEY_PARAM_RATE));
    }

    @Test
    public void textIsSplitAfterEveryMarkAndEachMarkIsSpokenByName() {
        // Half-width marks such as , ( and ) get the same names as the full-width ones, and the
        // run of six dots is read once as 省略號. A mark that follows a finished phrase, such as 「,
        // forms a phrase of its name alone, and the space forms its own phrase, number 6.
        open("甲,乙......丙(丁)「戊」 己。庚、辛；壬：癸？子！丑—寅『卯』《辰》〈巳〉");
        SpeechPhraseAdapter adapter = (SpeechPhraseAdapter) grid().getAdapter();
        StringBuilder spoken = new StringBuilder();
        for (int i = 0; i < adapter.getSpeechPhraseCount(); i++) {
            spoken.append(adapter.getSpeechPhrase(i).phraseTransformed).append('|');
        }
        assertEquals("甲逗號|乙省略號|丙開括號|丁關括號|開引號|戊關引號| |己句號|庚頓號|辛分號|壬冒號|癸問號|子感嘆號|"
                + "丑破折號|寅開雙引號|卯關雙引號|開書名號|辰關書名號|開篇名號|巳關篇名號|", spoken.toString());
        assertTrue(adapter.getSpeechPhrase(6).isSpace);
        assertTrue(adapter.getSpeechWord(3).isPunctuation);
        assertEquals("省略號", adapter.getSpeechWord(3).punctuationName);
        assertFalse(adapter.getSpeechWord(5).isPunctuation);
    }
}
