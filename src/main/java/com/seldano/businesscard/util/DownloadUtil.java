/*
 * Fetches a URL with one shared OkHttp client and streams the response body into a file, telling a
 * listener about progress, success or failure. get() hands out the single, lazily built instance.
 * download() parses the URL and enqueues an asynchronous call. The callback then copies the body
 * in 8 KB chunks, reports progress after each chunk when the length is known, and reports success
 * only once the file is closed.
 */
package com.seldano.businesscard.util;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a file over HTTP into a given path. The listener is called on OkHttp's background
 * thread, or at once with a failure for a url that is no http(s) address.
 */
public class DownloadUtil {
    private static DownloadUtil downloadUtil;
    private final OkHttpClient okHttpClient = new OkHttpClient();

    /**
     * synchronized stops two threads that call this first at the same moment from each building an
     * instance.
     */
    public static synchronized DownloadUtil get() {
        if (downloadUtil == null) {
            downloadUtil = new DownloadUtil();
        }
        return downloadUtil;
    }

    public void download(String url, final String savePath, final OnDownloadListener listener) {
        // null for a url that is no http(s) address, such as the empty one of a card without a zip
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            listener.onDownloadFailed();
            return;
        }
        Request request = new Request.Builder().url(httpUrl).build();
        // enqueue returns at once, and the outcome arrives later in one of the two callbacks
        // below.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                listener.onDownloadFailed();
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                // try-with-resources closes the body on every path, including the early failure
                // return, which frees the connection.
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        listener.onDownloadFailed();
                        return;
                    }
                    File file = new File(savePath);
                    file.getParentFile().mkdirs();
                    // contentLength is -1 when the server sends no length, and the total > 0 check
                    // then suppresses all progress calls.
                    long total = body.contentLength();
                    long sum = 0;
                    byte[] buffer = new byte[8192];
                    int len;
                    try (InputStream is = body.byteStream(); OutputStream os = new FileOutputStream(file)) {
                        while ((len = is.read(buffer)) != -1) {
                            os.write(buffer, 0, len);
                            sum += len;
                            if (total > 0) {
                                // sum is a long, so sum * 100 cannot overflow before the division.
                                // For example, 4096 of 8192 bytes gives 50, and the last chunk
                                // gives 100 before success is reported.
                                listener.onDownloading((int) (sum * 100 / total));
                            }
                        }
                    }
                    // This runs only after the inner try has closed both streams, so the file is
                    // fully written when the listener hears of it.
                    listener.onDownloadSuccess();
                } catch (IOException e) {
                    // A read or write error part-way through also reports failure, and whatever
                    // was already written stays at savePath.
                    listener.onDownloadFailed();
                }
            }
        });
    }

    public interface OnDownloadListener {
        void onDownloadSuccess();

        void onDownloading(int progress);

        void onDownloadFailed();
    }
}
