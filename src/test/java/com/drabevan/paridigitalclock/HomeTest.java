/*
 * Robolectric tests for the clock's startup and main screen: the launcher activity must start Home
 * and finish, and Home must show time, date and battery with stored settings applied. The helpers
 * launch Home the way the launcher does, read the preferences file the app is expected to write,
 * and deliver battery levels. Tests that check stored values write them through AppPrefs or the
 * seek bars before launching, since Home reads them at setup.
 */
package com.drabevan.paridigitalclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /** Starts the app from its launcher activity and opens the Home it hands to. */
    static Home launch() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Home is built from the very intent MainActivity started, so anything the launcher puts
        // on that intent reaches Home as it would on a device.
        Intent next = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(Home.class, next).setup().get();
    }

    static SharedPreferences store() {
        // The file name must match the one the app writes, because assertions on keys such as
        // currentFont and clockGravity read through this handle.
        return RuntimeEnvironment.getApplication().getSharedPreferences("digital_clock_prefs", Context.MODE_PRIVATE);
    }

    static void sendBattery(int level) {
        Context context = RuntimeEnvironment.getApplication();
        // The broadcast is sticky, so a Home created after this call still gets the last level
        // when it registers, as in the test that sends 50% before launching.
        context.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, level));
        // Running the main looper delivers the broadcast to receivers that are already registered
        // before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void launcherHandsOffToHomeAndFinishes() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(Home.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // After handing off, the launcher finishes, so it does not stay under Home.
        assertTrue(main.isFinishing());
    }

    @Test
    public void homeShowsTimeDateBatteryAndStoredSettings() {
        // The colour is written before launch because Home reads it at creation; the 50% level
        // below is likewise sent before launch and arrives through the sticky broadcast.
        new AppPrefs(RuntimeEnvironment.getApplication()).setClockColor("#e51400");
        sendBattery(50);
        Home home = launch();
        int flags = home.getWindow().getAttributes().flags;
        assertTrue((flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertTrue((flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, home.getRequestedOrientation());
        assertEquals(Color.parseColor("#e51400"), home.time.getCurrentTextColor());
        assertEquals(Gravity.CENTER, home.time.getGravity());
        assertEquals(Gravity.RIGHT | Gravity.TOP, home.tDate.getGravity());
        assertEquals(View.VISIBLE, home.tDate.getVisibility());
        // Level 50 is shown as the bare number plus a percent sign.
        assertEquals("50%", home.txtBattery.getText().toString());
    }

    @Test
    public void batteryColourBands() {
        // Home is built without the launcher's intent, and the controller is kept so the activity
        // can be destroyed later in the test.
        ActivityController<Home> controller = Robolectric.buildActivity(Home.class).setup();
        Home home = controller.get();
        // Each pair is a level and the text colour expected for it, taken at the band edges: 24 is
        // red, 25 and 74 are yellow, and 75 is green, so the bands change at 25 and 75.
        int[][] bands = {{24, Color.RED}, {25, Color.YELLOW}, {74, Color.YELLOW}, {75, Color.GREEN}};
        for (int[] band : bands) {
            sendBattery(band[0]);
            assertEquals(band[0] + "%", home.txtBattery.getText().toString());
            assertEquals(band[1], home.txtBattery.getCurrentTextColor());
        }
        controller.destroy();
        // After destroy, the receiver must no longer update the view: the text stays at the last
        // level shown, 75%, instead of moving to 10%.
        sendBattery(10);
        assertEquals("75%", home.txtBattery.getText().toString());
    }

    @Test
    public void tappingTheTimeTogglesTheTableAndBackClosesIt() {
        Home home = launch();
        // The first tap shows the table, and Back then hides it instead of leaving the activity.
        home.time.performClick();
        assertEquals(View.VISIBLE, home.tableLayout.getVisibility());
        home.onBackPressed();
        assertEquals(View.GONE, home.tableLayout.getVisibility());
        assertFalse(home.isFinishing());
        // Two taps toggle the table on and off again, so Back with the table hidden finishes the
        // activity.
        home.time.performClick();
        home.time.performClick();
        assertEquals(View.GONE, home.tableLayout.getVisibility());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void seekBarsStoreFontsAndSizesAndComeBackOnNextStart() {
        Home home = launch();
        // Each bar stores its choice at once: 24 on the first bar picks R.font.times, 50 on the
        // second gives a 62 sp time, 10 on the third picks R.font.digital, and 3 on the fourth
        // gives a 15 sp date.
        home.seekBar.setProgress(24);
        home.seekBar2.setProgress(50);
        home.seekBar3.setProgress(10);
        home.seekBar4.setProgress(3);
        // Dividing the pixel size by scaledDensity turns it back into sp, and the 0.01 tolerance
        // allows for float rounding.
        assertEquals(62f, home.time.getTextSize() / home.getResources().getDisplayMetrics().scaledDensity, 0.01);
        SharedPreferences sp = store();
        assertEquals(R.font.times, sp.getInt("currentFont", 0));
        assertEquals(62f, sp.getFloat("currentTimeSize", 0), 0);
        assertEquals(R.font.digital, sp.getInt("dateFont", 0));
        assertEquals(15f, sp.getFloat("dateSize", 0), 0);

        // A second launch reads the stored values and must put each bar back at the same progress.
        Home next = launch();
        assertEquals(24, next.seekBar.getProgress());
        assertEquals(50, next.seekBar2.getProgress());
        assertEquals(10, next.seekBar3.getProgress());
        assertEquals(3, next.seekBar4.getProgress());
    }

    @Test
    public void storedSizeOrFontTheTablesLackPutsTheBarsAtTheStart() {
        AppPrefs prefs = new AppPrefs(RuntimeEnvironment.getApplication());
        // 12345 matches none of the fonts the bars offer, so no position is found and the bars
        // fall back to 0.
        prefs.setCurrentFont(12345);
        prefs.setDateFont(12345);
        Home home = launch();
        assertEquals(0, home.seekBar.getProgress());
        assertEquals(0, home.seekBar3.getProgress());
        // The size is set after the first launch, so only the second launch sees it; 300.5 is
        // expected to match no size step, which leaves the size bar at 0.
        prefs.setCurrentTimeSize(300.5f);
        assertEquals(0, launch().seekBar2.getProgress());
    }
}
