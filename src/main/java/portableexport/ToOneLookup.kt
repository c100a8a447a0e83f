package portableexport

/** The counts of attachments an export could not get, by reason (PortableExportAttachmentsUnavailableException). */
data class ToOneLookup(
    val missingInCloud: Int,
    val temporarilyUnavailable: Int,
    val unreadableLocally: Int,
    val notCachedOnDevice: Int,
    val verificationFailed: Int,
) {
    fun total(): Int = missingInCloud + temporarilyUnavailable + unreadableLocally + notCachedOnDevice + verificationFailed
}
