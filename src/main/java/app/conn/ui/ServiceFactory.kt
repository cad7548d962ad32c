package app.conn.ui

/**
 * One class implements several factory and callback interfaces; kind picks what get() builds.
 * The connection keeps one of kind 1; the factory parts that nothing in the app uses wait under
 * src/outside.
 */
class ServiceFactory(val kind: Int)
