/*
 * Starts the splash activity on Robolectric's paused main looper and advances its clock by hand.
 * It does this once with no stored user, then again after storing a user id and sign. Each run
 * checks that no activity starts before the delay runs out and that the right screen's intent
 * fires once it has.
 */
package com.jalrodex.xiaopa.business.splash;

import android.content.Intent;
import android.os.Looper;

import com.jalrodex.xiaopa.business.login.login.LoginActivity;
import com.jalrodex.xiaopa.business.main.MainActivity;
import com.jalrodex.xiaopa.util.commonutils.UserConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The launcher screen routes after two seconds, to the screen registered for the route: login
 * without a sign, else main; then it finishes.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * Advances 1900 ms and then 200 ms more, so the routing delay must fall after 1.9 s and by 2.1
     * s. The method returns the intent started by that time.
     */
    private static Intent routeAfterStart() {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        // Fails if the splash starts anything before the 1900 ms mark, for example if the delay
        // were shortened.
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(activity.isFinishing());
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void opensLoginWithoutSignAndMainWithOne() {
        Intent login = routeAfterStart();
        assertEquals("jalrodex://login", login.getDataString());
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

        // Storing a user and sign before the second start flips the route from login to main. Only
        // this call differs between the two runs.
        UserConfig.setUserInfo("7", "sign-7");
        Intent main = routeAfterStart();
        assertEquals("jalrodex://main", main.getDataString());
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
    }
}
