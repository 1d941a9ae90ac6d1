/*
 * Runs a confirmation screen that counts down a few seconds and publishes the seconds left through
 * the state object bound to the layout. onCreateContent inflates the layout and restores or
 * creates that state, and onCreate then sets the title and starts the countdown on a fresh launch.
 * The timer is dropped in onStop and rebuilt in onStart from the stored seconds. secondsLeft
 * doubles as the running flag: nonzero means a countdown is pending, and zero means it has not
 * started or has finished.
 */
package com.calnenix.android.zuwojia.ui.signed;

import android.databinding.DataBindingUtil;
import android.databinding.ObservableField;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Parcelable;
import android.view.ViewGroup;

import com.calnenix.android.zuwojia.BaseDataHandler;
import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.databinding.ActivityConfirmMessageBinding;
import com.calnenix.android.zuwojia.ui.BaseBindingActivity;

import org.parceler.Parcels;

public class ConfirmMessageActivity extends BaseBindingActivity {
    private ActivityConfirmMessageBinding binding;
    private ConfirmMessageState state;
    private CountDownTimer countDownTimer;

    /**
     * State bound to the layout; secondsLeft is the only field it declares, and fromBundle
     * rebuilds it from the parcel stored under SAVED_STATE_DATA_HANDLER.
     */
    public static class ConfirmMessageState extends BaseDataHandler {
        public ObservableField<Integer> secondsLeft = new ObservableField<>(0);

        public static ConfirmMessageState fromBundle(Bundle savedInstanceState) {
            ConfirmMessageState state = null;
            if (savedInstanceState != null) {
                Parcelable dataHandlerParcelable = savedInstanceState.getParcelable("SAVED_STATE_DATA_HANDLER");
                state = Parcels.unwrap(dataHandlerParcelable);
            }
            // A missing bundle and an entry that unwraps to null both yield a new state with
            // secondsLeft 0, which startCountdown turns into a full 3-second run.
            if (state == null) {
                state = new ConfirmMessageState();
            }
            return state;
        }
    }

    @Override
    protected void onCreateContent(ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_confirm_message, container, true);
        // state is first assigned here, and getUiConfig dereferences it, so getUiConfig only works
        // after onCreateContent has run.
        state = ConfirmMessageState.fromBundle(savedInstanceState);
        binding.setDataHandler(state);
    }

    @Override
    protected BaseDataHandler.UIConfig getUiConfig() {
        return state.uiConfig.get();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getUiConfig().setTitle("确认信息");
        // A fresh screen starts its countdown; a restored one resumes it in onStart.
        if (savedInstanceState == null) {
            startCountdown();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (isCountingDown()) {
            startCountdown();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels the timer but leaves secondsLeft unchanged, so onStart can resume from the last
        // tick; 2 seconds left resumes as a 2-second timer.
        if (isCountingDown()) {
            cancelCountdown();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelCountdown();
    }

    private void startCountdown() {
        long seconds = 0;

        int i = state.secondsLeft.get();
        // Zero means no countdown has run yet, so it starts at 3 seconds, while a restored value
        // such as 2 resumes at 2; the check below catches only a negative stored value.
        seconds = i == 0 ? 3L : i;
        if (seconds <= 0) {
            state.secondsLeft.set(0);
            return;
        }
        // Stops any running timer first, so a call from onStart while one is active never leaves
        // two timers writing secondsLeft.
        cancelCountdown();

        countDownTimer = new CountDownTimer(seconds * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division rounds down, so a tick with 2999 ms left shows 2.
                state.secondsLeft.set((int) (millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                // Zero marks the countdown as done, so isCountingDown turns false and onStart will
                // not restart it.
                state.secondsLeft.set(0);
            }
        }.start();
    }

    private void cancelCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    private boolean isCountingDown() {
        return state.secondsLeft.get() != 0;
    }
}
