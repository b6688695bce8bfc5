package app.ads;

import java.util.Locale;

/**
 * File kinds by extension (case ignored), with the MIME type stored in the media store.
 */
public class FileTypes {

    private static final int AUDIO = 1;
    private static final int VIDEO = 2;
    private static final int IMAGE = 3;

    public enum MimeType {
        MP3("mp3", "audio/mpeg", AUDIO),
        M4A("m4a", "audio/mp4", AUDIO),
        WAV("wav", "audio/x-wav", AUDIO),
        AMR("amr", "audio/amr", AUDIO),
        AWB("awb", "audio/amr-wb", AUDIO),
        WMA("wma", "audio/x-ms-wma", AUDIO),
        OGG("ogg", "audio/ogg", AUDIO),
        AAC("aac", "audio/aac", AUDIO),
        FLAC("flac", "audio/flac", AUDIO),
        MID("mid", "audio/midi", AUDIO),
        MP4("mp4", "video/mp4", VIDEO),
        M4V("m4v", "video/mp4", VIDEO),
        GP3("3gp", "video/3gpp", VIDEO),
        GPP3("3gpp", "video/3gpp", VIDEO),
        G23("3g2", "video/3gpp2", VIDEO),
        WEBM("webm", "video/webm", VIDEO),
        MKV("mkv", "video/x-matroska", VIDEO),
        AVI("avi", "video/avi", VIDEO),
        WMV("wmv", "video/x-ms-wmv", VIDEO),
        TS("ts", "video/mp2ts", VIDEO),
        FLV("flv", "video/x-flv", VIDEO),
        MOV("mov", "video/quicktime", VIDEO),
        JPG("jpg", "image/jpeg", IMAGE),
        JPEG("jpeg", "image/jpeg", IMAGE),
        GIF("gif", "image/gif", IMAGE),
        PNG("png", "image/png", IMAGE),
        BMP("bmp", "image/x-ms-bmp", IMAGE),
        WBMP("wbmp", "image/vnd.wap.wbmp", IMAGE),
        WEBP("webp", "image/webp", IMAGE);

        public final String extension;
        public final String mimeType;
        /**
         * Private; isAudio, isVideo and isImage read it through isKind.
         */
        private final int kind;

        MimeType(String extension, String mimeType, int kind) {
            this.extension = extension;
            this.mimeType = mimeType;
            this.kind = kind;
        }
    }

    /**
     * The type for the path's extension, or null when it has none or it is not a media type.
     */
    public static MimeType getMimeType(String path) {
        // Null gives null, and so false for every is method.
        if (path == null) {
            return null;
        }
        int dot = path.lastIndexOf('.');
        // A dot before the last slash belongs to a folder name, so "a.b/c" has no extension.
        if (dot < 0 || dot < path.lastIndexOf('/')) {
            return null;
        }
        // Locale.US keeps lower-casing the same in every device language. A path ending in a dot
        // gives an empty extension, which matches nothing.
        String extension = path.substring(dot + 1).toLowerCase(Locale.US);
        // First match wins; each extension is listed once, while one MIME type such as video/mp4
        // may serve several extensions.
        for (MimeType type : MimeType.values()) {
            if (type.extension.equals(extension)) {
                return type;
            }
        }
        return null;
    }

    private static boolean isKind(String path, int kind) {
        MimeType type = getMimeType(path);
        return type != null && type.kind == kind;
    }

    public static boolean isAudio(String path) {
        return isKind(path, AUDIO);
    }

    public static boolean isVideo(String path) {
        return isKind(path, VIDEO);
    }

    public static boolean isImage(String path) {
        return isKind(path, IMAGE);
    }

    public static boolean isImageFile(String path) {
        return isImage(path);
    }

    public static boolean isMediaFile(String path) {
        // True for any listed audio, video or image extension; documents and archives give false.
        return getMimeType(path) != null;
    }
}
