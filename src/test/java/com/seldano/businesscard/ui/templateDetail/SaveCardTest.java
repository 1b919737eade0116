/*
 * Robolectric tests of TemplateDetailActivity's save path for a card opened from a draft. draft()
 * writes a background JPEG and a JSON draft through FileUtil, and open() starts the editor on them
 * with `from_draft` extras. save() taps the save button and runs the main looper. saved() waits
 * for the intent to the SaveSuccessActivity screen, and drafts() counts the `.txt` files in the
 * draft folder. The tests check a successful save, a save folder that cannot be written, and a VIP
 * card gated behind a rewarded ad.
 */
package com.seldano.businesscard.ui.templateDetail;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.*;
import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.os.*;
import android.widget.ImageView;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.google.gson.Gson;
import com.seldano.businesscard.*;
import com.seldano.businesscard.sticker.bean.*;
import com.seldano.businesscard.ui.saveSuccess.SaveSuccessActivity;
import com.seldano.businesscard.util.FileUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.io.*;

import cn.pedant.SweetAlert.SweetAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SaveCardTest {

    /** Writes a draft: a 300x180 background and one text sticker at (20, 30). */
    public static String draft() throws IOException {
        String bg = FileUtil.createHaibaoDraftImageFile(null);
        // The background is a blank 300x180 bitmap. Its width is deliberately not the on-screen
        // width, so the saved card's width shows it was rendered at view size.
        FileUtil.compressBitmapToFile(Bitmap.createBitmap(300, 180, Bitmap.Config.ARGB_8888), bg, Bitmap.CompressFormat.JPEG);
        String txt = FileUtil.createDraftJsonFile(null);
        // makeUrl and tempPath both name the same background file. The one sticker is type 0, with
        // text "Wang" at (20, 30) and a 100x40 box.
        FileUtil.saveJsonToSDCard(txt, "{'makeUrl':'" + bg + "','tempPath':'" + bg + "','date':'01-02 10:00','viewInfos':"
                + "[{'x':20,'y':30,'width':100,'height':40,'type':0,'editInfo':{'text':'Wang','textSize':30}}]}");
        return txt;
    }

    private static TemplateDetailActivity open(String txt, boolean vip) {
        return Robolectric.buildActivity(TemplateDetailActivity.class, new Intent().putExtra("from", "from_draft")
                .putExtra("txt_path", txt).putExtra("isvip", vip)).setup().get();
    }

    /** Taps save; idling ends the tap's debounce, as time does between real taps. */
    private static void save(TemplateDetailActivity activity) {
        activity.findViewById(R.id.save).performClick();
        // Runs the tasks the tap posted to the main thread before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent saved(TemplateDetailActivity activity) {
        // It peeks first so that waiting does not take the intent off the queue.
        // getNextStartedActivity then removes it, so later checks see only activities started
        // after the save.
        TestSupport.waitFor("the success screen", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent shown = shadowOf(activity).getNextStartedActivity();
        assertEquals(SaveSuccessActivity.class.getName(), shown.getComponent().getClassName());
        return shown;
    }

    private static File[] drafts() {
        // Only `.txt` files count. draft() adds one, so a completed save leaves two.
        return new File(FileUtil.getDraftPath()).listFiles((dir, name) -> name.endsWith(".txt"));
    }

    @Test
    public void saveWritesCardDraftAndGalleryImageThenShowsTheCard() throws Exception {
        String txt = draft();
        TemplateDetailActivity activity = open(txt, false);
        save(activity);
        Intent shown = saved(activity);
        File card = new File(shown.getStringExtra("image_path"));
        int width = BitmapFactory.decodeFile(card.getPath()).getWidth();
        // The saved card is as wide as the on-screen photo view, not the background's 300 px. The
        // intent's width extra matches it.
        assertEquals(activity.findViewById(R.id.photoview).getWidth(), width);
        assertEquals(width, shown.getIntExtra("width", 0));

        // Picks whichever of the two drafts is not the input file.
        File made = drafts()[0].getPath().equals(txt) ? drafts()[1] : drafts()[0];
        DraftInfo draft = new Gson().fromJson(FileUtil.readTextFile(made.getPath()), DraftInfo.class);
        assertTrue(new File(draft.getMakeUrl()).exists() && !draft.isVertical() && draft.getDraftType() == 0);
        assertEquals(width, BitmapFactory.decodeFile(draft.getTempPath()).getWidth());
        assertTrue(draft.getDate().matches("\\d\\d-\\d\\d \\d\\d:\\d\\d"));
        ViewInfo sticker = draft.getViewInfos().get(0);
        assertEquals("Wang", sticker.getEditInfo().getText());
        // The sticker keeps its draft position, (20, 30), within half a pixel.
        assertEquals(20f, sticker.getX(), 0.5f);
        assertEquals(30f, sticker.getY(), 0.5f);

        // the gallery row gets the card's name, then its bytes
        ShadowContentResolver gallery = shadowOf(activity.getContentResolver());
        // The gallery entry is first inserted with the card's file name as `_display_name`. The
        // card's bytes are then written through the URI of the first update statement, and their
        // count must equal the card file's length.
        assertEquals(card.getName(), gallery.getInsertStatements().get(0).getContentValues().getAsString("_display_name"));
        try (InputStream in = activity.getContentResolver().openInputStream(gallery.getUpdateStatements().get(0).getUri())) {
            assertEquals(card.length(), in.readAllBytes().length);
        }

        // The success screen, built from the same intent, shows a bitmap of the card's width.
        ImageView image = Robolectric.buildActivity(SaveSuccessActivity.class, shown).setup().get().findViewById(R.id.card_image);
        assertEquals(width, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void aCardThatCannotBeWrittenLeadsNowhereAndLeavesNoDraft() throws Exception {
        TemplateDetailActivity activity = open(draft(), false);
        File saveDir = new File(FileUtil.getSaveCardImagePath()).getParentFile();
        // Deletes the save folder and creates a plain file with the same name in its place, so
        // writing the card fails. Both calls must succeed for that setup to hold.
        assertTrue(saveDir.delete() && saveDir.createNewFile());
        save(activity);
        // Taken right after the tap, while the latest dialog is still the save's progress dialog.
        Dialog progress = ShadowDialog.getLatestDialog();
        TestSupport.waitFor("the progress dialog to close", () -> !progress.isShowing());
        // After the failure, no screen is started and the draft count stays at the one draft()
        // wrote.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(1, drafts().length);
    }

    @Test
    public void vipCardSavesOnlyOnceTheRewardArrives() throws Exception {
        TemplateDetailActivity activity = open(draft(), true);
        save(activity);
        SweetAlertDialog offer = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        // A VIP card's first save shows the ad offer instead of saving.
        assertEquals(activity.getString(R.string.ads_message), offer.getContentText());
        offer.getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        TestSupport.settle(300);
        // the loaded ad shows and grants nothing, and a refused reward keeps the gate: save offers the ad again
        TTRewardVideoAd.RewardAdInteractionListener ad = activity.ttRewardVideoAd.getRewardAdInteractionListener();
        // In the first pass, save still warns, and then a refused reward arrives. In the second
        // pass, save warns again because the gate was kept, and then a granted reward arrives.
        for (boolean rewarded : new boolean[]{false, true}) {
            save(activity);
            assertEquals(SweetAlertDialog.WARNING_TYPE, ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getAlertType());
            ad.onRewardArrived(rewarded, 0, new Bundle());
        }
        // Neither warning saved anything, so the draft count is still one.
        assertEquals(1, drafts().length);

        // Only after the granted reward does save go through, making a second draft.
        save(activity);
        saved(activity);
        assertEquals(2, drafts().length);
    }
}
