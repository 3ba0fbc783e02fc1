/*
 * Builds the StoryBook main menu, prints its view tree depth first with app id names and texts,
 * then draws the decor view into a bitmap and saves it as a PNG. main runs this one test through
 * JUnitCore and turns the result into the exit code.
 */
package com.gallario.storybook;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.FileOutputStream;
import java.io.OutputStream;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts StoryBook in its host, Robolectric: prints the menu's views with their texts and writes
 * the screen to target/storybook.png. Run by the README's start command, not by surefire.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StoryBookStart {
    public static void main(String[] args) {
        // Set before the run so it is already in place when the Robolectric runner starts.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        System.exit(new JUnitCore().run(StoryBookStart.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        StoryBook menu = Robolectric.buildActivity(StoryBook.class).setup().get();
        View root = menu.getWindow().getDecorView();
        print(root, "");
        // The size comes from the laid-out decor view, and createBitmap throws if either side is
        // 0.
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        // The target folder must exist in the working directory, or FileOutputStream throws.
        try (OutputStream out = new FileOutputStream("target/storybook.png")) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen written to target/storybook.png");
    }

    private static void print(View view, String indent) {
        // Names only ids whose top byte is 0x7f: 0x7f0a0012 >>> 24 gives 0x7f, while framework ids
        // and NO_ID (-1) print no name.
        String id = view.getId() > 0 && (view.getId() >>> 24) == 0x7f ? " " + view.getResources().getResourceEntryName(view.getId()) : "";
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
        }
    }
}
