/*
 * Shows the card that was just saved, with the title bar set to the save title and a working back
 * area. BaseActivity.onCreate sets the layout and title bar and then calls initView.
 */
package com.seldano.businesscard.ui.saveSuccess;

import android.graphics.BitmapFactory;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.seldano.businesscard.R;
import com.seldano.businesscard.ui.base.BaseActivity;

/**
 * Shown after a card is saved: the saved image ("image_path"), sized as the editor showed it
 * ("width" x "height"), under the success message.
 */
public class SaveSuccessActivity extends BaseActivity {

    @Override
    public void initView() {
        ImageView cardImage = (ImageView) findViewById(R.id.card_image);
        // Extras default to 0 when absent.
        int width = getIntent().getIntExtra("width", 0);
        int height = getIntent().getIntExtra("height", 0);
        // Both sizes must be positive, or the layout's own size is kept. For example, width 600
        // and height 360 give a 600 x 360 pixel image view.
        if (width > 0 && height > 0) {
            ViewGroup.LayoutParams params = cardImage.getLayoutParams();
            params.width = width;
            params.height = height;
            cardImage.setLayoutParams(params);
        }
        String imagePath = getIntent().getStringExtra("image_path");
        if (imagePath != null) {
            // BitmapFactory.decodeFile returns null when the file can't be decoded, which leaves
            // the view without an image.
            cardImage.setImageBitmap(BitmapFactory.decodeFile(imagePath));
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_save_success;
    }

    @Override
    public String getBarTitle() {
        return getResources().getString(R.string.save);
    }

    @Override
    public boolean isback() {
        // True, so a tap on back_area finishes this screen.
        return true;
    }

    @Override
    public boolean isRight() {
        // The right button is hidden.
        return false;
    }

    @Override
    public boolean isProgress() {
        return false;
    }

    @Override
    public int getDrawableId() {
        // 0 leaves right_btn without an image.
        return 0;
    }
}
