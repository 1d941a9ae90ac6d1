/*
 * Shows the rent bills of one contract as a paged pull-to-refresh list. onCreateContent inflates
 * the layout, restores or creates the DataHandler, and starts loadBills. loadBills builds a signed
 * request whose page number is updated for each page the PullListHelper asks for, then triggers
 * the first refresh. Each row gets a year header when its year differs from the row above, a
 * status text and color from bill_state and pay_model, and a click that opens either the bill
 * detail or the transfer screen. A local broadcast receiver refreshes the list or closes the
 * screen.
 */
package com.calnenix.android.zuwojia.ui.bill;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.EmptyUtils;
import com.calnenix.android.zuwojia.ActivityHolder;
import com.calnenix.android.zuwojia.BaseDataHandler;
import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.api.ApiClient;
import com.calnenix.android.zuwojia.api.RequestListResult;
import com.calnenix.android.zuwojia.api.RequestResult;
import com.calnenix.android.zuwojia.databinding.ActivityBillListBinding;
import com.calnenix.android.zuwojia.databinding.ViewBillItemBinding;
import com.calnenix.android.zuwojia.model.Bill;
import com.calnenix.android.zuwojia.model.UserEntity;
import com.calnenix.android.zuwojia.model.auth.UserDao;
import com.calnenix.android.zuwojia.ui.BaseBindingActivity;
import com.calnenix.android.zuwojia.util.FormatUtil;
import com.calnenix.android.zuwojia.util.PullListHelper;
import com.calnenix.android.zuwojia.util.SignUtil;

import java.util.ArrayList;
import java.util.Date;

import org.parceler.Parcel;
import org.parceler.Parcels;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 交租列表
 */
public class BillListActivity extends BaseBindingActivity {

	/**
	 * This screen's own binding, inflated into the base layout's content area.
	 */
	private ActivityBillListBinding binding;
	private DataHandler dataHandler;
	private PullListHelper pullListHelper;
	/**
	 * Kept so requestData can ask for the next page index and bindItem can read the previous row's
	 * bill.
	 */
	private PullListHelper.PagedLoader pagedLoader;

    private RefreshReceiver refreshReceiver;

