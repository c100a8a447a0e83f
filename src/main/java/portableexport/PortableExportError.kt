package portableexport

/**
 * What an export error shows the user: its code, a title, the message and a hint. The newer
 * version's export errors (net.idik.timo.domain.exceptions.PortableExport*) carry one; the
 * export itself is not in the first commit.
 */
open class PortableExportError(
    val code: PortableExportErrorCode,
    val title: String,
    val message: String,
    val hint: String,
)

/** The same error as some of those exceptions build it, the hint named suggestion. */
class PortableExportErrorInfo(
    code: PortableExportErrorCode,
    title: String,
    message: String,
    suggestion: String,
) : PortableExportError(code, title, message, suggestion)

/** The codes the export errors use. */
enum class PortableExportErrorCode {
    ATTACHMENT_INDEX_FAILED,
    ATTACHMENT_SERVICE_FAILED,
    ATTACHMENTS_UNAVAILABLE,
    AUTHENTICATION_REQUIRED,
    CLOUD_SNAPSHOT_FAILED,
    DIRECTORY_PERMISSION_DENIED,
    EXPORT_IN_PROGRESS,
    FORMATTING_FAILED,
    INSUFFICIENT_SPACE,
    PACKAGING_FAILED,
    SAVE_FAILED,
    SNAPSHOT_FAILED,
    STORAGE_PROVIDER_FAILED,
    SYNC_FAILED,
    TARGET_SPACE_INSUFFICIENT,
    UNEXPECTED,
    VALIDATION_FAILED,
    WORKSPACE_UNAVAILABLE,
}
