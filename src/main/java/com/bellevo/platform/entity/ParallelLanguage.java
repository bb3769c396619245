/*
 * Maps a numeric language index to an upper-case language name, falling back to English.
 */
package com.bellevo.platform.entity;

public enum ParallelLanguage {
    /**
     * Index values run from 0 to 24 in declaration order, and each stored name equals its
     * constant's identifier.
     */
    CHINESE_SIMPLIFIED(0, "CHINESE_SIMPLIFIED"),
    CHINESE_TRADITIONAL(1, "CHINESE_TRADITIONAL"),
    ENGLISH(2, "ENGLISH"),
    FRENCH(3, "FRENCH"),
    GERMAN(4, "GERMAN"),
    ITALIAN(5, "ITALIAN"),
    JAPANESE(6, "JAPANESE"),
    KOREAN(7, "KOREAN"),
    PORTUGUESE(8, "PORTUGUESE"),
    RUSSIAN(9, "RUSSIAN"),
    SPANISH(10, "SPANISH"),
    POLISH(11, "POLISH"),
    TURKISH(12, "TURKISH"),
    DUTCH(13, "DUTCH"),
    SWEDISH(14, "SWEDISH"),
    GREEK(15, "GREEK"),
    ARABIC(16, "ARABIC"),
    VIETNAMESE(17, "VIETNAMESE"),
    THAI(18, "THAI"),
    HINDI(19, "HINDI"),
    MALAY(20, "MALAY"),
    INDONESIAN(21, "INDONESIAN"),
    LAO(22, "LAO"),
    BURMESE(23, "BURMESE"),
    FILIPINO(24, "FILIPINO");

    private final int index;
    /**
     * Declares a private field called name, which is separate from Enum's name() method even
     * though the values match.
     */
    private final String name;

    ParallelLanguage(int index, String name) {
        this.index = index;
        this.name = name;
    }

    /**
     * Scans all constants linearly and returns the first one whose index matches; an unmatched
     * index such as 99 or -1 returns "ENGLISH".
     */
    public static String getNameByIndex(int index) {
        for (ParallelLanguage language : ParallelLanguage.values()) {
            if (language.index == index) {
                return language.name;
            }
        }
        return ENGLISH.name;
    }

}