	/**
	 * dataHandler must be created before loadBills, which calls getUiConfig;
	 * BaseBindingActivity.onCreate also calls getUiConfig as soon as this returns.
	 */
	@Override protected void onCreateContent(ViewGroup parent, Bundle savedInstanceState) {
		binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_bill_list, parent, true);
		dataHandler = DataHandler.create(savedInstanceState);
		binding.setDataHandler(dataHandler);
		binding.setEventHandler(new BillListEventHandler(this));
		loadBills(savedInstanceState);
		registerRefreshReceiver();
		setupDeleteIcon();
	}

	@Override protected BaseDataHandler.UIConfig getUiConfig() {
		// Reads from dataHandler, so this works only after onCreateContent has created it.
		return dataHandler.uiConfig.get();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if(refreshReceiver != null) {
			// Unregisters the same receiver instance that registerRefreshReceiver registered.
			LocalBroadcastManager.getInstance(BillListActivity.this).unregisterReceiver(refreshReceiver);
		}
	}

	private void loadBills(Bundle savedInstanceState) {
		// Set on the shared config before the base activity binds it.
		getUiConfig().setTitle("交租");
		Bundle bundle = getIntent().getExtras();
		// The screen needs extras; the contract id comes from EXTRA_HOUSE_ID.
		final String contractId = bundle.getString("EXTRA_HOUSE_ID");
		final ArrayMap<String, String> params = new ArrayMap<>();
		// Stays null when no user is logged in; the null token is still put into params and sent
		// with the request.
		String token = null;
		UserDao userDao = UserDao.getInstance(this);
		UserEntity userEntity = userDao.getCurrentUser();
		if (userEntity != null) {
			token = userEntity.token;
		}
		final String finalToken = token;
		// Seconds, fixed once here, so every page request and its signature share the same value,
		// e.g. 12,345,678 ms gives 12,345.
		final long timestamp = System.currentTimeMillis() / 1000;
		// params mirrors the query values so SignUtil.sign covers them; "15" here matches the page
		// size of 15 passed to billList.
		params.put("contract_id", contractId + "");
		params.put("token", token);
		params.put("page_size", "15");
		binding.emptyState.noDataImage.setImageResource(R.mipmap.icon_no_bill);
		binding.emptyState.emptyText.setText("暂无账单");
		pullListHelper = PullListHelper.forActivity(this)
				.bindListView(binding.listView)
				.setEmptyView(binding.contentFrame)
				.create(pagedLoader = new PullListHelper.PagedLoader<Bill>() {
					@Override protected ViewDataBinding createViewHolder(int viewType, ViewGroup parent) {
						return DataBindingUtil.inflate(getLayoutInflater(), R.layout.view_bill_item, parent, false);
					}

					@Override protected void requestData() {
						// A page index of 1 is treated as the first page, which resets the tips
						// banner.
						int page_index = pagedLoader.nextPageIndex();
						final boolean firstPage = page_index == 1;
						// The shared params map is updated before signing, so each signature
						// covers the page being fetched.
						params.put("page", page_index + "");
						Callback listCallback = pagedLoader.wrapCallback(new Callback<RequestResult<RequestListResult<Bill>>>() {
							@Override public void success(RequestResult<RequestListResult<Bill>> requestResult, Response response) {
								ArrayList<Bill> bills = requestResult.data.list;
								// The first page hides the tips banner; any page then shows it
								// if a bill on that page has state 2 or 4.
								if (firstPage) {
									binding.tipsLayout.setVisibility(View.GONE);
								}
								if (bills != null && bills.size() > 0) {
										for (Bill temp : bills) {
											if (temp != null) {
												if (temp.bill_state == 2 || temp.bill_state == 4) {
													binding.tipsLayout.setVisibility(View.VISIBLE);
													break;
												}
											}
										}
								}
							}

							@Override public void failure(RetrofitError error) {

							}
						});
						// The signature is computed from params as they are at this call,
						// including the page set above.
						ApiClient.getRestService().billList(page_index, 15, contractId, finalToken, timestamp, SignUtil.sign(params, timestamp), listCallback);
					}

					@Override protected void bindViewHolder(Bill item, ViewDataBinding holder, int position) {
						// Holders come from createViewHolder, which inflates view_bill_item, so
						// the cast holds.
						ViewBillItemBinding billItemBinding = (ViewBillItemBinding)holder;
						bindItem(billItemBinding, item, position);
					}
				})
				.init();
		pullListHelper.withState(savedInstanceState);
		refreshList();
	}

	/**
	 * 绑定数据
	 * @param projectItemBinding
	 * @param bill
	 */
	private void bindItem(ViewBillItemBinding projectItemBinding, Bill bill, int position) {
		// An empty bill leaves the row as it was bound before.
		if (EmptyUtils.isEmpty(bill)) {
			return;
		}
		// A year header appears at the first row and wherever the year changes, e.g. years A, A, B
		// give headers on rows 0 and 2 only.
		if (position == 0) {
			projectItemBinding.tvYears.setVisibility(View.VISIBLE);
			projectItemBinding.tvYears.setText(bill.year + "年");
		} else {
			// Reads the bill above from the loader's item list.
			Bill bill1 = (Bill)pagedLoader.getItems().get(position - 1);
			if (bill1.year == bill.year) {
				projectItemBinding.tvYears.setVisibility(View.GONE);
			} else {
				projectItemBinding.tvYears.setVisibility(View.VISIBLE);
				projectItemBinding.tvYears.setText(bill.year + "年");
			}
		}

		// updateTime is in seconds; 1000L forces long arithmetic so large values don't overflow
		// int, e.g. 86,400 becomes 86,400,000 ms.
		Date date = new Date(bill.updateTime * 1000L);
		projectItemBinding.tvTime.setText(FormatUtil.formatDateWithPattern(date, "MM/dd"));

		int billState = bill.bill_state;
		int payModel = bill.pay_model;
		// Color and badge are reset on each bind, so a value set for an earlier bill on this
		// binding doesn't carry over.
		projectItemBinding.tvStatus.setTextColor(getResources().getColor(R.color.houst_list_title));
		projectItemBinding.tvReadStatus.setVisibility(View.GONE);
		projectItemBinding.tvName.setText("安居宝-租金账单(" + FormatUtil.getRentTypeName(bill.rent_pay_type) + ")");
		// The amount shows with a " - " prefix by default; the invalid states below show it
		// without.
		projectItemBinding.tvMoney.setText(" - " + bill.bill_amount);
		// States 2 and 4 mean awaiting payment, the same pair that shows the tips banner.
		if (billState == 2 || billState == 4) {
			projectItemBinding.tvStatus.setText("等待付款");
			projectItemBinding.tvStatus.setTextColor(getResources().getColor(R.color.color_ff9100));
			projectItemBinding.tvReadStatus.setVisibility(View.VISIBLE);
		} else if (billState == 3) {
			// State 3 depends on pay_model: 1 shows the bill as invalid, any other value as a
			// completed transaction.
			if(payModel == 1){
				projectItemBinding.tvStatus.setText("账单失效");
				projectItemBinding.tvStatus.setTextColor(getResources().getColor(R.color.color_787878));
				projectItemBinding.tvMoney.setText("" + bill.bill_amount);
			} else {
				projectItemBinding.tvStatus.setText("交易成功");
			}
		} else if (billState == 5) {
			projectItemBinding.tvStatus.setText("账单失效");
			projectItemBinding.tvStatus.setTextColor(getResources().getColor(R.color.color_787878));
			projectItemBinding.tvMoney.setText("" + bill.bill_amount);
		} else if (billState == 6) {
            projectItemBinding.tvStatus.setText("支付中");
            projectItemBinding.tvStatus.setTextColor(getResources().getColor(R.color.color_ff9100));
        }

		bindClick(projectItemBinding, bill, position);
	}

	private void bindClick (ViewBillItemBinding billItemBinding, final Bill bill, int position) {
		billItemBinding.getRoot().setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				// -1 in either field makes the row do nothing on click.
				if (bill.bill_state == -1 || bill.pay_model == -1) {
					return;
				}
				Intent intent = new Intent();
				// States 2, 4 and 5, and state 3 with pay_model 1, open BillDetailActivity with
				// the bill id as a string.
				if (bill.bill_state == 2 || bill.bill_state == 4 || bill.bill_state == 5) {
					intent.putExtra("EXTRA_BILL", bill.id + "");
					intent.setClass(BillListActivity.this, BillDetailActivity.class);
					startActivity(intent);
				} else if (bill.bill_state == 3) {
					if(bill.pay_model == 1){
						intent.putExtra("EXTRA_BILL", bill.id + "");
						intent.setClass(BillListActivity.this, BillDetailActivity.class);
						startActivity(intent);
					} else {
						// The transfer screen gets the order number, state, amount and
						// BILL_LIST_ACTION, and this list finishes itself.
						intent.putExtra("BILL_ORDER_ID", bill.order_no);
						intent.putExtra("BILL_STATE", bill.bill_state);
						intent.putExtra("BILL_MONEY", bill.bill_amount);
						intent.setAction("BILL_LIST_ACTION");
						intent.setClass(BillListActivity.this, TransferAccountsActivity.class);
						startActivity(intent);
						finish();
					}
				} else if (bill.bill_state == 6) {
                    intent.putExtra("BILL_ORDER_ID", bill.order_no);
                    intent.putExtra("BILL_STATE", bill.bill_state);
                    intent.putExtra("BILL_MONEY", bill.bill_amount);
                    intent.setAction("BILL_LIST_ACTION");
                    intent.setClass(BillListActivity.this, TransferAccountsActivity.class);
                    startActivity(intent);
					finish();
                }
			}
		});
	}

	private void setupDeleteIcon() {
		binding.deleteIcon.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				// The close icon hides the banner only until the next first-page load decides
				// again.
				binding.tipsLayout.setVisibility(View.GONE);
			}
		});
	}

    //注册刷新列表广播
	private void registerRefreshReceiver() {
        // Both actions go to one receiver; onDestroy unregisters it.
        refreshReceiver = new RefreshReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_REFRESH_BILL_LIST");
		intentFilter.addAction("BILL_LIST_ACTIVITY_FINISH_ACTION");
		LocalBroadcastManager.getInstance(BillListActivity.this).registerReceiver(refreshReceiver, intentFilter);
    }

    //刷新列表
	private void refreshList() {
        // Does nothing if loadBills has not yet created the helper.
        if (pullListHelper != null) {
            pullListHelper.refresh();
        }
    }

    @Parcel
	public static class DataHandler extends BaseDataHandler {
		public static DataHandler create(Bundle savedInstanceState) {
			DataHandler dataHandler = null;
			if (savedInstanceState != null) {
				dataHandler = Parcels.<DataHandler>unwrap(savedInstanceState.getParcelable("SAVED_STATE_DATA_HANDLER"));
			}

			if (dataHandler == null) {
				dataHandler = new DataHandler();
			}

			return dataHandler;
		}
	}

	//刷新列表的广播
	class RefreshReceiver extends BroadcastReceiver {

		@Override public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// The refresh action reloads the list; the finish action closes this screen.
			if ("ACTION_REFRESH_BILL_LIST".equals(action)) {
				refreshList();
			} else if ("BILL_LIST_ACTIVITY_FINISH_ACTION".equals(action)) {
				finish();
			}
		}
	}

	public static class BillListEventHandler extends ActivityHolder {
		private BillListActivity billListActivity;

		/**
		 * The activity is passed to ActivityHolder and also kept here as a typed reference.
		 */
		public BillListEventHandler(BillListActivity a) {
			super(a);
			billListActivity = a;
		}
	}
}
