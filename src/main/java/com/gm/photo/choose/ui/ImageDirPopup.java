/*
 * Shows a drop-down list of media folders. Each row shows a folder's name, a cover image and a
 * count, and a tap hands that row's PhotoInfo to the registered OnDirSelectedListener. initData
 * attaches the click handler to the list that initViews finds, so initViews has to run first.
 */
package com.gm.photo.choose.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.gm.photo.choose.ChooseResources;
import com.gm.photo.choose.bean.PhotoInfo;
import com.gm.photo.choose.widget.BaseListAdapter;
import com.gm.photo.choose.widget.BasePopupWindow;
import com.gm.photo.choose.widget.ViewHolder;

import java.util.List;

public class ImageDirPopup extends BasePopupWindow<PhotoInfo> {
	private ListView dirListView;
	private OnDirSelectedListener dirSelectedListener;

	public ImageDirPopup(int width, int height, List<PhotoInfo> data,
			View popuwindowView) {
		super(popuwindowView, width, height, true, data);
	}

	@Override
	public void initViews() {
		dirListView = (ListView) findView(ChooseResources.id.id_list_dir);
		dirListView.setAdapter(new BaseListAdapter<PhotoInfo>(context, items,
				ChooseResources.layout.list_dir_item) {
			@Override
			public void convert(ViewHolder helper, PhotoInfo item) {
				helper.setText2(ChooseResources.id.id_dir_item_name, item.getFileName());
				// getName holds a file path (the activity stores the first media file found in the
				// folder there), so it serves as the row's cover image.
				helper.loadFileImage(ChooseResources.id.id_dir_item_image, item.getName());
				// getMediaType holds a number, not a type: the activity sets it to the folder's
				// count of matching files.
				helper.setText2(ChooseResources.id.id_dir_item_count, item.getMediaType() + "张");
			}
		});
	}
	
	public void setDirSelectedListener(OnDirSelectedListener mListener) {
		this.dirSelectedListener = mListener;
	}
	
	@Override
	public void initData() {
		dirListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Taps made before a listener is set are ignored.
				if (dirSelectedListener != null)
					dirSelectedListener.onDirSelected(items.get(position));
			}
		});
	}
	
	@Override
	protected void setArguments(Object... params) {
		
	}
	
	@Override
	public void initListeners() {
		
	}
	
	/**
	 * 目录选择接口
	 */
	public interface OnDirSelectedListener {
		void onDirSelected(PhotoInfo photoInfo);
	}
	
}
