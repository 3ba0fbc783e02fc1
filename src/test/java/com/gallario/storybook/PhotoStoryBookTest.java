/*
 * Checks that PhotoStoryBook adds one child to its photos layout for each picture file in the
 * photolab folder, using two copies of the end.png asset.
 */
package com.gallario.storybook;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.LinearLayout;
import org.robolectric.RuntimeEnvironment;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PhotoStoryBookTest {
    @Test
    public void picturesInPhotolabShowOneUnderAnother() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File dir = new File(Util.getPhotolabDir(context));
        // Creates the folder and any missing parents before files are copied into it.
        dir.mkdirs();
        for (String name : new String[] {"a.png", "b.png"}) {
            try (InputStream in = context.getAssets().open("end.png")) {
                // Files.copy throws if the target file already exists.
                Files.copy(in, new File(dir, name).toPath());
            }
        }
        PhotoStoryBook photos = Robolectric.buildActivity(PhotoStoryBook.class).setup().get();
        assertEquals(2, ((LinearLayout) photos.findViewById(R.id.photos)).getChildCount());
    }
}
