/*
 * Holds a list of description records, each a flat set of string fields (antivirusname, category,
 * typestring, plateform, allases, descstring, id) with plain getters and setters and no logic. The
 * list is null until setRECORDS is called.
 */
package com.bs.antivirus.model.bean.antivirus;

import java.util.List;

public class AntivirusDes {

    /**
     * getRECORDS returns this same list reference, so changes a caller makes to it are seen by
     * every other holder of this object.
     */
    private List<RECORDSBean> RECORDS;

    public List<RECORDSBean> getRECORDS() {
        return RECORDS;
    }

    public void setRECORDS(List<RECORDSBean> RECORDS) {
        this.RECORDS = RECORDS;
    }

    /**
     * A static nested class, so records can be created without an outer instance. MD5EntyWithDes
     * pairs one record with an MD5Entity.
     */
    public static class RECORDSBean {

        private String allases;
        private String plateform;
        private String typestring;
        private String category;
        private String descstring;
        private String antivirusname;
        private String id;

        public String getAntivirusname() {
            return antivirusname;
        }



        public void setAntivirusname(String antivirusname) {
            this.antivirusname = antivirusname;
        }

        public String getDescstring() {
            return descstring;
        }

        public void setDescstring(String descstring) {
            this.descstring = descstring;
        }




        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public String getTypestring() {
            return typestring;
        }

        public void setTypestring(String typestring) {
            this.typestring = typestring;
        }

        public String getPlateform() {
            return plateform;
        }

        public void setPlateform(String plateform) {
            this.plateform = plateform;
        }

        public String getAllases() {
            return allases;
        }

        public void setAllases(String allases) {
            this.allases = allases;
        }



        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
