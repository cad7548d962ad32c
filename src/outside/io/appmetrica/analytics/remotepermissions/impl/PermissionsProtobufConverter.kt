/*
 * Converts permission sets between the model and its protobuf form, storing each name as UTF-8
 * bytes. A null proto array reads back as an empty set, and duplicate names collapse when decoded.
 */
package io.appmetrica.analytics.remotepermissions.impl

import io.appmetrica.analytics.coreapi.internal.data.ProtobufConverter

internal class PermissionsProtobufConverter : ProtobufConverter<PermissionsModel, PermissionsProto> {

    override fun toModel(value: PermissionsProto): PermissionsModel = PermissionsModel(
        permissions = value.permissions?.map { String(it) }?.toSet() ?: setOf(),
    )

    override fun fromModel(value: PermissionsModel): PermissionsProto = PermissionsProto().apply {
        permissions = value.permissions.map { it.toByteArray() }.toTypedArray()
    }
}
