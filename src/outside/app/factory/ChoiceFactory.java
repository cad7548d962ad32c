/*
 * Factory that creates one of several Variant kinds over the same list, chosen by a type code
 * fixed at construction.
 */
package app.factory;

import creators.Creator;

import variants.IndexedVariant;
import variants.ListVariant;
import variants.ModeVariant;
import variants.Variant;

import java.util.List;

public final class ChoiceFactory extends Creator {

    public final int type;

    public ChoiceFactory(final List list, final int type) {
        // The list and a fixed 4 go to Creator, whatever type is.
        super(list, 4);
        this.type = type;
    }

    @Override
    public final Variant create() {
        // Codes 0 to 5 map to IndexedVariant 0, ModeVariant 0, IndexedVariant 1, ModeVariant 1,
        // ModeVariant 2 and ListVariant. Any other value, including negatives, gives
        // IndexedVariant 2.
        switch (type) {
            case 0:
                return new IndexedVariant((List)argument, 0);
            case 1:
                return new ModeVariant((List)argument, 0);
            case 2:
                return new IndexedVariant((List)argument, 1);
            case 3:
                return new ModeVariant((List)argument, 1);
            case 4:
                return new ModeVariant((List)argument, 2);
            case 5:
                return new ListVariant((List)argument);
            default:
                return new IndexedVariant((List)argument, 2);
        }
    }
}
