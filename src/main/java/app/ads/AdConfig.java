/*
 * Holds a parsed advertising configuration as public mutable fields, and supplies static helpers
 * that read settings from SharedPreferences. Settings are stored as strings in the app-private
 * preferences file "ourdefault_game_config". loadConfigMap fetches one entry, and parseConfigMap
 * splits its {key=value} blocks into a map. getIntValue, getStringValue and parseInt then turn
 * entries into typed values, falling back to a default instead of throwing. The nested value
 * classes carry no logic; they are filled and read only through their public fields, and nothing
 * here synchronises access to them.
 */
package app.ads;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 广告配置 POJO，以及读取 ourdefault_game_config 中配置项的辅助方法。
 */
public class AdConfig {

    // --- Ad group lists ---
    public ArrayList<AdGroup> bannerGroups = new ArrayList<>();
    /**
     * Like bannerGroups above, every top-level group list starts as an empty, non-null ArrayList,
     * so it can be iterated or sized before any data is put in.
     */
    public ArrayList<AdGroup> fullScreenGroups = new ArrayList<>();
    public ArrayList<AdGroup> nativeGroups = new ArrayList<>();
    public ArrayList<AdGroup> videoGroups = new ArrayList<>();
    public ArrayList<AdGroup> bannerNativeGroups = new ArrayList<>();
    public ArrayList<AdGroup> recommendGroups = new ArrayList<>();
    public ArrayList<AdGroup> fbBannerGroups = new ArrayList<>();
    public ArrayList<AdGroup> fbNativeGroups = new ArrayList<>();
    public ArrayList<AdGroup> fbFullGroups = new ArrayList<>();
    public ArrayList<AdGroup> admobBannerGroups = new ArrayList<>();
    public ArrayList<AdGroup> admobNativeGroups = new ArrayList<>();
    public ArrayList<AdGroup> admobFullGroups = new ArrayList<>();
    public ArrayList<AdGroup> unityFullGroups = new ArrayList<>();
    public ArrayList<AdGroup> unityVideoGroups = new ArrayList<>();
    public ArrayList<AdGroup> mopubFullGroups = new ArrayList<>();
    public ArrayList<AdGroup> mopubNativeGroups = new ArrayList<>();
    public ArrayList<AdGroup> homeRecommendGroups = new ArrayList<>();
    public ArrayList<AdGroup> recommendNativeGroups = new ArrayList<>();
    public ArrayList<AdGroup> fbnBannerGroups = new ArrayList<>();
    public ArrayList<AdGroup> admobVideoGroups = new ArrayList<>();
    public ArrayList<AdGroup> fbVideoGroups = new ArrayList<>();

    /**
     * The PlacementGroup object is created here, but its own placements list has no initialiser
     * and starts null.
     */
    public PlacementGroup placements = new PlacementGroup();

    public TimingSettings timings = new TimingSettings();
    public BannerSettings bannerSettings = new BannerSettings();
    public FullScreenSettings fullScreenSettings = new FullScreenSettings();
    public SlotCounts slotCounts = new SlotCounts();
    public DisplaySettings displaySettings = new DisplaySettings();
    public SessionCounter sessionCounter = new SessionCounter();
    public AdUnitTable adUnitTable = new AdUnitTable();
    public NativeSettings nativeSettings = new NativeSettings();
    public KeyValueSettings keyValueSettings = new KeyValueSettings();

    public AdItemList groupA = new AdItemList();
    public AdItemList groupB = new AdItemList();
    public AdItemList groupC = new AdItemList();
    public AdItemList groupD = new AdItemList();

    public ExtraSettings extraSettings = new ExtraSettings();
    public CountSettings countSettings = new CountSettings();
    public ArrayList<BannerSize> sizes = new ArrayList<>();
    public LayoutSettings layoutSettings = new LayoutSettings();
    public RatioSettings ratioSettings = new RatioSettings();
    public TagSettings tagSettings = new TagSettings();
    public LabelSettings labelSettings = new LabelSettings();
    public DefaultSettings defaultSettings = new DefaultSettings();
    public PageList pageList = new PageList();
    public ItemList itemList = new ItemList();
    public FlagSettings flagSettings = new FlagSettings();
    public PairSettings pairSettings = new PairSettings();
    // --- Nested value objects ---

