/*
 * Tests the psychology section: the menu's two buttons open PsyCategory with storytype_psy 0 and
 * 1, and the menu holds a wake lock only while it is resumed. A test picked from the type 1 list
 * opens PsyFunStory, which puts the question before the body and leaves a read mark in the list.
 */
package com.gallario.storybook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;
import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPowerManager;

@RunWith(RobolectricTestRunner.class)
public class PsyStoryTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void menuOpensBothTypesAndHoldsTheLockOnlyInFront() {
        ActivityController<PsyStoryBook> controller = Robolectric.buildActivity(PsyStoryBook.class).setup();
        PsyStoryBook menu = controller.get();
        int[] buttons = {R.id.button_story1_psy, R.id.button_story2_psy};
        for (int n = 0; n < buttons.length; n++) {
            menu.findViewById(buttons[n]).performClick();
            Intent started = shadowOf(menu).getNextStartedActivity();
            assertEquals(PsyCategory.class.getName(), started.getComponent().getClassName());
            assertEquals(n, started.getIntExtra("storytype_psy", -1));
        }
        // getLatestWakeLock is the most recently created lock, so these checks follow whichever
        // lock the menu created last.
        controller.pause();
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        controller.resume();
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        controller.pause().stop().destroy();
    }

    @Test
    public void testShowsQuestionBeforeAnswerAndIsTickedAfterwards() {
        // index ends on the first entry of type 1, so index + 1 is the entry at list position 1,
        // which is clicked below.
        int index = 0;
        while (PsyStoryDatabase.designList.get(index).getType() < 1)
            index++;
        PsyDatabase test = PsyStoryDatabase.designList.get(index + 1);
        Intent list = new Intent(context, PsyCategory.class).putExtra("storytype_psy", 1);
        PsyCategory category = Robolectric.buildActivity(PsyCategory.class, list).setup().get();
        // Clicking position 1 must start PsyFunStory; that intent is then used to build the
        // reader.
        category.onListItemClick(category.getListView(), null, 1, 1);
        Intent intent = shadowOf(category).getNextStartedActivity();
        assertEquals(PsyFunStory.class.getName(), intent.getComponent().getClassName());

        PsyFunStory reader = Robolectric.buildActivity(PsyFunStory.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(test.getTitle(), ((TextView) reader.findViewById(R.id.title)).getText().toString());
        String page = shadowOf((WebView) reader.findViewById(R.id.question)).getLastLoadDataWithBaseURL().data;
        // The question must appear in the page and come before the body.
        assertTrue(page.indexOf(test.getQuestion()) >= 0 && page.indexOf(test.getQuestion()) < page.indexOf(test.getBody()));

        // A new list is built so that it reads the marks again after the test was shown.
        category = Robolectric.buildActivity(PsyCategory.class, list).setup().get();
        ListView lv = category.getListView();
        TextView mark = lv.getAdapter().getView(1, null, lv).findViewById(R.id.solution_steps);
        assertEquals("읽었습니다", mark.getText().toString());
    }
}
