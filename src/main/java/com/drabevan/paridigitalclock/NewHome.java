/*
 * Landscape screen that keeps the display on, hides the status bar and paints its root layout
 * black.
 */
package com.drabevan.paridigitalclock;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

public class NewHome extends AppCompatActivity {

    ConstraintLayout root;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Orientation and window flags are requested before setContentView, so the layout is built
        // for a landscape, full-screen window.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_new_home);
        root=findViewById(R.id.layout_root);
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        appearance();
    }

    private void appearance()
    {
        root.setBackgroundColor(getResources().getColor(R.color.black));
    }

}
