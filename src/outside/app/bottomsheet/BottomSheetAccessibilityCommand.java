/*
 * Accessibility command that forwards one fixed action code to a bottom-sheet behavior when an
 * accessibility service invokes it.
 */
package app.bottomsheet;

import android.view.View;

import androidx.core.view.accessibility.AccessibilityViewCommand;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class BottomSheetAccessibilityCommand implements AccessibilityViewCommand {

    public final int action;

    public final BottomSheetBehavior behavior;

    public BottomSheetAccessibilityCommand(BottomSheetBehavior behavior, int action) {
        this.behavior = behavior;
        this.action = action;
    }

    @Override// androidx.core.view.accessibility.AccessibilityViewCommand
    public final boolean perform(View view, CommandArguments arguments) {
        // The command arguments are ignored and true is always returned, so the command reports
        // success whatever the behavior does with the code.
        this.behavior.q(this.action);
        return true;
    }
}
