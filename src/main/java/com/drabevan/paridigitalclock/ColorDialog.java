/*
 * Modal picker that shows one colored button per AppPrefs.hexColors entry and records the tapped
 * color in selectedColor before closing. It shows itself from the constructor, so callers only
 * construct it and attach a dismiss listener to read selectedColor.
 */
package com.drabevan.paridigitalclock;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

public class ColorDialog extends Dialog {

    Context context;

    LinearLayout linearLayout;

    int w,h;

    /**
     * Starts as the caller's current color, so dismissing without tapping a swatch hands back that
     * color unchanged.
     */
    public String selectedColor;

    public ColorDialog(Context context,String presentColorHex) {
        super(context);
        setContentView(R.layout.color_dialog);
        this.context=context;
        this.selectedColor = presentColorHex;
        w= Resources.getSystem().getDisplayMetrics().widthPixels;
        h=Resources.getSystem().getDisplayMetrics().heightPixels;
        linearLayout=findViewById(R.id.linear_list);

        for (int i = 0; i < AppPrefs.hexColors.length; i++) {
            Button button=new Button(context);
            button.setBackgroundColor(Color.parseColor(AppPrefs.hexColors[i]));
            linearLayout.addView(button);
            final int colorIndex=i;
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectedColor = AppPrefs.hexColors[colorIndex];
                    dismiss();
                }
            });
        }


        // Sets the window to half the screen width and the full height, in pixels from the system
        // display metrics.
        getWindow().setLayout(Math.round(w/2),h);
        show();

    }


}
