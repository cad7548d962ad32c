/*
 * Scrolls a target to a fixed position when run. Mode 0 jumps a panel host straight to that
 * position, and any other mode calls smoothScrollToPosition through field i of an n_2 target.
 */
package app.ui.listeners;

public final class ScrollRunnable implements Runnable {
    public final int mode;
    public final Object target;
    public final int position;

    public ScrollRunnable(Object target, int position, int mode) {
        this.mode = mode;
        this.target = target;
        this.position = position;
    }

    @Override
    public void run() {
        if (mode == 0) {
            final PanelHost scrollView = (PanelHost) target;
            scrollView.scrollToPosition(position);
        } else {
            // Every non-zero mode assumes the target is this type; any other target throws
            // ClassCastException.
            final com.google.android.material.datepicker.n_2 monthsPagerAdapter = (com.google.android.material.datepicker.n_2) target;
            monthsPagerAdapter.i.smoothScrollToPosition(position);
        }
    }
}
