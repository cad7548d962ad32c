/*
 * Holds a carousel's default keyline state plus two ordered lists of states used while scrolling
 * toward the start or the end, and blends between them by scroll position. The constructor
 * measures how far the focal keylines travel between the default state and a chosen state from
 * each list. It turns each list into cumulative fractions of that travel. interpolate maps a
 * scroll offset onto one list, finds the two neighbouring states and blends their keylines
 * linearly; between the two anchors it returns the default state. The static helpers derive new
 * states by moving one keyline or shrinking non-anchor items.
 */
package app.keyline;

import androidx.concurrent.futures.a_2;

import util.Formatter;

import animation.Interpolation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class KeylineStateList {

    /**
     * Read-only views over the lists passed in, so later changes to those ArrayLists still show
     * through; the entries are KeylineState objects.
     */
    public final List startKeylines;
    /**
     * Distance the first focal keyline's locOffset moves between the default state and the chosen
     * start state; every step in startFractions is divided by it.
     */
    public final float startSpacing;
    /**
     * startFractions[i] is the cumulative share of startSpacing reached at startKeylines entry i;
     * it starts at 0 and, with two or more entries, ends at exactly 1.
     */
    public final float startFractions[];

    /**
     * The end-side fields mirror the start ones but are measured on the last focal keyline, with
     * the subtraction reversed.
     */
    public final List endKeylines;
    public final float endSpacing;
    public final float endFractions[];

    /**
     * Returned as is by interpolate when the scroll offset lies between the two scroll anchors.
     */
    public final KeylineState defaultState;

    public KeylineStateList(KeylineState defaultKeylineState,
                            ArrayList anchorLeftOrTopStateList,
                            ArrayList anchorRightOrBottomStateList) {
        defaultState = defaultKeylineState;
        startKeylines = Collections.unmodifiableList(anchorLeftOrTopStateList);
        endKeylines = Collections.unmodifiableList(anchorRightOrBottomStateList);
        KeylineState anchorLeftOrTopState = (KeylineState) a_2.c(anchorLeftOrTopStateList, 1);
        KeylineState anchorRightOrBottomState = (KeylineState) a_2.c(anchorRightOrBottomStateList, 1);
        // Example: a default first focal locOffset of 100 and a start-state one of 140 give a
        // startSpacing of 40.
        this.startSpacing =
                anchorLeftOrTopState.getFirstFocalKeyline().locOffset
                        - defaultKeylineState.getFirstFocalKeyline().locOffset;
        this.endSpacing =
                defaultKeylineState.getLastFocalKeyline().locOffset
                        - anchorRightOrBottomState.getLastFocalKeyline().locOffset;
        // The fractions are computed after both spacings because each step is divided by them.
        startFractions =
                computeCumulativeFractions(startSpacing, anchorLeftOrTopStateList, true);
        endFractions =
                computeCumulativeFractions(endSpacing, anchorRightOrBottomStateList, false);
    }

    /**
     * Walks adjacent pairs and divides each step's focal-keyline movement by spacing, adding the
     * result to the previous fraction. Index 0 stays 0 and the last index is forced to 1, so the
     * final state is reached exactly even if the steps do not sum to spacing. Example: spacing 30
     * with steps of 10, 10 and 10 gives [0, 0.333, 0.667, 1]. A single-entry list gives [0]. A
     * spacing of 0 makes the middle entries infinite or NaN, while the last is still 1.
     */
    public static float[] computeCumulativeFractions(
            float spacing, ArrayList list, boolean isStart) {
        int numFractions = list.size();
        float[] fractions = new float[numFractions];
        for (int i = 1; i < numFractions; i++) {
            KeylineState currentState = (KeylineState) list.get(i);
            KeylineState previousState = (KeylineState) list.get(i - 1);
            float taken =
                    isStart
                            ? (currentState.getFirstFocalKeyline().locOffset
                                    - previousState.getFirstFocalKeyline().locOffset)
                            : (previousState.getLastFocalKeyline().locOffset
                                    - currentState.getLastFocalKeyline().locOffset);
            float fraction = taken / spacing;
            float lastFraction = fractions[i - 1];
            fractions[i] = i == numFractions - 1 ? 1f : lastFraction + fraction;
        }
        return fractions;
    }

    /**
     * Returns a new state in which the keyline at fromIndex is moved to toIndex, where toIndex
     * counts positions after the removal. Every keyline is then laid out again edge to edge from
     * extraSpacing, each centred at its left edge plus half its size. The focal flags come from
     * the destination's focal range. initialState is left untouched because its list is copied.
     * Example: extraSpacing 5 with sizes 10 then 40 gives centres 10 and 35.
     */
    public static KeylineState moveKeyline(
            KeylineState initialState,
            int fromIndex,
            int toIndex,
            float extraSpacing,
            int firstFocalIndexOfDestination,
            int lastFocalIndexOfDestination,
            float carouselSize) {
        ArrayList keylines = new ArrayList<>(initialState.keylines);
        Keyline swappedKeyline = (Keyline) keylines.remove(fromIndex);
        keylines.add(toIndex, swappedKeyline);
        KeylineStateBuilder builder =
                new KeylineStateBuilder(initialState.itemSize, carouselSize);
        float leftOffset = extraSpacing;
        for (int i = 0; i < keylines.size(); i++) {
            Keyline keyline = (Keyline) keylines.get(i);
            float size = keyline.size;
            boolean isFocal = i >= firstFocalIndexOfDestination && i <= lastFocalIndexOfDestination;
            builder.addKeyline(
                    leftOffset + (size / 2),
                    keyline.cutoff,
                    size,
                    isFocal,
                    keyline.isAnchor,
                    keyline.maskedSize,
                    0,
                    0);
            leftOffset += keyline.size;
        }
        return builder.build();
    }

    /**
     * Builds a compact copy of initialState in which the non-anchor keylines together give up
     * extraSpacing, each shrinking by an equal share. Anchors keep their location, size and cutoff
     * and take up no room in the layout. With isStart the packed items begin at extraSpacing, so
     * the freed space sits at the start; otherwise they begin at 0. Example: extraSpacing 30 and
     * three non-anchors of size 100 give sizes of 90, and with isStart, centres of 75, 165 and
     * 255.
     */
    public static KeylineState createCompactState(
            KeylineState initialState,
            float extraSpacing,
            float carouselSize,
            boolean isStart,
            float compactnessThreshold) {
        List events = initialState.keylines;
        ArrayList keylines = new ArrayList<>(events);
        KeylineStateBuilder builder =
                new KeylineStateBuilder(initialState.itemSize, carouselSize);
        // posStart ends up as the anchor count, so posEnd is the non-anchor count; if every
        // keyline is an anchor, the division by zero is never used.
        int posStart = 0;
        for (Keyline keyline : (List<Keyline>) events) {
            if (keyline.isAnchor) {
                posStart++;
            }
        }
        int posEnd = keylines.size() - posStart;
        float sizeToRemoveFromEachItem = extraSpacing / posEnd;
        float leftOffset = isStart ? extraSpacing : 0;
        for (int i = 0; i < keylines.size(); i++) {
            Keyline keyline = (Keyline) keylines.get(i);
            if (keyline.isAnchor) {
                builder.addKeyline(
                        keyline.loc,
                        keyline.cutoff,
                        keyline.size,
                        false,
                        true,
                        keyline.maskedSize,
                        0,
                        0);
            } else {
                boolean isFocal =
                        i >= initialState.firstFocalIndex
                                && i <= initialState.lastFocalIndex;
                float size = keyline.size - sizeToRemoveFromEachItem;
                // The cutoff is recomputed from the shrunken size against the full item size.
                float cutoff = KeylineCalculator.computeCutoff(size, initialState.itemSize, compactnessThreshold);
                // How far the item's centre moved; it goes into the start or the end slot
                // depending on isStart, with 0 in the other.
                float locOffsetShift = (size / 2f) + leftOffset - keyline.loc;
                builder.addKeyline(
                        leftOffset + (size / 2),
                        cutoff,
                        size,
                        isFocal,
                        keyline.isAnchor,
                        keyline.maskedSize,
                        isStart ? locOffsetShift : 0,
                        isStart ? 0 : locOffsetShift);
                leftOffset += size;
            }
        }
        return builder.build();
    }

    /**
     * getFirstState and getLastState each take one entry of their list through
     * Formatter.getElement; interpolate reads the outer paddings of those states.
     */
    public final KeylineState getFirstState() {
        return (KeylineState) Formatter.getElement(startKeylines, 1);
    }

    public final KeylineState getLastState() {
        return (KeylineState) Formatter.getElement(endKeylines, 1);
    }

    /**
     * Returns the keyline state for scrollOffset. The start transition spans queryOffset to
     * leftScrollAnchor, and the end transition spans rightScrollAnchor to maxScroll.
     */
    public final KeylineState interpolate(float scrollOffset, float queryOffset, float maxScroll) {
        float startScrollOffset = queryOffset + startSpacing;
        float endScrollOffset = maxScroll - endSpacing;
        float noSpacingState = getFirstState().getFirstKeyline().startPadding;
        float noSpacingEnd = getLastState().getLastKeyline().endPadding;
        // When a spacing equals that side's outer padding, the anchor is moved inward by that
        // padding.
        float leftScrollAnchor =
                (startSpacing == noSpacingState) ? startScrollOffset + noSpacingState : startScrollOffset;
        float rightScrollAnchor =
                (endSpacing == noSpacingEnd) ? endScrollOffset - noSpacingEnd : endScrollOffset;
        List keylines;
        float[] fractions;
        float toFrom;
        if (scrollOffset < leftScrollAnchor) {
            // The arguments place 1 at queryOffset and 0 at leftScrollAnchor, so the fully
            // start-scrolled position selects the far end of startFractions.
            toFrom = Interpolation.mapRange(1f, 0f, queryOffset, leftScrollAnchor, scrollOffset);
            keylines = startKeylines;
            fractions = startFractions;
        } else if (scrollOffset > rightScrollAnchor) {
            // Mirrored: rightScrollAnchor maps to 0 and maxScroll to 1.
            toFrom = Interpolation.mapRange(0f, 1f, rightScrollAnchor, maxScroll, scrollOffset);
            keylines = endKeylines;
            fractions = endFractions;
        } else {
            return defaultState;
        }
        // Find the two neighbouring states around the traveled fraction and the progress between them
        int keylineStateListSize = keylines.size();
        float lastFraction = fractions[0];
        float[] frac = null;
        // Takes the first fraction at or above toFrom. Example: fractions [0, 0.333, 1] and a
        // toFrom of 0.5 blend states 1 and 2, with the progress measured between 0.333 and 1.
        for (int i = 1; i < keylineStateListSize; i++) {
            float currentFraction = fractions[i];
            if (toFrom <= currentFraction) {
                float progressBetweenStates =
                        Interpolation.mapRange(
                                0f, 1f, lastFraction, currentFraction, toFrom);
                frac = new float[] {progressBetweenStates, i - 1, i};
                break;
            }
            lastFraction = currentFraction;
        }
        // No bracket is found when the list has one entry, or when toFrom exceeds every fraction
        // or is NaN; state 0 is then used with progress 0.
        if (frac == null) {
            frac = new float[] {0f, 0f, 0f};
        }
        KeylineState fromState = (KeylineState) keylines.get((int) frac[1]);
        KeylineState toState = (KeylineState) keylines.get((int) frac[2]);
        float progressBetweenStates = frac[0];
        // Blending requires matching item sizes and keyline counts; otherwise
        // IllegalArgumentException is thrown.
        if (fromState.itemSize != toState.itemSize) {
            throw new IllegalArgumentException(
                    "Keylines being linearly interpolated must have the "
                            + "same item size.");
        }
        List fromKeylineList =
                fromState.keylines;
        List toKeylineList =
                toState.keylines;
        if (fromKeylineList.size() != toKeylineList.size()) {
            throw new IllegalArgumentException(
                    "Keylines being linearly interpolated must have the same number of"
                            + " keylines.");
        }
        ArrayList interpolatedKeylines = new ArrayList<>();
        for (int i = 0; i < fromKeylineList.size(); i++) {
            Keyline fromKeyline = (Keyline) fromKeylineList.get(i);
            Keyline toKeyline = (Keyline) toKeylineList.get(i);
            // Only locOffset, loc, cutoff and size are blended; the remaining constructor
            // arguments are fixed at false and 0.
            interpolatedKeylines.add(
                    new Keyline(
                            Interpolation.lerp(
                                    fromKeyline.locOffset,
                                    toKeyline.locOffset,
                                    progressBetweenStates),
                            Interpolation.lerp(
                                    fromKeyline.loc,
                                    toKeyline.loc,
                                    progressBetweenStates),
                            Interpolation.lerp(
                                    fromKeyline.cutoff,
                                    toKeyline.cutoff,
                                    progressBetweenStates),
                            Interpolation.lerp(
                                    fromKeyline.size,
                                    toKeyline.size,
                                    progressBetweenStates),
                            false,
                            0f,
                            0f,
                            0f));
        }
        // The focal indices are blended as integers from the same progress.
        int firstFocalIndex =
                Interpolation.lerpInt(
                        progressBetweenStates,
                        fromState.firstFocalIndex,
                        toState.firstFocalIndex
                );
        int lastFocalIndex =
                Interpolation.lerpInt(
                        progressBetweenStates,
                        fromState.lastFocalIndex,
                        toState.lastFocalIndex
                );
        return new KeylineState(fromState.itemSize, interpolatedKeylines, firstFocalIndex, lastFocalIndex);
    }
}
