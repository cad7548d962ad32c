/*
 * Returns the ModelListSerializer singleton as this model's kotlinx serializer.
 */
package pool.model;

import kotlinx.serialization.KSerializer;

public final class ModelListCompanion {
    public final KSerializer serializer() {
        return ModelListSerializer.INSTANCE;
    }
}
