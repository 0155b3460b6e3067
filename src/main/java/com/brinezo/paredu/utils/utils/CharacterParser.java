/*
 * Converts Chinese text to lowercase toneless pinyin through pinyin4j, using one shared instance
 * whose output format is set once in the private constructor. getSelling looks up each character
 * on its own and keeps any character pinyin4j can't convert.
 */
package com.brinezo.paredu.utils.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转换为拼音（交给pinyin4j），用于好友列表按字母排序和搜索
 */
public class CharacterParser {

    /**
     * Created when the class loads, so getInstance always returns this one object.
     */
    private static CharacterParser characterParser = new CharacterParser();

    private HanyuPinyinOutputFormat format;

    private CharacterParser() {
        //小写、不带声调、ü写作v
        format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        // ü is written as v, so a syllable with ü comes out as, for example, "lv".
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    public static CharacterParser getInstance() {
        return characterParser;
    }

    /**
     * 把一句话转成拼音：汉字换成它的（第一个读音的）拼音，其他字符原样保留，
     * 如"张三abc" 转为 "zhangsanabc"
     */
    public String getSelling(String chs) {
        StringBuilder buffer = new StringBuilder();
        // chs must not be null, since chs.length() would throw NullPointerException.
        for (int i = 0; i < chs.length(); i++) {
            char c = chs.charAt(i);
            String[] pinyins = null;
            try {
                // Returns null for characters that are not Chinese, which are then appended as
                // they are.
                pinyins = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                // On a format error the stack trace is printed and the character is kept
                // unchanged.
                e.printStackTrace();
            }
            if (pinyins != null && pinyins.length > 0) {
                // A character with several readings uses only the first one pinyin4j lists, which
                // may not fit the context.
                buffer.append(pinyins[0]);
            } else {
                buffer.append(c);
            }
        }
        return buffer.toString();
    }
}
