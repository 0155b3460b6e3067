package com.brinezo.paredu;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * The program's start (README): with the backend stand-in running, launches the manifest's launcher
 * activity under Robolectric, follows the screens it opens and prints the one it reaches with its
 * visible texts. Not part of the test run: mvn test -Dtest=Start
 */
public class Start extends AppTestBase {

    @Test
    public void launch() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity screen;
        try {
            screen = Robolectric.buildActivity(
                    Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher)
                    .setup().get();
            while (true) {
                final Activity current = screen;
                final Intent[] next = new Intent[1];
                waitUntil("the screen to settle", new Callable<Boolean>() {
                    long quiet = System.currentTimeMillis() + 3000;
                    @Override
                    public Boolean call() {
                        next[0] = shadowOf(current).getNextStartedActivity();
                        return next[0] != null || System.currentTimeMillis() > quiet;
                    }
                });
                if (next[0] == null) break;
                screen = Robolectric.buildActivity(
                        Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class), next[0])
                        .setup().get();
            }
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        System.out.println("Screen reached: " + screen.getClass().getName());
        for (String text : visibleTexts(screen)) {
            System.out.println("  " + text);
        }
    }
}
