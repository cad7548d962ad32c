/*
 * Shows a non-cancelable rating dialog with a close button and five stars, each wired to a
 * RateStarClickListener whose type selects the action. A star tap calls animateStar with filling
 * true, and the RateStarAnimationListener it attaches updates the other stars and decides the
 * outcome. Static state is shared by all instances: the main-thread handler, the red point
 * animator, and the userClicked and stopped flags. The constructor clears the handler and posts a
 * deferred action on star1; onStop marks the dialog stopped and clears the handler again.
 */
package app.rate;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import tooltip.TooltipHolder;

import app.ads.listeners.DeferredActionRunnable;

import app.settings.AdStorage;

import io.nekohasekai.sfa.R;

import ui.dialog.BaseDialog;

import util.AppUtils;
import utils.ToastUtils;

public final class RateAppDialog extends BaseDialog {
  /**
   * The animation listener posts redPointAnimator here, and both the constructor and onStop remove
   * every pending callback.
   */
  public static final Handler mainHandler = new Handler(Looper.getMainLooper());
  /**
   * Replaced by each new dialog, so any post uses the one built most recently.
   */
  public static TooltipHolder redPointAnimator;
  /**
   * Set by any close or star tap; nothing in this class resets it.
   */
  public static boolean userClicked;
  /**
   * Cleared in the constructor and set in onStop.
   */
  public static boolean stopped;
  public final View redPoint;
  public final ImageView star1;
  public final ImageView star2;
  public final ImageView star3;
  public final ImageView star4;
  public final ImageView star5;



  public RateAppDialog(Activity activity) {
    super(activity, R.style.Theme_App_Dialog);
    setCancelable(false);
    slideAnimation = true;
    setContentView(con.hotspot.vpn.free.master.R.layout.dialog_rate_app_layout);
    View close = findViewById(con.hotspot.vpn.free.master.R.id.btnClose);
    if (close != null) {
      close.setOnClickListener(new RateStarClickListener(this, 0));
    }
    stopped = false;
    star1 = findViewById(con.hotspot.vpn.free.master.R.id.ivStar1);
    star2 = findViewById(con.hotspot.vpn.free.master.R.id.ivStar2);
    star3 = findViewById(con.hotspot.vpn.free.master.R.id.ivStar3);
    star4 = findViewById(con.hotspot.vpn.free.master.R.id.ivStar4);
    star5 = findViewById(con.hotspot.vpn.free.master.R.id.ivStar5);
    if (star1 != null) {
      star1.setOnClickListener(new RateStarClickListener(this, 1));
    }
    if (star2 != null) {
      star2.setOnClickListener(new RateStarClickListener(this, 2));
    }
    if (star3 != null) {
      star3.setOnClickListener(new RateStarClickListener(this, 3));
    }
    if (star4 != null) {
      star4.setOnClickListener(new RateStarClickListener(this, 4));
    }
    if (star5 != null) {
      star5.setOnClickListener(new RateStarClickListener(this, 5));
    }

    redPoint = findViewById(con.hotspot.vpn.free.master.R.id.redPoint);
    // Built only after redPoint and star5 are looked up, because it receives both.
    redPointAnimator = new TooltipHolder(this, redPoint, star5);



    // Drops anything still queued on the shared handler, such as a red point post from an earlier
    // dialog, before this dialog schedules its own work.
    mainHandler.removeCallbacksAndMessages(null);
    if (star1 != null) {
      // Nothing is posted when star1 is missing from the layout.
      star1.post(new DeferredActionRunnable(this, 17));
    }
    AppUtils.onRateDialogShown();
  }

  // Stores the mask flag together with the show count it started at, then shows the feedback tip.
  public static void startMask(RateAppDialog dialog) {
    startMask(dialog.getContext());
  }

  /**
   * Uses two separate edits: first the mask flag, then the current rate_try_show_times_key count
   * (0 if unset) stored as a long, so a count of 3 stores 3L.
   */
  public static void startMask(Context context) {
    SharedPreferences.Editor editor = AdStorage.prefs().edit();
    editor.putBoolean("is_mask_key", true);
    editor.apply();
    int tryShowTimes = AdStorage.prefs().getInt("rate_try_show_times_key", 0);
    SharedPreferences.Editor editor2 = AdStorage.prefs().edit();
    editor2.putLong("mask_start_times_key", tryShowTimes);
    editor2.apply();
    ToastUtils.show(context, con.hotspot.vpn.free.master.R.string.rate_feedback_tips);
  }

  /**
   * Shows the filled drawable at once, then plays rate_star_anim. The type 0 listener reacts at
   * animation start when filling is true and at animation end when it is false; the false case
   * chains the pass from star to star.
   */
  public final void animateStar(ImageView starView, boolean filling) {
    starView.setImageResource(con.hotspot.vpn.free.master.R.drawable.ic_star_blue_fill);
    Animation animation = AnimationUtils.loadAnimation(getContext(),
        con.hotspot.vpn.free.master.R.anim.rate_star_anim);
    animation.setAnimationListener(new RateStarAnimationListener(this, starView, filling, 0));
    starView.startAnimation(animation);
  }

  @Override public final void onStop() {
    // Once the handler is cleared, a queued red point post cannot run after the dialog stops.
    stopped = true;
    mainHandler.removeCallbacksAndMessages(null);
    super.onStop();
  }
}
