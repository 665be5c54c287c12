/*
 * Static, process-wide selection state: the chosen paths and a selection limit that starts at one.
 */
package com.gm.photo.choose.bean;

import java.util.ArrayList;

public class SelectedPhotos {

    public static ArrayList<String> selectedPaths = new ArrayList<String>();

    public static int maxSelectCount = 1;

    public static void clearSelected(){
        selectedPaths.clear();
    }

}
