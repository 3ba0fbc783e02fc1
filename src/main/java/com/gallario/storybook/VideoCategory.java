/*
 * Lists the video stories of one type, chosen by the "storytype_video" extra, and marks each story
 * whose solution_steps is nonzero with a tick and a label. setAdapter opens a fresh
 * VideoDBAdapter, computes where this type starts in VideoStoryDatabase.designList, and binds a
 * cursor over the type's rows. Titles come from the list and solved flags from the database.
 * setAdapter runs in onCreate and again in every onResume, so returning from a story redraws the
 * ticks. A click starts VideoFunStory with the row's position and the type.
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
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

public class VideoCategory extends ListActivity {
    private VideoDBAdapter mDBAdapter;
    private int mStoryType;
    private int mBase = 0;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        mStoryType = intent.getExtras().getInt("storytype_video", 0);

        new VideoGameEngine(this);
        setAdapter();
    }

    private void setAdapter() {

        // holds access to database
        if (mDBAdapter != null) {
            ((CursorAdapter) getListAdapter()).getCursor().close();
            mDBAdapter.close();
        }
        mDBAdapter = new VideoDBAdapter(getApplicationContext()).open();
        // Create cursor.
        if( mStoryType == 0 ) {
            mBase = 0;
        } else {
            // mBase counts the rows of every lower type. Because row ids equal list indexes, this
            // matches the designList index only while the list is ordered by type. Example: 5 rows
            // of type 0 and 3 of type 1 give mBase 8 for type 2.
            int nSum = 0;
            for( int nc = 0; nc < mStoryType; nc++ ) {
                Cursor c = mDBAdapter.retrieveStory(nc);
                nSum += c.getCount();
                c.close();
            }

            mBase = nSum;
        }
        Cursor c = mDBAdapter.retrieveStory(mStoryType);

        ListAdapter adapter = new CursorAdapter( getApplicationContext(), c, true ) {
            // create a new view for each item referenced by the adapter
            @Override
            public View newView(Context context, Cursor cursor, ViewGroup parent) {
                LayoutInflater inflater = LayoutInflater.from(context);
                View rowView = inflater.inflate(R.layout.selectrow_video, parent, false);

                bindView(rowView, context, cursor);

                return (rowView);
            }

            // Bind we have created to data
            @Override
            public void bindView(View view, Context context, Cursor cursor) {
                // database transfer
                VideoDatabase design = VideoStoryDatabase.designList.get( cursor.getPosition() + mBase );

                // references to out views
                ImageView tSolvedTickbox = (ImageView)view.findViewById( R.id.solved_tick_video );
                TextView  tTitle  = (TextView)view.findViewById( R.id.stitle_video );
                TextView  tSolutionSteps  = (TextView)view.findViewById( R.id.solution_steps_video );

                // Solved Tick Box
                if( cursor.getInt( VideoDBAdapter.SOLUTION_STEPS_COLUMN ) == 0 ) {
                    tSolvedTickbox.setImageResource(android.R.drawable.checkbox_off_background);
                    tSolutionSteps.setText("");
                } else {
                    tSolvedTickbox.setImageResource(android.R.drawable.checkbox_on_background);
                    tSolutionSteps.setText("읽었습니다");
                }

                // Title
                String title = design.getTitle();
                // Titles over 12 characters are cut to 11 plus "...", so a 15-character title
                // shows as 14 characters.
                if( title.length() > 12 )
                    title = title.substring(0, 11) + "...";
                tTitle.setText(title);
            }
        };

        // bind to our new adapter
        setListAdapter(adapter);
        setContentView(R.layout.select_video);
         // get selected position
        SharedPreferences myPrefs =  getSharedPreferences("userinfo", MODE_PRIVATE);
        // Scrolls the list so this stored index sits at the top; it defaults to 0 when the key has
        // never been written.
        int selectedStory =  myPrefs.getInt("selectedstory_video", 0);       // 0: default
        ListView lv = (ListView)findViewById(android.R.id.list);
        lv.setSelectionFromTop(selectedStory, 0);
    }

    // called when one of the items in the list view is clicked

    protected void onListItemClick(ListView l, View v, int position, long id) {
        // position counts from the start of this type's rows, not from the start of designList, so
        // the type is sent along with it.
        Intent i = new Intent(this, VideoFunStory.class);
        // store the position
        i.putExtra("selectedstory_video", position);
        i.putExtra("storytype_video", mStoryType);
        startActivity(i);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        setAdapter();
    }
}
