package com.zenvodex.a4wall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

    Class<?> routeAfterSplash() {
        SplashScreen splash = Robolectric.setupActivity(SplashScreen.class);
        assertNull(shadowOf(splash).getNextStartedActivity());
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertTrue(splash.isFinishing());
        return Steps.started();
    }

    @Test
    public void newPhoneGoesToMainActivityAndFiltersAreCleared() {
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("BHK", 0).edit().putString("BHK", "2").commit();
        app.getSharedPreferences("aafi", 0).edit().putString("aafi", "aafi").commit();

        assertEquals(MainActivity.class, routeAfterSplash());
        assertFalse(app.getSharedPreferences("BHK", 0).contains("BHK"));
        assertFalse(app.getSharedPreferences("aafi", 0).contains("aafi"));
    }

    @Test
    public void verifiedUserGoesToDashBoard() {
        RuntimeEnvironment.getApplication().getSharedPreferences("Verify", 0).edit().putString("Verify", "1").commit();
        assertEquals(DashBoard.class, routeAfterSplash());
    }

    @Test
    public void noNetworkShowsToastAndFinishesAfterFiveSeconds() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        SplashScreen splash = Robolectric.setupActivity(SplashScreen.class);
        assertEquals("No Internet Connection! Try Again", ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertFalse(splash.isFinishing());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
