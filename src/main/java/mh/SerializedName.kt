package mh

/** Gson's @SerializedName under its obfuscated name (Kotlin users: `@field:b_2("id")`). */
typealias b_2 = com.google.gson.annotations.SerializedName
