/*
 * Drives the feedback screen through Robolectric: each test builds AdviceActivity, idles the main
 * looper, then clicks views and checks the latest toast and whether the activity is finishing.
 * Submitting text thanks the user and closes. Submitting nothing prompts and keeps the screen open
 * until back is pressed. A rating change shows a toast only when it comes from a key event.
 */
package com.seldano.businesscard.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.RatingBar;

import com.seldano.businesscard.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AdviceActivityTest {

    private AdviceActivity start() {
        AdviceActivity activity = Robolectric.buildActivity(AdviceActivity.class).setup().get();
        // Idling the main looper runs anything posted during setup, so the clicks below act on a
        // settled screen.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void submitWithTextThanksAndCloses() {
        AdviceActivity activity = start();
        ((EditText) activity.findViewById(R.id.et_content)).setText("模板再多一些");
        activity.findViewById(R.id.btn_submit).performClick();
        assertEquals(activity.getString(R.string.advice_submit_success), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emptySubmitPromptsAndStaysThenBackCloses() {
        AdviceActivity activity = start();
        activity.findViewById(R.id.btn_submit).performClick();
        assertEquals(activity.getString(R.string.please_input_advice), ShadowToast.getTextOfLatestToast());
        // An empty submit must not close the screen; here the back view is what finishes it.
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.iv_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void userRatingToastsButProgrammaticRatingDoesNot() {
        AdviceActivity activity = start();
        RatingBar ratingBar = activity.findViewById(R.id.rating_bar);
        ratingBar.setRating(3f);
        // The check expects no toast after a change made from code, so a toast must depend on the
        // change coming from the user.
        assertNull(ShadowToast.getTextOfLatestToast());

        // the user raises the rating by one star with the keypad
        ratingBar.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        // One DPAD_RIGHT step moves the rating from 3 to 4, a whole-star step.
        assertEquals(4f, ratingBar.getRating(), 0f);
        assertEquals("评分为: 4.0", ShadowToast.getTextOfLatestToast());
    }
}
