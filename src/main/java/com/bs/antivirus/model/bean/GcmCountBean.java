package com.bs.antivirus.model.bean;

import java.util.List;

/**
 * Gson bean of the per-country counts the backend sends for the home screen slots: one list per
 * feature, each entry a country code and a count.
 */
public class GcmCountBean {
    /**
     * Gson matches each field name to its JSON key, so renaming a field makes Gson leave it null
     * or 0.
     */
    private List<AntivirusListBean> antivirus_list;
    private List<JunkListBean> junk_list;
    private List<MemoryListBean> memory_list;
    private List<ChargeListBean> charge_list;
    private List<TempListBean> temp_list;
    private List<WifiListBean> wifi_list;
    /**
     * A missing default key reads as 0, and a missing list key leaves its list null, not empty.
     */
    private int default_antivirus_count;
    private int default_junk_count;
    private int default_memory_count;
    private int default_temp_count;
    private int default_charge_count;
    private int default_wifi_count;

    public int getDefault_antivirus_count() {
        return default_antivirus_count;
    }

    public int getDefault_junk_count() {
        return default_junk_count;
    }

    public int getDefault_memory_count() {
        return default_memory_count;
    }

    public int getDefault_temp_count() {
        return default_temp_count;
    }

    public int getDefault_charge_count() {
        return default_charge_count;
    }

    public int getDefault_wifi_count() {
        return default_wifi_count;
    }

    public List<AntivirusListBean> getantivirus_list() {
        return antivirus_list;
    }

    public List<JunkListBean> getJunk_list() {
        return junk_list;
    }

    public List<MemoryListBean> getMemory_list() {
        return memory_list;
    }

    public List<ChargeListBean> getCharge_list() {
        return charge_list;
    }

    public List<TempListBean> getTemp_list() {
        return temp_list;
    }

    public List<WifiListBean> getWifi_list() {
        return wifi_list;
    }

    /**
     * One country's count; the six list types share this shape.
     */
    public static class CountBean {
        /**
         * The country code is kept as sent. No case or format is checked here.
         */
        private String country_code;
        private int count;

        public String getCountry_code() {
            return country_code;
        }

        public int getCount() {
            return count;
        }
    }

    public static class AntivirusListBean extends CountBean {
    }

    public static class JunkListBean extends CountBean {
    }

    public static class MemoryListBean extends CountBean {
    }

    public static class ChargeListBean extends CountBean {
    }

    public static class TempListBean extends CountBean {
    }

    public static class WifiListBean extends CountBean {
    }
}
