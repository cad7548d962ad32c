/*
 * Returns the PreCreationModelSerializer singleton for serializing PreCreationModel.
 */
package pool.model;

import kotlinx.serialization.KSerializer;

public final class PreCreationModelCompanion {

    public final KSerializer serializer() {
        return PreCreationModelSerializer.INSTANCE;
    }
}
