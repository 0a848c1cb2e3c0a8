/*
 * Runs the app end to end and prints what it does. Unless the server property is already set, it
 * launches a Java program as a child process, reads the server address from the first line that
 * program prints, and copies the rest of its output to the console on a daemon thread. It then
 * builds SplashActivity and lets two seconds of main-looper time pass. Next it builds the activity
 * the launcher started, using the same intent, and gives it about three seconds to load. Finally
 * it prints the visible texts and list sizes under that activity's window. The child process is
 * destroyed in the finally block even when a step fails.
 */
package com.jalrodex.xiaopa;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrodex.common.network.HttpConnection;
import com.jalrodex.xiaopa.business.splash.SplashActivity;
import com.jalrodex.xiaopa.util.commonutils.UserConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command, not a test of the suite (surefire leaves it out unless named):
 * starts the API server stand-in of stubs/server (unless -Djalrodex.server names a server), then
 * the app's launcher screen under Robolectric, follows the route it opens and prints what that
 * screen shows. -Dsign=... starts with a logged-in user.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Process server = null;
        // A server process is only started when no address was given on the command line;
        // otherwise server stays null, which the finally block checks.
        if (System.getProperty(HttpConnection.SERVER_PROPERTY) == null) {
            // The java launcher runs the source file directly, with "0" as its only argument;
            // merging stderr into stdout lets the log thread print errors too.
            server = new ProcessBuilder("java", "stubs/server/ApiServer.java", "0").redirectErrorStream(true).start();
            final BufferedReader out = new BufferedReader(new InputStreamReader(server.getInputStream(), "UTF-8"));
            String first = out.readLine();
            say(first);
            System.setProperty(HttpConnection.SERVER_PROPERTY, first.replaceAll(".*(http://[0-9.:]+).*", "$1"));
            Thread log = new Thread(() -> {
                try {
                    for (String line; (line = out.readLine()) != null; ) {
                        say("server: " + line);
                    }
                } catch (Exception ignored) {
                }
            });
            // As a daemon thread, the reader blocked on the child's output does not keep the JVM
            // alive; its loop ends once the stream closes.
            log.setDaemon(true);
            log.start();
        }
        try {
            String sign = System.getProperty("sign");
            // With -Dsign given, user "1" with that sign is stored before the launcher screen is
            // built, so the launcher sees a logged-in user.
            if (sign != null) {
                UserConfig.setUserInfo("1", sign);
            }
            Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            say("started " + splash.getClass().getSimpleName() + (sign == null ? " (no user)" : " (sign " + sign + ")"));
            // Moves the paused main looper's clock two seconds on, running everything posted
            // within that time. The launcher's next screen is read back only after that.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            // Robolectric only records the started activity and does not create it; it is built
            // below from the same intent so that its data reaches it.
            Intent next = shadowOf(splash).getNextStartedActivity();
            say("after 2 s it dispatched " + next.getData() + " -> " + next.getComponent().getClassName()
                    + (splash.isFinishing() ? "; the launcher screen finished" : ""));
            Activity shown = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            // Sleeping between idles lets work done on other threads, such as network replies,
            // post back to the main looper and run; about three seconds in all.
            for (int i = 0; i < 30; i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
            }
            say("shown: " + shown.getClass().getSimpleName() + ", title \"" + shown.getTitle() + "\"");
            dump(shown.getWindow().getDecorView());
        } finally {
            if (server != null) {
                server.destroy();
            }
        }
    }

    /**
     * Walks the view tree depth first. A view that is not shown is skipped together with its whole
     * subtree. It prints each non-empty text and the row count of each list that has an adapter.
     */
    private static void dump(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && !TextUtils.isEmpty(((TextView) view).getText())) {
            say("  text: " + ((TextView) view).getText());
        }
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null) {
            say("  list of " + ((RecyclerView) view).getAdapter().getItemCount() + " rows");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                dump(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static void say(String line) {
        System.out.println("[start] " + line);
    }
}
