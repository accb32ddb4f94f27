package stubs;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the netplay relay (the TCP host:port of the panel's "tcp" object), on loopback
 * only. Not the real relay: it speaks the frames app.support.NetplaySession writes (int length,
 * type byte, payload). The first frame of a socket must be HELLO (short room length, room, int
 * player); the socket then joins that room. Every later frame is forwarded as-is to the room's
 * other sockets, and dropped when there is none. When a socket ends, the room's other sockets are
 * closed, so the peer sees the session end.
 *
 * Run: RelayServer [PORT]  (0 or absent picks a free one).
 */
public final class RelayServer {
    private final ServerSocket server;
    private final Map<String, List<Peer>> rooms = new LinkedHashMap<>();
    /** "room player type" for each forwarded frame and "hello room player" lines, in order. */
    public final List<String> log = Collections.synchronizedList(new ArrayList<>());

    private static final class Peer {
        final Socket socket;
        final DataOutputStream out;
        final int player;

        Peer(Socket socket, int player) throws IOException {
            this.socket = socket;
            this.out = new DataOutputStream(socket.getOutputStream());
            this.player = player;
        }
    }

    private RelayServer(int port) throws IOException {
        server = new ServerSocket(port, 16, InetAddress.getLoopbackAddress());
    }

    public static RelayServer start(int port) throws IOException {
        RelayServer relay = new RelayServer(port);
        Thread t = new Thread(relay::acceptLoop, "relay-accept");
        t.setDaemon(true);
        t.start();
        return relay;
    }

    public int port() {
        return server.getLocalPort();
    }

    public void stop() {
        try {
            server.close();
        } catch (IOException ignored) {
        }
        synchronized (rooms) {
            for (List<Peer> peers : rooms.values()) for (Peer p : peers) close(p.socket);
            rooms.clear();
        }
    }

    private void acceptLoop() {
        while (!server.isClosed()) {
            try {
                Socket s = server.accept();
                Thread t = new Thread(() -> serve(s), "relay-peer");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket s) {
        String room = null;
        Peer self = null;
        try (DataInputStream in = new DataInputStream(new BufferedInputStream(s.getInputStream()))) {
            while (true) {
                int length = in.readInt();
                if (length < 1 || length > 64 * 1024 * 1024) return;
                byte[] frame = new byte[length];
                in.readFully(frame);
                if (self == null) {
                    if (frame[0] != 1) return; // HELLO first
                    DataInputStream hello = new DataInputStream(new java.io.ByteArrayInputStream(frame, 1, length - 1));
                    byte[] name = new byte[hello.readShort()];
                    hello.readFully(name);
                    room = new String(name, StandardCharsets.UTF_8);
                    self = new Peer(s, hello.readInt());
                    synchronized (rooms) {
                        rooms.computeIfAbsent(room, k -> new ArrayList<>()).add(self);
                    }
                    log.add("hello " + room + " " + self.player);
                    continue;
                }
                List<Peer> others = new ArrayList<>();
                synchronized (rooms) {
                    for (Peer p : rooms.getOrDefault(room, List.of())) if (p != self) others.add(p);
                }
                log.add(room + " " + self.player + " " + frame[0] + (others.isEmpty() ? " dropped" : ""));
                for (Peer p : others) {
                    synchronized (p.out) {
                        p.out.writeInt(length);
                        p.out.write(frame);
                        p.out.flush();
                    }
                }
            }
        } catch (IOException ignored) {
        } finally {
            close(s);
            if (room != null) {
                synchronized (rooms) {
                    List<Peer> peers = rooms.remove(room);
                    if (peers != null) for (Peer p : peers) close(p.socket);
                }
            }
        }
    }

    private static void close(Socket s) {
        try {
            s.close();
        } catch (IOException ignored) {
        }
    }

    public static void main(String[] args) throws Exception {
        RelayServer relay = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("relay stand-in on 127.0.0.1:" + relay.port());
        Thread.currentThread().join();
    }
}
