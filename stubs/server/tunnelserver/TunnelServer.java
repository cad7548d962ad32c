/*
 * Stand-in for FastVpnService's tunnel server, which can't be had: a small server on 127.0.0.1
 * that speaks the service's framing. It answers the first request header with a body that
 * gives the client its tunnel address ("<address as int>,<prefix>,<session>"); after that each
 * header with a Content-Length carries one IP packet. It is the tunnel's gateway 10.8.0.1 and
 * answers ICMP echo requests sent to that address (framed the same way); it has no way out, so
 * other packets are dropped. The tests run it and put its port in the service's ConnBean.
 */
package tunnelserver;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class TunnelServer implements AutoCloseable {
    public static final int GATEWAY = 0x0A080001; // 10.8.0.1
    private static final Pattern LENGTH = Pattern.compile("Content-Length: (\\d+)");
    private final ServerSocket server;
    private int sessions;

    public TunnelServer() throws IOException {
        server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        new Thread(() -> {
            try {
                while (true) {
                    Socket client = server.accept();
                    int session = ++sessions;
                    new Thread(() -> serve(client, session)).start();
                }
            } catch (IOException closed) {
                // close() ends the server.
            }
        }).start();
    }

    public int port() {
        return server.getLocalPort();
    }

    private void serve(Socket client, int session) {
        try (Socket socket = client) {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            OutputStream out = socket.getOutputStream();
            readHeader(in);
            send(out, ((GATEWAY + session) + ",16," + session).getBytes(StandardCharsets.US_ASCII));
            while (true) {
                Matcher length = LENGTH.matcher(readHeader(in));
                byte[] packet = new byte[length.find() ? Integer.parseInt(length.group(1)) : 0];
                in.readFully(packet);
                if (packet.length >= 28 && (packet[0] >> 4) == 4 && packet[9] == 1 && packet[20] == 8
                        && readInt(packet, 16) == GATEWAY) {
                    send(out, echoReply(packet));
                }
            }
        } catch (IOException closed) {
            // The client left.
        }
    }

    private static String readHeader(DataInputStream in) throws IOException {
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        while (!header.toString(StandardCharsets.US_ASCII).endsWith("\r\n\r\n")) {
            header.write(in.readUnsignedByte());
        }
        return header.toString(StandardCharsets.US_ASCII);
    }

    private static void send(OutputStream out, byte[] body) throws IOException {
        out.write(("HTTP/1.1 200 OK\r\nContent-Length: " + body.length + "\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
        out.write(body);
        out.flush();
    }

    /** The echo reply to an IPv4 echo request: addresses swapped, type 0, checksums renewed. */
    private static byte[] echoReply(byte[] request) {
        byte[] reply = request.clone();
        int headerLength = (request[0] & 0x0F) * 4;
        System.arraycopy(request, 12, reply, 16, 4);
        System.arraycopy(request, 16, reply, 12, 4);
        reply[8] = 64;
        reply[headerLength] = 0;
        checksum(reply, 10, 0, headerLength);
        checksum(reply, headerLength + 2, headerLength, reply.length);
        return reply;
    }

    private static void checksum(byte[] data, int at, int from, int to) {
        data[at] = 0;
        data[at + 1] = 0;
        long sum = 0;
        for (int i = from; i < to; i += 2) {
            sum += ((data[i] & 0xFF) << 8) | (i + 1 < to ? data[i + 1] & 0xFF : 0);
        }
        while ((sum >> 16) != 0) {
            sum = (sum & 0xFFFF) + (sum >> 16);
        }
        data[at] = (byte) (~sum >> 8);
        data[at + 1] = (byte) ~sum;
    }

    private static int readInt(byte[] data, int at) {
        return ((data[at] & 0xFF) << 24) | ((data[at + 1] & 0xFF) << 16) | ((data[at + 2] & 0xFF) << 8) | (data[at + 3] & 0xFF);
    }

    @Override
    public void close() throws IOException {
        server.close();
    }
}
