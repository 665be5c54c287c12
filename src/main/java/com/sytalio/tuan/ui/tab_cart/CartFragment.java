/*
 * Shows the user's cart as MycartResp groups, each holding a goods_info list, with a checkout bar
 * for the selected total and an edit bar for deleting goods or moving them to favourites.
 * setupViews wires the title bar, select-all box and pull-to-refresh, then calls loadCart, which
 * fetches the cart and rebuilds cartList and a new CartAdapter with everything selected. The
 * adapter reports changes through CartChangeListener, and updateTotalPrice then recomputes the sum
 * and the select-all state. updateTotalPrice calls refreshState, which toggles the empty view and
 * stores the item count and cache in CartHelper. EventBus events and CartHelper.cartChanged
 * trigger reloads; onCreate registers the fragment with EventBus and onDestroy unregisters it.
 */
package com.sytalio.tuan.ui.tab_cart;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gm.b.util.CollectionUtil;
import com.gm.b.util.KeyboardUtil;
import com.gm.b.util.ResourceUtil;
import com.gm.b.util.StringUtil;
import com.gm.lib.base.GMBaseFragment;
import com.gm.lib.model.ResultModel;
import com.gm.lib.prefs.UserPrefs;
import com.gm.lib.request.GMRequestClient;
import com.gm.lib.request.ResponseHandler;
import com.gm.lib.utils.DialogUtils;
import com.gm.lib.utils.LoadingUtils;
import com.gm.lib.utils.ToastUtil;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.gm.login.auth.LoginUtils;
import com.gm.login.event.EmptyEvents;
import com.sytalio.lib.net.ApiCode;
import com.sytalio.tuan.R;
import com.sytalio.tuan.entity.cart.AddCartGoodsModel;
import com.sytalio.tuan.entity.cart.CartGoodsModel;
import com.sytalio.tuan.entity.cart.DelGoodsReq;
import com.sytalio.tuan.entity.cart.MycartReq;
import com.sytalio.tuan.entity.cart.MycartResp;
import com.sytalio.tuan.entity.collect.CollectGoodsReq;
import com.sytalio.tuan.event.ContainerHolder;
import com.sytalio.tuan.event.MineRefreshEvent;
import com.sytalio.tuan.ui.order.PayCenterActivity;
import com.sytalio.tuan.ui.tab_cart.adapter.CartAdapter;
import com.sytalio.tuan.ui.tab_cart.adapter.CartChangeListener;
import com.sytalio.tuan.ui.tab_cart.service.CartHelper;
import com.sytalio.tuan.ui.tab_cart.view.CartEmptyLayout;
import com.sytalio.tuan.utils.MathUtil;
import com.sytalio.tuan.utils.MoneyFormatter;
import com.sytalio.tuan.views.CheckImageView;
import com.sytalio.tuan.views.EmptyView;
import com.sytalio.tuan.views.LoadingView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Iterator;

public class CartFragment extends GMBaseFragment {

	/**
	 * Read from the "key_can_back" argument; it decides whether the title bar and the empty-cart
	 * layout offer a back action.
	 */
	boolean canGoBack;

	PullToRefreshListView listView;

	AbTitleBar titleBar;

	TextView totalPriceText;

	CheckImageView selectAllCheck;

	Button collectButton;

    Button payButton;

    RelativeLayout checkoutBar;

    LinearLayout editBar;

    RelativeLayout contentLayout;
	// 编辑按钮
	TextView editButton;
	CartAdapter adapter;
	private boolean editMode;
	/**
	 * Replaced wholesale by each successful load; the delete path then removes entries from it in
	 * place.
	 */
	private ArrayList<MycartResp> cartList = new ArrayList<MycartResp>();
	final String editLabel = ResourceUtil.getString(R.string.edit);
	final String finishLabel = ResourceUtil.getString(R.string.finish);

	CartEmptyLayout emptyCartView;
	LoadingView stateView;
	EmptyView networkErrorView;

	// 私有变量
	private float totalPrice = 0.0f; // 总价

