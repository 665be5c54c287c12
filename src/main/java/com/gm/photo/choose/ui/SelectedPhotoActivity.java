/*
 * Lets the user pick device photos or videos found through MediaStore, up to a limit. launch
 * stores the limit and the caller's list in SelectedPhotos and starts the screen. onContentReady
 * wires the title and the buttons, then initData starts a background scan that fills allPaths and
 * the per-folder dirs, and the handler builds the grid and the folder popup on the main thread.
 * Choosing a folder swaps the grid adapter, while all picks go into the shared static selection,
 * which onDestroy posts on EventBus with fromType and then clears.
 */
package com.gm.photo.choose.ui;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gm.b.util.CollectionUtil;
import com.gm.b.util.DisplayUtil;
import com.gm.b.util.FileUtil;
import com.gm.b.util.Logger;
import com.gm.b.util.ResourceUtil;
import com.gm.image.ui.ImagePicker;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.utils.ToastUtil;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.gm.photo.choose.ChooseResources;
import com.gm.photo.choose.bean.PhotoInfo;
import com.gm.photo.choose.bean.PublishType;
import com.gm.photo.choose.bean.SelectedPhotos;
import com.gm.photo.choose.selection.ImageSelection;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/**
 * 选择相册内照片
 */
public class SelectedPhotoActivity extends GMBaseActivity implements
		ImageDirPopup.OnDirSelectedListener {
	private GridView photoGrid;
	private List<String> dirFileNames;
	private PhotoGridAdapter photoAdapter;
	private ImageDirPopup dirPopup;
	private int screenWidth;
	private ProgressDialog loadingDialog;
	AbTitleBar titleBar;
	TextView titleDirText;
	private RelativeLayout bottomBar;
	private TextView previewButton;
	private TextView finishButton;
	private TextView countText;
	ImagePicker imagePicker;
	/**
	 * Folders already turned into a PhotoInfo during the scan; set to null when the scan ends.
	 */
	private HashSet<String> parentDirs = new HashSet<String>();
	/**
	 * Rows for the folder popup; in photo mode, index 0 is the combined entry whose path is the
	 * localized all string.
	 */
	private List<PhotoInfo> dirs = new ArrayList<PhotoInfo>();
	
	//该目录下的所有照片
	int totalCount = 0;
	PublishType publishType = PublishType.PHOTO;
	int fromType = -1;
	/**
	 * Every scanned path, newest first; in photo mode, the camera marker is inserted at index 0
	 * once the scan ends.
	 */
	private ArrayList<String> allPaths = new ArrayList<String>();
	
	/**
	 * Created with the activity on the main thread, so the scan thread sends it a message to hand
	 * off UI work; the message's what value is not read.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			loadingDialog.dismiss();
			//显示图片
			showPhotoGrid();
			//显示目录
			showDirPopup();
		};
	};
	
	public static void launch(Context context,PublishType publishType, int maxSelectCount, ArrayList<String> list){
		launchWithFromType(context, publishType, maxSelectCount, list, -1);
	}
	public static void launchWithFromType(Context context, PublishType publishType,int maxSelectCount,ArrayList<String> list,int fromType){
		// The list reference itself is stored, so picks made here land in the caller's list
		// object.
		SelectedPhotos.maxSelectCount = maxSelectCount;
		SelectedPhotos.selectedPaths = list;
		
		Bundle bundle = new Bundle();
		// These keys must match the ones read in handleExtras.
		bundle.putSerializable("type", publishType);
		bundle.putInt("from_type", fromType);
		
		Intent intent = new Intent(context, SelectedPhotoActivity.class);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}
	
	@Override
	protected int getLayoutId() {
		return ChooseResources.layout.selected_photo_activity;
	}
	@Override
	public void handleExtras(Bundle icicle) {
		super.handleExtras(icicle);
		
		Bundle bundle = icicle;
		publishType = (PublishType) bundle.getSerializable("type");
		fromType = bundle.getInt("from_type");
	}
	
	@Override
	protected void onContentReady() {
		super.onContentReady();
		
		titleBar = (AbTitleBar) findView(ChooseResources.id.title_bar);
		photoGrid = (GridView) findView(ChooseResources.id.gv_content);
		previewButton = (TextView) findView(ChooseResources.id.tv_preview); 
		finishButton = (TextView) findView(ChooseResources.id.tv_finish); 
		bottomBar = (RelativeLayout) findView(ChooseResources.id.rl_bottom);
		countText = (TextView) findView(ChooseResources.id.tv_nums);
		// setTitleText returns the title TextView, which gets a down arrow and opens the folder
		// popup when tapped.
		titleDirText = titleBar.setTitleText(ChooseResources.string.all);
		
		Drawable rightDrawable = this.getResources()
				.getDrawable(ChooseResources.drawable.ic_arrow_white_down);
		titleDirText.setCompoundDrawablePadding(10);
		titleDirText.setCompoundDrawablesWithIntrinsicBounds(null, null, rightDrawable, null);
		titleDirText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// show popup
				openDirPopup();
			}
		});
		titleBar.updateTitleBar();
		
		//点击完成按钮，如果已有选择的内容，返回。否则给出提示
		finishButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isSelectionValid()) {//只要已选数据则跳转
					finish();
				}
			}
		});
		
		// Preview is offered only for photos.
		if (PublishType.VIDEO == publishType) {
			previewButton.setVisibility(View.GONE);
		}
		else {
			previewButton.setVisibility(View.VISIBLE);
		}
		
		previewButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isSelectionValid()) {
					SelectedImagePreviewActivity.start(context, SelectedPhotos.selectedPaths);
				}
			}
		});
		// Runs last, because the scan's result path updates countText and the buttons found above.
		initData();
	}
	
	/**
	 * 校验当前选择是否有效
	 */
	private boolean isSelectionValid() {
		// Finish and preview both need at least one pick; otherwise they only show a toast.
		if (CollectionUtil.isNotEmpty(SelectedPhotos.selectedPaths)) {
			return true;
		}
		else {
			ToastUtil.show(ChooseResources.string.error_choose_null);
			return false;
		}
	}
	
	public void initData() {
		imagePicker = new ImagePicker(context);
		// Set here, not in takePhoto, so the shot still reaches it when the activity was recreated
		// while the camera was open. The shot is added and the screen finishes, so onDestroy hands
		// it on. The adapter checks the limit before this is reached.
		imagePicker.setOnPictureChosenListener(new ImagePicker.OnPictureChosenListener() {
			@Override
			public void onChoosePictureResult(String sourcePath) {
				if(FileUtil.fileExists(sourcePath)) {
					Logger.info("onChoosePictureResult %s", sourcePath);
					SelectedPhotos.selectedPaths.add(sourcePath);
					SelectedPhotoActivity.this.finish();
				}
				else {
					ToastUtil.show(ChooseResources.string.error_model_null);
				}
			}
		});
		
		// The stored value comes from getScreenHeight and sets the popup height in showDirPopup.
		screenWidth = DisplayUtil.getScreenHeight();
		loadPhotos(publishType);
	}
	
	//显示照片
	private void showPhotoGrid() {
		// With no media found, the screen shows a toast and closes, so no adapter is built.
		if (!CollectionUtil.isNotEmpty(allPaths)) {
			Toast.makeText(getApplicationContext(), "你穷的连张图/片儿都没有", Toast.LENGTH_SHORT).show();
			this.finish();
			return;
		}
		
		// An empty rootDir with showTakePhotoItem set to true makes the adapter use items as full
		// paths and treat position 0 as the camera tile.
		photoAdapter = new PhotoGridAdapter(getApplicationContext(), allPaths, ChooseResources.layout.grid_item, "", publishType, true);
		photoAdapter.setActionListener(new PhotoGridAdapter.OnPhotoActionListener() {
			@Override
			public void onSelectionChanged() {
				updateSelectionCount();
			}
			@Override
			public void onTakePhotoClick() {
				takePhoto();
			}
		});
		
		photoGrid.setAdapter(photoAdapter);
		updateSelectionCount();
	}
	
	private void showDirPopup() {
		// Height is 70% of screenWidth, e.g. 1920 gives 1344.
		dirPopup = new ImageDirPopup(ViewGroup.LayoutParams.MATCH_PARENT,
				(int) (screenWidth * 0.7), dirs, 
				LayoutInflater.from(getApplicationContext()).inflate(ChooseResources.layout.list_dir, null));
		dirPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				// Restores full window opacity when the popup closes.
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				lp.alpha = 1.0f;
				getWindow().setAttributes(lp);
			}
		});
		dirPopup.setDirSelectedListener(this);
	}
				
	/**
	 * 使用ContentProvider扫描手机中的照片/视频
	 */
	private void loadPhotos(final PublishType publishType) {
		// 扫描SD卡上所有的照片
		if (!Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			// Returns before the dialog and the thread start, so the handler never runs and the
			// grid stays empty.
			Toast.makeText(this, "暂无外部存储", Toast.LENGTH_SHORT).show();
			return;
		}
		//加载对话框
		loadingDialog = ProgressDialog.show(this, null, "正在加载...");
		
		// MediaStore queries and folder listings run off the main thread; results reach the UI
		// only through the handler.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Uri mImageUri;
				Cursor cursor = null;
				String firstImage = null;
				
				ContentResolver mContentResolver = getContentResolver();
				if (PublishType.PHOTO == publishType) {
					mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
					// Only JPEG and PNG rows are returned, newest modified first, so the first
					// path seen in each folder is its newest file.
					cursor = mContentResolver.query(mImageUri, null,
							MediaStore.Images.Media.MIME_TYPE + "=? or "
									+ MediaStore.Images.Media.MIME_TYPE + "=?",
							new String[] { "image/jpeg", "image/png" },
							MediaStore.Images.Media.DATE_MODIFIED + " DESC");
				} 
				else if (PublishType.VIDEO == publishType) {
					mImageUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
					
					// Videos are not filtered by MIME type.
					cursor = mContentResolver.query(mImageUri, null, null, null,
							MediaStore.Video.Media.DATE_MODIFIED + " DESC");
				}
				
				while (cursor.moveToNext()) {
					String path = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA));
					allPaths.add(path);
					if (firstImage == null) {
						firstImage = path;
					}
					
					// Every row goes into allPaths, but only rows with an existing parent folder
					// can create a popup entry.
					File parentFile = new File(path).getParentFile();
					if (parentFile == null || !parentFile.exists() || !parentFile.isDirectory()) {
						continue;
					}
					
					String dirPath = parentFile.getAbsolutePath();
					PhotoInfo imageFloder = null;
					String[] mediaFiles;
					// Each folder yields one entry, built from its first (newest) row; later rows
					// from that folder are skipped.
					if (parentDirs.contains(dirPath)) {
						continue;
					}
					else {
						parentDirs.add(dirPath);
						imageFloder = new PhotoInfo();
						imageFloder.setPath(dirPath);
						// The name field keeps the file path that the popup row loads as the
						// folder's cover.
						imageFloder.setName(path);
						// 初始化imageFloder的图片数量
						Logger.info("getFiles %s", "parentFile " + parentFile);
						if (parentFile != null && parentFile.exists()
								&& parentFile.isDirectory()) {
							// The count comes from listing the folder by extension, not from the
							// query rows. The match is case-sensitive, so a.JPG is not counted.
							mediaFiles = parentFile.list(new FilenameFilter() {
								@Override
								public boolean accept(File dir, String filename) {
									if (PublishType.PHOTO == publishType) {
										if (filename.endsWith(".jpg") || 
												filename.endsWith(".png") || 
												filename.endsWith(".jpeg"))
											return true;
									}
									else if (PublishType.VIDEO == publishType) {
										if (filename.endsWith(".mp4") || 
												filename.endsWith(".3gp") ) 
											return true;
									}
									return false;
								}
							});
							// Folders with no matching files get no popup entry.
							if (mediaFiles == null || mediaFiles.length == 0) {
								Logger.warn(" imgFiles==null or length =0 ; it's impossible");
								continue;
							}
						} 
						else {
							continue;
						}
					}
					
					int mediaCount = mediaFiles.length;
					totalCount += mediaCount;
					Logger.info("getFiles %s", "totalCount " + totalCount);
					
					// setMediaType stores the folder's file count, which the popup row displays.
					imageFloder.setMediaType(mediaCount);
					dirs.add(imageFloder);
				}
				cursor.close();
				// 扫描完成，辅助的HashSet也就可以释放内存了
				parentDirs = null;
				
				if (!CollectionUtil.isNotEmpty(allPaths)) {
					handler.sendEmptyMessage(8738);
					return;
				}
				// Photo mode adds a combined entry first. Its cover is read from allPaths before
				// the camera marker is inserted, so the cover is the newest real photo.
				if (PublishType.PHOTO == SelectedPhotoActivity.this.publishType) {
					PhotoInfo photoIn = new PhotoInfo();
					photoIn.setPath(ResourceUtil.getString(ChooseResources.string.all));
					photoIn.setName(allPaths.get(0));
					allPaths.add(0, "key_take_photo");
					photoIn.setMediaType(allPaths.size());
					dirs.add(0, photoIn);
				}

				handler.sendEmptyMessage(8738);
			}
		}).start();
	}
	
	private void openDirPopup() {
		// The popup exists only after the scan's handler has run, so taps on the title before that
		// do nothing.
		if (dirPopup == null) {
			return;
		}
		dirPopup.setAnimationStyle(ChooseResources.style.anim_popup_dir);
		dirPopup.showAsDropDown(titleBar, 0, 0);
	}
	
	@Override
	public void onDirSelected(PhotoInfo dir) {
		// The combined entry is recognised by its path equalling the localized all string, and it
		// reuses allPaths with the camera tile.
		if (ResourceUtil.getString(ChooseResources.string.all).equals(dir.getPath())) {
			photoAdapter = new PhotoGridAdapter(getApplicationContext(), allPaths, 
					ChooseResources.layout.grid_item, "", publishType, true);
		}
		else {
			File file = new File(dir.getPath());
			// The folder is listed again with the same extension filter, giving bare names that
			// the adapter joins to the folder's absolute path.
			dirFileNames = Arrays.asList(file.list(new FilenameFilter() {
				@Override
				public boolean accept(File dir, String filename) {
					if (PublishType.PHOTO == publishType) {
						if (filename.endsWith(".jpg") || filename.endsWith(".png") || filename.endsWith(".jpeg")) {
							return true;
						}
					} 
					else if (PublishType.VIDEO == publishType) {
						if (filename.endsWith(".mp4") || filename.endsWith(".3gp")) {
							return true;
						}
					}
					return false;
				}
			}));
	
			photoAdapter = new PhotoGridAdapter(getApplicationContext(),
					dirFileNames, ChooseResources.layout.grid_item, file.getAbsolutePath(),publishType,false);
		}
		
		photoAdapter.setActionListener(new PhotoGridAdapter.OnPhotoActionListener() {
			@Override
			public void onSelectionChanged() {
				updateSelectionCount();
			}
			
			@Override
			public void onTakePhotoClick() {
				takePhoto();
			}
		});
		// Picks persist across the swap because they live in SelectedPhotos, not in the adapter.
		photoGrid.setAdapter(photoAdapter);

		dirPopup.dismiss();
		
		String dirFileName = dir.getFileName().replace("/", "");
		titleBar.setTitleText(dirFileName);
	}
	
	private void updateSelectionCount() {
		int count = SelectedPhotos.selectedPaths.size();
		// A count of zero hides the number but keeps its layout space, and both buttons are
		// deselected.
		if (count > 0) {
			countText.setText(String.valueOf(count));
			countText.setVisibility(View.VISIBLE);
			previewButton.setSelected(true);
			finishButton.setSelected(true);
		} else {
			countText.setVisibility(View.INVISIBLE);
			previewButton.setSelected(false);
			finishButton.setSelected(false);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode,  data);
		// Camera results arrive here; without forwarding, the listener set in initData is never
		// called.
		imagePicker.handleActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * The shot comes back through onActivityResult to the listener set in initData.
	 */
	private void takePhoto() {
		imagePicker.openCamera();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Posts the selection with fromType before the shared state is cleared.
		EventBus.getDefault().post(new ImageSelection(SelectedPhotos.selectedPaths, fromType));
		
		//置空
		SelectedPhotos.clearSelected();
	}
}