    public static class AdGroup {
        public String name;
        /**
         * adNames has no initialiser, so a new AdGroup holds null here until a list is assigned.
         */
        public ArrayList<String> adNames;
    }

    public static class PlacementGroup {
        public int total;
        /**
         * Unlike the top-level lists in AdConfig, this list stays null on a new PlacementGroup.
         */
        public ArrayList<AdPlacement> placements;
    }

    public static class AdPlacement {
        /**
         * id and name default to empty strings rather than null, so string methods can be called
         * on a fresh placement.
         */
        public String id = "";
        public String name = "";
        public int priority;
    }

    public static class TimingSettings {
        public int total;
        public int quota;
        public int window;
        public int rate;
        public int retryLimit;
        public int timeout;
        public int facebook;
    }

    public static class BannerSettings {
        public int total;
        public int quota;
        public int window;
        public int rate;
        public int facebook;
    }

    public static class FullScreenSettings {
        public int total;
        public int quota;
        public int rate;
        public int retries;
        public int skipDelay;
        public int cooldown;
        public int facebook;
    }

    public static class SlotCounts {
        public int total;
        public int bannerCount;
        public int nativeCount;
        public int fullCount;
        public int videoCount;
        public int fbCount;
        public int admobCount;
        public int unityCount;
        public int mopubCount;
        public int recommendCount;
        public int homeCount;
        public int extraCount;
        public int maxCount;
        public int minCount;
    }

    public static class DisplaySettings {
        public String key;
        /**
         * Each numbered option is an independent int that starts at zero; nothing in this class
         * links a numbered option to the named settings further down.
         */
        public int displayOption01;
        public int displayOption02;
        public int displayOption03;
        public int displayOption04;
        public int displayOption05;
        public int displayOption06;
        public int displayOption07;
        public int displayOption08;
        public int displayOption09;
        public int displayOption10;
        public int displayOption11;
        public int displayOption12;
        public int displayOption13;
        public int displayOption14;
        public int displayOption15;
        public int displayOption16;
        public int displayOption17;
        public int displayOption18;
        public int displayOption19;
        public int displayOption20;
        public int displayOption21;
        public int displayOption22;
        public int displayOption23;
        public int displayOption24;
        public int displayOption25;
        public int displayOption26;
        public int displayOption27;
        public int displayOption28;
        public int displayOption29;
        public int displayOption30;
        public int displayOption31;
        public int displayOption32;
        public int displayOption33;
        public int displayOption34;
        public int displayOption35;
        public int displayOption36;
        public int displayOption37;
        public int displayOption38;
        public int displayOption39;
        public int displayOption40;
        public int displayOption41;
        public int displayOption42;
        public int displayOption43;
        public int displayOption44;
        public int displayOption45;
        public int displayOption46;
        public int displayOption47;
        public int displayOption48;
        public int displayOption49;
        public int displayOption50;
        public int displayOption51;
        public int displayOption52;
        public int displayOption53;
        public int displayOption54;
        public int displayOption55;
        public int displayOption56;
        public int displayOption57;
        public int displayOption58;
        public int displayOption59;
        public int displayOption60;
        public int displayOption61;
        public int displayOption62;
        public int displayOption63;
        public int displayOption64;
        public int displayOption65;
        public int displayOption66;
        public int displayOption67;
        public int displayOption68;
        public int displayOption69;
        public int displayOption70;
        public int displayOption71;
        public int displayOption72;
        public int displayOption73;
        public int displayOption74;
        public int displayOption75;
        public int displayOption76;
        public int displayOption77;
        public int displayOption78;
        public int displayOption79;
        public int displayOption80;
        public int displayOption81;
        public int displayOption82;
        public int displayOption83;
        public int displayOption84;
        public int displayOption85;
        public int displayOption86;
        public int displayOption87;
        public int displayOption88;
        public int displayOption89;
        public int displayOption90;
        public int displayOption91;
        public int displayOption92;
        public int displayOption93;
        public int displayOption94;
        public int displayOption95;
        public int displayOption96;
        // Named settings the ad managers read.
        public int roundIntervalSeconds;
        public int requestTimeoutSeconds;
        public int noFillCooldownSeconds;
        public int refreshSeconds;
        public int maxBannerLoads;
        public int maxNativeLoads;
        public int maxFullLoads;
        public int maxVideoLoads;
        public int maxFailures;
        public int loadingRate;
        public int loadingOnClickMode;
        public int loadingBeforeFullMode;
        public int clickLoadingChance;
        public int clickLoadingType;
        public int clickableMode;
        public int clickableRate;
        public int mediaChance;
        public int ecpmThreshold;
        public int ecpmFlagSwitch;
        public int ecpmFlagRate;
        /**
         * Both ranges are created eagerly, so their rangeStart, rangeEnd and before fields read as
         * zero instead of failing on a null object.
         */
        public DisplayRange primarySetting = new DisplayRange();
        public DisplayRange secondarySetting = new DisplayRange();

