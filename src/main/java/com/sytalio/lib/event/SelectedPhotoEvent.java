/*
 * Carries chosen photo paths in one event; the constructor keeps the caller's list, not a copy.
 */
package com.sytalio.lib.event;

import java.util.ArrayList;

/**
 * 被选择照片的事件
 */
public class SelectedPhotoEvent {
    /**
     * 被选择照片的路径
     */
    public ArrayList<String> selectedPaths;

    public SelectedPhotoEvent(ArrayList<String> _selectedPaths)
    {
        selectedPaths = _selectedPaths;
    }
}
