/*
 * Null-or-empty checks for character sequences and collections, each treating null as empty.
 */
package com.brinezo.paredu.utils.assit;

import java.util.Collection;

/**
 * 判空工具类
 */
public class CheckEmptyUtils {

    /**
     * 字符串（含输入框的Editable）为null或长度为0时为空
     */
    public static boolean isEmpty(CharSequence str) {
        // Only length counts, so a string of spaces is not empty.
        return str == null || str.length() == 0;
    }

    /**
     * 集合为null或没有元素时为空
     */
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
