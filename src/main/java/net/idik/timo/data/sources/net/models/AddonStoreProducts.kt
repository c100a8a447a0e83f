/*
 * Wraps a list of store products in a single items field.
 */
package net.idik.timo.data.sources.net.models

import androidx.annotation.Keep

@Keep
data class AddonStoreProducts(val items: List<AddonStoreProduct>)
