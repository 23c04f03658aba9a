package com.example.fastlegend;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The app's start (README): the stub server, then FirstActivity; the splash runs out and the
 * screen it reaches is shown: its visible texts printed and a picture saved as target/screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher extends ServerTest {

    @Test
    public void start() throws Exception {
        Activity splash = Robolectric.buildActivity(FirstActivity.class).setup().get();
        System.out.println("Splash: " + texts(splash));
        Activity screen = Screens.next(splash);
        View root = screen.getWindow().getDecorView();
        // Nothing attaches the decor view to a real window, so it is measured and laid out here at
        // a fixed 480x800; without this it would draw at zero size.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        // Same size as the layout above, so the picture holds the whole screen with no scaling.
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        System.out.println("Texts: " + Screens.texts(root));
        System.out.println("Picture: target/screen.png");
    }
}
