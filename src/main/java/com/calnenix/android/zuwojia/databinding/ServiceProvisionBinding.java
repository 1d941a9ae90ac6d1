/*
 * Binds the service provision screen: a confirm text, a progress bar and a WebView. setViewModel
 * registers the view model under local field 0 and marks 0x1. Each binding pass then reads
 * viewModel.loading and registers it under local field 1, so its own set() calls mark 0x2, and
 * shows the progress bar only while it is true. setPresenter marks 0x4, and the pass wraps the
 * presenter in a cached ServiceProvisionClickListener attached to tvConfirm. Bit 0x8 from
 * invalidateAll() triggers both parts.
 */
package com.calnenix.android.zuwojia.databinding;

import android.view.View;

import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.ui.signed.ServiceProvisionActivity;

/**
 * Binding for "layout/activity_service_provision_0". Bits: 0x1 viewModel, 0x2 loading, 0x4
 * presenter, 0x8 invalidate-all. 0x10 and 0x20 exist only in the local copy inside executeBindings().
 */
public class ServiceProvisionBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only the WebView is found by id. progressBar (slot 1) and tvConfirm (slot 2) carry binding
     * expressions and are found through their tags.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.wvProvision, 3);
    }
    // views
    public final android.widget.TextView tvConfirm;
    private final android.widget.LinearLayout rootLayout;
    public final android.widget.ProgressBar progressBar;
    public final android.webkit.WebView wvProvision;
    // variables
    private ServiceProvisionActivity.ProtocolDataHandler viewModel;
    private ServiceProvisionActivity.ServiceProvisionClickHandler presenter;
    // listeners
    private ServiceProvisionBinding.ServiceProvisionClickListener clickListener;
    // bit flags marking which bindings still have to be executed
    private long mDirtyFlags = -1;
    public ServiceProvisionBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Two local field ids are declared: 0 for the view model and 1 for its loading field.
        super(bindingComponent, root, 2);
        // Asks for 4 slots: the root, the two tagged views and the WebView.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.tvConfirm = (android.widget.TextView) bindings[2];
        this.tvConfirm.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.progressBar = (android.widget.ProgressBar) bindings[1];
        this.progressBar.setTag(null);
        this.wvProvision = (android.webkit.WebView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    /**
     * Registers under local field id 0, which onFieldChange routes to onChangeViewModel. Bit
     * 0x1 makes the next pass re-read loading.
     */
    public void setViewModel(ServiceProvisionActivity.ProtocolDataHandler ViewModel) {
        updateRegistration(0, ViewModel);
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Id 4 matches the setVariable case that calls this setter.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    public void setPresenter(ServiceProvisionActivity.ServiceProvisionClickHandler Presenter) {
        this.presenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        // Id 2 matches the setVariable case that calls this setter.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((ServiceProvisionActivity.ProtocolDataHandler) object, fieldId);
            case 1 :
                // Id 1 is the id executeBindings() registers viewModel.loading under, so its changes set bit
                // 0x2.
                return onChangeLoading((android.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(ServiceProvisionActivity.ProtocolDataHandler ViewModel, int fieldId) {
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
    private boolean onChangeLoading(android.databinding.ObservableBoolean Loading, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        int loadingViewVisibility = 0;
        android.databinding.ObservableBoolean loading = null;
        boolean loadinggetboolean = false;
        ServiceProvisionClickListener presenterPresenterC = null;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ServiceProvisionActivity.ProtocolDataHandler viewModel = this.viewModel;
        ServiceProvisionActivity.ServiceProvisionClickHandler presenter = this.presenter;


        // Mask 0xb combines 0x1 (view model), 0x2 (loading) and 0x8 (invalidate-all).
        if ((dirtyFlags & 0xbL) != 0) {

                // A null view model leaves loading null, which hides the progress bar further
                // down.
                if (viewModel != null) {
                    // read viewModel.loading
                    loading = viewModel.loading;
                }
                // Moves field 1's listener onto the current loading object. Passing null drops it,
                // so the loading field of a replaced view model no longer marks bits.
                updateRegistration(1, loading);


                if (loading != null) {
                    // read viewModel.loading.get()
                    loadinggetboolean = loading.get();
                }
            if((dirtyFlags & 0xbL) != 0) {
                // Trace: loading true sets 0x20 and false sets 0x10, both only in the local copy.
                if(loadinggetboolean) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                // read viewModel.loading.get() ? View.VISIBLE : View.GONE
                loadingViewVisibility = loadinggetboolean ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        // Mask 0xc combines 0x4 (presenter) and 0x8 (invalidate-all).
        if ((dirtyFlags & 0xcL) != 0) {

                // A null presenter leaves the local null, so tvConfirm's click listener is
                // removed.
                if (presenter != null) {
                    // read presenter::onConfirmClick
                    presenterPresenterC = ((clickListener == null) ? (clickListener = new ServiceProvisionClickListener()) : clickListener).withPresenter(presenter);
                }
        }
        if ((dirtyFlags & 0xcL) != 0) {
            this.tvConfirm.setOnClickListener(presenterPresenterC);
        }
        if ((dirtyFlags & 0xbL) != 0) {
            // Example: loading.get() true gives VISIBLE. False or a null loading gives GONE, so
            // the bar also stops taking up space.
            this.progressBar.setVisibility(loadingViewVisibility);
        }
    }
    public static ServiceProvisionBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Accepts only a root tagged with this layout's name. Any other tag, null included,
        // throws.
        if (!"layout/activity_service_provision_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ServiceProvisionBinding(bindingComponent, view);
    }
    public static class ServiceProvisionClickListener implements android.view.View.OnClickListener{
        private ServiceProvisionActivity.ServiceProvisionClickHandler presenter;
        public ServiceProvisionClickListener withPresenter(ServiceProvisionActivity.ServiceProvisionClickHandler presenter) {
            this.presenter = presenter;
            // Returns null for a null presenter, so no listener is attached.
            return presenter == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            // Passes the clicked view to the presenter that the latest pass set.
            this.presenter.onConfirmClick(arg0);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only ids 2 (presenter) and 4 (view model) are accepted. Any other id returns false.
        switch (variableId) {
            case 2:
                setPresenter((ServiceProvisionActivity.ServiceProvisionClickHandler) variable);
                return true;
            case 4:
                setViewModel((ServiceProvisionActivity.ProtocolDataHandler) variable);
                return true;
            default:
                return false;
        }
    }
}
