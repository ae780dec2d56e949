/*
 * Checks NewHome on its own, opened by an explicit intent: it must not be exported, and it must
 * run full screen, keep the screen on, lock to landscape, paint its root black and handle taps on
 * the root.
 */
package com.drabevan.paridigitalclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NewHomeTest {

    @Test
    public void explicitIntentOpensFullScreenBlackLandscape() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, NewHome.class);
        // The manifest entry must mark the activity not exported, which keeps other apps' intents
        // from reaching it; the explicit intent here still opens it from within the app.
        assertFalse(app.getPackageManager().getActivityInfo(intent.getComponent(), 0).exported);
        NewHome home = Robolectric.buildActivity(NewHome.class, intent).setup().get();
        int flags = home.getWindow().getAttributes().flags;
        assertTrue((flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertTrue((flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, home.getRequestedOrientation());
        assertEquals(Color.BLACK, ((ColorDrawable) home.root.getBackground()).getColor());
        // performClick returns true only when a click listener ran, so this shows that a listener
        // is set on the root.
        assertTrue(home.root.performClick());
    }
}
