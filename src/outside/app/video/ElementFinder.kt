/*
 * Finds a video element with a given id in a tree of div elements. findById recurses depth-first
 * in item order and returns the first match it reaches. For containers, galleries and pagers, the
 * DivCollections helpers supply each child together with its own ExpressionResolver. Grid, tabs,
 * custom and state children are searched with the parent's resolver. The result is null when
 * nothing matches, including for element kinds with no branch here.
 */
package app.video

import divmodel.DivBase
import divmodel.DivContainer
import divmodel.DivCustom
import divmodel.DivGallery
import divmodel.DivGrid
import divmodel.DivPager
import divmodel.DivState
import divmodel.DivTabs
import divmodel.DivVideo

import divutils.DivCollections

import expressions.ExpressionResolver

import resolvers.VideoResolver

class ElementFinder(@JvmField val resolver: VideoResolver) {

    /**
     * The search is a static companion function, so callers need no ElementFinder instance to use
     * it.
     */
    companion object {

        /** Searches the element tree depth-first for the video whose id equals [elementId]. */
        @JvmStatic
        fun findById(element: DivBase, elementId: String, path: ExpressionResolver): DivVideo? {
            // Element kinds that are neither a video nor a listed parent match no branch and fall
            // through to null.
            when (element) {
                is DivVideo -> {
                    // A video whose id differs is a dead end. No children are searched under it,
                    // and the search goes back to the caller.
                    if (element.id == elementId) {
                        return element
                    }
                }

                is DivContainer -> {
                    // Each child is searched with the resolver delivered alongside it, not with
                    // the parent's path.
                    for (child in DivCollections.buildContainerItems(element, path)) {
                        val subpath = child.resolver
                        val childElement = child.div.value()
                        val result = findById(childElement, elementId, subpath)
                        if (result != null) {
                            // Returning on the first hit means that, when two videos share an id,
                            // the one reached first depth-first wins.
                            return result
                        }
                    }
                }

                is DivGallery -> {
                    for (child in DivCollections.buildGalleryItems(element, path)) {
                        val subpath = child.resolver
                        val childElement = child.div.value()
                        val result = findById(childElement, elementId, subpath)
                        if (result != null) {
                            return result
                        }
                    }
                }

                is DivGrid -> {
                    // Only non-null grid items are visited, and they all keep the parent's
                    // resolver.
                    for (child in DivCollections.nonNullItems(element)) {
                        val result = findById(child.value(), elementId, path)
                        if (result != null) {
                            return result
                        }
                    }
                }

                is DivPager -> {
                    for (child in DivCollections.buildPagerItems(element, path)) {
                        val subpath = child.resolver
                        val childElement = child.div.value()
                        val result = findById(childElement, elementId, subpath)
                        if (result != null) {
                            return result
                        }
                    }
                }

                is DivTabs -> {
                    // Every tab is searched, not only a selected one.
                    for (child in element.items) {
                        val result = findById(child.div.value(), elementId, path)
                        if (result != null) {
                            return result
                        }
                    }
                }

                is DivCustom -> {
                    // A null items list means no children are searched. Because forEach is inline,
                    // this return leaves findById itself, not just the lambda.
                    element.items?.forEach {
                        val result = findById(it.value(), elementId, path)
                        if (result != null) {
                            return result
                        }
                    }
                }

                is DivState -> {
                    element.states.forEach {
                        // All states are searched, not only an active one, and states with no div
                        // are skipped.
                        val childElement: DivBase? = it.div?.value()
                        if (childElement != null) {
                            val result = findById(childElement, elementId, path)
                            if (result != null) {
                                return result
                            }
                        }

                    }
                }
            }
            // Reached when no branch returned a match.
            return null
        }
    }
}
