/*
 * Binds the login guide screen's two buttons to a presenter, so each click is sent to one of the
 * presenter's two handler methods. setPresenter sets a dirty bit and requests a rebind.
 * executeBindings then creates or reuses the two nested listener classes and installs them, or
 * removes them when the presenter is null. The background, logo and top bar are mapped to fields
 * only.
 */
package com.calnenix.android.zuwojia.databinding;

import android.view.View;

import com.calnenix.android.zuwojia.R;

public class LoginGuideActivityBinding extends android.databinding.ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // The id-only views take slots 3 to 5, after the root and the two buttons at 0 to 2.
        sViewsWithIds.put(R.id.imageBg, 3);
        sViewsWithIds.put(R.id.rlTopMain, 4);
        sViewsWithIds.put(R.id.iv_logo, 5);
    }
    // views
    public final android.widget.Button btnFirst;
    public final android.widget.Button btnSecond;
    public final android.widget.ImageView imageBg;
    public final android.widget.ImageView ivLogo;
    private final android.widget.FrameLayout mboundView0;
    public final android.widget.LinearLayout rlTopMain;
    // variables
    private com.calnenix.android.zuwojia.ui.personal.LoginGuideActivity.GuideClickHandler mPresenter;
    // listeners
    private com.calnenix.android.zuwojia.databinding.LoginGuideActivityBinding.LoginGuideFirstClickListener mPresenterEnterAppClickAndroidViewViewOnClickListener;
    private com.calnenix.android.zuwojia.databinding.LoginGuideActivityBinding.LoginGuideSecondClickListener mPresenterLoginClickAndroidViewViewOnClickListener;
    /**
     * Bit 0x1 marks a data handler change, 0x2 a new presenter and 0x4 a full invalidation; -1
     * means every bit is set until the constructor narrows it.
     */
    private long mDirtyFlags = -1;
    public LoginGuideActivityBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // One observed slot, the data handler in slot 0.
        super(bindingComponent, root, 1);
        // Six slots; btnSecond is found at slot 1 and btnFirst at slot 2.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.btnFirst = (android.widget.Button) bindings[2];
        this.btnFirst.setTag(null);
        this.btnSecond = (android.widget.Button) bindings[1];
        this.btnSecond.setTag(null);
        this.imageBg = (android.widget.ImageView) bindings[3];
        this.ivLogo = (android.widget.ImageView) bindings[5];
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rlTopMain = (android.widget.LinearLayout) bindings[4];
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }
    @Override
    protected boolean onFieldChange(
            int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeDataHandler((com.calnenix.android.zuwojia.ui.personal.LoginGuideActivity.DataHandler) object, fieldId);
        }
        return false;
    }
    /**
     * Only field id 0, a whole-object change, sets bit 0x1; other ids return false.
     */
    private boolean onChangeDataHandler(com.calnenix.android.zuwojia.ui.personal.LoginGuideActivity.DataHandler dataHandler, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x2 lies inside mask 0x6, so the next pass refreshes both button listeners.
     */
    public void setPresenter(com.calnenix.android.zuwojia.ui.personal.LoginGuideActivity.GuideClickHandler presenter) {
        this.mPresenter = presenter;
        synchronized(this) {
            mDirtyFlags |= 0x2;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Copying and clearing under the lock leaves any change that arrives during the pass for
        // the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean presenterNotNull = false;
        com.calnenix.android.zuwojia.databinding.LoginGuideActivityBinding.LoginGuideFirstClickListener mPresenterEnterAppClickAndroidViewViewOnClickListener = null;
        com.calnenix.android.zuwojia.databinding.LoginGuideActivityBinding.LoginGuideSecondClickListener mPresenterLoginClickAndroidViewViewOnClickListener = null;
        com.calnenix.android.zuwojia.ui.personal.LoginGuideActivity.GuideClickHandler presenter = mPresenter;

        // Mask 0x6 is the presenter bit plus the invalidation bit; for example the constructor's
        // 0x4 gives 0x4 & 0x6 = 0x4, so the listeners are built, while a data handler change (0x1)
        // gives 0.
        if ((dirtyFlags & 0x6L) != 0) {
            presenterNotNull = (presenter) != (null);
            if (presenterNotNull) {
                // Each listener is created once and afterwards only repointed to the current
                // presenter.
                if (this.mPresenterEnterAppClickAndroidViewViewOnClickListener == null) {
                    this.mPresenterEnterAppClickAndroidViewViewOnClickListener = new com.calnenix.android.zuwojia.databinding.LoginGuideActivityBinding.LoginGuideFirstClickListener();
                }
                mPresenterEnterAppClickAndroidViewViewOnClickListener = this.mPresenterEnterAppClickAndroidViewViewOnClickListener.setPresenter(presenter);

                if (this.mPresenterLoginClickAndroidViewViewOnClickListener == null) {
                    this.mPresenterLoginClickAndroidViewViewOnClickListener = new com.calnenix.android.zuwojia.databinding.LoginGuideActivityBinding.LoginGuideSecondClickListener();
                }
                mPresenterLoginClickAndroidViewViewOnClickListener = this.mPresenterLoginClickAndroidViewViewOnClickListener.setPresenter(presenter);
            }
        }
        // A null presenter leaves both locals null, so both buttons lose their click listeners.
        if ((dirtyFlags & 0x6L) != 0) {
            this.btnFirst.setOnClickListener(mPresenterEnterAppClickAndroidViewViewOnClickListener);
            this.btnSecond.setOnClickListener(mPresenterLoginClickAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class LoginGuideFirstClickListener implements android.view.View.OnClickListener{
        private com.calnenix.android.zuwojia.ui.personal.LoginGuideActivity.GuideClickHandler value;
        public LoginGuideFirstClickListener setPresenter(com.calnenix.android.zuwojia.ui.personal.LoginGuideActivity.GuideClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            this.value.onEnterAppClick(arg0);
        }
    }
    /**
     * Forwards a click to onLoginClick, with the same null-returning setPresenter contract.
     */
    public static class LoginGuideSecondClickListener implements android.view.View.OnClickListener{
        private com.calnenix.android.zuwojia.ui.personal.LoginGuideActivity.GuideClickHandler value;
        public LoginGuideSecondClickListener setPresenter(com.calnenix.android.zuwojia.ui.personal.LoginGuideActivity.GuideClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            this.value.onLoginClick(arg0);
        }
    }
    /**
     * Throws unless the view carries this layout's binding tag.
     */
    public static LoginGuideActivityBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/activity_login_guide_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LoginGuideActivityBinding(bindingComponent, view);
    }
    /**
     * Sets only the invalidation bit, which passes mask 0x6, so the listeners are rebuilt on the
     * next pass.
     */
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case 2:
                setPresenter((com.calnenix.android.zuwojia.ui.personal.LoginGuideActivity.GuideClickHandler) variable);
                return true;
            default:
                return false;
        }
    }
}
