/*
 * Describes a store listing for an addon: its own string id, the linked addonId, price text and
 * display fields.
 */
package net.idik.timo.data.sources.net.models

import androidx.annotation.Keep

/**
 * duration is 0 whenever a caller leaves it out of the constructor.
 */
@Keep
data class AddonStoreProduct(
    val id: String,
    val addonId: Int,
    val price: String,
    val discountInfo: String?,
    val duration: Int = 0,
    val icon: String?,
    val name: String,
    val description: String,
    val supportedAppVersion: Long,
)
