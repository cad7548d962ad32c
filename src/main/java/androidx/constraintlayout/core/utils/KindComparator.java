package androidx.constraintlayout.core.utils;

import java.util.Comparator;

import model.AppItem;

// Shared comparator; the ordering used is selected by the kind passed in. The app's part: the app
// router's order (the other kinds wait in src/outside).
public final class KindComparator implements Comparator {
    public final int kind;

    public KindComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object o1, Object o2) {
        // kind is never read, so every instance orders by sortWeight alone.
        AppItem first = (AppItem) o1;
        AppItem second = (AppItem) o2;
        // Higher priority sorts first.
        return second.sortWeight - first.sortWeight;
    }
}
