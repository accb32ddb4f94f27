package app.support;

import com.lanvefen.DnsVpnService;

import java.io.FileOutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * Receives the DNS server's replies on one session socket and writes each back into the tun as
 * an IPv4/UDP packet from the server's port 53 to the client's port. Ends when the socket is
 * closed or the VPN stops.
 */
public final class DnsResponseTask implements Runnable {
    public final DatagramSocket socket;
    public final DnsVpnService service;
    public final InetAddress server;
    public final byte[] clientIp;
    public final int clientPort;

    public DnsResponseTask(DatagramSocket socket, DnsVpnService service, InetAddress server, byte[] clientIp, int clientPort) {
        this.socket = socket;
        this.service = service;
        this.server = server;
        this.clientIp = clientIp;
        this.clientPort = clientPort;
    }

    @Override
    public final void run() {
        // Replies larger than 4096 bytes are cut to the buffer size. The same buffer is reused for
        // every receive.
        byte[] buffer = new byte[4096];
        // Read once: every packet written back uses the server's address as its source.
        byte[] serverIp = this.server.getAddress();
        try {
            // These checks run only between replies, because receive blocks. Closing the socket
            // makes receive throw, which is what ends a thread that is waiting.
            while (DnsVpnService.running && !this.socket.isClosed() && !Thread.currentThread().isInterrupted()) {
                DatagramPacket reply = new DatagramPacket(buffer, buffer.length);
                this.socket.receive(reply);
                byte[] packet = DnsVpnService.buildUdpPacket(serverIp, this.clientIp, this.clientPort, reply.getData(), reply.getLength());
                // Read again on every reply so that a tunnel that has been closed is noticed. The
                // reply is then dropped and the thread ends.
                FileOutputStream out = this.service.tunOutput;
                if (out == null) {
                    break;
                }
                // The tunnel is shared by every session thread, so whole packets are written one
                // at a time.
                synchronized (out) {
                    out.write(packet);
                }
            }
        } catch (Exception ignored) {
            // A closed socket or tunnel ends the thread.
        }
    }
}
