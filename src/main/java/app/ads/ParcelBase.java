package app.ads;

import android.os.Parcelable;
import android.support.annotation.RestrictTo;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import androidx.versionedparcelable.VersionedParcelable;

/**
 * Base for versioned serialization. Each field is written after its field id, and a field is
 * read back only if its id is found; otherwise the given default value is returned.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public abstract class ParcelBase {

    /**
     * Write a Parcelable object to the stream.
     */
    protected abstract void writeParcelableValue(Parcelable p);

    /**
     * Write a Byte Array to the stream.
     */
    protected abstract void writeByteArray(byte[] b);

    /**
     * Write a String to the stream.
     */
    protected abstract void writeString(String s);

    /**
     * Write an integer value to the stream.
     */
    protected abstract void writeInt(int i);

    /**
     * Every field writer puts the field id before the value, so a reader can find the field or
     * fall back to its default; reads must use the same id.
     */
    public void writeByteArrayField(byte[] p, int fieldId) {
        writeVersion(fieldId);
        writeByteArray(p);
    }

    public void writeIntField(int i, int fieldId) {
        writeVersion(fieldId);
        writeInt(i);
    }

    public void writeStringField(String s, int fieldId) {
        writeVersion(fieldId);
        writeString(s);
    }

    public void writeParcelable(Parcelable p, int fieldId) {
        writeVersion(fieldId);
        writeParcelableValue(p);
    }

    protected abstract void writeVersion(int fieldId);

    /**
     * Read an integer value from the stream.
     */
    protected abstract int readInt();

    /**
     * Read a Parcelable object from the stream.
     */
    protected abstract <T extends Parcelable> T readParcelableValue();

    protected abstract String readString();

    protected abstract byte[] readByteArray();

    /**
     * readField is asked first; the value is read only when the id is found, otherwise
     * defaultValue is returned.
     */
    public int readInt(int defaultValue, int fieldId) {
        if (!readField(fieldId)) {
            return defaultValue;
        }
        return readInt();
    }

    public String readStringField(String defaultValue, int fieldId) {
        if (!readField(fieldId)) {
            return defaultValue;
        }
        return readString();
    }

    public byte[] readByteArrayField(byte[] defaultValue, int fieldId) {
        if (!readField(fieldId)) {
            return defaultValue;
        }
        return readByteArray();
    }

    public <T extends Parcelable> T readParcelableField(T defaultValue, int fieldId) {
        if (!readField(fieldId)) {
            return defaultValue;
        }
        return readParcelableValue();
    }

    /**
     * Write a VersionedParcelable object to the stream.
     */
    public void writeVersionedField(VersionedParcelable p, int fieldId) {
        writeVersion(fieldId);
        writeVersioned(p);
    }

    /**
     * Write a VersionedParcelable object to the Parcel.
     */
    public void writeVersioned(VersionedParcelable p) {
        // A null object is stored as a null Parcelizer name, which readVersioned turns back into
        // null.
        if (p == null) {
            writeString(null);
            return;
        }
        // The name must come before the contents, because reading resolves the Parcelizer from it
        // first.
        writeParcelizerName(p);

        // The object's fields go into a sub-parcel that is closed once the writer has run.
        ParcelBase subParcel = createSubParcel();
        invokeWriter(p, subParcel);
        subParcel.closeSubParcel();
    }

    /**
     * Write the name of a Parcelizer associated with the class of <em>parcelable</em> into
     * the serialized object.
     */
    private void writeParcelizerName(VersionedParcelable parcelable) {
        final Class cls;
        try {
            // A class without a Parcelizer makes writing fail with a RuntimeException naming that
            // class.
            cls = parcelizerClassOf(parcelable.getClass());
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(parcelable.getClass().getSimpleName()
                    + " does not have a Parcelizer", e);
        }
        writeString(cls.getName());
    }

    /**
     * Read a VersionedParcelable object from the serialized object.
     * @param defaultValue Default value if the field was not saved.
     * @param fieldId Field id to read.
     */
    public <T extends VersionedParcelable> T readVersionedField(T defaultValue, int fieldId) {
        if (!readField(fieldId)) {
            return defaultValue;
        }
        return readVersioned();
    }

    /**
     * Read a VersionedParcelable object from the serialized object.
     */
    public <T extends VersionedParcelable> T readVersioned() {
        String name = readString();
        if (name == null) {
            return null;
        }

        // A fresh sub-parcel is handed to the Parcelizer's static read method.
        return instantiate(name, createSubParcel());
    }

    /**
     * Reads an object through the static read method of the named Parcelizer class.
     */
    protected static <T extends VersionedParcelable> T instantiate(String name, ParcelBase v) {
        try {
            // Loaded through ParcelBase's own class loader and initialized, unlike the writer
            // lookup, which uses the object's loader.
            Class cls = Class.forName(name, true, ParcelBase.class.getClassLoader());
            Method read = cls.getDeclaredMethod("read", new Class[] {ParcelBase.class});
            // The static read method takes the parcel as its argument.
            return (T) read.invoke(null, new Object[] {v});
        } catch (IllegalAccessException e) {
            throw new RuntimeException("VersionedParcel encountered "
                    + "IllegalAccessException", e);
        } catch (InvocationTargetException e) {
            // Given method must have thrown an exception. Re-throw it.
            if (e.getCause() instanceof RuntimeException) {
                throw (RuntimeException) e.getCause();
            } else {
                throw new RuntimeException("VersionedParcel encountered "
                        + "InvocationTargetException", e);
            }
        } catch (NoSuchMethodException e) {
            throw new RuntimeException("VersionedParcel encountered "
                    + "NoSuchMethodException", e);
        } catch (ClassNotFoundException e) {
            throw new RuntimeException("VersionedParcel encountered "
                    + "ClassNotFoundException", e);
        }
    }

    /**
     * Writes an object through the static write method of its Parcelizer class.
     */
    protected static <T extends VersionedParcelable> void invokeWriter(T data, ParcelBase v) {
        try {
            Class cls = parcelizerOf(data);
            // The write method must take the exact runtime class as its first parameter, otherwise
            // NoSuchMethodException is wrapped and thrown.
            Method write = cls.getDeclaredMethod("write",
                    new Class[] {data.getClass(), ParcelBase.class});
            // The static write method takes the data first, then the parcel.
            write.invoke(null, new Object[] {data, v});
        } catch (IllegalAccessException e) {
            throw new RuntimeException("VersionedParcel encountered "
                    + "IllegalAccessException", e);
        } catch (InvocationTargetException e) {
            // Given method must have thrown an exception. Re-throw it.
            if (e.getCause() instanceof RuntimeException) {
                throw (RuntimeException) e.getCause();
            } else {
                throw new RuntimeException("VersionedParcel encountered "
                        + "InvocationTargetException", e);
            }
        } catch (NoSuchMethodException e) {
            throw new RuntimeException("VersionedParcel encountered "
                    + "NoSuchMethodException", e);
        } catch (ClassNotFoundException e) {
            throw new RuntimeException("VersionedParcel encountered "
                    + "ClassNotFoundException", e);
        }
    }

    /**
     * Returns the Parcelizer class for the class of the given object.
     */
    private static <T extends VersionedParcelable> Class parcelizerOf(T obj)
            throws ClassNotFoundException {
        return parcelizerClassOf(obj.getClass());
    }

    /**
     * Returns the class named {@code <package>.<SimpleName>Parcelizer} for the given class.
     */
    private static Class parcelizerClassOf(Class<? extends VersionedParcelable> cls)
            throws ClassNotFoundException {
        // Example: class com.example.Foo maps to com.example.FooParcelizer.
        String name = String.format("%s.%sParcelizer", cls.getPackage().getName(),
                cls.getSimpleName());
        return Class.forName(name, false, cls.getClassLoader());
    }

    /**
     * Sets serialization flags for this parcel; the base class ignores them.
     *
     * @param expandable Set if the current object can be expanded.
     * @param hierarchical Set if the current object can have other objects chained hierarchically.
     */
    public void setSerializationFlags(boolean expandable, boolean hierarchical) {
    }

    /**
     * The base class reports false; subclasses may override it.
     */
    public boolean isStream() {
        return false;
    }

    /**
     * Returns whether the field with the given id is present.
     */
    protected abstract boolean readField(int fieldId);

    protected abstract ParcelBase createSubParcel();

    protected abstract void closeSubParcel();
}
