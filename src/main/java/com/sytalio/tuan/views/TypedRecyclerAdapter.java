/*
 * Base RecyclerView adapter that wraps a list with an optional header at position 0 and an
 * optional footer at the last position. It maps positions to three view types: 0 for the header, 1
 * for a normal item and 2 for the footer. Subclasses supply a holder for each type and use getItem
 * to turn an adapter position back into a list index.
 */
package com.sytalio.tuan.views;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

public abstract class TypedRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<T> items;
    public boolean hasHeader;
    public boolean hasFooter;

    public TypedRecyclerAdapter(List<T> items, boolean hasHeader, boolean hasFooter) {
        this.items = items;
        this.hasHeader = hasHeader;
        this.hasFooter = hasFooter;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // These type values must match what getItemViewType returns; any other value throws.
        if (viewType == 1) {
            viewHolder = createNormalViewHolder(inflater, parent);
        } else if (viewType == 0) {
            viewHolder = createHeaderViewHolder(inflater, parent);
        } else if (viewType == 2) {
            viewHolder = createFooterViewHolder(inflater, parent);
        } else {
            throw new RuntimeException("there is no type that matches the type "
                    + viewType + " + make sure your using types correctly");
        }
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        // With 3 items, a header and a footer, the count is 5, and the positions run from 0
        // (header) to 4 (footer).
        int count = items.size();
        if (hasHeader) {
            count++;
        }

        if (hasFooter) {
            count++;
        }

        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // The header is tested first. With an empty list and both flags set, the count is 2, so
        // position 0 is the header and position 1 is the footer.
        if (hasHeader && isHeaderPosition(position)) {
            return 0;
        } else if (hasFooter && isFooterPosition(position)) {
            return 2;
        }
        return 1;
    }

    private boolean isHeaderPosition(int position) {

        return position == 0;
    }

    private boolean isFooterPosition(int position) {
        return position == getItemCount() - 1;
    }

    protected T getItem(int position) {
        // With a header, positions shift down by one, so position 1 maps to index 0. The header
        // and footer positions have no item and must not be passed here.
        return hasHeader ? items.get(position - 1) : items.get(position);
    }


    protected abstract RecyclerView.ViewHolder createNormalViewHolder(LayoutInflater inflater, ViewGroup parent);

    protected abstract RecyclerView.ViewHolder createHeaderViewHolder(LayoutInflater inflater, ViewGroup parent);

    protected abstract RecyclerView.ViewHolder createFooterViewHolder(LayoutInflater inflater, ViewGroup parent);

}
