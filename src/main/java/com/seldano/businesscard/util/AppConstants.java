package com.seldano.businesscard.util;

import com.seldano.businesscard.R;

public class AppConstants {
    /**
     * Text sticker backgrounds, indexed by EditInfo.textBg (-1 means none).
     */
    public static final int[] textBgs = {R.drawable.text_bg_0, R.drawable.text_bg_1, R.drawable.text_bg_2};
}
