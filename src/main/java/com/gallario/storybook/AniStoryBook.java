/*
 * Main menu of the animation story book. onCreate makes sure the directory from
 * Util.getPhotolabDir exists. It then wires nine image buttons that each reset the saved list
 * position and open AniCategory with their own story type, plus an exit button that finishes the
 * activity. A screen-bright wake lock is taken in onCreate and onResume and released in onPause
 * and onDestroy, so the screen is kept on only while the menu is in the foreground. The
 * instance-state callbacks just log and defer to the superclass.
 */
package com.gallario.storybook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import java.io.File;

public class AniStoryBook extends Activity {
	private static final String TAG = "StoryBook";

	private ImageView mbtnStory1;
	private ImageView mbtnStory2;
	private ImageView mbtnStory3;
	private ImageView mbtnStory4;
	private ImageView mbtnStory5;
	private ImageView mbtnStory6;
	private ImageView mbtnStory7;
	private ImageView mbtnStory8;
	private ImageView mbtnStory9;
	private ImageView mbtnStory10;
	private ImageView mbtnStory11;
	
	private ImageView mbtnSetting;
	private ImageView mbtnExit;
	
	PowerManager.WakeLock wl;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain every button id looked up below; otherwise findViewById returns
        // null and the following setClickable call fails.
        setContentView(R.layout.main_animation);        
        
		// mkdirs also creates any missing parent directories and does nothing when the directory
		// already exists.
		File photolabDir = new File(Util.getPhotolabDir(this));
		if (!photolabDir.exists())
			photolabDir.mkdirs();
		
		// story1
		mbtnStory1 = (ImageView) findViewById(R.id.button_story1_animation);
		mbtnStory1.setClickable(true);
		mbtnStory1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setSelectedstory();				
				Intent i = new Intent(AniStoryBook.this, AniCategory.class);
				// Each button passes its own type index under "storytype_animation", one less than
				// its number: story1 sends 0 and story9 sends 8.
				i.putExtra("storytype_animation", 0);
				startActivity(i);
			}
		});
		
		// story2
		mbtnStory2 = (ImageView) findViewById(R.id.button_story2_animation);
		mbtnStory2.setClickable(true);
		mbtnStory2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setSelectedstory();				
				Intent i = new Intent(AniStoryBook.this, AniCategory.class);
				i.putExtra("storytype_animation", 1);
				startActivity(i);
			}
		});
		
		// story3
		mbtnStory3 = (ImageView) findViewById(R.id.button_story3_animation);
		mbtnStory3.setClickable(true);
		mbtnStory3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setSelectedstory();				
				Intent i = new Intent(AniStoryBook.this, AniCategory.class);
				i.putExtra("storytype_animation", 2);
				startActivity(i);
			}
		});
		
		// story4
		mbtnStory4 = (ImageView) findViewById(R.id.button_story4_animation);
		mbtnStory4.setClickable(true);
		mbtnStory4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setSelectedstory();				
				Intent i = new Intent(AniStoryBook.this, AniCategory.class);
				i.putExtra("storytype_animation", 3);
				startActivity(i);
			}
		});
		
		// story5
		mbtnStory5 = (ImageView) findViewById(R.id.button_story5_animation);
		mbtnStory5.setClickable(true);
		mbtnStory5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setSelectedstory();				
				Intent i = new Intent(AniStoryBook.this, AniCategory.class);
				i.putExtra("storytype_animation", 4);
				startActivity(i);
			}
		});
		
		// story6
		mbtnStory6 = (ImageView) findViewById(R.id.button_story6_animation);
		mbtnStory6.setClickable(true);
		mbtnStory6.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setSelectedstory();				
				Intent i = new Intent(AniStoryBook.this, AniCategory.class);
				i.putExtra("storytype_animation", 5);
				startActivity(i);
			}
		});
		
		// story7
		mbtnStory7 = (ImageView) findViewById(R.id.button_story7_animation);
		mbtnStory7.setClickable(true);
		mbtnStory7.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setSelectedstory();					
				Intent i = new Intent(AniStoryBook.this, AniCategory.class);
				i.putExtra("storytype_animation", 6);
				startActivity(i);
			}
		});
		
		// story8
		mbtnStory8 = (ImageView) findViewById(R.id.button_story8_animation);
		mbtnStory8.setClickable(true);
		mbtnStory8.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setSelectedstory();				
				Intent i = new Intent(AniStoryBook.this, AniCategory.class);
				i.putExtra("storytype_animation", 7);
				startActivity(i);
			}
		});
		
		// story9
		mbtnStory9 = (ImageView) findViewById(R.id.button_story9_animation);
		mbtnStory9.setClickable(true);
		mbtnStory9.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setSelectedstory();				
				Intent i = new Intent(AniStoryBook.this, AniCategory.class);
				i.putExtra("storytype_animation", 8);
				startActivity(i);
			}
		});
		
		mbtnExit = (ImageView) findViewById(R.id.button_exit_animation);
		mbtnExit.setClickable(true);
		mbtnExit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// finish ends only this activity; the wake lock is then released by onPause and
				// onDestroy.
				finish();
			}
		});		
		
		// Acquired without a timeout, so the screen is held at full brightness until the release
		// in onPause; onResume takes it again.
		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		wl = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "My Tag");
		// With counting off, acquire calls do not stack. onCreate and the onResume that follows it
		// both acquire, yet the single release in onPause frees the lock; with counting on, one
		// acquire would stay outstanding.
		wl.setReferenceCounted(false);
		wl.acquire();			
    }
    
	private void setSelectedstory() {

		// commit writes synchronously, so the value is stored before the next activity starts.
		// "userinfo" is the same preferences file that Category reads its list position from.
		SharedPreferences myPrefs = this.getSharedPreferences("userinfo", MODE_PRIVATE);
		SharedPreferences.Editor editor = myPrefs.edit();
		editor.putInt("selectedstory_animation", 0);
		editor.commit();
	}    
    
	@Override
	protected void onPause() {
		super.onPause();
		wl.release();
	}

	@Override
	protected void onResume() {
		super.onResume();
		wl.acquire();
	}	
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Nothing is added to outState, since the menu keeps no state beyond its views.
		Log.i(TAG, "GemGame-onSaveInstanceState");
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		Log.i(TAG, "GemGame-onRestoreInstanceState");
		super.onRestoreInstanceState(savedInstanceState);
	}	

	@Override
	protected void onDestroy() {
		// The lock is not reference counted, so releasing it again after onPause does nothing.
		wl.release();
		super.onDestroy();
			
	}
}
