/*
 * Binds ThreeLevel entries to three_level_item rows, setting each row's name and loading its image
 * with img_empty as the fallback drawable. getView inflates a row only when no recycled view is
 * given, and stores the row's ViewHolder in the view's tag so recycled rows skip the view lookups.
 */
package com.sytalio.tuan.ui.category.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gm.b.adapter.BaseListAdapter;
import com.gm.lib.utils.ImageLoader;
import com.sytalio.tuan.R;
import com.sytalio.tuan.entity.category.ThreeLevel;

public class ThreeLevelAdapter extends BaseListAdapter<ThreeLevel> {
    /**
     * Used to inflate rows; it is also passed to the base class.
     */
    Context context;
    public ThreeLevelAdapter(Context context){
        super(context);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if(convertView == null){
            convertView = View.inflate(context, R.layout.three_level_item, null);
            vh = createViewHolder(convertView);
            convertView.setTag(vh);
        }else{
            vh = (ViewHolder) convertView.getTag();
        }
        bindView(vh, position);
        return convertView;
    }

    private void bindView(ViewHolder vh, int index) {
        // Both fields are set on every bind, because a recycled view still holds the content of
        // its previous position.
        vh.name.setText(items.get(index).name);
        ImageLoader.display(items.get(index).image, vh.image, R.drawable.img_empty);
    }


    private ViewHolder createViewHolder(View contentView) {
        ViewHolder vh = new ViewHolder();
        vh.image = (ImageView)findView(contentView, R.id.iv_three_level);
        vh.name  = (TextView)findView(contentView, R.id.tv_three_level);
        return vh;
    }

    class ViewHolder {
        ImageView image;
        TextView  name;
    }
}
