package com.bs.antivirus.model.bean.antivirus;

import java.util.List;

/**
 * Gson bean of the vendor MD5 query: a code and a list of results, each holding the report text
 * that VirusResponseParser reads.
 */
public class LocalHostResponse {
    private int code;
    private List<ResultBean> result;

    /**
     * code has a setter and no getter. It is only read in toString.
     */
    public void setCode(int code) {
        this.code = code;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    @Override
    public String toString() {
        return "LocalHostResponse{code=" + code + ", result=" + result + '}';
    }

    public static class ResultBean {
        /**
         * This is the raw report text. It is null when the key is absent from the answer.
         */
        private String result;

        public String getResult() {
            return result;
        }
    }
}
