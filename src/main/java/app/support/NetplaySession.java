package app.support;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * One TCP connection to the netplay relay. Every message is a frame: int length, then one type
 * byte and its payload. HELLO(room, player) opens the connection; STATE(bytes) carries the host's
 * save state; READY confirms a loaded state (the host answers it once); INPUT(player, frame, mask)
 * carries one player's 16 button bits for one frame. The relay forwards frames to the room's
 * other sockets, and the end of the stream ends the session.
 */
public final class NetplaySession {
    public static final byte HELLO = 1;
    public static final byte STATE = 2;
    public static final byte READY = 3;
    public static final byte INPUT = 4;

    /**
     * connected and running are set together in connect and cleared together in close.
     */
    public final AtomicBoolean connected = new AtomicBoolean(false);
    public final AtomicBoolean running = new AtomicBoolean(false);
    public final AtomicInteger framesReceived = new AtomicInteger(0);
    public volatile boolean lagging;
    public volatile boolean waitingForInput;
    public final int localPlayer;
    public volatile byte[] receivedState;
    public final CountDownLatch readyLatch = new CountDownLatch(1);
    public final CountDownLatch stateReceivedLatch = new CountDownLatch(1);
    public final ConcurrentHashMap<Long, ConcurrentHashMap<Integer, Integer>> inputsByFrame = new ConcurrentHashMap<>();
    public final int port;
    public final String host;
    public final String roomId;
    private Socket socket;
    private DataOutputStream output;
    /**
     * Guarded by this lock, so the host answers READY once even if several arrive.
     */
    private boolean readyAnswered;
    /**
     * Volatile: written by the reader thread and read by sendInput on another thread.
     */
    private volatile long lastInputMs;

    public NetplaySession(int port, int localPlayer, String host, String roomId) {
        this.port = port;
        this.localPlayer = localPlayer;
        this.host = host;
        this.roomId = roomId;
    }

    /** Opens the socket, sends HELLO and starts the reader thread; false on any failure. */
    public boolean connect() {
        try {
            Socket s = new Socket();
            // 8000 ms connect timeout; a failure lands in the catch and returns false.
            s.connect(new InetSocketAddress(this.host, this.port), 8000);
            // Turns off Nagle's delay so each small INPUT frame goes out at once.
            s.setTcpNoDelay(true);
            this.socket = s;
            this.output = new DataOutputStream(new BufferedOutputStream(s.getOutputStream()));
            DataInputStream input = new DataInputStream(new BufferedInputStream(s.getInputStream()));
            byte[] room = this.roomId.getBytes(StandardCharsets.UTF_8);
            synchronized (this) {
                // The length counts the type byte, the 2-byte room length, the room bytes and the
                // player int. Room "abc": 1 + 2 + 3 + 4 = 10.
                this.output.writeInt(1 + 2 + room.length + 4);
                this.output.writeByte(HELLO);
                this.output.writeShort(room.length);
                this.output.write(room);
                this.output.writeInt(this.localPlayer);
                this.output.flush();
            }
            this.connected.set(true);
            this.running.set(true);
            // Starts the lag clock at connect time, so the first lag check measures from the
            // connection.
            this.lastInputMs = System.currentTimeMillis();
            Thread reader = new Thread(() -> readLoop(input), "netplay-relay-read");
            // Daemon, so a blocked read never keeps the process alive.
            reader.setDaemon(true);
            reader.start();
            return true;
        } catch (Exception e) {
            // Releases a half-opened socket.
            close();
            return false;
        }
    }

    private void readLoop(DataInputStream input) {
        try {
            while (this.running.get()) {
                int length = input.readInt();
                // Under 1 there is no type byte; the 64 MiB cap stops a corrupt length from
                // forcing a huge allocation. Either case ends the session.
                if (length < 1 || length > 64 * 1024 * 1024) {
                    break;
                }
                byte type = input.readByte();
                byte[] payload = new byte[length - 1];
                // readFully waits for the whole payload, so each handle call sees one complete
                // frame.
                input.readFully(payload);
                handle(type, payload);
            }
        } catch (IOException ignored) {
        } finally {
            // End of stream throws EOFException, so a closed peer, a read error and a bad length
            // all end here.
            close();
        }
    }

