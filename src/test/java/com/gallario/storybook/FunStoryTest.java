/*
 * Drives FunStory, Category and DBAdapter under Robolectric, addressing stories by their index in
 * StoryDatabase.designList. base maps a type to the start of its block, read launches the reader
 * and drains the main looper, assertShows checks the title and the loaded HTML, and row builds one
 * list row. openHandles lets a test show that pausing and resuming a list leaves no extra database
 * connections open.
 */
package com.gallario.storybook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;
import java.io.File;
import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class FunStoryTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Returns the index of the first entry whose type is not below type, so entries of type t lie
     * in [base(t), base(t+1)) as long as designList is sorted by type; types 0,0,1,1,1 give
     * base(1) = 2. If no entry reaches type, get runs past the end and throws.
     */
    private static int base(int type) {
        int base = 0;
        while (StoryDatabase.designList.get(base).getType() < type)
            base++;
        return base;
    }

    private FunStory read(int type, int row) {
        Intent intent = new Intent(context, FunStory.class).putExtra("storytype", type).putExtra("selectedstory", row);
        FunStory story = Robolectric.buildActivity(FunStory.class, intent).setup().get();
        // Runs the work the activity posted during setup, such as loading the page, before callers
        // assert on it.
        shadowOf(Looper.getMainLooper()).idle();
        return story;
    }

    private static void assertShows(FunStory story, Database expected) {
        assertEquals(expected.getTitle(), ((TextView) story.findViewById(R.id.title)).getText().toString());
        // The shadow keeps the last loadDataWithBaseURL call, and data is the HTML page handed to
        // it.
        String page = shadowOf((WebView) story.findViewById(R.id.question)).getLastLoadDataWithBaseURL().data;
        assertTrue(page.contains(expected.getBody()));
    }

    private static View row(Category list, int position) {
        ListView lv = list.getListView();
        return lv.getAdapter().getView(position, null, lv);
    }

    /**
     * Counts the /proc/self/fd links that resolve to the database file, which works only on Linux,
     * where that folder exists; elsewhere listFiles returns null and the loop throws.
     * Package-private so VideoStoryTest reuses it.
     */
    static int openHandles(Context context, String database) throws Exception {
        String path = context.getDatabasePath(database).getCanonicalPath();
        int count = 0;
        for (File fd : new File("/proc/self/fd").listFiles())
            if (path.equals(fd.getCanonicalPath()))
                count++;
        return count;
    }

    @Test
    public void listCutsLongTitlesAndTicksReadStories() throws Exception {
        // Takes the first story whose title is longer than 12 characters, so the list has to
        // shorten it.
        int index = 0;
        while (StoryDatabase.designList.get(index).getTitle().length() <= 12)
            index++;
        Database story = StoryDatabase.designList.get(index);
        int type = story.getType();
        int position = index - base(type);
        Intent intent = new Intent(context, Category.class).putExtra("storytype", type);

        ActivityController<Category> controller = Robolectric.buildActivity(Category.class, intent).setup();
        int handles = openHandles(context, "storybook.db");
        // Equal counts before and after two pause/resume cycles mean the list does not keep extra
        // connections to the database open.
        controller.pause().resume().pause().resume();
        assertEquals(handles, openHandles(context, "storybook.db"));
        Category list = controller.get();
        assertEquals(base(type + 1) - base(type), list.getListView().getAdapter().getCount());
        View unread = row(list, position);
        // A title over 12 characters shows its first 11 plus three dots, so a 13-character title
        // is shown as 14 characters.
        assertEquals(story.getTitle().substring(0, 11) + "...", ((TextView) unread.findViewById(R.id.stitle)).getText().toString());
        assertEquals("", ((TextView) unread.findViewById(R.id.solution_steps)).getText().toString());

        // Opening the story marks it read; a freshly built list then shows the read mark text in
        // that row.
        read(type, position);
        list = Robolectric.buildActivity(Category.class, intent).setup().get();
        assertEquals("읽었습니다", ((TextView) row(list, position).findViewById(R.id.solution_steps)).getText().toString());
        // A click must start FunStory with the row's position and type and store the position
        // under selectedstory.
        list.onListItemClick(list.getListView(), null, position, position);
        Intent started = shadowOf(list).getNextStartedActivity();
        assertEquals(position, started.getIntExtra("selectedstory", -1));
        assertEquals(type, started.getIntExtra("storytype", -1));
        assertEquals(position, context.getSharedPreferences("userinfo", Context.MODE_PRIVATE).getInt("selectedstory", -1));
    }

    @Test
    public void readingMarksTheStoryAndWrapsAround() {
        FunStory story = read(3, 1);
        assertShows(story, StoryDatabase.designList.get(base(3) + 1));
        Cursor c = new DBAdapter(context).open().retrieveStory(3);
        c.moveToPosition(1);
        // Reading a story writes 5 into its row's solution steps column.
        assertEquals(5, c.getInt(DBAdapter.SOLUTION_STEPS_COLUMN));

        // The very last story belongs to type 14; next wraps to designList index 0 and prev goes
        // back to the last, crossing types.
        int last = StoryDatabase.designList.size() - 1;
        story = read(14, last - base(14));
        story.findViewById(R.id.button_next).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertShows(story, StoryDatabase.designList.get(0));
        story.findViewById(R.id.button_prev).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertShows(story, StoryDatabase.designList.get(last));
    }

    @Test
    public void adapterKeepsSmallestMarkAndAppendsMissingEntries() {
        DBAdapter adapter = new DBAdapter(context).open();
        // The smaller mark is kept: 7 does not replace 5, but 3 does.
        adapter.updateStory(2, 5);
        adapter.updateStory(2, 7);
        Cursor c = adapter.allStory();
        c.moveToPosition(2);
        assertEquals(5, c.getInt(DBAdapter.SOLUTION_STEPS_COLUMN));
        adapter.updateStory(2, 3);
        c = adapter.allStory();
        c.moveToPosition(2);
        assertEquals(3, c.getInt(DBAdapter.SOLUTION_STEPS_COLUMN));

        // Shortens the table by deleting the rows with _id 10 and up; DBUpgrade must append the
        // missing rows while row 2 keeps its mark.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getDatabasePath("storybook.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        db.delete("funstory", "_id >= ?", new String[] {"10"});
        db.close();
        adapter.DBUpgrade();
        c = adapter.allStory();
        assertEquals(StoryDatabase.designList.size(), c.getCount());
        c.moveToPosition(2);
        assertEquals(3, c.getInt(DBAdapter.SOLUTION_STEPS_COLUMN));
        c.moveToLast();
        assertEquals(StoryDatabase.designList.get(StoryDatabase.designList.size() - 1).getTitle(), c.getString(DBAdapter.TITLE_COLUMN));
    }
}
