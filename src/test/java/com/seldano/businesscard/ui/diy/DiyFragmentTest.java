/*
 * Follows the make-your-own path from MainActivity's third tab. Picking a style from the picker
 * starts TemplateDetailActivity with from_diy and a make_style number. Saving that blank canvas
 * writes a draft text file, which reopens as a horizontal DIY draft. pick reads the topmost picker
 * from the content view, and editor builds the detail activity from the resulting intent.
 */
package com.seldano.businesscard.ui.diy;

import static com.seldano.businesscard.ui.mydesign.MyDesignFragmentTest.page;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.*;
import android.widget.*;

import com.google.gson.Gson;
import com.seldano.businesscard.*;
import com.seldano.businesscard.sticker.bean.DraftInfo;
import com.seldano.businesscard.sticker.container.PhotoEditorView;
import com.seldano.businesscard.ui.templateDetail.TemplateDetailActivity;
import com.seldano.businesscard.util.FileUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class DiyFragmentTest {

    /** Taps a style in the newest picker on the page (the list's row 0 is its title). */
    private static Intent pick(MainActivity main, int style) {
        // Pickers are added to the activity's content view, so the last child is the newest one.
        ViewGroup content = main.findViewById(android.R.id.content);
        ListView list = content.getChildAt(content.getChildCount() - 1).findViewById(com.orhanobut.dialogplus.R.id.dialogplus_list);
        // Row 0 is the picker's title, so style n sits at position n + 1; for example, style 1 is
        // at position 2.
        TextView row = (TextView) list.getChildAt(style + 1);
        // The row text must equal the make_style string array entry, which ties each position to
        // that resource.
        assertEquals(main.getResources().getStringArray(R.array.make_style)[style], row.getText().toString());
        list.performItemClick(row, style + 1, 0);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals("from_diy", intent.getStringExtra("from"));
        return intent;
    }

    private static PhotoEditorView editor(Intent intent) {
        TemplateDetailActivity activity = Robolectric.buildActivity(TemplateDetailActivity.class, intent).setup().get();
        // Every canvas opened through editor is expected to show the add_bg view.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.add_bg).getVisibility());
        return activity.findViewById(R.id.photoview);
    }

    @Test
    public void makeStyleOpensTheBlankCanvasAndItsSavedCardReopensAsDiyDraft() {
        ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class);
        View diy = page(app, 2);
        // Style 1 maps to make_style 6 here, and style 0 maps to 7 below.
        assertEquals(6, pick(app.get(), 1).getIntExtra("make_style", 0));
        diy.findViewById(R.id.go_to_make).performClick();
        Intent horizontal = pick(app.get(), 0);
        assertEquals(7, horizontal.getIntExtra("make_style", 0));

        PhotoEditorView canvas = editor(horizontal);
        Bitmap blank = ((BitmapDrawable) canvas.getSource().getDrawable()).getBitmap();
        // A width greater than the height confirms that the blank bitmap for make_style 7 is
        // landscape.
        assertTrue(blank.getWidth() > blank.getHeight());
        canvas.getRootView().findViewById(R.id.save).performClick();
        File folder = new File(FileUtil.getDraftPath());
        // The save finishes later, so the test polls until exactly one .txt draft is in the draft
        // folder.
        TestSupport.waitFor("the draft", () -> folder.list((d, n) -> n.endsWith(".txt")).length == 1);
        String txt = folder.listFiles((d, n) -> n.endsWith(".txt"))[0].getPath();
        DraftInfo draft = new Gson().fromJson(FileUtil.readTextFile(txt), DraftInfo.class);
        // A horizontal DIY save must record draft type 3 with isVertical false.
        assertTrue(draft.getDraftType() == 3 && !draft.isVertical());

        PhotoEditorView again = editor(new Intent().putExtra("from", "from_draft").putExtra("txt_path", txt));
        // Reopening with from_draft and the txt path must load the saved make image; the two are
        // compared by width.
        assertEquals(BitmapFactory.decodeFile(draft.getMakeUrl()).getWidth(),
                ((BitmapDrawable) again.getSource().getDrawable()).getBitmap().getWidth());
    }
}
