/*
 * Two empty inner event classes; constructing either needs a PlaceholderEvents instance.
 */
package com.gm.login.event;

public class PlaceholderEvents {
    public class PlaceholderEventA {
    }

    public class PlaceholderEventB {
    }
}
