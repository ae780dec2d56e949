/*
 * Quick-settings dialog for clock and date placement, date and battery visibility, and the
 * background, clock and date colors. It builds its own AppPrefs, wires listeners that save each
 * change at once, then restores the stored values into the controls and shows itself from the
 * constructor. Saved values go to the static AppPrefs fields, so the caller can restyle from its
 * own AppPrefs in a dismiss listener.
 */
package com.drabevan.paridigitalclock;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Spinner;

public class OptionDialog extends Dialog {

    Context context;

    Spinner spinner,spinner3;

    CheckBox checkBox,checkBox2;

    Button btnColor,btnClockColor,btnDateColor;

    /**
     * Two adapters over the same gravity labels, one for each spinner.
     */
    ArrayAdapter<String> adapter, adapter3;

    AppPrefs prefs;

    /**
     * Screen size in pixels from the system display metrics, used to size the window.
     */
    int w,h;

    public OptionDialog(Context context) {
        super(context);
        this.context=context;
        setContentView(R.layout.quick_setting_layout);

        w= Resources.getSystem().getDisplayMetrics().widthPixels;
        h=Resources.getSystem().getDisplayMetrics().heightPixels;
        setCancelable(true);
        prefs=new AppPrefs(context);
        btnColor=findViewById(R.id.btn_color);
        btnClockColor=findViewById(R.id.btn_clock_color);
        btnDateColor=findViewById(R.id.btn_date_color);
        adapter=new ArrayAdapter<>(context,android.R.layout.simple_list_item_1,AppPrefs.gravityTitle);
        adapter3=new ArrayAdapter<>(context,android.R.layout.simple_list_item_1,AppPrefs.gravityTitle);
        spinner=findViewById(R.id.spinner);
        spinner3=findViewById(R.id.spinner3);
        spinner.setAdapter(adapter);
        spinner3.setAdapter(adapter3);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Spinner position i maps to clockGravitys[i], which matches the label
                // gravityTitle[i].
                prefs.setClockGravity(AppPrefs.clockGravitys[i]);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spinner3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                prefs.setDateGravity(AppPrefs.clockGravitys[i]);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        checkBox=findViewById(R.id.checkBox);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Checked shows the date; unchecked uses GONE, so the view takes no layout space.
                if(b){
                    prefs.setDateVisibility(View.VISIBLE);
                }else {
                    prefs.setDateVisibility(View.GONE);
                }
            }
        });

        checkBox2=findViewById(R.id.checkBox2);
        checkBox2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b){
                    prefs.setBatteryVisibility(View.VISIBLE);
                }else {
                    prefs.setBatteryVisibility(View.GONE);
                }
            }
        });

        btnColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker is seeded with the current background color. When it closes, the
                // chosen hex is saved and painted on this button; a picker closed without a choice
                // saves the same color again.
                final ColorDialog cDialog=new ColorDialog(context,prefs.hexColor);
                cDialog.setOnDismissListener(new OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        String hex=cDialog.selectedColor;
                        prefs.setHexColor(hex);
                        btnColor.setBackgroundColor(Color.parseColor(hex));
                    }
                });
            }
        });

        btnClockColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final ColorDialog cDialog=new ColorDialog(context,prefs.clockColor);
                cDialog.setOnDismissListener(new OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        String hex=cDialog.selectedColor;
                        prefs.setClockColor(hex);
                        btnClockColor.setBackgroundColor(Color.parseColor(hex));
                    }
                });
            }
        });

        btnDateColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final ColorDialog cDialog=new ColorDialog(context,prefs.dateColor);
                cDialog.setOnDismissListener(new OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        String hex=cDialog.selectedColor;
                        prefs.setDateColor(hex);
                        btnDateColor.setBackgroundColor(Color.parseColor(hex));
                    }
                });
            }
        });

        // Makes the window 50 pixels smaller than the screen in each direction.
        getWindow().setLayout(Math.round(w-50),Math.round(h-50));
        // Runs after the listeners are attached, so restoring a checkbox whose state changes saves
        // the same visibility back through its listener.
        getPrevStatus();
        show();
    }

    private void getPrevStatus()
    {

        spinner.setSelection(getSelectionFromGravity(prefs.clockGravity));
        spinner3.setSelection(getSelectionFromGravity(prefs.dateGravity));

        if(prefs.dateVisibility==View.VISIBLE){
            checkBox.setChecked(true);
        }else {
            checkBox.setChecked(false);
        }

        if(prefs.batteryVisibility==View.VISIBLE){
            checkBox2.setChecked(true);
        }else {
            checkBox2.setChecked(false);
        }

        btnColor.setBackgroundColor(Color.parseColor(prefs.hexColor));
        btnClockColor.setBackgroundColor(Color.parseColor(prefs.clockColor));
        btnDateColor.setBackgroundColor(Color.parseColor(prefs.dateColor));
    }

    /**
     * Reverses the spinner mapping by returning the position of a gravity in clockGravitys;
     * Gravity.CENTER gives 4, and an unknown value gives 0 (top left).
     */
    private int getSelectionFromGravity(int gravity)
    {
        for (int j = 0; j < AppPrefs.clockGravitys.length; j++) {
            if(gravity==AppPrefs.clockGravitys[j]){
                return j;
            }
        }return 0;
    }
}
