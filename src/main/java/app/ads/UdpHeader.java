/*
 * Reads and writes the 8-byte UDP header in place inside a shared byte array at a given offset.
 * Ports, length and checksum are 16-bit big-endian fields handled by NetUtils.
 */
package app.ads;

public class UdpHeader {
    /*                             1  1  1  1  1  1
          0  1  2  3  4  5  6  7  8  9  0  1  2  3  4  5
         +--+--+--+--+--+--+--+--+--+--+--+--+--+--+--+--+
         |          Source Port          |       Destination Port        |
         +--+--+--+--+--+--+--+--+--+--+--+--+--+--+--+--+
         |            Length             |           Checksum            |
         +--+--+--+--+--+--+--+--+--+--+--+--+--+--+--+--+
    */

    public byte[] data;
    public int headerOffset;

    public UdpHeader(byte[] data, int offset) {
        this.data = data;
        this.headerOffset = offset;
    }

    public short getSourcePort() {
        // Signed: port 50000 reads as -15536 until masked with 0xFFFF, as toString does.
        return NetUtils.readShort(data, headerOffset + 0);
    }

    public void setSourcePort(short value) {
        NetUtils.writeShort(data, headerOffset + 0, value);
    }

    public short getDestinationPort() {
        return NetUtils.readShort(data, headerOffset + 2);
    }

    public void setDestinationPort(short value) {
        NetUtils.writeShort(data, headerOffset + 2, value);
    }

    /**
     * The UDP length counts the 8 header bytes plus payload, for example 8 + 32 = 40. Only the low
     * 16 bits are stored.
     */
    public void setLength(int value) {
        NetUtils.writeShort(data, headerOffset + 4, (short)value);
    }

    public short getChecksum() {
        // The checksum sits at offset 6, the last field of the header.
        return NetUtils.readShort(data, headerOffset + 6);
    }

    public void setChecksum(short value) {
        NetUtils.writeShort(data, headerOffset + 6, value);
    }

    @Override
    public String toString() {
        return String.format("%d->%d", this.getSourcePort() & 0xffff, this.getDestinationPort() & 0xffff);
    }
}
