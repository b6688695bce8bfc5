/*
 * Models a virus-lookup reply: an integer response code, an md5, a message and a nested DataBean.
 * DataBean holds a MultienginesBean with multi-engine counts, an engine-to-result map, a white
 * flag, a scan date and malware type and family. Each of the three levels is Parcelable.
 * writeToParcel flattens its own fields and hands nested objects to writeParcelable, and a
 * protected Parcel constructor reads them back in the same order through a CREATOR. Changing the
 * field order in one method without the other breaks every nested read after it.
 */
package com.bs.antivirus.model.bean.antivirus;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

public class VirusResponse implements Parcelable {

    /**
     * Defaults to 0 when never set.
     */
    private int response_code;
    private DataBean data;
    private String md5;

    /**
     * Declared after md5, but in a parcel msg is written and read before md5. Only the order in
     * writeToParcel and the Parcel constructor matters.
     */
    private String msg;

    public int getResponse_code() {
        return response_code;
    }

    public void setResponse_code(int response_code) {
        this.response_code = response_code;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public VirusResponse() {
    }


    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(response_code);
        // The nested DataBean goes through writeParcelable, and the constructor reads it back with
        // DataBean's class loader so its CREATOR can be found.
        dest.writeParcelable(data, flags);
        dest.writeString(msg);
        dest.writeString(md5);
    }

    protected VirusResponse(Parcel in) {
        response_code = in.readInt();
        // Must stay second, matching the write order response_code, data, msg, md5.
        data = in.readParcelable(DataBean.class.getClassLoader());
        msg = in.readString();
        md5 = in.readString();
    }

    public static final Creator<VirusResponse> CREATOR = new Creator<VirusResponse>() {
        @Override
        public VirusResponse createFromParcel(Parcel in) {
            return new VirusResponse(in);
        }

        @Override
        public VirusResponse[] newArray(int size) {
            return new VirusResponse[size];
        }
    };

    /**
     * Wrapper whose only content is the multiengines summary. It parcels just that one nested
     * object.
     */
    public static class DataBean implements Parcelable {

        private MultienginesBean multiengines;


        public MultienginesBean getMultiengines() {
            return multiengines;
        }

        public void setMultiengines(MultienginesBean multiengines) {
            this.multiengines = multiengines;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(this.multiengines, flags);
        }

        public DataBean() {
        }

        protected DataBean(Parcel in) {
            // Uses MultienginesBean's class loader so readParcelable can locate that class's
            // CREATOR.
            this.multiengines = in.readParcelable(MultienginesBean.class.getClassLoader());
        }

        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel source) {
                return new DataBean(source);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };

        /**
         * Summary across engines. total, total2 and positives are plain counts, scans maps engine
         * name to a string result, and is_white is a flag. The parcel order is total, scans,
         * is_white, total2, positives, scan_date, malware_type, malware_family.
         */
        public static class MultienginesBean implements Parcelable {

            private int total;
            /**
             * Typed as HashMap rather than Map because writeToParcel stores it with
             * writeSerializable, which needs a Serializable value, and HashMap is one.
             */
            private HashMap<String, String> scans;
            private boolean is_white;
            private int total2;
            private int positives;
            private String scan_date;
            private String malware_type;
            private String malware_family;

            public int getTotal() {
                return total;
            }

            public void setTotal(int total) {
                this.total = total;
            }

            public HashMap<String, String> getScans() {
                return scans;
            }

            public void setScans(HashMap<String, String> scans) {
                this.scans = scans;
            }

            public boolean isIs_white() {
                return is_white;
            }

            public void setIs_white(boolean is_white) {
                this.is_white = is_white;
            }

            public int getTotal2() {
                return total2;
            }

            public void setTotal2(int total2) {
                this.total2 = total2;
            }

            public int getPositives() {
                return positives;
            }

            public void setPositives(int positives) {
                this.positives = positives;
            }

            public String getScan_date() {
                return scan_date;
            }

            public void setScan_date(String scan_date) {
                this.scan_date = scan_date;
            }

            public String getMalware_type() {
                return malware_type;
            }

            public void setMalware_type(String malware_type) {
                this.malware_type = malware_type;
            }

            public String getMalware_family() {
                return malware_family;
            }

            public void setMalware_family(String malware_family) {
                this.malware_family = malware_family;
            }

            public MultienginesBean() {
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(this.total);
                // The map goes through Java serialization inside the parcel, so its keys and
                // values must be serializable. As Strings they are.
                dest.writeSerializable(this.scans);
                // The boolean travels as a byte, 1 or 0. The constructor treats any nonzero byte
                // as true.
                dest.writeByte(this.is_white ? (byte) 1 : (byte) 0);
                dest.writeInt(this.total2);
                dest.writeInt(this.positives);
                dest.writeString(this.scan_date);
                dest.writeString(this.malware_type);
                dest.writeString(this.malware_family);
            }

            protected MultienginesBean(Parcel in) {
                this.total = in.readInt();
                // An unchecked cast. It holds because the map written by writeToParcel is a
                // HashMap of strings.
                this.scans = (HashMap<String, String>) in.readSerializable();
                this.is_white = in.readByte() != 0;
                this.total2 = in.readInt();
                this.positives = in.readInt();
                this.scan_date = in.readString();
                this.malware_type = in.readString();
                this.malware_family = in.readString();
            }

            /**
             * DataBean's Parcel constructor relies on this CREATOR when it calls readParcelable.
             */
            public static final Creator<MultienginesBean> CREATOR = new Creator<MultienginesBean>() {
                @Override
                public MultienginesBean createFromParcel(Parcel source) {
                    return new MultienginesBean(source);
                }

                @Override
                public MultienginesBean[] newArray(int size) {
                    return new MultienginesBean[size];
                }
            };
        }
    }
}
