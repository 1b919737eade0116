package com.seldano.businesscard.ui.base;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.seldano.businesscard.R;

/**
 * Screen base: sets the layout, fills the shared title bar (title, back area, right button,
 * progress) from the subclass answers, binds the views and then calls initView().
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    public abstract int getLayout();

    /**
     * Title bar text; null keeps what the layout (or the subclass) sets.
     */
    public abstract String getBarTitle();

    /**
     * True when a tap on back_area closes the screen.
     */
    public abstract boolean isback();

    public abstract boolean isRight();

    public abstract boolean isProgress();

    /**
     * Image for right_btn; 0 keeps it empty.
     */
    public abstract int getDrawableId();

    public abstract void initView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout());
        initTitleBar();
        // After the title bar listeners, so a subclass binding on the same ids replaces them.
        ButterKnife.bind(this);
        initView();
    }

    private void initTitleBar() {
        TextView titleView = findViewById(R.id.title);
        if (titleView != null && getBarTitle() != null) {
            titleView.setText(getBarTitle());
        }

        ImageView rightBtn = findViewById(R.id.right_btn);
        if (rightBtn != null) {
            rightBtn.setVisibility(isRight() ? View.VISIBLE : View.GONE);
            if (getDrawableId() != 0) {
                rightBtn.setImageResource(getDrawableId());
            }
            rightBtn.setOnClickListener(this);
        }

        View progress = findViewById(R.id.title_progress);
        if (progress != null) {
            progress.setVisibility(isProgress() ? View.VISIBLE : View.GONE);
        }

        View backArea = findViewById(R.id.back_area);
        if (backArea != null) {
            backArea.setOnClickListener(this);
        }
    }

    /**
     * Handles back_area; subclasses call this first and then handle their own ids.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_area && isback()) {
            finish();
        }
    }

    /**
     * Asks for storage read and write when either is not granted yet.
     */
    public void requestPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
        }
    }
}
