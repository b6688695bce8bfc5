/*
 * Counts bytes and packets of IPv4 TCP and UDP traffic and, once a second, turns the running
 * totals into per-second rates and a simple network-state code. The four packet hooks only add to
 * counters. run, driven by the scheduled executor, subtracts each counter's snapshot from the
 * previous tick and then saves the new value. As a broadcast receiver it pauses the timer when the
 * screen turns off and resumes it when the screen turns on. startListening must be called to
 * register it and start the timer, and stopListening undoes both.
 */
package com.bs.shadowsocks.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.ads.IpUtils;
import app.ads.Ipv4Header;
import app.ads.TcpHeader;
import app.ads.UdpHeader;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class TcpTrafficMonitor extends BroadcastReceiver implements Runnable {
    private ScheduledExecutorService executor;

    /**
     * Packet counters grow by one per hook call; the Filtered variants only count packets whose
     * local-side address passes IpUtils.isLocalAddress.
     */
    public volatile long receivedPackets = 0;
    public volatile long sentPackets = 0;
    public volatile long receivedFilteredPackets = 0;
    public volatile long sentFilteredPackets = 0;

    /**
     * These take the whole packet size passed to the hooks, while the TotalBytes and PayloadBytes
     * fields below take only the transport payload.
     */
    public volatile long sentBytes = 0;
    public volatile long receivedBytes = 0;
    public volatile long sentFilteredBytes = 0;
    public volatile long receivedFilteredBytes = 0;

    /**
     * Bytes added since the previous tick, set by run as current total minus the last* snapshot;
     * with the one-second period this is bytes per second.
     */
    public volatile long sentRate = 0;
    public volatile long receivedRate = 0;
    public volatile long sentFilteredRate = 0;
    public volatile long receivedFilteredRate = 0;

    public volatile long lastSentBytes = 0;
    public volatile long lastReceivedBytes = 0;
    public volatile long lastSentFilteredBytes = 0;
    public volatile long lastReceivedFilteredBytes = 0;

    /**
     * Go by the code, not the names: TotalBytes sum the payload of every packet, while
     * PayloadBytes sum it only for packets that pass the local-address filter.
     */
    public volatile long sentPayloadBytes = 0;
    public volatile long receivedPayloadBytes = 0;
    public volatile long sentTotalBytes = 0;
    public volatile long receivedTotalBytes = 0;

    public volatile long sentTotalRate = 0;
    public volatile long receivedTotalRate = 0;
    public volatile long sentPayloadRate = 0;
    public volatile long receivedPayloadRate = 0;

    public volatile long lastSentTotalBytes = 0;
    public volatile long lastReceivedTotalBytes = 0;
    public volatile long lastSentPayloadBytes = 0;
    public volatile long lastReceivedPayloadBytes = 0;

    /**
     * Rates from the last tick that saw a change; run compares against them so onTrafficChanged
     * fires only when some rate differs.
     */
    private long prevSentRate = 0;
    private long prevReceivedRate = 0;
    private long prevSentFilteredRate = 0;
    private long prevReceivedFilteredRate = 0;

    private long prevSentTotalRate = 0;
    private long prevReceivedTotalRate = 0;
    private long prevSentPayloadRate = 0;
    private long prevReceivedPayloadRate = 0;

    /**
     * -1 at start and whenever a changed tick sees received payload, 0 when no active network is
     * connected, 1 once idleCounter exceeds five.
     */
    public int networkState;
    /**
     * Counts changed ticks with payload sent but none received; only a positive receive rate or a
     * lost connection resets it.
     */
    private int idleCounter;

    /**
     * Checked at the top of run so a tick already queued on the executor does nothing after stop.
     */
    private volatile boolean stopped;

    public TcpTrafficMonitor(ScheduledExecutorService executor) {
        this.executor = executor;
        this.networkState = -1;
        this.idleCounter = 0;
    }

    /**
     * Cancelling with true interrupts a tick in progress, and clearing scheduledTask lets a later
     * start schedule a fresh task.
     */
    private void stop() {
        stopped = true;
        if (scheduledTask != null) {
            scheduledTask.cancel(true);
            scheduledTask = null;
        }
    }

    private volatile ScheduledFuture scheduledTask;

    private void start() {
        stopped = false;
        if (scheduledTask == null) {
            try {
                // First tick after one second, then every second; if scheduling throws,
                // scheduledTask stays null and the next start tries again, while an existing task
                // only has stopped cleared.
                scheduledTask = executor.scheduleAtFixedRate(this, 1, 1, TimeUnit.SECONDS);
            } catch (Exception ignored) {
            }
        }
    }

    //周期性进行流量统计
    @Override
    public void run() {
        if (stopped) return;
        // Example: sentBytes 5000 and lastSentBytes 3500 give sentRate 1500, and the snapshot
        // becomes 5000 for the next tick.
        sentRate = sentBytes - lastSentBytes;
        lastSentBytes = sentBytes;
        receivedRate = receivedBytes - lastReceivedBytes;
        lastReceivedBytes = receivedBytes;

        sentFilteredRate = sentFilteredBytes - lastSentFilteredBytes;
        lastSentFilteredBytes = sentFilteredBytes;
        receivedFilteredRate = receivedFilteredBytes - lastReceivedFilteredBytes;
        lastReceivedFilteredBytes = receivedFilteredBytes;

        sentTotalRate = sentTotalBytes - lastSentTotalBytes;
        lastSentTotalBytes = sentTotalBytes;
        receivedTotalRate = receivedTotalBytes - lastReceivedTotalBytes;
        lastReceivedTotalBytes = receivedTotalBytes;

        sentPayloadRate = sentPayloadBytes - lastSentPayloadBytes;
        lastSentPayloadBytes = sentPayloadBytes;
        receivedPayloadRate = receivedPayloadBytes - lastReceivedPayloadBytes;
        lastReceivedPayloadBytes = receivedPayloadBytes;

        // The state update and notification happen only when at least one of the eight rates
        // changed; a flow at a steady rate produces no further notification.
        if (sentRate != prevSentRate
                || receivedRate != prevReceivedRate
                || sentFilteredRate != prevSentFilteredRate
                || receivedFilteredRate != prevReceivedFilteredRate

                || sentTotalRate != prevSentTotalRate
                || receivedTotalRate != prevReceivedTotalRate
                || sentPayloadRate != prevSentPayloadRate
                || receivedPayloadRate != prevReceivedPayloadRate) {
            prevSentRate = sentRate;
            prevReceivedRate = receivedRate;
            prevSentFilteredRate = sentFilteredRate;
            prevReceivedFilteredRate = receivedFilteredRate;

            prevSentTotalRate = sentTotalRate;
            prevReceivedTotalRate = receivedTotalRate;
            prevSentPayloadRate = sentPayloadRate;
            prevReceivedPayloadRate = receivedPayloadRate;

            // Received payload is checked first, so the connectivity query runs only on ticks
            // where nothing arrived.
            if (receivedTotalRate > 0) {
                networkState = -1;
                idleCounter = 0;
            } else if (!isNetworkConnected()) {
                networkState = 0;
                idleCounter = 0;
            } else if (sentTotalRate > 0) {
                idleCounter++;
            }

            // sending without receiving for several changes in a row
            if (idleCounter > 5) {
                // idleCounter is not reset here, so the state stays 1 until payload arrives or the
                // connection drops.
                networkState = 1;
            }

            LocalVpnService.instance.onTrafficChanged();
        }
    }

    /**
     * Asks the service instance's ConnectivityManager for the active network; having none counts
     * as disconnected.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) LocalVpnService.instance.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        return ni != null && ni.isConnected();
    }

    public void onUpstreamPacket(Ipv4Header ipHeader, TcpHeader tcpHeader, int packetSize) {
        sentBytes += packetSize;
        sentPackets++;

        // Payload is the IPv4 payload length minus the TCP header length, e.g. 1020 with a 20-byte
        // header leaves 1000.
        int payload = ipHeader.getPayloadLength() - tcpHeader.getHeaderLength();
        sentTotalBytes += payload;

        // Upstream packets are filtered by their source address, the local sender.
        if (IpUtils.isLocalAddress(ipHeader.getSourceAddress())) {
            sentFilteredBytes += packetSize;
            sentFilteredPackets++;

            sentPayloadBytes += payload;
        }
    }

    public void onDownstreamPacket(Ipv4Header ipHeader, TcpHeader tcpHeader, int packetSize) {
        receivedBytes += packetSize;
        receivedPackets++;

        int payload = ipHeader.getPayloadLength() - tcpHeader.getHeaderLength();
        receivedTotalBytes += payload;

        // Downstream tests the destination address, since the local end is the receiver.
        if (IpUtils.isLocalAddress(ipHeader.getDestinationAddress())) {
            receivedFilteredBytes += packetSize;
            receivedFilteredPackets++;

            receivedPayloadBytes += payload;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only the two screen actions added in startListening are handled; any other action falls
        // through with no effect.
        switch (intent.getAction()) {
            case Intent.ACTION_SCREEN_OFF:
                stop();
                break;
            case Intent.ACTION_SCREEN_ON:
                start();
                break;
        }
    }

    private volatile IntentFilter screenFilter;

    /**
     * screenFilter doubles as the registered flag, so repeated calls do nothing; the timer starts
     * even if registration threw.
     */
    public void startListening(Context appContext) {
        if (screenFilter == null) {
            screenFilter = new IntentFilter();
            screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
            screenFilter.addAction(Intent.ACTION_SCREEN_ON);
            try {
                appContext.registerReceiver(this, screenFilter);
            } catch (Exception ignored) {
            }
            start();
        }
    }

    /**
     * Clears the flag, stops the timer, then unregisters, swallowing the exception Android raises
     * for a receiver that is not registered.
     */
    public void stopListening(Context appContext) {
        if (screenFilter != null) {
            screenFilter = null;
            stop();
            try {
                appContext.unregisterReceiver(this);
            } catch (Exception ignored) {
            }
        }
    }

    public void onUpstreamFixedHeaderPacket(Ipv4Header ipHeader, UdpHeader udpHeader, int packetLen) {
        sentBytes += packetLen;
        sentPackets++;

        // The UDP header is a fixed 8 bytes, so an IP payload of 520 leaves 512; the udpHeader
        // argument is not read.
        int payload = ipHeader.getPayloadLength() - 8;
        sentTotalBytes += payload;

        if (IpUtils.isLocalAddress(ipHeader.getSourceAddress())) {
            sentFilteredBytes += packetLen;
            sentFilteredPackets++;

            sentPayloadBytes += payload;
        }
    }

    public void onDownstreamFixedHeaderPacket(Ipv4Header ipHeader, UdpHeader udpHeader, int packetLen) {
        receivedBytes += packetLen;
        receivedPackets++;

        int payload = ipHeader.getPayloadLength() - 8;
        receivedTotalBytes += payload;

        if (IpUtils.isLocalAddress(ipHeader.getDestinationAddress())) {
            receivedFilteredBytes += packetLen;
            receivedFilteredPackets++;

            receivedPayloadBytes += payload;
        }
    }

}