    private void handle(byte type, byte[] payload) throws IOException {
        switch (type) {
            case STATE:
                // Stored before the latch is released, so a thread woken by stateReceivedLatch
                // sees the state.
                this.receivedState = payload;
                this.stateReceivedLatch.countDown();
                // Confirms the loaded state to the sender.
                send(READY, new byte[0]);
                break;
            case READY:
                this.readyLatch.countDown();
                boolean answer = false;
                synchronized (this) {
                    // Only player 1 answers, and only the first READY, so the two sides never send
                    // READY back and forth without end.
                    if (this.localPlayer == 1 && !this.readyAnswered) {
                        this.readyAnswered = true;
                        answer = true;
                    }
                }
                if (answer) {
                    send(READY, new byte[0]);
                }
                break;
            case INPUT:
                // 16 bytes: player int, frame long, mask int, big-endian as ByteBuffer and
                // sendInput both use. Shorter payloads are dropped.
                if (payload.length >= 16) {
                    java.nio.ByteBuffer buffer = java.nio.ByteBuffer.wrap(payload);
                    int player = buffer.getInt();
                    long frame = buffer.getLong();
                    int mask = buffer.getInt();
                    storeInput(player, mask, frame);
                    this.framesReceived.incrementAndGet();
                    this.lastInputMs = System.currentTimeMillis();
                    // Any incoming input clears the lag flag at once.
                    this.lagging = false;
                }
                break;
            default:
                break;
        }
    }

    private void send(byte type, byte[] payload) throws IOException {
        DataOutputStream out = this.output;
        // Checked before taking the lock; the IOException makes the callers close the session.
        if (out == null) {
            throw new IOException("not connected");
        }
        // One lock for every write, so frames sent from different threads never interleave on the
        // stream.
        synchronized (this) {
            // The length counts the type byte: a 16-byte INPUT payload gives 17.
            out.writeInt(payload.length + 1);
            out.writeByte(type);
            out.write(payload);
            out.flush();
        }
    }

    public void sendState(byte[] state) {
        try {
            send(STATE, state);
        } catch (IOException e) {
            close();
        }
    }

    public void sendInput(long frame, int mask) {
        java.nio.ByteBuffer buffer = java.nio.ByteBuffer.allocate(16);
        // Keeps only the 16 button bits: mask 0x12345 is sent as 0x2345.
        buffer.putInt(this.localPlayer).putLong(frame).putInt(mask & 0xFFFF);
        // More than a second without the peer's input after play began counts as lag.
        this.lagging = this.framesReceived.get() > 0 && System.currentTimeMillis() - this.lastInputMs > 1000L;
        try {
            send(INPUT, buffer.array());
        } catch (IOException e) {
            close();
        }
    }

    public void storeInput(int player, int mask, long frame) {
        ConcurrentHashMap<Integer, Integer> inputs = this.inputsByFrame.get(frame);
        if (inputs == null) {
            ConcurrentHashMap<Integer, Integer> created = new ConcurrentHashMap<>();
            // putIfAbsent settles a race between two threads creating the same frame's map: the
            // loser uses the winner's map, so no input is lost.
            inputs = this.inputsByFrame.putIfAbsent(frame, created);
            if (inputs == null) {
                inputs = created;
            }
        }
        // A later input for the same player and frame replaces the earlier one.
        inputs.put(player, mask);
    }

    public void close() {
        this.running.set(false);
        this.connected.set(false);
        Socket s = this.socket;
        if (s != null) {
            try {
                // Closing the socket also unblocks the reader's readInt; its exception ends
                // readLoop, whose second close is harmless.
                s.close();
            } catch (IOException ignored) {
            }
        }
    }
}