        public static class DisplayRange {
            public int rangeStart;
            public int rangeEnd;
            public int before;
        }
    }

    public static class SessionCounter {
        public int total;
    }

    public static class AdUnitTable {
        public int total;
        public int extra;
        public int count;
        public int viewLimit;
        public int clickLimit;
        public int cacheLimit;
        public int impressionLimit;
        public int closeClickChance;
        /**
         * These three arrays are package-private and have no initialiser, so they start null and
         * only code inside app.ads can reach them.
         */
        AdUnitInfo[] units;
        AdCreative[] creatives;
        AdUnitConfig[] configs;
    }

    public static class NativeSettings {
        public int infoHeight;
        public int headerHeight;
        public int iconSize;
        public int imageWidth;
        public int imageHeight;
    }

    public static class KeyValueSettings {
        /**
         * The map is created eagerly, so a lookup on a fresh instance returns null for a missing
         * key rather than throwing.
         */
        public HashMap<String, String> values = new HashMap<>();
    }

    public static class ExtraSettings {
        public int total;
        public int quota;
        public int timeout;
        public int facebook;
    }

    public static class CountSettings {
        public int total;
        public int initialCount;
        public int maxCount;
        public int limitCount;
    }

    public static class LayoutSettings {
        public int total;
        public int minHeight;
        public int maxHeight;
        public int minWidth;
        public int maxWidth;
        public int padding;
        public int paddingTop;
        public int paddingBottom;
        public int paddingLeft;
        public int paddingRight;
        public int columnGap;
        public int rowGap;
        public int sizeW;
        public int sizeH;
        public int gravity;
        public int alignment;
        public int elevation;
    }

    public static class RatioSettings {
        public int total;
        public int ratioNum;
        public int ratioDen;
        public int baseRatio;
        public int minRatio;
        public int maxRatio;
        public int heightRatio;
        public int widthRatio;
        public int aspectMin;
        public int aspectMax;
    }

    public static class TagSettings {
        public int total;
        /**
         * Neither tag list is initialised, so both are null on a new TagSettings.
         */
        public ArrayList<String> excludeTags;
        public ArrayList<String> includeTags;
    }

    public static class LabelSettings {
        public int total;
        public String labelText;
    }

    public static class DefaultSettings {
    }

    public static class PageList {
        public int total;
        /**
         * pages has no initialiser and stays null until assigned.
         */
        public ArrayList<PageItem> pages;
    }

    public static class ItemList {
        public int total;
        /**
         * Unlike PageList.pages, this list starts empty and non-null.
         */
        public ArrayList<ItemEntry> items = new ArrayList<>();

        public static class ItemEntry {
            public int itemIndex;
            public int itemCount;
        }
    }

    public static class FlagSettings {
        public int total;
        public int quota;
        public int facebook;
    }

    public static class PairSettings {
        public String firstKey;
        public String secondKey;
    }

    // --- Item lists ---

    public static class AdItemList {
        public int total;
        /**
         * list has no initialiser, so each of groupA to groupD holds a null list until one is
         * assigned.
         */
        public ArrayList<AdItemRecord> list;

        public static class AdItemRecord {
            public int type;
            public int index;
            public int position;
        }
    }

    // --- Ad unit entries ---

    public static class AdUnitConfig {
        public String label;
        public boolean enabled;
        public String value;
        public int width;
        public int height;
        public boolean useUrl;
        public boolean autoClose;
        public boolean showClose;
        public String url;
        public String tag;
        public long timestamp;
        public String title;
        public String extra;
        public String owner;
        public boolean requested;
    }

