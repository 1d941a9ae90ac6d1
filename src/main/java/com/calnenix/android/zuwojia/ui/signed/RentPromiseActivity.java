/*
 * Collects the terms of a rental agreement: monthly rent, payday, deposit, start and end dates and
 * how often rent is paid. It shows a rounded total for each payment period and enables the submit
 * button only once every field has a value. On create, the screen is pre-filled from an intent map
 * of earlier answers and from the previous lease end date used for renewals. Listeners are then
 * attached. The click handler runs the pickers and dialogs that write into the shared promiseData.
 * On submit, it checks the values, sends them back as a map in a local broadcast and finishes.
 */
package com.calnenix.android.zuwojia.ui.signed;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableField;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.RadioGroup;

import com.calnenix.android.zuwojia.BaseClickHandler;
import com.calnenix.android.zuwojia.BaseDataHandler;
import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.api.DepositOptions;
import com.calnenix.android.zuwojia.databinding.RentPromiseBinding;
import com.calnenix.android.zuwojia.model.RentDate;
import com.calnenix.android.zuwojia.model.e.HouseRentType;
import com.calnenix.android.zuwojia.ui.BaseBindingActivity;
import com.calnenix.android.zuwojia.ui.house.calc.HouseContractHelper;
import com.calnenix.android.zuwojia.util.CommonUtils;
import com.calnenix.android.zuwojia.util.DateUtils;
import com.calnenix.android.zuwojia.util.DialogUtils;
import com.calnenix.android.zuwojia.util.LogUtil;
import com.calnenix.android.zuwojia.util.FormatUtil;
import com.calnenix.android.zuwojia.util.SimpleTextWatcher;
import com.calnenix.android.zuwojia.util.ToastUtils2;
import com.calnenix.android.zuwojia.view.InputDialog;
import com.calnenix.android.zuwojia.view.WheelDialog;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.parceler.Parcels;

public class RentPromiseActivity extends BaseBindingActivity {

	private RentPromiseBinding binding;
	private RentPromiseData promiseData;
	/**
	 * Replaced by HouseContractHelper's list in loadPromiseOptions and handed to the binding on
	 * every updateRent.
	 */
	private ObservableArrayList<String> depositMonths = new ObservableArrayList<>();

	private ArrayList<HouseRentType> rentTypes = new ArrayList<>();
	/**
	 * Shares one set of keys between restoreFromIntent (reading earlier answers) and onSubmitClick
	 * (rebuilding the map to broadcast).
	 */
	private HashMap<String, Object> promiseInfo;
	/**
	 * Previous lease end in seconds, as every use multiplies it by 1000 before comparing with
	 * milliseconds; 0 when the extra is absent.
	 */
	private long rentEndDate;
	/**
	 * 1 marks a renewal for the default start date and the start-date check, while the picker's
	 * minimum date applies to any non-zero value.
	 */
	private int signType;

