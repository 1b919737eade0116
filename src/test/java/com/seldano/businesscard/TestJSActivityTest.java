/*
 * Robolectric tests of the JavaScript bridge activity. The first checks the loaded asset page,
 * then sends a card into the page and a message back through the bridge. The second checks that
 * the page is copied into the image view only after a send and only once the capture delay has
 * passed. The third checks that a page with zero size gives a failure toast and no image. Every
 * test starts through start(), so work posted during setup has already run.
 */
package com.seldano.businesscard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.seldano.businesscard.data.BusinessCard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class TestJSActivityTest {

    private TestJSActivity start() {
        TestJSActivity activity = Robolectric.buildActivity(TestJSActivity.class).setup().get();
        // idle drains the tasks posted to the main looper during setup, so each test starts from a
        // settled screen.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void sendPassesTheCardToThePageAndShowsItsAnswer() throws Exception {
        TestJSActivity activity = start();
        WebView webView = activity.findViewById(R.id.webView);
        assertEquals("file:///android_asset/template_14.html", shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        // Robolectric's WebView does not run JavaScript, so the asset is read directly to show
        // that the page defines the receiver and calls back through the bridge.
        try (java.util.Scanner page = new java.util.Scanner(activity.getAssets().open("template_14.html"), "UTF-8")) {
            String html = page.useDelimiter("\\A").next();
            assertTrue(html.contains("function receiveMessageFromAndroid(") && html.contains("androidBridge.sendMessageToAndroid("));
        }

        activity.findViewById(R.id.btnSendToJS).performClick();
        String script = shadowOf(webView).getLastEvaluatedJavascript();
        assertTrue(script, script.startsWith("receiveMessageFromAndroid('") && script.endsWith("')"));
        // 27 is the length of receiveMessageFromAndroid(' (25 letters plus the parenthesis and the
        // quote), and the final 2 removes the closing ') so that only the JSON is left.
        BusinessCard card = new Gson().fromJson(script.substring(27, script.length() - 2), BusinessCard.class);
        assertEquals("张三", card.getName());
        assertEquals("百度股份科技有限公司", card.getCompany());

        // the page's answer, as its script sends it through the bridge
        ((TestJSActivity.AndroidJsBridge) shadowOf(webView).getJavascriptInterface("androidBridge"))
                .sendMessageToAndroid("已收到名片：张三");
        // idle runs any update the bridge posted before the text view is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("来自JS: 已收到名片：张三", ((TextView) activity.findViewById(R.id.tvFromJS)).getText().toString());
    }

    @Test
    public void imageCapturesThePageOnlyAfterASendAndTheDelay() {
        TestJSActivity activity = start();
        WebView webView = activity.findViewById(R.id.webView);
        ImageView imageView = activity.findViewById(R.id.imageView);

        activity.findViewById(R.id.btnImage).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(imageView.getDrawable());

        activity.findViewById(R.id.btnSendToJS).performClick();
        activity.findViewById(R.id.btnImage).performClick();
        // Nothing appears after 900 ms but an image does after 1100 ms in total, so the capture
        // delay falls between the two.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        assertNull(imageView.getDrawable());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        BitmapDrawable captured = (BitmapDrawable) imageView.getDrawable();
        // The page needs a real measured size, since zero width or height makes the capture fail,
        // as the next test shows.
        assertTrue(webView.getMeasuredWidth() > 0 && webView.getMeasuredHeight() > 0);
        // The bitmap is drawn at the WebView's measured size, not at some fixed size.
        assertEquals(webView.getMeasuredWidth(), captured.getBitmap().getWidth());
        assertEquals(webView.getMeasuredHeight(), captured.getBitmap().getHeight());
    }

    @Test
    public void captureOfAnUnsizedPageToastsTheFailure() {
        TestJSActivity activity = start();
        WebView webView = activity.findViewById(R.id.webView);
        // a page with no size to draw
        webView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.EXACTLY));

        // The send comes first because, as the previous test shows, a capture without one produces
        // nothing at all.
        activity.findViewById(R.id.btnSendToJS).performClick();
        activity.findViewById(R.id.btnImage).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Only the fixed prefix is checked, so the failure reason shown after it may vary.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("转换失败"));
        // A failed capture leaves the image view without a drawable.
        assertNull(((ImageView) activity.findViewById(R.id.imageView)).getDrawable());
    }
}
