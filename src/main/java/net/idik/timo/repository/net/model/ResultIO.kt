package net.idik.timo.repository.net.model

import androidx.annotation.Keep

@Keep
internal data class ResultIO(
    val result: Boolean
)
