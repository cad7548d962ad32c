/*
 * Factory that passes its two arguments straight to Creator and creates a SingleVariant over the
 * inherited argument.
 */
package app.factory;

import creators.Creator;

import variants.SingleVariant;

import java.util.List;

public final class SingleFactory extends Creator {

    public SingleFactory(Object anchor, int kind) {
        super(anchor, kind);
    }

    @Override
    public final SingleVariant create() {
        // The inherited argument must be a List or null, or this cast throws.
        return new SingleVariant((List)argument);
    }
}
