/*
 * Checks MainActivity's drafts tab at index 1. Saved drafts are listed with a date and a preview,
 * and a row opens TemplateDetailActivity as from_draft. The delete button removes the draft file
 * only after a confirming dialog. page is shared with other tab tests: it points the SDK at
 * stubs/cloud and stores the guide key, then sets up the activity and switches the pager. rows
 * waits until both the adapter count and the laid-out child count reach a number.
 */
package com.seldano.businesscard.ui.mydesign;

import static com.seldano.businesscard.ui.templateDetail.SaveCardTest.draft;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.*;

import androidx.fragment.app.*;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.seldano.businesscard.*;
import com.seldano.businesscard.ui.template.TemplateActivity;
import com.seldano.businesscard.ui.templateDetail.TemplateDetailActivity;
import com.seldano.businesscard.util.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.io.File;

import cn.bmob.v3.Bmob;
import cn.pedant.SweetAlert.SweetAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MyDesignFragmentTest {
    /**
     * Each test gets a fresh controller, and page runs setup on it, so tests start the activity
     * through page.
     */
    private final ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class);

    /** Starts the app past the guide (catalogue read from stubs/cloud) and shows its tab page index. */
    public static View page(ActivityController<MainActivity> app, int index) {
        Bmob.initialize(RuntimeEnvironment.getApplication(), new File("stubs/cloud").getAbsolutePath() + "/");
        // The key is stored before setup because, as GuideActivityTest shows, MainActivity skips
        // the guide once it exists.
        new SharedPreferencesUtil(RuntimeEnvironment.getApplication()).put("first_guide_page", true);
        ViewPager pager = app.setup().get().findViewById(R.id.viewPager);
        pager.setCurrentItem(index);
        shadowOf(Looper.getMainLooper()).idle();
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView();
    }

    private static RecyclerView rows(View page, int count) {
        RecyclerView list = page.findViewById(R.id.recycler_view);
        // Requiring both counts means rows are bound and laid out before callers use getChildAt.
        TestSupport.waitFor(count + " rows", () -> list.getAdapter() != null
                && list.getAdapter().getItemCount() == count && list.getChildCount() == count);
        return list;
    }

    private static void delete(View row, int button) {
        row.findViewById(R.id.draft_delete).performClick();
        SweetAlertDialog ask = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        // The latest dialog must be the delete confirmation and not one left over from earlier.
        assertEquals(row.getContext().getString(R.string.delete_confirm), ask.getTitleText());
        ask.getButton(button).performClick();
        // Idling runs whatever the dialog button posted, so the caller's file and list checks see
        // the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listsDraftsWithPreviewAndDateOpensOneAndDeletesOnConfirm() throws Exception {
        // draft from SaveCardTest writes one saved draft and returns its txt path, so two calls
        // give two rows.
        draft();
        draft();
        View page = page(app, 1);
        RecyclerView list = rows(page, 2);
        for (int i = 0; i < 2; i++) {
            View row = list.getChildAt(i);
            // The date line is the create_at string followed by the formatted creation time of the
            // draft.
            assertEquals(page.getContext().getString(R.string.create_at) + "01-02 10:00",
                    ((TextView) row.findViewById(R.id.date)).getText().toString());
            // Previews load later, so each row is polled until its image has a drawable.
            TestSupport.waitFor("the preview", () -> ((ImageView) row.findViewById(R.id.template_image)).getDrawable() != null);
        }
        View first = list.getChildAt(0);
        first.findViewById(R.id.viewAll).performClick();
        Intent open = shadowOf(app.get()).getNextStartedActivity();
        assertEquals(TemplateDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("from_draft", open.getStringExtra("from"));
        File txt = new File(open.getStringExtra("txt_path"));
        // Cancel must leave the file in place; only confirm deletes it.
        delete(first, SweetAlertDialog.BUTTON_CANCEL);
        assertTrue(txt.exists());
        delete(first, SweetAlertDialog.BUTTON_CONFIRM);
        assertFalse(txt.exists());
        // After the delete, the list shrinks to one row without the page being reopened.
        rows(page, 1);

        // the page's view is made again after another tab was shown: the draft is still listed
        ViewPager pager = app.get().findViewById(R.id.viewPager);
        // Showing tab 3 and then tab 1 again lets the pager rebuild the drafts view, which must
        // still list the remaining draft.
        pager.setCurrentItem(3, false);
        shadowOf(Looper.getMainLooper()).idle();
        pager.setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        rows(((FragmentPagerAdapter) pager.getAdapter()).getItem(1).getView(), 1);
    }

    @Test
    public void deletingTheLastDraftBringsBackTheGoMakePanelOnReload() throws Exception {
        String txt = draft();
        View page = page(app, 1);
        delete(rows(page, 1).getChildAt(0), SweetAlertDialog.BUTTON_CONFIRM);
        assertFalse(new File(txt).exists());
        rows(page, 0);
        // Pausing and resuming makes the page reload, and the now-empty list brings back the
        // go-to-make panel.
        app.pause().resume();
        TestSupport.waitFor("the go make panel", () -> page.findViewById(R.id.go_to_make_all).getVisibility() == View.VISIBLE);
        page.findViewById(R.id.go_to_make).performClick();
        // On the drafts page, go_to_make opens TemplateActivity.
        assertEquals(TemplateActivity.class.getName(), shadowOf(app.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aDraftThatDoesNotParseIsLeftOutAndCannotBeOpened() throws Exception {
        draft();
        // An empty draft file and a truncated JSON draft sit beside one valid draft, and only the
        // valid one must be listed.
        FileUtil.saveJsonToSDCard(FileUtil.createDraftJsonFile(null), "");
        String bad = FileUtil.createDraftJsonFile(null);
        FileUtil.saveJsonToSDCard(bad, "{\"viewInfos\":[{\"x\":");
        rows(page(app, 1), 1);

        TemplateDetailActivity editor = Robolectric.buildActivity(TemplateDetailActivity.class,
                new Intent().putExtra("from", "from_draft").putExtra("txt_path", bad)).setup().get();
        // Opening the truncated draft directly must show the parse-error toast and finish the
        // editor.
        assertEquals(editor.getString(R.string.toast_parse_error), ShadowToast.getTextOfLatestToast());
        assertTrue(editor.isFinishing());
    }
}
