/*
 * Full-screen landscape clock screen with a TextClock for the time, another for the date and a
 * battery text, all styled from AppPrefs. Four seek bars pick the clock font, clock size, date
 * font and date size by table position; each move saves the setting and reapplies the look through
 * appearance(). Tapping the clock toggles the control panel, and the options label opens
 * OptionDialog, whose changes are applied when it is dismissed. A battery receiver registered in
 * onCreate and released in onDestroy keeps the level text current.
 */
package com.drabevan.paridigitalclock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TableLayout;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class Home extends AppCompatActivity {

    TextClock time,tDate;

    TextView txtBattery;

    ConstraintLayout root;

    private SimpleDateFormat dateFormat;
    private Calendar calendar;
    private String date;

    AppPrefs prefs;

    TableLayout tableLayout;
    TextView txtOptions;

    SeekBar seekBar,seekBar2, seekBar3, seekBar4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        prefs=new AppPrefs(Home.this);
        tableLayout=findViewById(R.id.tableLayout);
        root=findViewById(R.id.rootLayout);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        time=findViewById(R.id.txt_time);
        tDate=findViewById(R.id.date);
        txtBattery=findViewById(R.id.txt_battery);
        seekBar=findViewById(R.id.seekBar);
        seekBar2=findViewById(R.id.seekBar2);
        // Maxima are set before getPrevStatus restores progress, because a bar's default maximum
        // of 100 would clamp larger size positions such as 150.
        seekBar.setMax(AppPrefs.fontResource.length-1);
        seekBar2.setMax(AppPrefs.timeSize.length-1);
        seekBar3=findViewById(R.id.seekBar3);
        seekBar3.setMax(AppPrefs.fontResource.length-1);
        seekBar4=findViewById(R.id.seekBar4);
        seekBar4.setMax(AppPrefs.timeSize.length-1);
        // Progress is a position in fontResource; the value saved is the resource id at that
        // position.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                    prefs.setCurrentFont(AppPrefs.fontResource[progress]);
                    appearance();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        seekBar2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                prefs.setCurrentTimeSize(AppPrefs.timeSize[progress]);
                appearance();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        seekBar3.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                prefs.setDateFont(AppPrefs.fontResource[progress]);
                appearance();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        seekBar4.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                prefs.setDateSize(AppPrefs.timeSize[progress]);
                appearance();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleView();
            }
        });

        txtOptions=findViewById(R.id.txt_options);
        txtOptions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showOptionDialog();
            }
        });

        // Listeners are already attached, so restoring each bar's progress writes the same value
        // back and restyles. appearance() still runs afterwards for bars whose saved position is
        // 0, where setProgress changes nothing and fires no callback.
        getPrevStatus();
        appearance();
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so registering delivers the current level
        // at once rather than waiting for the next change.
        registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(batteryReceiver);
        super.onDestroy();
    }

    /**
     * Pushes every stored setting onto the views; setTextSize takes scaled pixels, and fonts are
     * reloaded from their resource ids on each call.
     */
    private void appearance()
    {
        time.setTypeface(ResourcesCompat.getFont(this,prefs.currentFont));
        time.setTextSize(prefs.currentTimeSize);
        time.setGravity(prefs.clockGravity);
        time.setTextColor(Color.parseColor(prefs.clockColor));
        tDate.setVisibility(prefs.dateVisibility);
        tDate.setTypeface(ResourcesCompat.getFont(this,prefs.dateFont));
        tDate.setTextSize(prefs.dateSize);
        tDate.setTextColor(Color.parseColor(prefs.dateColor));
        tDate.setGravity(prefs.dateGravity);
        root.setBackgroundColor(Color.parseColor(prefs.hexColor));
        txtBattery.setVisibility(prefs.batteryVisibility);
    }

    /**
     * Moves each seek bar to the position of its stored value, so the controls match what is
     * shown.
     */
    private void getPrevStatus() {
        //get current font
        seekBar.setProgress(getProgressFromFont(prefs.currentFont));

        //get current time size
        seekBar2.setProgress(getProgressFromSize(prefs.currentTimeSize));

        //get current font date
        seekBar3.setProgress(getProgressFromFont(prefs.dateFont));

        //get current date size
        seekBar4.setProgress(getProgressFromSize(prefs.dateSize));

    }

    /**
     * Runs the task once right away; it then re-posts itself every 1000 ms on the handler, each
     * time formatting the current time as 12-hour hours and minutes with an AM/PM marker.
     */
    private void updateTime() {
        final Handler handler = new Handler();
        Runnable timedTask = new Runnable() {
            @Override
            public void run() {


                calendar = Calendar.getInstance();
                dateFormat = new SimpleDateFormat("hh:mm a");
                date = dateFormat.format(calendar.getTime());
                time.setText(date);
                handler.postDelayed(this, 1000);
            }
        };
        timedTask.run();
    }

    /**
     * Tapping the clock shows or hides the control panel.
     */
    private void toggleView()
    {
        if(tableLayout.getVisibility()==View.VISIBLE){
            tableLayout.setVisibility(View.GONE);
        }else {
            tableLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Linear search that turns a font resource id into a seek bar position; an id not in the table
     * gives 0, the first font.
     */
    private int getProgressFromFont(int font)
    {
        for (int i = 0; i < AppPrefs.fontResource.length; i++) {
            if(AppPrefs.fontResource[i]==font){
                return i;
            }
        }return 0;
    }

    /**
     * An exact float match works because stored sizes come from this table of whole numbers; for
     * example, 100 gives 88, while a size not in the table gives position 0 (size 12).
     */
    private int getProgressFromSize(float size)
    {
        for (int i = 0; i < AppPrefs.timeSize.length; i++) {
            if (AppPrefs.timeSize[i]==size) {
                return i;
            }
        }return 0;
    }

    /**
     * OptionDialog shows itself when built. On dismiss, appearance() picks up its changes, which
     * land in the static AppPrefs fields that this screen's prefs also reads.
     */
    private void showOptionDialog()
    {
       OptionDialog oDialog=new OptionDialog(this);
       oDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
           @Override
           public void onDismiss(DialogInterface dialogInterface) {
               appearance();
           }
       });
    }

    private BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Shows the raw EXTRA_LEVEL value with a percent sign, or 0 when the extra is missing.
            // Levels below 25 are red, 25 to 74 yellow and 75 or more green, so 60 shows yellow.
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            txtBattery.setText(String.valueOf(level) + "%");
            if(level < 25)
                txtBattery.setTextColor(Color.RED);
            else if(level >= 25 && level < 75)
                txtBattery.setTextColor(Color.YELLOW);
            else if(level >= 75)
                txtBattery.setTextColor(Color.GREEN);
        }
    };

    @Override
    public void onBackPressed() {
        if(tableLayout.getVisibility()==View.VISIBLE){
            tableLayout.setVisibility(View.GONE);
        }else {
            super.onBackPressed();
        }
    }

}
