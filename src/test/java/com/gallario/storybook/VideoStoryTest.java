/*
 * Tests the video section. The first menu button opens VideoCategory for type 0, whose list of 51
 * videos leaves no extra database handles open after a pause and resume. Clicking row 40 opens
 * VideoFunStory, which cues that entry and marks the row, and an empty key gives a toast.
 * VideoDBAdapter.DBUpgrade keeps the marks while the table is whole but rebuilds the table,
 * clearing them, once a row is missing.
 */
package com.gallario.storybook;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;
import org.robolectric.RuntimeEnvironment;
import com.google.android.youtube.player.YouTubePlayerView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VideoStoryTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void menuListAndPlayer() throws Exception {
        VideoStoryBook menu = Robolectric.buildActivity(VideoStoryBook.class).setup().get();
        menu.findViewById(R.id.button_story1_video).performClick();
        Intent list = shadowOf(menu).getNextStartedActivity();
        assertEquals(VideoCategory.class.getName(), list.getComponent().getClassName());
        assertEquals(0, list.getIntExtra("storytype_video", -1));

        ActivityController<VideoCategory> controller = Robolectric.buildActivity(VideoCategory.class, list).setup();
        int handles = FunStoryTest.openHandles(context, "storyvideo.db");
        controller.pause().resume();
        assertEquals(handles, FunStoryTest.openHandles(context, "storyvideo.db"));
        VideoCategory category = controller.get();
        ListView lv = category.getListView();
        assertEquals(51, lv.getAdapter().getCount());
        TextView title = lv.getAdapter().getView(40, null, lv).findViewById(R.id.stitle_video);
        // Row 40 matches designList index 40, so type 0 starts at index 0.
        assertEquals(VideoStoryDatabase.designList.get(40).getTitle(), title.getText().toString());

        // performItemClick on the ListView reaches the list activity's item click handler.
        lv.performItemClick(null, 40, 40);
        Intent play = shadowOf(category).getNextStartedActivity();
        VideoFunStory player = Robolectric.buildActivity(VideoFunStory.class, play).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        YouTubePlayerView view = player.findViewById(R.id.player_view);
        // The stub player view shows a cued id as its text, so this checks that entry 40's image
        // URL is the video that was cued.
        assertEquals(VideoStoryDatabase.designList.get(40).getImageURL(), view.getText().toString());
        Cursor c = new VideoDBAdapter(context).open().retrieveStory(0);
        c.moveToPosition(40);
        // Watching writes 5 into row 40's solution steps column.
        assertEquals(5, c.getInt(VideoDBAdapter.SOLUTION_STEPS_COLUMN));

        view.initialize("", player);
        // The stub fails an empty key with DEVELOPER_KEY_INVALID, and the toast text is that
        // value's name.
        assertEquals("DEVELOPER_KEY_INVALID", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void longerListResetsTheTable() {
        VideoDBAdapter adapter = new VideoDBAdapter(context).open();
        adapter.updateStory(3, 5);
        adapter.DBUpgrade();
        Cursor c = adapter.allStory();
        c.moveToPosition(3);
        assertEquals(5, c.getInt(VideoDBAdapter.SOLUTION_STEPS_COLUMN));

        SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getDatabasePath("storyvideo.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        // Removing _id 50 leaves 50 rows; DBUpgrade then refills the table to 51 and row 3's mark
        // goes back to 0, so the table was rebuilt rather than topped up.
        db.delete("storyvideo", "_id = ?", new String[] {"50"});
        db.close();
        adapter.DBUpgrade();
        c = adapter.allStory();
        assertEquals(51, c.getCount());
        c.moveToPosition(3);
        assertEquals(0, c.getInt(VideoDBAdapter.SOLUTION_STEPS_COLUMN));
    }
}
