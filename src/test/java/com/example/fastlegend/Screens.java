package com.example.fastlegend;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/** What the tests and the launcher read off a screen, and how they follow it to the next. */
final class Screens {

    /**
     * Only static helpers; no instances.
     */
    private Screens() {
    }

    /** The texts of the visible TextViews (buttons and fields among them), in layout order. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // isShown is also false when an ancestor is hidden, so a hidden group contributes nothing,
        // not even its visible-flagged children.
        if (!view.isShown()) {
            return texts;
        }
        // Empty texts are left out, so the list holds only texts a user could read.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts.addAll(texts(group.getChildAt(i)));
            }
        }
        return texts;
    }

    /** Waits for the activity to start another one, and starts that one. */
    static Activity next(Activity from) throws InterruptedException {
        Intent started = ServerTest.started(from);
        return Robolectric.buildActivity(classOf(started), started).setup().get();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            // The intent must name its class explicitly; an intent without a component gives null
            // here and fails.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            // A missing class fails the test as an assertion instead of a checked exception.
            throw new AssertionError(e);
        }
    }
}
