package com.bs.antivirus.model.bean.antivirus;

import java.util.List;

/**
 * Gson bean of a Safe Browsing threatMatches:find answer: one match per unsafe URL.
 */
public class SaveBrowserResponse {
    /**
     * Safe Browsing answers with an empty object when nothing matches, so this is null rather than
     * empty.
     */
    private List<MatchesBean> matches;

    public List<MatchesBean> getMatches() {
        return matches;
    }

    public static class MatchesBean {
        private String threatType;
        private ThreatBean threat;

        public ThreatBean getThreat() {
            return threat;
        }

        public static class ThreatBean {
            private String url;

            public String getUrl() {
                return url;
            }
        }
    }
}
