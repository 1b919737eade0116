/*
 * Checks that CategoryActivity picks its template list from the Constants.FROM extra. Each known
 * category key shows its matching TemplateInfo array in a grid under the card title. A key it does
 * not recognise falls back to the business array. start builds the intent, adds the extra when it
 * is given and idles the looper; assertGridShows then reads the RecyclerView's adapter and its
 * laid-out cells.
 */
package com.seldano.businesscard.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seldano.businesscard.R;
import com.seldano.businesscard.data.TemplateInfo;
import com.seldano.businesscard.util.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CategoryActivityTest {

    private CategoryActivity start(String from) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CategoryActivity.class);
        // A null from leaves the extra out entirely; an unknown string, as in the fallback test,
        // is passed through as the extra.
        if (from != null) {
            intent.putExtra(Constants.FROM, from);
        }
        CategoryActivity activity = Robolectric.buildActivity(CategoryActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    // the grid's cells as the user sees them: names in adapter order, the first two side by side
    private static void assertGridShows(CategoryActivity activity, TemplateInfo[] expected) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.no_content).getVisibility());
        // The count must match exactly, so an extra or missing template fails before any cell text
        // is compared.
        assertEquals(expected.length, list.getAdapter().getItemCount());
        for (int i = 0; i < expected.length; i++) {
            // findViewByPosition only finds laid-out cells, so every expected item must be on
            // screen after the idle in start.
            View cell = list.getLayoutManager().findViewByPosition(i);
            assertEquals(expected[i].getName(), ((TextView) cell.findViewById(R.id.tv_template_name)).getText().toString());
        }
        View first = list.getLayoutManager().findViewByPosition(0);
        View second = list.getLayoutManager().findViewByPosition(1);
        // Equal tops with a larger left mean the first two cells share a row, so the layout has at
        // least two columns rather than being a single vertical list.
        assertEquals(first.getTop(), second.getTop());
        assertTrue(second.getLeft() > first.getLeft());
    }

    @Test
    public void eachCategoryShowsItsTemplatesUnderTheCardTitle() {
        Object[][] cases = {
                {Constants.FROM_SHANGWU, Constants.TEMPLATE_INFOS_SHANGWU},
                {Constants.FROM_YISHU, Constants.TEMPLATE_INFOS_YISHU},
                {Constants.FROM_JIAOYU, Constants.TEMPLATE_INFOS_JIAOYU},
                {Constants.FROM_CANYING, Constants.TEMPLATE_INFOS_CANYING},
                {Constants.FROM_YILIAO, Constants.TEMPLATE_INFOS_YILIAO},
        };
        // Each case starts a fresh activity, so one category's screen cannot carry over into the
        // next.
        for (Object[] c : cases) {
            CategoryActivity activity = start((String) c[0]);
            assertEquals(activity.getString(R.string.card), ((TextView) activity.findViewById(R.id.logo)).getText().toString());
            assertGridShows(activity, (TemplateInfo[]) c[1]);
        }
    }

    @Test
    public void unknownCategoryShowsTheBusinessList() {
        // An unknown key must give exactly the cells of FROM_SHANGWU.
        assertGridShows(start("no-such-category"), Constants.TEMPLATE_INFOS_SHANGWU);
    }
}
