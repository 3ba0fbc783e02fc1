/*
 * Creates the photolab folder under the app's external files directory if it is missing, then
 * shows every decodable image in it, in file name order, stacked in the photos layout. The exit
 * button closes the activity.
 */
package com.gallario.storybook;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.File;
import java.util.Arrays;

/**
 * Shows the pictures of the photolab folder one under another.
 */
public class PhotoStoryBook extends Activity {
    private ImageView mbtnExit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_photo);

        File dir_photolab = new File (Util.getPhotolabDir(this));
        if(!dir_photolab.exists())
            dir_photolab.mkdirs();

        LinearLayout photos = (LinearLayout) findViewById(R.id.photos);
        // listFiles returns null when the path is not a readable directory, in which case no
        // photos are added.
        File[] files = dir_photolab.listFiles();
        if (files != null) {
            // File compares by path, so this sorts by name within the folder.
            Arrays.sort(files);
            for (File file : files) {
                Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
                // decodeFile returns null for files that are not images, and those files are
                // skipped.
                if (bitmap == null)
                    continue;
                ImageView photo = new ImageView(this);
                photo.setAdjustViewBounds(true);
                photo.setImageBitmap(bitmap);
                photos.addView(photo);
            }
        }

        mbtnExit = (ImageView) findViewById (R.id.button_exit_photo);
        mbtnExit.setClickable(true);
        mbtnExit.setOnClickListener (new ImageView.OnClickListener() {
            public void onClick (View v) {
                finish();
            }
        });
    }
}
