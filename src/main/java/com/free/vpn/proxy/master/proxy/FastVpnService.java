/*
 * Runs a VPN service that carries device traffic over one TCP connection to a server and writes
 * the server's replies back into the tunnel interface. Command 1 in onStartCommand parses a
 * ConnBean from the intent and starts connectRunnable on a worker thread. That thread opens a
 * Selector and calls openConnection for a handshake that yields the client address. It then builds
 * and establishes the interface, starts a TunnelReader on the interface input, and blocks in
 * relayFromServer. Server replies come as HTTP-style frames sized by Content-Length, and
 * pendingBytes with pendingLength carry partial frames from the handshake into the relay loop. The
 * volatile flags stopRequested and connected coordinate the worker with the lifecycle callbacks,
 * and a failed session restarts itself for at most three attempts per start command.
 */
package com.free.vpn.proxy.master.proxy;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.VpnService;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.DefaultJSONParser;
import com.alibaba.fastjson.parser.ParserConfig;
import com.bumptech.glide.AppHelpers;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.ClosedSelectorException;
import java.nio.channels.ConnectionPendingException;
import java.nio.channels.NoConnectionPendingException;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import core.NotificationHelper;
import core.ServerEndpoint;
import core.TrafficStats;
import core.VpnStatusManager;

import config.AppConfig;

import tunnel.TunnelReader;

import logreport.FeedbackReporter;
import tracking.Tracker;

import util.TimeSource;

public class FastVpnService extends VpnService {
    public static final int DEFAULT_STATE = 0;

    /**
     * Set true when relayFromServer starts. It is cleared by closeTunnel and by end of stream from
     * the server, and either one ends the relay loop.
     */
    public volatile boolean connected = false;
    /**
     * Starts true, so nothing runs until command 1 clears it. Every stop path sets it, and the
     * worker loops check it after each select.
     */
    public volatile boolean stopRequested = true;

    public Selector selector;
    public ParcelFileDescriptor tunnelFd;
    /**
     * Capacity of pendingBytes, allocated fresh for each attempt. parseContentLength rejects any
     * frame body larger than this.
     */
    public final int bufferSize = 8400;

    /**
     * pendingBytes[0, pendingLength) holds server bytes not yet written to the tunnel.
     * openConnection may leave the start of the next frame here, and relayFromServer continues
     * parsing from it.
     */
    public byte[] pendingBytes;
    public int pendingLength;
    public static long sentBytes;
    public static long receivedBytes;
    public List<ServerEndpoint> candidateServers;
    public ServerEndpoint currentServer;

    public ConnBean currentConn;
    public String hostHeader = "bing.com";
    public int retryCount = 0;
    public Thread workerThread;

    public Handler mainHandler;

    public SocketChannel serverChannel;
    /**
     * Client address taken from the handshake reply as an int, later turned into the interface
     * address. Zero means the handshake failed.
     */
    public int clientIp;

    /**
     * Returns at most five decimal digits, taken in order from the lowercase hex MD5 digest of
     * data; the letters a-f are dropped. If the digest has no digit, it returns "0". Example: a
     * digest starting "a1b2c3d4e5f6" yields "12345".
     */
    public static String shortHash(byte[] data) throws NoSuchAlgorithmException {

        MessageDigest md5 = MessageDigest.getInstance("MD5");
        md5.update(data);
        byte[] digest = md5.digest();
        StringBuilder sb = new StringBuilder();
        for (byte b : digest) {
            String str = Integer.toHexString(0xFF & b);
            // Integer.toHexString drops leading zeros, so 0x0a becomes "a" and is padded to "0a".
            // This keeps each byte at exactly two characters.
            while (str.length() < 2) {
                str = '0' + str;
            }
            sb.append(str);
        }
        String id = sb.toString();

        String shortId = "";
        for (int i = 0; i != id.length(); i++) {
            if (id.charAt(i) >= '0' && id.charAt(i) <= '9') {
                shortId += id.charAt(i);
            }
        }
        if (shortId.length() == 0) {
            shortId = "0";
        } else if (shortId.length() > 5) {
            shortId = shortId.substring(0, 5);
        }
        return shortId;
    }

