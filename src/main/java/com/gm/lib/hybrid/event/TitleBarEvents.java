/*
 * Title bar events posted by the title handlers and applied by the onEvent methods of
 * GMBaseWebViewActivity. Each is a non-static inner class, built through an enclosing instance, as
 * in new TitleBarEvents().new TitleTextEvent(text).
 */
package com.gm.lib.hybrid.event;

public class TitleBarEvents {
    //title 可见属性事件
    public class TitleVisibleEvent {
        /**
         * A View visibility constant, VISIBLE or GONE, passed straight to setVisibility.
         */
        public int visible;
        public TitleVisibleEvent(int visible){
            this.visible = visible;
        }
    }

    //title 内容修改事件
    public class TitleTextEvent {
        public String title;
        public TitleTextEvent(String title){
            this.title = title;
        }
    }

    public class TitleLeftVisibleEvent {
        public int visible;
        public TitleLeftVisibleEvent(int visible){
            this.visible = visible;
        }
    }

    public class TitleRightTextEvent {
        public String  text;
        public TitleRightTextEvent(String text){
            this.text = text;
        }
    }

    public class TitleRightIconEvent {
        public String icon;
        public  TitleRightIconEvent(String icon){
            this.icon = icon;
        }
    }


}