    public static class AdUnitInfo {
        public String code;
        public boolean enabled;
        public String label;
        public String value;
        public String extra;
        public String owner;
        public String tag;
        public String url;
        public long timestamp;
        public boolean useUrl;
        public boolean autoClose;
        public boolean showClose;
        public String title;
        public boolean requested;
    }

    public static class AdCreative {
        public String name;
        public String link;
        public String caption;
        public String body;
        public int rank;
        public int priority;
        public boolean hasIcon;
        public boolean hasImage;
        public boolean hasVideo;
        public boolean hasCta;
        public int weight;
        public boolean enabled;
    }

    public static class PageItem {
        public String id;
        public int columnCount;
        public int rowCount;
    }

    // --- Helpers ---

    public static int getIntValue(HashMap map, String key, int defaultVal) {
        try {
            // A missing key gives null, and a non-String value throws ClassCastException. Both of
            // these, like text that is not a plain decimal int, end in the catch and yield
            // defaultVal. No trimming happens here, so "12" returns 12 but " 12" falls back to
            // defaultVal.
            String val = (String) map.get(key);
            return Integer.valueOf(Integer.parseInt(val));
        } catch (Exception e) {
            return defaultVal;
        }
    }

    /**
     * Returns the stored text as is, including an empty string. It falls back to defaultVal only
     * when the key is absent, maps to null, or holds a non-String value that fails the cast.
     */
    public static String getStringValue(HashMap map, String key, String defaultVal) {
        try {
            String val = (String) map.get(key);
            return val != null ? val : defaultVal;
        } catch (Exception e) {
            return defaultVal;
        }
    }

    /**
     * Reads the entry stored under configKey and parses it into a key=value map.
     */
    public static HashMap<String, String> loadConfigMap(Context context, String configKey) {
        // Mode 0 opens the preferences file as private to the app. A missing key reads as "",
        // which parseConfigMap turns into an empty map, so callers get a map rather than null.
        SharedPreferences prefs = context.getSharedPreferences("ourdefault_game_config", 0);
        String raw = prefs.getString(configKey, "");
        return parseConfigMap(raw);
    }

    /**
     * Returns the raw stored string without parsing it into blocks, or defaultVal when the key is
     * absent.
     */
    public static String getConfigString(Context context, String configKey, String defaultVal) {
        SharedPreferences prefs = context.getSharedPreferences("ourdefault_game_config", 0);
        return prefs.getString(configKey, defaultVal);
    }

    // Parses a sequence of "{key=value}" blocks; blocks without '=' are skipped.
    private static HashMap parseConfigMap(String raw) {
        HashMap<String, String> map = new HashMap<>();
        // Null, empty or whitespace-only input returns the empty map before any index search runs.
        if (raw == null || "".equals(raw.trim())) return map;
        String rest = raw.trim();
        // Example: for "{a=1}{ b = 2 }", '{' is found at 0 and '}' at 4, and a maps to 1. The
        // first block is then cut off, and the next pair stores b as 2 after trimming. The loop
        // ends when no '{' remains. Any text before a '{' is ignored.
        int start = rest.indexOf('{');
        while (start >= 0) {
            // The '}' is searched from the start of the remaining text, so the input must keep
            // each '{' ahead of its '}'. A '}' at index 0 ends the loop at once, and a '}' that
            // comes before its '{' makes substring throw.
            int end = rest.indexOf('}');
            if (end <= 0) break;
            String entry = rest.substring(start + 1, end);
            // A block with no '=', or with '=' at position 0, is skipped. The split is at the
            // first '=', so "k=a=b" stores k as "a=b", and a repeated key overwrites the earlier
            // value.
            if (entry != null && entry.indexOf("=") > 0) {
                int eq = entry.indexOf("=");
                map.put(entry.substring(0, eq).trim(), entry.substring(eq + 1).trim());
            }
            // Dropping the consumed block is what moves the next indexOf calls on to the following
            // pair; without it the same block would be found forever.
            rest = rest.substring(end + 1);
            start = rest.indexOf('{');
        }
        return map;
    }

    /**
     * Unlike getIntValue, this trims first, so " 7 " gives 7. Null input or text that is not a
     * decimal int returns defaultVal through the caught exception.
     */
    public static int parseInt(String s, int defaultVal) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return defaultVal;
        }
    }
}
