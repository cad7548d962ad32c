/*
 * Holds one static, raw-typed ArrayList shared by all its users.
 */
package expr.eval;

import java.util.ArrayList;

public abstract class PendingItems {

    public static final ArrayList items = new ArrayList();

}
