/*
 * Tests the rating dialogs shown over the exit screen: the star dialog's outcome for five stars
 * and for fewer, its timed star sweep and hint dot, and the feedback dialog's close, rate and
 * dismiss actions. Listener callbacks are collected in order in heard, and every timed step is
 * driven by advancing the main looper clock in 10 ms slices.
 */
package con.hotspot.vpn.free.master;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.mirarex.vpn.base.goodbye.ExitingActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.rate.RateAppDialog;
import app.rate.RateDialogActionListener;
import app.settings.AdStorage;
import dialog.RateFeedbackDialog;
import ui.dialog.DialogListener;
import ui.dialog2.DialogDismissListener;

public class RateDialogsTest extends AppTestBase {

    private ExitingActivity activity;
    /**
     * Callback names in arrival order; JUnit builds a fresh test instance per test, so each test
     * starts with an empty list.
     */
    private final List<String> heard = new ArrayList<>();
    private final DialogListener listener = new DialogListener() {
        @Override public void onShow() { heard.add("show"); }
        @Override public void onCancel() { heard.add("cancel"); }
        @Override public void onDismiss() { heard.add("dismiss"); }
    };

    @Before
    public void openScreen() {
        activity = Robolectric.buildActivity(ExitingActivity.class).setup().get();
        // Dropping everything the exit screen has posted keeps its own delayed work from running
        // while the tests advance the clock.
        activity.handler.removeCallbacksAndMessages(null);
        // A static flag outlives each test, so it is reset here.
        RateAppDialog.userClicked = false;
    }

    private RateAppDialog showRateDialog() {
        RateAppDialog dialog = new RateAppDialog(activity);
        dialog.listener = listener;
        dialog.show();
        return dialog;
    }

    private void tap(RateAppDialog dialog, int id) {
        dialog.findViewById(id).performClick();
        // The 100 ms of frames lets the reaction to the tap finish before anything is asserted.
        idle(100);
    }

    @Test
    public void fiveStarsOpenTheStorePageAndMarkTheAppRated() {
        RateAppDialog dialog = showRateDialog();
        tap(dialog, R.id.ivStar5);
        assertEquals("market://details?id=" + activity.getPackageName(),
                shadowOf(activity.getApplication()).getNextStartedActivity().getDataString());
        assertTrue(AdStorage.getBoolean("has_rate_good_key", false));
        assertFalse(dialog.isShowing());
        // Five stars ends with exactly one cancel callback; neither show nor dismiss reaches the
        // listener.
        assertEquals(List.of("cancel"), heard);
    }

    @Test
    public void fewerStarsShowTheFeedbackTipAndStartTheMask() {
        RateAppDialog dialog = showRateDialog();
        tap(dialog, R.id.ivStar3);
        assertEquals(activity.getString(R.string.rate_feedback_tips), ShadowToast.getTextOfLatestToast());
        // Fewer than five stars turns the mask on and counts its first start without marking the
        // app as well rated, and the dialog stays open.
        assertTrue(AdStorage.getBoolean("is_mask_key", false));
        assertEquals(1L, AdStorage.getLong("mask_start_times_key", 0L));
        assertFalse(AdStorage.getBoolean("has_rate_good_key", false));
        assertTrue(dialog.isShowing());
    }

    @Test
    public void starSweepAndHintRunOnTheClockUntilATap() {
        // With the Choreographer paused, frame callbacks run only as the main looper's clock is
        // advanced, so the animation moves in step with idle.
        ShadowChoreographer.setPaused(true);
        RateAppDialog dialog = showRateDialog();
        View point = dialog.findViewById(R.id.redPoint);
        idle(1000);
        // After 1 s the sweep has filled the first star and the dot is hidden; at 2.5 s the star
        // is back to its outline and the dot shows; at 3 s the dot is hidden again while its
        // animator is still queued on the static handler.
        assertEquals(R.drawable.ic_star_blue_fill, shadowOf(dialog.star1.getDrawable()).getCreatedFromResId());
        assertEquals(View.INVISIBLE, point.getVisibility());
        idle(1500);
        assertEquals(R.drawable.ic_star_blue, shadowOf(dialog.star1.getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, point.getVisibility());
        idle(500);
        assertEquals(View.INVISIBLE, point.getVisibility());
        assertTrue(RateAppDialog.mainHandler.hasCallbacks(RateAppDialog.redPointAnimator));
        // The tap stops the hint loop: after 3 more seconds nothing of the dot's animator is left
        // queued.
        tap(dialog, R.id.ivStar2);
        idle(3000);
        assertFalse(RateAppDialog.mainHandler.hasCallbacks(RateAppDialog.redPointAnimator));
    }

    // In frame-sized steps, as each animation frame posts the next one.
    private static void idle(long millis) {
        // A length that is not a multiple of 10 still gets a whole last step, so 15 advances 20
        // ms.
        for (long t = 0; t < millis; t += 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    @Test
    public void feedbackDialogButtons() {
        // Without a listener, close (action 0) leaves the dialog open; once a listener is
        // attached, the same action closes it.
        RateFeedbackDialog dialog = new RateFeedbackDialog(activity, R.style.Theme_App_Dialog, 3);
        dialog.show();
        new RateDialogActionListener(dialog, 0).onClick(null);
        assertTrue("no listener: close leaves it open", dialog.isShowing());
        dialog.listener = listener;
        new RateDialogActionListener(dialog, 0).onClick(null);
        assertFalse(dialog.isShowing());

        dialog.show();
        // Action 1 sets both rating keys, opens the store page and closes the dialog.
        new RateDialogActionListener(dialog, 1).onClick(null);
        assertTrue(AdStorage.getBoolean("has_rate_good_key", false));
        assertTrue(AdStorage.getBoolean("pref_rate_app2456", false));
        assertEquals("market://details?id=" + activity.getPackageName(),
                shadowOf(activity.getApplication()).getNextStartedActivity().getDataString());
        assertFalse(dialog.isShowing());

        dialog.show();
        new DialogDismissListener(dialog, 0).onClick(null);
        assertFalse(dialog.isShowing());
        // Across every step after the listener was attached, exactly these three callbacks
        // arrived, in this order.
        assertEquals(List.of("show", "cancel", "dismiss"), heard);
    }
}