	/**
	 * Creates CartFragment_ and stores the flag under the same key that handleArguments reads
	 * back.
	 */
	public static CartFragment newInstance(boolean canGoBack) {
		CartFragment fragment = new CartFragment_();
		Bundle bundle = new Bundle();
		bundle.putBoolean("key_can_back", canGoBack);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void handleArguments(Bundle savedInstanceState) {
		super.handleArguments(savedInstanceState);
		this.canGoBack = savedInstanceState.getBoolean("key_can_back");
	}

	/**
	 * Must run after the injected views exist, since it dereferences titleBar, listView and the
	 * bars, and it ends with the first loadCart.
	 */
	void setupViews() {
		titleBar.setTitle(R.string.cart_title);
		if (canGoBack)
			titleBar.showBackButton();
		else
			titleBar.hideBackButton();

		emptyCartView = CartEmptyLayout.create(activity);
		emptyCartView.setIsCanBack(canGoBack);
		networkErrorView = EmptyView.create(activity);
		stateView = LoadingView.create(activity);
		// stateView is the list's empty view; refreshState and showNetError swap its content
		// between the empty-cart layout and the network-error view.
		listView.setEmptyView(stateView);

		editButton = new TextView(activity);
		editButton.setGravity(Gravity.CENTER);
		editButton.setTextColor(ResourceUtil.getColor(R.color.title_bar_button));
		editButton.setText(editLabel);
		editButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// 先判断adapter是否非空
				if (adapter != null) {
					// Entering edit mode clears every selection so a delete starts from nothing
					// picked. Leaving it sends the quantity edits gathered by the adapter through
					// CartHelper.editCartItems and selects everything again for checkout.
					editMode = !editMode;
					if (editMode) {
						if (CollectionUtil.isNotEmpty(cartList)) {
							selectAllCheck.setChecked(false);
							adapter.selectAll(selectAllCheck.isChecked());
							updateTotalPrice();
						}
						showEditBar();
						editButton.setText(finishLabel);
					} else {
						showCheckoutBar();
						if (CollectionUtil.isNotEmpty(cartList)) {
							ArrayList<AddCartGoodsModel> editParamsData = adapter.getAndClearAddCartGoods();
							if (CollectionUtil.isNotEmpty(editParamsData)) {
								CartHelper.editCartItems(activity, editParamsData);
							}
						}
						editButton.setText(editLabel);
						selectAllCheck.setChecked(true);
						adapter.selectAll(selectAllCheck.isChecked());
						updateTotalPrice();
					}
					// Applied after either branch so the adapter's mode always matches editMode.
					adapter.setEditMode(editMode);
					KeyboardUtil.hideKeyboard(activity, editButton);
				}
			}
		});
		titleBar.addRightView(editButton);

		totalPriceText.setText(String.format(ResourceUtil.getString(R.string.price_total),
				MoneyFormatter.formatPrice(totalPrice)));

		// 监听全选按钮状态改变
		selectAllCheck.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The box is toggled by hand in a click listener, and only when the cart has
				// items, so an empty cart never leaves it checked or unchecked by a tap.
				if (CollectionUtil.isNotEmpty(cartList)) {
					selectAllCheck.setChecked(!selectAllCheck.isChecked());
					adapter.selectAll(selectAllCheck.isChecked());
					updateTotalPrice();
				}
			}
		});

		// Pull only from the top: a pull reloads the whole cart and there is no paging.
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		((ListView) listView.getRefreshableView()).setHeaderDividersEnabled(false);
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
				loadCart();
			}
		});

		loadCart();
	}

	/**
	 * Normal mode, where pull-to-refresh is enabled again.
	 */
	private void showCheckoutBar() {
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		checkoutBar.setVisibility(View.VISIBLE);
		editBar.setVisibility(View.GONE);
	}

	/**
	 * Pull-to-refresh is disabled here, so a pull cannot start loadCart, whose onFinish would call
	 * exitEditMode while the user is editing.
	 */
	private void showEditBar() {
		listView.setMode(PullToRefreshBase.Mode.DISABLED);
		checkoutBar.setVisibility(View.GONE);
		editBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Reloads on becoming visible only when CartHelper.cartChanged is set. onFinish of the
		// load clears it again. Before its views exist (a pager shows the tab before attaching
		// it) setupViews does the first load.
		if (isVisibleToUser && CartHelper.cartChanged && listView != null) {
			loadCart();
		}
	}

	/**
	 * 请求购物车列表
	 */
	private void loadCart() {
		// A logged-out user gets an empty cart without any request, and refreshState then shows
		// the empty layout and saves a count of 0.
		boolean isLoggedIn = LoginUtils.isLoggedIn();
		if (!isLoggedIn) {
			listView.onRefreshComplete();
			cartList.clear();
			if (adapter != null)
				adapter.notifyDataSetChanged();
			refreshState();
		} else {
			MycartReq mycartReq = new MycartReq();
			mycartReq.uid = UserPrefs.getInstance().getUid();
			GMRequestClient.getInstance().request(activity, mycartReq, new ResponseHandler<MycartResp[]>() {
				@Override
				public void onResult(MycartResp[] data) {
					KeyboardUtil.hideKeyboard(activity, titleBar);

					showCheckoutBar();
					// Each result builds a new list and a new adapter, so earlier selections and
					// edit state are dropped and everything starts selected.
					cartList = (ArrayList<MycartResp>) CollectionUtil.asList(data);
					adapter = new CartAdapter(activity, cartList);
					adapter.setNormalMode(true);
					adapter.setListener(new CartChangeListener() {
						@Override
						public void onCartChanged() {
							updateTotalPrice();
						}
					});

					listView.setAdapter(adapter);

					// 正常进来默认选中 全选按钮
					selectAllCheck.setChecked(true);
					adapter.selectAll(selectAllCheck.isChecked());
					updateTotalPrice();
				}

				@Override
				public void showResultError(ResultModel resultModel) {
					// CODE_NOT_DATA is treated as an empty cart and clears the list. Any other
					// error code keeps the current list and only refreshes the visible state.
					if (ApiCode.CODE_NOT_DATA == resultModel.code) {
						cartList.clear();
						if (adapter != null)
							adapter.notifyDataSetChanged();
					}

					refreshState();
				}

				@Override
				public void showNetError(ResultModel errorModel) {
					// With goods already on screen the default error handling runs and the list
					// stays put. With nothing loaded the error view replaces the content and the
					// edit button is hidden.
					if (CollectionUtil.isNotEmpty(cartList)) {
						super.showNetError(errorModel);
					} else {
						networkErrorView.showNoNetwork();
						stateView.setContentView(networkErrorView);
						stateView.hideLoading();
						contentLayout.setVisibility(View.GONE);
						editButton.setVisibility(View.GONE);
					}
				}

				@Override
				public void onFinish() {
					// Runs in every outcome handled here: it stops the pull indicator, leaves edit
					// mode and clears cartChanged so setUserVisibleHint does not reload again.
					super.onFinish();
					listView.onRefreshComplete();
					exitEditMode();
					CartHelper.cartChanged = false;
				}
			});
		}
	}

	private void exitEditMode() {
		// Without an adapter no cart has loaded and edit mode was never reachable, so nothing
		// changes.
		if (adapter != null) {
			editMode = false;
			editButton.setText(editLabel);
			adapter.setEditMode(editMode);
			showCheckoutBar();
		}
	}

	public void onEvent(ContainerHolder.EmptyMarker emptyMarkerA) {
		loadCart();
	}

	/**
	 * refreshState runs first so the visibility, saved count and cache match cartList before the
	 * total is shown.
	 */
	private void updateTotalPrice() {
		refreshState();

		totalPrice = 0;
		boolean allSelected = true;
		// Each selected line adds unit_price times quantity passed through MathUtil.round with 2
		// places; for example 12.5 × 2 adds 25.0. Once allSelected turns false it stays false. In
		// edit mode every item counts toward it, while in normal mode only items whose
		// getGoodsStatus() is 0 do. An empty cart leaves the box checked.
		for (MycartResp shopRespModel : cartList) {
			for (CartGoodsModel cartGoodsModel : shopRespModel.goods_info) {
				if (cartGoodsModel.isSelected)
					totalPrice += MathUtil.round(cartGoodsModel.unit_price
							* cartGoodsModel.getQuantity(), 2);// 选中的话 累计合计金额
				if (allSelected) { // 判断下是否全部选中了。
					if (editMode)
						allSelected = cartGoodsModel.isSelected;
					else {
						if (cartGoodsModel.getGoodsStatus() == 0)
							allSelected = cartGoodsModel.isSelected;
					}
				}
			}
		}

		selectAllCheck.setChecked(allSelected);
		totalPriceText.setText(String.format(ResourceUtil.getString(R.string.price_total),
				MoneyFormatter.formatPrice(totalPrice)));
	}

	/**
	 * 刷新购物车的显示和缓存
	 */
	private void refreshState() {
		// num counts goods entries, not quantities: two groups with 3 and 1 entries save 4. An
		// empty list still saves 0 and updates the cache.
		int num = 0;
		if (CollectionUtil.isNotEmpty(cartList)) {
			contentLayout.setVisibility(View.VISIBLE);
			editButton.setVisibility(View.VISIBLE);
			for (MycartResp shopRespModel : cartList) {
				num += shopRespModel.goods_info.size();
			}
		} else {
			stateView.setContentView(emptyCartView);
			stateView.hideLoading();
			contentLayout.setVisibility(View.GONE);
			editButton.setVisibility(View.GONE);
		}

		CartHelper.saveCartCount(num);
		// 更新购物车缓存
		CartHelper.refreshCartCache(cartList);
	}

	/**
	 * 确认删除
	 */
	void confirmDelete() {

		DialogUtils.showConfirmDialog(activity, ResourceUtil.getString(R.string.prompt_del_goods),
				new DialogUtils.ConfirmCallback() {
					@Override
					public void onConfirm() {
						// Returns null and shows a toast when nothing is selected, and
						// deleteCartGoods then does nothing because the id string is blank.
						String cartIds = getSelectedCartIds();
						deleteCartGoods(cartIds);

					}

					@Override
					public void onCancel() {

					}
				});

	}

	/**
	 * Takes comma-separated cart ids. On success it drops the selected goods locally instead of
	 * reloading, then removes any group left with no goods and recomputes the total.
	 */
	void deleteCartGoods(String cartIds) {
		if (!StringUtil.isBlank(cartIds)) {
			LoadingUtils.show(activity);
			DelGoodsReq delGoodsReq = new DelGoodsReq();
			delGoodsReq.cart_ids = cartIds;
			GMRequestClient.getInstance().request(activity, delGoodsReq, new ResponseHandler() {
				@Override
				public void onResult(Object data) {
					onDeleted((ResultModel) data);
				}

				public void onDeleted(ResultModel resultModel) {
					// Iterator.remove is used because removing from goods_info inside a for-each
					// loop would throw ConcurrentModificationException.
					for (MycartResp shopRespModel : cartList) {
						Iterator<CartGoodsModel> iterator = shopRespModel.goods_info.iterator();
						while (iterator.hasNext()) {
							CartGoodsModel cartGoodsModel = iterator.next();
							if (cartGoodsModel.isSelected)
								iterator.remove();
						}
					}
					// Second pass, done after the goods pass, so only groups emptied by this
					// delete, or already empty, are removed.
					Iterator<MycartResp> shopIterator = cartList.iterator();
					while (shopIterator.hasNext()) {
						MycartResp shopRespModel = shopIterator.next();
						if (!CollectionUtil.isNotEmpty(shopRespModel.goods_info)) {
							shopIterator.remove();
						}
					}

					// 重新 刷新adpater
					adapter.notifyDataSetChanged();
					updateTotalPrice();
				}

				@Override
				public void onFinish() {
					super.onFinish();
					LoadingUtils.dismiss();
				}
			});
		}
	}

	/**
	 * Collects the cart_id of each selected item and trims the trailing comma: ids 7 and 9 build
	 * "7,9," and return "7,9". Returns null with a toast when no group or no item is selected.
	 */
	private String getSelectedCartIds() {
		ArrayList<MycartResp> selectedCartList = adapter.getSelectedCartList();

		if (!CollectionUtil.isNotEmpty(selectedCartList)) {
			ToastUtil.show("请选择要删除的商品");
			return null;
		} else {
			String cartIds = "";
			for (MycartResp shopRespModel : selectedCartList) {
				for (CartGoodsModel cartGoodsModel : shopRespModel.goods_info) {
					if (cartGoodsModel.isSelected)
						cartIds += cartGoodsModel.cart_id + ",";
				}

			}
			if (StringUtil.isBlank(cartIds)) {
				ToastUtil.show("请选择要删除的商品");
				return null;
			} else {
				return cartIds.substring(0, cartIds.length() - 1);
			}
		}

	}

	/**
	 * Same joining as getSelectedCartIds, but with goods_id, for the favourites request.
	 */
	private String getSelectedGoodsIds() {
		ArrayList<MycartResp> selectedCartList = adapter.getSelectedCartList();

		if (!CollectionUtil.isNotEmpty(selectedCartList)) {
			ToastUtil.show("请选择要移入收藏的商品");
			return null;
		} else {
			String goodsIds = "";
			for (MycartResp shopRespModel : selectedCartList) {
				for (CartGoodsModel cartGoodsModel : shopRespModel.goods_info) {
					if (cartGoodsModel.isSelected)
						goodsIds += cartGoodsModel.goods_id + ",";
				}

			}
			if (StringUtil.isBlank(goodsIds)) {
				ToastUtil.show("请选择要移入收藏的商品");
				return null;
			} else {
				return goodsIds.substring(0, goodsIds.length() - 1);
			}
		}

	}

	void moveToCollect() {

		DialogUtils.showConfirmDialog(activity,
				ResourceUtil.getString(R.string.prompt_move_goods_2_collect), new DialogUtils.ConfirmCallback() {

					@Override
					public void onConfirm() {
						// Goods ids are checked first so an empty selection stops before anything
						// is deleted. The delete and the collect request are then sent
						// independently, and neither waits for the other's result.
						String goodIds = getSelectedGoodsIds();
						if (!StringUtil.isBlank(goodIds)) {
							String cartIds = getSelectedCartIds();
							deleteCartGoods(cartIds);
							CollectGoodsReq collectGoodsReq = new CollectGoodsReq();
							// type 0 is sent as given with the joined goods ids.
							collectGoodsReq.type = 0;
							collectGoodsReq.good_ids = goodIds;
							GMRequestClient.getInstance().request(activity, collectGoodsReq,
									new ResponseHandler() {
										@Override
										public void onResult(Object data) {
											onCollectSuccess((ResultModel) data);
										}

										public void onCollectSuccess(ResultModel resultModel) {
											ToastUtil.show("收藏成功");
										}

										@Override
										public void onFinish() {
											super.onFinish();
											LoadingUtils.dismiss();
										}
									});
						}
					}

					@Override
					public void onCancel() {
					}
				});
	}

	void checkout() {
		// adapter is null until the first successful load, so checkout before then shows an error
		// instead of continuing.
		if (adapter == null) {
			ToastUtil.show(R.string.error_cart_adapter_null);
			return;
		}
		ArrayList<MycartResp> selectedCartList = adapter.getSelectedCartList();
		if (CollectionUtil.isNotEmpty(selectedCartList)) {
			// Every goods entry in each returned group is checked against stock. The first one
			// whose quantity exceeds it shows its name in a toast and stops checkout before
			// PayCenterActivity opens.
			for (MycartResp shopRespModel : selectedCartList) {
				for (CartGoodsModel cartGoodsModel : shopRespModel.goods_info) {
					if (cartGoodsModel.getQuantity() > cartGoodsModel.stock) {
						ToastUtil.show(cartGoodsModel.goods_name + " "
								+ ResourceUtil.getString(R.string.cart_edit_error));
						return;
					}
				}
			}

			PayCenterActivity.start(activity, selectedCartList);
		} else {
			ToastUtil.show(R.string.error_cart_no_selected);
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registration here and unregistration in onDestroy keep the onEvent reloads limited to
		// the fragment's lifetime.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

    public void onEvent(EmptyEvents.EmptyEventA emptyEventA) {
		loadCart();
    }

	public void onEvent(MineRefreshEvent mineRefreshEvent) {
		// Only type 1 reloads the cart; other MineRefreshEvent types are ignored.
		if (1 == mineRefreshEvent.type) {
			loadCart();
		}
	}

	public void onEvent(EmptyEvents.EmptyEventB emptyEventB) {
		loadCart();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Hides any keyboard left open by the adapter's quantity editing when the fragment leaves
		// the foreground.
		KeyboardUtil.hideKeyboard(activity, titleBar);
	}
}
