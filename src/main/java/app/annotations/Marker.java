/*
 * Empty marker annotation; default retention keeps it invisible to runtime reflection.
 */
package app.annotations;

public @interface Marker {
}
