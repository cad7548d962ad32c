/*
 * Lays out the items of a pager indicator from the view size, the item count and the scroll state.
 * onSizeChanged stores the size, calls updateVisibleCount, derives itemSpacing and scaleFactor
 * from the style's placement, gives the spacing to the animator and then runs layoutItems.
 * layoutItems fills the lists of the IndicatorLayout built with this controller: allItems gets
 * evenly spaced items, and placedItems gets them shifted to center the row or the selected item.
 * When not all items fit, placedItems is also pinned to an edge, trimmed, shrunk near the edges
 * and spread. A size with a zero side is ignored.
 */
package indicator.style;

import animation.IndicatorAnimator;

import collections.IndexUtils;
import collections.IntIterator;
import collections.ListUtils;
import collections.MutableListUtils;
import collections.SizeUtils;

import com.yandex.div.internal.widget.indicator.PagerIndicatorView;

import core.ItemFilter;

import errors.NoBranchMatchedException;

import graphics.Fonts;

import layout.IndicatorLayout;

import mathutils.ResourceCloser;

import ranges.FloatRange;
import ranges.IntSpan;

import render.IndicatorRenderer;

import shapes.ResultKt;

import views.Analytics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.ListIterator;

public final class IndicatorController {

    /**
     * Supplies the placement and the active, inactive and minimum shapes.
     */
    public final IndicatorStyle style;

    public final IndicatorRenderer styleProvider;

    public final IndicatorAnimator animationListener;

    public final PagerIndicatorView indicatorView;

    /**
     * Half the view height after onSizeChanged, and the inactive shape's width before that.
     */
    public float itemSize;

    /**
     * Scroll offset passed to layoutItems on resize; layoutItems moves the row by this many item
     * spacings.
     */
    public float offset;

    public int selectedPosition;

    /**
     * Number of pager items; a value of zero or less leaves both layout lists empty.
     */
    public int itemCount;

    /**
     * How many items fit in the view; once updateVisibleCount has run it is never above itemCount.
     */
    public int visibleCount;

    /**
     * Distance between the centers of neighbouring items, set by onSizeChanged.
     */
    public float itemSpacing;

    /**
     * Width multiplier for rounded-rect items: 1 for default spacing, and derived from the view
     * width for stretch spacing.
     */
    public float scaleFactor;

    public int viewWidth;

    public int viewHeight;

    public final IndicatorLayout layoutHelper;


