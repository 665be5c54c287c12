/*
 * Keeps the DataSetObservers registered by wheels and lets subclasses notify them of changes or
 * invalidation. The list is created on the first registration, so an adapter nobody watches holds
 * none. getEmptyItem gives no view for the slots past the list's ends unless a subclass overrides
 * it.
 */
package com.sytalio.tuan.utils.selectprovince.view.spinnerwheel.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

import java.util.LinkedList;
import java.util.List;

/**
 * Keeps the data observers of a wheel adapter; no view for the empty places past the ends.
 */
public abstract class AbstractWheelAdapter implements WheelViewAdapter {

    private List<DataSetObserver> dataSetObservers;

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        return null;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        if (dataSetObservers == null) {
            dataSetObservers = new LinkedList<DataSetObserver>();
        }
        // Duplicates are kept, so an observer registered twice is called twice.
        dataSetObservers.add(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        if (dataSetObservers != null) {
            dataSetObservers.remove(observer);
        }
    }

    /**
     * Calls onChanged on each observer in registration order; does nothing when none are
     * registered.
     */
    protected void notifyDataChangedEvent() {
        if (dataSetObservers != null) {
            for (DataSetObserver observer : dataSetObservers) {
                observer.onChanged();
            }
        }
    }

    protected void notifyDataInvalidatedEvent() {
        if (dataSetObservers != null) {
            for (DataSetObserver observer : dataSetObservers) {
                observer.onInvalidated();
            }
        }
    }
}
