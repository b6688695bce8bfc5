/*
 * Holds one engine's result: engine name, detected flag, version, result text and update string.
 * It implements both Parcelable and Serializable, so it can travel through an Android Parcel or
 * Java serialization. For parcels, the protected constructor must read the fields in exactly the
 * order writeToParcel writes them: name, detected, version, result, update.
 */
package com.bs.antivirus.model.bean.antivirus;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class Scans implements Parcelable, Serializable {
    private String name;
    private boolean detected;
    private String version;
    private String result;
    private String update;

    public Scans() {
    }

    protected Scans(Parcel in) {
        name = in.readString();
        // A Parcel has no boolean read here, so the flag travels as a byte. Any nonzero byte reads
        // back as true.
        detected = in.readByte() != 0;
        version = in.readString();
        result = in.readString();
        update = in.readString();
    }

    /**
     * Parcel reads call this to rebuild instances. newArray only allocates an empty array of the
     * given size.
     */
    public static final Creator<Scans> CREATOR = new Creator<Scans>() {
        @Override
        public Scans createFromParcel(Parcel in) {
            return new Scans(in);
        }

        @Override
        public Scans[] newArray(int size) {
            return new Scans[size];
        }
    };

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isDetected() {
        return detected;
    }

    public void setDetected(boolean detected) {
        this.detected = detected;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getUpdate() {
        return update;
    }

    public void setUpdate(String update) {
        this.update = update;
    }

    @Override
    public String toString() {
        // Quotes each string field, so a null field prints as 'null' inside the quotes, e.g.
        // name='null'.
        return "Scans{" +
                "name='" + name + '\'' +
                ", detected=" + detected +
                ", version='" + version + '\'' +
                ", result='" + result + '\'' +
                ", update='" + update + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        // Writes 1 for true and 0 for false, matching the nonzero test in the Parcel constructor.
        dest.writeByte((byte) (detected ? 1 : 0));
        dest.writeString(version);
        dest.writeString(result);
        dest.writeString(update);
    }
}
