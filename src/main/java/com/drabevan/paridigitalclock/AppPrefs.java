/*
 * Holds the clock's display settings in static fields that every instance shares, and mirrors each
 * one to the private SharedPreferences file "digital_clock_prefs". The constructor fills the size
 * table, loads the fonts and reloads every saved value into the statics. Each setter updates one
 * static field and saves it at once. Because the fields are static, a change made through one
 * instance is seen through any other without reloading. The palette, font and gravity arrays are
 * indexed by positions chosen in the UI controls.
 */
package com.drabevan.paridigitalclock;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;

public class AppPrefs {

    Context context;

    SharedPreferences sp;

    /**
     * Palette of hex strings in the form Color.parseColor accepts, offered as color swatches;
     * entry 0 is the default background and entry 1 the default clock and date color.
     */
    public static String[] hexColors={
            "#000000",
            "#FFFFFF",
            "#515151",
            "#a4c400",
            "#60a917",
            "#008a00",
            "#00aba9",
            "#0050ef",
            "#6a00ff",
            "#aa00ff",
            "#f472d0",
            "#d80073",
            "#a20025",
            "#e51400",
            "#fa6800",
            "#f0a30a",
            "#e3c800",
            "#825a2c",
            "#6d8764",
            "#647687",
            "#76608a",
            "#a0522d",
            "#1b5e20",
            "#64dd17",
            "#ffb900",
            "#e74856",
            "#0099bc",
            "#767676",
            "#e81123",
            "#2d7d9a",
            "#647c64"};

    /**
     * Background color of the clock screen, as a hex string.
     */
    public static String hexColor;

    public static String clockColor;

    public static String dateColor;

    /**
     * Lookup table from seek bar position to text size; it stays null until an AppPrefs has been
     * constructed.
     */
    public static float[] timeSize;

    /**
     * Clock text size; the default of 100 sits at table position 88.
     */
    public static float currentTimeSize;

    /**
     * Date text size; the default of 40 sits at table position 28.
     */
    public static float dateSize;

    /**
     * One typeface per fontResource entry, at the same index.
     */
    public Typeface[] typeface;

    public static Typeface cTypeface;

    /**
     * Holds a font resource id, not a position; Home maps it back to a seek bar position.
     */
    public static int currentFont;

    /**
     * Font resource ids in seek bar order, so position i selects fontResource[i].
     */
    public static int[]fontResource={
    R.font.advent_pro_regular,
    R.font.alarm_clock,
    R.font.arial,
    R.font.arialbd,
    R.font.calculator,
    R.font.calibri,
    R.font.calibrib,
    R.font.consola,
    R.font.corbel,
    R.font.digit_2,
    R.font.digital,
    R.font.digital2,
    R.font.digital_dark_system,
    R.font.digital_display,
    R.font.ds_digit_2,
    R.font.exo_regular,
    R.font.exo_semi_bold,
    R.font.jura_regular,
    R.font.jura_semi_bold,
    R.font.open_sans,
    R.font.oswald_light,
    R.font.roboto_regular,
    R.font.roboto_thin,
    R.font.tahoma,
    R.font.times,
    R.font.walkway_expand_bold,
    R.font.write_me
    };

    /**
     * Stores Gravity flags taken from clockGravitys, not an index into it.
     */
    public static int clockGravity;

    public static int dateGravity;

    public static int dateFont;

    /**
     * Holds View.VISIBLE or View.GONE, as written from the option checkboxes.
     */
    public static int dateVisibility;

    public static int batteryVisibility;

    /**
     * Spinner labels; entry i describes clockGravitys[i], so both arrays must keep the same order
     * and length of 9.
     */
    public static String[] gravityTitle={
            "top left",
            "top center",
            "top right",
            "center left",
            "center",
            "center right",
            "bottom left",
            "bottom center",
            "bottom right"
    };

    public static int[] clockGravitys={
            Gravity.LEFT|Gravity.TOP,
            Gravity.CENTER_HORIZONTAL|Gravity.TOP,
            Gravity.RIGHT|Gravity.TOP,
            Gravity.LEFT|Gravity.CENTER_VERTICAL,
            Gravity.CENTER,
            Gravity.RIGHT|Gravity.CENTER_VERTICAL,
            Gravity.LEFT|Gravity.BOTTOM,
            Gravity.CENTER_HORIZONTAL|Gravity.BOTTOM,
            Gravity.RIGHT|Gravity.BOTTOM
    };

