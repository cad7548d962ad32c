package workers

import com.leaf.and.aleaf.SimpleVpnService
import java.io.DataInputStream
import java.net.Socket

/**
 * One request on SimpleVpnService's socket-protect port: the engine sends a socket descriptor
 * (4 bytes, big-endian), the service protects it from the VPN and answers with one byte (1 when
 * protected) once done.
 */
class ProtectRunnable(private val socket: Socket?, private val service: SimpleVpnService) : Runnable {
    override fun run() {
        try {
            // use closes the socket after the answer, also on failure; a null socket does nothing.
            socket?.use {
                // readInt needs all four bytes and throws when the stream ends first.
                val fd = DataInputStream(it.getInputStream()).readInt()
                it.getOutputStream().write(if (service.protect(fd)) 1 else 0)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
