package com.gw.razor.vpn;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gw.razor.AppDriver;
import com.gw.razor.R;
import com.gw.razor.StandIns;
import com.lanvefen.DnsVpnService;
import com.lanvefen.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import app.support.DnsSession;
import stubs.DnsResponder;

/**
 * The DNS VPN: started from the main screen's DNS dialog, relaying the tunnel's DNS queries to the
 * upstream server (the DnsResponder stand-in, through razor.dns.upstream) and writing the replies
 * back, switching server and stopping; then the packet rules it rests on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {StandInTunnel.VpnShadow.class, StandInTunnel.BuilderShadow.class})
public class DnsVpnTest {
    private static final byte[] CLIENT = {10, 0, 0, 2};
    private static final byte[] GOOGLE = {8, 8, 8, 8};
    private static final byte[] CLOUDFLARE = {1, 1, 1, 1};

    private DnsResponder upstream;
    private ServiceController<DnsVpnService> service;

    @Before
    public void setUp() throws Exception {
        // The upstream's address reaches the service through the system property, which tearDown
        // clears again.
        upstream = DnsResponder.start(Path.of("stubs/data/dns.json"), 0);
        System.setProperty("razor.dns.upstream", upstream.address());
    }

    @After
    public void tearDown() throws Exception {
        if (service != null) {
            service.get().stopVpn();
        }
        StandInTunnel.closeAll();
        upstream.stop();
        System.clearProperty("razor.dns.upstream");
    }

    @Test
    public void choosingAServerInTheDnsDialogStartsTheVpn() throws Exception {
        try (StandIns standIns = new StandIns()) {
            MainActivity main = openMain(standIns);
            // The consent screen comes first; refusing it starts nothing.
            chooseDns(main, "Google DNS (8.8.8.8)");
            // The consent screen is started for result with request code 1001. Cancelling it
            // leaves no service started.
            ShadowActivity.IntentForResult consent = shadowOf(main).getNextStartedActivityForResult();
            assertEquals(1001, consent.requestCode);
            shadowOf(main).receiveResult(consent.intent, Activity.RESULT_CANCELED, null);
            assertNull(shadowOf(application()).getNextStartedService());

            chooseDns(main, "Google DNS (8.8.8.8)");
            consent = shadowOf(main).getNextStartedActivityForResult();
            shadowOf(main).receiveResult(consent.intent, Activity.RESULT_OK, null);
            Intent start = shadowOf(application()).getNextStartedService();
            assertEquals("8.8.8.8", start.getStringExtra("com.gw.razor.vpn.DNS_SERVER"));
            // startCommand's second argument is the start id; the later commands here use 2 and 3.
            service = Robolectric.buildService(DnsVpnService.class, start).create().startCommand(0, 1);

            assertTrue(DnsVpnService.running);
            assertEquals("8.8.8.8", DnsVpnService.activeDnsServer);
            StandInTunnel tunnel = StandInTunnel.established.get(0);
            assertEquals("LanveFen DNS Link", tunnel.session);
            assertEquals(List.of("10.0.0.2/32"), tunnel.addresses);
            // Each choice sets a server pair. The routes are /32 to exactly those two servers, so
            // only traffic to them enters the tunnel, and the app's own package is kept out of it.
            assertEquals(List.of("8.8.8.8", "8.8.4.4"), tunnel.dnsServers);
            assertEquals(List.of("8.8.8.8/32", "8.8.4.4/32"), tunnel.routes);
            assertEquals(List.of(main.getPackageName()), tunnel.disallowed);
            Notification notification = shadowOf(service.get()).getLastForegroundNotification();
            assertEquals(7771, shadowOf(service.get()).getLastForegroundNotificationId());
            assertEquals("lanvefen_vpn_channel", notification.getChannelId());
            assertEquals("DNS seguro ativo: 8.8.8.8",
                    notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
            assertEquals("8.8.8.8", main.getSharedPreferences("VPN_PREFS", 0).getString("SELECTED_DNS", null));

            // The main screen shows the choice: the VPN icon lit, the dialog's 8.8.8.8 row marked.
            idle(600);
            // Waits for the main screen to refresh before checking the icon.
            assertTrue(main.ivVpn.isSelected());
            assertEquals(1.0f, main.ivVpn.getAlpha(), 0f);
            main.findViewById(R.id.iv_vpn).performClick();
            idle(200);
            assertTrue(rowIsMarked(row(ShadowDialog.getLatestDialog(), "Google DNS (8.8.8.8)")));
            assertFalse(rowIsMarked(row(ShadowDialog.getLatestDialog(), "Desativado")));
        }
    }

    @Test
    public void queriesFromTheTunnelAreRelayedAndAnswered() throws Exception {
        StandInTunnel tunnel = startVpn("8.8.8.8");

        // Ports 40001, 40002, then 40001 again, so the third query must reuse the first port's
        // session.
        tunnel.send(query(GOOGLE, 40001, 0x1111, "example.com"));
        byte[] first = tunnel.receive(3000);
        tunnel.send(query(GOOGLE, 40002, 0x2222, "cdn.lanvefen.test"));
        byte[] second = tunnel.receive(3000);
        tunnel.send(query(GOOGLE, 40001, 0x3333, "nothing.lanvefen.test"));
        byte[] third = tunnel.receive(3000);

        // Each reply is an IPv4/UDP packet from 8.8.8.8:53 to the asking port, with the answer.
        assertReply(first, GOOGLE, 40001, 0x1111);
        // The last four bytes of the first reply are the answer's address data.
        assertArrayEquals(new byte[] {93, (byte) 184, (byte) 216, 34}, Arrays.copyOfRange(first, first.length - 4, first.length));
        assertReply(second, GOOGLE, 40002, 0x2222);
        // Offset 28 + 6 is the DNS answer count.
        assertEquals(2, u16(second, 28 + 6));
        assertReply(third, GOOGLE, 40001, 0x3333);
        // The low nibble of DNS byte 3 is the response code: 0 for the second reply, and 3 (name
        // does not exist) for the third.
        assertEquals(0, second[28 + 3] & 0x0f);
        assertEquals(3, third[28 + 3] & 0x0f);

        // One protected upstream socket per source port, reused by the port's next query.
        assertEquals(2, service.get().dnsSessions.size());
        assertEquals(2, StandInTunnel.protectedSockets.size());
        List<DnsResponder.Query> asked = upstream.queries;
        assertEquals(3, asked.size());
        // Queries 1 and 3 left from the same upstream port, query 2 from another.
        assertEquals(asked.get(0).fromPort, asked.get(2).fromPort);
        assertNotEquals(asked.get(0).fromPort, asked.get(1).fromPort);
        assertEquals(((DnsSession) service.get().dnsSessions.get(40001)).socket,
                StandInTunnel.protectedSockets.get(0));
    }

    @Test
    public void switchingServerKeepsTheVpnAndDisablingStopsIt() throws Exception {
        try (StandIns standIns = new StandIns()) {
            MainActivity main = openMain(standIns);
            // A null prepare result means consent was already given, so choosing a server starts
            // the service directly, with no consent screen.
            StandInTunnel.VpnShadow.prepareResult = null;
            chooseDns(main, "Google DNS (8.8.8.8)");
            service = Robolectric.buildService(DnsVpnService.class, shadowOf(application()).getNextStartedService())
                    .create().startCommand(0, 1);
            StandInTunnel first = StandInTunnel.established.get(0);
            first.send(query(GOOGLE, 40001, 1, "example.com"));
            assertNotNull(first.receive(3000));

            chooseDns(main, "Cloudflare DNS (1.1.1.1)");
            // Switching is a second start command on the same service. The old tunnel and its
            // sockets close, a new tunnel is built, and the service keeps running.
            service.withIntent(shadowOf(application()).getNextStartedService()).startCommand(0, 2);

            assertTrue(DnsVpnService.running);
            assertEquals("1.1.1.1", DnsVpnService.activeDnsServer);
            assertFalse(shadowOf(service.get()).isStoppedBySelf());
            assertTrue(first.closedByService);
            assertEquals(2, StandInTunnel.established.size());
            StandInTunnel second = StandInTunnel.established.get(1);
            assertEquals(List.of("1.1.1.1", "1.0.0.1"), second.dnsServers);
            assertEquals(List.of("1.1.1.1/32", "1.0.0.1/32"), second.routes);
            assertTrue(StandInTunnel.protectedSockets.get(0).isClosed());
            second.send(query(CLOUDFLARE, 40001, 2, "example.com"));
            assertReply(second.receive(3000), CLOUDFLARE, 40001, 2);
            assertEquals("1.1.1.1", main.getSharedPreferences("VPN_PREFS", 0).getString("SELECTED_DNS", null));

            // "Desativado" sends a STOP action. The service clears its state, stops itself and
            // leaves the foreground, and the choice is saved as "disabled".
            chooseDns(main, "Desativado");
            Intent stop = shadowOf(application()).getNextStartedService();
            assertEquals("com.gw.razor.vpn.STOP", stop.getAction());
            service.withIntent(stop).startCommand(0, 3);

            assertFalse(DnsVpnService.running);
            assertEquals("", DnsVpnService.activeDnsServer);
            assertTrue(shadowOf(service.get()).isStoppedBySelf());
            assertTrue(shadowOf(service.get()).isForegroundStopped());
            assertTrue(second.closedByService);
            assertTrue(service.get().dnsSessions.isEmpty());
            assertTrue(StandInTunnel.protectedSockets.get(1).isClosed());
            assertEquals("disabled", main.getSharedPreferences("VPN_PREFS", 0).getString("SELECTED_DNS", null));
            idle(400);
            assertFalse(main.ivVpn.isSelected());
        }
    }

    @Test
    public void onlyIpv4UdpQueriesToPort53AreRelayed() throws Exception {
        StandInTunnel tunnel = startVpn("8.8.8.8");
        byte[] good = query(GOOGLE, 40001, 7, "example.com");

        // Each copy breaks one rule: version 6; protocol TCP; destination port 54; a UDP length of
        // 8 with no payload; a UDP length one byte past the packet; 27 bytes, less than the IP and
        // UDP headers; and IHL 7, a 28-byte header, on a 28-byte packet that leaves no room for
        // UDP.
        byte[] ipv6 = good.clone();
        ipv6[0] = 0x65;
        byte[] tcp = good.clone();
        tcp[9] = 6;
        byte[] otherPort = good.clone();
        otherPort[23] = 54;
        byte[] noPayload = good.clone();
        noPayload[24] = 0;
        noPayload[25] = 8;
        byte[] pastTheEnd = good.clone();
        pastTheEnd[25] += 1;
        byte[] shortHeader = Arrays.copyOf(good, 27);
        byte[] optionsCutOff = Arrays.copyOf(good, 28);
        optionsCutOff[0] = 0x47;
        for (byte[] dropped : new byte[][] {ipv6, tcp, otherPort, noPayload, pastTheEnd, shortHeader, optionsCutOff}) {
            tunnel.send(dropped);
        }
        // A header with options (IHL 6) moves the UDP header; the query is still read from there.
        tunnel.send(withIpOption(query(GOOGLE, 40009, 8, "example.com")));

        byte[] reply = tunnel.receive(3000);
        assertReply(reply, GOOGLE, 40009, 8);
        // None of the seven dropped packets produced a reply or an upstream query, and none of
        // them stopped the service.
        assertNull(tunnel.receive(300));
        assertEquals(1, upstream.queries.size());
        assertEquals("example.com", upstream.queries.get(0).name);
        assertEquals(1, service.get().dnsSessions.size());
        assertTrue(DnsVpnService.running);
    }

    @Test
    public void rebuiltReplyHasItsLengthsAndAValidHeaderChecksum() {
        // Broadcast addresses, port 65535 and the 0x5a filler check that high bytes come through
        // as unsigned. The 1 at index 300 sits just past the length and must not be copied.
        byte[] all = {(byte) 255, (byte) 255, (byte) 255, (byte) 255};
        byte[] buffer = new byte[4096];
        Arrays.fill(buffer, (byte) 0x5a);
        buffer[300] = 1;

        byte[] packet = DnsVpnService.buildUdpPacket(all, all, 65535, buffer, 300);

        // 20 IP + 8 UDP + 300 payload = 328 bytes. The UDP length is 8 + 300 = 308, and its
        // checksum is left at 0, which IPv4 allows.
        assertEquals(328, packet.length);
        assertEquals(328, u16(packet, 2));
        assertEquals(0x45, packet[0]);
        assertEquals(17, packet[9]);
        assertEquals(0xffff, headerSum(packet));
        // Source port 53, with the asking port as destination.
        assertEquals(53, u16(packet, 20));
        assertEquals(65535, u16(packet, 22));
        assertEquals(308, u16(packet, 24));
        assertEquals(0, u16(packet, 26));
        assertArrayEquals(Arrays.copyOf(buffer, 300), Arrays.copyOfRange(packet, 28, 328));
    }

    @Test
    public void sessionsIdleForMoreThan30sAreClosed() throws Exception {
        StandInTunnel tunnel = startVpn("8.8.8.8");
        long started = System.currentTimeMillis();
        tunnel.send(query(GOOGLE, 40001, 1, "example.com"));
        assertNotNull(tunnel.receive(3000));
        tunnel.send(query(GOOGLE, 40002, 2, "example.com"));
        assertNotNull(tunnel.receive(3000));
        DnsSession idle = (DnsSession) service.get().dnsSessions.get(40001);
        DnsSession recent = (DnsSession) service.get().dnsSessions.get(40002);
        // The cleanup sweeps every 10 s of real time from the start; at its first sweep one session
        // has been idle for about 32 s, the other for about 28 s.
        idle.lastUsedMs = started + 10000 - 32000;
        // 32 s is past the 30 s limit and 28 s is under it, so the first sweep closes only port
        // 40001's session.
        recent.lastUsedMs = started + 10000 - 28000;
        // Waits up to 12 s, enough to cover the first sweep at 10 s.
        long end = System.currentTimeMillis() + 12000;
        while (service.get().dnsSessions.containsKey(40001) && System.currentTimeMillis() < end) {
            Thread.sleep(100);
        }

        assertFalse(service.get().dnsSessions.containsKey(40001));
        assertTrue(idle.socket.isClosed());
        assertTrue(service.get().dnsSessions.containsKey(40002));
        assertFalse(recent.socket.isClosed());
        // The port's next query opens a new session.
        tunnel.send(query(GOOGLE, 40001, 3, "example.com"));
        assertReply(tunnel.receive(3000), GOOGLE, 40001, 3);
        assertNotEquals(idle, service.get().dnsSessions.get(40001));
    }

    @Test
    public void aRefusedTunnelLeavesTheVpnOff() throws Exception {
        StandInTunnel.BuilderShadow.refuse = true;
        // With refuse set, establishing the tunnel fails. The service then stops itself and keeps
        // no interface.
        service = Robolectric.buildService(DnsVpnService.class, startIntent("1.1.1.1")).create().startCommand(0, 1);

        assertFalse(DnsVpnService.running);
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        assertNull(service.get().tunInterface);
    }

    // ---------------------------------------------------------------- helpers

    private static Application application() {
        return (Application) AppDriver.context();
    }

    private MainActivity openMain(StandIns standIns) throws Exception {
        Context ctx = AppDriver.context();
        ctx.getSharedPreferences("XTREAM_PREFS", 0).edit()
                .putString("USER", "demo").putString("PASS", "demo").putString("DNS", standIns.xtream.baseUrl())
                .putString("USER_STATUS", "Active").putString("USER_EXP_DATE", "4102444800").commit();
        MainActivity main = (MainActivity) new AppDriver().open(new Intent(ctx, MainActivity.class));
        idle(1000);
        return main;
    }

    /** Opens the DNS dialog with the top bar's VPN icon and clicks the row with the label. */
    private static void chooseDns(MainActivity main, String label) throws Exception {
        main.findViewById(R.id.iv_vpn).performClick();
        idle(200);
        row(ShadowDialog.getLatestDialog(), label).performClick();
        idle(100);
    }

    // Returns the parent of the TextView whose text equals the label, taken as the row, or null if
    // no text matches.
    private static View row(Dialog dialog, String label) {
        return find(dialog.getWindow().getDecorView(), label);
    }

    private static View find(View view, String label) {
        if (view instanceof TextView && label.equals(((TextView) view).getText().toString())) {
            return (View) view.getParent();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The selected row's dot is filled; the others are hollow. */
    private static boolean rowIsMarked(View row) {
        // The dot is the row's first child. A colour of 0 is transparent, which means hollow.
        View dot = ((ViewGroup) row).getChildAt(0);
        return ((android.graphics.drawable.GradientDrawable) dot.getBackground()).getColor().getDefaultColor() != 0;
    }

    private static Intent startIntent(String dns) {
        return new Intent(AppDriver.context(), DnsVpnService.class).putExtra("com.gw.razor.vpn.DNS_SERVER", dns);
    }

    /** Starts the service with the Intent MainActivity.startVpn sends; returns its tunnel. */
    private StandInTunnel startVpn(String dns) {
        service = Robolectric.buildService(DnsVpnService.class, startIntent(dns)).create().startCommand(0, 1);
        assertTrue(DnsVpnService.running);
        return StandInTunnel.established.get(StandInTunnel.established.size() - 1);
    }

    // Steps the main looper in 100 ms slices while real time passes, so work from other threads
    // can post back and run.
    private static void idle(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /** An IPv4/UDP packet from 10.0.0.2:port to server:53 carrying a DNS query for an A record. */
    private static byte[] query(byte[] server, int port, int id, String name) {
        // DNS header: the id, flags 0x0100 (recursion desired), one question and no other records.
        ByteArrayOutputStream dns = new ByteArrayOutputStream();
        dns.writeBytes(new byte[] {(byte) (id >> 8), (byte) id, 1, 0, 0, 1, 0, 0, 0, 0, 0, 0});
        // Each label is written as a length byte followed by its ASCII bytes.
        for (String label : name.split("\\.")) {
            dns.write(label.length());
            dns.writeBytes(label.getBytes(StandardCharsets.US_ASCII));
        }
        // The zero ends the name; QTYPE 1 (A) and QCLASS 1 (IN) follow.
        dns.writeBytes(new byte[] {0, 0, 1, 0, 1});
        byte[] payload = dns.toByteArray();
        byte[] packet = new byte[28 + payload.length];
        // Version 4 with a 20-byte header (IHL 5). The IP and UDP checksums stay 0, and the relay
        // still answers.
        packet[0] = 0x45;
        packet[2] = (byte) (packet.length >> 8);
        packet[3] = (byte) packet.length;
        // TTL 64 and protocol 17 (UDP).
        packet[8] = 64;
        packet[9] = 17;
        System.arraycopy(CLIENT, 0, packet, 12, 4);
        System.arraycopy(server, 0, packet, 16, 4);
        packet[20] = (byte) (port >> 8);
        packet[21] = (byte) port;
        packet[23] = 53;
        // The UDP length counts its own 8-byte header plus the DNS payload.
        packet[24] = (byte) ((payload.length + 8) >> 8);
        packet[25] = (byte) (payload.length + 8);
        System.arraycopy(payload, 0, packet, 28, payload.length);
        return packet;
    }

    /** The same packet with a 4-byte IP option (a 24-byte header). */
    private static byte[] withIpOption(byte[] packet) {
        // IHL 6 makes a 24-byte header. Options 1, 1, 1 and 0 are three no-ops and the end-of-list
        // marker.
        byte[] longer = new byte[packet.length + 4];
        System.arraycopy(packet, 0, longer, 0, 20);
        longer[0] = 0x46;
        longer[20] = 1;
        longer[21] = 1;
        longer[22] = 1;
        longer[23] = 0;
        System.arraycopy(packet, 20, longer, 24, packet.length - 20);
        return longer;
    }

    private static void assertReply(byte[] packet, byte[] server, int port, int id) {
        assertNotNull("a reply came back", packet);
        assertEquals(0x45, packet[0]);
        assertEquals(packet.length, u16(packet, 2));
        assertEquals(17, packet[9]);
        // Summing the header, checksum field included, gives 0xffff only when the checksum is
        // right.
        assertEquals(0xffff, headerSum(packet));
        assertArrayEquals(server, Arrays.copyOfRange(packet, 12, 16));
        assertArrayEquals(CLIENT, Arrays.copyOfRange(packet, 16, 20));
        assertEquals(53, u16(packet, 20));
        assertEquals(port, u16(packet, 22));
        // The UDP length is the packet minus a 20-byte IP header, so replies carry no IP options.
        assertEquals(packet.length - 20, u16(packet, 24));
        assertEquals(id, u16(packet, 28));
        // Bit 0x80 of DNS byte 2 is the QR flag, which is set in responses.
        assertTrue("a DNS response", (packet[30] & 0x80) != 0);
    }

    /** The one's-complement sum of the IPv4 header words; 0xffff when the checksum is right. */
    private static int headerSum(byte[] packet) {
        int sum = 0;
        for (int i = 0; i < 20; i += 2) {
            sum += u16(packet, i);
        }
        // Folds carries back into the low 16 bits, as the one's-complement sum requires.
        while ((sum >> 16) != 0) {
            sum = (sum & 0xffff) + (sum >> 16);
        }
        return sum;
    }

    // Reads a big-endian unsigned 16-bit value. The masks stop negative bytes from sign-extending.
    private static int u16(byte[] b, int at) {
        return ((b[at] & 0xff) << 8) | (b[at + 1] & 0xff);
    }
}
