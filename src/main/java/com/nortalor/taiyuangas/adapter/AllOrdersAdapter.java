/*
 * Shows a user's transactions as list rows, each with a business icon, description, trimmed time,
 * two-decimal amount and a status label and colour picked from the transaction status. Binding a
 * row also recounts finished (status 1, 2 or 5) and unfinished rows into the shared GoldUtils
 * counters. A long press asks for confirmation, then posts a close request for deletable orders.
 * On success the row collapses, and the empty-page check runs against those counters. Only then is
 * the row removed from the list and the adapter notified. The adapter registers itself as the
 * list's scroll listener to track the visible range.
 */
package com.nortalor.taiyuangas.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.nortalor.taiyuangas.App;
import com.nortalor.taiyuangas.R;
import com.nortalor.taiyuangas.activity.OrderDetailsActivity;
import com.nortalor.taiyuangas.enums.BizTypeEnum;
import com.nortalor.taiyuangas.pojo.UserTransactionDetailsPojo;
import com.nortalor.taiyuangas.utils.GoldUtils;
import com.nortalor.taiyuangas.utils.http.HttpUtil;
import com.nortalor.taiyuangas.utils.view.DialogUtils;
import com.nortalor.taiyuangas.utils.view.ListViewUtils;
import com.nortalor.taiyuangas.view.CircleHeaderImageView;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AllOrdersAdapter extends BaseAdapter implements AbsListView.OnScrollListener {

	private LayoutInflater inflater;
	private List<UserTransactionDetailsPojo> userTransactionDetailsList;
	private Context context;
	private ListView mListView;
	private DialogUtils dialogUtil;
	private Animation pushRightIn;
	/**
	 * First visible position and the position just past the last visible one, updated by onScroll.
	 */
	private int mStart, mEnd;
	private LinearLayout emptyLayout;
	private AnimationDrawable animationDrawable;
	/**
	 * When true, freshly inflated rows get the push-right-in animation; recycled rows do not.
	 */
	private boolean isFirstResetData; // 是否第一次加载数据
	private GoldUtils goldUtils;

	// 判断订单状态 false表示处于处理中状态,进行中订单，以进行中进行 true表示处于完结状态，以完结进行 默认进行中
	private boolean isFinishOrder = false;
	/**
	 * Captured in deleteCell before the collapse starts, while the index still points at the row
	 * being removed; tellIfShowEmptyAndFinishLayout reads it afterwards.
	 */
	private boolean isDeletedFinishOrder = false; // 被删除订单是否为完结状态
	private int completeOrders = 0; // 全部订单状态为已完成或者已退款的订单
	private int incompleteOrders = 0; // 全部订单状态为处理中的订单
	static final int ANIMATION_DURATION = 200;

	public AllOrdersAdapter(Context context, List<UserTransactionDetailsPojo> userTransactionDetailsList, ListView mListView, LinearLayout emptyLayout, AnimationDrawable animationDrawable, boolean isFirstResetData) {
		this.context = context;
		this.mListView = mListView;
		this.emptyLayout = emptyLayout;
		this.userTransactionDetailsList = userTransactionDetailsList;
		this.animationDrawable = animationDrawable;
		this.isFirstResetData = isFirstResetData;
		inflater = LayoutInflater.from(this.context);
		dialogUtil = new DialogUtils();
		goldUtils = GoldUtils.getInstance();
		// Replaces any scroll listener already set on the list view.
		mListView.setOnScrollListener(this);
		pushRightIn = AnimationUtils.loadAnimation(context, R.anim.push_right_in);
	}

	private class OrderViewHolder {
		public RelativeLayout orderItemLayout;
		public TextView stateTitle;
		public CircleHeaderImageView businessIcon;
		public TextView nameText;
		public TextView timeText;
		public TextView moneyText;
		public TextView stateText;
		public boolean needsRebind;
	}

	/**
	 * 删除操作
	 * 
	 * @param transactionBatchNum
	 * @param view
	 * @param position
	 */
	public void deleteOrder(String transactionBatchNum, final View view, final int position) {
		// The close request carries only the transaction batch number. The caller shows the
		// progress dialog, and both callbacks here dismiss it.
		Map<String, String> map = new HashMap<String, String>();
		map.put("transactionBatchNum", transactionBatchNum);
		HttpUtil.post("transaction/close", map, new HttpUtil.JsonCallback() {

			@Override
			public void onResponse(JSONObject response) {
				dialogUtil.dismissProgressDialog();
				dealWithdeleteOrder(response, view, position);
			}

			@Override
			public void onException(Exception e) {
				dialogUtil.dismissProgressDialog();
				dialogUtil.showErrorToast((Activity) context);
			}
		});
	}

	/**
	 * 处理请求返回数据
	 * 
	 * @param response
	 */
	private void dealWithdeleteOrder(JSONObject response, final View v, final int position) {
		// Only a responseCode equal to "100000" counts as success. A missing code becomes an empty
		// string, so it falls into the error branch.
		if ("100000".equals(response.get("responseCode") == null ? "" : response.get("responseCode").toString())) {
			deleteCell(v, position); // 在删除订单成功后才移除本地数据
		} else {
			// Falls back to the common_error string resource when the server sends no message.
			String message = response.get("message") == null ? App.getInstance().getString(R.string.common_error) : response.get("message").toString();
			dialogUtil.showSingleDialog(context, "", message, "确认", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
		}
	}

	// 删除item
	private void deleteCell(final View v, final int index) {

		Animation.AnimationListener al = new Animation.AnimationListener() {
			@Override
			public void onAnimationEnd(Animation animation) {
				// Removal happens only after the collapse finishes, so the row animates away
				// before the data and the list change.
				userTransactionDetailsList.remove(index);
				// 虽然处于collapsed状态, 但是此类为ViewHolder 到下一个cell 得有个rebinding的过程
				OrderViewHolder vh = (OrderViewHolder) v.getTag();
				// The collapsed view is left at a shrunken height and GONE, so flagging its holder
				// makes getView inflate a fresh row rather than reuse it.
				vh.needsRebind = true;
				notifyDataSetChanged(); // 将数据和UI重新绑定
				// Recomputes the list view's height from its children, since the list may be sized
				// to its content.
				ListViewUtils.setListViewHeightBasedOnChildren(mListView);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationStart(Animation animation) {
			}
		};

		// The status is read before collapse because onAnimationEnd later removes this index from
		// the list.
		isDeletedFinishOrder = isFinishedStatus(getOrdersState(index));
		collapse(v, al);
	}

	public int getOrdersState(int position) {
		return userTransactionDetailsList.get(position).getTransactionStatus();
	}

	private boolean isFinishedStatus(int status) {
		// Statuses 1, 2 and 5 are finished; 0, 3, 4 and any other value count as in progress.
		return status == 1 || status == 2 || status == 5;
	}

	/**
	 * Walks the whole list, so every row bind costs time proportional to the list size.
	 */
	private int countOrders(boolean finished) {
		int count = 0;
		for (UserTransactionDetailsPojo pojo : userTransactionDetailsList) {
			if (isFinishedStatus(pojo.getTransactionStatus()) == finished) {
				count++;
			}
		}
		return count;
	}

	private void collapse(final View v, Animation.AnimationListener al) {

		// Uses the height from the last measure pass as the starting point for shrinking.
		final int initialHeight = v.getMeasuredHeight();

		Animation anim = new Animation() {
			@Override
			protected void applyTransformation(float interpolatedTime, Transformation t) {
				// On the final frame the view is hidden and the empty-page check runs. That check
				// uses the GoldUtils counters, not the list, which has not been shortened yet.
				if (interpolatedTime == 1) {

					v.setVisibility(View.GONE);

					tellIfShowEmptyAndFinishLayout();

				} else {
					// Height shrinks linearly with interpolated time. For example, initialHeight
					// 120 at time 0.5 gives 120 - 60 = 60.
					v.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
					v.requestLayout();
				}
			}

			@Override
			public boolean willChangeBounds() {
				// Returning true tells the framework each frame changes the view's bounds, so
				// layout is redone during the animation.
				return true;
			}
		};
		if (al != null) {
			anim.setAnimationListener(al);
		}
		anim.setDuration(ANIMATION_DURATION);
		v.startAnimation(anim);
	}

	/**
	 * 初始化ViewHolder
	 */
	private void setViewHolder(View v) {
		OrderViewHolder holder = new OrderViewHolder();
		holder.orderItemLayout = (RelativeLayout) v.findViewById(R.id.orderItem);
		holder.stateTitle = (TextView) v.findViewById(R.id.titleStateTxt);
		holder.businessIcon = (CircleHeaderImageView) v.findViewById(R.id.businessPic);
		holder.nameText = (TextView) v.findViewById(R.id.nameText);
		holder.timeText = (TextView) v.findViewById(R.id.timeText);
		holder.moneyText = (TextView) v.findViewById(R.id.moneyText);
		holder.stateText = (TextView) v.findViewById(R.id.stateText);
		holder.needsRebind = false;
		v.setTag(holder);
	}

	/**
	 * 判断是否显示缺省页
	 */
	private void tellIfShowEmptyAndFinishLayout() {
		// isDeletedFinishOrder holds the status of the deleted row.
		if (isDeletedFinishOrder) {
			// A counter is written here only when it drops to zero or below. Otherwise the value
			// set by getView's countOrders is kept. For example, with 1 complete and 0 incomplete,
			// deleting a finished row sets complete to 0 and shows the empty page. With 3
			// complete, the branch is skipped and the code falls through to hide the empty page.
			if (goldUtils.getCompleteOrders() - 1 <= 0) { // 如果已完成订单个数为0
				goldUtils.setCompleteOrders(goldUtils.getCompleteOrders() - 1);
				if (goldUtils.getIncompleteOrders() <= 0) // 进行中订单也为0，缺省页显示
				{
					emptyLayout.setVisibility(View.VISIBLE);
					animationDrawable.start();
					return;
				}
			}
		} else { // 进行中订单
			// More than one unfinished order before this deletion means at least one remains, so
			// the empty page is hidden without touching the counter.
			if (goldUtils.getIncompleteOrders() - 1 > 0) {
				emptyLayout.setVisibility(View.GONE);
				animationDrawable.stop();
				goldUtils.getCompleteOrders();
				return;
			}

			// Otherwise the last unfinished order is gone. The empty page shows only if no
			// finished orders are counted either.
			goldUtils.setIncompleteOrders(goldUtils.getIncompleteOrders() - 1);
			if (goldUtils.getCompleteOrders() <= 0) {
				emptyLayout.setVisibility(View.VISIBLE);
				animationDrawable.start();
				return;
			}
		}
		// Reached when orders of some kind remain; the empty page is hidden and its animation
		// stopped.
		emptyLayout.setVisibility(View.GONE);
		animationDrawable.stop();

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Only records the visible range; onScrollStateChanged does nothing.
		mStart = firstVisibleItem;
		mEnd = firstVisibleItem + visibleItemCount;
	}

	@Override
	public int getCount() {
		return userTransactionDetailsList.size();
	}

	@Override
	public Object getItem(int position) {
		return userTransactionDetailsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int thisPosition, View convertView, ViewGroup parent) {
		final UserTransactionDetailsPojo userTransactionDetailsPojo = userTransactionDetailsList.get(thisPosition);
		OrderViewHolder vh = null;
		final View thisView;
		// A new row gets a fresh holder. A recycled row is reused unless deleteCell flagged it, in
		// which case it is inflated again.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_all_orders, parent, false);
			setViewHolder(convertView); // 设置缓存视图
			if (isFirstResetData)
				convertView.setAnimation(pushRightIn); // 注意,此动画只有listview刚开始获取数据时运行
		} else {
			vh = (OrderViewHolder) convertView.getTag();
			if (vh.needsRebind) {
				convertView = inflater.inflate(R.layout.item_all_orders, parent, false);
				setViewHolder(convertView); // 设置缓存视图
			}
		}
		vh = (OrderViewHolder) convertView.getTag();
		BizTypeEnum bte = BizTypeEnum.ofBizCode(userTransactionDetailsPojo.getBusinessCode());
		// Every business type, including unknown ones hitting default, ends up with an intent for
		// OrderDetailsActivity. The cases differ only in the icon they set.
		Intent intent = new Intent(context, OrderDetailsActivity.class);
		switch (bte) {
		case WATER:
			vh.businessIcon.setImageResource(R.mipmap.water_icon);
			intent = new Intent(context, OrderDetailsActivity.class);
			break;
		case ELECTRICITY:
			vh.businessIcon.setImageResource(R.mipmap.electric_icon);
			intent = new Intent(context, OrderDetailsActivity.class);
			break;
		case IOT:
			vh.businessIcon.setImageResource(R.mipmap.things_icon);
			intent = new Intent(context, OrderDetailsActivity.class);
			break;
		case TELEPHONE:
			vh.businessIcon.setImageResource(R.mipmap.phone_icon);
			intent = new Intent(context, OrderDetailsActivity.class);
			break;
		case IC:
			vh.businessIcon.setImageResource(R.mipmap.ic_icon);
			intent = new Intent(context, OrderDetailsActivity.class);
			break;
		case ESLINKIC_MEC:
			vh.businessIcon.setImageResource(R.mipmap.mechanical_meter);
			intent = new Intent(context, OrderDetailsActivity.class);
			break;
		case ESLINKIC_IC:
			vh.businessIcon.setImageResource(R.mipmap.ic_icon);
			intent = new Intent(context, OrderDetailsActivity.class);
			break;
		case ESLINK_CODE:
			vh.businessIcon.setImageResource(R.mipmap.code_meter_icon);
			intent = new Intent(context, OrderDetailsActivity.class);
			break;
		case ESLINK_IOT:
			vh.businessIcon.setImageResource(R.mipmap.things_icon);
			intent = new Intent(context, OrderDetailsActivity.class);
			break;
		default:
			break;
		}
		vh.nameText.setText(userTransactionDetailsPojo.getTransactionDescribe());
		vh.timeText.setText(fixTime(userTransactionDetailsPojo.getLastModifyTime()));
		// Rounded half-up to two places, so an amount of 12.345 displays as 12.35.
		BigDecimal bigDecimal = new BigDecimal(userTransactionDetailsPojo.getAmount());
		vh.moneyText.setText(bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).toString());

		boolean isHaveValue = false; // 记录是否设置过stateText
		// A non-empty status description from the server always wins over the built-in labels. The
		// switch below then only sets colour, deletability and counters.
		if (!TextUtils.isEmpty(userTransactionDetailsPojo.getStatusDescript())) { // 如果订单状态描述
																					// 有值的话，不管订单状态是哪一种，都以此描述为准即可
			vh.stateText.setText(userTransactionDetailsPojo.getStatusDescript());
			isHaveValue = true;
		}

		// 根据交易状态，显示交易名称
		switch (userTransactionDetailsPojo.getTransactionStatus()) {
		case 0:
			userTransactionDetailsPojo.setIsAllowDelete(true);
			if (!isHaveValue) {
				vh.stateText.setText("待付款");
			}
			vh.stateText.setTextColor(ContextCompat.getColor(context, R.color.theme_green_50));
			isFinishOrder = false; // 订单为进行中状态
			// Each counter is set to the number of rows with that status.
			goldUtils.setIncompleteOrders(countOrders(false));
			break;
		case 1:
			userTransactionDetailsPojo.setIsAllowDelete(true);
			if (!isHaveValue) {
				vh.stateText.setText("充值成功");
			}
			vh.stateText.setTextColor(ContextCompat.getColor(context, R.color.gray300));
			isFinishOrder = true; // 订单为完结状态
			goldUtils.setCompleteOrders(countOrders(true));
			break;
		case 2:
			userTransactionDetailsPojo.setIsAllowDelete(true);
			if (!isHaveValue) {
				vh.stateText.setText("交易取消");
			}
			vh.stateText.setTextColor(ContextCompat.getColor(context, R.color.gray300));
			isFinishOrder = true; // 订单为完结状态
			goldUtils.setCompleteOrders(countOrders(true));
			break;
		case 3:
			userTransactionDetailsPojo.setIsAllowDelete(false);
			// Status 3 is labelled differently for IC cards than for other types. Both branches
			// end with the same colour, flag and counter update, whether or not a description was
			// present.
			if (bte == BizTypeEnum.IC) {
				if (!isHaveValue) {
					vh.stateText.setText("待写卡");
				} else {
					vh.stateText.setTextColor(ContextCompat.getColor(context, R.color.theme_green_50));
					isFinishOrder = false; // 订单为进行中状态
					goldUtils.setIncompleteOrders(countOrders(false));
					break;
				}
			} else {
				if (!isHaveValue) {
					vh.stateText.setText("充值中");
				} else {
					vh.stateText.setTextColor(ContextCompat.getColor(context, R.color.theme_green_50));
					isFinishOrder = false; // 订单为进行中状态
					goldUtils.setIncompleteOrders(countOrders(false));
					break;
				}
			}
			vh.stateText.setTextColor(ContextCompat.getColor(context, R.color.theme_green_50));
			isFinishOrder = false; // 订单为进行中状态
			goldUtils.setIncompleteOrders(countOrders(false));
			break;
		case 4:
			userTransactionDetailsPojo.setIsAllowDelete(false);
			if (!isHaveValue) {
				vh.stateText.setText("退款中");
			}
			vh.stateText.setTextColor(ContextCompat.getColor(context, R.color.theme_green_50));
			isFinishOrder = false; // 订单为进行中状态
			goldUtils.setIncompleteOrders(countOrders(false));
			break;
		case 5:
			userTransactionDetailsPojo.setIsAllowDelete(true);
			if (!isHaveValue) {
				vh.stateText.setText("已退款");
			}
			vh.stateText.setTextColor(ContextCompat.getColor(context, R.color.gray300));
			isFinishOrder = true; // 订单为完结状态
			goldUtils.setCompleteOrders(countOrders(true));
			break;
		default:
			userTransactionDetailsPojo.setIsAllowDelete(false);
			if (!isHaveValue) {
				vh.stateText.setText(userTransactionDetailsPojo.getStatusDescript());
			}
			vh.stateText.setTextColor(ContextCompat.getColor(context, R.color.theme_green_50));
			isFinishOrder = false; // 订单为进行中状态
			goldUtils.setIncompleteOrders(countOrders(false));
			break;
		}
		// Captured for the listeners so the delete path collapses this exact row view.
		thisView = convertView;
		final Intent finalIntent = intent;
		vh.orderItemLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (null != finalIntent) {
					// Null batch numbers and business codes are sent as empty strings, so the
					// detail screen always receives both extras.
					finalIntent.putExtra("transactionBatchNum", userTransactionDetailsPojo.getTransactionBatchNum() == null ? "" : userTransactionDetailsPojo.getTransactionBatchNum());
					finalIntent.putExtra("businessCode", userTransactionDetailsPojo.getBusinessCode() == null ? "" : userTransactionDetailsPojo.getBusinessCode());
					context.startActivity(finalIntent);
				}
			}
		});

		// 长按事件，删除订单
		vh.orderItemLayout.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				dialogUtil.showCustomDialog(context, "确定要删除该订单吗？", "确定", "取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// 订单允许删除时才进行删除操作
						if (userTransactionDetailsPojo.isAllowDelete()) {
							dialogUtil.showProgressDialog(context, "正在删除…");
							// Passes the position captured at bind time; deleteCell removes that
							// index after the animation.
							deleteOrder(userTransactionDetailsPojo.getTransactionBatchNum(), thisView, thisPosition);
						} else {
							// Casting context to Activity assumes the adapter was built with an
							// Activity.
							dialogUtil.showToast((Activity) context, "订单状态为处理中状态，无法删除");
						}

						dialog.dismiss();
					}
				}, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				// Returning true consumes the long press, so the click listener does not run when
				// the touch is released.
				return true;
			}
		});

		return convertView;
	}

	public String fixTime(String time) {
		// Drops the first five and the last three characters. A 19-character time string yields
		// characters 5 to 15. A null string throws, and one shorter than 8 characters throws an
		// index exception.
		return time.subSequence(5, time.length() - 3).toString();
	}

}
