package com.bs.shadowsocks.core;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.VpnService;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import app.ads.DnsQuestion;
import app.ads.Ipv4Header;
import app.ads.NetUtils;
import app.ads.UdpHeader;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

/**
 * The app's VpnService for real-time protection. Only the browsers given to start() are routed
 * into the tunnel, and only their DNS queries: each queried host is handed to the listeners
 * (UrlDetector checks it), and the query is relayed to a public resolver through a protected
 * socket, so browsing goes on as before.
 */
public class LocalVpnService extends VpnService implements Runnable {

    private static final String TAG = "LocalVpnService";
    /**
     * A single /32 address. Only VPN_DNS is routed, so all other traffic goes around the tunnel.
     */
    private static final String VPN_ADDRESS = "10.8.0.2";
    /**
     * The tunnel's own DNS server; browser queries to it are read from the tunnel.
     */
    private static final String VPN_DNS = "10.8.0.1";
    private static final String UPSTREAM_DNS = "8.8.8.8";

    public static LocalVpnService instance;
    /**
     * Volatile because the main thread writes it while the tunnel thread loops on it.
     */
    public static volatile boolean IsRunning = false;

    /**
     * Copy-on-write so the tunnel thread, the main thread and the traffic monitor can iterate
     * while listeners are added.
     */
    private static final List<OnVpnStatusUpdateListener> listeners = new CopyOnWriteArrayList<>();
    private static String[] packageNames = new String[0];

    private ParcelFileDescriptor tunInterface;
    private Thread tunThread;
    private TcpTrafficMonitor trafficMonitor;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface OnVpnStatusUpdateListener {
        void onStatusChanged(String status, Boolean isRunning);

        void onLogReceived(String logString);

        void onTrafficMonitorUpdated(TcpTrafficMonitor monitor);

        void onUrlCaptured(int ipVersion, String url);
    }

