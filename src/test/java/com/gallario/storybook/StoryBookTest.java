/*
 * Checks the main menu. It holds a wake lock once set up, and each of its fifteen story buttons
 * opens Category with storytype equal to the button's position and resets selectedstory to 0. The
 * four media buttons open their screens, and exit finishes the activity, which releases the lock
 * once it is destroyed.
 */
package com.gallario.storybook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPowerManager;

@RunWith(RobolectricTestRunner.class)
public class StoryBookTest {
    @Test
    public void menuOpensEveryScreenAndExitReleasesTheLock() {
        ActivityController<StoryBook> controller = Robolectric.buildActivity(StoryBook.class).setup();
        StoryBook menu = controller.get();
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        int[] stories = {R.id.button_story1, R.id.button_story2, R.id.button_story3, R.id.button_story4,
                R.id.button_story5, R.id.button_story6, R.id.button_story7, R.id.button_story8, R.id.button_story9,
                R.id.button_story10, R.id.button_story11, R.id.button_story12, R.id.button_story13,
                R.id.button_story14, R.id.button_story15};
        for (int n = 0; n < stories.length; n++) {
            // selectedstory is set to 7 before every click, so the check below proves that the
            // click resets it to 0.
            menu.getSharedPreferences("userinfo", Context.MODE_PRIVATE).edit().putInt("selectedstory", 7).commit();
            menu.findViewById(stories[n]).performClick();
            Intent started = shadowOf(menu).getNextStartedActivity();
            assertEquals(Category.class.getName(), started.getComponent().getClassName());
            // Button n opens type n, so the last story button gives type 14, the last type
            // FunStoryTest reaches.
            assertEquals(n, started.getIntExtra("storytype", -1));
            assertEquals(0, menu.getSharedPreferences("userinfo", Context.MODE_PRIVATE).getInt("selectedstory", -1));
        }
        int[] media = {R.id.button_photo, R.id.button_animation, R.id.button_psycho, R.id.button_video};
        // Kept in the same order as media, so index n pairs a button with its screen.
        Class<?>[] screens = {PhotoStoryBook.class, AniStoryBook.class, PsyStoryBook.class, VideoStoryBook.class};
        for (int n = 0; n < media.length; n++) {
            menu.findViewById(media[n]).performClick();
            assertEquals(screens[n].getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        }
        menu.findViewById(R.id.button_exit).performClick();
        assertTrue(menu.isFinishing());
        // The lock is checked only after the full pause, stop and destroy sequence.
        controller.pause().stop().destroy();
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
    }
}
