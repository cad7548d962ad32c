/*
 * Supplies a CoroutineDispatcher through d's n method by taking an Executor from the given
 * container and wrapping it with asCoroutineDispatcher. The executorType given at construction
 * picks which class is passed to q_2 together with Executor. The companion holds one shared
 * instance for each type.
 */
package executors

import java.util.concurrent.Executor
import k5.d
import k5.q_2
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher
import t1.c2_2

class ExecutorFactory(private val executorType: Int) : d<CoroutineDispatcher> {

    override fun n(container: c2_2): CoroutineDispatcher {
        // Types 0, 1 and 2 each pick their own class. Any other value, including UI_EXECUTOR's 3,
        // falls through to j5.d.
        return when (executorType) {
            0 -> {
                val executor = container.b(q_2(j5.a_2::class.java, Executor::class.java))
                executor.asCoroutineDispatcher()
            }
            1 -> {
                val executor = container.b(q_2(j5.c::class.java, Executor::class.java))
                executor.asCoroutineDispatcher()
            }
            2 -> {
                val executor = container.b(q_2(j5.b_2::class.java, Executor::class.java))
                executor.asCoroutineDispatcher()
            }
            else -> {
                val executor = container.b(q_2(j5.d::class.java, Executor::class.java))
                executor.asCoroutineDispatcher()
            }
        }
    }

    companion object {
        val BLOCKING_EXECUTOR = ExecutorFactory(0)
        val LIGHTWEIGHT_EXECUTOR = ExecutorFactory(1)
        val BACKGROUND_EXECUTOR = ExecutorFactory(2)
        val UI_EXECUTOR = ExecutorFactory(3)
    }
}