    /**
     * Adding the same listener again keeps a single entry.
     */
    public static void addOnVpnStatusUpdateListener(OnVpnStatusUpdateListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Needs the consent from VpnService.prepare first; the packages are the browsers to watch.
     */
    public static void start(Context context, String[] packages) {
        // Must be set before the service starts, because establishTunnel reads it on the tunnel
        // thread. An empty array adds no allowed app, and then VpnService routes every app's
        // queries to VPN_DNS.
        packageNames = packages;
        context.startService(new Intent(context, LocalVpnService.class));
    }

    public static void stop(Context context) {
        // Cleared before stopping, so the read loop ends once onDestroy closes the tunnel.
        IsRunning = false;
        context.stopService(new Intent(context, LocalVpnService.class));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        trafficMonitor = new TcpTrafficMonitor(Executors.newSingleThreadScheduledExecutor());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A start command while running does nothing, so only one tunnel thread exists.
        if (!IsRunning) {
            IsRunning = true;
            trafficMonitor.startListening(getApplicationContext());
            tunThread = new Thread(this, TAG);
            tunThread.start();
            onStatusChanged("started", true);
        }
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // Order matters: clear the flag, interrupt, then close the descriptor. Closing it makes
        // the blocked read fail so run ends; its finally calls closeTunnel again, and the null
        // check there makes that a no-op.
        IsRunning = false;
        if (tunThread != null) {
            tunThread.interrupt();
        }
        closeTunnel();
        trafficMonitor.stopListening(getApplicationContext());
        onStatusChanged("stopped", false);
        super.onDestroy();
    }

    @Override
    public void onRevoke() {
        // stopSelf leads to onDestroy, which closes the tunnel.
        stopSelf();
        super.onRevoke();
    }

    /**
     * Called by TcpTrafficMonitor when a second's rates changed.
     */
    public void onTrafficChanged() {
        for (OnVpnStatusUpdateListener listener : listeners) {
            listener.onTrafficMonitorUpdated(trafficMonitor);
        }
    }

    private void onStatusChanged(String status, boolean running) {
        for (OnVpnStatusUpdateListener listener : listeners) {
            listener.onStatusChanged(status, running);
        }
    }

    private ParcelFileDescriptor establishTunnel() throws Exception {
        Builder builder = new Builder()
                .setSession(TAG)
                .addAddress(VPN_ADDRESS, 32)
                .addDnsServer(VPN_DNS)
                .addRoute(VPN_DNS, 32);
        // Per-app routing exists only from Lollipop; below it, queries from every app to VPN_DNS
        // enter the tunnel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            for (String packageName : packageNames) {
                try {
                    builder.addAllowedApplication(packageName);
                } catch (PackageManager.NameNotFoundException e) {
                    // A missing browser is skipped and the others are still routed. If none is
                    // found, no app is added and all apps are routed.
                    Log.w(TAG, "not installed: " + packageName);
                }
            }
        }
        // Returns null while the user has not granted VPN consent.
        return builder.establish();
    }

    /**
     * Reads the tunnel until stopped: every IPv4 UDP packet to port 53 is a browser's DNS query.
     */
    @Override
    public void run() {
        try {
            tunInterface = establishTunnel();
            if (tunInterface == null) {
                return;
            }
            FileInputStream in = new FileInputStream(tunInterface.getFileDescriptor());
            FileOutputStream out = new FileOutputStream(tunInterface.getFileDescriptor());
            // Each read of the tunnel returns exactly one packet, and none exceeds this buffer.
            byte[] packet = new byte[32767];
            while (IsRunning) {
                int length = in.read(packet);
                if (length <= 0) {
                    continue;
                }
                try {
                    // Only packets captureHost accepts are relayed; a query whose name parses to
                    // null is not answered.
                    if (captureHost(packet, length) != null) {
                        Ipv4Header ipHeader = new Ipv4Header(packet, 0);
                        // The relay runs on this thread, so an unanswered query holds up further
                        // reads for up to the 5 s timeout.
                        relayDnsQuery(packet, length, ipHeader, new UdpHeader(packet, ipHeader.getHeaderLength()), out);
                    }
                } catch (Exception e) {
                    // A malformed, lost or unanswered query is dropped; the browser asks again.
                    Log.w(TAG, "dns query dropped", e);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "tunnel stopped", e);
        } finally {
            closeTunnel();
        }
    }

    /**
     * One packet read from the tunnel: an IPv4 UDP packet to port 53 is a browser's DNS query; its
     * host is handed to the listeners (on the main thread) as "http://host" and returned. Any other
     * packet gives null.
     */
    public String captureHost(byte[] packet, int length) {
        Ipv4Header ipHeader = new Ipv4Header(packet, 0);
        // The high nibble of the first byte is the IP version; protocol 17 is UDP.
        if ((packet[0] >> 4) != 4 || ipHeader.getProtocol() != 17) {
            return null;
        }
        UdpHeader udpHeader = new UdpHeader(packet, ipHeader.getHeaderLength());
        // The port is a signed short; masking reads it as 0 to 65535.
        if ((udpHeader.getDestinationPort() & 0xFFFF) != 53) {
            return null;
        }
        // Counted as upstream traffic before the question is parsed.
        trafficMonitor.onUpstreamFixedHeaderPacket(ipHeader, udpHeader, length);
        // The question follows the 8-byte UDP header and the 12-byte DNS header.
        ByteBuffer buffer = ByteBuffer.wrap(packet, 0, length);
        // With a 20-byte IP header, the question starts at offset 40.
        buffer.position(ipHeader.getHeaderLength() + 8 + 12);
        final String host = DnsQuestion.parse(buffer).name;
        if (host != null && host.length() > 0) {
            // Posted to the main thread, so listeners may touch views.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    for (OnVpnStatusUpdateListener listener : listeners) {
                        listener.onUrlCaptured(4, "http://" + host);
                    }
                }
            });
        }
        return host;
    }

    private void relayDnsQuery(byte[] packet, int length, Ipv4Header ipHeader, UdpHeader udpHeader,
                               FileOutputStream out) throws Exception {
        // A 20-byte IP header puts the DNS message at offset 28.
        int dnsOffset = ipHeader.getHeaderLength() + 8;
        int dnsLength = length - dnsOffset;
        // An answer longer than 4096 bytes is cut off by receive.
        byte[] answer = new byte[4096];
        // One socket per query, always closed in the finally.
        DatagramSocket socket = new DatagramSocket();
        try {
            // protect keeps this socket's traffic out of the tunnel.
            protect(socket);
            // After 5 s, receive throws, and run drops the query.
            socket.setSoTimeout(5000);
            socket.send(new DatagramPacket(packet, dnsOffset, dnsLength, InetAddress.getByName(UPSTREAM_DNS), 53));
            DatagramPacket reply = new DatagramPacket(answer, answer.length);
            socket.receive(reply);
            // The reply goes back with addresses and ports swapped; UDP checksum 0 means none.
            int source = ipHeader.getSourceAddress();
            ipHeader.setSourceAddress(ipHeader.getDestinationAddress());
            ipHeader.setDestinationAddress(source);
            short sourcePort = udpHeader.getSourcePort();
            udpHeader.setSourcePort(udpHeader.getDestinationPort());
            udpHeader.setDestinationPort(sourcePort);
            // The answer overwrites the query in place: at most 60 + 8 + 4096 bytes, well inside
            // the 32767-byte buffer.
            System.arraycopy(answer, 0, packet, dnsOffset, reply.getLength());
            // 20-byte IP header and a 100-byte answer: total 128, UDP length 108.
            int total = dnsOffset + reply.getLength();
            ipHeader.setTotalLength(total);
            udpHeader.setLength(8 + reply.getLength());
            udpHeader.setChecksum((short) 0);
            NetUtils.isIpChecksumValid(ipHeader);
            trafficMonitor.onDownstreamFixedHeaderPacket(ipHeader, udpHeader, total);
            out.write(packet, 0, total);
        } finally {
            socket.close();
        }
    }

    /**
     * Synchronized because both onDestroy on the main thread and run's finally call it.
     */
    private synchronized void closeTunnel() {
        if (tunInterface != null) {
            try {
                tunInterface.close();
            } catch (Exception ignored) {
            }
            tunInterface = null;
        }
    }
}
