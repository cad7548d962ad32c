/*
 * Three integer encoding choices; the shown code only ever uses DEFAULT.
 */
package app.proto;

public enum IntEncoding {
    DEFAULT,
    SIGNED,
    FIXED;

    IntEncoding() {
    }
}
