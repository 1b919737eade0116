/*
 * Robolectric tests of the TemplateDetailActivity card editor. A CloudServer serving `stubs/cloud`
 * runs for each test. open and start launch the activity into `a`. The helpers collect the
 * StickerView children of mPhotoEditorView, tap views and let posted work run, pick DialogPlus
 * grid items, and replay the picker and crop results. The tests cover loading a template zip,
 * choosing stickers, the text dialog, text and image tools, icons, backgrounds and the help page.
 */
package com.seldano.businesscard.ui.templateDetail;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldano.businesscard.CloudServer;
import com.seldano.businesscard.R;
import com.seldano.businesscard.TestSupport;
import com.seldano.businesscard.sticker.view.StickerImageView;
import com.seldano.businesscard.sticker.view.StickerView;
import com.seldano.businesscard.ui.activity.HtmlActivity;
import com.seldano.businesscard.util.FileUtil;
import com.seldano.businesscard.util.SharedPreferencesUtil;
import com.yalantis.ucrop.UCrop;
import com.zhihu.matisse.Matisse;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TemplateDetailActivityTest {
    /**
     * A base URL that no test server answers. A card opened from it must come from files already
     * on disk.
     */
    private static final String NO_SERVER = "http://127.0.0.1:1/files/";
    /**
     * The same zip the server hands out. Some tests unzip it themselves to set up the local card
     * folder.
     */
    private static final File CARD = new File("stubs/cloud/files/card_hor.zip");
    private CloudServer server;
    /**
     * Replaced on each start call. In the parse-error loop, each pass checks the activity from its
     * own open.
     */
    private TemplateDetailActivity a;

    @Before
    public void setUp() throws Exception {
        server = CloudServer.start(new File("stubs/cloud"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opens the editor with the extras TemplateAdapter.toTemplateDetail sends. */
    private void open(String zipUrl) {
        start(new Intent().putExtra("from", "from_template").putExtra("title", "商务简约")
                .putExtra("isvip", false).putExtra("card_zip_url", zipUrl).putExtra("isVertical", false));
    }

    private void start(Intent extras) {
        // An explicit component plus the caller's extras, the same shape a real launch from the
        // template list has.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TemplateDetailActivity.class).putExtras(extras);
        a = Robolectric.buildActivity(TemplateDetailActivity.class, intent).setup().get();
    }

    private void openCard() {
        open(server.url() + "files/card_hor.zip");
        // The served card has two views, so the wait ends once both stickers are placed.
        TestSupport.waitFor("stickers", () -> stickers().size() == 2);
    }

    private List<StickerView> stickers() {
        List<StickerView> out = new ArrayList<>();
        // Only StickerView children count. mPhotoEditorView also holds the background source and,
        // after a text edit, a plain TextView twin. Children keep the order they were added in, so
        // last() is the newest sticker.
        for (int i = 0; i < a.mPhotoEditorView.getChildCount(); i++) {
            if (a.mPhotoEditorView.getChildAt(i) instanceof StickerView) {
                out.add((StickerView) a.mPhotoEditorView.getChildAt(i));
            }
        }
        return out;
    }

    private StickerView last() {
        return stickers().get(stickers().size() - 1);
    }

    private void click(int id) {
        a.findViewById(id).performClick();
        // The 50 ms settle lets work posted by the click run before assertions.
        TestSupport.settle(50);
    }

    private static String text(StickerView sticker) {
        return ((TextView) sticker.getMainView()).getText().toString();
    }

    private static Bitmap bitmap(View imageView) {
        return ((BitmapDrawable) ((ImageView) imageView).getDrawable()).getBitmap();
    }

    private boolean shown(int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Taps an item of the DialogPlus grid shown over the editor. */
    private void pickGridItem(int position) {
        ((GridView) a.findViewById(com.orhanobut.dialogplus.R.id.dialogplus_list)).performItemClick(null, position, position);
        // The grid is clicked with a null view, and the position doubles as the id.
        TestSupport.settle(50);
    }

    private IntentForResult started(int requestCode) {
        // Takes the next started-for-result intent off the queue and checks its request code. Each
        // intent is read once.
        IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(requestCode, started.requestCode);
        return started;
    }

    /** Plays the host's picker and crop screens: the file comes back picked, then "cropped" unchanged. */
    private void pickAndCrop(IntentForResult pick, File picked, int cropRequest) throws Exception {
        // Answers the picker with the Matisse selection-path extra holding the one chosen file.
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                Matisse.EXTRA_RESULT_SELECTION_PATH, new ArrayList<>(List.of(picked.getPath()))));
        TestSupport.waitFor("crop screen", () -> shadowOf(a).peekNextStartedActivityForResult() != null);
        IntentForResult crop = started(cropRequest);
        // The crop screen is told where to write, so the copy below fills that output with the
        // picked file before the crop result returns it.
        Uri output = crop.intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        Files.copy(picked.toPath(), new File(output.getPath()).toPath());
        shadowOf(a).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
        TestSupport.settle(100);
    }

    @Test
    public void templateIsDownloadedUnzippedAndPlacedScaledToTheScreen() {
        openCard();
        // card.json: bg 1000x600; "张三" centred at (300,200), 400x90; logo centred at (820,420), 160x160
        int width = a.getResources().getDisplayMetrics().widthPixels - 30;
        float scale = width / 1000f;
        assertEquals(width, a.mPhotoEditorView.getLayoutParams().width);
        assertEquals(1000, bitmap(a.mPhotoEditorView.getSource()).getWidth());
        StickerView name = stickers().get(0);
        StickerView logo = stickers().get(1);
        assertEquals("张三", text(name));
        assertEquals(100 * scale, name.getX(), 0.5f);
        assertTrue(logo instanceof StickerImageView);
        assertEquals(740 * scale, logo.getX(), 0.5f);
        // Freshly placed stickers start unselected, so neither can move.
        assertFalse(name.isCanMove() || logo.isCanMove());
        // a new user gets the guide overlay on the first text sticker
        assertEquals(a.getString(R.string.click_add_text), ((TextView) a.findViewById(R.id.toast)).getText().toString());
    }

    @Test
    public void unzippedCardIsReusedWithoutDownloading() throws Exception {
        // The folder named after the card already holds the unzipped files. With NO_SERVER as the
        // host, the stickers can only come from there, and no zip is written to the card path.
        FileUtil.unzipFile(CARD.getPath(), FileUtil.getBusinessCardUnZipDir("card_hor"));
        open(NO_SERVER + "card_hor.zip");
        TestSupport.waitFor("stickers", () -> stickers().size() == 2);
        assertFalse(new File(FileUtil.getBusinessCardPath("card_hor.zip")).exists());
    }

    @Test
    public void templateWithoutZipOpensTheEditorWithNothingToPlace() {
        // An empty zip URL leaves the editor open with no stickers.
        open("");
        TestSupport.settle(100);
        assertFalse(a.isFinishing());
        assertTrue(stickers().isEmpty());
    }

    @Test
    public void cardWithoutViewsOrBackgroundShowsParseErrorAndCloses() throws Exception {
        // no_views has a card.json with only makeUrl. no_bg is the full card with bg.png removed.
        // Each must show the parse-error toast and finish the activity.
        File noViews = new File(FileUtil.getBusinessCardUnZipDir("no_views"), "card.json");
        noViews.getParentFile().mkdirs();
        Files.write(noViews.toPath(), "{\"makeUrl\":\"bg.png\"}".getBytes());
        File noBg = new File(FileUtil.getBusinessCardUnZipDir("no_bg"));
        FileUtil.unzipFile(CARD.getPath(), noBg.getPath());
        assertTrue(new File(noBg, "bg.png").delete());
        for (String name : new String[]{"no_views", "no_bg"}) {
            // Clears earlier toasts so the check reads this pass's toast.
            ShadowToast.reset();
            open(NO_SERVER + name + ".zip");
            TestSupport.settle(100);
            assertEquals(a.getString(R.string.toast_parse_error), ShadowToast.getTextOfLatestToast());
            assertTrue(a.isFinishing());
        }
    }

    @Test
    public void tapSelectsOneStickerAndButtonsDoNothingWithoutSelection() {
        openCard();
        StickerView name = stickers().get(0);
        StickerView logo = stickers().get(1);
        // Tapping a sticker selects it and shows the tool row for its type. Tapping the other
        // sticker moves the selection, and tapping the background clears it and brings back the
        // all-tools row.
        name.performClick();
        assertTrue(name.isCanMove());
        assertTrue(shown(R.id.text_operation) && !shown(R.id.all_operation) && !shown(R.id.image_operation));

        logo.performClick();
        assertTrue(logo.isCanMove() && !name.isCanMove());
        assertTrue(shown(R.id.image_operation) && !shown(R.id.text_operation));

        a.mPhotoEditorView.getSource().performClick();
        assertFalse(logo.isCanMove() || name.isCanMove());
        assertTrue(shown(R.id.all_operation) && !shown(R.id.image_operation));

        // These values are recorded with nothing selected. The tool taps that follow must leave
        // the position, width, colour and sticker count unchanged, and open no dialog.
        float y = name.getY();
        int width = logo.getLayoutParams().width;
        int color = ((TextView) name.getMainView()).getCurrentTextColor();
        for (int id : new int[]{R.id.move_top, R.id.image_big, R.id.text_copy, R.id.text_delete, R.id.text_edit}) {
            click(id);
        }
        click(R.id.text_color);
        pickGridItem(3);
        assertEquals(2, stickers().size());
        assertEquals(y, name.getY(), 0f);
        assertEquals(width, logo.getLayoutParams().width);
        assertEquals(color, ((TextView) name.getMainView()).getCurrentTextColor());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void addAndEditTextThroughTheDialog() {
        openCard();
        click(R.id.add_text);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Confirming an empty field only shows a toast and keeps the dialog open.
        dialog.findViewById(R.id.dialog_confirm).performClick();
        assertEquals(a.getString(R.string.please_input_content), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.edit_text)).setText("李四");
        dialog.findViewById(R.id.dialog_confirm).performClick();
        // The new text sticker is added as the last child, comes in selected, and shows the text
        // tools.
        TestSupport.waitFor("new text", () -> stickers().size() == 3);
        assertFalse(dialog.isShowing());
        assertEquals("李四", text(last()));
        assertTrue(last().isCanMove() && shown(R.id.text_operation));

        click(R.id.text_edit);
        dialog = ShadowDialog.getLatestDialog();
        EditText field = dialog.findViewById(R.id.edit_text);
        // The edit dialog opens filled with the sticker's current text.
        assertEquals("李四", field.getText().toString());
        field.setText("王五");
        dialog.findViewById(R.id.dialog_confirm).performClick();
        TestSupport.settle(100);
        assertEquals("王五", text(last()));

        // a template's text, shown scaled to the screen, still fits its box after a longer edit
        StickerView name = stickers().get(0);
        name.performClick();
        click(R.id.text_edit);
        dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_text)).setText("Zhang Sanfeng");
        dialog.findViewById(R.id.dialog_confirm).performClick();
        TestSupport.settle(100);
        TextView edited = (TextView) name.getMainView();
        // The edited text's lines, times the line height, must fit in the view's height.
        assertTrue(edited.getLineCount() * edited.getLineHeight() <= edited.getHeight());
        // the box was measured by a hidden twin, which legacy graphics sizes without the text
        // size: it must measure at the shown size
        TextView twin = (TextView) a.mPhotoEditorView.getChildAt(a.mPhotoEditorView.getChildCount() - 1);
        assertEquals("Zhang Sanfeng", twin.getText().toString());
        assertEquals(edited.getTextSize(), twin.getTextSize(), 0f);
    }

    @Test
    public void textToolsCopyMoveColourSizeFontAndDelete() throws Exception {
        openCard();
        StickerView name = stickers().get(0);
        name.performClick();
        click(R.id.text_copy);
        // Copying adds a third sticker with the same text.
        assertEquals(3, stickers().size());
        assertEquals("张三", text(last()));

        name.performClick();
        click(R.id.text_move);
        assertTrue(shown(R.id.text_move_all));
        float x = name.getX();
        // The move panel's right button increases x.
        click(R.id.move_right);
        assertTrue(name.getX() > x);

        TextView textView = (TextView) name.getMainView();
        click(R.id.text_color);
        pickGridItem(3);
        // Colour item 3 sets the text colour to `ColorGridAdapter.colorsBG[3]` and stores tag 3 in
        // the sticker's edit info.
        assertEquals(a.getColor(ColorGridAdapter.colorsBG[3]), textView.getCurrentTextColor());
        assertEquals(3, name.getViewInfo().getEditInfo().getCurrentTextColorTag());

        click(R.id.text_size);
        pickGridItem(7);
        // Size item 7 is `SizeGridAdapter.sizes[7]` in sp. Times scaledDensity, it gives the
        // expected pixel size.
        float px = SizeGridAdapter.sizes[7] * a.getResources().getDisplayMetrics().scaledDensity;
        assertEquals(px, textView.getTextSize(), 0.5f);

        File font = new File(FileUtil.getFontPath("mono.ttf"));
        Files.copy(new File("stubs/cloud/files/font_mono_oblique.ttf").toPath(), font.toPath());
        // The font is read from the `current_font_using` preference. The font screen's result
        // carries no data, only RESULT_OK.
        new SharedPreferencesUtil(a).put("current_font_using", font.getPath());
        Object before = textView.getTypeface();
        click(R.id.text_font);
        shadowOf(a).receiveResult(started(1).intent, Activity.RESULT_OK, null);
        // The typeface changes, and the font file's path is stored as the sticker's fontUrl.
        assertNotEquals(before, textView.getTypeface());
        assertEquals(font.getPath(), name.getViewInfo().getEditInfo().getFontUrl());

        click(R.id.text_delete);
        // Deleting the selected sticker removes it and returns to the all-tools row.
        assertFalse(stickers().contains(name));
        assertTrue(shown(R.id.all_operation));
    }

    @Test
    public void addChangeMoveResizeRoundAndDeleteImage() throws Exception {
        openCard();
        click(R.id.add_image);
        // Without storage permission, adding an image shows a toast and starts the permission
        // request with request code 1.
        assertEquals(a.getString(R.string.need_storage_permission), ShadowToast.getTextOfLatestToast());
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", started(1).intent.getAction());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(R.id.add_qr_code);
        // Once permission is granted, the QR-code button opens a GET_CONTENT picker with request
        // 2, and the crop uses request 5. Changing an image uses 3 for the pick and 4 for the
        // crop.
        IntentForResult pick = started(2);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        pickAndCrop(pick, new File("stubs/cloud/files/icon_icon000001.png"), 5);
        assertEquals(3, stickers().size());
        StickerView image = last();
        assertTrue(image.isCanMove() && shown(R.id.image_operation));
        // the host's MediaStore.Images.Media.getBitmap gives a placeholder, not the cropped file's pixels
        Bitmap added = bitmap(image.getMainView());
        String addedPath = image.getViewInfo().getImagePath();

        click(R.id.image_change);
        pickAndCrop(started(3), new File("stubs/cloud/files/bg_bgH0000001.png"), 4);
        // The change gives a new bitmap object and a new stored image path.
        assertNotSame(added, bitmap(image.getMainView()));
        assertNotEquals(addedPath, image.getViewInfo().getImagePath());

        int width = image.getLayoutParams().width;
        click(R.id.image_big);
        // One enlarge makes the image wider than at the start, and two shrinks leave it narrower.
        assertTrue(image.getLayoutParams().width > width);
        click(R.id.image_small);
        click(R.id.image_small);
        assertTrue(image.getLayoutParams().width < width);
        click(R.id.image_round);
        // The round tool shows the corner seek bar. Delete hides it again.
        assertTrue(shown(R.id.round_seek_bar));

        click(R.id.image_delete);
        assertFalse(stickers().contains(image));
        assertTrue(shown(R.id.all_operation) && !shown(R.id.round_seek_bar));
    }

    @Test
    public void pickedIconBecomesAnIconSticker() {
        openCard();
        click(R.id.add_icon);
        // The icon picker uses request 8 and returns the icon's URL.
        shadowOf(a).receiveResult(started(8).intent, Activity.RESULT_OK,
                new Intent().putExtra("url", server.url() + "files/icon_icon000001.png"));
        TestSupport.waitFor("icon sticker", () -> stickers().size() == 3);
        StickerView icon = last();
        assertTrue(icon instanceof StickerImageView && icon.isCanMove());
        // An icon sticker's box is 40 dp wide, converted with the usual +0.5 rounding. Its bitmap
        // stays at 64 px.
        assertEquals((int) (40 * a.getResources().getDisplayMetrics().density + 0.5f), icon.getLayoutParams().width);
        assertEquals(64, bitmap(icon.getMainView()).getWidth());
    }

    @Test
    public void pickedBackgroundIsShownAndStoredAsNewBackgroundFile() {
        // A `from_diy` start opens a blank horizontal card, with no template zip.
        start(new Intent().putExtra("from", "from_diy").putExtra("make_style", TemplateDetailActivity.HORIZONTAL_STYLE));
        String oldBg = a.getMakeUrl();
        click(R.id.add_bg);
        // The background picker uses request 9 and returns `bg_url`. makeUrl changes only once the
        // download is stored as a new file.
        shadowOf(a).receiveResult(started(9).intent, Activity.RESULT_OK,
                new Intent().putExtra("bg_url", server.url() + "files/bg_bgH0000001.png"));
        TestSupport.waitFor("new background", () -> !oldBg.equals(a.getMakeUrl()));
        // The picked background is 500 px wide, both on screen and in the new makeUrl file.
        assertEquals(500, bitmap(a.mPhotoEditorView.getSource()).getWidth());
        assertEquals(500, BitmapFactory.decodeFile(a.getMakeUrl()).getWidth());
    }

    @Test
    public void helpButtonOpensTheHelpPage() throws Exception {
        openCard();
        click(R.id.right_btn);
        Intent help = shadowOf(a).getNextStartedActivity();
        assertEquals(HtmlActivity.class.getName(), help.getComponent().getClassName());
        HtmlActivity page = Robolectric.buildActivity(HtmlActivity.class, help).setup().get();
        WebView webView = page.findViewById(R.id.web_view);
        // The help page loads the bundled asset. Opening it below throws if the asset is missing
        // from the build.
        assertEquals("file:///android_asset/help.html", shadowOf(webView).getLastLoadedUrl());
        page.getAssets().open("help.html").close();
    }
}