    /**
     * Moves the row by offset times itemSpacing. A selectedPosition of -1 centers on the point 0
     * instead of on an item.
     */
    public final void layoutItems(float offset, int selectedPosition) {
        IndicatorLayout layout = this.layoutHelper;
        ArrayList items = (ArrayList) layout.allItems;
        // Both lists are cleared before the count check, so an empty pager leaves nothing placed.
        items.clear();
        ArrayList placedItems = (ArrayList) layout.placedItems;
        placedItems.clear();
        IndicatorController controller = (IndicatorController) layout.controller;
        int count = controller.itemCount;
        if (count <= 0) {
            return;
        }
        PagerIndicatorView view = controller.indicatorView;
        IntSpan indices = Analytics.indexRange(0, count, view);
        int firstIndex = indices.first;
        Iterator iterator = indices.iterator();
        // Place every item one spacing after the previous one
        while (iterator.hasNext()) {
            int index = ((IntIterator) iterator).nextInt();
            IndicatorAnimator animator = controller.animationListener;
            Fonts shape = animator.getItemShape(index);
            float scale = controller.scaleFactor;
            // With stretch spacing, a rounded rect is resized to its width times scaleFactor while
            // keeping its height, because mask 6 has bit 2 set; the animator learns the new width.
            // Circles keep their size.
            if (scale != 1.0F && shape instanceof RoundedRectShape) {
                RoundedRectShape rect = (RoundedRectShape) shape;
                RoundedRectShape scaled = RoundedRectShape.copy(rect, rect.itemWidth * scale, 0.0F, 6);
                shape = scaled;
                animator.setItemWidth(scaled.itemWidth);
            }
            // The first item's left edge sits at 0, and each later center is one itemSpacing after
            // the previous one. Example: with width 10 and spacing 20 the centers are 5, 25 and
            // 45.
            float center = index == firstIndex ? shape.getWidth() / 2.0F : ((IndicatorItem) ListUtils.last(items)).center + controller.itemSpacing;
            items.add(new IndicatorItem(index, index == selectedPosition, center, shape, 1.0F));
        }
        // Horizontal shift that centers the items or the selected item
        float shift;
        // When all items fit, the row's midpoint is half the last item's right edge, and the shift
        // moves it to the view center. Example: view width 100, centers 5, 25 and 45, item width
        // 10: right edge 50, shift 25, new centers 30, 50 and 70.
        if (items.size() <= controller.visibleCount) {
            float half = controller.viewWidth / 2.0F;
            IndicatorItem lastItem = (IndicatorItem) ListUtils.last(items);
            shift = half - (lastItem.shape.getWidth() / 2.0F + lastItem.center) / 2;
        } else {
            // Otherwise the selected item's center goes to the view center, minus offset spacings.
            // In RTL the selected item is counted from the end of the list and the offset is added
            // instead.
            float half = controller.viewWidth / 2.0F;
            if (Analytics.isRtl(view)) {
                float selectedShift = half - (selectedPosition == -1 ? 0.0F : ((IndicatorItem) items.get(items.size() - 1 - selectedPosition)).center);
                shift = controller.itemSpacing * offset + selectedShift;
            } else {
                shift = half - (selectedPosition == -1 ? 0.0F : ((IndicatorItem) items.get(selectedPosition)).center) - controller.itemSpacing * offset;
            }
            // An even visible count has no middle item, so the row moves by half a spacing, e.g.
            // by 10 with spacing 20.
            if (controller.visibleCount % 2 == 0) {
                shift += controller.itemSpacing / 2;
            }
        }
        ArrayList shifted = new ArrayList<>(SizeUtils.collectionSizeOrDefault(items, 10));
        for (IndicatorItem item : (ArrayList<IndicatorItem>) items) {
            // Each item is copied with the shift added to its center.
            shifted.add(IndicatorItem.copy(item, item.center + shift, null, 0.0F, 27));
        }
        ArrayList result = ListUtils.toMutableList(shifted);
        // Only a row with more items than fit is pinned, trimmed and shrunk; a row that fits is
        // placed just as shifted.
        if (result.size() > controller.visibleCount) {
            float width = controller.viewWidth;
            FloatRange bounds = new FloatRange(width);
            IndicatorItem firstItem = (IndicatorItem) ListUtils.first(result);
            float firstHalfWidth = firstItem.shape.getWidth() / 2.0F;
            // Pin the row to the start or end edge when it sticks out on one side
            if (bounds.contains(firstItem.center - firstHalfWidth)) {
                IndicatorItem startItem = (IndicatorItem) ListUtils.first(result);
                float startHalfWidth = startItem.shape.getWidth() / 2.0F;
                float delta = -(startItem.center - startHalfWidth);
                int index = 0;
                for (Object o : result) {
                    int next = index + 1;
                    // The counter goes negative only after int overflow, and that case ends the
                    // loop with an exception.
                    if (index < 0) {
                        IndexUtils.throwIndexOverflow();
                        throw null;
                    }
                    IndicatorItem item = (IndicatorItem) o;
                    // ArrayList.set is not a structural change, so replacing elements inside the
                    // for-each does not break the iterator.
                    result.set(index, IndicatorItem.copy(item, item.center + delta, null, 0.0F, 27));
                    index = next;
                }
            } else {
                IndicatorItem lastItem = (IndicatorItem) ListUtils.last(result);
                if (bounds.contains(lastItem.shape.getWidth() / 2.0F + lastItem.center)) {
                    float viewEnd = controller.viewWidth;
                    IndicatorItem endItem = (IndicatorItem) ListUtils.last(result);
                    float delta = viewEnd - (endItem.shape.getWidth() / 2.0F + endItem.center);
                    int index = 0;
                    for (Object o : result) {
                        int next = index + 1;
                        if (index < 0) {
                            IndexUtils.throwIndexOverflow();
                            throw null;
                        }
                        IndicatorItem item = (IndicatorItem) o;
                        result.set(index, IndicatorItem.copy(item, item.center + delta, null, 0.0F, 27));
                        index = next;
                    }
                }
            }
            // Removes the items that the ItemFilter built over these bounds matches, before any
            // sizes are adjusted.
            MutableListUtils.removeAll(result, new ItemFilter(bounds, 15));
            // Shrink the items that are close to the view edges
            int index = 0;
            for (Object o : result) {
                int next = index + 1;
                if (index < 0) {
                    IndexUtils.throwIndexOverflow();
                    throw null;
                }
                IndicatorItem item = (IndicatorItem) o;
                // distance is the center itself when the item lies within one spacing of the
                // start; otherwise it is the gap to the end, capped at one spacing. scale is
                // distance over spacing, clamped to the range 0 to 1. Example: spacing 20, view
                // width 100: center 5 gives 0.25, center 90 gives 0.5, and center 50 gives 1.
                float distance = item.center;
                float edge = controller.itemSpacing + 0.0F;
                if (!(distance <= edge)) {
                    distance = controller.viewWidth - distance;
                    if (distance > edge) {
                        distance = edge;
                    }
                }
                float scale;
                if (distance > edge) {
                    scale = 1.0F;
                } else {
                    scale = ResourceCloser.coerceIn(distance / (edge - 0.0F), 0.0F, 1.0F);
                }
                int position = item.position;
                // The first and last pager items and the active item keep their shape and only
                // record the scale; every other item can shrink.
                if (position != 0 && position != controller.itemCount - 1 && !item.isActive) {
                    Fonts shape = item.shape;
                    float scaledWidth = shape.getWidth() * scale;
                    ResultKt minimumShape = controller.style.minimumShape;
                    // A shrunk width at or below the minimum shape's width swaps in the minimum
                    // shape. A width below the current one rescales the shape, and at scale 1 the
                    // item stays as it is.
                    if (scaledWidth <= minimumShape.getShape().getWidth()) {
                        item = IndicatorItem.copy(item, 0.0F, minimumShape.getShape(), scale, 7);
                    } else if (scaledWidth < shape.getWidth()) {
                        if (shape instanceof RoundedRectShape) {
                            RoundedRectShape rect = (RoundedRectShape) shape;
                            // Height scales with width to keep the aspect ratio, so 20 by 10 at
                            // scale 0.5 becomes 10 by 5; mask 4 leaves bit 2 clear, so this height
                            // is used.
                            item = IndicatorItem.copy(item, 0.0F, RoundedRectShape.copy(rect, scaledWidth, scaledWidth / rect.itemWidth * rect.itemHeight, 4), scale, 7);
                        } else {
                            if (!(shape instanceof CircleShape)) {
                                // Only rounded rects and circles can shrink; any other shape
                                // throws here.
                                throw new NoBranchMatchedException(2);
                            }
                            CircleShape circle = (CircleShape) shape;
                            // The new radius is half the scaled width, e.g. a width of 12 at scale
                            // 0.5 gives a radius of 3.
                            float radius = shape.getWidth() * scale / 2.0F;
                            item = IndicatorItem.copy(item, 0.0F, new CircleShape(radius), scale, 7);
                        }
                    }
                } else {
                    item = IndicatorItem.copy(item, 0.0F, null, scale, 15);
                }
                result.set(index, item);
                index = next;
            }
            // Find the first and last fully sized items
            Iterator forward = result.iterator();
            int firstFull = 0;
            while (true) {
                if (!forward.hasNext()) {
                    firstFull = -1;
                    break;
                }
                if (((IndicatorItem) forward.next()).scale == 1.0F) {
                    break;
                }
                firstFull++;
            }
            Integer firstFullIndex = firstFull;
            if (firstFull < 0) {
                firstFullIndex = null;
            }
            if (firstFullIndex != null) {
                int start = firstFullIndex;
                ListIterator backward = result.listIterator(result.size());
                int lastFull;
                while (true) {
                    if (!backward.hasPrevious()) {
                        lastFull = -1;
                        break;
                    }
                    if (((IndicatorItem) backward.previous()).scale == 1.0F) {
                        // After previous(), nextIndex() is the index of the element that was just
                        // returned.
                        lastFull = backward.nextIndex();
                        break;
                    }
                }
                Integer lastFullIndex = lastFull;
                if (lastFull < 0) {
                    lastFullIndex = null;
                }
                if (lastFullIndex != null) {
                    int end = lastFullIndex;
                    // start becomes the index just before the first full item and afterEnd the
                    // index just after the last full item; the items at those two indices set how
                    // far others move.
                    start--;
                    int afterEnd = end + 1;
                    int position = 0;
                    // Pull the shrunk items outside the full range towards it
                    for (Object o : result) {
                        int next = position + 1;
                        if (position < 0) {
                            IndexUtils.throwIndexOverflow();
                            throw null;
                        }
                        IndicatorItem item = (IndicatorItem) o;
                        adjust: {
                            // Items before start move left by itemSpacing times the share of size
                            // that the edge item lost; with spacing 20 and an edge scale of 0.25
                            // they move 15. Items after afterEnd move right by the same rule,
                            // using their own edge item.
                            if (position < start) {
                                IndicatorItem edgeItem = (IndicatorItem) ListUtils.getOrNull(result, start);
                                if (edgeItem == null) {
                                    break adjust;
                                }
                                float missing = 1.0F - edgeItem.scale;
                                float delta = controller.itemSpacing * missing;
                                result.set(position, IndicatorItem.copy(item, item.center - delta, null, 0.0F, 27));
                            }
                            if (position > afterEnd) {
                                IndicatorItem edgeItem = (IndicatorItem) ListUtils.getOrNull(result, afterEnd);
                                if (edgeItem != null) {
                                    float missing = 1.0F - edgeItem.scale;
                                    float delta = controller.itemSpacing * missing;
                                    result.set(position, IndicatorItem.copy(item, item.center + delta, null, 0.0F, 27));
                                }
                            }
                        }
                        position = next;
                    }
                }
            }
        }
        // allItems keeps the unshifted items, while placedItems gets the final layout.
        placedItems.addAll(result);
    }

