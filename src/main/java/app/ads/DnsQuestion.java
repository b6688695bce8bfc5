/*
 * Parses one DNS question entry from an array-backed ByteBuffer, starting at its current position
 * and leaving the position just past the entry.
 */
package app.ads;

import java.nio.ByteBuffer;

public class DnsQuestion {
    public String name;
    public short type;
    public short qclass;

    private int offset;
    private int length;

    public static DnsQuestion parse(ByteBuffer buffer) {
        //                            1  1  1  1  1  1
        //0  1  2  3  4  5  6  7  8  9  0  1  2  3  4  5
        //+--+--+--+--+--+--+--+--+--+--+--+--+--+--+--+--+
        //|                                               |
        ///                     QNAME                     /
        ///                                               /
        //+--+--+--+--+--+--+--+--+--+--+--+--+--+--+--+--+
        //|                     QTYPE                     |
        //+--+--+--+--+--+--+--+--+--+--+--+--+--+--+--+--+
        //|                     QCLASS                    |
        //+--+--+--+--+--+--+--+--+--+--+--+--+--+--+--+--+

        DnsQuestion q = new DnsQuestion();
        // The start is stored as an absolute backing-array index, so offset and length measure
        // bytes in the underlying array whatever the buffer's slice origin. arrayOffset throws on
        // a buffer with no accessible array.
        q.offset = buffer.arrayOffset() + buffer.position();

        q.name = DnsNameReader.readName(buffer, buffer.arrayOffset());
        // The two getShort reads rely on readName leaving the position on QTYPE. Both values are
        // signed, so codes above 0x7FFF read as negative.
        q.type = buffer.getShort();
        q.qclass = buffer.getShort();

        // Bytes consumed. For example, a 12-byte name plus 4 bytes of type and class gives 16.
        q.length = (buffer.arrayOffset() + buffer.position() - q.offset);
        return q;
    }
}
