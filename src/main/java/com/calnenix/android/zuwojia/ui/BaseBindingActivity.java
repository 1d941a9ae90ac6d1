/*
 * Abstract activity that puts every screen inside the shared activity_base layout. onCreate
 * inflates that layout with data binding, wires the header search field, and lets the subclass
 * fill contentLayout through onCreateContent. Only then does it bind the UIConfig returned by
 * getUiConfig. Header clicks reach public onClick methods that forward to empty protected hooks,
 * so subclasses override only what they need. A touch outside the focused EditText hides the soft
 * keyboard.
 */
package com.calnenix.android.zuwojia.ui;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.calnenix.android.zuwojia.BaseDataHandler;
import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.databinding.ActivityBaseBinding;
import com.calnenix.android.zuwojia.model.auth.UserDao;
import com.calnenix.android.zuwojia.util.DensityUtil;

public abstract class BaseBindingActivity extends BaseActivity {

    /**
     * Set in bindHeaderSearch during onCreate, before onCreateContent runs, so subclasses can
     * already use it while building content.
     */
    protected UserDao userModel;

    public void setRightIcon1(int resId) {
        binding.activityHeader.imageLeftSecond.setImageResource(resId);
    }

    public void setRightIcon2(int resId) {
        binding.activityHeader.imageRightSecond.setImageResource(resId);
    }

    public void setTitleIcon(int resId) {
        binding.activityHeader.imageLeft.setImageResource(resId);
    }

    /**
     * The icon is added only for ids above zero: it is drawn to the right of tvRight2's text with
     * 2dp of padding converted to pixels; otherwise the existing drawables stay.
     */
    public void setTitleWithIcon(String title, int iconId) {
        binding.activityHeader.tvRight2.setText(title);

        if (iconId > 0) {
            Drawable drawable = getResources().getDrawable(iconId);
            binding.activityHeader.tvRight2.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            binding.activityHeader.tvRight2.setCompoundDrawablePadding((int)DensityUtil.dp2px(this, 2.0F));
        }
    }

    /**
     * Zero hides the badge; other values show it with the count capped in text, e.g. 7 shows "7"
     * and 150 shows "99+".
     */
    public void setBadgeCount(int number) {
        if (number == 0) {
            binding.activityHeader.vUnreadPoint.setVisibility(View.GONE);
        } else {
            binding.activityHeader.vUnreadPoint.setVisibility(View.VISIBLE);

            if (number > 99) {
                binding.activityHeader.vUnreadPoint.setText("99+");
            } else {
                binding.activityHeader.vUnreadPoint.setText(String.valueOf(number));
            }
        }
    }

    /**
     * Returns `UIConfig` object that can change appearance of activity.
     */
    abstract protected BaseDataHandler.UIConfig getUiConfig();

    /**
     * Goes back to the previous activity.
     */
    protected void goBack() {
        finish();
    }

    /**
     * Override this method for hooking a 'Search' or Enter event to search edit text.
     */
    protected void onEditorDone() {
    }

    /**
     * Focuses the header search field and opens the soft keyboard for it.
     */
    protected void showKeyboard() {
        // Focus first so the soft keyboard attaches to the search field.
        binding.activityHeader.etSearch.requestFocus();
        InputMethodManager imm = (InputMethodManager)getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(binding.activityHeader.etSearch, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    protected TextView getTitleView() {
        return binding.activityHeader.tvTitle;
    }

    protected View getHeaderView() {
        return binding.activityHeader.root;
    }

    public View getNoDataView() {
        return binding.noDataLayout;
    }

    /**
     * Left header button; the default goBack finishes this activity.
     */
    public void onClickLeftButton(View view) {
        goBack();
    }

    protected void onClickRightButton1() {
    }

    /**
     * Each public View-taking click method forwards to the no-argument hook of the same name,
     * which subclasses override.
     */
    public void onClickRightButton1(View view) {
        onClickRightButton1();
    }

    protected void onClickRightButton2() {
    }

    public void onClickRightButton2(View view) {
        onClickRightButton2();
    }

    protected void onClickRightButton3() {
    }

    public void onClickRightButton3(View view) {
        onClickRightButton3();
    }

    protected void onClickRightTitle1() {
    }

    public void onClickRightTitle1(View view) {
        onClickRightTitle1();
    }

    protected void onClickTitle() {
    }

    public void onClickTitle(View view) {
        onClickTitle();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The shared frame must exist before bindHeaderSearch and onCreateContent touch its views.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_base);
        bindHeaderSearch();
        // Subclass views are built inside the frame's contentLayout.
        onCreateContent(binding.contentLayout, savedInstanceState);
        // Done last so the layout binds the config the subclass prepared in onCreateContent.
        binding.setUiConfig(getUiConfig());
    }

    /**
     * Override this method and create views of activity here.
     */
    abstract protected void onCreateContent(ViewGroup parent, Bundle savedInstanceState);

    /**
     * Private, so subclasses reach the header, the content and the no-data views only through the
     * getters above.
     */
    private ActivityBaseBinding binding;

    /**
     * Empty hooks, fed by the search field's TextWatcher in bindHeaderSearch.
     */
    protected void onAfterTextChanged(Editable s) { }
    protected void onTextChange(CharSequence s, int start, int before, int count) { }
    protected void onBeforeTextChanged(CharSequence s, int start, int count, int after) { }

    private boolean isTouchOutsideEditText(View view, MotionEvent event) {
        // With no focused view, or a focused view that is not an EditText, this returns false and
        // the keyboard stays.
        if (view == null || !(view instanceof EditText)) {
            return false;
        }

        int[] location = { 0, 0 };
        // Gets the view's top-left corner in window coordinates, which the touch point is compared
        // against.
        view.getLocationInWindow(location);

        int left = location[0];
        int top = location[1];
        int bottom = top + view.getHeight();
        int right = left + view.getWidth();

        // Strict comparisons, so a touch exactly on an edge counts as outside. Example: a field at
        // (100,200) of size 300 by 50 is hit only for 100<x<400 and 200<y<250; a touch at (50,220)
        // is outside and hides the keyboard.
        boolean X = (event.getX() > left && event.getX() < right);
        boolean Y = (event.getY() > top && event.getY() < bottom);

        return !(X && Y);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only down, move and pointer-down touches are checked; every event still goes to super,
        // so the keyboard check never consumes a touch.
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE || event.getAction() == MotionEvent.ACTION_POINTER_DOWN) {
            View view = getCurrentFocus();
            InputMethodManager imm = (InputMethodManager)getSystemService(Activity.INPUT_METHOD_SERVICE);

            if (isTouchOutsideEditText(view, event) && imm != null) {
                // view is non-null here, because the outside check returns false for null.
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }

            return super.dispatchTouchEvent(event);
        }

        return super.dispatchTouchEvent(event);
    }

    private void bindHeaderSearch() {
        userModel = UserDao.getInstance(this);
        binding.activityHeader.etSearch.addTextChangedListener(new TextWatcher() {
            @Override public void afterTextChanged(Editable s) {
                onAfterTextChanged(s);
            }
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                onBeforeTextChanged(s, start, count, after);
            }
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                onTextChange(s, start, before, count);
            }
        });
        binding.activityHeader.etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A hardware Enter key (event present) or the search IME action calls onEditorDone
                // and consumes the action; anything else returns false so default handling
                // continues.
                if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || actionId == EditorInfo.IME_ACTION_SEARCH) {
                    onEditorDone();
                    return true;
                }
                return false;
            }
        });
    }
}
