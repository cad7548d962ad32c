/*
 * Drives the star rating animation for two kinds of host: a RateAppDialog (type 0) or a
 * RateStarView (any other type), each exposing star1 to star5. When a tap animation starts
 * (filling true), the tapped star's id decides the rating: stars before it are set filled and
 * stars after it empty. Ratings below five start the mask with its feedback tip, while five stars
 * opens the store page, stores the good-rating flag, and closes the dialog or hides the view. When
 * an unfilled animation ends, each star passes the animation to the next one, and the fifth resets
 * all stars and schedules a delayed hint on the host's handler.
 */
package app.rate;

import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.mirarex.vpn.free.master.rate.RateStarView;

import app.settings.AdStorage;
import con.hotspot.vpn.free.master.R;

import ui.dialog.DialogListener;

import util.AppUtils;

public final class RateStarAnimationListener implements Animation.AnimationListener {
  // 0 when the target is a RateAppDialog, any other value for a RateStarView.
  public final int type;
  /**
   * Cast to RateAppDialog or RateStarView according to type. A type that does not match the
   * target's class throws ClassCastException once a filling start or unfilled end runs.
   */
  public final KeyEvent.Callback target;
  /**
   * Its view id, compared against ivStar1 to ivStar5, picks the branch; any other id does nothing.
   */
  public final ImageView starView;
  /**
   * True for a tap, which is handled at animation start; false for the chained pass, which is
   * handled at animation end.
   */
  public final boolean filling;

  public RateStarAnimationListener(
      KeyEvent.Callback target, ImageView starView, boolean filling, int type) {
    this.type = type;
    this.target = target;
    this.starView = starView;
    this.filling = filling;
  }

  /**
   * Empty; onAnimationRepeat calls it for type 0, so repeats have no effect.
   */
  private final void onAnimationIdle(Animation animation) {}

