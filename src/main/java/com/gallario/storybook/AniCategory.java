/*
 * Shows the entries of one story type as a list with a read tick, and opens the chosen entry in
 * the story activity. The constructor fixes the key suffix and the activity class, and subclasses
 * swap in their own engine, adapter and entry list through the three protected factory methods.
 * onCreate reads the type, builds the engine, then calls setAdapter to query that type's rows.
 * onResume calls setAdapter again, so marks made while reading show on return. The row stored
 * under "selectedstory" plus the suffix scrolls the list back to the last entry opened.
 */
package com.gallario.storybook;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

/**
 * Lists one animation story type and opens AniFunStory; PsyCategory lists the psychology tests the
 * same way under its own keys, list and table.
 */
public class AniCategory extends ListActivity {
    private AniDBAdapter mDBAdapter;
    private int mStoryType;
    private int mBase = 0;
    /**
     * Appended to "storytype" and "selectedstory" in both extras and preferences; for example,
     * "_animation" gives "storytype_animation".
     */
    private final String mKeySuffix;
    private final Class<?> mStoryClass;

    public AniCategory() {
        this("_animation", AniFunStory.class);
    }

    protected AniCategory(String keySuffix, Class<?> storyClass) {
        mKeySuffix = keySuffix;
        mStoryClass = storyClass;
    }

    protected void createEngine() {
        new AniGameEngine(this);
    }

    protected AniDBAdapter createAdapter() {
        return new AniDBAdapter(getApplicationContext());
    }

    protected List<? extends VideoDatabase> designList() {
        return AniStoryDatabase.designList;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getExtras() returns null when the intent carries no extras, so every caller must put the
        // type extra.
        mStoryType = getIntent().getExtras().getInt("storytype" + mKeySuffix, 0);

        // Runs before setAdapter, so the engine is built before the first query of the table.
        createEngine();
        setAdapter();
    }

    private void setAdapter() {
        // On a repeat call, such as onResume after onCreate, the previous cursor and database are
        // closed before reopening. On the first call mDBAdapter is null and nothing is closed.
        if (mDBAdapter != null) {
            ((CursorAdapter) getListAdapter()).getCursor().close();
            mDBAdapter.close();
        }
        mDBAdapter = createAdapter().open();
        // mBase counts the entries of all lower types, as VideoCategory does.
        int nSum = 0;
        // Example: for type 2, with 3 rows of type 0 and 4 of type 1, mBase is 7, so row 0 of this
        // list is designList entry 7. This holds only while the list is sorted by type and every
        // table row matches its list index.
        for (int nc = 0; nc < mStoryType; nc++) {
            Cursor c = mDBAdapter.retrieveStory(nc);
            nSum += c.getCount();
            c.close();
        }
        mBase = nSum;
        Cursor c = mDBAdapter.retrieveStory(mStoryType);

        // The cursor belongs to this adapter until the next setAdapter call closes it.
        setListAdapter(new CursorAdapter(getApplicationContext(), c, true) {
            @Override
            public View newView(Context context, Cursor cursor, ViewGroup parent) {
                View rowView = LayoutInflater.from(context).inflate(R.layout.selectrow, parent, false);
                bindView(rowView, context, cursor);
                return rowView;
            }

            @Override
            public void bindView(View view, Context context, Cursor cursor) {
                // Cursor position plus mBase gives the list index; for example, row 2 of type 8
                // with mBase 27 is entry 29.
                VideoDatabase design = designList().get(cursor.getPosition() + mBase);
                ImageView tSolvedTickbox = (ImageView) view.findViewById(R.id.solved_tick);
                TextView tTitle = (TextView) view.findViewById(R.id.stitle);
                TextView tSolutionSteps = (TextView) view.findViewById(R.id.solution_steps);

                // Any non-zero solution_steps counts as read; the engines write 5 when a story is
                // shown.
                if (cursor.getInt(AniDBAdapter.SOLUTION_STEPS_COLUMN) == 0) {
                    tSolvedTickbox.setImageResource(android.R.drawable.checkbox_off_background);
                    tSolutionSteps.setText("");
                } else {
                    tSolvedTickbox.setImageResource(android.R.drawable.checkbox_on_background);
                    tSolutionSteps.setText("읽었습니다");
                }

                String title = design.getTitle();
                // A title over 12 characters keeps its first 11 and gets "...", so a 15-character
                // title becomes 14 characters.
                if (title.length() > 12)
                    title = title.substring(0, 11) + "...";
                tTitle.setText(title);
            }
        });
        setContentView(R.layout.select);

        SharedPreferences myPrefs = getSharedPreferences("userinfo", MODE_PRIVATE);
        int selectedStory = myPrefs.getInt("selectedstory" + mKeySuffix, 0);
        ListView lv = (ListView) findViewById(android.R.id.list);
        // The stored row is the position within this type, written by the story activity, so it
        // matches this list's positions.
        lv.setSelectionFromTop(selectedStory, 0);
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        Intent i = new Intent(this, mStoryClass);
        // position is the row within this type, not the list index; the story activity adds the
        // count of lower types itself.
        i.putExtra("selectedstory" + mKeySuffix, position);
        i.putExtra("storytype" + mKeySuffix, mStoryType);
        startActivity(i);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-queries the table so read marks set while the story was open appear here.
        setAdapter();
    }
}
