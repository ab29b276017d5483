/*
 * README's start command (not part of the test run): starts the stub server, points the baseUrl
 * preference at it, opens the launcher under Robolectric and prints each screen it leads to, with
 * its visible texts.
 */
package com.rentevik.bg;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

public class AppStart extends AppTest {

    @Test
    public void start() {
        Activity screen = launch();
        print(screen);
        Intent next;
        // Each screen is built from the intent that started it, so its extras arrive. The walk
        // ends once no new screen starts within one wait.
        while ((next = waitForNextScreen()) != null) {
            screen = Robolectric.buildActivity(screenClass(next), next).setup().get();
            print(screen);
        }
    }

    private static Intent waitForNextScreen() {
        // Up to 100 rounds, each advancing the looper clock by 50 ms and then sleeping 20 ms. That
        // gives about 5 s of app time before giving up.
        for (int i = 0; i < 100; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) return next;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the walk the same way a quiet screen does.
                return null;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static Class<Activity> screenClass(Intent intent) {
        try {
            // The intent must name its component explicitly, or getComponent returns null here.
            return (Class<Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void print(Activity screen) {
        StringBuilder texts = new StringBuilder();
        collect(screen.getWindow().getDecorView(), texts);
        // Prints for example "SCREEN UserLoginActivity: [text] [hint]" on a single line.
        System.out.println("SCREEN " + screen.getClass().getSimpleName() + ":" + texts);
    }

    private static void collect(View view, StringBuilder texts) {
        // A view that is not visible is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty field shows its hint instead, so blank inputs are still listed.
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) texts.append(" [").append(shown).append(']');
        }
        if (view instanceof ViewGroup) {
            // Depth-first in child order, so texts print in layout order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
