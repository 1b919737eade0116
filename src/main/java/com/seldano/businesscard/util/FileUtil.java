/*
 * Builds absolute paths under a BusinessCard folder on external storage and does the small file
 * jobs the app needs: reading and writing UTF-8 text, saving bitmaps, deleting, finding a JSON
 * file and unpacking zip archives. Every path getter goes through getDir, so asking for a path
 * also creates its folder. Names for new files come from newName, which joins a timestamp to a
 * process-wide counter. readTextFile and unzipFile share readAll to pull a stream fully into
 * memory.
 */
package com.seldano.businesscard.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * The app's folders under BusinessCard on external storage: card (downloaded and unpacked
 * templates), draft (draft JSON .txt files and their images), save (saved cards), font, cache.
 */
public class FileUtil {
    /**
     * Being atomic, the counter keeps suffixes distinct even when two threads ask for a name in
     * the same millisecond.
     */
    private static final AtomicInteger counter = new AtomicInteger();

    private static String getDir(String name) {
        File dir = new File(new File(Environment.getExternalStorageDirectory(), "BusinessCard"), name);
        // The mkdirs result is not checked, so a folder that cannot be created still yields its
        // path, and the problem only surfaces when a file inside it is opened.
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /**
     * A file name that stays unique within one run, e.g. 20240315_143000_123_7.
     */
    private static String newName() {
        // A new SimpleDateFormat is built per call because that class is not thread-safe, and
        // Locale.US keeps the digits independent of the device locale.
        return new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date()) + "_" + counter.incrementAndGet();
    }

    public static String getDraftPath() {
        return getDir("draft");
    }

    public static String getCacheDir() {
        return getDir("cache");
    }

    public static String getFontPath(String fileName) {
        return new File(getDir("font"), fileName).getAbsolutePath();
    }

    public static String getBusinessCardPath(String fileName) {
        return new File(getDir("card"), fileName).getAbsolutePath();
    }

    /**
     * This builds the same form of path as getBusinessCardPath but does not create the folder
     * itself; unzipFile creates it when it writes the first entry.
     */
    public static String getBusinessCardUnZipDir(String name) {
        return new File(getDir("card"), name).getAbsolutePath();
    }

    public static String getSaveCardImagePath() {
        return new File(getDir("save"), "card_" + newName() + ".jpg").getAbsolutePath();
    }

    public static String getShotPath() {
        return new File(getCacheDir(), "shot_" + newName() + ".jpg").getAbsolutePath();
    }

    public static String createHaibaoDraftImageFile(Context context) {
        return new File(getDraftPath(), "image_" + newName() + ".jpg").getAbsolutePath();
    }

    public static String createDraftJsonFile(Context context) {
        return new File(getDraftPath(), "draft_" + newName() + ".txt").getAbsolutePath();
    }

    /**
     * Returns everything after the last slash, e.g. a/b/card.zip gives card.zip. A string with no
     * slash comes back whole, because lastIndexOf gives -1 and substring(0) is taken.
     */
    public static String getNameFromUrl(String url) {
        return url.substring(url.lastIndexOf('/') + 1);
    }

    /**
     * dot > 0 keeps a name that only starts with a dot, such as .nomedia, whole; card.v2.zip gives
     * card.v2, since only the last extension is cut.
     */
    public static String getFileNameNoEx(String fileName) {
        int dot = fileName.lastIndexOf('.');
        return dot > 0 ? fileName.substring(0, dot) : fileName;
    }

    /**
     * The first .json file directly in dir, or "" when there is none (nothing unpacked yet).
     */
    public static String getJsonFilePath(String dir) {
        // listFiles gives null for a missing path or a non-folder, which falls through to the
        // empty result. Its order is not sorted, so when several .json files exist, which one is
        // returned is unspecified.
        File[] files = new File(dir).listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile() && file.getName().endsWith(".json")) {
                    return file.getAbsolutePath();
                }
            }
        }
        return "";
    }

    /**
     * The whole file as UTF-8 text, or "" when it cannot be read.
     */
    public static String readTextFile(String path) {
        // Any IOException, including a missing file, leads to the empty result, so callers cannot
        // tell a missing file from an empty one.
        try (InputStream in = new FileInputStream(path)) {
            return new String(readAll(in), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }

    /**
     * Replaces any existing content; unlike readTextFile, this method passes errors on to the
     * caller.
     */
    public static void saveJsonToSDCard(String path, String json) throws IOException {
        try (OutputStream out = new FileOutputStream(path)) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * A null path gives false without touching the file system; otherwise the result is false when
     * the file is missing or cannot be removed.
     */
    public static boolean deleteFile(String path) {
        return path != null && new File(path).delete();
    }

    public static void compressBitmapToFile(Bitmap bitmap, String path, Bitmap.CompressFormat format) {
        try (OutputStream out = new FileOutputStream(path)) {
            // PNG output ignores the quality value. Errors are only printed, never thrown, so the
            // caller gets no sign that the write failed.
            bitmap.compress(format, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void unzipFile(String zipPath, String destDir) throws IOException {
        try (ZipInputStream zip = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipPath)))) {
            ZipEntry entry;
            // Each entry is placed under destDir by its stored name. Directory entries only create
            // folders, while file entries make their parent folders first, because an archive may
            // list a file before its folder.
            while ((entry = zip.getNextEntry()) != null) {
                File out = new File(destDir, entry.getName());
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                out.getParentFile().mkdirs();
                try (OutputStream os = new FileOutputStream(out)) {
                    // ZipInputStream signals end of stream at the end of the current entry, so
                    // readAll collects only this entry's bytes; each entry is held whole in memory
                    // before it is written.
                    os.write(readAll(zip));
                }
            }
        }
    }

    /**
     * Reads 8 KB at a time until read returns -1, and hands back everything read as one array.
     */
    private static byte[] readAll(InputStream in) throws IOException {
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toByteArray();
    }
}
