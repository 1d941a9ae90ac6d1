/*
 * Binds the report screen layout: a submit text, four check boxes, a free-text field and a reason
 * label. bind() checks the root tag, and the constructor resolves the views and queues a first
 * pass. setPresenter(), or setVariable with id 2, stores the click handler, sets bit 0x2 and
 * requests a rebind. executeBindings() then wraps that presenter in one reused ReportClickListener
 * and attaches it to tvSubmit. Bits 0x2 (presenter) and 0x4 (invalidate-all) drive that listener.
 */
package com.calnenix.android.zuwojia.databinding;

import android.view.View;

import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.ui.house.ReportActivity;

public class ReportBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * tvSubmit is missing from this map because it carries a binding expression, so mapBindings
     * finds it through its tag and puts it in slot 1. That is also why its tag is cleared in the
     * constructor.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tvReportReason, 2);
        sViewsWithIds.put(R.id.cbReport1, 3);
        sViewsWithIds.put(R.id.cbReport2, 4);
        sViewsWithIds.put(R.id.cbReport3, 5);
        sViewsWithIds.put(R.id.cbReport4, 6);
        sViewsWithIds.put(R.id.etReport, 7);
    }
    // views
    public final android.widget.TextView tvSubmit;
    public final android.widget.CheckBox cbReport1;
    public final android.widget.CheckBox cbReport2;
    public final android.widget.CheckBox cbReport3;
    public final android.widget.CheckBox cbReport4;
    public final android.widget.EditText etReport;
    private final android.widget.RelativeLayout rootLayout;
    public final android.widget.TextView tvReportReason;
    // variables
    private ReportActivity.DataHandler handler;
    private ReportActivity.ReportClickHandler presenter;
    // listeners
    private ReportBinding.ReportClickListener clickListener;
    // bit flags marking which bindings still have to be executed
    private long mDirtyFlags = -1;
    public ReportBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        // Asks for 8 slots: the root, tvSubmit and the six id-mapped views.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.tvSubmit = (android.widget.TextView) bindings[1];
        this.tvSubmit.setTag(null);
        this.cbReport1 = (android.widget.CheckBox) bindings[3];
        this.cbReport2 = (android.widget.CheckBox) bindings[4];
        this.cbReport3 = (android.widget.CheckBox) bindings[5];
        this.cbReport4 = (android.widget.CheckBox) bindings[6];
        this.etReport = (android.widget.EditText) bindings[7];
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvReportReason = (android.widget.TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Bit 0x4 falls inside the 0x6 mask in executeBindings(), so invalidating also rebinds the submit listener.
     */
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    public void setHandler(ReportActivity.DataHandler Handler) {
        this.handler = Handler;
    }

    public void setPresenter(ReportActivity.ReportClickHandler Presenter) {
        this.presenter = Presenter;
        synchronized(this) {
            // Bit 0x2 lies inside the 0x6 mask, so the next pass re-attaches the submit listener
            // with this presenter.
            mDirtyFlags |= 0x2L;
        }
        // Id 2 is the same id that setVariable routes to this setter.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeHandler((ReportActivity.DataHandler) object, fieldId);
        }
        return false;
    }
    /**
     * Sets 0x1, which the 0x6 mask in executeBindings() excludes, so handler changes never rebind the listener.
     */
    private boolean onChangeHandler(ReportActivity.DataHandler Handler, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Trace: after setPresenter(p), the flags are 0x2 and 0x2 & 0x6 is nonzero. The cached
        // listener is created once, pointed at p and returned. With a null presenter the result is
        // null, so the submit view loses its click listener. With only bit 0x1 set, the mask gives
        // 0 and the listener stays untouched.
        ReportClickListener presenterC = (dirtyFlags & 0x6L) != 0 ? presenter != null ? ((clickListener == null) ? (clickListener = new ReportClickListener()) : clickListener).withPresenter(presenter) : null : null;
        if ((dirtyFlags & 0x6L) != 0) {
            this.tvSubmit.setOnClickListener(presenterC);
        }
    }
    public static ReportBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Accepts only a root tagged with this layout's name. Any other tag, null included,
        // throws.
        if (!"layout/activity_report_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ReportBinding(bindingComponent, view);
    }
    /**
     * One instance is kept in clickListener and reused across passes, so each pass only swaps its
     * presenter.
     */
    public static class ReportClickListener implements android.view.View.OnClickListener{
        private ReportActivity.ReportClickHandler presenter;
        public ReportClickListener withPresenter(ReportActivity.ReportClickHandler presenter) {
            this.presenter = presenter;
            // Returns null for a null presenter, so the caller installs no listener rather than
            // one whose presenter is null.
            return presenter == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            // Passes the clicked view to the presenter that the latest pass set.
            this.presenter.onReportClick(arg0);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only id 2, the presenter, is accepted. Any other id returns false.
        switch (variableId) {
            case 2:
                setPresenter((ReportActivity.ReportClickHandler) variable);
                return true;
            default:
                return false;
        }
    }
}
