package com.lanvefen;

import android.view.View;
import kotlin.jvm.internal.Intrinsics;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.VpnService;
import android.os.Build;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import androidx.core.app.ServiceCompat;
import androidx.core.content.ContextCompat;

import app.support.ChannelHelper;
import app.support.DnsResponseTask;
import app.support.DnsSession;
import app.support.DnsUpstream;
import app.support.Failures;
import app.support.ForegroundTypeHelper;
import app.support.TaskRunner;

/**
 * A VPN that routes only the chosen DNS server addresses into a tun interface and relays UDP port
 * 53 queries over protected sockets. The static fields reflect the current state to the rest of
 * the app.
 */
public final class DnsVpnService extends VpnService implements Runnable {
    public static volatile boolean running;
    public static volatile String activeDnsServer = "";

    public Thread cleanupThread;
    public String dnsServer = "8.8.8.8";
    /**
     * Maps a client UDP source port to its DnsSession, so each port reuses one upstream socket and
     * one receive thread.
     */
    public final ConcurrentHashMap dnsSessions = new ConcurrentHashMap();
    public ParcelFileDescriptor tunInterface;
    public FileOutputStream tunOutput;
    public Thread tunnelThread;

    // Monta um pacote IPv4/UDP com origem na porta 53 e o payload DNS informado
    public static byte[] buildUdpPacket(byte[] svrIp, byte[] clientIp, int clientPort, byte[] dnsPayload, int dnsLen) {
        // 20-byte IPv4 header plus 8-byte UDP header; for example, a 40-byte answer gives a
        // 68-byte packet.
        byte[] bArr = new byte[dnsLen + 28];

        // 69 is 0x45: version 4 with a 5-word (20-byte) header, no options.
        bArr[0] = (byte) 69;
        bArr[1] = 0;

        int totalLength = 28 + dnsLen;
        bArr[2] = (byte) (totalLength >>> 8);
        bArr[3] = (byte) (totalLength & 255);

        // The low 16 bits of the clock serve as the IP identification field.
        int iCurrentTimeMillis = (int) (System.currentTimeMillis() & 65535);

        bArr[4] = (byte) (iCurrentTimeMillis >>> 8);
        bArr[5] = (byte) (iCurrentTimeMillis & 255);

        // 0x40 sets Don't Fragment, TTL 64, protocol 17 (UDP). The checksum bytes stay zero until
        // computed below.
        bArr[6] = 64;
        bArr[7] = 0;
        bArr[8] = 64;
        bArr[9] = 17;
        bArr[10] = 0;
        bArr[11] = 0;

        // The source is the DNS server and the destination is the client, because this packet is a
        // reply written back into the tun.
        System.arraycopy(svrIp, 0, bArr, 12, 4);

        System.arraycopy(clientIp, 0, bArr, 16, 4);

        // The checksum covers only the 20 header bytes and must run while bytes 10 and 11 are
        // still zero.
        int iCompute = compute(bArr, 0, 20);

        bArr[10] = (byte) (iCompute >>> 8);
        bArr[11] = (byte) (iCompute & 255);

        // Source port 53 and destination the client's original port, so the reply matches the
        // client's query socket.
        bArr[20] = 0;
        bArr[21] = 53;

        bArr[22] = (byte) (clientPort >>> 8);
        bArr[23] = (byte) (clientPort & 255);

        // UDP length counts its 8-byte header plus the payload.
        int i = dnsLen + 8;
        bArr[24] = (byte) (i >>> 8);
        bArr[25] = (byte) (i & 255);

        // A zero UDP checksum means "not computed", which IPv4 allows.
        bArr[26] = 0;
        bArr[27] = 0;

        System.arraycopy(dnsPayload, 0, bArr, 28, dnsLen);

        return bArr;
    }

    // Soma de verificação do cabeçalho IPv4
    private static int compute(byte[] bArr, int offset, int len) {
        int sum = 0;
        int i = len;
        while (i > 1) {
            sum += ((bArr[offset] & 255) << 8) | (bArr[offset + 1] & 255);
            offset += 2;
            i -= 2;
        }
        if (i > 0) {
            sum += (bArr[offset] & 255) << 8;
        }
        // Folding repeats because one fold can itself produce a carry, e.g. 0x1FFFF becomes
        // 0x10000, then 0x0001.
        while ((sum >> 16) != 0) {
            sum = (sum & 65535) + (sum >> 16);
        }
        return (int) (~sum & 65535);
    }

