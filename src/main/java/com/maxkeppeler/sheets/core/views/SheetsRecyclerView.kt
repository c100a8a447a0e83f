package com.maxkeppeler.sheets.core.views

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import edgeeffect.CustomEdgeEffectFactory

/**
 * A RecyclerView that uses a custom edge effect factory.
 */
class SheetsRecyclerView(
    ctx: Context,
    attrs: AttributeSet?,
) : RecyclerView(ctx, attrs) {
    init {
        // Set at construction, so edge effects for this list come from the custom factory.
        edgeEffectFactory = CustomEdgeEffectFactory(ctx)
    }
}
