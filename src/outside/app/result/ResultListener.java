/*
 * Callback interface that receives one installations Result through onResult.
 */
package app.result;

import installations.Result;

public interface ResultListener {
    void onResult(final Result result);
}
