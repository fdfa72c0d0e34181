package com.tools.app.common

/** Two observed values compared together. */
data class ObservedPair<A, B>(val a: A, val b: B)