    /**
     * When Tracker reports an empty allow list, each bypass app is excluded from the VPN;
     * otherwise only the allowed apps are routed through it. Builder rejects mixing allowed and
     * disallowed packages, so only one kind is ever added. A failure for one package, for example
     * one that is not installed, is printed and skipped so the rest are still applied.
     */
    public static void applyAppFilter(Builder builder) {
        if (Tracker.isAllowListEmpty()) {
            for (String app : AppHelpers.getBypassApps()) {
                try {
                    builder.addDisallowedApplication(app);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            for (String app : AppHelpers.getAllowedApps()) {
                try {
                    builder.addAllowedApplication(app);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Closing the interface descriptor, the selector and the server channel makes the worker's
     * blocked select and read calls return, which ends relayFromServer.
     */
    public final void closeTunnel() {
        try {
            if (tunnelFd != null) {
                tunnelFd.close();
            }
            connected = false;
            if (selector != null && selector.isOpen()) {
                // wakeup makes a pending select return at once, so the worker sees connected as
                // false.
                selector.wakeup();
                selector.close();
            }
            if (serverChannel != null) {
                serverChannel.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Races non-blocking connects to every candidate server on the shared selector and keeps the
     * first one that completes. It then sends the handshake request, reads one framed reply
     * carrying the client address, and sends a second request. It returns false on timeout, on
     * stop, on end of stream, or when the reply lacks a nonzero first number.
     */
    public final boolean openConnection() throws IOException {
        ServerEndpoint server;
        int timeoutSeconds = 0;
        // The connect wait allows at most 50 rounds of select(100), each waiting up to 100 ms,
        // before reporting failure and closing every channel.
        int timeoutTicks = 50;
        String getRequest = "GET /home HTTP HTTP/1.1\r\nHost: " + hostHeader + "\r\nAccept-Encoding: deflate\r\n\r\n";
        String httpRequest = "GET /home HTTP HTTP/1.1\r\nHost: " + hostHeader + "\r\nAccept-Encoding: gzip\r\n\r\n";

        int serverCount = candidateServers.size();
        SocketChannel[] channels = new SocketChannel[serverCount];

        // 建立连接
        for (int i = 0; i != candidateServers.size(); i++) {
            server = candidateServers.get(i);
            channels[i] = SocketChannel.open();
            channels[i].configureBlocking(false);
            // The index attached to each key lets the ready loop find the matching server and
            // channel slot.
            channels[i].register(selector, SelectionKey.OP_CONNECT).attach(i);
            channels[i].connect(new InetSocketAddress(server.ip, server.port));
            String.format("start_connect,%s,%s", server.country, server.ip);
        }

        boolean connected = false;
        Set<Integer> failed = new HashSet<Integer>();

        // 等待连接
        while (!connected) {
            if (++timeoutSeconds > timeoutTicks) {
                for (int i = 0; i != candidateServers.size(); i++) {
                    server = candidateServers.get(i);
                    String.format("exceed max retry count, connect_failed,%s,%s", server.country, server.ip);
                }
                VpnStatusManager.getInstance().reportError("exceed max retry count, connect final failed.");
                for (SocketChannel channel : channels) channel.close();
                return false;
            }
            selector.select(100);
            if (stopRequested) {
                for (SocketChannel channel : channels) channel.close();
                return false;
            }

            Set readyKeys = Collections.synchronizedSet(selector.selectedKeys());
            for (Iterator it = readyKeys.iterator(); it.hasNext(); ) {
                SelectionKey key = (SelectionKey) it.next();
                if (key.isConnectable()) {
                    SocketChannel channel = (SocketChannel) key.channel();
                    Object attach = key.attachment();
                    // A key without an Integer attachment falls back to index 0.
                    int index = 0;
                    if (attach instanceof Integer) {
                        index = (Integer) attach;
                    }
                    boolean isConnected = false;
                    try {
                        isConnected = channel.finishConnect();
                    } catch (IOException ex) {
                        server = candidateServers.get(index);
                        String errMsg = String.format("connect_failed,%s,%s", server.country, server.ip);
                        VpnStatusManager.getInstance().reportError(errMsg);
                        channel.close();
                        failed.add(index);
                    }
                    // The first channel to finish connecting wins, and every other channel not
                    // already failed is closed. protect exempts the winning socket from the VPN,
                    // so the tunnel's own traffic is not routed back into the interface once it is
                    // established.
                    if (isConnected) {
                        serverChannel = channel;
                        currentServer = candidateServers.get(index);
                        //放弃其他
                        for (int i = 0; i != serverCount; i++) {
                            if (i == index || channels[i] == null || failed.contains(i)) {
                                continue;
                            }
                            channels[i].close();
                            server = candidateServers.get(i);
                            if (server != null) {
                                String tip = String.format("connect_abandon,%s,%s", server.country, server.ip);
                            }
                        }
                        connected = true;
                        protect(serverChannel.socket());
                        // break leaves before it.remove, so the winning key stays in selectedKeys.
                        // The reply loop below clears selectedKeys after each select.
                        break;
                    }
                }
                it.remove();
            }
        }

        // The gzip variant is the handshake request. The deflate variant, getRequest, is sent only
        // after a successful handshake.
        ByteBuffer buffer = ByteBuffer.wrap(httpRequest.getBytes());
        serverChannel.write(buffer);
        // Registering the already-registered channel again updates its interest to reads on the
        // same key. Attachment 0 marks it as the server key that relayFromServer reads.
        SelectionKey key = serverChannel.register(selector, SelectionKey.OP_READ);
        key.attach(0);

        buffer = ByteBuffer.allocate(2800);
        int responseLength = 0;
        String responseBuffer = "";

        boolean success = false;
        do {
            selector.select(100);
            selector.selectedKeys().clear();

            if (stopRequested) {
                break;
            }
            // The read runs even when select reported nothing; a non-blocking read then returns 0
            // and the loop goes round again.
            int receivedLength = serverChannel.read(buffer);
            if (receivedLength == -1) {
                server = currentServer;
                String errMsg = String.format("wait_server_response_error,%s,%s", server.country, server.ip);
                VpnStatusManager.getInstance().reportError(errMsg);
                break;
            }
            // ISO-8859-1 maps each byte to one char, so string lengths equal byte counts. The
            // leftover bytes can then be recovered exactly with getBytes(ISO_8859_1) below.
            responseBuffer += new String(buffer.array(), 0, receivedLength, StandardCharsets.ISO_8859_1);
            buffer.clear();
            // Headers are parsed only until Content-Length is found; after that, responseBuffer
            // holds only body bytes. Without a Content-Length, responseLength stays 0 and the loop
            // keeps reading until stop or end of stream.
            if (responseLength == 0) {
                int headerEndIndex = responseBuffer.indexOf("\r\n\r\n");
                if (headerEndIndex >= 0) {
                    String contentLengthHeader = responseBuffer.substring(0, headerEndIndex);
                    Matcher matcher = Pattern.compile("Content-Length: (\\d+)").matcher(contentLengthHeader);
                    if (matcher.find()) {
                        responseLength = Integer.parseInt(matcher.group(1));
                        responseBuffer = responseBuffer.substring(headerEndIndex + 4);
                    }
                }
            }
            if (responseBuffer.length() < responseLength) {
                continue;
            }
            if (responseLength <= 0) {
                continue;
            }
            String data = responseBuffer.substring(0, responseLength);
            {
                // Only the first number of the first "a,b,c" digit triple in the body is used.
                // Example: a body "167772162,1,2" sets clientIp to 167772162, which is 0x0A000002.
                Pattern p = Pattern.compile("(\\d+),(\\d+),(\\d+)");
                Matcher m = p.matcher(data);
                if (m.find()) {
                    clientIp = Integer.parseInt(m.group(1));
                }
            }
            if (clientIp == 0) {
                success = false;

                server = currentServer;
                String errMsg = String.format("protocol_error,%s,%s", server.country, server.ip);
                VpnStatusManager.getInstance().reportError(errMsg);
                break;
            }
            success = true;
            // Bytes past the body already belong to the next frame, so they are copied to the
            // front of pendingBytes. This relies on pendingLength having been reset to 0 in
            // connectRunnable.
            if (responseBuffer.length() > responseLength) {
                pendingLength = responseBuffer.length() - responseLength;
                System.arraycopy(responseBuffer.getBytes(StandardCharsets.ISO_8859_1), responseLength, pendingBytes, 0, pendingLength);
            }
            break;

        } while (true);

        if (!success) {
            server = currentServer;
            String.format("initialize_failed,%s,%s", server.country, server.ip);

            server = currentServer;
            String.format("connect_failed,%s,%s", server.country, server.ip);
            return false;
        }

        buffer = ByteBuffer.wrap(getRequest.getBytes());
        serverChannel.write(buffer);
        return true;
    }

    /**
     * Reads server bytes into pendingBytes and unwraps frames. Each frame is a header ending in a
     * blank line with a Content-Length, followed by that many bytes written to the tunnel in one
     * write. contentLength survives between reads, so a body split across reads completes later.
     * The loop ends when connected is cleared, when a stop is requested, or at end of stream from
     * the server.
     */
    public final void relayFromServer() throws IOException, ArrayIndexOutOfBoundsException {
        int contentLength = 0;
        Pattern pattern = Pattern.compile("Content-Length: (\\d+)");
        ByteBuffer dataBuffer = ByteBuffer.allocate(5600);
        FileOutputStream tunnelOutput = new FileOutputStream(tunnelFd.getFileDescriptor());
        connected = true;
        FeedbackReporter.addLogLine(String.format(Locale.ENGLISH, "connect_success,0,%s,%s,%d", currentServer.country, currentServer.ip, currentServer.port));
        while (connected) {
            selector.select(1000);
            if (!connected || stopRequested) {
                break;
            }
            for (Iterator iterator = Collections.synchronizedSet(selector.selectedKeys()).iterator(); iterator.hasNext(); ) {
                SelectionKey key = (SelectionKey) iterator.next();
                Object attach = key.attachment();
                int flag = 0;
                if (attach instanceof Integer) {
                    flag = (Integer) attach;
                }
                // Only keys with attachment 0 (the server channel registered in openConnection)
                // are read here.
                if (flag == 0 && key.isReadable()) {
                    int receivedLength;
                    // The limit caps each read to the free space in pendingBytes, so the copy
                    // below never overruns it. Example: with 8400 capacity and 8000 bytes pending,
                    // at most 400 bytes are read.
                    dataBuffer.limit(Math.min(dataBuffer.capacity(), pendingBytes.length - pendingLength));
                    synchronized ("tcp_lock") {
                        receivedLength = serverChannel.read(dataBuffer);
                    }
                    if (receivedLength == -1) {
                        connected = false;
                        break;
                    } else if (receivedLength > 0) {
                        System.arraycopy(dataBuffer.array(), 0, pendingBytes, pendingLength, receivedLength);
                        dataBuffer.clear();
                        receivedBytes += receivedLength;
                        pendingLength += receivedLength;
                        boolean stateChanged = false;
                        // This loop strips a header whenever none is pending and writes out a body
                        // as soon as all of it is present. stateChanged set true means more bytes
                        // are needed. Example: 34 pending bytes holding a 24-byte header with
                        // "Content-Length: 6" plus 10 more bytes leave 10 after the header strip.
                        // Six are written, and the 4 left over lack a blank line, so the loop
                        // exits.
                        do {
                            if (contentLength == 0) {
                                String responseBuffer = new String(pendingBytes, 0, pendingLength, StandardCharsets.US_ASCII);
                                int headerEndIndex = responseBuffer.indexOf("\r\n\r\n");
                                if (headerEndIndex >= 0) {
                                    Matcher matcher = pattern.matcher(new String(pendingBytes, 0, headerEndIndex));
                                    if (matcher.find()) {
                                        contentLength = parseContentLength(matcher.group(1));
                                    }
                                    // The compound assignment shortens pendingLength before the
                                    // copy shifts the rest to the front. A header without
                                    // Content-Length is simply dropped, leaving contentLength at
                                    // 0.
                                    System.arraycopy(pendingBytes, headerEndIndex + 4, pendingBytes, 0, pendingLength -= headerEndIndex + 4);
                                    stateChanged = false;
                                } else {
                                    stateChanged = true;
                                }
                            } else {
                                stateChanged = true;
                            }
                            if (contentLength > 0 && pendingLength >= contentLength) {
                                tunnelOutput.write(pendingBytes, 0, contentLength);
                                pendingLength -= contentLength;
                                System.arraycopy(pendingBytes, contentLength, pendingBytes, 0, pendingLength);
                                contentLength = 0;
                                stateChanged = false;
                            }

                        } while (!stateChanged);
                        // A full buffer with no complete header would leave a read limit of 0 and
                        // no progress, so the session fails instead.
                        if (pendingLength >= pendingBytes.length) {
                            throw new IOException("response header exceeds buffer size");
                        }
                    }

                }
                iterator.remove();
            }
        }
    }

    /**
     * Rejects more than nine digits before parsing, so Integer.parseInt cannot overflow. It also
     * rejects any length above pendingBytes.length, because such a body could never fit and the
     * frame would never complete. Example: "8401" throws when the buffer holds 8400 bytes.
     */
    private int parseContentLength(String digits) throws IOException {
        if (digits.length() > 9 || Integer.parseInt(digits) > pendingBytes.length) {
            throw new IOException("content length exceeds buffer size");
        }
        return Integer.parseInt(digits);
    }

    /**
     * Reads the interface on its own thread, because the worker thread stays blocked in
     * relayFromServer. The stream shares the descriptor that closeTunnel closes.
     */
    public final void startTunnelReader() {
        FileDescriptor tunnelFileDescriptor = tunnelFd.getFileDescriptor();
        FileInputStream inputStream = new FileInputStream(tunnelFileDescriptor);
        Thread readerThread = new Thread(new TunnelReader(this, inputStream));
        readerThread.start();
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        // This main-looper handler runs the repeating notification refresh that command 1 posts.
        mainHandler = new Handler(Looper.getMainLooper());
        VpnStatusManager.getInstance().setState(DEFAULT_STATE);
    }

    /**
     * 创建连接
     */
    public final Runnable connectRunnable = new Runnable() {
        @Override
        public void run() {
            // Rebuilds candidateServers from currentConn on each attempt; the loop repeats only if
            // building the list throws. Without a currentConn the list is empty, and
            // openConnection waits out its rounds and fails.
            while (!stopRequested) {
                try {
                    if (candidateServers == null) {
                        candidateServers = new ArrayList<ServerEndpoint>();
                    }
                    candidateServers.clear();
                    if (currentConn != null) {
                        ServerEndpoint item = new ServerEndpoint();
                        item.ip = currentConn.getIp();
                        item.country = currentConn.getCountry();
                        item.port = currentConn.getPort();
                        candidateServers.add(item);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    continue;
                }
                break;
            }
            if (!stopRequested) {
                // A fresh buffer and zeroed counters for each attempt keep leftover bytes from a
                // failed session out of the next one.
                pendingBytes = new byte[bufferSize];
                pendingLength = 0;
                sentBytes = 0;
                receivedBytes = 0;
                if (TrafficStats.instance == null) {
                    TrafficStats.instance = new TrafficStats();
                }
                TrafficStats stats = TrafficStats.instance;
                stats.receivedBytes = receivedBytes;
                stats.sentBytes = sentBytes;
                stats.startTime = TimeSource.now();
                TrafficStats.Speed speed = stats.speed;
                speed.download = 0.0;
                speed.upload = 0.0;
                String errorMessage = "";
                try {
                    //建立连接
                    if (stopRequested) {
                        return;
                    }
                    // Each attempt gets a new selector; closeTunnel may already have closed the
                    // previous one.
                    if (selector != null && selector.isOpen()) {
                        selector.close();
                    }
                    selector = Selector.open();

                    if (!openConnection()) {
                        throw new IOException("close on connecting");
                    }

                    Builder builder = (new Builder().setBlocking(true));
                    // getByAddress needs exactly four bytes for IPv4, so this relies on the
                    // big-endian form of clientIp being four bytes long. Example: 167772162 gives
                    // 0a 00 00 02, which is 10.0.0.2.
                    InetAddress address = InetAddress.getByAddress(BigInteger.valueOf(clientIp).toByteArray());

                    builder.addAddress(address, 16);
                    builder.addRoute("0.0.0.0", 0);
                    builder.setMtu(1400);

                    builder.addDnsServer("8.8.8.8");
                    for (String dns : AppConfig.getDnsServers()) {
                        builder.addDnsServer(dns);
                    }
                    applyAppFilter(builder);
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                        builder.setMetered(false);
                    }

                    sentBytes = 0;
                    receivedBytes = 0;

                    // 建立虚拟网卡
                    tunnelFd = builder.establish();
                    // establish returns null when the app is not prepared as the VPN. That case
                    // stops outright with state 0 and no retry.
                    if (tunnelFd == null) {
                        stopRequested = true;
                        String.format("connect_fatal_error,%s,%s", currentServer.country, currentServer.ip);
                        closeTunnel();
                        VpnStatusManager.getInstance().updateState(0, currentServer.ip, currentServer.port, currentConn);
                        return;
                    }
                    // State 1 is reported just before relayFromServer blocks this thread for the
                    // rest of the session.
                    VpnStatusManager.getInstance().updateState(1, currentServer.ip, currentServer.port, currentConn);
                    startTunnelReader();
                    relayFromServer();
                } catch (ClosedSelectorException | IOException | ArrayIndexOutOfBoundsException | NoConnectionPendingException | ConnectionPendingException | NumberFormatException e) {
                    "OnRead".concat(e.getClass().getSimpleName());
                    // The message from the last failure is kept so it can be published as
                    // lastError when retries run out.
                    errorMessage = e.getMessage();
                    VpnStatusManager.getInstance().reportError(e.getMessage());
                    e.printStackTrace();
                }
                // Runs after every session end, normal or failed, so the next attempt starts with
                // nothing open.
                closeTunnel();
                if (!stopRequested) {
                    if (currentServer != null) {
                        VpnStatusManager.getInstance().updateState(2, currentServer.ip, currentServer.port, currentConn);
                    } else {
                        VpnStatusManager.getInstance().setState(2);
                    }
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // retryCount is reset only by command 1, so each start allows at most three
                // attempts. A retry runs on a new thread, and this one then ends.
                if (++retryCount < 3 && !stopRequested) {
                    workerThread = new Thread(connectRunnable);
                    workerThread.start();
                } else {
                    // After the last attempt, stopRequested is set so any remaining loops stop,
                    // and the state returns to DEFAULT_STATE.
                    stopRequested = true;
                    VpnStatusManager.getInstance().lastError = errorMessage;
                    if (currentServer != null) {
                        VpnStatusManager.getInstance().updateState(DEFAULT_STATE, currentServer.ip, currentServer.port, currentConn);
                    } else {
                        VpnStatusManager.getInstance().setState(DEFAULT_STATE);
                    }
                }
            }
        }
    };

    @Override
    public final void onDestroy() {
        // Setting stopRequested before closing means the worker's failing calls end in the catch
        // without starting a retry.
        stopRequested = true;
        closeTunnel();
        super.onDestroy();
    }

    @Override
    public final void onRevoke() {
        // onRevoke runs when the system takes the VPN away. Besides closing, this stops the
        // notification refresh loop and drops the foreground notification.
        stopRequested = true;
        closeTunnel();
        VpnStatusManager.getInstance().setState(DEFAULT_STATE);
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
        }
        stopForeground(true);
        super.onRevoke();
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // The "service_command" extra selects the action: 1 starts a connection and 2 stops it.
        // Intents without the extra only reach super.
        if (intent != null && intent.hasExtra("service_command")) {
            int command = intent.getIntExtra("service_command", 1);
            switch (command) {
                case 1:
                    stopRequested = false;
                    String gatewayInfoJson = intent.getStringExtra("service_gateway_json");
                    // The JSON becomes currentConn, and its fake_host becomes the Host header that
                    // openConnection sends.
                    if (!TextUtils.isEmpty(gatewayInfoJson)) {
                        ParserConfig parseSettings = ParserConfig.getGlobalInstance();
                        Object parsed;
                        if (gatewayInfoJson == null) {
                            parsed = null;
                        } else {
                            DefaultJSONParser parser = new DefaultJSONParser(gatewayInfoJson, parseSettings, JSON.DEFAULT_PARSER_FEATURE);
                            parsed = parser.parseObject(ConnBean.class, null);
                            parser.handleResovleTask(parsed);
                            parser.close();
                        }
                        currentConn = (ConnBean) parsed;
                        hostHeader = currentConn.getFakeHost();
                        VpnStatusManager.getInstance().currentConn = currentConn;
                    }
                    // Resetting retryCount gives every new start its full set of attempts.
                    retryCount = 0;
                    VpnStatusManager.getInstance().messages.clear();
                    workerThread = new Thread(connectRunnable);
                    workerThread.start();

                    VpnStatusManager.getInstance().setState(2);
                    if (NotificationHelper.instance == null) {
                        NotificationHelper.instance = new NotificationHelper();
                    }
                    // The foreground notification and the refresh loop share id 2, so each refresh
                    // replaces the notification in place.
                    startForeground(2, NotificationHelper.instance.build(this));

                    // Removing earlier callbacks first keeps a single refresh loop, even when
                    // command 1 arrives again. The posted runnable reposts itself every 1000 ms.
                    mainHandler.removeCallbacksAndMessages(null);
                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (NotificationHelper.instance == null) {
                                NotificationHelper.instance = new NotificationHelper();
                            }
                            Notification notification = NotificationHelper.instance.build(FastVpnService.this);
                            NotificationManager mNotificationManager = (android.app.NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                            mNotificationManager.notify(2, notification);
                            mainHandler.postDelayed(this, 1000);
                        }
                    }, 0);

                    break;
                case 2:
                    if (currentServer != null) {
                        if (connected) {
                            String.format("terminate_connect,%s,%s", currentServer.country, currentServer.ip);
                        } else {
                            String.format("stop_on_connecting,%s,%s", currentServer.country, currentServer.ip);
                        }
                    }
                    // Setting stopRequested before closing the tunnel keeps the worker from
                    // retrying when its blocked calls fail.
                    stopRequested = true;
                    if (mainHandler != null) {
                        mainHandler.removeCallbacksAndMessages(null);
                    }
                    stopForeground(true);
                    closeTunnel();
                    new Thread(this::stopSelf).start();
                    break;
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }
}