    public final void updateVisibleCount() {
        // Default spacing fits viewWidth divided by spaceBetweenCenters, truncated, so 100 / 30
        // gives 3. A zero spacing gives Integer.MAX_VALUE, which the cap below lowers. Stretch
        // spacing uses maxVisibleItems, and any other placement throws.
        ItemsPlacement placement = this.style.itemsPlacement;
        if (placement instanceof DefaultSpacing) {
            float count = (float) this.viewWidth;
            count = count / ((DefaultSpacing) placement).spaceBetweenCenters;
            this.visibleCount = (int) count;
        } else {
            if (!(placement instanceof StretchSpacing)) {
                throw new NoBranchMatchedException(2);
            }
            this.visibleCount = ((StretchSpacing) placement).maxVisibleItems;
        }

        int visible = this.visibleCount;
        int total = this.itemCount;
        // Capping at itemCount means a short pager always counts as fitting in layoutItems.
        if (visible > total) {
            this.visibleCount = total;
        }
    }

    public final void onSizeChanged(int viewWidth, int viewHeight) {
        // A zero width or height leaves all layout state as it was.
        if (viewWidth != 0 && viewHeight != 0) {
            this.viewWidth = viewWidth;
            this.viewHeight = viewHeight;
            // This has to run before the spacing step, because stretch spacing divides by
            // visibleCount.
            this.updateVisibleCount();
            IndicatorStyle style = this.style;
            ItemsPlacement placement = style.itemsPlacement;
            float spacing;
            if (placement instanceof DefaultSpacing) {
                spacing = ((DefaultSpacing) placement).spaceBetweenCenters;
                this.itemSpacing = spacing;
                this.scaleFactor = 1.0F;
            } else if (placement instanceof StretchSpacing) {
                spacing = (float) this.viewWidth;
                StretchSpacing stretch = (StretchSpacing) placement;
                float itemGap = stretch.itemSpacing;
                // The view width plus one gap is shared among the visible items, and scaleFactor
                // makes an item plus its gap fill each slot. Example: width 100, gap 10, 5 visible
                // items and an active width of 8 give a spacing of 22 and a scaleFactor of 1.5.
                spacing = (spacing + itemGap) / (float) this.visibleCount;
                this.itemSpacing = spacing;
                this.scaleFactor = (spacing - itemGap) / style.activeShape.getShape().getWidth();
            }

            this.animationListener.setItemSpacing(this.itemSpacing);
            // itemSize becomes half the height, e.g. 40 for a height of 80.
            this.itemSize = viewHeight / 2.0F;
            this.layoutItems(this.offset, this.selectedPosition);
        }

    }

    public IndicatorController(IndicatorStyle style, IndicatorRenderer styleProvider, IndicatorAnimator animationListener, PagerIndicatorView indicatorView) {
        this.style = style;
        this.styleProvider = styleProvider;
        this.animationListener = animationListener;
        this.indicatorView = indicatorView;
        // Sizes start at zero and scaleFactor at 1 until onSizeChanged supplies a real size.
        this.layoutHelper = new IndicatorLayout(this);
        this.itemSize = this.style.inactiveShape.getShape().getWidth();
        this.scaleFactor = 1.0F;
    }
}
