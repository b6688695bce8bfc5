package app.ads;

/**
 * Shares the packet array; headerOffset must point to the start of the TCP header.
 */
public class TcpHeader {
    /*                             1  1  1  1  1  1
          0  1  2  3  4  5  6  7  8  9  0  1  2  3  4  5
         +--+--+--+--+--+--+--+--+--+--+--+--+--+--+--+--+
         |          Source Port          |       Destination Port        |
         +--+--+--+--+--+--+--+--+--+--+--+--+--+--+--+--+
         |                        Sequence Number                        |
         +--+--+--+--+--+--+--+--+--+--+--+--+--+--+--+--+
         |                     Acknowledgment Number                     |
         +--+--+--+--+--+--+--+--+--+--+--+--+--+--+--+--+
         | Offset|  Reserved |   Flags   |            Window             |
         +--+--+--+--+--+--+--+--+--+--+--+--+--+--+--+--+
         |           Checksum            |         Urgent Pointer        |
         +--+--+--+--+--+--+--+--+--+--+--+--+--+--+--+--+
    */

    public byte[] data;
    public int headerOffset;

    /**
     * data must hold at least offset + 18 bytes for every accessor here. The checksum ends at
     * offset + 18.
     */
    public TcpHeader(byte[] data, int offset) {
        this.data = data;
        this.headerOffset = offset;
    }

    /**
     * Data offset field in bytes, 20 without options.
     */
    public int getHeaderLength() {
        // The upper nibble of byte 12 counts 32-bit words. 0x50 gives 5 * 4 = 20 bytes, and 0xF0
        // gives the largest, 60.
        return ((data[headerOffset + 12] & 0xF0) >> 4) * 4;
    }

    /**
     * Ports are returned signed; mask with 0xFFFF for values above 32767.
     */
    public short getSourcePort() {
        // Offsets 0, 2 and 16 are the source port, destination port and checksum fields.
        return NetUtils.readShort(data, headerOffset + 0);
    }

    public short getDestinationPort() {
        return NetUtils.readShort(data, headerOffset + 2);
    }

    public short getChecksum() {
        return NetUtils.readShort(data, headerOffset + 16);
    }

    /**
     * Writes into the shared array, so the packet changes in place. The value is stored as given,
     * not computed here.
     */
    public void setChecksum(short value) {
        NetUtils.writeShort(data, headerOffset + 16, value);
    }

    @Override
    public String toString() {
        // Masks the ports to print them unsigned. 0xC350 prints as 50000, not -15536.
        return String.format("%d->%d", this.getSourcePort() & 0xffff, this.getDestinationPort() & 0xffff);
    }
}
