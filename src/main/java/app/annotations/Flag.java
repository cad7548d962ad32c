/*
 * Empty annotation type; without @Retention it defaults to class-file retention.
 */
package app.annotations;

public @interface Flag {
}
