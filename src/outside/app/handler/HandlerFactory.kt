/*
 * Builds Handlers whose messages are asynchronous, so sync barriers do not hold them back. On API
 * 28 and later it calls Handler.createAsync through reflection; earlier versions use the hidden
 * constructor. Loading the object also builds a main-looper HandlerContext once, and any failure
 * there is dropped.
 */
package app.handler

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

object HandlerFactory {

    @Volatile
    private var choreographer: Choreographer? = null

    init {
        // Main-thread handler context; a failure while creating it is ignored.
        runCatching { HandlerContext(false, createHandler(Looper.getMainLooper())) }.getOrNull()
    }

    @JvmStatic
    fun createHandler(looper: Looper): Handler {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java).invoke(null, looper) as Handler
        } else {
            try {
                // The final true asks for async messages; if this constructor is absent, a plain
                // synchronous Handler is returned instead.
                Handler::class.java.getDeclaredConstructor(Looper::class.java, Handler.Callback::class.java, Boolean::class.javaPrimitiveType)
                        .newInstance(looper, null, true)
            } catch (e: NoSuchMethodException) {
                Handler(looper)
            }
        }
    }
}
