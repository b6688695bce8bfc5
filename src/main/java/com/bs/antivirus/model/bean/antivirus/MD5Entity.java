/*
 * Tracks the scan of one app: its ApplicationInfo, MD5 string, apk file path, current ScanState
 * and the VirusResponse received. It can be passed through an Android Parcel. writeToParcel and
 * the Parcel constructor must handle fields in the same order (app info, MD5, apkFile, response,
 * state), or reads land on the wrong values.
 */
package com.bs.antivirus.model.bean.antivirus;

import android.content.pm.ApplicationInfo;
import android.os.Parcel;
import android.os.Parcelable;

public class MD5Entity implements Parcelable {


    /**
     * A freshly constructed entity starts at SCAN_READY. A copy rebuilt from a parcel keeps
     * whatever state was written, which may be null.
     */
    private ScanState mScanState = ScanState.SCAN_READY;

    private ApplicationInfo mApplicationInfo;

    private String MD5;
    /**
     * Starts as an empty string only for the no-arg constructor. setApkFile and parcel reads can
     * still store null.
     */
    private String apkFile = "";
    private VirusResponse mResponse;


    public MD5Entity() {
    }

    protected MD5Entity(Parcel in) {
        mApplicationInfo = in.readParcelable(ApplicationInfo.class.getClassLoader());
        MD5 = in.readString();
        apkFile = in.readString();
        // The class loader lets the parcel find VirusResponse's CREATOR for the nested object.
        mResponse = in.readParcelable(VirusResponse.class.getClassLoader());
        int tmpMScanState = in.readInt();
        // -1 is the sentinel for a null state. Any other value indexes values(), so SCAN_FAIL
        // travels as 2 and comes back as values()[2]. Reordering the ScanState constants would
        // change what a parcelled number decodes to.
        mScanState = tmpMScanState == -1 ? null : ScanState.values()[tmpMScanState];
    }

    public static final Creator<MD5Entity> CREATOR = new Creator<MD5Entity>() {
        @Override
        public MD5Entity createFromParcel(Parcel in) {
            return new MD5Entity(in);
        }

        @Override
        public MD5Entity[] newArray(int size) {
            return new MD5Entity[size];
        }
    };

    public String getApkFile() {
        return apkFile;
    }

    public void setApkFile(String apkFile) {
        this.apkFile = apkFile;
    }

    public VirusResponse getResponse() {
        return mResponse;
    }

    public void setResponse(VirusResponse response) {
        mResponse = response;
    }

    public ScanState getScanState() {
        return mScanState;
    }

    public void setScanState(ScanState scanState) {
        mScanState = scanState;
    }

    public ApplicationInfo getApplicationInfo() {
        return mApplicationInfo;
    }

    public void setApplicationInfo(ApplicationInfo applicationInfo) {
        this.mApplicationInfo = applicationInfo;
    }

    public String getMD5() {
        return MD5;
    }

    public void setMD5(String MD5) {
        this.MD5 = MD5;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(mApplicationInfo, flags);
        dest.writeString(MD5);
        dest.writeString(apkFile);
        dest.writeParcelable(mResponse, flags);
        // Writes the enum as its ordinal, or -1 when null, mirroring the decoding in the Parcel
        // constructor.
        dest.writeInt(mScanState == null ? -1 : mScanState.ordinal());
    }


}
