/*
 * Exposes one shared instance through INSTANCE and declares nothing else.
 */
package callbacks;

public final class Defaults {
	public static final Defaults INSTANCE = new Defaults();
}
