/*
 * Shows the activity_abaoutus layout and closes when its imag_xq_back view is tapped, which
 * returns the user to whichever screen opened it.
 */
package com.example.zhou.zgtjhw.allActivity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.example.zhou.zgtjhw.R;

/**
 * About page: the shop's name and how to reach it.
 */
public class AbaoutUs extends AppCompatActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_abaoutus);
        findViewById(R.id.imag_xq_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only finishes; nothing is handed back to the caller.
                finish();
            }
        });
    }
}
