/*
 * Launch screen that loads the saved settings into AppPrefs, opens Home and finishes itself, so
 * Back from Home does not return here.
 */
package com.drabevan.paridigitalclock;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class MainActivity extends AppCompatActivity {

    AppPrefs prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        prefs=new AppPrefs(MainActivity.this);


        startActivity(new Intent(MainActivity.this,Home.class));
        finish();

    }
}
