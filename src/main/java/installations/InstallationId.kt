/*
 * Value pair of a nullable fid and auth token, printed by toString.
 */
package installations

data class InstallationId(
    val fid: String?,
    val authToken: String?
    ) {

    override fun toString(): String = "FirebaseInstallationId(fid=$fid, authToken=$authToken)"
}
