/*
 * Holds the tab switch event; it is a non-static inner class, so building one needs an enclosing
 * TabEvents instance.
 */
package com.gm.lib.hybrid.event;

public class TabEvents {

    //tab切换事件
    public class TabSwitchEvent {
        public  int  tabId; //tab index
        public TabSwitchEvent(int tabId){
            this.tabId = tabId;
        }
    }

}
