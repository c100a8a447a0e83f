package result

/**
 * What a link preview shows of a web page: its title, description and icon.
 */
data class ResultData(
    val url: String,
    val title: String?,
    val description: String?,
    val iconUrl: String?
)
