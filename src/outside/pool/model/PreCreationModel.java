/*
 * Immutable serializable triple of capacity, min and max. min defaults to 0 and max to
 * Integer.MAX_VALUE when not given. One constructor takes only capacity, and the other serves
 * deserialization and picks each field from a presence bitmask. equals, hashCode and toString all
 * cover the three fields.
 */
package pool.model;

import androidx.media3.exoplayer.audio.h_2;

import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.PluginExceptionsKt;

import text.Formatter;

@Serializable
public final class PreCreationModel {

    public static final PreCreationModelCompanion Companion = new PreCreationModelCompanion();

    public final int capacity;

    public final int min;

    public final int max;

    public PreCreationModel(int capacity) {
        this.capacity = capacity;
        this.min = 0;
        this.max = Integer.MAX_VALUE;
    }

    /**
     * Deserialization constructor. Bit 1 of presentFields marks capacity as present, bit 2 min and bit 4 max.
     * Example: presentFields = 1 gives min 0 and max Integer.MAX_VALUE.
     */
    public PreCreationModel(int presentFields, int capacity, int min, int max) {
        // Capacity is required: with bit 1 clear, throwMissingFieldException throws, so the throw
        // after it is not reached. For example, presentFields = 6 fails even though min and max
        // are set.
        if ((presentFields & 1) == 0) {
            PluginExceptionsKt.throwMissingFieldException(presentFields, 1, PreCreationModelSerializer.descriptor);
            throw null;
        } else {
            this.capacity = capacity;
            if ((presentFields & 2) == 0) {
                this.min = 0;
            } else {
                this.min = min;
            }

            // With presentFields = 7, all three arguments are taken as given.
            if ((presentFields & 4) == 0) {
                this.max = Integer.MAX_VALUE;
            } else {
                this.max = max;
            }
        }
    }

    public boolean equals(Object obj) {
        if ((this == obj)) {
            return true;
        }
        // The class is final, so only PreCreationModel instances pass this check.
        if (!this.getClass().isInstance(obj)) {
            return false;
        }
        PreCreationModel preCreationModel = (PreCreationModel) obj;
        if (this.capacity != preCreationModel.capacity) {
            return false;
        }
        if (this.min != preCreationModel.min) {
            return false;
        }
        return this.max == preCreationModel.max;

    }

    public int hashCode() {
        // Capacity's hash times 31 starts the result, min is folded in through h_2.a with 31, and
        // max's hash is added last.
        int result = Integer.hashCode(this.capacity) * 31;
        result = h_2.a(this.min, result, 31);
        return result + Integer.hashCode(this.max);

    }

    public String toString() {
        // Builds the text up to "max=", then passes the max value and the closing parenthesis to
        // Formatter.finish, whose result is returned.
        StringBuilder sb = new StringBuilder("PreCreationModel(capacity=").append(this.capacity).append(", min=").append(this.min).append(", max=");
        return Formatter.finish(sb, this.max, ')');
    }
}
