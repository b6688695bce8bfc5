package app.ads;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.RestrictTo;
import android.util.SparseIntArray;

/**
 * Child Parcel helper class for parent Parcel.
 * This class helps you to serialize multiple objects into single Parcel with keeping each object separated.
 * Unlike simple writing objects one by one, which requires the reading order of parcel a exact match to writing
 * order of the Parcel b, this class reads and builds separated sub sections that the reading order of these sections
 * has no limitation.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class SectionedParcel extends ParcelBase {
    /**
     * Every entry is laid out as a length int, a key int, then the data; the length covers the
     * whole entry, header included.
     */
    private final Parcel parcel;
    private final SparseIntArray keyOffsets = new SparseIntArray();
    private final int mOffset;
    private final int mEnd;
    private final String mPrefix;
    private int currentKey = -1;
    private int position = 0;

    SectionedParcel(Parcel parcel, int mOffset, int mEnd, String mPrefix) {
        this.parcel = parcel;
        this.mOffset = mOffset;
        this.mEnd = mEnd;
        this.position = this.mOffset;
        this.mPrefix = mPrefix;
    }

    public SectionedParcel(Parcel parcel) {
        this(parcel, parcel.dataPosition(), parcel.dataSize(), "");
    }

    private int findKey(int key) {
        int i = position;
        while (i < mEnd) {
            parcel.setDataPosition(i);
            final int offset = parcel.readInt();
            final int curKey = parcel.readInt();
            i += offset; // for next loop
            // Scanning goes forward only; a key placed before the current position is not found
            // again by this reader.
            position = i; // keep the scan position between lookups
            if (curKey == key) {
                return parcel.dataPosition();
            }
        }
        return -1;
    }

    /**
     * Move the parcel to the data of the given key.
     *
     * @param key The key for the Parcel entity.
     * @return true if the key exists.
     */
    @Override
    public boolean seekToKey(int key) {
        final int offset = this.findKey(key);
        if (offset == -1) {
            return false;
        }
        parcel.setDataPosition(offset);
        return true;
    }

    /**
     * Start a new entry for writing a new object. Must call this method before writing object.
     *
     * @param key A unique key that used to associate the object.
     */
    @Override
    public void beginEntry(int key) {
        // Closes any open entry first, so callers may skip endEntry between two entries.
        endEntry();
        // store the object length first, let's say, a hole, we will fill in this hole after the object is written.
        currentKey = key;
        keyOffsets.put(key, parcel.dataPosition());
        writeInt(0); // length field, to be replaced later.
        writeInt(key); // the id field.
    }

    /**
     * End current entry. Must call this method after writing each object.
     */
    @Override
    public void endEntry() {
        // currentKey stays -1 until the first beginEntry, so an early endEntry does nothing.
        if (currentKey >= 0) {
            final int objPos = keyOffsets.get(currentKey);
            int endPos = parcel.dataPosition();
            parcel.setDataPosition(objPos);
            // Length is measured from the start of the length field, e.g. entry at 100 ending at
            // 140 stores 40.
            parcel.writeInt(endPos - objPos); //replace the length hole.
            parcel.setDataPosition(endPos);
        }
    }

    /**
     * Create a sub Parcel writer.
     *
     * @return an sub Parcel writer.
     */
    @Override
    protected ParcelBase createChild() {
        // The child is bounded by the current scan position once scanning has begun, otherwise by
        // this parcel's end.
        return new SectionedParcel(parcel, parcel.dataPosition(), position == mOffset ? mEnd : position, mPrefix + "  ");
    }

    /**
     * Write an byte[] to parcel.
     *
     * @param byteArr a byte[]
     */
    @Override
    public void writeByteArray(byte[] byteArr) {
        if (byteArr != null) {
            parcel.writeInt(byteArr.length);
            parcel.writeByteArray(byteArr);
        } else {
            // -1 marks null; readByteArray turns any negative length back into null.
            parcel.writeInt(-1);
        }
    }

    @Override
    public void writeInt(int i) {
        parcel.writeInt(i);
    }

    @Override
    public void writeString(String str) {
        parcel.writeString(str);
    }

    @Override
    public void writeParcelable(Parcelable p) {
        parcel.writeParcelable(p, 0);
    }

    @Override
    public int readInt() {
        return parcel.readInt();
    }

    @Override
    public String readString() {
        return parcel.readString();
    }

    @Override
    public byte[] readByteArray() {
        int length = parcel.readInt();
        if (length < 0) return null;
        byte[] byteArr = new byte[length];
        parcel.readByteArray(byteArr);
        return byteArr;
    }

    @Override
    public <T extends Parcelable> T readParcelable() {
        return parcel.readParcelable(getClass().getClassLoader());
    }
}
