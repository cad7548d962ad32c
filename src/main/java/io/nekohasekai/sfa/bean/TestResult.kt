package io.nekohasekai.sfa.bean

/**
 * The outcome of one connection-test request: the URL, a code (-1 the request threw, -2 it was
 * skipped after an earlier pass), a message and whether it passed.
 */
class TestResult {
    /**
     * Defaults: empty URL and message, code 0, not passed.
     */
    var host: String = ""
    var code: Int = 0
    var msg: String = ""
    var success: Boolean = false
}
