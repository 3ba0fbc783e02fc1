/*
 * Main menu activity. Fifteen story buttons open Category with a zero-based "storytype" extra, and
 * four more buttons open the photo, animation, psycho and video menus, each with "storytype" 31.
 * Each of these nineteen clicks first writes 0 under "selectedstory" in the "userinfo" preferences
 * through setSelectedstory, then starts its target; the exit button only finishes. A
 * non-reference-counted screen-bright wake lock is acquired in onCreate, released in onPause,
 * taken again in onResume and released once more in onDestroy.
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

public class StoryBook extends Activity {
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
    private ImageView mbtnStory12;
    private ImageView mbtnStory13;
    private ImageView mbtnStory14;
    private ImageView mbtnStory15;

    /**
     * These four buttons open separate book menus instead of Category.
     */
    private ImageView mbtnPhoto;
    private ImageView mbtnAnimation;
    private ImageView mbtnPsycho;
    private ImageView mbtnVideo;

    private ImageView mbtnSetting;
    private ImageView mbtnExit;
    // power managed
    PowerManager.WakeLock wl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call; without it each lookup returns null
        // and the setClickable calls below throw NullPointerException.
        setContentView(R.layout.main);

        //  select the story type
        mbtnStory1 = (ImageView) findViewById (R.id.button_story1);
        // setOnClickListener also makes a view clickable, so this call and the listener below
        // agree.
        mbtnStory1.setClickable(true);
        mbtnStory1.setOnClickListener (new ImageView.OnClickListener() {
            public void onClick (View v) {
                // commit in setSelectedstory is synchronous, so "selectedstory" already holds 0
                // when the next activity starts.
                setSelectedstory();
                // Every story button targets Category; only the "storytype" value differs between
                // the blocks.
                Intent i = new Intent (StoryBook.this, Category.class);
                // set extra
                i.putExtra("storytype", 0);
                startActivity (i);
            }
        });

        // Button 2 sends 1.
        mbtnStory2 = (ImageView) findViewById (R.id.button_story2);
        mbtnStory2.setClickable(true);
        mbtnStory2.setOnClickListener (new ImageView.OnClickListener() {
            public void onClick (View v) {
                setSelectedstory();
                Intent i = new Intent (StoryBook.this, Category.class);
                // set extra
                i.putExtra("storytype", 1);
                startActivity (i);
            }
        });


        // Button 3 sends 2.
        mbtnStory3 = (ImageView) findViewById (R.id.button_story3);
        mbtnStory3.setClickable(true);
        mbtnStory3.setOnClickListener (new ImageView.OnClickListener() {
            public void onClick (View v) {
                setSelectedstory();
                Intent i = new Intent (StoryBook.this, Category.class);
                // set extra
                i.putExtra("storytype", 2);
                startActivity (i);
            }
        });

        // Button 4 sends 3. Each listener is its own anonymous class holding a fixed literal, so
        // changing one mapping means editing only that block.
        mbtnStory4 = (ImageView) findViewById (R.id.button_story4);
        mbtnStory4.setClickable(true);
        mbtnStory4.setOnClickListener (new ImageView.OnClickListener() {
            public void onClick (View v) {
                setSelectedstory();
                Intent i = new Intent (StoryBook.this, Category.class);
                // set extra
                i.putExtra("storytype", 3);
                startActivity (i);
            }
        });

        // Button 5 sends 4.
        mbtnStory5 = (ImageView) findViewById (R.id.button_story5);
        mbtnStory5.setClickable(true);
        mbtnStory5.setOnClickListener (new ImageView.OnClickListener() {
            public void onClick (View v) {
                setSelectedstory();
                Intent i = new Intent (StoryBook.this, Category.class);
                // set extra
                i.putExtra("storytype", 4);
                startActivity (i);
            }
        });

        // Button 6 sends 5.
        mbtnStory6 = (ImageView) findViewById (R.id.button_story6);
        mbtnStory6.setClickable(true);
        mbtnStory6.setOnClickListener (new ImageView.OnClickListener() {
            public void onClick (View v) {
                setSelectedstory();
                Intent i = new Intent (StoryBook.this, Category.class);
                // set extra
                i.putExtra("storytype", 5);
                startActivity (i);
            }
        });

        // Button 7 sends 6.
        mbtnStory7 = (ImageView) findViewById (R.id.button_story7);
        mbtnStory7.setClickable(true);
        mbtnStory7.setOnClickListener (new ImageView.OnClickListener() {
            public void onClick (View v) {
                setSelectedstory();
                Intent i = new Intent (StoryBook.this, Category.class);
                // set extra
                i.putExtra("storytype", 6);
                startActivity (i);
            }
        });

        // Button 8 sends 7.
        mbtnStory8 = (ImageView) findViewById (R.id.button_story8);
        mbtnStory8.setClickable(true);
        mbtnStory8.setOnClickListener (new ImageView.OnClickListener() {
            public void onClick (View v) {
                setSelectedstory();
                Intent i = new Intent (StoryBook.this, Category.class);
                // set extra
                i.putExtra("storytype", 7);
                startActivity (i);
            }
        });

        // Button 9 sends 8.
        mbtnStory9 = (ImageView) findViewById (R.id.button_story9);
        mbtnStory9.setClickable(true);
        mbtnStory9.setOnClickListener (new ImageView.OnClickListener() {
            public void onClick (View v) {
                setSelectedstory();
                Intent i = new Intent (StoryBook.this, Category.class);
                // set extra
                i.putExtra("storytype", 8);
                startActivity (i);
            }
        });

        // Button 10 sends 9, the last of the first ten.
        mbtnStory10 = (ImageView) findViewById (R.id.button_story10);
        mbtnStory10.setClickable(true);
        mbtnStory10.setOnClickListener (new ImageView.OnClickListener() {
            public void onClick (View v) {
                setSelectedstory();
                Intent i = new Intent (StoryBook.this, Category.class);
                // set extra
                i.putExtra("storytype", 9);
                startActivity (i);
            }
        });

        // story 11-15
        mbtnStory11 = (ImageView) findViewById (R.id.button_story11);
        // Buttons 11 to 15 continue the same scheme, sending 10 to 14; the layout must contain
        // each of these ids or findViewById returns null here.
        mbtnStory11.setClickable(true);
        mbtnStory11.setOnClickListener (new ImageView.OnClickListener() {
            public void onClick (View v) {
                setSelectedstory();
                Intent i = new Intent (StoryBook.this, Category.class);
                // set extra
                i.putExtra("storytype", 10);
                startActivity (i);
            }
        });

        mbtnStory12 = (ImageView) findViewById (R.id.button_story12);
        mbtnStory12.setClickable(true);
        mbtnStory12.setOnClickListener (new ImageView.OnClickListener() {
            public void onClick (View v) {
                setSelectedstory();
                Intent i = new Intent (StoryBook.this, Category.class);
                // set extra
                i.putExtra("storytype", 11);
                startActivity (i);
            }
        });

        mbtnStory13 = (ImageView) findViewById (R.id.button_story13);
        mbtnStory13.setClickable(true);
        mbtnStory13.setOnClickListener (new ImageView.OnClickListener() {
            public void onClick (View v) {
                setSelectedstory();
                Intent i = new Intent (StoryBook.this, Category.class);
                // set extra
                i.putExtra("storytype", 12);
                startActivity (i);
            }
        });

        mbtnStory14 = (ImageView) findViewById (R.id.button_story14);
        mbtnStory14.setClickable(true);
        mbtnStory14.setOnClickListener (new ImageView.OnClickListener() {
            public void onClick (View v) {
                setSelectedstory();
                Intent i = new Intent (StoryBook.this, Category.class);
                // set extra
                i.putExtra("storytype", 13);
                startActivity (i);
            }
        });

        mbtnStory15 = (ImageView) findViewById (R.id.button_story15);
        mbtnStory15.setClickable(true);
        mbtnStory15.setOnClickListener (new ImageView.OnClickListener() {
            public void onClick (View v) {
                setSelectedstory();
                Intent i = new Intent (StoryBook.this, Category.class);
                // set extra
                i.putExtra("storytype", 14);
                startActivity (i);
            }
        });

        // The photo button sends 31, outside the 0 to 14 range the story buttons use; the
        // animation, psycho and video buttons send the same 31.
        mbtnPhoto = (ImageView) findViewById (R.id.button_photo);
        mbtnPhoto.setClickable(true);
        mbtnPhoto.setOnClickListener (new ImageView.OnClickListener() {
            public void onClick (View v) {
                setSelectedstory();
                // Targets PhotoStoryBook rather than Category.
                Intent i = new Intent (StoryBook.this, PhotoStoryBook.class);
                // set extra
                i.putExtra("storytype", 31);
                startActivity (i);
            }
        });

        mbtnAnimation = (ImageView) findViewById (R.id.button_animation);
        mbtnAnimation.setClickable(true);
        mbtnAnimation.setOnClickListener (new ImageView.OnClickListener() {
            public void onClick (View v) {
                setSelectedstory();
                // Opens AniStoryBook.
                Intent i = new Intent (StoryBook.this, AniStoryBook.class);
                // set extra
                i.putExtra("storytype", 31);
                startActivity (i);
            }
        });

        mbtnPsycho = (ImageView) findViewById (R.id.button_psycho);
        mbtnPsycho.setClickable(true);
        mbtnPsycho.setOnClickListener (new ImageView.OnClickListener() {
            public void onClick (View v) {
                setSelectedstory();
                // Opens PsyStoryBook, whose own buttons write the separate "selectedstory_psy" and
                // "storytype_psy" keys.
                Intent i = new Intent (StoryBook.this, PsyStoryBook.class);
                // set extra
                i.putExtra("storytype", 31);
                startActivity (i);
            }
        });

        mbtnVideo = (ImageView) findViewById (R.id.button_video);
        mbtnVideo.setClickable(true);
        mbtnVideo.setOnClickListener (new ImageView.OnClickListener() {
            public void onClick (View v) {
                setSelectedstory();
                // Opens VideoStoryBook.
                Intent i = new Intent (StoryBook.this, VideoStoryBook.class);
                // set extra
                i.putExtra("storytype", 31);
                startActivity (i);
            }
        });

        // Exit only finishes this activity; onPause then releases the wake lock.
        mbtnExit = (ImageView) findViewById (R.id.button_exit);
        mbtnExit.setClickable(true);
        mbtnExit.setOnClickListener (new ImageView.OnClickListener() {
            public void onClick (View v) {
                // finish leads to onPause and later onDestroy, and both of them release the lock.
                finish();
            }
        });

        // SCREEN_BRIGHT_WAKE_LOCK keeps the screen on at full brightness until released; it is held
        // while the menu is in front, released in onPause and taken again in onResume.
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // The second argument is the tag the system uses to identify this lock.
        wl = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK,"My Tag");
        // With reference counting off, the acquire here and the one in the onResume that follows
        // hold a single lock, and one release frees it.
        wl.setReferenceCounted(false);
        wl.acquire();
    }

    /**
     * Writes a fixed 0 whichever button was pressed, so the "storytype" extra is the only value
     * that differs per button.
     */
    private void setSelectedstory() {
        // stores key-value pairs of data
        SharedPreferences myPrefs =  getSharedPreferences("userinfo", MODE_PRIVATE);
        // easy way to save key-value pairs
        SharedPreferences.Editor editor = myPrefs.edit();
        // save data countainers
        editor.putInt("selectedstory", 0);
        // apply data container to shared preferences
        editor.commit();
    }

    @Override
    protected void onPause() {
        // super.onPause runs first, then the lock is dropped so the screen may dim while another
        // activity is in front.
        super.onPause();
        wl.release();
    }

    @Override
    protected void onResume() {
        // onResume also runs right after onCreate, so acquire is called twice at first start;
        // without reference counting that is still one hold.
        super.onResume();
        wl.acquire();
    }

    @Override
    protected void onSaveInstanceState (Bundle outState) {
        super.onSaveInstanceState(outState);
        // Nothing is added to outState, because every field is rebuilt from the layout in
        // onCreate.
        Log.i(TAG, "GemGame-onSaveInstanceState");
    }

    @Override
    protected void onRestoreInstanceState (Bundle savedInstanceState) {
        // Logs before calling super, the reverse of onSaveInstanceState; neither one touches the
        // bundle's contents.
        Log.i(TAG, "GemGame-onRestoreInstanceState");
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onDestroy () {
        // The lock is not reference counted, so releasing it again after onPause does nothing.
        wl.release();
        // The release happens before super.onDestroy, so the lock is gone before the activity is
        // torn down.
        super.onDestroy();
    }
}