    public final void showForegroundNotification() {
        NotificationManager notificationManager = ContextCompat.getSystemService(this, NotificationManager.class);
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= 26 && notificationManager != null) {
            ChannelHelper.internalSetup();
            NotificationChannel notificationChannel = ChannelHelper.createChannel();
            ChannelHelper.applyDescription(notificationChannel);
            ChannelHelper.applyLockscreenVisibility(notificationChannel);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        // Tapping the notification opens MainActivity.
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        PendingIntent activity = PendingIntent.getActivity(this, 0, intent, 201326592);

        ArrayList arrayList = new ArrayList();
        ArrayList arrayList2 = new ArrayList();
        ArrayList arrayList3 = new ArrayList();
        Notification serviceNotifcation = new Notification();
        serviceNotifcation.when = System.currentTimeMillis();
        serviceNotifcation.audioStreamType = -1;
        ArrayList peopleList = new ArrayList();
        serviceNotifcation.icon = android.R.drawable.stat_notify_sync_noanim;

        CharSequence lanveFenName = "UniTv Pro";
        if ("UniTv Pro".length() > 5120) {
            lanveFenName = "UniTv Pro".subSequence(0, 5120);
        }
        String asText = "DNS seguro ativo: ".concat(activeDnsServer);
        CharSequence contentText = asText;
        if (asText.length() > 5120) {
            contentText = asText.subSequence(0, 5120);
        }
        // Flag 2 marks the notification ongoing, which the builder reads back through setOngoing.
        serviceNotifcation.flags |= 2;

        new ArrayList();
        Bundle bundle = new Bundle();
        Notification.Builder builderContentTitle;
        if (sdkInt >= 26) {
            builderContentTitle = new Notification.Builder(this, "lanvefen_vpn_channel");
        } else {
            builderContentTitle = new Notification.Builder(this);
        }
        Notification notifiObj = serviceNotifcation;
        builderContentTitle.setWhen(notifiObj.when)
                .setSmallIcon(notifiObj.icon, notifiObj.iconLevel)
                .setContent(notifiObj.contentView)
                .setTicker(notifiObj.tickerText, null)
                .setVibrate(notifiObj.vibrate)
                .setLights(notifiObj.ledARGB, notifiObj.ledOnMS, notifiObj.ledOffMS)
                .setOngoing((notifiObj.flags & 2) != 0)
                .setOnlyAlertOnce((notifiObj.flags & 8) != 0)
                .setAutoCancel((notifiObj.flags & 16) != 0)
                .setDefaults(notifiObj.defaults)
                .setContentTitle(lanveFenName)
                .setContentText(contentText)
                .setContentInfo(null)
                .setContentIntent(activity)
                .setDeleteIntent(notifiObj.deleteIntent)
                .setFullScreenIntent(null, (notifiObj.flags & 128) != 0)
                .setNumber(0)
                .setProgress(0, 0, false);
        if (sdkInt < 23) {
            builderContentTitle.setLargeIcon((Bitmap) null);
        } else {
            builderContentTitle.setLargeIcon((android.graphics.drawable.Icon) null);
        }
        builderContentTitle.setSubText(null).setUsesChronometer(false).setPriority(-1);

        // The action, person and extender lists are always empty here, so the branches that fail
        // or return are never taken.
        Iterator actionIterator = arrayList.iterator();
        if (actionIterator.hasNext()) {
            actionIterator.next();
            Failures.fail();
            return;
        }

        builderContentTitle.setShowWhen(true);
        builderContentTitle.setLocalOnly(false);
        builderContentTitle.setGroup(null);
        builderContentTitle.setSortKey(null);
        builderContentTitle.setGroupSummary(false);
        builderContentTitle.setCategory("service");
        builderContentTitle.setColor(0);
        builderContentTitle.setVisibility(View.VISIBLE);
        builderContentTitle.setPublicVersion(null);
        builderContentTitle.setSound(serviceNotifcation.sound, serviceNotifcation.audioAttributes);

        if (sdkInt < 28) {
            ArrayList arrayList4 = new ArrayList(arrayList2.size());
            Iterator personIterator = arrayList2.iterator();
            if (personIterator.hasNext()) {
                personIterator.next();
                Failures.fail();
                return;
            }
            ArrayList actionList = new ArrayList(peopleList.size() + arrayList4.size());
            actionList.addAll(arrayList4);
            actionList.addAll(peopleList);
            peopleList = new ArrayList(actionList);
        }
        if (!peopleList.isEmpty()) {
            for (Object remoteObject : peopleList) {
                builderContentTitle.addPerson((String) remoteObject);
            }
        }

        Bundle carExtras;
        if (arrayList3.size() > 0) {
            carExtras = new Bundle();
            Bundle bundle2 = carExtras.getBundle("android.car.EXTENSIONS");
            if (bundle2 == null) {
                bundle2 = new Bundle();
            }
            Bundle bundle3 = new Bundle(bundle2);
            Bundle bundle4 = new Bundle();
            if (arrayList3.size() > 0) {
                Integer.toString(0);
                if (arrayList3.get(0) == null) {
                    new Bundle();
                    throw new NullPointerException();
                }
                Failures.fail();
                return;
            }
            bundle2.putBundle("invisible_actions", bundle4);
            bundle3.putBundle("invisible_actions", bundle4);
            carExtras.putBundle("android.car.EXTENSIONS", bundle2);
            bundle.putBundle("android.car.EXTENSIONS", bundle3);
        } else {
            carExtras = null;
        }
        if (sdkInt >= 24) {
            builderContentTitle.setExtras(carExtras);
            builderContentTitle.setRemoteInputHistory((CharSequence[]) null);
        }
        if (sdkInt >= 26) {
            builderContentTitle.setBadgeIconType(0);
            builderContentTitle.setShortcutId(null);
            if (sdkInt >= 29) builderContentTitle.setLocusId(null);
            builderContentTitle.setTimeoutAfter(0L);
            builderContentTitle.setGroupAlertBehavior(0);
            // On API 26+, sound, lights and vibration come from the channel, so per-notification
            // alerts are cleared.
            if (!TextUtils.isEmpty("lanvefen_vpn_channel")) {
                builderContentTitle.setSound(null).setDefaults(0).setLights(0, 0, 0).setVibrate(null);
            }
        }
        if (sdkInt >= 28) {
            Iterator personIterator = arrayList2.iterator();
            if (personIterator.hasNext()) {
                personIterator.next();
                Failures.fail();
                return;
            }
        }
        if (sdkInt >= 29) {
            builderContentTitle.setAllowSystemGeneratedContextualActions(true);
            builderContentTitle.setBubbleMetadata(null);
        }

        Notification build;
        if (sdkInt >= 26) {
            build = builderContentTitle.build();
        } else if (sdkInt >= 24) {
            build = builderContentTitle.build();
        } else {
            builderContentTitle.setExtras(bundle);
            build = builderContentTitle.build();
        }

        try {
            // API 34+ needs a typed foreground start. Failures are swallowed, so the service may
            // keep running without foreground status.
            if (sdkInt >= 34) {
                ForegroundTypeHelper.startForegroundTyped(this, build);
                return;
            }
            startForeground(7771, build);
        } catch (Exception unused) {
        }
    }

