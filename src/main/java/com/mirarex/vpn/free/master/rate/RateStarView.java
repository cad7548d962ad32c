/*
 * Inflates five star images and keeps them in an array, so star number n maps to index n - 1. A
 * tap sets userClicked and animates that star as filling. The attach hook posts a
 * DeferredActionRunnable to star1, and detaching clears starHandler so that no queued step touches
 * a detached view. Each animation reports to a RateStarAnimationListener, which is given the star
 * view and the filling flag.
 */
package com.mirarex.vpn.free.master.rate;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.ads.listeners.DeferredActionRunnable;
import app.rate.RateAppDialog;
import app.rate.RateStarAnimationListener;
import con.hotspot.vpn.free.master.R;
import tooltip.TooltipHolder;

/**
 * The rate dialog's five stars as a view of their own: once attached it sweeps the stars from the
 * selected one and then points at the fifth until the user taps a star.
 */
public final class RateStarView extends FrameLayout {
    public final Handler starHandler = new Handler(Looper.getMainLooper());
    public final ImageView star1;
    public final ImageView star2;
    public final ImageView star3;
    public final ImageView star4;
    public final ImageView star5;
    public final TooltipHolder hintRunnable;
    private final ImageView[] stars;
    /**
     * A star number from 1 to 5, not an array index.
     */
    public int selectedStar = 1;
    public boolean userClicked;
    public boolean hintEnabled = true;

    public RateStarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.layout_rate_stars, this);
        star1 = findViewById(R.id.ivStar1);
        star2 = findViewById(R.id.ivStar2);
        star3 = findViewById(R.id.ivStar3);
        star4 = findViewById(R.id.ivStar4);
        star5 = findViewById(R.id.ivStar5);
        stars = new ImageView[] {star1, star2, star3, star4, star5};
        for (int i = 0; i < stars.length; i++) {
            // A fresh local is made on each loop pass, so each listener captures its own number;
            // for example, i = 2 binds star 3.
            int star = i + 1;
            stars[i].setOnClickListener(v -> {
                // Set before selectStar, so the flag is already true when the tap's animation
                // runs.
                userClicked = true;
                selectStar(star, true);
            });
        }
        hintRunnable = new TooltipHolder(this, findViewById(R.id.redPoint), star5);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Posting to a view defers the step until after the current layout pass.
        star1.post(new DeferredActionRunnable(this, 18));
    }

    @Override
    protected void onDetachedFromWindow() {
        starHandler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    public static void startMask(RateStarView view) {
        RateAppDialog.startMask(view.getContext());
    }

    /** Animates star 1 to 5: filling for a tap, which rates; otherwise a step of the sweep. */
    public void selectStar(int star, boolean filling) {
        selectedStar = star;
        // star must be from 1 to 5; 0 or 6 would index outside the array.
        animateStar(stars[star - 1], filling);
    }

    public void animateStar(ImageView starView, boolean filling) {
        // The filled image is set before the animation starts, for taps and sweep steps alike.
        starView.setImageResource(R.drawable.ic_star_blue_fill);
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.rate_star_anim);
        animation.setAnimationListener(new RateStarAnimationListener(this, starView, filling, 1));
        starView.startAnimation(animation);
    }
}
