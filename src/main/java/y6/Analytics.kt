package y6

import util.LogUtil

/** Pay events (payment results); written to the pay log. */
object Analytics {
    @JvmStatic
    fun onEvent(name: String) {
        // Each event becomes only a log line, "event <name>".
        LogUtil.log("event $name")
    }
}
