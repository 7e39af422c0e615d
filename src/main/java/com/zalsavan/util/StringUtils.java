/*
 * Joins list items with a separator, with no separator before the first or after the last.
 */
package com.zalsavan.util;

import java.util.List;

/**
 * 字符串工具
 */
public class StringUtils {

    /**
     * 用分隔符连接各项: join(",", [a, b]) → "a,b"; 空列表 → ""。
     */
    public static String join(String separator, List<String> items) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < items.size(); i++) {
            // One item gives just that item: ["a"] becomes "a"; a null item is appended as "null".
            if (i > 0) {
                builder.append(separator);
            }
            builder.append(items.get(i));
        }
        return builder.toString();
    }
}
