/*
 * Binds a base screen layout whose root container holds an included header binding, a loading
 * panel and a no-data panel, and shows or hides the two panels from a BaseDataHandler.UIConfig.
 * setUiConfig, or setVariable with id 3, stores the config, observes it as local field 0 and asks
 * for a rebind. Change callbacks from the config or the header come in through onFieldChange and
 * set bits in dirtyFlags. executeBindings copies and clears those bits under the object lock,
 * works out both visibilities, passes the config to the header and then runs the header's own
 * pending bindings.
 */
package com.calnenix.android.zuwojia.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calnenix.android.zuwojia.BaseDataHandler;
import com.calnenix.android.zuwojia.R;

public class ActivityBaseBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewIds;
    public final ViewActivityHeaderBinding activityHeader;
    private BaseDataHandler.UIConfig uiConfig;
    public final FrameLayout contentLayout;
    public final LinearLayout container;
    public final ProgressBar loadingProgress;
    public final RelativeLayout loadingLayout;
    public final RelativeLayout noDataLayout;
    public final TextView loadingText;
    public final TextView noDataText;
    /**
     * Bit 1 marks a UIConfig change, bit 2 a header change and bit 4 a full invalidation.
     */
    private long dirtyFlags;

    static {
        // The layout has 8 slots; the container in slot 0 includes view_activity_header, and that
        // binding goes into slot 3.
        includes = new android.databinding.ViewDataBinding.IncludedLayouts(8);
        includes.setIncludes(0, new String[]{"view_activity_header"}, new int[]{3}, new int[]{R.layout.view_activity_header});
        // Slots 4 to 7 are found only by resource id and get no bound values.
        viewIds = new SparseIntArray();
        viewIds.put(R.id.flContentLayout, 4);
        viewIds.put(R.id.tvNoData, 5);
        viewIds.put(R.id.pbLoading, 6);
        viewIds.put(R.id.tvLoading, 7);
    }

    public ActivityBaseBinding(android.databinding.DataBindingComponent bindingComponent, View view) {
        // The 2 reserves two observable local fields: 0 for the UIConfig and 1 for the header, the
        // same ids that onFieldChange switches on.
        super(bindingComponent, view, 2);
        // All bits are set here. invalidateAll below narrows this to 4.
        this.dirtyFlags = -1;
        Object[] views = mapBindings(bindingComponent, view, 8, includes, viewIds);
        this.activityHeader = (ViewActivityHeaderBinding) views[3];
        // Makes this binding the header's containing binding, so the header is handled as part of
        // this one.
        setContainedBinding(this.activityHeader);
        this.contentLayout = (FrameLayout) views[4];
        this.container = (LinearLayout) views[0];
        // Clearing the tag removes the binding marker that mapBindings read, which leaves the tag
        // free for other uses.
        this.container.setTag(null);
        this.loadingProgress = (ProgressBar) views[6];
        this.loadingLayout = (RelativeLayout) views[2];
        this.loadingLayout.setTag(null);
        this.noDataLayout = (RelativeLayout) views[1];
        this.noDataLayout.setTag(null);
        this.loadingText = (TextView) views[7];
        this.noDataText = (TextView) views[5];
        setRootTag(view);
        invalidateAll();
    }

    public static ActivityBaseBinding bind(View view, android.databinding.DataBindingComponent component) {
        // Only a root that carries this layout's marker is accepted; any other tag, null included,
        // throws rather than binding the wrong view tree.
        if ("layout/activity_base_0".equals(view.getTag())) {
            return new ActivityBaseBinding(component, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    /**
     * Field id 0 means the whole object changed; any other property id returns false, so no rebind
     * is asked for.
     */
    private boolean onChangeUiConfig(BaseDataHandler.UIConfig uiConfig, int fieldId) {
        switch (fieldId) {
            case 0 /*0*/:
                synchronized (this) {
                    this.dirtyFlags |= 1;
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * Bit 2 is outside the mask executeBindings tests, so it only keeps this binding pending; the
     * header's own updates run through executeBindingsOn.
     */
    private boolean onChangeActivityHeader(ViewActivityHeaderBinding activityHeader, int fieldId) {
        switch (fieldId) {
            case 0 /*0*/:
                synchronized (this) {
                    this.dirtyFlags |= 2;
                }
                return true;
            default:
                return false;
        }
    }

    public void setUiConfig(BaseDataHandler.UIConfig UiConfig) {
        // Moves the observer from the previous config to the new one, so later changes set bit 1
        // only for the current object.
        updateRegistration(0, UiConfig);
        this.uiConfig = UiConfig;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 /*0*/:
                return onChangeUiConfig((BaseDataHandler.UIConfig) object, fieldId);
            case 1 /*1*/:
                return onChangeActivityHeader((ViewActivityHeaderBinding) object, fieldId);
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        int loadingVisibility = 0;
        long dirtyFlags;
        // Reading and zeroing the flags in one locked step means a change that arrives while
        // bindings run sets new bits and is applied on the next pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        BaseDataHandler.UIConfig uiConfig = this.uiConfig;
        int noDataVisibility;
        // mask 5: the ui config changed or everything was invalidated
        if ((5 & dirtyFlags) != 0) {
            boolean showNoData = false;
            boolean showLoading = false;
            // A null config leaves both flags false, so both panels end up hidden.
            if (uiConfig != null) {
                showNoData = uiConfig.showNoData;
                showLoading = uiConfig.showLoading;
            }
            if ((5 & dirtyFlags) != 0) {
                if (showNoData) {
                    dirtyFlags |= 16;
                } else {
                    dirtyFlags |= 8;
                }
            }
            if ((5 & dirtyFlags) != 0) {
                if (showLoading) {
                    dirtyFlags |= 64;
                } else {
                    dirtyFlags |= 32;
                }
            }
            // 0 and 8 are View.VISIBLE and View.GONE; for example, showNoData true with
            // showLoading false gives noDataVisibility 0 and loadingVisibility 8.
            noDataVisibility = showNoData ? 0 : 8;
            if (!showLoading) {
                loadingVisibility = 8;
            }
        } else {
            noDataVisibility = 0;
        }
        if ((5 & dirtyFlags) != 0) {
            // The header receives the same config object, so both layouts bind from one value.
            this.activityHeader.setUiConfig(uiConfig);
            this.loadingLayout.setVisibility(loadingVisibility);
            this.noDataLayout.setVisibility(noDataVisibility);
        }
        // This runs after the config was handed over, so the header's pass already sees it.
        executeBindingsOn(this.activityHeader);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the header also counts as pending here.
        if (this.activityHeader.hasPendingBindings()) {
            return true;
        } else {
            return false;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigning replaces any bits already set; bit 4 on its own satisfies mask 5, and the
            // header is invalidated as well so both redraw.
            this.dirtyFlags = 4;
        }
        this.activityHeader.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case 3:
                // A value of another type makes the cast throw ClassCastException; any other id
                // returns false.
                setUiConfig((BaseDataHandler.UIConfig) variable);
                return true;
            default:
                return false;
        }
    }
}
