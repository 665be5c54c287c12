/*
 * Search events posted by SearchHandler; as non-static inner classes, they can only be built
 * through an enclosing SearchEvents instance.
 */
package com.gm.lib.hybrid.event;

public class SearchEvents {

    //搜索关键字
    public class SearchKeywordEvent {
        public String keyword;

        public SearchKeywordEvent(String keyword) {
            this.keyword = keyword;
        }
    }

    //搜索全部
    public class SearchAllEvent {

    }
}
