package com.seldano.businesscard.util

import android.graphics.Bitmap
import android.graphics.Canvas
import android.webkit.WebView

/**
 * Draws a WebView's page into a Bitmap.
 */
object HtmlToBitmapUtil {

    interface CaptureListener {
        fun onCaptureComplete(bitmap: Bitmap)
        fun onCaptureFailed(error: String)
    }

    // Waits delayMs (so the page can finish drawing), then draws the WebView at its measured size.
    fun captureWebView(webView: WebView, delayMs: Long, listener: CaptureListener) {
        webView.postDelayed({
            try {
                val width = webView.measuredWidth
                val height = webView.measuredHeight
                if (width <= 0 || height <= 0) {
                    listener.onCaptureFailed("WebView size is ${width}x${height}")
                } else {
                    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                    webView.draw(Canvas(bitmap))
                    listener.onCaptureComplete(bitmap)
                }
            } catch (e: Exception) {
                listener.onCaptureFailed(e.message ?: e.toString())
            }
        }, delayMs)
    }
}
