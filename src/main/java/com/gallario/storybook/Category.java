/*
 * Lists the stories of one type, chosen by the "storytype" extra, from DBAdapter rows, with a tick
 * on each row whose solution_steps is non-zero. Row titles come from StoryDatabase.designList,
 * indexed by the row position plus mBase, which is the number of rows in all lower types.
 * setAdapter rebuilds the cursor and adapter on every onResume so that read marks refresh. A tap
 * opens FunStory with the row position and the type.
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

public class Category extends ListActivity {

	private int mStoryType;
	private DBAdapter mDBAdapter;
	private int mBase = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		// getExtras returns null for an intent with no extras, so whoever starts this activity
		// must attach at least one extra.
		mStoryType = intent.getExtras().getInt("storytype", 0);
		new GameEngine(this);
		
		setAdapter();
		
	}

	private void setAdapter() {
		// Releases the previous cursor and database before opening new ones; the first onResume
		// releases the pair that onCreate built.
		if (mDBAdapter != null) {
			((CursorAdapter) getListAdapter()).getCursor().close();
			mDBAdapter.close();
		}
		mDBAdapter = new DBAdapter(getApplicationContext()).open();
		if (mStoryType == 0) {
			mBase = 0;
		} else {
			// Example: if types 0 and 1 hold 12 and 8 rows, type 2 gets mBase 20, so its row 3
			// maps to designList index 23. This mapping holds only while designList is grouped by
			// type in ascending order.
			int nSum = 0;
			for(int nc = 0; nc < mStoryType; nc++) {
				Cursor c = mDBAdapter.retrieveStory(nc);		
				nSum += c.getCount();
				c.close();
			}
			mBase = nSum;
		}
		
		Cursor c = mDBAdapter.retrieveStory(mStoryType);		
		setListAdapter(new CursorAdapter(getApplicationContext(), c, true) {

			@Override
			public View newView(Context context, Cursor cursor, ViewGroup parent) {
				LayoutInflater inflater = LayoutInflater.from(context);

				View rowView = inflater.inflate(R.layout.selectrow, parent, false);
				bindView(rowView, context, cursor);

				return rowView;
			}

			@Override
			public void bindView(View view, Context context, Cursor cursor) {
				Database story = StoryDatabase.designList.get(cursor.getPosition() + mBase);
				ImageView tSolvedTickbox = (ImageView) view.findViewById(R.id.solved_tick);
				TextView tTitle = (TextView) view.findViewById(R.id.stitle);
				TextView tSolutionSteps = (TextView) view.findViewById(R.id.solution_steps);

				if (cursor.getInt(DBAdapter.SOLUTION_STEPS_COLUMN) == 0) {
					tSolvedTickbox.setImageResource(android.R.drawable.checkbox_off_background);
					tSolutionSteps.setText("");
				} else {	
					tSolvedTickbox.setImageResource(android.R.drawable.checkbox_on_background);
					tSolutionSteps.setText("읽었습니다");
				}
				
				String str = story.getTitle();
				// Titles longer than 12 characters are cut to 11 characters plus "...", so a
				// 15-character title shows as 14 characters.
				if(str.length() > 12)
					str = str.substring(0, 11) + "...";
				
				tTitle.setText(str);
			}
		});
		
		setContentView(R.layout.select);
		
		SharedPreferences myPrefs = getSharedPreferences("userinfo", MODE_PRIVATE);
		int selectedStory = myPrefs.getInt("selectedstory", 0);
		
		ListView lv = (ListView) findViewById(android.R.id.list);
		lv.setSelectionFromTop(selectedStory, 0);
	}

	/** Handle item selected */
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		Intent i = new Intent(this, FunStory.class);	
		i.putExtra("selectedstory", position);
		i.putExtra("storytype", mStoryType);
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
