/*
 * Sends one UDP datagram with a fixed payload to port 137 of a given host, on its own thread, and
 * then closes the socket. The host name is resolved inside run, so the lookup also happens off the
 * caller's thread. Socket, unknown-host and other IO errors end the thread quietly. Every path
 * closes the socket once it has been opened.
 */
package app.ads;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;

public class NetBiosProbeThread extends Thread {
    public static final byte[] NB_QUERY_PACKET = new byte[]{
            - 126, 40, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 32, 67,
            75, 65, 65, 65, 65, 65, 65, 65, 65, 65, 65, 65,
            65, 65, 65, 65, 65, 65, 65, 65, 65, 65, 65, 65,
            65, 65, 65, 65, 65, 65, 65, 0, 0, 33, 0, 1};
    private String host = "";

    public NetBiosProbeThread(String host) {
        this.host = host;
    }

    @Override
    public synchronized void run() {
        // A null or empty host ends the thread at once, without opening a socket.
        if (this.host != null && !this.host.equals("")) {
            DatagramSocket datagramSocket = null;
            try {
                InetAddress inetAddress = InetAddress.getByName(this.host);
                // Destination port 137 is fixed. The payload array is sent as is, with its full
                // length.
                DatagramPacket dp = new DatagramPacket(NB_QUERY_PACKET, NB_QUERY_PACKET.length, inetAddress, 137);
                datagramSocket = new DatagramSocket();
                datagramSocket.setSoTimeout(200);
                // Only a send happens. No reply is read, so the 200 ms receive timeout set above
                // never applies to this code.
                datagramSocket.send(dp);
                if (datagramSocket != null) {
                    datagramSocket.close();
                }
            } catch (SocketException e) {
                if (datagramSocket != null) {
                    datagramSocket.close();
                }
            } catch (UnknownHostException e) {
                if (datagramSocket != null) {
                    datagramSocket.close();
                }
            } catch (IOException e) {
                if (datagramSocket != null) {
                    datagramSocket.close();
                }
            } catch (Throwable th) {
                if (datagramSocket != null) {
                    datagramSocket.close();
                }
                throw th;
            }
        }
    }
}
