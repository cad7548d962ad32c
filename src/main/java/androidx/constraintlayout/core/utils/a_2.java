package androidx.constraintlayout.core.utils;

import java.util.Comparator;

import model.AppItem;

// Shared comparator; the ordering used is selected by the kind passed in. The app's part: the app
// router's order (the other kinds wait in src/outside).
public final class a_2 implements Comparator {
    public final int b;

    public a_2(int kind) {
        this.b = kind;
    }

    @Override
    public int compare(Object o1, Object o2) {
        AppItem a3 = (AppItem) o1;
        AppItem b3 = (AppItem) o2;
        // Higher priority sorts first.
        return b3.sortWeight - a3.sortWeight;
    }
}
