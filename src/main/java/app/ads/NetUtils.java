/*
 * Static helpers for IPv4 packet work. They convert between ints, dotted strings, InetAddress and
 * big-endian bytes, and compute the Internet one's-complement checksum. The IP, TCP and UDP
 * validators zero a header's checksum field, recompute it over the header's shared array, and
 * write the computed value back. They return whether it matches the value found there.
 */
package app.ads;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.UnknownHostException;

public class NetUtils {
    public static InetAddress intToInetAddress(int hostAddress) {
        // High byte first: 0xC0A80001 becomes 192.168.0.1.
        byte[] addressBytes = { (byte)(0xff & (hostAddress >> 24)),
                (byte)(0xff & (hostAddress >> 16)),
                (byte)(0xff & (hostAddress >> 8)),
                (byte)(0xff & hostAddress) };

        try {
            return Inet4Address.getByAddress(addressBytes);
        } catch (UnknownHostException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String ipToString(int ip) {
        // Shift binds before the mask, and masking strips sign extension, so 0xC0000000 yields
        // 192, not -64.
        int part1 = ip >> 24 & 0xff;
        int part2 = ip >> 16 & 0xff;
        int part3 = ip >> 8 & 0xff;
        int part4 = ip & 0xff;
        return String.format("%s.%s.%s.%s", part1, part2, part3, part4);
    }

    public static int ipFromString(String ip) {
        // Expects four dotted decimal parts. Fewer throws ArrayIndexOutOfBoundsException, a
        // non-number throws NumberFormatException, and extra parts are ignored.
        String[] parts = ip.split("\\.");
        return (Integer.parseInt(parts[0]) << 24)
                | (Integer.parseInt(parts[1]) << 16)
                | (Integer.parseInt(parts[2]) << 8)
                | Integer.parseInt(parts[3]);
    }

    public static int readInt(byte[] data, int offset) {
        // Each byte is masked with 0xFF before shifting so a negative byte cannot smear 1-bits
        // over the higher bytes.
        return ((data[offset] & 0xFF) << 24)
                | ((data[offset + 1] & 0xFF) << 16)
                | ((data[offset + 2] & 0xFF) << 8)
                | (data[offset + 3] & 0xFF);
    }

    public static short readShort(byte[] data, int offset) {
        // The result is signed; callers mask it with 0xFFFF for values above 32767.
        return (short)(((data[offset] & 0xFF) << 8) | (data[offset + 1] & 0xFF));
    }

    public static void writeInt(byte[] data, int offset, int i) {
        data[offset] = (byte)(i >> 24);
        data[offset + 1] = (byte)(i >> 16);
        data[offset + 2] = (byte)(i >> 8);
        data[offset + 3] = (byte)i;
    }

    public static void writeShort(byte[] data, int offset, short i) {
        data[offset] = (byte)(i >> 8);
        data[offset + 1] = (byte)i;
    }

    /**
     * The sum parameter carries a pseudo-header total, and 0 is passed for a bare header.
     */
    public static short computeChecksum(long sum, byte[] buf, int offset, int len) {
        sum += partialChecksum(buf, offset, len);

        // fold the carries back into the low 16 bits
        while (sum >> 16 > 0) {
            // For example, 0x2ABCD folds to 0xABCD + 0x2 = 0xABCF, which is then complemented to
            // 0x5430.
            sum = (sum & 0xFFFF) + (sum >> 16);
        }

        return (short)~sum;
    }

    /**
     * Adds 16-bit big-endian words without folding; the long absorbs any carries for
     * computeChecksum to fold later.
     */
    public static long partialChecksum(byte[] buf, int offset, int len) {
        long sum = 0;
        while (len > 1) {
            sum += readShort(buf, offset) & 0xFFFF;
            offset += 2;
            len -= 2;
        }

        // if buf has an odd number of bytes, pad the last byte with zero
        if (len > 0) {
            // A trailing byte 0x12 adds 0x1200.
            sum += (buf[offset] & 0xFF) << 8;
        }

        return sum;
    }

    public static boolean isIpChecksumValid(Ipv4Header ipHeader) {
        int headerLength = ipHeader.getHeaderLength();
        // If the header would run past the array, it returns false before touching the checksum
        // field.
        if (ipHeader.headerOffset + headerLength > ipHeader.data.length) return false;

        short originalChecksum = ipHeader.getChecksum();

        // The field must be zero while summing, since it lies inside the range being summed.
        ipHeader.setChecksum((short)0);

        short computed = computeChecksum(0, ipHeader.data, ipHeader.headerOffset, headerLength);

        // Writes the recomputed value back, so the header ends up holding a correct checksum
        // whichever way the comparison goes.
        ipHeader.setChecksum(computed);
        return originalChecksum == computed;
    }

    public static boolean isTcpChecksumValid(Ipv4Header ipHeader, TcpHeader tcpHeader) {
        isIpChecksumValid(ipHeader);

        // The IP payload length, taken as the TCP segment length.
        int len = ipHeader.getTotalLength() - ipHeader.getHeaderLength();
        if (len < 0 ) return false;
        if (tcpHeader.headerOffset + len > tcpHeader.data.length) return false;

        // Pseudo-header: the 8 bytes at offset 12 are the source and destination addresses, plus
        // protocol and length. TCP protocol 6 with length 40 adds 46.
        long sum = partialChecksum(ipHeader.data, ipHeader.headerOffset + 12, 8)
                + (ipHeader.getProtocol() & 0xFF)
                + len;

        short originalChecksum = tcpHeader.getChecksum();
        // Zeroed for the same reason as the IP field, then replaced by the computed value.
        tcpHeader.setChecksum((short)0);

        short computed = computeChecksum(sum, tcpHeader.data, tcpHeader.headerOffset, len);

        tcpHeader.setChecksum(computed);
        return originalChecksum == computed;
    }

    public static boolean isUdpChecksumValid(Ipv4Header ipHeader, UdpHeader udpHeader) {
        isIpChecksumValid(ipHeader);

        // The same pseudo-header sum and write-back as the TCP check, over the UDP header and its
        // payload.
        int len = ipHeader.getTotalLength() - ipHeader.getHeaderLength();
        if (len < 0)return false;
        if (udpHeader.headerOffset + len > udpHeader.data.length) return false;

        long sum = partialChecksum(ipHeader.data, ipHeader.headerOffset + 12, 8)
                + (ipHeader.getProtocol() & 0xFF)
                + len;

        short originalChecksum = udpHeader.getChecksum();
        udpHeader.setChecksum((short)0);

        short computed = computeChecksum(sum, udpHeader.data, udpHeader.headerOffset, len);

        udpHeader.setChecksum(computed);
        return originalChecksum == computed;
    }
}
