/*
 * Robolectric tests for WorksheetActivity, the form that builds a worksheet PDF request from the
 * chosen words, the number of squares and the style toggles. The submit tests start
 * stubs/PdfService.java as a separate JVM on a free loopback port and store its URL in the
 * pdfServiceUrl preference. They follow the reply through the popup's status and link views, the
 * PDF fetched back from that service, and the open and copy buttons. Other tests check the
 * starting template from the intent extras, the template buttons, and the validation toasts that
 * must stop a submit before any popup opens.
 */
package com.eldenix.dict4primaryandroid.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.eldenix.dict4primaryandroid.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WorksheetActivityTest {
    /**
     * Background colour of the selected template's box; assertTemplate compares each box with it.
     */
    private static final int ORANGE = 0xFFEC864D;
    private Process service;

    /**
     * Kills the service process after each test so no JVM or port is left in use.
     */
    @After
    public void stopService() {
        if (service != null) service.destroy();
    }

    /** Starts the stubs/ PDF service on a free loopback port and points the setting at it. */
    private void startService() throws Exception {
        // Port 0 lets the service bind any free port; stderr is merged into stdout so all of the
        // child's output reaches the read loop below.
        service = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/PdfService.java", "0")
                .redirectErrorStream(true).start();
        BufferedReader out = new BufferedReader(new InputStreamReader(service.getInputStream()));
        String line;
        // Blocks until the service prints its listening line; the regex keeps the digits between
        // the last colon and the trailing slash, which is the bound port.
        while (!(line = out.readLine()).contains("listening on")) { }
        setServiceUrl(line.replaceAll(".*:(\\d+)/$", "$1"));
    }

    /**
     * Points the app at a server on the given loopback port; the offline test also uses it with a
     * bare ServerSocket's port.
     */
    private static void setServiceUrl(Object port) {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("pdfServiceUrl", "http://127.0.0.1:" + port + "/_mobile/pdfservice/").commit();
    }

    private static WorksheetActivity open(String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WorksheetActivity.class);
        // Extras come as key and value pairs; an odd count makes extras[i + 1] throw.
        for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        return Robolectric.buildActivity(WorksheetActivity.class, intent).setup().get();
    }

    private static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes the next click only after this
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String str(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** Idles the main looper until the reply is handled: the status changes or a delayed task waits. */
    private static void awaitReply(WorksheetActivity a) throws InterruptedException {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        // Loops for up to 20 s of wall time while the status still reads "making" and the next
        // scheduled task is already due, idling and sleeping so the background HTTP reply can post
        // back. It stops when the status changes or the next task lies in the future, such as the
        // 5-second wait before "ready".
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end && text(a.popupView, R.id.status_txt).equals(str(R.string.worksheet_making_worksheet))
                && main.getNextScheduledTaskTime().toMillis() <= SystemClock.uptimeMillis()) {
            main.idle();
            Thread.sleep(20);
        }
    }

    private static void assertTemplate(WorksheetActivity a, int template, String squares, int displayToggle) {
        assertEquals(squares, a.noOfSquares.getText().toString());
        LinearLayout[] bgs = {a.template1_bg, a.template2_bg, a.template3_bg};
        for (int i = 0; i < 3; i++) {
            // Each box must be orange exactly when it is the given template.
            int color = ((GradientDrawable) bgs[i].getBackground()).getColor().getDefaultColor();
            assertEquals(i + 1 == template, color == ORANGE);
        }
        // displayToggle is 0 or 1, and the other display toggle must be off.
        assertTrue(a.displayStyleLayout.getToggles().get(displayToggle).isSelected());
        assertFalse(a.displayStyleLayout.getToggles().get(1 - displayToggle).isSelected());
    }

    @Test
    public void opensWithTheWordsOrPackedOnTemplate2OrOnTemplate1() {
        // the detail screen's worksheet button sends CODES and WORDS
        assertEquals("橋", open("CODES", "W04", "WORDS", "橋").chosenWords.getText().toString());
        // The extra DEFAULT_TYPE set to PACKED_WORDS starts on template 2 with 8 squares and the
        // second display toggle. No extras start on template 1 with 5 squares, no words, and the
        // first grid, second stroke, second watermark and first animation toggles.
        assertTemplate(open("DEFAULT_TYPE", "PACKED_WORDS"), 2, "8", 1);
        WorksheetActivity a = open();
        assertTemplate(a, 1, "5", 0);
        assertEquals("", a.chosenWords.getText().toString());
        assertTrue(a.gridStyleLayout.getToggles().get(0).isSelected());
        assertTrue(a.stroke.getToggles().get(1).isSelected());
        assertTrue(a.watermark.getToggles().get(1).isSelected());
        assertTrue(a.animationStyleLayout.getToggles().get(0).isSelected());
    }

    @Test
    public void templatesSetSquaresDisplayStyleAndHighlight() {
        WorksheetActivity a = open();
        // Template 3 sets 20 squares and display toggle 0, template 2 sets 9 and toggle 1, and
        // template 1 sets 5 and toggle 0.
        click(a.template3);
        assertTemplate(a, 3, "20", 0);
        click(a.template2);
        assertTemplate(a, 2, "9", 1);
        click(a.template1);
        assertTemplate(a, 1, "5", 0);
    }

    @Test
    public void submitWithoutInterstitialMakesThePdfThenOpensAndCopiesTheLink() throws Exception {
        startService();
        WorksheetActivity a = open("CODES", "W04", "WORDS", "橋");
        a.chosenWords.setText("橋,風");
        a.noOfSquares.setText("6");
        // The third grid toggle sends gridstyle 3, which the service draws as squares with a
        // centre cross and diagonals.
        click(a.gridStyleLayout.getChildAt(2));
        click(a.proceed); // the ad stand-in never loads, so the request goes straight out
        View popup = a.popupView;
        // The words stay in the field after submit.
        assertEquals("橋,風", a.chosenWords.getText().toString());
        awaitReply(a);
        assertEquals(str(R.string.worksheet_making_worksheet), text(popup, R.id.status_txt));
        // The first wait stops at a delayed task while the status still reads "making"; 5 seconds
        // of looper time then reach the ready state.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(str(R.string.worksheet_worksheet_ready), text(popup, R.id.status_txt));
        String link = text(popup, R.id.url);
        // The link is the service's /pdf/<id>.pdf path on the host named in the request's Host
        // header.
        assertTrue(link, link.matches("http://127\\.0\\.0\\.1:\\d+/pdf/\\w+\\.pdf"));

        HttpURLConnection get = (HttpURLConnection) new URL(link).openConnection();
        assertEquals("application/pdf", get.getContentType());
        // The service writes ASCII only, so decoding as US-ASCII gives the PDF's text and drawing
        // operators for searching.
        String pdf = new String(get.getInputStream().readAllBytes(), "US-ASCII");
        assertTrue(pdf.startsWith("%PDF-1.4"));
        // the form as sent: the codes W04,#,W07, size 6, grid 3 (mi), display 1, stroke 1, mark 1
        assertTrue(pdf.contains("(display 1  stroke 1  newstrokeimg 1  grid 3  size 6) Tj"));
        // The codes W04, # and W07 give two rows with a separator line between them; 555 is the
        // separator's right end, so it must lie between the two row labels.
        assertTrue(pdf.indexOf("(W04) Tj") < pdf.indexOf("555") && pdf.indexOf("555") < pdf.indexOf("(W07) Tj"));
        // Each code draws size squares, each ending in " re S", so two codes at size 6 give 12
        // matches; split gives one more piece than there are matches.
        assertEquals(2 * 6, pdf.split(" re S").length - 1);
        // The watermark text is drawn because mark is 1.
        assertTrue(pdf.contains("(WORKSHEET) Tj"));

        ClipboardManager clipboard = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        // Open starts a chooser wrapping a view intent for the PDF link and closes the popup.
        click(popup.findViewById(R.id.open_btn));
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("application/pdf", view.getType());
        assertEquals(link, view.getDataString());
        assertFalse(popup.isAttachedToWindow());
        click(popup.findViewById(R.id.copy_btn));
        assertEquals(link, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(str(R.string.copied_to_clipboard), ShadowToast.getTextOfLatestToast());
        // The clipboard is overwritten first, so the touch on the link view is what copies the
        // link again.
        clipboard.setPrimaryClip(ClipData.newPlainText("x", "x"));
        popup.findViewById(R.id.url).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertEquals(link, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void errorReplyRefusedConnectionAndOfflineEndTheSubmit() throws Exception {
        startService();
        WorksheetActivity a = open();
        a.chosenWords.setText("日"); // no Word for it: the service gets no code and answers ERROR
        click(a.proceed);
        View popup = a.popupView;
        awaitReply(a);
        assertEquals(str(R.string.error), text(popup, R.id.status_txt));
        // The service's error message appears in the url view, the copy button is hidden and the
        // open button becomes a quit button that closes the popup.
        assertEquals("words must contain at least one code", text(popup, R.id.url));
        assertEquals(View.INVISIBLE, popup.findViewById(R.id.copy_btn).getVisibility());
        assertEquals(str(R.string.quit), text(popup, R.id.open_btn_text));
        click(popup.findViewById(R.id.open_btn));
        assertFalse(popup.isAttachedToWindow());

        ConnectivityManager cm = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // A bare ServerSocket listens on the configured port while the network is reported absent:
        // submit must toast and open no popup. accept timing out after 1.5 s shows that no request
        // arrived, and reaching the throw means one did.
        try (ServerSocket server = new ServerSocket(0)) {
            setServiceUrl(server.getLocalPort());
            shadowOf(cm).setActiveNetworkInfo(null);
            a.chosenWords.setText("橋");
            click(a.proceed);
            assertEquals(str(R.string.no_internet_connection), ShadowToast.getTextOfLatestToast());
            assertFalse(popup.isAttachedToWindow());
            server.setSoTimeout(1500);
            server.accept();
            throw new AssertionError("a request was sent offline");
        } catch (SocketTimeoutException expected) {
        }
        // the port is closed now: the connection is refused
        shadowOf(cm).setActiveNetworkInfo(online);
        // With the network back and nothing listening on the closed port, the request fails: the
        // status reads error with a try-later message, the popup stays open, and its button then
        // closes it.
        click(a.proceed);
        awaitReply(a);
        assertEquals(str(R.string.error), text(popup, R.id.status_txt));
        assertEquals(str(R.string.report_or_try_again_later), text(popup, R.id.url));
        assertTrue(popup.isAttachedToWindow());
        click(popup.findViewById(R.id.open_btn));
        assertFalse(popup.isAttachedToWindow());
    }

    @Test
    public void samplesButtonOpensTheSamplesPageInABrowser() {
        WorksheetActivity a = open();
        // The samples button opens the samples page with an ACTION_VIEW intent.
        click(a.ref_site);
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://samples.example/worksheetsamples", intent.getDataString());
    }

    @Test
    public void submitRefusesBadSquaresAndWordsWithTheirMessages() {
        WorksheetActivity a = open();
        // Each row gives the squares, the words and the expected toast. Squares must be an integer
        // from 1 to 20, the words must not be empty, a 22-character text is refused, and an
        // unsupported char such as a or 0 is added to its message.
        String[][] cases = {
                {"0", "橋", str(R.string.cell_within_20)},
                {"21", "橋", str(R.string.cell_within_20)},
                {"5.0", "橋", str(R.string.numbers_only)},
                {"5", "", str(R.string.no_words)},
                {"5", "你站在橋上看風景的人樓明月裝飾了窗別夢你站", str(R.string.wd_no_more_than_20)},
                {"5", "橋a", str(R.string.wd_unsupported_word) + "a"},
                {"5", "橋0", str(R.string.wd_unsupported_word) + "0"},
        };
        for (String[] c : cases) {
            // Clearing the toasts first makes sure each case checks its own toast and not one left
            // from the case before.
            ShadowToast.reset();
            a.noOfSquares.setText(c[0]);
            a.chosenWords.setText(c[1]);
            click(a.proceed);
            assertEquals(c[0] + " / " + c[1], c[2], ShadowToast.getTextOfLatestToast());
        }
        // popupView is still null, so no case got as far as the request.
        assertNull(a.popupView); // no popup, nothing sent
    }
}
