/*
 * Screen whose body is a WebView. The overrides give BaseActivity the activity_html layout and the
 * help string as its title, whatever page is shown.
 */
package com.seldano.businesscard.ui.activity;

import android.webkit.WebView;

import com.seldano.businesscard.R;
import com.seldano.businesscard.ui.base.BaseActivity;

/**
 * Shows a local HTML page in a WebView; with "from" = "from_help" it is the help page.
 */
public class HtmlActivity extends BaseActivity {

    @Override
    public void initView() {
        WebView webView = (WebView) findViewById(R.id.web_view);
        // Only the value from_help loads a page. Any other value, or a missing extra, leaves the
        // WebView empty. Calling equals on the literal also copes with a null extra.
        if ("from_help".equals(getIntent().getStringExtra("from"))) {
            webView.loadUrl("file:///android_asset/help.html");
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_html;
    }

    @Override
    public String getBarTitle() {
        return getResources().getString(R.string.help);
    }

    @Override
    public boolean isback() {
        return true;
    }

    @Override
    public boolean isRight() {
        return false;
    }

    @Override
    public boolean isProgress() {
        return false;
    }

    @Override
    public int getDrawableId() {
        return 0;
    }
}