    // Encaminha consultas DNS (UDP, porta 53) lidas do túnel ao servidor de destino
    public final void forwardDnsQuery(byte[] packet, int len) {
        if (len < 28) {
            return;
        }

        // Only IPv4 is handled. The header length comes from the IHL nibble, e.g. 0x45 gives 5 × 4
        // = 20 bytes.
        int version = (packet[0] & 0xf0) >> 4;
        if (version != 4) {
            return;
        }

        int headerLength = (packet[0] & 0xf) * 4;
        // Ensures the full UDP header lies within the bytes read before its ports are parsed.
        if (headerLength + 8 > len) {
            return;
        }

        int protocol = packet[9] & 255;
        if (protocol != 17) {
            return;
        }

        int srcPort = ((packet[headerLength] & 255) << 8) | (packet[headerLength + 1] & 255);
        int dstPort = ((packet[headerLength + 2] & 255) << 8) | (packet[headerLength + 3] & 255);
        if (dstPort != 53) {
            return;
        }

        // The UDP length field includes its own 8 bytes; a value of 8 or less means no DNS
        // payload.
        int totalLength = ((packet[headerLength + 4] & 255) << 8) | (packet[headerLength + 5] & 255);
        int payloadLength = totalLength - 8;
        if (payloadLength <= 0) {
            return;
        }

        int payloadOffset = headerLength + 8;
        // Drops packets whose stated payload runs past the bytes actually read.
        if (payloadOffset + payloadLength > len) {
            return;
        }

        byte[] dnsPayload = new byte[payloadLength];
        System.arraycopy(packet, payloadOffset, dnsPayload, 0, payloadLength);

        byte[] clientIp = new byte[4];
        System.arraycopy(packet, 12, clientIp, 0, 4);

        byte[] dstIp = new byte[4];
        System.arraycopy(packet, 16, dstIp, 0, 4);

        try {
            // Sessions are keyed only by source port, so two queries from different addresses with
            // the same port would share one socket.
            DnsSession dnsSession = (DnsSession) this.dnsSessions.get(srcPort);
            if (dnsSession == null) {
                DatagramSocket dnsSocket = new DatagramSocket();
                // protect() keeps the upstream socket outside the tunnel; without it, queries
                // would loop back into the tun.
                protect(dnsSocket);

                InetAddress server = InetAddress.getByAddress(dstIp);
                // The socket is connected to the packet's original destination, so the reply
                // thread receives only that server's answers.
                dnsSocket.connect(DnsUpstream.of(server));

                DnsResponseTask session = new DnsResponseTask(
                        dnsSocket,
                        this,
                        server,
                        clientIp,
                        srcPort);

                Thread responseThread = new Thread(session);
                responseThread.setName("vpn-dns-recv-" + srcPort);
                responseThread.start();

                dnsSession = new DnsSession(dnsSocket, System.currentTimeMillis(), responseThread);
                this.dnsSessions.put(srcPort, dnsSession);
            }

            DatagramPacket dnsPacket = new DatagramPacket(dnsPayload, payloadLength);
            dnsSession.socket.send(dnsPacket);
            // The timestamp is refreshed after every send; it is what idle cleanup compares
            // against.
            dnsSession.lastUsedMs = System.currentTimeMillis();
        } catch (Exception ignored) {
        }
    }

