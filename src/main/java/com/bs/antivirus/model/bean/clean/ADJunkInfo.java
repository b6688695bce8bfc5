package com.bs.antivirus.model.bean.clean;

import java.util.List;

/**
 * Gson bean of assets/ad_junk.json: known ad-SDK folders, each with its path relative to the
 * external storage root and an English name.
 */
public class ADJunkInfo {

    /**
     * This is null when the file has no data key.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /**
         * The path is relative, so callers must join it to the external storage root before use.
         */
        private String path;
        private String en;

        public String getPath() {
            return path;
        }

        public String getEn() {
            return en;
        }
    }
}
