/*
 * Robolectric tests that drive DetailActivity, the screen that shows one character's facts,
 * through its launch intent and its buttons. They check text views, view visibility, selected
 * states, drawable resource ids and the intents it starts. Most tests open the screen for 橋
 * through a helper that loads the Word table and passes the word's rid as the "selectedWord"
 * extra. The first test instead reaches the screen by tapping the 橋 cell in DictationActivity's
 * grid. The click helper idles the main looper, so posted work has run before the next assertion.
 */
package com.eldenix.dict4primaryandroid.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldenix.dict4primaryandroid.R;
import com.eldenix.dict4primaryandroid.adapter.SpeechPhraseAdapter;
import com.eldenix.dict4primaryandroid.model.Word;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest {

    /**
     * Builds the activity with the given intent and runs it through create, start and resume, so
     * its views are bound before any lookup.
     */
    private static DetailActivity open(Intent intent) {
        return Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
    }

    /**
     * Loads the Word data before looking the character up; getWordByWord gives null for a
     * character with no entry, as the 龍 assertion shows, and the .rid access would then throw.
     */
    private static DetailActivity open(String c) {
        Word.load(RuntimeEnvironment.getApplication());
        return open(new Intent().putExtra("selectedWord", Word.getWordByWord(c).rid));
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Running the main looper lets any work the click posted take effect, so the next
        // assertion or click sees its result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static int image(Activity a, int id) {
        ImageView v = a.findViewById(id);
        // Returns the resource id the shadow recorded for the drawable, or 0 when the ImageView
        // has none, so two images can be summed to check that both are empty.
        return v.getDrawable() == null ? 0 : shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    /**
     * Gives one digit per id, 1 for VISIBLE and 0 for INVISIBLE or GONE; for example, remarks
     * hidden, English shown, CJ row shown and special form hidden gives "0110".
     */
    private static String shown(Activity a, int... ids) {
        StringBuilder s = new StringBuilder();
        for (int id : ids) {
            s.append(a.findViewById(id).getVisibility() == View.VISIBLE ? 1 : 0);
        }
        return s.toString();
    }

    @Test
    public void t1_zoomTapOnBridgeShowsItsFacts() {
        DictationActivity dictation = Robolectric.buildActivity(DictationActivity.class).setup().get();
        RecyclerView grid = dictation.findViewById(R.id.recyclerView);
        SpeechPhraseAdapter cells = (SpeechPhraseAdapter) grid.getAdapter();
        int pos = 0;
        while (cells.getSpeechWord(pos).c != '橋') pos++;
        // The cell must be scrolled into view and laid out before findViewHolderForAdapterPosition
        // can return its holder.
        grid.scrollToPosition(pos);
        shadowOf(Looper.getMainLooper()).idle();
        grid.findViewHolderForAdapterPosition(pos).itemView.performClick();
        // The intent started by the tap is replayed into a new DetailActivity, so the test covers
        // the extras that DictationActivity really sends.
        DetailActivity a = open(shadowOf(dictation).getNextStartedActivity());

        assertEquals("橋 木 16 DHKB 左右 bridge", String.join(" ", text(a, R.id.word), text(a, R.id.bs),
                text(a, R.id.l), text(a, R.id.cj), text(a, R.id.structure), text(a, R.id.eng)));
        RecyclerView pth = a.findViewById(R.id.pth_pronunciation), yue = a.findViewById(R.id.yue_pronunciation);
        assertEquals("qiáo kiu4", ((TextView) pth.getChildAt(0)).getText() + " " + ((TextView) yue.getChildAt(0)).getText());
        assertEquals("天橋", ((TextView) ((RecyclerView) a.findViewById(R.id.phrase4)).getChildAt(0)).getText());
        // Order is remarks row, simple English meaning, CJ and structure row, special form: for 橋
        // only the middle two show, while 你 shows remarks and no special form.
        assertEquals("0110", shown(a, R.id.remarks_row, R.id.simple_english_meaning, R.id.cj_and_structure_row, R.id.specialForm));
        assertEquals("10", shown(open("你"), R.id.remarks_row, R.id.specialForm));

        // split("") gives one string per character here because none of these characters needs a
        // surrogate pair.
        for (String c : "你站在橋上看風景的人樓明月裝飾了窗別夢".split("")) {
            assertEquals(c, Word.getWordByWord(c).n);
        }
        assertNull(Word.getWordByWord("龍"));
    }

    @Test
    public void t2_phaseButtonsShowOnlyTheirGradesWithPhrases() {
        DetailActivity a = open("橋");
        int[] groups = {R.id.phraseLL1, R.id.phraseLL2, R.id.phraseLL3, R.id.phraseLL4, R.id.phraseLL5, R.id.phraseLL6};
        click(a, R.id.phase_1_btn);
        // For 橋, phase 1 shows rows 1 and 2 and phase 2 shows rows 4 and 5, so rows 3 and 6 stay
        // hidden even under the all button.
        assertEquals("110000", shown(a, groups));
        assertTrue(a.findViewById(R.id.phase_1_btn).isSelected());
        click(a, R.id.phase_2_btn);
        assertEquals("000110", shown(a, groups));
        click(a, R.id.phase_all_btn);
        assertEquals("110110", shown(a, groups));
        // Choosing all clears the selection of any phase button picked earlier.
        assertFalse(a.findViewById(R.id.phase_2_btn).isSelected());
    }

    @Test
    public void t3_borderButtonsSetTheBorderImages() {
        DetailActivity a = open("橋");
        click(a, R.id.btn_grid_border);
        assertEquals(R.drawable.border_grid, image(a, R.id.word_image));
        assertEquals(R.drawable.border_grid, image(a, R.id.image2));
        click(a, R.id.btn_star_border);
        assertEquals(R.drawable.border_star, image(a, R.id.word_image));
        assertEquals(R.drawable.border_star, image(a, R.id.image2));
        click(a, R.id.btn_no_border);
        // The sum is 0 only if both border layers are cleared, because image() gives 0 for an
        // empty ImageView; the stroke frame in the base image stays.
        assertEquals(0, image(a, R.id.word_image) + image(a, R.id.image2));
        assertEquals(R.drawable.stroke_frame, image(a, R.id.image));
    }

    @Test
    public void t4_favouriteToggleSurvivesReopening() {
        DetailActivity a = open("橋");
        assertEquals("加入收藏", text(a, R.id.fav_text));
        click(a, R.id.btn_add_fav);
        assertEquals(R.drawable.ic_fav_on, image(a, R.id.fav_img));
        // Reopening builds a fresh activity, so the favourite state must come from storage and not
        // from the first instance.
        a = open("橋");
        assertEquals("已收藏", text(a, R.id.fav_text));
        click(a, R.id.btn_add_fav);
        // The second click turns the favourite off, and a third fresh instance shows that the
        // removal was stored too.
        assertEquals("加入收藏", text(open("橋"), R.id.fav_text));
    }

    @Test
    public void t5_worksheetButtonOpensWorksheetWithTheWord() {
        DetailActivity a = open("橋");
        click(a, R.id.btn_worksheet);
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals(WorksheetActivity.class.getName(), started.getComponent().getClassName());
        // CODES carries the word's rid and WORDS carries the character itself.
        assertEquals(Word.getWordByWord("橋").rid, started.getStringExtra("CODES"));
        assertEquals("橋", started.getStringExtra("WORDS"));
    }

    @Test
    public void t6_strokeOrderStepsPlaysAndGoesFullScreen() {
        DetailActivity a = open("橋");
        // Pressing prev at the first step keeps the counter at 1, and 16 next clicks stop at 16 /
        // 16, so the counter stays within 1 and the stroke count.
        click(a, R.id.prev);
        assertEquals("1 / 16", text(a, R.id.spt));
        for (int i = 0; i < 16; i++) click(a, R.id.next);
        assertEquals("16 / 16", text(a, R.id.spt));
        click(a, R.id.start_stop);
        assertEquals(android.R.drawable.ic_media_pause, image(a, R.id.start_stop));
        // Playback moves one step per second of looper time; started at the last step, it goes
        // back to 1 after one second and reaches 2 after the next.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("1 / 16", text(a, R.id.spt));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("2 / 16", text(a, R.id.spt));
        click(a, R.id.start_stop);
        // After stopping, three more seconds leave the counter at 2, so no step is still
        // scheduled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("2 / 16", text(a, R.id.spt));
        assertEquals(android.R.drawable.ic_media_play, image(a, R.id.start_stop));
        // Full screen hides the support action bar, and a second tap shows it again.
        click(a, R.id.fullscreen);
        assertFalse(a.getSupportActionBar().isShowing());
        click(a, R.id.fullscreen);
        assertTrue(a.getSupportActionBar().isShowing());
    }
}
