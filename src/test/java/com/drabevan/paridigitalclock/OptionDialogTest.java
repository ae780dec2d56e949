/*
 * Drives the options dialog and its colour palette through Home as a user would. Each choice must
 * be written to preferences at once, and Home must apply the stored values when the dialog is
 * dismissed. openOptions reaches the dialog with two taps and takes the newest dialog Robolectric
 * recorded. Each colour button in turn opens a palette dialog, and a tap on one of its swatches
 * stores a colour and closes the palette.
 */
package com.drabevan.paridigitalclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class OptionDialogTest {

    /** Opens the options dialog as a user does: a tap on the time, then on the options text. */
    static OptionDialog openOptions(Home home) {
        home.time.performClick();
        home.txtOptions.performClick();
        // Running posted work on the main looper makes sure the dialog opened by the tap exists
        // before the latest dialog is fetched.
        shadowOf(Looper.getMainLooper()).idle();
        return (OptionDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void optionsShowStoredValuesStoreChangesAndHomeAppliesThemOnClose() {
        Home home = HomeTest.launch();
        OptionDialog dialog = openOptions(home);
        // With nothing stored, the clock position list opens at 4, the date list at 2, and both
        // visibility boxes are checked.
        assertEquals(4, dialog.spinner.getSelectedItemPosition());
        assertEquals(2, dialog.spinner3.getSelectedItemPosition());
        assertTrue(dialog.checkBox.isChecked());
        assertTrue(dialog.checkBox2.isChecked());

        dialog.spinner.setSelection(6);
        dialog.spinner3.setSelection(8);
        // Spinner selections reach their listener through a posted message, so the looper must run
        // before the stored gravity is read; the checkbox changes below take effect at once.
        shadowOf(Looper.getMainLooper()).idle();
        dialog.checkBox.setChecked(false);
        dialog.checkBox2.setChecked(false);
        assertEquals(Gravity.LEFT | Gravity.BOTTOM, HomeTest.store().getInt("clockGravity", 0));
        assertEquals(Gravity.RIGHT | Gravity.BOTTOM, HomeTest.store().getInt("dateGravity", 0));
        assertEquals(View.GONE, HomeTest.store().getInt("dateVisibility", 0));
        assertEquals(View.GONE, HomeTest.store().getInt("batteryVisibility", 0));

        // Home reapplies the settings only once the dismissal is processed, so the view checks
        // come after the idle.
        dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Gravity.LEFT | Gravity.BOTTOM, home.time.getGravity());
        assertEquals(Gravity.RIGHT | Gravity.BOTTOM, home.tDate.getGravity());
        assertEquals(View.GONE, home.tDate.getVisibility());
        assertEquals(View.GONE, home.txtBattery.getVisibility());

        // Reopening the dialog shows the stored position and the unchecked box rather than the
        // defaults.
        OptionDialog again = openOptions(home);
        assertEquals(6, again.spinner.getSelectedItemPosition());
        assertFalse(again.checkBox.isChecked());
    }

    @Test
    public void storedPositionTheListLacksShowsTopLeft() {
        // Gravity.FILL is not an entry in the position list, so the spinner falls back to position
        // 0.
        new AppPrefs(RuntimeEnvironment.getApplication()).setClockGravity(Gravity.FILL);
        OptionDialog dialog = openOptions(HomeTest.launch());
        assertEquals(0, dialog.spinner.getSelectedItemPosition());
    }

    @Test
    public void swatchTapStoresColourClosesPaletteAndHomeShowsIt() {
        Home home = HomeTest.launch();
        OptionDialog options = openOptions(home);
        View[] buttons = {options.btnColor, options.btnClockColor, options.btnDateColor};
        String[] keys = {"hexColor", "clockColor", "dateColor"};
        // Each button uses a different swatch, 13, 14 and 15, so the three colours stay distinct
        // and the final checks can tell which key fed which view.
        for (int i = 0; i < buttons.length; i++) {
            buttons[i].performClick();
            ColorDialog palette = (ColorDialog) ShadowDialog.getLatestDialog();
            assertEquals(31, palette.linearLayout.getChildCount());
            // The palette holds 31 swatches; a tap stores that swatch's entry from
            // AppPrefs.hexColors under the button's key, closes the palette and recolours the
            // button.
            palette.linearLayout.getChildAt(13 + i).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(palette.isShowing());
            assertEquals(AppPrefs.hexColors[13 + i], HomeTest.store().getString(keys[i], null));
            assertEquals(Color.parseColor(AppPrefs.hexColors[13 + i]), ((ColorDrawable) buttons[i].getBackground()).getColor());
        }
        options.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        // hexColor sets the root background, clockColor the time text, and dateColor the date
        // text.
        assertEquals(Color.parseColor(AppPrefs.hexColors[13]), ((ColorDrawable) home.root.getBackground()).getColor());
        assertEquals(Color.parseColor(AppPrefs.hexColors[14]), home.time.getCurrentTextColor());
        assertEquals(Color.parseColor(AppPrefs.hexColors[15]), home.tDate.getCurrentTextColor());
    }

    @Test
    public void paletteClosedWithoutATapKeepsTheColour() {
        new AppPrefs(RuntimeEnvironment.getApplication()).setClockColor("#0050ef");
        OptionDialog options = openOptions(HomeTest.launch());
        options.btnClockColor.performClick();
        // Dismissing the palette with no swatch tapped stores nothing, so the earlier colour and
        // the button background stay as they were.
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("#0050ef", HomeTest.store().getString("clockColor", null));
        assertEquals(Color.parseColor("#0050ef"), ((ColorDrawable) options.btnClockColor.getBackground()).getColor());
    }
}
