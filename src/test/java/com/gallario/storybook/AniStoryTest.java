/*
 * Robolectric tests of the animation flow: the menu buttons, the category list, reading a story,
 * the ad and the SSL error dialog. read builds the intent a list click would send by counting back
 * to the first entry of the story's type. It then starts AniFunStory and runs the main looper, so
 * messages sent during setup are handled before any check.
 */
package com.gallario.storybook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Looper;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;
import org.robolectric.RuntimeEnvironment;
import java.util.Date;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AniStoryTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private AniFunStory read(int index) {
        AniDatabase story = AniStoryDatabase.designList.get(index);
        int row = 0;
        // Counts the preceding entries of the same type. For example, if entries 2, 3 and 4 are
        // type 1 and entry 1 is not, index 4 gives row 2. This needs designList to be sorted by
        // type.
        while (row < index && AniStoryDatabase.designList.get(index - row - 1).getType() == story.getType())
            row++;
        Intent intent = new Intent(context, AniFunStory.class)
                .putExtra("storytype_animation", story.getType()).putExtra("selectedstory_animation", row);
        AniFunStory reader = Robolectric.buildActivity(AniFunStory.class, intent).setup().get();
        // Handles the messages sent in onCreate, so the read mark is written before the caller
        // checks it.
        shadowOf(Looper.getMainLooper()).idle();
        return reader;
    }

    @Test
    public void menuOpensEachType() {
        AniStoryBook menu = Robolectric.buildActivity(AniStoryBook.class).setup().get();
        int[] buttons = {R.id.button_story1_animation, R.id.button_story2_animation, R.id.button_story3_animation,
                R.id.button_story4_animation, R.id.button_story5_animation, R.id.button_story6_animation,
                R.id.button_story7_animation, R.id.button_story8_animation, R.id.button_story9_animation};
        // Button n must open AniCategory with type n, so the button order matches the type order.
        for (int n = 0; n < buttons.length; n++) {
            menu.findViewById(buttons[n]).performClick();
            Intent started = shadowOf(menu).getNextStartedActivity();
            assertEquals(AniCategory.class.getName(), started.getComponent().getClassName());
            assertEquals(n, started.getIntExtra("storytype_animation", -1));
        }
        Intent list = new Intent(context, AniCategory.class).putExtra("storytype_animation", 8);
        AniCategory category = Robolectric.buildActivity(AniCategory.class, list).setup().get();
        ListView lv = category.getListView();
        // Type 8 has three entries, and its row 2 must be entry 29, so 27 entries come before it.
        assertEquals(3, lv.getAdapter().getCount());
        TextView title = lv.getAdapter().getView(2, null, lv).findViewById(R.id.stitle);
        assertEquals(AniStoryDatabase.designList.get(29).getTitle(), title.getText().toString());
        // Called directly with a null view, since only the position is used.
        category.onListItemClick(lv, null, 2, 2);
        Intent started = shadowOf(category).getNextStartedActivity();
        assertEquals(AniFunStory.class.getName(), started.getComponent().getClassName());
        assertEquals(2, started.getIntExtra("selectedstory_animation", -1));
        assertEquals(8, started.getIntExtra("storytype_animation", -1));
    }

    @Test
    public void readingShowsTheStoryAndMarksItRead() {
        AniDatabase story = AniStoryDatabase.designList.get(4);
        AniFunStory reader = read(4);
        // The last HTML passed to loadDataWithBaseURL, which is the page the engine built.
        String page = shadowOf((WebView) reader.findViewById(R.id.question)).getLastLoadDataWithBaseURL().data;
        assertTrue(page.indexOf(story.getQuestion()) < page.indexOf(story.getBody()));
        // A second adapter on the same database file sees the engine's write. This checks story 4
        // only if it is the first entry of its type.
        Cursor c = new AniDBAdapter(context).open().retrieveStory(story.getType());
        c.moveToFirst();
        assertEquals(5, c.getInt(AniDBAdapter.SOLUTION_STEPS_COLUMN));

        // Next must load entry 5 after entry 4.
        reader.findViewById(R.id.button_next).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        page = shadowOf((WebView) reader.findViewById(R.id.question)).getLastLoadDataWithBaseURL().data;
        assertTrue(page.contains(AniStoryDatabase.designList.get(5).getBody()));
    }

    @Test
    public void onlyTheThirtiethStoryShowsTheAd() {
        read(28);
        assertTrue(ShadowLog.getLogsForTag("InterstitialAd").isEmpty());
        // Logs collect across both reads in this test, so a total of one means only the second
        // read logged.
        read(29);
        assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());
    }

    @Test
    public void sslErrorDialogDescribesTheError() {
        WebView page = read(0).findViewById(R.id.question);
        Date notAfter = new Date(0);
        // The expected message is built from getValidNotAfter's own text, so the check does not
        // depend on how the date is formatted.
        SslCertificate cert = new SslCertificate("CN=to", "CN=by", new Date(0), notAfter);
        // The page's WebViewClient handles an expired-certificate error; the dialog it shows must
        // name the error and the certificate's end date.
        shadowOf(page).getWebViewClient().onReceivedSslError(page, new SslErrorHandler(), new SslError(SslError.SSL_EXPIRED, cert, "https://localhost/"));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("The site's certification is NOT valid. Connection was disconnected.\n\nError:\n"
                + "The certificate is no longer valid.\n\nThe expiration date is " + cert.getValidNotAfter(),
                shadowOf(dialog).getMessage().toString());
        // An error code with no text of its own must fall back to the unknown-error line.
        shadowOf(page).getWebViewClient().onReceivedSslError(page, new SslErrorHandler(), new SslError(SslError.SSL_INVALID, cert, "https://localhost/"));
        dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().endsWith("Error:\nUnknown error occured. "));
    }
}
