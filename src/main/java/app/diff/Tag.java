package app.diff;

/**
 * Base type for character tags such as {@link StaticChar}.
 */
public abstract class Tag {

}
