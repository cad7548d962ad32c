package io.nekohasekai.sfa.ktx

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

/**
 * True when this app holds the given runtime permission.
 */
fun Context.hasPermission(permission: String): Boolean {
    // An undeclared permission is reported as not granted, like a denied one.
    return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED
}
