package app.ads;

import java.nio.ByteBuffer;

/**
 * Reads a domain name in DNS wire format: length-prefixed labels ending in a zero byte, or in a
 * compression pointer (two bytes, top bits 11) to an earlier name of the same message.
 */
public class DnsNameReader {

    /**
     * Reads the name at the buffer's position and leaves the position after it (after the
     * pointer when the name is compressed). messageOffset is the index in the backing array where
     * the DNS message starts, from which pointers count. Labels are joined with dots, without a
     * trailing dot.
     */
    public static String readName(ByteBuffer buffer, int messageOffset) {
        StringBuilder sb = new StringBuilder();
        byte[] array = buffer.array();
        int end = buffer.arrayOffset() + buffer.limit();
        // Index in the backing array; it leaves the buffer once a pointer is followed.
        int index = buffer.arrayOffset() + buffer.position();
        int resumeAt = -1;
        int jumps = 0;
        while (index < end) {
            int len = array[index] & 0xFF;
            if (len == 0) {
                index++;
                break;
            }
            if ((len & 0xC0) == 0xC0) {
                if (index + 1 >= end || ++jumps > 16) {
                    // Cut short or looping pointers end the name here.
                    index = end;
                    break;
                }
                // The pointer is the low 14 bits: bytes C0 0C point 12 bytes past messageOffset.
                int pointer = ((len & 0x3F) << 8) | (array[index + 1] & 0xFF);
                if (resumeAt < 0) {
                    // Only the first pointer sets where reading resumes; later ones jump within
                    // earlier parts of the message.
                    resumeAt = index + 2;
                }
                index = messageOffset + pointer;
                continue;
            }
            index++;
            for (int i = 0; i < len && index < end; i++) {
                // Each byte becomes one char, so only ASCII labels read as written.
                sb.append((char) (array[index++] & 0xFF));
            }
            sb.append('.');
        }
        // Drops the dot after the last label; the root name stays empty.
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        // Without a pointer, reading resumes after the zero byte, never past the limit.
        int after = resumeAt >= 0 ? resumeAt : Math.min(index, end);
        buffer.position(after - buffer.arrayOffset());
        return sb.toString();
    }
}
