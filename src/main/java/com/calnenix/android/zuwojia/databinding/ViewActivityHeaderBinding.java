/*
 * Drives a screen header from a single UIConfig object: each show flag switches one view between
 * visible and gone, and the title text comes from uiConfig.title. setUiConfig() stores the object,
 * registers it for change events under local id 0, sets dirty bit 0x1 and requests a rebind. A
 * field change on the registered object also sets 0x1 through onChangeUiConfig, while
 * invalidateAll() sets 0x2 instead. executeBindings() takes and clears the flags, reads every
 * field of the current UIConfig once, and writes visibilities and the title only when one of those
 * two bits was set.
 */
package com.calnenix.android.zuwojia.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calnenix.android.zuwojia.BaseDataHandler.UIConfig;
import com.calnenix.android.zuwojia.R;

public class ViewActivityHeaderBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only slots 7 to 10 are found by id. Slots 1 to 6 aren't listed here, so mapBindings finds
     * them through their tags, which the constructor clears afterwards.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.layoutBack, 7);
        sViewsWithIds.put(R.id.vUnreadPoint, 8);
        sViewsWithIds.put(R.id.llRight, 9);
        sViewsWithIds.put(R.id.tvRight1, 10);
    }
    private long mDirtyFlags = -1L;
    // views
    public final ImageView imageLeft;
    public final ImageView imageLeftSecond;
    public final ImageView imageRightSecond;
    public final EditText etSearch;
    public final FrameLayout layoutBack;
    public final RelativeLayout root;
    public final LinearLayout llRight;
    public final TextView tvRight1;
    public final TextView tvRight2;
    public final TextView tvTitle;
    public final TextView vUnreadPoint;
    // variables
    private UIConfig mUiConfig;

    public ViewActivityHeaderBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // One observed field: the UIConfig that setUiConfig() registers under local id 0.
        super(bindingComponent, root, 1);
        // 11 slots: the root, the six bound views at 1 to 6, and the four id-mapped views at 7 to
        // 10.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.imageLeft = (ImageView) bindings[1];
        this.imageLeft.setTag(null);
        this.imageLeftSecond = (ImageView) bindings[2];
        this.imageLeftSecond.setTag(null);
        this.imageRightSecond = (ImageView) bindings[3];
        this.imageRightSecond.setTag(null);
        this.etSearch = (EditText) bindings[5];
        this.etSearch.setTag(null);
        this.layoutBack = (FrameLayout) bindings[7];
        this.root = (RelativeLayout) bindings[0];
        this.root.setTag(null);
        this.llRight = (LinearLayout) bindings[9];
        this.tvRight1 = (TextView) bindings[10];
        this.tvRight2 = (TextView) bindings[4];
        this.tvRight2.setTag(null);
        this.tvTitle = (TextView) bindings[6];
        this.tvTitle.setTag(null);
        this.vUnreadPoint = (TextView) bindings[8];
        setRootTag(root);
        invalidateAll();
    }
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-rebind bit and 0x1 means UIConfig changed. The mask 0x3 in executeBindings()
                // accepts either one.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    public void setUiConfig(UIConfig uiConfig) {
        // Uses local field id 0, the id that onFieldChange routes to onChangeUiConfig.
        updateRegistration(0, uiConfig);
        this.mUiConfig = uiConfig;
        synchronized(this) {
            // Bit 0x1 is set after mUiConfig is stored, so the next executeBindings() reads the new config.
            mDirtyFlags |= 0x1L;
        }
        // 3 is the same id that setVariable() uses to route to this setter.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeUiConfig((UIConfig) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 sets bit 0x1 and returns true; any other field id returns false and leaves
     * the flags unchanged.
     */
    private boolean onChangeUiConfig(UIConfig object, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                    return true;
                }
            }
        }
        return false;
    }

    static public ViewActivityHeaderBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/view_activity_header_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewActivityHeaderBinding(bindingComponent, view);
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        UIConfig uiConfig = mUiConfig;
        // These defaults stay in place when uiConfig is null: every flag false and the title null,
        // which hides all the toggled views.
        boolean uiConfigShowLeftButton1 = false;
        boolean uiConfigShowRightButton2 = false;
        boolean uiConfigShowEditText = false;
        boolean uiConfigShowRightButton1 = false;
        boolean uiConfigShowRightButton3 = false;
        String uiConfigTitle = null;
        boolean uiConfigShowTitle = false;
        int rootVisibility = 0;
        int imageLeftVisibility = 0;
        int imageLeftSecondVisibility = 0;
        int imageRightSecondVisibility = 0;
        int tvRight2Visibility = 0;
        int etSearchVisibility = 0;

        // If neither bit is set, nothing below reads the config or touches a view.
        if (((dirtyFlags & 0x3L) != 0)) {

                if (uiConfig != null) {
                    // read uiConfig.showLeftButton1
                    uiConfigShowLeftButton1 = uiConfig.showLeftButton1;
                    // read uiConfig.showTitle
                    uiConfigShowTitle = uiConfig.showTitle;
                    // read uiConfig.showRightButton3
                    uiConfigShowRightButton3 = uiConfig.showRightButton3;
                    // read uiConfig.showRightButton2
                    uiConfigShowRightButton2 = uiConfig.showRightButton2;
                    // read uiConfig.showEditText
                    uiConfigShowEditText = uiConfig.showEditText;
                    // read uiConfig.showRightButton1
                    uiConfigShowRightButton1 = uiConfig.showRightButton1;
                    // read uiConfig.title
                    uiConfigTitle = uiConfig.title;
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(uiConfigShowLeftButton1) {
                        dirtyFlags |= 0x20L;
                } else {
                        dirtyFlags |= 0x10L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(uiConfigShowTitle) {
                        dirtyFlags |= 0x8L;
                } else {
                        dirtyFlags |= 0x4L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(uiConfigShowRightButton3) {
                        dirtyFlags |= 0x800L;
                } else {
                        dirtyFlags |= 0x400L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(uiConfigShowRightButton2) {
                        dirtyFlags |= 0x200L;
                } else {
                        dirtyFlags |= 0x100L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(uiConfigShowEditText) {
                        dirtyFlags |= 0x2000L;
                } else {
                        dirtyFlags |= 0x1000L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(uiConfigShowRightButton1) {
                        dirtyFlags |= 0x80L;
                } else {
                        dirtyFlags |= 0x40L;
                }
            }
                // 0 is View.VISIBLE and 8 is View.GONE. The pairings are: the root follows
                // showTitle, tvRight2 follows showRightButton3, imageRightSecond follows
                // showRightButton2, and imageLeftSecond follows showRightButton1. For example,
                // showTitle false gives the root 8 and hides the whole header.
                imageLeftVisibility = uiConfigShowLeftButton1 ? 0 : 8;
                rootVisibility = uiConfigShowTitle ? 0 : 8;
                tvRight2Visibility = uiConfigShowRightButton3 ? 0 : 8;
                imageRightSecondVisibility = uiConfigShowRightButton2 ? 0 : 8;
                imageLeftSecondVisibility = uiConfigShowRightButton1 ? 0 : 8;
                etSearchVisibility = uiConfigShowEditText ? 0 : 8;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.imageLeft.setVisibility(imageLeftVisibility);
            this.imageLeftSecond.setVisibility(imageLeftSecondVisibility);
            this.imageRightSecond.setVisibility(imageRightSecondVisibility);
            this.etSearch.setVisibility(etSearchVisibility);
            this.root.setVisibility(rootVisibility);
            this.tvRight2.setVisibility(tvRight2Visibility);
            // The title text is written even when showTitle is false; the title is then hidden
            // only through the root's visibility.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, uiConfigTitle);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // A value passed under id 3 goes to setUiConfig(). A value that isn't a UIConfig throws
        // ClassCastException, and any other id returns false.
        switch (variableId) {
            case 3:
                setUiConfig((UIConfig) variable);
                return true;
            default:
                return false;
        }
    }
}
