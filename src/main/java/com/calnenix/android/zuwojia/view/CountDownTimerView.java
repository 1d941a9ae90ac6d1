/*
 * Shows a day, hour, minute and second countdown as separate digits. Each constructor inflates the
 * layout and binds it to one DataHandler. Callers get that same handler from getDataHandler and
 * pass the remaining time to setMillisInFuture. The handler splits the time into tens and units
 * digits and notifies the binding.
 */
package com.calnenix.android.zuwojia.view;

import android.content.Context;
import android.databinding.BaseObservable;
import android.databinding.DataBindingUtil;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.databinding.ViewCountDownTimerBinding;

import org.parceler.Parcel;

public class CountDownTimerView extends RelativeLayout {

    private DataHandler dataHandler;
    public DataHandler getDataHandler(){
        // Created lazily so that initView and later callers share the same instance the layout is
        // bound to.
        if (dataHandler == null) dataHandler = new DataHandler();
        return dataHandler;
    }

    public CountDownTimerView(Context context) {
        super(context);
        initView();
    }

    public CountDownTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CountDownTimerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView(){
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        ViewCountDownTimerBinding binding = DataBindingUtil.inflate(inflater, R.layout.view_count_down_timer,this,true);
        binding.setDataHandler(getDataHandler());
    }

    @Parcel
    public static class DataHandler extends BaseObservable{

        public int dayDecade = 0;
        public int dayUnit = 0;
        public int hoursDecade = 0;
        public int hoursUnit = 0;
        public int minutesDecade = 0;
        public int minutesUnit = 0;
        public int secondsDecade = 0;
        public int secondsUnit = 0;

        public void setMillisInFuture(long milliseconds) {

            // Example: 90,061,000 ms gives 90,061 s, which is day 1, hour 3,661/3,600 = 1, minute
            // 61/60 = 1 and second 1, so the digits are 0 1 : 0 1 : 0 1 : 0 1.
            long total = milliseconds / 1000;
            int day = (int) (total / 3600 / 24);
            int hour = (int) (total % (3600 * 24) / 3600);
            int minute = (int) (total % 3600 / 60);
            int second = (int) (total % 60);


            // More than 99 days gives a tens digit above 9: 120 days gives 12 and 0.
            dayDecade = day / 10;
            dayUnit = day % 10;
            hoursDecade = hour / 10;
            hoursUnit = hour % 10;
            minutesDecade = minute / 10;
            minutesUnit = minute % 10;
            secondsDecade = second / 10;
            secondsUnit = second % 10;

            // Raises one change for the whole object, so every bound digit is refreshed together.
            notifyChange();     //通知所有观察者
        }
    }

}
