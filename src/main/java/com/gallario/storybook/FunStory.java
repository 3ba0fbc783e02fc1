/*
 * Opens the story chosen in a list, remembers its row under "selectedstory", and wires the prev
 * and next buttons to GameEngine. Each button sends its move message before message 3, so the
 * handler loads the new story first and then marks that one read.
 */
package com.gallario.storybook;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Reads one story: "selectedstory" is the row within the "storytype" list, so the stories of the
 * lower types are counted to find it in StoryDatabase.designList.
 */
public class FunStory extends Activity {
	private GameEngine mGameEngine;
	private ImageView mbtnPrev;
	private ImageView mbtnNext;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.funstory);

		Bundle extras = getIntent().getExtras();
		int selectedStory = extras.getInt("selectedstory", 0);
		int storyType = extras.getInt("storytype", 0);

		// commit stores the row synchronously, so the list can scroll back to it.
		SharedPreferences.Editor editor = getSharedPreferences("userinfo", MODE_PRIVATE).edit();
		editor.putInt("selectedstory", selectedStory);
		editor.commit();

		// Counts the entries of lower types. For example, types 0, 0, 0, 1 with type 1 chosen give
		// base 3, so row 0 is index 3. This matches the list only while designList is sorted by
		// type.
		int base = 0;
		for (Database story : StoryDatabase.designList) {
			if (story.getType() < storyType)
				base++;
		}

		mGameEngine = new GameEngine(this);
		mGameEngine.setTextViewTitle((TextView) findViewById(R.id.title));
		mGameEngine.setTextViewQuestion((WebView) findViewById(R.id.question));
		// The views are set first because loadStory writes into them.
		mGameEngine.loadStory(base + selectedStory);
		// Marks the first story read as well, not only the ones reached through the buttons.
		mGameEngine.sendEmptyMessage(3);

		mbtnPrev = (ImageView) findViewById(R.id.button_prev);
		mbtnPrev.setClickable(true);
		mbtnPrev.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mGameEngine.sendEmptyMessage(5);
				mGameEngine.sendEmptyMessage(3);
			}
		});

		mbtnNext = (ImageView) findViewById(R.id.button_next);
		mbtnNext.setClickable(true);
		mbtnNext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mGameEngine.sendEmptyMessage(6);
				mGameEngine.sendEmptyMessage(3);
			}
		});
	}
}
