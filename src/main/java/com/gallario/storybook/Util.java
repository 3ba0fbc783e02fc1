/*
 * Builds the path of the photolab folder inside the app's external files directory; it does not
 * create the folder.
 */
package com.gallario.storybook;

import android.content.Context;

import java.io.File;

public class Util {
    public static String getPhotolabDir(Context context) {
        return new File(context.getExternalFilesDir(null), "photolab").getPath();
    }
}
