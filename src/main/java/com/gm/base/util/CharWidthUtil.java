package com.gm.base.util;

/** Display width of characters: CJK and full-width forms take two columns, the rest one. */
public class CharWidthUtil {

    /** True for characters shown double-width (CJK ideographs, kana, hangul, full-width forms). */
    public static boolean isWideChar(char c) {
        Character.UnicodeBlock block = Character.UnicodeBlock.of(c);
        return block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                || block == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                || block == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                || block == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS && c <= '\uFF60'
                || block == Character.UnicodeBlock.HIRAGANA
                || block == Character.UnicodeBlock.KATAKANA
                || block == Character.UnicodeBlock.HANGUL_SYLLABLES
                || block == Character.UnicodeBlock.BOPOMOFO
                || block == Character.UnicodeBlock.GENERAL_PUNCTUATION && (c == '\u201C' || c == '\u201D'
                        || c == '\u2018' || c == '\u2019' || c == '\u2026' || c == '\u2014');
    }
}
