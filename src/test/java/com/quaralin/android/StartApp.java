/*
 * Launches MainActivity through create, start, resume and visible, and prints each laid-out
 * RecyclerView row as its title followed by the summary text or a checkbox mark. It then prints
 * the summary and button texts and draws the whole window into a PNG.
 */
package com.quaralin.android;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app on Robolectric, the phone here, as a launcher would: mvn -B test -Dtest=StartApp.
 * Prints the screen's rows and texts and saves target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        // visible() attaches the window so that the decor view is measured and laid out. With zero
        // width or height, createBitmap would throw.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class)
                .create().start().resume().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        // getChildCount counts only the rows laid out on screen, not every adapter item.
        for (int i = 0; i < activity.recyclerView.getChildCount(); i++) {
            View row = activity.recyclerView.getChildAt(i);
            TextView summary = row.findViewById(android.R.id.summary);
            CheckBox checkBox = row.findViewById(android.R.id.checkbox);
            // A summary's text wins over a checkbox. A row with neither prints nothing after the
            // colon.
            System.out.println(((TextView) row.findViewById(android.R.id.title)).getText() + ": "
                    + (summary != null ? summary.getText()
                    : checkBox != null ? (checkBox.isChecked() ? "[x]" : "[ ]") : ""));
        }
        System.out.println("Summary: " + activity.summaryView.getText());
        System.out.println("Button: " + activity.extractButton.getText());

        View decor = activity.getWindow().getDecorView();
        // GraphicsMode NATIVE above makes draw produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The path is relative to the working directory, which is the project folder under Maven.
        // FileOutputStream throws if target is missing there.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            // PNG is lossless, so the quality argument 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved to target/screen.png");
    }
}