    /**
     * Idempotent: the running flag is cleared first, so repeated calls from the tunnel thread,
     * onDestroy or a restart exit early.
     */
    public final void stopVpn() {
        stopVpn(true);
    }

    /**
     * A server switch passes false: the service must live on for the new tunnel, since a stopSelf
     * here would bring an onDestroy that tears the new tunnel down as well.
     */
    public final void stopVpn(boolean stopService) {
        if (!running) {
            return;
        }

        running = false;

        try {
            ParcelFileDescriptor pfd = this.tunInterface;
            if (pfd != null) {
                // Closing the tun descriptor unblocks the tunnel thread's pending read, which the
                // interrupt alone may not do.
                pfd.close();
            }
        } catch (Exception ignored) {
        }

        this.tunInterface = null;
        this.tunOutput = null;

        Thread mainThread = this.tunnelThread;
        if (mainThread != null) {
            mainThread.interrupt();
        }
        this.tunnelThread = null;

        Thread cleanThread = this.cleanupThread;
        if (cleanThread != null) {
            cleanThread.interrupt();
        }
        this.cleanupThread = null;

        // Every session socket is closed so its receive thread stops blocking, then the entry is
        // removed. Errors on one session do not stop the rest.
        Iterator sessionIter = this.dnsSessions.entrySet().iterator();
        while (sessionIter.hasNext()) {
            Map.Entry entry = (Map.Entry) sessionIter.next();
            DnsSession session = (DnsSession) entry.getValue();

            try {
                DatagramSocket socket = session.socket;
                socket.close();

                Thread thread = session.worker;
                thread.interrupt();
            } catch (Exception ignored) {
            }
            sessionIter.remove();
        }

        try {
            NotificationManager nm = ContextCompat.getSystemService(this, NotificationManager.class);
            if (nm != null) {
                nm.cancel(7771);
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                ServiceCompat.stopForeground(this, ServiceCompat.STOP_FOREGROUND_REMOVE);
            } else {
                stopForeground(true);
            }
        } catch (Exception ignored) {
        }

        activeDnsServer = "";
        if (stopService) {
            stopSelf();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        stopVpn();
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent comes from a system restart of a sticky service; nothing is started in
        // that case.
        if (intent == null) {
            return START_STICKY;
        }

        String action = intent.getAction();
        if ("com.gw.razor.vpn.STOP".equals(action)) {
            stopVpn();
            return START_NOT_STICKY;
        }

        String requestedDnsServer = intent.getStringExtra("com.gw.razor.vpn.DNS_SERVER");
        if (requestedDnsServer == null) {
            requestedDnsServer = "8.8.8.8";
        }

        // A repeat start with the same server is a no-op. A different server tears down the
        // running tunnel and rebuilds it.
        if (running) {
            if (Intrinsics.areEqual(this.dnsServer, requestedDnsServer)) {
                return START_STICKY;
            }
            stopVpn(false);
        }

        this.dnsServer = requestedDnsServer;
        // Published before the notification is built, because the notification text reads
        // activeDnsServer.
        activeDnsServer = requestedDnsServer;

        try {
            showForegroundNotification();

            Builder builder = new Builder();
            builder.setSession("LanveFen DNS Link");

            builder.addAddress("10.0.0.2", 32);
            builder.addDnsServer(this.dnsServer);

            if (Intrinsics.areEqual(this.dnsServer, "8.8.8.8")) {
                builder.addDnsServer("8.8.4.4");
            } else if (Intrinsics.areEqual(this.dnsServer, "1.1.1.1")) {
                builder.addDnsServer("1.0.0.1");
            }

            builder.addRoute(this.dnsServer, 32);

            if (Intrinsics.areEqual(this.dnsServer, "8.8.8.8")) {
                builder.addRoute("8.8.4.4", 32);
            } else if (Intrinsics.areEqual(this.dnsServer, "1.1.1.1")) {
                builder.addRoute("1.0.0.1", 32);
            }

            // The app's own traffic is excluded from the VPN, keeping its sockets off the tun.
            builder.addDisallowedApplication(getPackageName());

            ParcelFileDescriptor establishedPfd = builder.establish();
            this.tunInterface = establishedPfd;
            // A null descriptor means the VPN was not permitted or was revoked; the service stops
            // without setting running.
            if (establishedPfd == null) {
                stopSelf();
                return START_STICKY;
            }

            FileDescriptor fileDescriptor = establishedPfd.getFileDescriptor();

            this.tunOutput = new FileOutputStream(fileDescriptor);

            // running must be true before the thread starts, because run() loops only while it is
            // set.
            running = true;

            Thread shellThread = new Thread(this, "vpn-dns-tunnel");
            shellThread.start();
            this.tunnelThread = shellThread;

            TaskRunner cleanupTask = new TaskRunner(this, 11);
            Thread cleanupThread = new Thread(cleanupTask);
            cleanupThread.setName("vpn-dns-cleanup");
            cleanupThread.start();
            this.cleanupThread = cleanupThread;
        } catch (Exception e) {
            // Marked as running so that stopVpn performs the full teardown of a partial start.
            running = true;
            stopVpn();
        }

        return START_STICKY;
    }

    /**
     * Reads packets from the tun until stopped. Any exit path that leaves running set shuts the
     * VPN down.
     */
    @Override
    public final void run() {
        // Obtem o FileDescriptor caso o tunInterface nao seja nulo
        FileDescriptor fileDescriptor = null;
        // After a server switch the old thread ends while the new tunnel already runs, so only
        // the thread of the current tunnel may shut the VPN down.
        ParcelFileDescriptor ownTunnel = this.tunInterface;
        if (this.tunInterface != null) {
            fileDescriptor = this.tunInterface.getFileDescriptor();
        }

        byte[] buffer = new byte[16384];

        try {
            // Constructed even when tunInterface is null; the resulting failure is caught and
            // leads to stopVpn().
            FileInputStream fileInputStream = new FileInputStream(fileDescriptor);
            while (running && !Thread.currentThread().isInterrupted()) {
                int length = fileInputStream.read(buffer);
                if (length > 0) {
                    forwardDnsQuery(buffer, length);
                }
            }
        } catch (Exception exception) {
            if (running && this.tunInterface == ownTunnel) {
                stopVpn();
            }
        } finally {
            if (running && this.tunInterface == ownTunnel) {
                stopVpn();
            }
        }
    }

}