  @Override public final void onAnimationStart(Animation animation) {
    switch (this.type) {
      case 0: {
        int id = starView.getId();
        // The tapped star was already set filled by animateStar, so only the other four stars are
        // changed here.
        if (filling) {
          RateAppDialog dialog = (RateAppDialog) target;
          // Example: tapping star 3 reaches the ivStar3 branch, which fills stars 1 and 2, empties
          // stars 4 and 5, and starts the mask.
          if (id == R.id.ivStar1) {
            ImageView it = dialog.star2;
            if (it != null) {
              it.setImageResource(R.drawable.ic_star_blue);
            }

            it = dialog.star3;
            if (it != null) {
              it.setImageResource(R.drawable.ic_star_blue);
            }

            it = dialog.star4;
            if (it != null) {
              it.setImageResource(R.drawable.ic_star_blue);
            }

            it = dialog.star5;
            if (it != null) {
              it.setImageResource(R.drawable.ic_star_blue);
            }

            // A one-star rating starts the mask with the feedback tip, exactly as two to four
            // stars do.
            RateAppDialog.startMask(dialog);
          } else if (id == R.id.ivStar2) {
            ImageView it = dialog.star1;
            if (it != null) {
              it.setImageResource(R.drawable.ic_star_blue_fill);
            }

            it = dialog.star3;
            if (it != null) {
              it.setImageResource(R.drawable.ic_star_blue);
            }

            it = dialog.star4;
            if (it != null) {
              it.setImageResource(R.drawable.ic_star_blue);
            }

            it = dialog.star5;
            if (it != null) {
              it.setImageResource(R.drawable.ic_star_blue);
            }

            RateAppDialog.startMask(dialog);
          } else if (id == R.id.ivStar3) {
            ImageView it = dialog.star1;
            if (it != null) {
              it.setImageResource(R.drawable.ic_star_blue_fill);
            }

            it = dialog.star2;
            if (it != null) {
              it.setImageResource(R.drawable.ic_star_blue_fill);
            }

            it = dialog.star4;
            if (it != null) {
              it.setImageResource(R.drawable.ic_star_blue);
            }

            it = dialog.star5;
            if (it != null) {
              it.setImageResource(R.drawable.ic_star_blue);
            }

            RateAppDialog.startMask(dialog);
          } else if (id == R.id.ivStar4) {
            ImageView it = dialog.star1;
            if (it != null) {
              it.setImageResource(R.drawable.ic_star_blue_fill);
            }

            ImageView star = dialog.star2;
            if (star != null) {
              star.setImageResource(R.drawable.ic_star_blue_fill);
            }

            star = dialog.star3;
            if (star != null) {
              star.setImageResource(R.drawable.ic_star_blue_fill);
            }

            star = dialog.star5;
            if (star != null) {
              star.setImageResource(R.drawable.ic_star_blue);
            }

            RateAppDialog.startMask(dialog);
          } else if (id == R.id.ivStar5) {
            ImageView it = dialog.star1;
            if (it != null) {
              it.setImageResource(R.drawable.ic_star_blue_fill);
            }

            it = dialog.star2;
            if (it != null) {
              it.setImageResource(R.drawable.ic_star_blue_fill);
            }

            it = dialog.star3;
            if (it != null) {
              it.setImageResource(R.drawable.ic_star_blue_fill);
            }

            it = dialog.star4;
            if (it != null) {
              it.setImageResource(R.drawable.ic_star_blue_fill);
            }

            // Five stars skips the mask and instead opens the store page and stores
            // has_rate_good_key in a single edit.
            AppUtils.openStorePage(dialog.getContext());
            SharedPreferences.Editor editor = AdStorage.prefs().edit();
            editor.putBoolean("has_rate_good_key", true);
            editor.apply();
            // The listener learns of a top rating through onCancel, the same callback the feedback
            // dialog's good button uses.
            DialogListener listener = dialog.listener;
            if (listener != null) {
              listener.onCancel();
            }

            // Dismiss runs whether or not a listener is set.
            dialog.dismiss();
          }
        }
        return;
      }
      default: {
        int id = starView.getId();
        if (filling) {
          // Stars of a RateStarView are used without null checks, so all five must exist in that
          // view.
          RateStarView rateView = (RateStarView) target;
          if (id == R.id.ivStar1) {
            rateView.star2.setImageResource(R.drawable.ic_star_blue);
            rateView.star3.setImageResource(R.drawable.ic_star_blue);
            rateView.star4.setImageResource(R.drawable.ic_star_blue);
            rateView.star5.setImageResource(R.drawable.ic_star_blue);
            // Calls RateStarView's own static startMask rather than the dialog's.
            RateStarView.startMask(rateView);
          } else if (id == R.id.ivStar2) {
            rateView.star1.setImageResource(R.drawable.ic_star_blue_fill);
            rateView.star3.setImageResource(R.drawable.ic_star_blue);
            rateView.star4.setImageResource(R.drawable.ic_star_blue);
            rateView.star5.setImageResource(R.drawable.ic_star_blue);
            RateStarView.startMask(rateView);
          } else if (id == R.id.ivStar3) {
            rateView.star1.setImageResource(R.drawable.ic_star_blue_fill);
            rateView.star2.setImageResource(R.drawable.ic_star_blue_fill);
            rateView.star4.setImageResource(R.drawable.ic_star_blue);
            rateView.star5.setImageResource(R.drawable.ic_star_blue);
            RateStarView.startMask(rateView);
          } else if (id == R.id.ivStar4) {
            rateView.star1.setImageResource(R.drawable.ic_star_blue_fill);
            rateView.star2.setImageResource(R.drawable.ic_star_blue_fill);
            rateView.star3.setImageResource(R.drawable.ic_star_blue_fill);
            rateView.star5.setImageResource(R.drawable.ic_star_blue);
            RateStarView.startMask(rateView);
          } else if (id == R.id.ivStar5) {
            rateView.star1.setImageResource(R.drawable.ic_star_blue_fill);
            rateView.star2.setImageResource(R.drawable.ic_star_blue_fill);
            rateView.star3.setImageResource(R.drawable.ic_star_blue_fill);
            rateView.star4.setImageResource(R.drawable.ic_star_blue_fill);
            // Same five-star outcome as the dialog branch, except there is no listener to notify
            // and no dismiss.
            AppUtils.openStorePage(rateView.getContext());
            SharedPreferences.Editor editor = AdStorage.prefs().edit();
            editor.putBoolean("has_rate_good_key", true);
            editor.apply();
            // Hides the whole star row after a five-star rating.
            rateView.setVisibility(View.GONE);
          }
        }
        return;
      }
    }
  }

