/*
 * Reads and writes IPv4 header fields in place inside a byte array, starting at a given offset.
 * The constructor keeps the array reference, so every setter changes that shared array. Multi-byte
 * fields go through NetUtils in big-endian order, and each accessor addresses its field by a fixed
 * distance from headerOffset.
 */
package app.ads;

public class Ipv4Header {
    /*              0               1               2               3
            0      7 8 9 0 1 2 3 4 5 6 7 8 9 0 1 2 3 4 5 6 7 8 9 0 1 2 3 4 5 6 7 8 9 0 1
              +-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+
            0 |Version|  IHL  |Type of Service|          Total Length         |
              +-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+
            1 |         Identification        |Flags|      Fragment Offset    |
              +-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+
            2 |  Time to Live |    Protocol   |         Header Checksum       |
              +-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+
            3 |                       Source Address                          |
              +-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+
            4 |                    Destination Address                        |
              +-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+
            5 |                    Options                    |    Padding    |
              +-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+
        */

    public byte[] data;
    /**
     * Array index of the version/IHL byte; all field positions are relative to it.
     */
    public int headerOffset;

    public Ipv4Header(byte[] data, int offset) {
        this.data = data;
        this.headerOffset = offset;
    }

    /**
     * Protocol, checksum and addresses are left untouched. Total length is set to 0, so it must be
     * written afterward.
     */
    public void resetHeader() {
        // 4: ipv4, 4: hlen
        setVersionAndHeaderLength(4 * 5);
        setTypeOfService((byte)0); // 1 Byte
        setTotalLength(0); // 2 Bytes
        setIdentification(0); // 2 Bytes
        setFlagsAndOffset((short) 0); // 2 Bytes
        setTTL((byte)64); // 1 Byte
    }

    public int getPayloadLength() {
        // For example, total 60 with IHL 5 gives 60 - 20 = 40. It is negative if the total is
        // below the header length.
        return this.getTotalLength() - this.getHeaderLength();
    }

    public int getHeaderLength() {
        // 0x0F = 0b 0000 1111
        return (data[headerOffset] & 0x0F) * 4;
    }

    public void setVersionAndHeaderLength(int headerLength) {
        // Division binds before the OR. The length must be a multiple of 4 and at most 60 to fit
        // the low nibble; 24 gives 0x46.
        data[headerOffset] = (byte)(0x40 | headerLength / 4);
    }

    public void setTypeOfService(byte value) {
        data[headerOffset + 1] = value;
    }

    public int getTotalLength() {
        // use 0xFFFF to make negative number positive
        return NetUtils.readShort(data, headerOffset + 2) & 0xFFFF;
    }

    public void setTotalLength(int value) {
        // Only the low 16 bits are kept.
        NetUtils.writeShort(data, headerOffset + 2, (short)value);
    }

    public void setIdentification(int value) {
        NetUtils.writeShort(data, headerOffset + 4, (short)value);
    }

    /**
     * One 16-bit word: the top 3 bits are flags and the low 13 bits are the fragment offset.
     */
    public void setFlagsAndOffset(short value) {
        NetUtils.writeShort(data, headerOffset + 6, value);
    }

    public void setTTL(byte value) {
        data[headerOffset + 8] = value;
    }

    public byte getProtocol() {
        // Signed byte, so protocol numbers above 127 come back negative unless masked with 0xFF.
        return data[headerOffset + 9];
    }

    public void setProtocol(byte value) {
        data[headerOffset + 9] = value;
    }

    public short getChecksum() {
        return NetUtils.readShort(data, headerOffset + 10);
    }

    public void setChecksum(short value) {
        NetUtils.writeShort(data, headerOffset + 10, value);
    }

    public int getSourceAddress() {
        return NetUtils.readInt(data, headerOffset + 12);
    }

    public void setSourceAddress(int value) {
        NetUtils.writeInt(data, headerOffset + 12, value);
    }

    public int getDestinationAddress() {
        return NetUtils.readInt(data, headerOffset + 16);
    }

    public void setDestinationAddress(int value) {
        NetUtils.writeInt(data, headerOffset + 16, value);
    }

    @Override
    public String toString() {
        // The protocol is formatted from the signed byte, so values above 127 print as negative.
        return String.format("%s->%s Pro=%s,HLen=%d", NetUtils.ipToString(this.getSourceAddress()),
                NetUtils.ipToString(this.getDestinationAddress()),
                this.getProtocol(),
                this.getHeaderLength());
    }
}
