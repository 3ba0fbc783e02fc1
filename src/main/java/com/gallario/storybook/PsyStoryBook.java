/*
 * Menu activity for the psy story set. It makes sure the photolab directory exists, then wires two
 * buttons that each open PsyCategory with a "storytype_psy" extra of 0 or 1, and an exit button
 * that finishes the activity. Before each launch, setSelectedstory writes 0 under
 * "selectedstory_psy" in the "userinfo" preferences. A screen-bright wake lock is taken in
 * onCreate and then follows the pause and resume cycle.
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

public class PsyStoryBook extends Activity {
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
    private ImageView mbtnSetting;
    private ImageView mbtnExit;
    // power managed
    PowerManager.WakeLock wl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_psy);

        // make photolab dir
        File dir_photolab = new File (Util.getPhotolabDir(this));
        // mkdirs also creates any missing parent directories of the photolab path, and the exists
        // check skips the call once the folder is there.
        if(!dir_photolab.exists())
            dir_photolab.mkdirs();

        //  select the story type
        mbtnStory1 = (ImageView) findViewById (R.id.button_story1_psy);
        mbtnStory1.setClickable(true);
        mbtnStory1.setOnClickListener (new ImageView.OnClickListener() {
            public void onClick (View v) {
                // setSelectedstory runs before startActivity, so the stored value is already 0
                // when the next activity starts.
                setSelectedstory();
                Intent i = new Intent (PsyStoryBook.this, PsyCategory.class);
                // set extra
                i.putExtra("storytype_psy", 0);
                startActivity (i);
            }
        });

        mbtnStory2 = (ImageView) findViewById (R.id.button_story2_psy);
        mbtnStory2.setClickable(true);
        mbtnStory2.setOnClickListener (new ImageView.OnClickListener() {
            public void onClick (View v) {
                setSelectedstory();
                Intent i = new Intent (PsyStoryBook.this, PsyCategory.class);
                // set extra
                i.putExtra("storytype_psy", 1);
                startActivity (i);
            }
        });

        mbtnExit = (ImageView) findViewById (R.id.button_exit_psy);
        mbtnExit.setClickable(true);
        mbtnExit.setOnClickListener (new ImageView.OnClickListener() {
            public void onClick (View v) {
                finish();
            }
        });

        // The wake lock keeps the screen bright while this activity is in front; it is released in
        // onPause and taken again in onResume.
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        wl = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK,"My Tag");
        // Without reference counting, one release frees the lock however many acquire calls came
        // before it. So the acquire here and the one in the first onResume do not need two
        // releases.
        wl.setReferenceCounted(false);
        wl.acquire();
    }

    /**
     * The _psy suffix keeps this key apart from the "selectedstory" key that StoryBook writes to
     * the same "userinfo" file. commit writes synchronously, so the value is stored before the
     * caller goes on to startActivity.
     */
    private void setSelectedstory() {
        // stores key-value pairs of data
        SharedPreferences myPrefs =  getSharedPreferences("userinfo", MODE_PRIVATE);
        // easy way to save key-value pairs
        SharedPreferences.Editor editor = myPrefs.edit();
        // save data countainers
        editor.putInt("selectedstory_psy", 0);
        // apply data container to shared preferences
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
    protected void onSaveInstanceState (Bundle outState) {
        super.onSaveInstanceState(outState);
        Log.i(TAG, "GemGame-onSaveInstanceState");
    }

    @Override
    protected void onRestoreInstanceState (Bundle savedInstanceState) {
        Log.i(TAG, "GemGame-onRestoreInstanceState");
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onDestroy () {
        // The lock is not reference counted, so releasing it again after onPause does nothing.
        wl.release();
        super.onDestroy();
    }
}
