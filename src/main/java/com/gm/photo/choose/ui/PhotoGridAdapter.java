/*
 * Adapts a list of media paths to grid cells, each with a thumbnail and a checkbox; in photo mode,
 * position 0 can be a camera tile instead. Tapping a cell toggles its resolved path in the shared
 * static SelectedPhotos.selectedPaths, capped at maxSelectCount, or asks the listener to open the
 * camera. The listener is then told, so the host can refresh its counters. Every bind rebuilds a
 * cell's checked state from the shared selection, so picks survive scrolling and adapter swaps.
 */
package com.gm.photo.choose.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.gm.b.context.AppContext;
import com.gm.b.util.DisplayUtil;
import com.gm.b.util.StringUtil;
import com.gm.lib.utils.ImageLoader;
import com.gm.lib.utils.ImageLoaderType;
import com.gm.lib.utils.StringUtils;
import com.gm.lib.utils.ToastUtil;
import com.gm.photo.choose.ChooseResources;
import com.gm.photo.choose.bean.PublishType;
import com.gm.photo.choose.bean.SelectedPhotos;
import com.gm.photo.choose.widget.BaseListAdapter;
import com.gm.photo.choose.widget.ViewHolder;
import com.nostra13.universalimageloader.core.assist.ImageSize;

import java.io.File;
import java.util.List;

public class PhotoGridAdapter extends BaseListAdapter<String> {
	private String rootDir;
	public PublishType publishType;
	/**
	 * True for the combined list, where items are full paths and the first entry is the camera
	 * marker. False for a single folder, where items are bare file names.
	 */
	private boolean showTakePhotoItem;
	
	/**
	 * Thumbnails decode at a quarter of the screen width, e.g. a 1080 px wide screen gives 270 x
	 * 270.
	 */
	int thumbSize = DisplayUtil.getScreenWidth(AppContext.getContext())/4;
	ImageSize thumbDisplayOptions = new ImageSize(thumbSize, thumbSize);
	
	public PhotoGridAdapter(Context context, List<String> items,
			int resourceLayoutId, String rootDir, PublishType publishType, boolean showTakePhotoItem) {
		super(context, items, resourceLayoutId);
		this.rootDir = rootDir;
		this.publishType = publishType;
		this.showTakePhotoItem = showTakePhotoItem;
	}
	
	OnPhotoActionListener actionListener;
	public void setActionListener(OnPhotoActionListener actionListener) {
		this.actionListener = actionListener;
	}
	
	public interface OnPhotoActionListener {
		void onSelectionChanged();
		void onTakePhotoClick();
	}
	
	/**
	 * Items in the combined list are already absolute, so they pass through unchanged. Folder
	 * items are joined to rootDir, e.g. rootDir /sdcard/DCIM and a.jpg give /sdcard/DCIM/a.jpg.
	 */
	private String resolvePath(String path) {
		return (StringUtil.isBlank(rootDir) && showTakePhotoItem) ? 
					path : (rootDir + File.separator + path);
	}
	
	@Override
	public void convert(final ViewHolder helper, final String url) {
		// Cell views are reused across positions, so the image, checkbox and tint are reset before
		// this item's state is applied.
		helper.setImageResource2(ChooseResources.id.id_item_image, ChooseResources.drawable.pictures_no);
		helper.setImageResource2(ChooseResources.id.id_item_select, ChooseResources.drawable.btn_checkbox_n);
		helper.setImageResource2(ChooseResources.id.id_item_image, ChooseResources.drawable.img_loading);

		final String filePath = resolvePath(url);
		String imageUrl = ImageLoader.getUri(filePath, ImageLoaderType.FILE);
		if (PublishType.PHOTO == publishType) {
			// The activity inserts the camera marker at index 0 only in photo mode, which is why
			// the tile is chosen by position here.
			if(showTakePhotoItem && helper.getPosition() == 0){
				imageUrl = "drawable://" + ChooseResources.drawable.take_photo_in_choose_normal;
				helper.getView(ChooseResources.id.id_item_select).setVisibility(View.INVISIBLE);
			}else{
				helper.getView(ChooseResources.id.id_item_select).setVisibility(View.VISIBLE);
			}
		}

		//加载本地缩略图采用file协议
		helper.loadImage(ChooseResources.id.id_item_image, imageUrl, thumbDisplayOptions);
		
		final ImageView imageView = (ImageView) helper.getView(ChooseResources.id.id_item_image);
		final ImageView selectImageView = (ImageView) helper.getView(ChooseResources.id.id_item_select);
		imageView.setColorFilter(null);
		
		imageView.setOnClickListener(new View.OnClickListener() {
			//选择某张图片
			@Override
			public void onClick(View v) {
				//如果选择了拍照　只有当前图片数量小于总数量时才重新拍照
				if("key_take_photo".equals(url)){
					if(SelectedPhotos.selectedPaths.size() < SelectedPhotos.maxSelectCount) {
						if(actionListener!=null){
							actionListener.onTakePhotoClick();
						}
					}else{
						String tips = StringUtils.format(ChooseResources.string.error_choose_max,SelectedPhotos.maxSelectCount);
						ToastUtil.show(tips);
					}	
				}else {
					// Keys are resolved paths, so the same file matches whether it is shown in the
					// combined list or in its own folder.
					if(SelectedPhotos.selectedPaths.contains(filePath)) { // 已选择的，再次选择
						SelectedPhotos.selectedPaths.remove(filePath);
						selectImageView.setImageResource(ChooseResources.drawable.btn_checkbox_n);
						imageView.setColorFilter(null);
					} 
					else { // 未选择
						if (SelectedPhotos.selectedPaths.size() < SelectedPhotos.maxSelectCount) {
							SelectedPhotos.selectedPaths.add(filePath);
							selectImageView.setImageResource(ChooseResources.drawable.btn_checkbox_p);
							imageView.setColorFilter(Color.parseColor("#77000000"));
						} 
						else {
							String tips = StringUtils.format(ChooseResources.string.error_choose_max,SelectedPhotos.maxSelectCount);
							ToastUtil.show(tips);
						}
					}
					// Fires after every non-camera tap, including one where the limit blocked the
					// add.
					if(actionListener!=null){
						actionListener.onSelectionChanged();
					}
				}
			}
		});
		
		// Restores the checked look for a path already selected, e.g. one passed in through launch
		// or picked while another folder was shown.
		if (SelectedPhotos.selectedPaths.contains(filePath)) {
			selectImageView.setImageResource(ChooseResources.drawable.btn_checkbox_p);
			imageView.setColorFilter(Color.parseColor("#77000000"));
		}
	}
}
