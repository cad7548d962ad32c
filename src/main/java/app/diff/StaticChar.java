/*
 * Wraps one character as a tag with value equality, so two instances holding the same character
 * compare and hash as equal.
 */
package app.diff;

public final class StaticChar extends Tag {
    public final char character;

    public StaticChar(char character) {
        this.character = character;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof StaticChar)) return false;

        return character == ((StaticChar) obj).character;
    }

    @Override
    public final int hashCode() {
        // Hashes through the boxed Character, so equal characters give equal hash codes.
        return Character.valueOf(character).hashCode();
    }

    @Override
    public final String toString() {
        return "Static(char=" + character + ")";
    }
}
