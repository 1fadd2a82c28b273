package com.mivaro.mobile.ebuy.community.image;

import java.util.Locale;

/**
 * Tells a file's kind from its extension: "photo", "video", "audio", or "other".
 */
public class FileTypeUtil {

    private static final String[] PHOTO = {"jpg", "jpeg", "png", "bmp", "webp"};

    private static final String[] VIDEO = {"mp4", "3gp", "avi", "mov", "mkv", "rmvb", "wmv"};

    private static final String[] AUDIO = {"mp3", "amr", "aac", "wav", "m4a", "ogg"};

    private FileTypeUtil() {
    }

    /**
     * @param extension the extension without its dot, in any case ("JPG", "png")
     */
    public static String getFileType(String extension) {
        if (extension == null) {
            return "other";
        }
        String ext = extension.toLowerCase(Locale.ENGLISH);
        if (contains(PHOTO, ext)) {
            return "photo";
        }
        if (contains(VIDEO, ext)) {
            return "video";
        }
        if (contains(AUDIO, ext)) {
            return "audio";
        }
        return "other";
    }

    private static boolean contains(String[] names, String ext) {
        for (String name : names) {
            if (name.equals(ext)) {
                return true;
            }
        }
        return false;
    }
}