  private final void onAnimationDone(Animation animation) {}

  /**
   * The unfilled pass is a relay. When star N's animation ends, star N+1 animates with filling
   * false, so one call on star1 fills each star in turn through star5.
   */
  @Override public final void onAnimationEnd(Animation animation) {
    switch (this.type) {
      case 0: {
        int id = starView.getId();
        if (!filling) {
          RateAppDialog dialog = (RateAppDialog) target;
          if (id == R.id.ivStar1) {
            ImageView it = dialog.star2;
            if (it != null) {
              dialog.animateStar(it, false);
            }
          } else if (id == R.id.ivStar2) {
            ImageView it = dialog.star3;
            if (it != null) {
              dialog.animateStar(it, false);
            }
          } else if (id == R.id.ivStar3) {
            ImageView it = dialog.star4;
            if (it != null) {
              dialog.animateStar(it, false);
            }
          } else if (id == R.id.ivStar4) {
            ImageView it = dialog.star5;
            if (it != null) {
              dialog.animateStar(it, false);
            }
          } else if (id == R.id.ivStar5) {
            ImageView it = dialog.star1;
            if (it != null) {
              it.setImageResource(R.drawable.ic_star_blue);
            }

            it = dialog.star2;
            if (it != null) {
              it.setImageResource(R.drawable.ic_star_blue);
            }

            it = dialog.star3;
            if (it != null) {
              it.setImageResource(R.drawable.ic_star_blue);
            }

            it = dialog.star4;
            if (it != null) {
              it.setImageResource(R.drawable.ic_star_blue);
            }

            it = dialog.star5;
            if (it != null) {
              it.setImageResource(R.drawable.ic_star_blue);
            }

            RateAppDialog.mainHandler.postDelayed(RateAppDialog.redPointAnimator,300L);
          }
        }
        return;
      }
      default: {
        int id = starView.getId();
        // The same relay on the view, using RateStarView's own animateStar.
        if (!filling) {
          RateStarView rateView = (RateStarView) target;
          if (id == R.id.ivStar1) {
            rateView.animateStar(rateView.star2, false);
          } else if (id == R.id.ivStar2) {
            rateView.animateStar(rateView.star3, false);
          } else if (id == R.id.ivStar3) {
            rateView.animateStar(rateView.star4, false);
          } else if (id == R.id.ivStar4) {
            rateView.animateStar(rateView.star5, false);
          } else if (id == R.id.ivStar5) {
            rateView.star1.setImageResource(R.drawable.ic_star_blue);
            rateView.star2.setImageResource(R.drawable.ic_star_blue);
            rateView.star3.setImageResource(R.drawable.ic_star_blue);
            rateView.star4.setImageResource(R.drawable.ic_star_blue);
            rateView.star5.setImageResource(R.drawable.ic_star_blue);
            // Delayed 300 ms on the view's own starHandler rather than the dialog's shared
            // handler.
            rateView.starHandler.postDelayed(rateView.hintRunnable, 300L);
          }
        }
        return;
      }
    }
  }

  /**
   * Type 0 forwards to the empty onAnimationIdle; other types ignore repeats.
   */
  @Override public final void onAnimationRepeat(Animation animation) {
    switch (this.type) {
      case 0:
        this.onAnimationIdle(animation);
        return;
      default:
        return;
    }
  }
}
