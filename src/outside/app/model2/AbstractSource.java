/*
 * Abstract first step of the source, filter, sink chain, extending Node without members.
 */
package app.model2;

public abstract class AbstractSource extends Node {

}
