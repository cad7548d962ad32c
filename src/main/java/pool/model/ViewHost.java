/*
 * Looks up views by id, attaches views from sources, receives events.
 */
package pool.model;

import android.view.View;

public interface ViewHost {

    View findView(String id);

    void attachView(String id, ViewSource source, int i);

    void onEvent(int i, String s);
}
