/*
 * Ties the personal-page layout to its view fields and routes taps on six containers to a
 * MineClickHandler. The constructor maps the inflated tree into a 19-slot array and calls
 * invalidateAll, so the first pass always runs. setPresenter sets a dirty bit and requests a
 * rebind. executeBindings then snapshots and clears the bits under the lock, points six cached
 * listener objects at the current presenter and installs them; when there is no presenter it
 * installs null instead. The data handler's change callback and the presenter setter feed the same
 * flags word that hasPendingBindings reads.
 */
package com.calnenix.android.zuwojia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.ui.personal.mine.MineFragment;

public class MineFragmentBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    public final Button loginButton;
    public final ImageView userBackgroundImage;
    public final ImageView userPictureImage;
    public final RelativeLayout layoutSettings;
    private final ScrollView mboundView0;
    private final RelativeLayout mboundView1;
    private final RelativeLayout mboundView2;
    private final RelativeLayout mboundView3;
    private final RelativeLayout mboundView4;
    public final TextView caText;
    public final TextView certificationStatusText;
    public final TextView creditSesameText;
    public final TextView descText;
    public final LinearLayout layoutUserInfo;
    public final TextView realIdentityText;
    public final RelativeLayout visitorLayout;
    public final TextView userNameText;
    public final TextView userNumberText;
    public final TextView userTypeText;
    private MineFragment.MineClickHandler mPresenter;
    private MineFragment.MineDataHandler mDataHandler;
    private MineFragmentBinding.ClickListenerB mListenerB;
    private MineFragmentBinding.ClickListenerC mListenerC;
    private MineFragmentBinding.ClickListenerD mListenerD;
    private MineFragmentBinding.ClickListenerE mListenerE;
    private MineFragmentBinding.ClickListenerF mListenerF;
    private MineFragmentBinding.ClickListenerA mListenerA;
    // dirty bits: 1 = data handler, 2 = presenter, 4 = full refresh
    private long mDirtyFlags = -1L;

    static {
        // Ids of the views without binding tags, mapped to slots 7 to 18 of the bindings array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layoutVisitor, 7);
        sViewsWithIds.put(R.id.tvDesc, 8);
        sViewsWithIds.put(R.id.btnLogin, 9);
        sViewsWithIds.put(R.id.ivUserPicture, 10);
        sViewsWithIds.put(R.id.tvUserType, 11);
        sViewsWithIds.put(R.id.tvUserName, 12);
        sViewsWithIds.put(R.id.tvUserNumber, 13);
        sViewsWithIds.put(R.id.ivUserGroud, 14);
        sViewsWithIds.put(R.id.tvRealIdentity, 15);
        sViewsWithIds.put(R.id.tvCertificationStatus, 16);
        sViewsWithIds.put(R.id.tvCreditSesame, 17);
        sViewsWithIds.put(R.id.tvCA, 18);
    }

    public MineFragmentBinding(DataBindingComponent bindingComponent, View root) {
        // One local field id, 0, the data handler, as handled in onFieldChange.
        super(bindingComponent, root, 1);
        // Slot 0 is the scroll-view root, slots 1 to 6 are the tagged containers that receive
        // listeners, and slots 7 to 18 come from the id table above.
        Object[] bindings = mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds);
        this.loginButton = (Button) bindings[9];
        this.userBackgroundImage = (ImageView) bindings[14];
        this.userPictureImage = (ImageView) bindings[10];
        this.layoutSettings = (RelativeLayout) bindings[5];
        // Clearing the binding tag after mapping leaves each tagged view's tag free for other
        // code.
        this.layoutSettings.setTag(null);
        this.visitorLayout = (RelativeLayout) bindings[7];
        this.layoutUserInfo = (LinearLayout) bindings[1];
        this.layoutUserInfo.setTag(null);
        this.mboundView0 = (ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (RelativeLayout) bindings[2];
        this.mboundView1.setTag(null);
        this.mboundView2 = (RelativeLayout) bindings[3];
        this.mboundView2.setTag(null);
        this.mboundView3 = (RelativeLayout) bindings[4];
        this.mboundView3.setTag(null);
        this.mboundView4 = (RelativeLayout) bindings[6];
        this.mboundView4.setTag(null);
        this.caText = (TextView) bindings[18];
        this.certificationStatusText = (TextView) bindings[16];
        this.creditSesameText = (TextView) bindings[17];
        this.descText = (TextView) bindings[8];
        this.realIdentityText = (TextView) bindings[15];
        this.userNameText = (TextView) bindings[12];
        this.userNumberText = (TextView) bindings[13];
        this.userTypeText = (TextView) bindings[11];
        setRootTag(root);
        // Overwrites the initial -1, so the first pass installs listeners, null ones if no
        // presenter has been set yet.
        invalidateAll();
    }

    /**
     * Marks bit 2 so the next executeBindings() rewires all six listeners. Passing null clears all six on that
     * pass.
     */
    public void setPresenter(MineFragment.MineClickHandler Presenter) {
        this.mPresenter = Presenter;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }
        // Announces the change under variable id 2, the id setVariable routes to this setter.
        notifyPropertyChanged(2);
        // Rebind requests made before the pass runs fold into one pass, which is why the bits are
        // ORed.
        super.requestRebind();
    }

    public void setDataHandler(MineFragment.MineDataHandler DataHandler) {
        // Stores the handler only; no bit is set and no rebind is requested.
        this.mDataHandler = DataHandler;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the data handler; any other id reports no change.
        switch (localFieldId) {
            case 0:
                return onChangeDataHandler((MineFragment.MineDataHandler) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Only field 0 of the handler sets bit 1. executeBindings() never tests that bit on its own.
     */
    private boolean onChangeDataHandler(MineFragment.MineDataHandler DataHandler, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 1L;
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            // Snapshot and reset share the lock, so bits set meanwhile carry over to the next
            // pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        MineFragment.MineClickHandler presenter = this.mPresenter;
        MineFragmentBinding.ClickListenerB Presenters1 = null;
        MineFragmentBinding.ClickListenerC Presenters2 = null;
        MineFragmentBinding.ClickListenerD Presenters3 = null;
        MineFragmentBinding.ClickListenerE Presenters4 = null;
        MineFragmentBinding.ClickListenerF Presenters5 = null;
        MineFragmentBinding.ClickListenerA Presenters6 = null;
        // Mask 6 covers presenter bit 2 and full-refresh bit 4. Example: flags 1 give 1 & 6 = 0
        // and both blocks are skipped, while flags 2 or 4 give a nonzero result.
        if ((dirtyFlags & 6) != 0 && presenter != null) {
            // Listeners are created on first use and cached; later passes only swap the presenter
            // inside them.
            if (this.mListenerB == null) {
                Presenters1 = new MineFragmentBinding.ClickListenerB();
                this.mListenerB = Presenters1;
            } else {
                Presenters1 = this.mListenerB;
            }
            // With a non-null presenter this returns the same instance, so the cached field and
            // the local agree.
            Presenters1 = Presenters1.withPresenter(presenter);
            if (this.mListenerC == null) {
                Presenters2 = new MineFragmentBinding.ClickListenerC();
                this.mListenerC = Presenters2;
            } else {
                Presenters2 = this.mListenerC;
            }
            Presenters2 = Presenters2.withPresenter(presenter);
            if (this.mListenerD == null) {
                Presenters3 = new MineFragmentBinding.ClickListenerD();
                this.mListenerD = Presenters3;
            } else {
                Presenters3 = this.mListenerD;
            }
            Presenters3 = Presenters3.withPresenter(presenter);
            if (this.mListenerE == null) {
                Presenters4 = new MineFragmentBinding.ClickListenerE();
                this.mListenerE = Presenters4;
            } else {
                Presenters4 = this.mListenerE;
            }
            Presenters4 = Presenters4.withPresenter(presenter);
            if (this.mListenerF == null) {
                Presenters5 = new MineFragmentBinding.ClickListenerF();
                this.mListenerF = Presenters5;
            } else {
                Presenters5 = this.mListenerF;
            }
            Presenters5 = Presenters5.withPresenter(presenter);
            if (this.mListenerA == null) {
                Presenters6 = new MineFragmentBinding.ClickListenerA();
                this.mListenerA = Presenters6;
            } else {
                Presenters6 = this.mListenerA;
            }
            Presenters6 = Presenters6.withPresenter(presenter);
        }
        // Also entered with a null presenter; all six locals are then still null and every click
        // listener is removed.
        if ((dirtyFlags & 6) != 0) {
            // All six views are set in the same block, so a presenter change reaches every
            // container in the same pass.
            this.layoutSettings.setOnClickListener(Presenters3);
            this.layoutUserInfo.setOnClickListener(Presenters6);
            this.mboundView1.setOnClickListener(Presenters1);
            this.mboundView2.setOnClickListener(Presenters4);
            this.mboundView3.setOnClickListener(Presenters5);
            this.mboundView4.setOnClickListener(Presenters2);
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: bit 4 alone makes executeBindings() redo every binding.
            this.mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Only this binding's own bits count, because no layouts are included.
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    public static MineFragmentBinding bind(View view, DataBindingComponent bindingComponent) {
        // A root tagged for any other layout, or an untagged root, throws with the found tag.
        if ("layout/fragment_mine_0".equals(view.getTag())) {
            return new MineFragmentBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    /**
     * Installed on layoutUserInfo (slot 1). Each listener forwards to exactly one handler method
     * through the presenter it holds, and withPresenter returns null for a null presenter so its
     * result can go straight to setOnClickListener.
     */
    public static class ClickListenerA implements View.OnClickListener {
        private MineFragment.MineClickHandler presenter;

        public ClickListenerA withPresenter(MineFragment.MineClickHandler Presenter) {
            this.presenter = Presenter;
            return Presenter == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            presenter.onAccountClick(arg0);
        }
    }

    /**
     * Installed on mboundView1 (slot 2) by executeBindings.
     */
    public static class ClickListenerB implements View.OnClickListener {
        private MineFragment.MineClickHandler presenter;

        public ClickListenerB withPresenter(MineFragment.MineClickHandler Presenter) {
            this.presenter = Presenter;
            return Presenter == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            presenter.onAuthenticClick(arg0);
        }
    }

    /**
     * Installed on mboundView4 (slot 6) by executeBindings.
     */
    public static class ClickListenerC implements View.OnClickListener {
        private MineFragment.MineClickHandler presenter;

        public ClickListenerC withPresenter(MineFragment.MineClickHandler Presenter) {
            this.presenter = Presenter;
            return Presenter == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            presenter.onSettingClick(arg0);
        }
    }

    /**
     * Installed on layoutSettings (slot 5) by executeBindings.
     */
    public static class ClickListenerD implements View.OnClickListener {
        private MineFragment.MineClickHandler presenter;

        public ClickListenerD withPresenter(MineFragment.MineClickHandler Presenter) {
            this.presenter = Presenter;
            return Presenter == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            presenter.onCouponClick(arg0);
        }
    }

    /**
     * Installed on mboundView2 (slot 3) by executeBindings.
     */
    public static class ClickListenerE implements View.OnClickListener {
        private MineFragment.MineClickHandler presenter;

        public ClickListenerE withPresenter(MineFragment.MineClickHandler Presenter) {
            this.presenter = Presenter;
            return Presenter == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            presenter.onCreditSesameClick(arg0);
        }
    }

    /**
     * Installed on mboundView3 (slot 4) by executeBindings.
     */
    public static class ClickListenerF implements View.OnClickListener {
        private MineFragment.MineClickHandler presenter;

        public ClickListenerF withPresenter(MineFragment.MineClickHandler Presenter) {
            this.presenter = Presenter;
            return Presenter == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            presenter.onGrantClick(arg0);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only variable id 2 is recognised and goes to setPresenter; other ids return false.
        switch (variableId) {
            case 2:
                setPresenter((MineFragment.MineClickHandler) variable);
                return true;
            default:
                return false;
        }
    }
}
