/*
 * Holds a bottom-sheet drag-handle view in one final field so it can be passed around as a single
 * object.
 */
package app.bottomsheet;

import com.google.android.material.bottomsheet.BottomSheetDragHandleView;

public final class DragHandleHolder {

    public final BottomSheetDragHandleView dragHandle;

    public DragHandleHolder(BottomSheetDragHandleView dragHandle) {
        this.dragHandle = dragHandle;
    }
}
