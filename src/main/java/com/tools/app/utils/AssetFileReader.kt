package com.tools.app.utils

import android.content.Context

/**
 * A missing asset throws IOException; use always closes the stream.
 */
object AssetFileReader {
    /** The whole text of asset [fileName] (UTF-8). */
    fun read(context: Context, fileName: String): String =
        context.assets.open(fileName).bufferedReader().use { it.readText() }
}
