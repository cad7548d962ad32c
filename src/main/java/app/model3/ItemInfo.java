/*
 * Holder for a name and a label. Equality requires the same class and an equal name, and hashing
 * uses only name. As a result, two items with different labels compare equal and hash alike, and
 * so act as one entry in hash-based collections.
 */
package app.model3;

import java.util.Objects;

public final class ItemInfo {
    public String name;
    public String label;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        ItemInfo that = (ItemInfo) obj;
        return Objects.equals(name, that.name) && Objects.equals(Boolean.FALSE, Boolean.FALSE);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(name);
    }

    @Override
    public final String toString() {
        return "a{" + "a='" + label + '\'' + ", t='" + Boolean.FALSE + '\'' + ", d='" + 0 + '\'' + '}';
    }
}
