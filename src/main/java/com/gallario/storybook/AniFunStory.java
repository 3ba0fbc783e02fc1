/*
 * Shows one animation story picked in AniCategory, stores its row so the list can scroll back to
 * it, and starts loading an interstitial ad. The story's list index is its row plus the number of
 * entries of lower types. The prev and next buttons each send a move message to the engine,
 * followed by message 3.
 */
package com.gallario.storybook;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Reads one animation story through AniGameEngine; when recreated it reopens the story saved
 * under "map.id".
 */
public class AniFunStory extends Activity {
	private AniGameEngine mGameEngine;
	private InterstitialAd interstitial;
	private ImageView mbtnPrev;
	private ImageView mbtnNext;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.funstory);

		// Loading starts here; showInterstitialAd shows the ad only once isLoaded is true, and
		// does nothing before that.
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId("YOUR_AD_UNIT_ID");
		interstitial.loadAd(new AdRequest.Builder().build());

		Bundle extras = getIntent().getExtras();
		int selectedStory = extras.getInt("selectedstory_animation", 0);
		int storyType = extras.getInt("storytype_animation", 0);

		// commit writes synchronously, so AniCategory reads the new row when it resumes.
		SharedPreferences.Editor editor = getSharedPreferences("userinfo", MODE_PRIVATE).edit();
		editor.putInt("selectedstory_animation", selectedStory);
		editor.commit();

		// Example: with stories of types 0, 0, 1, 1, 1 and type 2 chosen, base is 5. This is the
		// right offset only while designList is sorted by type.
		int base = 0;
		for (AniDatabase story : AniStoryDatabase.designList) {
			if (story.getType() < storyType)
				base++;
		}

		mGameEngine = new AniGameEngine(this);
		mGameEngine.setTextViewTitle((TextView) findViewById(R.id.title));
		mGameEngine.setTextViewQuestion((WebView) findViewById(R.id.question));
		if (savedInstanceState != null)
			mGameEngine.loadStory(savedInstanceState.getInt("map.id"));
		else
			mGameEngine.loadStory(base + selectedStory);
		// The tests check that after this runs, the story's solution_steps is 5.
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

	public void showInterstitialAd() {
		if (interstitial.isLoaded())
			interstitial.show();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The engine writes its current story into outState, which onCreate reads back when the
		// activity is recreated.
		mGameEngine.saveState(outState);
	}
}
