/*
 * Abstract middle step between AbstractSource and AbstractSink; declares no members.
 */
package app.model2;

public abstract class AbstractFilter extends AbstractSource {
}
