package com.seldano.businesscard.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.seldano.businesscard.R;
import com.seldano.businesscard.util.SharedPreferencesUtil;

/**
 * First-run guide. However it is closed (the start button or back), the "first_guide_page" key
 * is stored, so MainActivity does not open it again.
 */
public class GuideActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        findViewById(R.id.guide_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void finish() {
        new SharedPreferencesUtil(this).put("first_guide_page", true);
        super.finish();
    }
}