	@Override
	protected void onCreateContent(ViewGroup contentView, Bundle savedInstanceState) {
		binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_rent_promise, contentView, true);
		// Falls back to a fresh RentPromiseData when there is no saved state or nothing was stored
		// under the key.
		binding.setData(promiseData = RentPromiseData.restore(savedInstanceState));
		binding.setClickHandler(new RentPromiseClickHandler(this));
	}

	@Override
	protected BaseDataHandler.UIConfig getUiConfig() {
		// Reads promiseData, so onCreateContent must have run before this is called.
		return promiseData.uiConfig.get();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getUiConfig().setTitle("租赁约定");

		// Listeners are bound last, so setText on the rent field during restore does not fire the
		// watcher; updateRent and refreshSubmitEnabled are called explicitly instead.
		loadPromiseOptions();
		restoreFromIntent();
		bindListeners();
	}

	/**
	 * 初始化promise相关数据
	 */
	private void loadPromiseOptions() {
		// 初始化交租类型
		rentTypes = HouseContractHelper.getRentTypes();
		// 初始化押金按月选项
		depositMonths = HouseContractHelper.getDepositMonths();
		// 计算租金总额
		updateRent();
	}

	/**
	 * 更新租金
	 */
	private void updateRent() {
		// An empty or unparseable rent leaves rent at 0, so the total shows 0.0 元 rather than
		// failing.
		String str = binding.etRent.getText().toString();
		double rent = 0;
		try {
			if (!TextUtils.isEmpty(str)) {
				rent = Double.parseDouble(str);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			// 计算总额
			binding.setRentType(promiseData.rentType.getValue());
			binding.setDepositMonths(depositMonths);
			// The rent type's value indexes the multiplier table; with rent 1500 and a multiplier
			// of 3 the total is 4500.0.
			double totalRent = rent * HouseContractHelper.RENT_MULTIPLIERS[promiseData.rentType.getValue()];

			BigDecimal bigDecimal = new BigDecimal(totalRent);
			// Rounds half-up to two decimals, e.g. 4500.456 becomes 4500.46; doubleValue then
			// drops trailing zeros, so 4500.00 prints as "4500.0 元".
			totalRent = bigDecimal.setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();
			promiseData.totalRentText = totalRent + " 元";

			// 刷新控件
			binding.setData(promiseData);
		} catch (Exception e) {
			// Any failure, such as a rent type value outside the multiplier table, is only logged
			// and leaves the previous total text in place.
			e.printStackTrace();
		}
	}

	private void restoreFromIntent() {
		// 获取传递进来的数据
		Intent intent = getIntent();
		rentEndDate = intent.getLongExtra("KEY_RENTENDDATE", 0);
		signType = intent.getIntExtra("EXTRA_SIGN_TYPE", 0);

		// 设置时间默认值
		long startTime = System.currentTimeMillis();

		if (signType == 1) {
			// Renewals default to the day after the previous end: seconds times 1000 plus
			// 86,400,000 ms, so an end of 1,700,000,000 gives 1,700,086,400,000.
			startTime = rentEndDate * 1000 + 24 * 60 * 60 * 1000;
		}
		//1个月之后
		long endTIme = startTime + 30 * 24 * 60 * 60 * 1000l;

		// These are default texts only; the start and end labels stay empty, and the submit button
		// stays disabled until dates are picked or restored.
		promiseData.startDateText = DateUtils.formatDate(startTime, DateUtils.YEAR_MONTH_DAY_FORMAT);
		promiseData.endDateText = DateUtils.formatDate(endTIme, DateUtils.YEAR_MONTH_DAY_FORMAT);

		//租赁约定
		promiseInfo = (HashMap<String, Object>) intent.getSerializableExtra("EXTRA_PROMISE_INFO");
		if (promiseInfo != null) {
			// 设置月租金
			String rent = HouseContractHelper.formatRent((String) promiseInfo.get("KEY_RENT"));
			binding.etRent.setText(rent);

			// 设置租金收款日
			if (promiseInfo.get("KEY_PAYDAY") != null) {
				String day = (String) promiseInfo.get("KEY_PAYDAY");
				if (day != null) {
					promiseData.paydayText.set(day);
				}
			}

			// 设置押金
			if (promiseInfo.get("KEY_RENTDEPOSITINDEX") != null) {
				// The stored value is the boxed int written by onSubmitClick, so the cast unboxes
				// it.
				promiseData.depositIndex = (int) promiseInfo.get("KEY_RENTDEPOSITINDEX");
				String month = (String) promiseInfo.get("KEY_DEPISITMONTH");
				// A month count means an option from the wheel; otherwise a custom amount was
				// typed. This mirrors onSubmitClick, which writes only one of the two keys.
				if (!TextUtils.isEmpty(month)) {
					promiseData.depositLabel.set(DepositOptions.getOptions().get(promiseData.depositIndex));
					promiseData.depositMonth = month;
				} else {
					String money = (String) promiseInfo.get("KEY_DEPISITMONEY");
					promiseData.depositLabel.set(money + "元");
					promiseData.depositMoney = money;
				}
			}

			// 设置起始日期
			if (promiseInfo.get("KEY_RENTSTARTDATE") != null) {
				String dateString = "" + promiseInfo.get("KEY_RENTSTARTDATE");
				// Stored as a millisecond Long by onSubmitClick.
				promiseData.startTime = (long)promiseInfo.get("KEY_RENTSTARTDATE");
				if (!TextUtils.isEmpty(dateString)) {
					promiseData.startDateLabel.set(FormatUtil.formatDate((long)promiseInfo.get("KEY_RENTSTARTDATE")));
				}
			}

			// 设置截止日期
			if (promiseInfo.get("KEY_RENTENDDATE") != null) {
				String dateString = "" + promiseInfo.get("KEY_RENTENDDATE");
				promiseData.endTime = (long)promiseInfo.get("KEY_RENTENDDATE");
				if (!TextUtils.isEmpty(dateString)) {
					promiseData.endDateLabel.set(FormatUtil.formatDate((long)promiseInfo.get("KEY_RENTENDDATE")));
				}
			}

			// 设置交租方式
			promiseData.rentType = rentTypes.get((int) promiseInfo.get("KEY_RENTTYPE"));

			// 刷新控件
			updateRent();
			promiseData.notifyChange();
		}

		// 更新「确定」按钮状态
		refreshSubmitEnabled();
	}

	private void bindListeners() {
		// Editing the rent recomputes the total and rechecks whether submit may be enabled.
		binding.etRent.addTextChangedListener(new SimpleTextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				super.afterTextChanged(s);
				updateRent();
				refreshSubmitEnabled();
			}
		});
		// Only the button state depends on this field; the payday value itself is read from the
		// text at submit time.
		binding.etPayday.addTextChangedListener(new SimpleTextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				super.afterTextChanged(s);
				refreshSubmitEnabled();
			}
		});
		// 监听交租方式变化
		binding.rgRentType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				HouseRentType rentType;

				switch (checkedId) {
				// Monthly also covers any id not listed below.
				default:
					rentType = HouseRentType.RENT_MONTH;
					break;
				case R.id.rbRentQuarter:
					rentType = HouseRentType.RENTQUARTER;
					break;
				case R.id.rbRentYear:
					rentType = HouseRentType.RENTYEAR;
					break;
				case R.id.rbRenthalfYear:
					rentType = HouseRentType.RENTHALFYEAR;
					break;
				}

				CommonUtils.hideKeyboard(RentPromiseActivity.this);
				promiseData.rentType = rentType;

				// Only the total depends on the rent type; submit state is unaffected.
				updateRent();
			}
		});
	}

	@Override
	protected void goBack() {
		// The null negative listener means cancelling just closes the dialog and stays on the
		// screen.
		DialogUtils.showConfirmDialog(this, "租赁约定尚未完成，确定要退出吗？", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				RentPromiseActivity.this.finish();
			}
		}, null);
	}

	/**
	 * Checks presence only; range and decimal checks happen in onSubmitClick.
	 */
	private void refreshSubmitEnabled() {
		// 「确定」按钮默认不可用
		boolean enabled = false;

		// 月租金
		if (!TextUtils.isEmpty(binding.etRent.getText().toString()) &&
				// 租金收款日
				!TextUtils.isEmpty(binding.etPayday.getText().toString()) &&
				// 押金
				!TextUtils.isEmpty(promiseData.depositLabel.get()) &&
				// 起始日期
				!TextUtils.isEmpty(promiseData.startDateLabel.get()) &&
				// 截止日期
				!TextUtils.isEmpty(promiseData.endDateLabel.get())) {
			enabled = true;
		}

		binding.btnSubmit.setEnabled(enabled);
	}

	private void clearRentFocus() {
		binding.etRent.clearFocus();
	}

	/**
	 * 弹出押金金额输入框
	 */
	public void showDepositInputDialog() {
		final InputDialog dialog = new InputDialog(this, new InputDialog.OnConfirmListener() {
			@Override
			public void onConfirm(InputDialog inputDialog, String money) {
				if (FormatUtil.isEmpty(money)) {
					ToastUtils2.showToast("请输入押金金额");
				} else if (HouseContractHelper.countDecimalDigits(money) > 2) {
					ToastUtils2.showToast("押金金额最多为两位小数");
				} else {
					// A custom amount is recorded as the last wheel option, so reopening the wheel
					// lands there. The month is cleared so that submit writes only the money key.
					promiseData.depositIndex = DepositOptions.getOptions().size() - 1;
					promiseData.depositMonth = null;
					promiseData.depositMoney = money;
					promiseData.depositLabel.set(money + "元");
					// Forces a rebind even when the same text is set again.
					promiseData.depositLabel.notifyChange();
					refreshSubmitEnabled();
					inputDialog.dismiss();
				}
			}
		}, "押金", "请输入押金金额", 5);
		dialog.show();
		// 等对话框显示后再处理输入框
		new Timer().schedule(new TimerTask() {
			@Override
			public void run() {
				dialog.focusInput();
			}
		}, 300L);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled;
		// Back, by key or by goBack, always goes through the exit confirmation instead of closing
		// directly.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBack();
			handled = true;
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	/**
	 * Set on the binding in onCreateContent; each method writes into the enclosing activity's
	 * promiseData and then refreshes the submit button state.
	 */
	public class RentPromiseClickHandler extends BaseClickHandler {
		RentPromiseActivity activity;

		public RentPromiseClickHandler(RentPromiseActivity activity) {
			super(activity);
			this.activity = activity;
		}

		/**
		 * 押金
		 * @param view
		 */
		public void onPaydayClick(View view) {
			// Clearing focus first stops the rent field's editing from overlapping the picker.
			clearRentFocus();

			// 显示押金选择器
			final ArrayList<String> options = DepositOptions.getOptions();
			Bundle bundle = new Bundle();
			// Opens the wheel at the current choice, which is 0 before any deposit is chosen.
			bundle.putInt("WHEEL_SELECT_INDEX", promiseData.depositIndex);
			bundle.putStringArrayList("WHEEL_LIST_DATAS", options);
			DialogFragment dialog = WheelDialog.newInstance(bundle, new WheelDialog.WheelSelectListener() {
				@Override
				public void onWheelSelected(int which, String month) {
					// The last option opens the custom amount dialog; any other position maps to a
					// month count, e.g. which 2 gives depositMonth "3".
					if (which == (options.size() - 1)) {
						showDepositInputDialog();
					} else {
						promiseData.depositIndex = which;
						promiseData.depositMonth = "" + (which + 1);
						promiseData.depositMoney = null;
						promiseData.depositLabel.set(month);
						promiseData.depositLabel.notifyChange();
						refreshSubmitEnabled();
					}
				}
			});
			dialog.show(getSupportFragmentManager(), WheelDialog.class.getSimpleName());
		}

		/**
		 * 起始日期
		 * @param view
		 */
		public void onStartDateClick(View view) {
			clearRentFocus();

			// 显示日期选择器
			DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener() {
				@Override
				public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
					Locale locale = Locale.getDefault();
					SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd", locale);
					// monthOfYear is 0-based, hence +1. The unpadded text, e.g. year/3/5, is
					// parsed back to local midnight of that day and also used as the label.
					String formattedDate = String.format(locale, "%d/%d/%d", year, monthOfYear + 1, dayOfMonth);

					try {
						// 选择的起始日期
						long startTime = formatter.parse(formattedDate).getTime();

						LogUtil.logDebug("RentPromiseActivity", "startTime="+startTime+"; rent_end_date="+ rentEndDate);

						// 当前签约行为为续签
						if (signType == 1 && startTime < (rentEndDate * 1000)) {
							ToastUtils2.showToast("所选日期必须大于上次签约结束日期");
						} else if (promiseData.endTime > 0 && promiseData.endTime < startTime) {
							ToastUtils2.showToast("开始日期必须小于结束日期");
						} else {
							promiseData.startTime = startTime;
							promiseData.startDateLabel.set(formattedDate);
							refreshSubmitEnabled();
						}
					} catch (ParseException e) {
						e.printStackTrace();
					}
				}
			};

			// Without a stored start the picker opens on today.
			Calendar calendar = Calendar.getInstance();
			// 如果已经有起始日期记录，设置之
			if (promiseData.startTime > 0) {
				calendar.setTimeInMillis(promiseData.startTime);
			}

			int year = calendar.get(Calendar.YEAR);
			int monthOfYear = calendar.get(Calendar.MONTH);
			int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);

			DatePickerDialog startDateDialog = new DatePickerDialog(view.getContext(), dateListener, year, monthOfYear, dayOfMonth);
			long currentTimeMillis = System.currentTimeMillis() - 1000 ;
			// 续约的话，起始日期只能选择大于上次结束日期的日期，否则无法通过验证。 如果当前时间大于就的结束日期。就不设置 不允许选择的日期范围。
			if (signType != 0 && currentTimeMillis < (rentEndDate * 1000)) {
				startDateDialog.getDatePicker().setMinDate(rentEndDate * 1000 + 24 * 60 * 60 * 1000l);
			}
			startDateDialog.show();
		}

		/**
		 * 选择租赁截止日
		 * @param view
		 */
		public void onEndDateClick(View view) {
			clearRentFocus();

			// 0 means no start has been chosen, and the 30-day minimum below is measured from the
			// start.
			if (promiseData.startTime == 0) {
				ToastUtils2.showToast("请先设置开始日期");
			} else {
				// 显示日期选择器
				DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener() {

					@Override
					public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
						Locale locale = Locale.getDefault();
						SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd", locale);
						String formattedDate = String.format(locale, "%d/%d/%d", year, monthOfYear + 1, dayOfMonth);

						try {
							long endTime = formatter.parse(formattedDate).getTime();
							if (endTime < promiseData.startTime) {
								ToastUtils2.showToast("截止日期必须大于开始日期");
							} else {
								promiseData.endTime = endTime;
								promiseData.endDateLabel.set(formattedDate);
								refreshSubmitEnabled();
							}
						} catch (ParseException e) {
							e.printStackTrace();
						}
					}
				};

				Calendar calendar = Calendar.getInstance();
				// 如果已经有截止日期记录，设置之
				if (promiseData.endTime > 0) {
					calendar.setTimeInMillis(promiseData.endTime);
				}

				int year = calendar.get(Calendar.YEAR);
				int monthOfYear = calendar.get(Calendar.MONTH);
				int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);

				DatePickerDialog endDateDialog = new DatePickerDialog(RentPromiseActivity.this, dateListener, year, monthOfYear, dayOfMonth);
				long currentTimeMillis = System.currentTimeMillis() - 1000 ;
				// Start plus 30 days in ms, using the same long widening as the default end date.
				long l = promiseData.startTime + 30 * 24 * 60 * 60 * 1000l;

				LogUtil.logDebug("RentPromiseActivity",DateUtils.formatDate(l,DateUtils.YEAR_MONTH_DAY_FORMAT));
				// 截止日期至少为起始日期一个月之后；当前时间已超过该日期时不限制
				if (currentTimeMillis < l) {
					endDateDialog.getDatePicker().setMinDate(l);
				}

				endDateDialog.show();
			}
		}

		/**
		 * 「完成」按钮
		 * @param view
		 */
		public void onSubmitClick(View view) {
			clearRentFocus();

			String payday = activity.binding.etPayday.getText().toString();
			// The button is enabled only with a non-empty payday, so the text is parsed as an
			// integer here; 0 and values above 31 are rejected.
			if(Integer.parseInt(payday) > 31 || Integer.parseInt(payday) == 0){
				ToastUtils2.showToast("交租日期只能是1~31日，请输入正确的交租日期");
				return ;
			}
			String rentText = RentPromiseActivity.this.binding.etRent.getText().toString().trim();
			// 房租
			int decimals = HouseContractHelper.countDecimalDigits(rentText);
			if (decimals > 2) {
				ToastUtils2.showToast("租金最多为两位小数");
			} else if (HouseContractHelper.isInvalidPeriod(promiseData.startTime, promiseData.endTime, promiseData.rentType)) {
				// The method returns here without any message of its own.
				return;
			} else {
				// A new map is built with the same keys that restoreFromIntent reads, so reopening
				// the screen with it restores these values.
				promiseInfo = new HashMap<>();
				promiseInfo.put("KEY_RENT", rentText);
				promiseInfo.put("KEY_RENTTYPE", promiseData.rentType.getValue());
				promiseInfo.put("KEY_PAYDAY", payday);
				// Exactly one of the month and money keys is written, matching the branch
				// restoreFromIntent takes.
				if (FormatUtil.isEmpty(promiseData.depositMoney)) {
					promiseInfo.put("KEY_DEPISITMONTH", promiseData.depositMonth);
				} else {
					promiseInfo.put("KEY_DEPISITMONEY", promiseData.depositMoney);
				}
				promiseInfo.put("KEY_RENTDEPOSITINDEX", promiseData.depositIndex);
				promiseInfo.put("KEY_RENTSTARTDATE", promiseData.startTime);
				promiseInfo.put("KEY_RENTENDDATE", promiseData.endTime);

				// 通过广播将数据返回
				Intent intent = new Intent("ACTION_PROMISE_INFO");
				intent.putExtra("EXTRA_PROMISE_INFO", promiseInfo);
				LocalBroadcastManager.getInstance(RentPromiseActivity.this).sendBroadcast(intent);

				RentPromiseActivity.this.finish();
			}
		}
	}

	/**
	 * Bindable state for the screen, restored through Parceler. startTime and endTime use 0 to
	 * mean "not chosen", and depositLabel doubles as the "deposit chosen" flag for the submit
	 * button.
	 */
	public static class RentPromiseData extends BaseDataHandler {
		public ObservableField<String> paydayText = new ObservableField<>("");
		public ArrayList<RentDate> rentDates = new ArrayList<>();

		public int depositIndex = 0;
		public ObservableField<String> depositLabel = new ObservableField<>("");
		public ArrayList<String> depositOptions = new ArrayList<>();
		public String depositMoney;
		public String depositMonth;

		/**
		 * Milliseconds of local midnight for the chosen day.
		 */
		public Long startTime = 0L;
		public ObservableField<String> startDateLabel = new ObservableField<>();
		public String startDateText;

		public Long endTime = 0L;
		public ObservableField<String> endDateLabel = new ObservableField<>();
		public String endDateText;

		public HouseRentType rentType = HouseRentType.RENT_MONTH;
		public String totalRentText;

		public static RentPromiseData restore(Bundle savedInstanceState) {
			RentPromiseData data = null;

			if (savedInstanceState != null) {
				data = Parcels.unwrap(savedInstanceState.getParcelable("SAVED_STATE_DATA_HANDLER"));
			}
			return data == null ? new RentPromiseData() : data;
		}
	}
}
