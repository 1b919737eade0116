package com.seldano.businesscard;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;
import java.util.function.IntFunction;

import cn.bmob.v3.Bmob;
import cn.pedant.SweetAlert.SweetAlertDialog;

/** Waits for work that really runs on other threads (the cloud, downloads, saving) to reach the main looper. */
public final class TestSupport {
    private TestSupport() {
    }

    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets background work that nothing can be polled for run and post its results. */
    public static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Writes dir/store.json with one table of records 1 to n, and returns dir. */
    public static File store(File dir, String table, int n, IntFunction<String> record) throws IOException {
        StringBuilder records = new StringBuilder();
        for (int i = 1; i <= n; i++) {
            records.append(i > 1 ? "," : "").append(record.apply(i));
        }
        Files.write(new File(dir, "store.json").toPath(),
                ("{\"" + table + "\":[" + records + "]}").getBytes(StandardCharsets.UTF_8));
        return dir;
    }

    /** Runs action, which asks the store, while the store is unreadable; returns the error dialog it shows. */
    public static SweetAlertDialog failing(CloudServer server, Runnable action) {
        int shown = ShadowDialog.getShownDialogs().size();
        Bmob.initialize(RuntimeEnvironment.getApplication(), server.url() + "missing/");
        action.run();
        waitFor("error dialog", () -> ShadowDialog.getShownDialogs().size() > shown);
        Bmob.initialize(RuntimeEnvironment.getApplication(), server.url());
        return (SweetAlertDialog) ShadowDialog.getLatestDialog();
    }
}
