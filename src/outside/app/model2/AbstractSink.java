/*
 * Abstract last step of the source, filter, sink chain, adding no members.
 */
package app.model2;

public abstract class AbstractSink extends AbstractFilter {

}
