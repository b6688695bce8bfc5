/*
 * Parses one DNS resource record from an array-backed ByteBuffer: name, type, class, TTL and a
 * length-prefixed data block. It advances the position past the whole record and records where it
 * began and how many bytes it took.
 */
package app.ads;

import java.nio.ByteBuffer;

public class DnsResourceRecord {
    public String name;
    public short type;
    public short qclass;
    public int ttl;
    public short dataLength;
    public byte[] data;

    private int offset;
    private int length;

    public static DnsResourceRecord parse(ByteBuffer buffer) {
        //                                        1  1  1  1  1  1
        //0  1  2  3  4  5  6  7  8  9  0  1  2  3  4  5
        //+--+--+--+--+--+--+--+--+--+--+--+--+--+--+--+--+
        //|                                               |
        ///                                               /
        ///                      NAME                     /
        //|                                               |
        //+--+--+--+--+--+--+--+--+--+--+--+--+--+--+--+--+
        //|                      TYPE                     |
        //+--+--+--+--+--+--+--+--+--+--+--+--+--+--+--+--+
        //|                     CLASS                     |
        //+--+--+--+--+--+--+--+--+--+--+--+--+--+--+--+--+
        //|                      TTL                      |
        //|                                               |
        //+--+--+--+--+--+--+--+--+--+--+--+--+--+--+--+--+
        //|                   RDLENGTH                    |
        //+--+--+--+--+--+--+--+--+--+--+--+--+--+--+--+--+
        ///                     RDATA                     /
        ///                                               /
        //+--+--+--+--+--+--+--+--+--+--+--+--+--+--+--+--+

        DnsResourceRecord r = new DnsResourceRecord();
        // Absolute index in the backing array, so the length computed at the end counts exactly
        // the bytes this record consumed.
        r.offset = buffer.arrayOffset() + buffer.position();

        r.name = DnsNameReader.readName(buffer, buffer.arrayOffset());
        r.type = buffer.getShort();
        r.qclass = buffer.getShort();
        r.ttl = buffer.getInt();
        // RDLENGTH is unsigned on the wire but stored as a signed short.
        r.dataLength = buffer.getShort();

        // Masking restores the unsigned value. For example, 0x8000 stored as -32768 allocates
        // 32768 bytes. A zero length gives an empty array.
        r.data = new byte[r.dataLength & 0xFFFF];
        // Copies exactly RDLENGTH bytes. If fewer remain, it throws BufferUnderflowException.
        buffer.get(r.data);

        // For example, a 2-byte name, 10 fixed bytes and 4 data bytes give 16.
        r.length = buffer.arrayOffset() + buffer.position() - r.offset;
        return r;
    }
}
