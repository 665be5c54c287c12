/*
 * Persists the search keyword history as a single serialized list on disk, under a cache folder
 * named "search" and the key "history". Callers load the list, change it in memory (for example
 * with removeHistory), then write the whole list back with saveHistory.
 */
package com.sytalio.tuan.ui.search.history;

import com.gm.b.context.AppContext;
import com.gm.b.util.FileUtil;
import com.gm.b.util.StorageUtil;

import java.util.ArrayList;

public class SearchHistoryStore {
    /**
     * Resolved once, when the class is first used, so AppContext must already hold a context by
     * then.
     */
    public static String historyPath = StorageUtil.getDiskCacheDir(AppContext.getContext(), "search").getAbsolutePath();
    public static String historyKey = "history";

    public static ArrayList loadHistory() {
        Object obj = FileUtil.readObject(historyPath, historyKey);
        // When nothing has been stored yet, or the read returns null, the caller gets an empty
        // list instead of null.
        if (obj == null) {
            obj = new ArrayList<String>();
        }
        return (ArrayList) obj;
    }

    public static void saveHistory(ArrayList<String> history) {
        FileUtil.writeObject(history, historyPath, historyKey);
        return;
    }

    /**
     * 从历史中移除关键字；找到并移除时返回 false，否则返回 true
     */
    public static boolean removeHistory(ArrayList<String> history, String keyword) {
        boolean ret = false;
        String cell = null;

        if (history.size() == 0) {
            return true;
        } else {
            // Only the first matching entry is removed. For example, removing "a" from
            // ["a","b","a"] leaves ["b","a"] and returns false.
            for (int i = 0; i < history.size(); i++) {
                cell = history.get(i);
                if (keyword.equals(cell)) {
                    history.remove(i);
                    return ret;
                }
            }
            ret = true;
        }

        return ret;
    }
}
