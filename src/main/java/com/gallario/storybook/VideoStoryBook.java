/*
 * Shows the video menu and keeps the screen bright while the menu is in front. Opening the list
 * first resets the remembered row to 0.
 */
package com.gallario.storybook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.View;
import android.widget.ImageView;

/**
 * Menu for the videos: every entry is of type 0, so one button opens VideoCategory with it.
 */
public class VideoStoryBook extends Activity {
    private ImageView mbtnStory1;
    private ImageView mbtnExit;
    // power managed
    PowerManager.WakeLock wl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_video);

        mbtnStory1 = (ImageView) findViewById (R.id.button_story1_video);
        mbtnStory1.setClickable(true);
        mbtnStory1.setOnClickListener (new ImageView.OnClickListener() {
            public void onClick (View v) {
                // Written before the list opens, so the stored row is already 0 when the list
                // reads it.
                setSelectedstory();
                Intent i = new Intent (VideoStoryBook.this, VideoCategory.class);
                i.putExtra("storytype_video", 0);
                startActivity (i);
            }
        });

        mbtnExit = (ImageView) findViewById (R.id.button_exit_video);
        mbtnExit.setClickable(true);
        mbtnExit.setOnClickListener (new ImageView.OnClickListener() {
            public void onClick (View v) {
                finish();
            }
        });

        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // The lock is not reference-counted, so the acquire here and the one in the following
        // onResume count as a single hold. One release in onPause drops it, and the release in
        // onDestroy has nothing left to undo.
        wl = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK,"My Tag");
        wl.setReferenceCounted(false);
        wl.acquire();
    }

    private void setSelectedstory() {
        SharedPreferences.Editor editor = getSharedPreferences("userinfo", MODE_PRIVATE).edit();
        editor.putInt("selectedstory_video", 0);
        editor.commit();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Released while paused, so the screen can turn off when another activity is in front.
        wl.release();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Acquired again on every return to the front, including the first onResume right after
        // onCreate.
        wl.acquire();
    }

    @Override
    protected void onDestroy () {
        wl.release();
        super.onDestroy();
    }
}
