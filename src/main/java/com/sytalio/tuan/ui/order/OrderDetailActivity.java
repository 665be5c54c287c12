/*
 * Loads one order by id and shows it in a ListView: a status header, the goods rows through the
 * cart adapter, and a footer with memo, amounts and pay label. Action buttons are shown according
 * to the order status. loadOrderDetail is the single refresh path. initView calls it, as do
 * receipt confirmation, refund, cancel and every TextTagHolder.TextItem event. It replaces
 * orderDetail, which the reason dialog, submitReason, refund, openNextPage and openExpress read,
 * so those assume a load has already succeeded. State-changing actions post MineRefreshEvent so
 * that list screens can update themselves.
 */
package com.sytalio.tuan.ui.order;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.gm.b.util.ActivityNavigator;
import com.gm.b.util.ParseUtil;
import com.gm.b.util.ResourceUtil;
import com.gm.b.util.StringUtil;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.model.ResultModel;
import com.gm.lib.request.GMRequestClient;
import com.gm.lib.request.ResponseHandler;
import com.gm.lib.utils.DialogUtils;
import com.gm.lib.utils.LoadingUtils;
import com.gm.lib.utils.ToastUtil;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.tuan.R;
import com.sytalio.tuan.event.MineRefreshEvent;
import com.sytalio.tuan.event.TextTagHolder;
import com.sytalio.tuan.entity.brandstreet.BrandstreetResp;
import com.sytalio.tuan.entity.cart.CartGoodsModel;
import com.sytalio.tuan.entity.cart.CartSkuModel;
import com.sytalio.tuan.entity.cart.MycartResp;
import com.sytalio.tuan.entity.order.CancelOrderReq;
import com.sytalio.tuan.entity.order.GoodsInOrder;
import com.sytalio.tuan.entity.order.OrderDetailReq;
import com.sytalio.tuan.entity.order.OrderDetailResp;
import com.sytalio.tuan.entity.order.ReceiptReq;
import com.sytalio.tuan.entity.order.RefundReq;
import com.sytalio.tuan.ui.comment.CommentListActivity;
import com.sytalio.tuan.ui.express.ExpressActivity;
import com.sytalio.tuan.ui.order.views.OrderDetailStatusView;
import com.sytalio.tuan.ui.order.views.OrderFooterView;
import com.sytalio.tuan.ui.tab_cart.adapter.CartAdapter;
import com.sytalio.tuan.utils.CallServiceUtils;
import com.sytalio.tuan.utils.MoneyFormatter;
import com.sytalio.tuan.views.CancelOrderReasonDialog;
import com.sytalio.tuan.views.LoadingPopup;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;

public class OrderDetailActivity extends GMBaseActivity {
	private String orderId;

	AbTitleBar titleBar;

	OrderDetailStatusView headerView;

	ListView listView;
	OrderFooterView footerView;

	CartAdapter adapter;
	LoadingPopup loader;
	/**
	 * Null until the first successful loadOrderDetail; methods that read status or price from it
	 * depend on that load having finished.
	 */
	OrderDetailResp orderDetail;
	/**
	 * Refilled in place on each load rather than reassigned, so the list handed to the adapter in
	 * initView is the one that changes; after a load it holds exactly one cart entry.
	 */
	private ArrayList<MycartResp> cartList = new ArrayList<>();

	Button cancelButton;

	Button refundButton;

	Button commentButton;

	Button expressButton;

	Button confirmButton;

	public static void start(Context context, String orderId) {
		Bundle bundle = new Bundle();
		bundle.putString("key_order_id", orderId);
		ActivityNavigator.startWithExtras(context, OrderDetailActivity_.class, bundle);
	}

