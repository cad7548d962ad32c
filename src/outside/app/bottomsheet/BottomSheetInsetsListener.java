/*
 * Window-insets applier for a bottom sheet. It copies system-bar and gesture inset values into
 * fields of the behavior and adjusts the sheet view's padding and margins according to the
 * behavior's flags. Padding is rebuilt from the initial padding plus the inset each time, so
 * repeated dispatches do not add up. It then calls behavior.y() when p is set or bottom insets are
 * applied. The insets are always returned unconsumed so other views still get them.
 */
package app.bottomsheet;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import insets.InitialPadding;
import insets.InsetsApplier;
import insets.LayoutUtils;

public final class BottomSheetInsetsListener implements InsetsApplier {

    /**
     * When true, the bottom mandatory-gesture inset is stored into sheet.n and sheet.y() runs even
     * if p is false.
     */
    public final boolean applyBottomInset;

    public final BottomSheetBehavior sheet;

    public BottomSheetInsetsListener(BottomSheetBehavior sheet, boolean applyBottomInset) {
        this.sheet = sheet;
        this.applyBottomInset = applyBottomInset;
    }

    @Override
    public final WindowInsetsCompat applyInsets(View view, WindowInsetsCompat windowInsets, InitialPadding initialPadding) {
        Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
        Insets gestureInsets = windowInsets.getInsets(WindowInsetsCompat.Type.mandatorySystemGestures());

        this.sheet.x = insets.top;
        boolean isLayoutRtl = LayoutUtils.isLayoutRtl(view);

        // The current padding is the default, so any side whose flag is off keeps whatever it
        // already had.
        int paddingBottom = view.getPaddingBottom();
        int paddingLeft = view.getPaddingLeft();
        int paddingRight = view.getPaddingRight();
        if (this.sheet.p) {
            int systemWindowInsetBottom = windowInsets.getSystemWindowInsetBottom();
            this.sheet.w = systemWindowInsetBottom;
            // Example: initial bottom padding 16 and a 48 px system-window bottom inset give 64,
            // however many times insets are dispatched.
            paddingBottom = initialPadding.bottom + systemWindowInsetBottom;
        }
        if (this.sheet.q) {
            // In RTL the initial end padding sits on the left, so start and end swap; LTR with
            // start 16 and insets.left 24 gives 40.
            paddingLeft = (isLayoutRtl ? initialPadding.end : initialPadding.start) + insets.left;
        }
        if (this.sheet.r) {
            paddingRight = (isLayoutRtl ? initialPadding.start : initialPadding.end) + insets.right;
        }
        // The cast requires the view's layout params to be MarginLayoutParams or a subclass.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        boolean marginsChanged = false;
        if (this.sheet.t && layoutParams.leftMargin != insets.left) {
            layoutParams.leftMargin = insets.left;
            marginsChanged = true;
        }
        if (this.sheet.u && layoutParams.rightMargin != insets.right) {
            layoutParams.rightMargin = insets.right;
            marginsChanged = true;
        }
        if (this.sheet.v && layoutParams.topMargin != insets.top) {
            layoutParams.topMargin = insets.top;
            marginsChanged = true;
        }
        // Layout params are written back only when a margin actually changed, avoiding a layout
        // request on every dispatch.
        if (marginsChanged) {
            view.setLayoutParams(layoutParams);
        }
        // The top padding is left as is; the top inset is handled only through sheet.x and the
        // optional top margin.
        view.setPadding(paddingLeft, view.getPaddingTop(), paddingRight, paddingBottom);

        if (this.applyBottomInset) {
            this.sheet.n = gestureInsets.bottom;
        }
        if (!this.sheet.p && !this.applyBottomInset) {
            return windowInsets;
        }

        this.sheet.y();

        return windowInsets;
    }

}