    public AppPrefs(Context context)
    {
        this.context = context;
        sp = context.getSharedPreferences("digital_clock_prefs",
                Context.MODE_PRIVATE);
        // Gives 250 positions covering sizes 12 through 261: position i maps to i + 12, so
        // position 88 is 100.
        timeSize = new float[250];

        for (int i = 0; i < timeSize.length; i++) {
            timeSize[i] = i + 12;
        }

        typeface=new Typeface[fontResource.length];

        // Loads every font up front, once per constructed instance.
        for (int i = 0; i < fontResource.length; i++) {
            typeface[i] = ResourcesCompat.getFont(context,fontResource[i]);
        }

        currentTimeSize = sp.getFloat("currentTimeSize", 100);
        dateSize = sp.getFloat("dateSize", 40);
        cTypeface = ResourcesCompat.getFont(context,R.font.digit_2);
        // Stored font ids fall back to the first font when nothing has been saved yet.
        currentFont = sp.getInt("currentFont", fontResource[0]);
        dateFont = sp.getInt("dateFont", fontResource[0]);
        // An id saved by a build whose font ids differ names no font here, so it falls back to the
        // first font.
        boolean currentKnown = false, dateKnown = false;
        for (int i = 0; i < fontResource.length; i++) {
            currentKnown |= fontResource[i] == currentFont;
            dateKnown |= fontResource[i] == dateFont;
        }
        if (!currentKnown) currentFont = fontResource[0];
        if (!dateKnown) dateFont = fontResource[0];
        // Defaults are a centered clock (entry 4), a top-right date (entry 2), a black background,
        // and white clock and date text.
        clockGravity = sp.getInt("clockGravity", clockGravitys[4]);
        dateVisibility = sp.getInt("dateVisibility", View.VISIBLE);
        batteryVisibility = sp.getInt("batteryVisibility", View.VISIBLE);
        hexColor = sp.getString("hexColor", hexColors[0]);
        clockColor = sp.getString("clockColor", hexColors[1]);
        dateColor = sp.getString("dateColor", hexColors[1]);
        dateGravity = sp.getInt("dateGravity", clockGravitys[2]);

    }

    /**
     * Each setter updates the shared static field, then saves it with commit(), which writes
     * synchronously before returning, so an AppPrefs built right afterwards reads the new value.
     */
    public void setCurrentTimeSize(float size)
    {
        this.currentTimeSize=size;
        SharedPreferences.Editor editor=sp.edit();
        editor.putFloat("currentTimeSize",this.currentTimeSize);
        editor.commit();
    }

    public void setCurrentFont(int i)
    {
        this.currentFont=i;
        SharedPreferences.Editor editor=sp.edit();
        editor.putInt("currentFont",this.currentFont);
        editor.commit();
    }

    public void setClockGravity(int i)
    {
        this.clockGravity=i;
        SharedPreferences.Editor editor=sp.edit();
        editor.putInt("clockGravity",this.clockGravity);
        editor.commit();
    }

    public void setDateVisibility(int i)
    {
        this.dateVisibility=i;
        SharedPreferences.Editor editor=sp.edit();
        editor.putInt("dateVisibility",this.dateVisibility);
        editor.commit();
    }

    public void setHexColor(String s)
    {
        this.hexColor=s;
        SharedPreferences.Editor editor=sp.edit();
        editor.putString("hexColor",this.hexColor);
        editor.commit();
    }

    public void setClockColor(String s)
    {
        this.clockColor=s;
        SharedPreferences.Editor editor=sp.edit();
        editor.putString("clockColor",this.clockColor);
        editor.commit();
    }

    public void setDateFont(int i)
    {
        this.dateFont=i;
        SharedPreferences.Editor editor=sp.edit();
        editor.putInt("dateFont",this.dateFont);
        editor.commit();
    }


    public void setDateSize(float size)
    {
        this.dateSize=size;
        SharedPreferences.Editor editor=sp.edit();
        editor.putFloat("dateSize",this.dateSize);
        editor.commit();
    }

    public void setDateColor(String s)
    {
        this.dateColor=s;
        SharedPreferences.Editor editor=sp.edit();
        editor.putString("dateColor",this.dateColor);
        editor.commit();
    }

    public void setDateGravity(int i)
    {
        this.dateGravity=i;
        SharedPreferences.Editor editor=sp.edit();
        editor.putInt("dateGravity",this.dateGravity);
        editor.commit();
    }

    public void setBatteryVisibility(int i)
    {
        this.batteryVisibility=i;
        SharedPreferences.Editor editor=sp.edit();
        editor.putInt("batteryVisibility",this.batteryVisibility);
        editor.commit();
    }



}
