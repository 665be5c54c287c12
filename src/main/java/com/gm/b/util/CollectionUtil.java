/*
 * Static helpers for null-safe emptiness checks and for converting between arrays and lists.
 */
package com.gm.b.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CollectionUtil {

    public static boolean isNotEmpty(List list) {
        return list != null && list.size() > 0;
    }

    public static <T extends List> T asList(Object[] array) {
        // The result is wrapped in a new ArrayList so it can grow; the cast to T is unchecked.
        return (T) new ArrayList(Arrays.asList(array));
    }

    public static String[] toStringArray(ArrayList<String> list) {
        return (String[]) list.toArray(new String[list.size()]);
    }
}
