/*
 * Shows a local HTML card template in a WebView and tests messaging with its script in both
 * directions. A button click turns a sample BusinessCard into JSON with Gson and passes it to the
 * page's receiveMessageFromAndroid function. The page can call back through the object registered
 * as androidBridge, and its text is shown in a TextView. A second button captures the WebView
 * through HtmlToBitmapUtil and shows the bitmap in imageView.
 */
package com.seldano.businesscard

import android.graphics.Bitmap
import android.os.Bundle
import android.util.Log
import android.webkit.JavascriptInterface
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.google.gson.Gson
import com.seldano.businesscard.data.BusinessCard
import com.seldano.businesscard.util.HtmlToBitmapUtil

class TestJSActivity : AppCompatActivity() {
    private lateinit var webView: WebView
    val TAG = "TestJSActivity"
    lateinit var imageView: ImageView
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(R.layout.activity_test_jsactivity)
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }

        webView = findViewById(R.id.webView)
        imageView=findViewById(R.id.imageView)
        // 开启JS
        webView.settings.apply {
            // Script must be on for both evaluateJavascript and the injected bridge to work, and
            // DOM storage lets the page use localStorage.
            javaScriptEnabled = true
            domStorageEnabled = true
            allowFileAccess=true
            allowContentAccess=true
            mixedContentMode=  WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
            javaScriptEnabled = true
        }

        // 给JS提供交互桥接，名字必须是 androidBridge
        webView.addJavascriptInterface(AndroidJsBridge(), "androidBridge")

        // 加载HTML
        webView.loadUrl("file:///android_asset/template_14.html")

        // 发按钮：给JS发消息
        findViewById<Button>(R.id.btnSendToJS).setOnClickListener {
            // The JSON is placed between single quotes in the script string, so the page gets it
            // as a string argument and must parse it itself; the page must already define that
            // function when the button is clicked.
            val cardInfoJson = Gson().toJson(
                BusinessCard(
                    name = "张三",
                    title = "软件工程师",
                    company = "百度股份科技有限公司",
                    tel = "22222222",
                    email = "hello@card.example",
                    address = "北京朝阳区朝阳群众",
                    subtitle = "搜索广播 广告 推广 服务好每一位客户"
                )
            )

            Log.d(TAG, "cardInfoJson:$cardInfoJson")

            // Android 调用 JS 的 函数
            webView.evaluateJavascript("receiveMessageFromAndroid('${cardInfoJson}')", null)

            // This listener is set inside the send handler, so the image button does nothing until
            // send has been clicked once, and each later send click replaces it with a new
            // listener.
            findViewById<Button>(R.id.btnImage).setOnClickListener {
                // The capture waits delayMs, here 1000 ms, before grabbing the page, which gives
                // the script time to draw the data just sent; the result comes back through the
                // listener.
                HtmlToBitmapUtil.captureWebView(
                    webView = webView,  // 传入需要转换的WebView
                    delayMs = 1000,     // 延迟1000ms
                    listener = object : HtmlToBitmapUtil.CaptureListener {
                        override fun onCaptureComplete(bitmap: Bitmap) {
                            imageView.setImageBitmap(bitmap)
                            Log.d(TAG, "cardInfoJson" + bitmap)
                        }

                        override fun onCaptureFailed(error: String) {
                            Toast.makeText(this@TestJSActivity, "转换失败: $error", Toast.LENGTH_SHORT).show()
                        }
                    }
                )


            }
        }
    }



    // JS 调用 Android 桥接类
    inner class AndroidJsBridge {
        @JavascriptInterface
        fun sendMessageToAndroid(msg: String) {
            // @JavascriptInterface methods run on a WebView background thread rather than the main
            // thread, so the TextView update is posted with runOnUiThread.
            runOnUiThread {
                findViewById<TextView>(R.id.tvFromJS).text = "来自JS: $msg"
            }
        }
    }


}
