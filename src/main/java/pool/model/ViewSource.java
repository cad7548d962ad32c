/*
 * Supplies a single View on demand through getView.
 */
package pool.model;

import android.view.View;

public interface ViewSource {

    View getView();
}
