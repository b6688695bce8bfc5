package com.bs.antivirus.model.bean.antivirus;

import java.util.List;

/**
 * Gson bean of a Safe Browsing threatMatches:find request.
 */
public class SafeBrowserRequest {
    private ClientBean client;
    private ThreatInfoBean threatInfo;

    public ThreatInfoBean getThreatInfo() {
        return threatInfo;
    }

    public static class ClientBean {
        /**
         * ClientBean has no accessors. Its fields reach the JSON only through Gson reflection.
         */
        private String clientId;
        private String clientVersion;
    }

    public static class ThreatInfoBean {
        /**
         * Each list becomes the JSON array of the same name. Default Gson leaves null lists out of
         * the request.
         */
        private List<String> threatTypes;
        private List<String> platformTypes;
        private List<String> threatEntryTypes;
        private List<ThreatEntriesBean> threatEntries;

        public List<ThreatEntriesBean> getThreatEntries() {
            return threatEntries;
        }

        public static class ThreatEntriesBean {
            private String url;

            public ThreatEntriesBean(String url) {
                this.url = url;
            }
        }
    }
}
