/*
 * Receives ad data results as a list, a changed list, or a map.
 */
package app.ads.callback;

import java.util.List;
import java.util.Map;

public interface AdDataCallback {

    void onListResult(List list);

    void onItemsChanged(List list);

    void onMapResult(Map map);
}
