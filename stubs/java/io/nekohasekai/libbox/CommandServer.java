/*
 * Stand-in for libbox's CommandServer (sing-box Go engine, gomobile). The real one serves the
 * app's status/log clients over a local socket; this one keeps the log: the last maxLines
 * messages written to it, including the lines of the BoxService set on it. There are no command
 * clients here, so nothing calls the handler.
 */
package io.nekohasekai.libbox;

import go.Seq;

import java.util.ArrayDeque;

public final class CommandServer {
    public final int refnum;

    private final CommandServerHandler handler;
    private final int maxLines;
    private final ArrayDeque<String> lines = new ArrayDeque<>();
    private BoxService service;
    private boolean started;
    private boolean closed;

    public CommandServer(CommandServerHandler handler, int maxLines) {
        if (handler == null) throw new NullPointerException("handler");
        this.handler = handler;
        this.maxLines = Math.max(1, maxLines);
        this.refnum = Seq.incRef(this);
    }

    public synchronized void start() throws Exception {
        if (closed) throw new Exception("command server: closed");
        if (started) throw new Exception("command server: already started");
        started = true;
    }

    public synchronized void setService(BoxService newService) {
        if (service != null && service != newService) service.detach(this);
        service = newService;
        if (newService != null) newService.attach(this);
    }

    public synchronized void writeMessage(String message) {
        if (message == null) return;
        lines.addLast(message);
        while (lines.size() > maxLines) lines.removeFirst();
    }

    public synchronized void resetLog() {
        lines.clear();
    }

    public synchronized void close() throws Exception {
        if (closed) return;
        setService(null);
        closed = true;
        started = false;
        lines.clear();
    }
}
