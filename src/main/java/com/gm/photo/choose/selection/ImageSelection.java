/*
 * Pairs a list of image paths with a position in that list; the constructor argument always
 * replaces the -1 default.
 */
package com.gm.photo.choose.selection;

import java.util.ArrayList;

public class ImageSelection {

    public ArrayList<String> items;

    public int index = -1;

    public ImageSelection(ArrayList<String> items, int index){
        this.items = items;
        this.index = index;
    }

}
