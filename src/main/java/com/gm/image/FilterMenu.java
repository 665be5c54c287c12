/*
 * Builds a horizontal strip of filter thumbnails, one for each entry in
 * PhotoProcessing.filterNames, each showing an icon and the filter's name string resource.
 * FilterAdapter inflates every item, tags it with its index and wires a click handler that first
 * reports the index to the registered OnFilterClickListener and then highlights the item. Only one
 * item is highlighted at a time, because selectedLogo remembers the last one between clicks.
 */
package com.gm.image;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.image.utils.PhotoProcessing;

public class FilterMenu {

    public interface OnFilterClickListener {
        void onItemClick(View view, int position);
    }

    public static class FilterAdapter {
        private Context context;
        private LayoutInflater inflater;
        ImageView selectedLogo;
        OnFilterClickListener listener;

        /**
         * Indexed by the same position as PhotoProcessing.filterNames, so it needs an entry for
         * every filter name or getView throws an index error.
         */
        final int[] filterIcons = {
                R.drawable.edit_image_filter_01,
                R.drawable.edit_image_filter_02,
                R.drawable.edit_image_filter_03,
                R.drawable.edit_image_filter_04,
                R.drawable.edit_image_filter_05,
                R.drawable.edit_image_filter_06,
                R.drawable.edit_image_filter_07,
                R.drawable.edit_image_filter_08,
                R.drawable.edit_image_filter_09,
                R.drawable.edit_image_filter_10,
                R.drawable.edit_image_filter_11,
                R.drawable.edit_image_filter_12
        };

        public FilterAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(context);
        }

        /**
         * Resets the previous item's logo background to black and paints the clicked item's logo
         * orange; before the first click nothing is highlighted.
         */
        public void select(View view) {
            if (selectedLogo != null) {
                selectedLogo.setBackgroundColor(view.getResources().getColor(R.color.black));
            }
            selectedLogo = (ImageView) view.findViewById(R.id.filterLogo);
            selectedLogo.setBackgroundColor(view.getResources().getColor(R.color.orange));
        }

        public LinearLayout createLayout() {
            LinearLayout layout = new LinearLayout(context);
            for (int i = 0; i < getCount(); ++i) {
                View item = getView(i);
                // The tag carries the position into the shared click handler, which reads it back
                // as an Integer.
                item.setTag(i);
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int index = ((Integer) v.getTag());
                        if (listener != null) {
                            listener.onItemClick(v, index);
                        }
                        // The listener is told before the highlight moves, and with no listener
                        // set the highlight still changes.
                        select(v);
                    }
                });
                layout.addView(item);
            }
            return layout;
        }

        public int getCount() {
            return PhotoProcessing.filterNames.length;
        }

        public Object getItem(int position) {
            return context.getString(PhotoProcessing.filterNames[position]);
        }

        public View getView(int position) {
            // Inflated with no parent, so createLayout decides where it is added.
            View itemView = inflater.inflate(R.layout.filter_list_item, null);
            ImageView image = (ImageView) itemView.findViewById(R.id.filterLogo);
            image.setImageResource(filterIcons[position]);
            TextView text = (TextView) itemView.findViewById(R.id.filterNameTextView);
            text.setText(((CharSequence) getItem(position)));
            return itemView;
        }

        public void setOnFilterClickListener(OnFilterClickListener listener) {
            this.listener = listener;
        }
    }
}
