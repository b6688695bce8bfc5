package app.ads;

/**
 * Address checks on host-order IPv4 ints (most significant byte first, as Ipv4Header gives them).
 */
public class IpUtils {

    /**
     * True for addresses of this device or its local network: 10/8, 172.16/12, 192.168/16,
     * loopback 127/8 and link-local 169.254/16.
     */
    public static boolean isLocalAddress(int ip) {
        // The mask after the shift drops sign bits: 0xC0A80001 gives first 192 and second 168.
        int first = (ip >> 24) & 0xff;
        int second = (ip >> 16) & 0xff;
        return first == 10
                || first == 127
                || (first == 172 && second >= 16 && second <= 31)
                || (first == 192 && second == 168)
                || (first == 169 && second == 254);
    }
}
