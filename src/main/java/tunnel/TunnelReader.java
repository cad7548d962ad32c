package tunnel;

import com.free.vpn.proxy.master.proxy.FastVpnService;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/**
 * Reads the packets the device sends into FastVpnService's tunnel and sends each to the server in
 * the tunnel's framing: a request header with its Content-Length, then the packet, the same
 * framing the server's packets come back in. Ends when the service stops or the tunnel closes.
 */
public class TunnelReader implements Runnable {
    private final FastVpnService service;
    private final InputStream input;

    public TunnelReader(FastVpnService service, InputStream input) {
        this.service = service;
        this.input = input;
    }

    @Override
    public void run() {
        byte[] packet = new byte[service.bufferSize];
        try {
            while (!service.stopRequested) {
                int length = input.read(packet);
                if (length <= 0) {
                    // A TUN read blocks for the next packet; a read that finds none waits briefly.
                    Thread.sleep(20);
                    continue;
                }
                // Content-Length carries only the packet's size, so the server can cut the stream
                // back into packets, e.g. a 60-byte packet is sent with "Content-Length: 60".
                byte[] header = ("POST /home HTTP/1.1\r\nHost: " + service.hostHeader
                        + "\r\nContent-Length: " + length + "\r\n\r\n").getBytes(StandardCharsets.US_ASCII);
                ByteBuffer frame = ByteBuffer.allocate(header.length + length);
                frame.put(header).put(packet, 0, length).flip();
                // String literals are interned, so every lock on "tcp_lock" shares this monitor
                // and no other holder can slip bytes into the middle of a frame.
                synchronized ("tcp_lock") {
                    // One write call may send only part of the buffer, so the loop runs until the
                    // whole frame is out.
                    while (frame.hasRemaining()) {
                        service.serverChannel.write(frame);
                    }
                }
                FastVpnService.sentBytes += length;
            }
        } catch (IOException | InterruptedException e) {
            // The tunnel or the server connection closed: the service's relay handles the end.
        }
    }
}