	@Override
	public void handleExtras(Bundle bundle) {
		super.handleExtras(bundle);
		orderId = bundle.getString("key_order_id");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registration here is paired with unregister in onDestroy so this activity receives
		// TextItem events only while it exists.
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * The item's content is ignored; any TextItem event simply reloads this order.
	 */
	public void onEvent(TextTagHolder.TextItem item) {
		loadOrderDetail();
	}

	void initView() {
		loader = new LoadingPopup(context);
		// The popup covers the screen until loadOrderDetail succeeds and dismisses it, or an error
		// handler swaps in an error view.
		loader.showPopup(titleBar);

		titleBar.setBackgroundResource(R.drawable.shape_titlebar_bg);
		titleBar.setTitleText(R.string.order_detail);
		titleBar.setDefaultStyle();

		headerView = OrderDetailStatusView.create(context);
		footerView = OrderFooterView.create(context);
		// Header and footer are added before setAdapter, because older Android versions reject
		// addHeaderView once an adapter is set.
		listView.addHeaderView(headerView);
		listView.addFooterView(footerView);

		adapter = new CartAdapter(context, cartList);
		adapter.setNormalMode(false);
		listView.setAdapter(adapter);

		loadOrderDetail();
	}

	/**
	 * All five buttons are hidden first so each status starts from the same state. For example,
	 * status 3 leaves refund, express and confirm visible with the money_real label. Status 1,
	 * status 6 and any unlisted status, such as 4, switch the label to money_should.
	 */
	private void updateButtons(int status) {
		cancelButton.setVisibility(View.GONE);
		refundButton.setVisibility(View.GONE);
		commentButton.setVisibility(View.GONE);
		expressButton.setVisibility(View.GONE);
		confirmButton.setVisibility(View.GONE);

		String payStatus = ResourceUtil.getString(R.string.money_real);
		switch (status) {
			case 1:
				//待支付
				cancelButton.setVisibility(View.VISIBLE);
				refundButton.setVisibility(View.VISIBLE);
				commentButton.setVisibility(View.VISIBLE);
				payStatus = ResourceUtil.getString(R.string.money_should);
				break;
			case 2:
				//待发货
				refundButton.setVisibility(View.VISIBLE);
				break;
			case 3:
				//待收货
				refundButton.setVisibility(View.VISIBLE);
				expressButton.setVisibility(View.VISIBLE);
				confirmButton.setVisibility(View.VISIBLE);
				break;
			case 5:
				//待评论
				refundButton.setVisibility(View.VISIBLE);
				commentButton.setVisibility(View.VISIBLE);
				// The comment button's text is set only in this case; under status 1 the button is
				// shown with whatever text it already has.
				commentButton.setText(ResourceUtil.getString(R.string.comment));
				break;
			case 6:
				payStatus = ResourceUtil.getString(R.string.money_should);
				refundButton.setVisibility(View.VISIBLE);
				break;
			default:
				payStatus = ResourceUtil.getString(R.string.money_should);
				refundButton.setVisibility(View.VISIBLE);
				break;
		}
		footerView.setPayStatus(payStatus);
	}

	/**
	 * Asks for confirmation, then sends a ReceiptReq. onFinish dismisses the loading indicator
	 * whether the request succeeds or fails. On success a RECEIVED event is posted, which makes
	 * OrderListFragment refresh its list, and then this order is reloaded.
	 */
	void confirmButton() {
		DialogUtils.showConfirmDialog(context, ResourceUtil.getString(R.string.confirm_goods_prompt), new DialogUtils.ConfirmCallback() {
			@Override
			public void onConfirm() {
				LoadingUtils.show(context);
				ReceiptReq req = new ReceiptReq();
				req.id = orderId;
				req.httpData(context, new ResponseHandler() {

					@Override
					public void onResult(Object o) {
						handleSuccess((ResultModel) o);
					}

					public void handleSuccess(ResultModel model) {
						EventBus.getDefault().post(new MineRefreshEvent(MineRefreshEvent.RECEIVED, orderId));
						loadOrderDetail();
					}

					@Override
					public void onFinish() {
						super.onFinish();
						LoadingUtils.dismiss();
					}
				});
			}

			@Override
			public void onCancel() {

			}
		});


	}

	/**
	 * The reason list depends on the status: refund reasons for 2, cancel reasons for 1, and an
	 * empty list for any other status. The dialog title is prompt_cancel_order in every case, and
	 * blank selections are dropped before submitReason.
	 */
	void showReasonDialog() {
		ArrayList<String> list = new ArrayList<>();
		switch (orderDetail.status) {
			case 2:
				list.add(ResourceUtil.getString(R.string.refund_order_reason1));
				list.add(ResourceUtil.getString(R.string.refund_order_reason2));
				list.add(ResourceUtil.getString(R.string.refund_order_reason3));
				break;
			case 1:
				list.add(ResourceUtil.getString(R.string.cancel_order_reason1));
				list.add(ResourceUtil.getString(R.string.cancel_order_reason2));
				list.add(ResourceUtil.getString(R.string.cancel_order_reason3));
				break;
			default:
				break;
		}

		CancelOrderReasonDialog dialog = new CancelOrderReasonDialog.CancleReasonDialogBuilder(this)
				.setTitle(R.string.prompt_cancel_order).setData(list)
				.setSelectItem(0)
				.build();
		dialog.show();
		dialog.setListener(new CancelOrderReasonDialog.OnReasonSelectedListener() {
			@Override
			public void onReasonSelected(String reason) {
				if (!StringUtil.isBlank(reason)) {
					submitReason(reason);
				}
			}
		});
	}

	private void submitReason(String reason) {
		switch (orderDetail.status) {
			case 2:
				// Refund reasons are sent as codes matched on the displayed text: reason1 gives
				// "1", reason2 gives "6", and anything else, including reason3, gives "8". These
				// strings must stay the same resources that showReasonDialog lists.
				refund(reason.equals(ResourceUtil.getString(R.string.refund_order_reason1))
						? "1" : reason.equals(ResourceUtil.getString(R.string.refund_order_reason2))
						? "6" : "8");
				break;
			case 1:
				// A cancel sends the chosen reason text itself rather than a code.
				cancel(reason);
				break;
			default:
				break;
		}
	}

	private void refund(String reason) {
		RefundReq req = new RefundReq();
		req.order_id = orderId;
		req.reason = reason;
		// The refund amount is the order's show price passed through MoneyFormatter, so
		// orderDetail must already be loaded.
		req.price = MoneyFormatter.formatPrice(orderDetail.getShowPrice());
		GMRequestClient.getInstance().request(context, req, new ResponseHandler() {
			@Override
			public void onResult(Object o) {
				handleSuccess((ResultModel) o);
			}

			public void handleSuccess(ResultModel model) {
				ToastUtil.show(R.string.order_refund_success);
				// ORDER_STATUS_CHANGED makes OrderListFragment mark this order as status 6 locally
				// without reloading.
				EventBus.getDefault().post(new MineRefreshEvent(MineRefreshEvent.ORDER_STATUS_CHANGED, orderId));
				loadOrderDetail();
			}
		});
	}

	private void cancel(String reason) {
		CancelOrderReq req = new CancelOrderReq();
		req.id = orderId;
		req.reason = reason;
		GMRequestClient.getInstance().request(context, req, new ResponseHandler() {
			@Override
			public void onResult(Object o) {
				handleSuccess((ResultModel) o);
			}

			public void handleSuccess(ResultModel model) {
				ToastUtil.show(R.string.order_cancel_success);
				// Same event as a refund, so the list applies the same local status change after a
				// cancel.
				EventBus.getDefault().post(new MineRefreshEvent(MineRefreshEvent.ORDER_STATUS_CHANGED, orderId));
				loadOrderDetail();
			}
		});
	}

	void callService() {
		CallServiceUtils.confirmCallService(context);
	}

	void openNextPage() {
		int status = orderDetail.status;
		// Status 1 opens the payment screen through the two-argument start, so source is 0 there.
		// Status 5 opens comments, and any other status does nothing.
		if (1 == status)
			OrderSubmitSuccessActivity.start(context, orderId);
		else if (5 == status)
			CommentListActivity.start(context, orderId);
	}

	void openExpress() {
		// The express list comes from the header view, which setData filled during the last load.
		ExpressActivity.start(context, orderDetail, headerView.getExpressList());
	}

	private void loadOrderDetail() {
		OrderDetailReq req = new OrderDetailReq();
		req.id = orderId;
		GMRequestClient.getInstance().request(context, req, new ResponseHandler<OrderDetailResp>() {
			@Override
			public void onResult(OrderDetailResp orderDetail) {
				// The parameter shadows the field, so the qualified name is needed to store the
				// response.
				OrderDetailActivity.this.orderDetail = orderDetail;

				updateButtons(orderDetail.status);

				cartList.clear();
				headerView.setData(orderDetail);
				footerView.setComments(orderDetail.memo);
				footerView.setAmounts(orderDetail.total_price, orderDetail.ship_price, orderDetail.bonus_price);

				// The order is reshaped into one cart with one shop so that CartAdapter can render
				// it. shop_id is kept as a string for cp_id and parsed to an int for the brand id.
				MycartResp cart = new MycartResp();
				cart.cp_id = orderDetail.shop_id;

				BrandstreetResp brand = new BrandstreetResp();
				brand.id = ParseUtil.toInt(orderDetail.shop_id);
				brand.name = orderDetail.shop_name;
				brand.image = orderDetail.shop_logo;
				cart.brands = brand;
				cart.goods_info = new ArrayList<>();
				for (GoodsInOrder goods : orderDetail.goods_info) {
					CartGoodsModel goodsModel = new CartGoodsModel();
					goodsModel.goods_id = goods.goods_id;
					goodsModel.goods_name = goods.goods_name;
					goodsModel.image = goods.goods_image;
					goodsModel.unit_price = goods.goods_price;
					goodsModel.setQuantity(goods.quantity);

					CartSkuModel skuModel = new CartSkuModel();
					// The goods tag is shown in the position of the SKU name.
					skuModel.name = goods.goods_tag;
					goodsModel.skuproperty = skuModel;

					cart.goods_info.add(goodsModel);
				}

				cartList.add(cart);
				adapter.notifyDataSetChanged();
				// The loading popup is dismissed only on success; the error handlers below replace
				// it with an error view instead.
				loader.dismissPopup();
			}

			@Override
			public void showNetError(ResultModel model) {
				super.showNetError(model);
				// A network error keeps the base handling and then shows the no-network view. A
				// result error skips the base handling and shows the default view.
				loader.getNoNetworkView();
			}

			@Override
			public void showResultError(ResultModel model) {
				loader.getDefaultNoNetworkView();
			}
		});
	}
}
