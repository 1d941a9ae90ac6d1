/*
 * Collects a viewing date, a two-hour time slot and an optional message for a house, then submits
 * a meet request and, on success, shows a dialog whose two buttons each broadcast a local action
 * and close with RESULT_OK. onClick routes the four tappable views to the date picker, the slot
 * picker, finish or submission. The date listener sets isFutureDate, which the slot picker reads
 * to reject slots already past today. UI state such as the loading flag lives in the parcelable
 * DataHandler, restored in onCreateContent and saved in onSaveInstanceState.
 */
package com.calnenix.android.zuwojia.ui.house;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.util.ArrayMap;
import android.text.Editable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import cn.qqtheme.framework.picker.a_2;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.calnenix.android.zuwojia.BaseDataHandler;
import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.api.ApiClient;
import com.calnenix.android.zuwojia.api.RequestResult;
import com.calnenix.android.zuwojia.databinding.MeetMessageActivityBinding;
import com.calnenix.android.zuwojia.model.TenantMeetBean;
import com.calnenix.android.zuwojia.model.UserEntity;
import com.calnenix.android.zuwojia.model.auth.UserDao;
import com.calnenix.android.zuwojia.ui.BaseBindingActivity;
import com.calnenix.android.zuwojia.util.DialogUtils;
import com.calnenix.android.zuwojia.util.SignUtil;
import com.calnenix.android.zuwojia.util.SimpleTextWatcher;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.parceler.Parcel;
import org.parceler.Parcels;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MeetMessageActivity extends BaseBindingActivity implements View.OnClickListener {

    private DataHandler dataHandler;
    private MeetMessageActivityBinding binding;

    /**
     * Both ids come only from intent extras and are sent unchanged; a missing extra stays null and
     * becomes the text "null" in the signing map.
     */
    private String houseId;
    private String meetBean;

    /**
     * Set only by the date listener: true when the chosen day is after today, false when it is
     * today. pickTime refuses to run until the date text is set, and that text is set after this
     * flag, so pickTime never reads it unset for the shown date.
     */
    private boolean isFutureDate;

    /**
     * Refilled by buildTimeSlots with the slot boundaries 8, 10, ..., 22; pickTime reads it right
     * after calling buildTimeSlots.
     */
    private ArrayList<Integer> hours;

    private void setTimeText(String text) {
        binding.tvTime.setText(text);
    }

    private void setDateText(String text) {
        binding.tvDate.setText(text);
    }

    private void readExtras() {
        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            houseId = bundle.getString("EXTRA_HOUSE_ID");
            meetBean = bundle.getString("EXTRA_BEAN");
        }
    }

    private void bindListeners() {
        binding.rlDate.setOnClickListener(this);
        binding.rlTime.setOnClickListener(this);
        binding.tvCancel.setOnClickListener(this);
        binding.tvConfirm.setOnClickListener(this);

        binding.etOtherMsg.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {

                String text = editable.toString().trim();
                int count = text.length();

                // The count uses the trimmed text, so leading and trailing spaces are not counted.
                binding.tvTextCount.setText(count + "/200字");
            }
        });
    }

    private void submitMeet() {
        if (validateInput()) {
            String dateText = binding.tvDate.getText().toString().trim();
            String timeText = binding.tvTime.getText().toString().trim();
            // For "10:00-12:00" the split gives "10:00" and "12:00", so start and end become the
            // date plus " 10:00" and the date plus " 12:00", matching the pattern below. Without a
            // dash both stay as the bare date.
            String[] timeStr = timeText.split("-");

            String pattern = "yyyy/MM/dd HH:mm";
            String startStr = dateText;
            String endStr = dateText;
            if (timeStr != null && timeStr.length >= 2) {
                startStr = dateText + " " + timeStr[0];
                endStr = dateText + " " + timeStr[1];
            }

            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
            // string2Millis returns milliseconds; dividing by 1000 sends whole seconds as
            // begin_time and end_time.
            long startTime = TimeUtils.string2Millis(startStr, format) / 1000;
            long endTime = TimeUtils.string2Millis(endStr, format) / 1000;
            String message = binding.etOtherMsg.getText().toString().trim();

            // The map holds the same values passed to houseApplyMeet; together with the timestamp
            // it yields the signature argument.
            ArrayMap<String, String> map = new ArrayMap<>();

            // The timestamp stays in milliseconds here and goes both to the request and to the
            // signing step.
            long timestamp = System.currentTimeMillis();
            UserEntity currentUser = UserDao.getInstance(MeetMessageActivity.this).getCurrentUser();
            String token = null;
            if (currentUser != null) {
                token = currentUser.token;
            }
            map.put("token", token);
            map.put("house_id", "" + houseId);
            map.put("meet_id", "" + meetBean);
            map.put("begin_time", "" + startTime);
            map.put("end_time", "" + endTime);
            map.put("message", message);

            // Loading is switched off in both callbacks before any dialog or error is shown.
            getUiConfig().setShowLoading(true);
            ApiClient.getRestService().houseApplyMeet(houseId, meetBean, startTime, endTime, message, token, timestamp, SignUtil.sign(map, timestamp), new Callback<RequestResult<TenantMeetBean>>() {
                @Override
                public void success(RequestResult<TenantMeetBean> result, Response response) {
                    onMeetResult(result, response);
                }

                private void onMeetResult(RequestResult<TenantMeetBean> result, Response response) {
                    getUiConfig().setShowLoading(false);

                    // A false return from handleResponse is the success path; any other result
                    // shows no dialog and leaves the activity open.
                    if (!ApiClient.handleResponse(MeetMessageActivity.this, result)) {
                        DialogUtils.showCancelableReleaseDialog(MeetMessageActivity.this, "约见成功", "是否立即前往“我的约见”查看详情", "继续找房", "立即前往", new DialogUtils.DialogActionListener() {
                            @Override
                            public void onCancel() {
                                // The cancel button sends ACTION_COLLECT_CHANGE and the confirm
                                // button ACTION_MEET_SUCCESS; both then close with RESULT_OK.
                                LocalBroadcastManager.getInstance(MeetMessageActivity.this).sendBroadcast(new Intent("ACTION_COLLECT_CHANGE"));
                                finishWithResultOk();
                            }

                            @Override
                            public void onConfirm() {
                                LocalBroadcastManager.getInstance(MeetMessageActivity.this).sendBroadcast(new Intent("ACTION_MEET_SUCCESS"));
                                finishWithResultOk();
                            }

                            @Override
                            public int getMessageColor() {
                                return getResources().getColor(R.color.houst_list_title);
                            }

                            @Override
                            public int getConfirmColor() {
                                return getResources().getColor(R.color.red_main);
                            }
                        }, false);
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    getUiConfig().setShowLoading(false);
                    ApiClient.showRetrofitError(MeetMessageActivity.this, error);
                }
            });
        }
    }

    /**
     * The date is checked first, so with both fields empty only the date toast appears.
     */
    private boolean validateInput() {
        boolean isValid = false;

        if (StringUtils.isTrimEmpty(binding.tvDate.getText().toString())) {
            ToastUtils.showShort("请选择看房日期");
        } else if (StringUtils.isTrimEmpty(binding.tvTime.getText().toString())) {
            ToastUtils.showShort("请选择看房时间");
        } else {
            isValid = true;
        }
        return isValid;
    }

    private void pickTime() {
        if (StringUtils.isTrimEmpty(binding.tvDate.getText().toString())) {
            ToastUtils.showShort("请选择看房日期");
            return;
        }
        // buildTimeSlots also refills hours, which the index search below depends on.
        final ArrayList<String> timeSlots = buildTimeSlots();
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int index = 0;

        // 当天只能选择当前时段及之后的时段
        if (!isFutureDate) {
            // From 22:00 on, no slot is left today. Otherwise the loop keeps the last slot whose
            // bounds contain the hour: at 10, both 8-10 and 10-12 match, so index ends at 1
            // ("10:00-12:00"); before 8 nothing matches and index stays 0. For a future date index
            // stays 0.
            if (hour >= 22) {
                ToastUtils.showShort("请选择当天之后的看房日期");
                return;
            } else {
                for (int i = 0; i < hours.size() - 1; i++) {
                    if (hour >= hours.get(i) && hour <= hours.get(i + 1)) {
                        index = i;
                    }
                }
            }
        }
        final int finalIndex = index;

        // 时间段选择器
        a_2 picker = new a_2(this, timeSlots);
        picker.c(true);
        picker.b(true);
        picker.f(Color.GRAY);
        picker.e(0);
        picker.a(false);
        picker.c(20);
        picker.d(Color.RED);
        picker.b(10);
        // The picker opens on the slot at index, the first one still selectable.
        picker.a(timeSlots.get(index));
        picker.g(Color.BLACK);
        picker.h(Color.BLACK);

        picker.a(new a_2.a_3() {
            @Override
            public void a(int pos, String result) {
                // Positions below finalIndex are slots that have already ended today; they are
                // rejected with a toast and the time text is left as it was.
                if (pos < finalIndex) {
                    ToastUtils.showShort("请选择当前时间之后的看房时间");
                } else {
                    setTimeText(result);
                }
            }
        });
        picker.j();
    }

    /**
     * Boundaries 8 to 22 in steps of 2 give eight values, joined in neighbouring pairs into seven
     * slots; "%02d" pads 8 to "08", so slots run from "08:00-10:00" to "20:00-22:00".
     */
    private ArrayList<String> buildTimeSlots() {
        hours = new ArrayList<>();

        for (int i = 8; i <= 22; i += 2) {
            hours.add(i);
        }
        ArrayList<String> slots = new ArrayList<>();

        for (int i = 0; i < hours.size() - 1; i++) {
            slots.add(String.format("%02d", hours.get(i)) + ":00-" + String.format("%02d", hours.get(i + 1)) + ":00");
        }
        return slots;
    }

    private void pickDate() {
        final DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                Locale locale = Locale.getDefault();
                String pattern = "yyyy/MM/dd";
                SimpleDateFormat format = new SimpleDateFormat(pattern, locale);

                // DatePicker months are zero-based, hence month+1. Both strings are parsed to
                // midnight of their day, so the comparison below ignores the time of day.
                String chooseDate = String.format(locale, "%d/%d/%d", year, month+1, day);
                Calendar calendar = Calendar.getInstance();
                String today = String.format(locale, "%d/%d/%d", calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
                try {
                    long t1 = format.parse(chooseDate).getTime();
                    long t2 = format.parse(today).getTime();

                    // An earlier day only shows a toast; the date text and isFutureDate keep their
                    // old values.
                    if (t1 < t2) {
                        ToastUtils.showShort("请选择当期及以后的日期");
                    } else {
                        if (t1 > t2) {
                            isFutureDate = true;
                        } else {
                            isFutureDate = false;
                            // A slot that has already ended today is cleared. Slot texts are
                            // "HH:00-HH:00", so characters 6-8 hold the end hour.
                            String slot = binding.tvTime.getText().toString();
                            // Example: slot "10:00-12:00" at 12:30 gives 12 <= 12, so the slot is
                            // cleared; at 11:00 it stays.
                            if (slot.length() > 0 && Integer.parseInt(slot.substring(6, 8)) <= calendar.get(Calendar.HOUR_OF_DAY)) {
                                setTimeText("");
                            }
                        }
                        // The date text is set only after isFutureDate, so the two stay consistent
                        // for pickTime.
                        setDateText(chooseDate);
                    }
                } catch (ParseException e) {
                    // A parse failure only prints the trace; no date is set.
                    e.printStackTrace();
                }
            }
        };

        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int monthOfYear = calendar.get(Calendar.MONTH);
        int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);

        // The dialog opens on today's date.
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, dateListener, year, monthOfYear, dayOfMonth);
        datePickerDialog.show();
    }

    private void clearEditFocus() {
        binding.etOtherMsg.clearFocus();
    }

    @Override
    protected void onCreateContent(ViewGroup parent, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_meet_message, parent, true);

        // Restores the handler from saved state when present, so its UIConfig survives recreation.
        dataHandler = DataHandler.create(savedInstanceState);

        binding.setDataHandler(dataHandler);
    }

    @Override
    protected BaseDataHandler.UIConfig getUiConfig() {

        // dataHandler is assigned only in onCreateContent, so this must not be called before that
        // has run.
        return dataHandler.uiConfig.get();
    }

    public void finishWithResultOk() {
        // Skips setting the result and finishing when the activity is already finishing.
        if (!isFinishing()) {
            setResult(RESULT_OK);

            finish();
        }
    }

    @Override
    public void onClick(View view) {
        // Focus leaves the message field before any of the four actions runs.
        clearEditFocus();

        switch (view.getId()) {
            case R.id.rlDate:
                pickDate();
                break;
            case R.id.rlTime:
                pickTime();
                break;
            case R.id.tvCancel:
                // Cancel closes without setting a result.
                finish();
                break;
            case R.id.tvConfirm:
                submitMeet();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getUiConfig().setTitle("约见消息");

        readExtras();
        bindListeners();
    }



    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (dataHandler != null) {
            dataHandler.save(outState);
        }
    }

    @Parcel
    public static class DataHandler extends BaseDataHandler {

        /**
         * Returns a new handler when there is no saved state or no entry under
         * "SAVED_STATE_DATA_HANDLER"; otherwise it unwraps the Parceler wrapper stored there.
         */
        public static DataHandler create(Bundle savedInstanceState) {
            DataHandler dataHandler = null;

            if (savedInstanceState != null) {
                dataHandler = Parcels.unwrap(savedInstanceState.getParcelable("SAVED_STATE_DATA_HANDLER"));
            }

            return dataHandler == null ? new DataHandler() : dataHandler;
        }
    }
}
