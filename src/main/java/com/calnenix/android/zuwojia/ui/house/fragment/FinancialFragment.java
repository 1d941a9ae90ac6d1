/*
 * Shows a landlord's housing statistics: counts, an unsigned-contract percentage, current-month
 * figures and a six-month income line chart. Each onShow calls loadHouseStats, which signs a
 * request with the user token and a seconds timestamp. The Retrofit callback stores the returned
 * HouseStatsBean in houseStats and calls updateViews, which fills the text views and then calls
 * setupChart. setupChart reads incomeList, which updateViews sets just before the call, so the
 * chart can only be built after updateViews. Failures go to ApiClient.showRetrofitError and leave
 * the earlier views in place.
 */
package com.calnenix.android.zuwojia.ui.house.fragment;

import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.calnenix.android.zuwojia.BaseDataHandler;
import com.calnenix.android.zuwojia.BaseFragment;
import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.api.ApiClient;
import com.calnenix.android.zuwojia.api.RequestResult;
import com.calnenix.android.zuwojia.databinding.FragmentFinancialBinding;
import com.calnenix.android.zuwojia.model.HouseStatsBean;
import com.calnenix.android.zuwojia.model.UserEntity;
import com.calnenix.android.zuwojia.model.auth.UserDao;
import com.calnenix.android.zuwojia.util.SignUtil;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcel;
import org.parceler.Parcels;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class FinancialFragment extends BaseFragment {

    @Parcel
    public static class DataHandler extends BaseDataHandler {
        public static DataHandler create(Bundle savedInstanceState) {
            DataHandler handler = null;
            if (savedInstanceState != null) {
                handler = Parcels.unwrap(savedInstanceState.getParcelable("SAVED_STATE_DATA_HANDLER"));
            }

            return handler == null ? new DataHandler() : handler;
        }
    }

    private FragmentFinancialBinding binding;

    /**
     * Bound to the layout in onCreateView, and restored from the saved-state Bundle when one is
     * available.
     */
    private DataHandler dataHandler;

    private HouseStatsBean houseStats;
    private ArrayList<HouseStatsBean.IncomeListBean> incomeList;

    public static FinancialFragment newInstance() {
        FinancialFragment fragment = new FinancialFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_financial, parent, false);
        dataHandler = DataHandler.create(savedInstanceState);
        binding.setDataHandler(dataHandler);
        return binding.getRoot();
    }

    @Override
    public void onShow() {
        super.onShow();
        // Reloads on every show, so returning to this page fetches the statistics again.
        loadHouseStats();
    }

    private void loadHouseStats() {
        UserEntity user = UserDao.getInstance(getActivity()).getCurrentUser();

        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("token", user.token);
        long timestamp = System.currentTimeMillis() / 1000;
        // The signature covers only the user token plus the timestamp, which are the two values
        // besides sign that houseStats sends.
        String sign = SignUtil.sign(params, timestamp);
        ApiClient.getRestService()
                .houseStats(user.token, timestamp, sign, new Callback<RequestResult<HouseStatsBean>>() {
                    @Override
                    public void success(RequestResult<HouseStatsBean> result, Response response) {
                        handleResult(result, response);
                    }

                    public void handleResult(RequestResult<HouseStatsBean> result, Response response) {
                        // handleResponse decides first. Only when it returns false is result.data
                        // taken as the new statistics.
                        if (!ApiClient.handleResponse(getActivity(), result)) {
                            houseStats = result.data;
                            updateViews();
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        ApiClient.showRetrofitError(getActivity(), error);
                    }
                });
    }

    private void updateViews() {
        // Any exception while filling the views is printed, and the remaining views keep their old
        // text. Examples are an empty income_list failing at get(0) or a failed float parse in
        // setupChart.
        try {
            if (houseStats != null) {
                binding.tvPublishCount.setText(houseStats.publish_count + "");
                // A zero publish count would divide by zero, so 100% is shown instead.
                if (houseStats.publish_count == 0) {
                    binding.tvNoContractRate.setText("100%");
                } else {
                    // With integer counts this truncates: 3 unsigned out of 8 published gives 300
                    // / 8 = 37%.
                    binding.tvNoContractRate.setText((houseStats.contract_no_count * 100 / houseStats.publish_count) + "%");
                }
                binding.tvContractYesCount.setText(houseStats.contract_yes_count + "");
                binding.tvContractNoCount.setText(houseStats.contract_no_count + "");
                binding.tvContractInCount.setText(houseStats.contract_in_count + "");
                incomeList = houseStats.income_list;
                // Index 0 is the newest month, shown as year/month.
                binding.tvYearMonth.setText(incomeList.get(0).year + "/" + incomeList.get(0).month);
                binding.tvMonth.setText(incomeList.get(0).month + "");
                binding.tvRate.setText(houseStats.rate);
                // A null income is shown as "0". rate and receivable are passed through unchanged.
                binding.tvIncome.setText(houseStats.income == null ? "0" : houseStats.income);
                binding.tvReceivable.setText(houseStats.receivable);

                setupChart();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setupChart() {
        // The chart is static: no touch or scaling, an empty description and no legend form.
        binding.lineChart.setTouchEnabled(false);

        binding.lineChart.setScaleEnabled(false);
        Description desc = new Description();
        desc.setText("");
        binding.lineChart.setDescription(desc);
        binding.lineChart.getLegend().setForm(Legend.LegendForm.NONE);

        ArrayList<Entry> yVals1 = new ArrayList<>();
        int count = 0;
        // The loop expects income_list to hold exactly six months. j walks indexes 5 down to 0
        // while i and count walk up, so i 0 reads index 5 and plots it at x 0, and i 5 reads index
        // 0 at x 5.
        int j = 5;
        final String[] allMonth = new String[6];
        // Income list is newest first; plot it oldest first
        for (int i = 0; i < incomeList.size(); i++) {

            float val = Float.parseFloat(incomeList.get(j).count);
            yVals1.add(new Entry(count++, val));
            allMonth[i] = incomeList.get(j).month + "月";
            j--;
        }


        IAxisValueFormatter formatter = new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // X values are the entry indexes 0 to 5, so the int cast picks the matching month
                // label from allMonth.
                return allMonth[(int) value];
            }
        };

        XAxis xAxis = binding.lineChart.getXAxis();
        // Granularity 1 keeps axis labels on whole indexes, which the formatter's int cast relies
        // on.
        xAxis.setGranularity(1f);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(false);
        xAxis.setEnabled(true);
        xAxis.setTextSize(16f);
        xAxis.setValueFormatter(formatter);

        YAxis leftAxis = binding.lineChart.getAxisLeft();
        YAxis rightAxis = binding.lineChart.getAxisRight();
        // Both Y axes are hidden, so values appear only as point labels.
        leftAxis.setEnabled(false);
        rightAxis.setEnabled(false);
        leftAxis.setDrawGridLines(false);
        rightAxis.setDrawGridLines(false);
        leftAxis.setDrawZeroLine(false);

        LineDataSet set1 = new LineDataSet(yVals1, null);
        set1.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                // A nonzero value prints as float text, for example 1200 becomes "1200.0", while
                // zero prints as "0".
                return value == 0 ? "0" : value + "";
            }
        });
        List<Integer> colors = new ArrayList<>();
        colors.add(0xFFFF0000);
        colors.add(0xFFFF0000);
        colors.add(0xFFFF0000);
        colors.add(0xFFFF0000);
        colors.add(Color.GRAY);
        set1.setColors(colors);
        set1.setValueTextColor(Color.parseColor("#7A7A7A"));
        set1.setValueTextSize(10);
        set1.setColor(0xFFFF0000);
        set1.setCircleColor(0xFFFF0000);
        set1.setCircleRadius(4);

        set1.setDrawCircles(true);

        List<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1);


        LineData data = new LineData(dataSets);
        binding.lineChart.setData(data);
        binding.lineChart.invalidate();
    }
}
