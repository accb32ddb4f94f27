package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the upstream DNS servers the DNS VPN relays to (8.8.8.8, 1.1.1.1), on loopback only
 * (UDP). It is not a real resolver: it answers each standard query for one name from the data file
 * it is given (stubs/data/dns.json is a sample): type A with the name's addresses, any other type
 * with no answer, an unknown name with NXDOMAIN. It keeps what it was asked in memory.
 *
 * Data: ttl; records (lower-case name → ["a.b.c.d", ...]).
 *
 * Run: DnsResponder DATA.json [PORT]  (PORT 0 or absent picks a free one; the address is printed).
 */
public final class DnsResponder {
    /** One query received: the name, its type, and the UDP port it came from. */
    public static final class Query {
        public final String name;
        public final int type;
        public final int fromPort;

        Query(String name, int type, int fromPort) {
            this.name = name;
            this.type = type;
            this.fromPort = fromPort;
        }
    }

    private final JsonObject data;
    private final DatagramSocket socket;
    private final Thread thread;
    /** What the responder was asked, in order. */
    public final List<Query> queries = new CopyOnWriteArrayList<>();

    public DnsResponder(JsonObject data, int port) throws SocketException {
        this.data = data;
        this.socket = new DatagramSocket(new InetSocketAddress("127.0.0.1", port));
        this.thread = new Thread(this::serve, "dns-responder");
        thread.setDaemon(true);
    }

    public static DnsResponder start(Path dataFile, int port) throws IOException {
        JsonObject data = JsonParser.parseString(Files.readString(dataFile)).getAsJsonObject();
        DnsResponder responder = new DnsResponder(data, port);
        responder.thread.start();
        return responder;
    }

    public JsonObject data() {
        return data;
    }

    /** "127.0.0.1:PORT", the form the app's razor.dns.upstream setting takes. */
    public String address() {
        return "127.0.0.1:" + socket.getLocalPort();
    }

    public void stop() {
        socket.close();
    }

    private void serve() {
        byte[] buffer = new byte[1500];
        while (!socket.isClosed()) {
            try {
                DatagramPacket in = new DatagramPacket(buffer, buffer.length);
                socket.receive(in);
                byte[] reply = answer(buffer, in.getLength(), in.getPort());
                if (reply != null) {
                    socket.send(new DatagramPacket(reply, reply.length, in.getSocketAddress()));
                }
            } catch (IOException closed) {
                return;
            }
        }
    }

    /** The reply to one query, or null for what is not a standard query for one name. */
    private byte[] answer(byte[] q, int len, int fromPort) {
        // Other opcodes and question counts get no reply here, where a public resolver answers
        // with an error code; the client just times out.
        if (len < 12 || (q[2] & 0x80) != 0 || ((q[2] >> 3) & 0x0f) != 0 || u16(q, 4) != 1) {
            return null;
        }
        StringBuilder name = new StringBuilder();
        int at = 12;
        while (at < len && q[at] != 0) {
            int label = q[at] & 0xff;
            if (label > 63 || at + 1 + label > len) {
                return null;
            }
            if (name.length() > 0) {
                name.append('.');
            }
            name.append(new String(q, at + 1, label, java.nio.charset.StandardCharsets.US_ASCII));
            at += 1 + label;
        }
        int questionEnd = at + 5;
        if (questionEnd > len) {
            return null;
        }
        int type = u16(q, at + 1);
        String key = name.toString().toLowerCase(Locale.ROOT);
        queries.add(new Query(key, type, fromPort));

        JsonObject records = data.getAsJsonObject("records");
        JsonArray addresses = records.has(key) ? records.getAsJsonArray(key) : null;
        int answers = addresses != null && type == 1 ? addresses.size() : 0;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(q[0]);
        out.write(q[1]);
        // QR and RA set, opcode and RD echoed; RCODE 3 (NXDOMAIN) for a name the data lacks.
        out.write(0x80 | (q[2] & 0x79));
        out.write(0x80 | (addresses == null ? 3 : 0));
        writeU16(out, 1);
        writeU16(out, answers);
        writeU16(out, 0);
        writeU16(out, 0);
        out.write(q, 12, questionEnd - 12);
        // Every record carries this one TTL, where a resolver's cached TTL counts down.
        int ttl = data.has("ttl") ? data.get("ttl").getAsInt() : 300;
        for (int i = 0; i < answers; i++) {
            writeU16(out, 0xc00c);
            writeU16(out, 1);
            writeU16(out, 1);
            writeU16(out, ttl >>> 16);
            writeU16(out, ttl & 0xffff);
            writeU16(out, 4);
            byte[] ip = ipv4(addresses.get(i));
            out.write(ip, 0, 4);
        }
        return out.toByteArray();
    }

    private static byte[] ipv4(JsonElement address) {
        String[] parts = address.getAsString().split("\\.");
        byte[] ip = new byte[4];
        for (int i = 0; i < 4; i++) {
            ip[i] = (byte) Integer.parseInt(parts[i]);
        }
        return ip;
    }

    private static int u16(byte[] b, int at) {
        return ((b[at] & 0xff) << 8) | (b[at + 1] & 0xff);
    }

    private static void writeU16(ByteArrayOutputStream out, int v) {
        out.write(v >>> 8);
        out.write(v & 0xff);
    }

    public static void main(String[] args) throws Exception {
        DnsResponder responder = start(Path.of(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 0);
        System.out.println("DNS stand-in on " + responder.address());
        responder.thread.join();
    }
}
