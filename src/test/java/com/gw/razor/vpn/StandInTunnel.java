package com.gw.razor.vpn;

import android.content.Context;
import android.content.Intent;
import android.net.VpnService;
import android.os.ParcelFileDescriptor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowVpnService;

import java.io.FileDescriptor;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.DatagramChannel;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the VPN's tun device: a pair of UDP sockets on 127.0.0.1 connected to each other.
 * The service gets one end's descriptor where VpnService.Builder.establish() would give the tun,
 * so each datagram is one IP packet both ways; the test sends and reads packets on the other end.
 * The shadows below stand in for the platform parts Robolectric lacks (the Builder's numeric
 * address parsing and establish(), protect(DatagramSocket), prepare) and record what the service
 * asked of them.
 */
public final class StandInTunnel implements AutoCloseable {
    /** Tunnels handed out by establish(), in order. */
    public static final List<StandInTunnel> established = new CopyOnWriteArrayList<>();
    /** Sockets the service protected, in order. */
    public static final List<DatagramSocket> protectedSockets = new CopyOnWriteArrayList<>();

    public final DatagramChannel device;
    public final DatagramChannel apps;
    public final ParcelFileDescriptor descriptor;
    public volatile boolean closedByService;
    public String session;
    public final List<String> addresses = new ArrayList<>();
    public final List<String> dnsServers = new ArrayList<>();
    public final List<String> routes = new ArrayList<>();
    public final List<String> disallowed = new ArrayList<>();

    StandInTunnel() throws IOException {
        // Both ends bind to a free loopback port first, because each connect below needs the
        // other's address. Connected, each end exchanges datagrams only with the other, and writes
        // need no target.
        device = DatagramChannel.open().bind(new InetSocketAddress("127.0.0.1", 0));
        apps = DatagramChannel.open().bind(new InetSocketAddress("127.0.0.1", 0));
        device.connect(apps.getLocalAddress());
        apps.connect(device.getLocalAddress());
        // Only the test's end is non-blocking, so receive() can poll. The service's end stays
        // blocking, like a tun read.
        apps.configureBlocking(false);
        // The service gets this very descriptor, so closing device also closes what the service
        // reads and writes.
        FileDescriptor fd = descriptorOf(device);
        descriptor = new ParcelFileDescriptor(fd) {
            @Override
            public FileDescriptor getFileDescriptor() {
                return fd;
            }

            /** Closing a tun ends a read pending on it; an empty datagram does that here. */
            @Override
            public void close() throws IOException {
                // The descriptor itself stays open here. Only close() or closeAll() shuts the
                // channels, so tests can still check closedByService afterwards.
                closedByService = true;
                apps.write(ByteBuffer.allocate(0));
            }
        };
    }

    /** A channel's file descriptor, which the JDK keeps private (read without opening java.base). */
    private static FileDescriptor descriptorOf(DatagramChannel channel) {
        try {
            Field unsafeField = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
            unsafeField.setAccessible(true);
            sun.misc.Unsafe unsafe = (sun.misc.Unsafe) unsafeField.get(null);
            // getDeclaredField looks only at the channel's runtime class. If no field named fd is
            // declared there, the failure surfaces as IllegalStateException.
            Field fd = channel.getClass().getDeclaredField("fd");
            return (FileDescriptor) unsafe.getObject(channel, unsafe.objectFieldOffset(fd));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Sends one IP packet into the tunnel, as an app on the device would. */
    public void send(byte[] packet) throws IOException {
        apps.write(ByteBuffer.wrap(packet));
    }

    /** The next IP packet the service wrote into the tunnel, or null after maxMillis. */
    public byte[] receive(long maxMillis) throws Exception {
        // 65536 bytes holds any UDP payload, so a packet is never cut short.
        ByteBuffer buffer = ByteBuffer.allocate(65536);
        // With maxMillis of 0 or less, the loop never runs and null comes back at once.
        long end = System.currentTimeMillis() + maxMillis;
        while (System.currentTimeMillis() < end) {
            // A read of 0 means nothing waiting, and an empty datagram from the service reads the
            // same way; both keep the loop polling.
            if (apps.read(buffer) > 0) {
                byte[] packet = new byte[buffer.position()];
                buffer.flip();
                buffer.get(packet);
                return packet;
            }
            Thread.sleep(10);
        }
        return null;
    }

    @Override
    public void close() throws IOException {
        apps.close();
        device.close();
    }

    /** Closes every tunnel handed out and resets the shadows (run once the service has stopped). */
    public static void closeAll() throws IOException {
        for (StandInTunnel tunnel : established) {
            tunnel.close();
        }
        established.clear();
        protectedSockets.clear();
        // These statics outlive a test. Reset, prepare again reports consent missing and establish
        // succeeds.
        VpnShadow.prepareResult = new Intent();
        BuilderShadow.refuse = false;
    }

    @Implements(VpnService.class)
    public static class VpnShadow extends ShadowVpnService {
        /** What VpnService.prepare returns: an Intent while consent is missing, null once given. */
        public static Intent prepareResult = new Intent();

        @Implementation
        protected static Intent prepare(Context context) {
            return prepareResult;
        }

        @Implementation
        protected boolean protect(DatagramSocket socket) {
            protectedSockets.add(socket);
            return true;
        }
    }

    @Implements(VpnService.Builder.class)
    public static class BuilderShadow {
        /** When true, establish() returns null, as it does when the VPN is not permitted. */
        public static boolean refuse;

        @RealObject
        private VpnService.Builder realBuilder;
        /**
         * Each Builder gets its own tunnel, created by whichever of its calls comes first.
         */
        private StandInTunnel tunnel;

        private StandInTunnel tunnel() throws IOException {
            if (tunnel == null) {
                tunnel = new StandInTunnel();
            }
            return tunnel;
        }

        @Implementation
        protected VpnService.Builder setSession(String session) throws IOException {
            tunnel().session = session;
            return realBuilder;
        }

        @Implementation
        protected VpnService.Builder addAddress(String address, int prefixLength) throws IOException {
            tunnel().addresses.add(address + "/" + prefixLength);
            return realBuilder;
        }

        @Implementation
        protected VpnService.Builder addDnsServer(String address) throws IOException {
            tunnel().dnsServers.add(address);
            return realBuilder;
        }

        @Implementation
        protected VpnService.Builder addRoute(String address, int prefixLength) throws IOException {
            tunnel().routes.add(address + "/" + prefixLength);
            return realBuilder;
        }

        @Implementation
        protected VpnService.Builder addDisallowedApplication(String packageName) throws IOException {
            tunnel().disallowed.add(packageName);
            return realBuilder;
        }

        @Implementation
        protected ParcelFileDescriptor establish() throws IOException {
            // Recorded even when refused, so closeAll still closes its channels. A second
            // establish on one Builder adds the same tunnel again.
            established.add(tunnel());
            return refuse ? null : tunnel().descriptor;
        }
    }
}
