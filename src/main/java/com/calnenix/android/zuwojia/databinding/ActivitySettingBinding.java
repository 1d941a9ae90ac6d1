/*
 * Connects the settings layout to two variables: a click handler whose methods serve seven
 * clickable views, and a data holder whose versionName fills tvVersion. Setters and observed
 * changes only record a bit in mDirtyFlags and request a rebind. executeBindings() later takes and
 * clears those bits under the lock and writes just the views those bits cover. The handler is
 * wrapped in seven small listener stubs that are created once and re-pointed on later passes.
 * bind(...) accepts only a root view carrying this layout's tag, and the constructor's
 * invalidateAll() makes the first pass write every view.
 */
package com.calnenix.android.zuwojia.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnenix.android.zuwojia.ui.personal.SettingActivity.SettingClickHandler;
import com.calnenix.android.zuwojia.ui.personal.SettingActivity.SettingDataHandler;

/**
 * Binding for the settings screen. The public final fields give screen code direct access to the
 * views, while the private messageSettingsLabel is touched only here, to attach its click
 * listener.
 */
public class ActivitySettingBinding extends android.databinding.ViewDataBinding {

    /**
     * Null because the layout includes no other binding layouts.
     */
    private static final IncludedLayouts sIncludes =  null;
    /**
     * Null, so no slot is filled by view id. Each of the nine views is matched through its tag,
     * which the constructor resets afterwards.
     */
    private static final SparseIntArray sViewsWithIds =  null;
    public final Button logoutButton;
    public final LinearLayout aboutUsLayout;
    public final LinearLayout checkUpdateLayout;
    public final LinearLayout clearCacheLayout;
    public final LinearLayout contactHelpLayout;
    public final LinearLayout feedbackLayout;
    public final LinearLayout rootLayout;
    private final TextView messageSettingsLabel;
    public final TextView tvVersion;
    /**
     * Current click handler. It is read once per pass in executeBindings(), and a null value
     * leaves every clickable view without a listener.
     */
    private SettingClickHandler settingListener;
    /**
     * Observed data holder. setSettingItem registers it at local field slot 0 so that its change
     * notices reach onFieldChange.
     */
    private SettingDataHandler settingItem;
    /**
     * The stub fields start null and are created on the first pass that has a non-null handler.
     * Later passes reuse them and only swap the handler inside.
     */
    private OpenFeedbackClick openFeedbackClick;
    private ClearCacheClick clearCacheClick;
    private CheckUpdateClick checkUpdateClick;
    private ContactHelpClick contactHelpClick;
    private OpenConcerningClick openConcerningClick;
    private ShowLogoutDialogClick showLogoutDialogClick;
    private OpenMessageSettingsClick openMessageSettingsClick;

    // 0x1: settingItem, 0x2: settingListener, 0x4: everything invalidated
    private long mDirtyFlags =  -1L;

    /**
     * Slot 0 of bindings is the root and slots 1 to 8 are the child views, so the size 9 must
     * cover the highest slot used. The 1 passed to super matches the single local field id, 0,
     * that onFieldChange handles.
     */
    public ActivitySettingBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings =  mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.logoutButton = (Button) bindings[8];
        // The tag the mapper matched on has done its job once the field holds the view, so it is
        // reset to null.
        this.logoutButton.setTag(null);
        this.aboutUsLayout = (LinearLayout) bindings[3];
        this.aboutUsLayout.setTag(null);
        this.checkUpdateLayout = (LinearLayout) bindings[6];
        this.checkUpdateLayout.setTag(null);
        this.clearCacheLayout = (LinearLayout) bindings[5];
        this.clearCacheLayout.setTag(null);
        this.contactHelpLayout = (LinearLayout) bindings[4];
        this.contactHelpLayout.setTag(null);
        this.feedbackLayout = (LinearLayout) bindings[2];
        this.feedbackLayout.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.messageSettingsLabel = (TextView) bindings[1];
        this.messageSettingsLabel.setTag(null);
        this.tvVersion = (TextView) bindings[7];
        this.tvVersion.setTag(null);
        // Attaches this binding to the root view so that library lookups starting from that view
        // return this instance.
        setRootTag(root);
        // Sets the full-invalidation bit, so the first executeBindings() writes the listeners and
        // the version text even if no variable is ever set.
        invalidateAll();
    }

    public static ActivitySettingBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // The tag must equal this layout's marker. A view from another layout, or one with no tag,
        // ends in a RuntimeException that quotes the tag actually found.
        if (!"layout/activity_setting_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySettingBinding(bindingComponent, view);
    }

    // Marks every binding dirty and schedules a rebind.
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs. 0x4 already passes both masks in executeBindings() (0x4 &
            // 0x6 and 0x4 & 0x5 are both nonzero), so the finer bits add nothing.
            mDirtyFlags = 0x4L;
        }
        // Scheduling is left to the base class; the bits set above decide what the pass will
        // write.
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a pass has not yet consumed it, and that includes the initial -1L
            // before the constructor replaces it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void setSettingListener(SettingClickHandler settingListener) {
        // The field is written before the bit is set, so a pass that sees 0x2 also sees the new
        // handler.
        this.settingListener = settingListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Tells property observers of this binding that variable id 2 changed. The same id selects
        // setSettingListener in setVariable().
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    /**
     * Setting the item marks bit 0x1, which executeBindings() uses to refresh only tvVersion.
     */
    public void setSettingItem(SettingDataHandler settingItem) {
        // Moves observation at local field slot 0 to the new item, so its later change notices
        // arrive in onFieldChange with localFieldId 0.
        updateRegistration(0, settingItem);
        this.settingItem = settingItem;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Variable id 4 is the id that setVariable() routes to this setter.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field slot 0 is registered (by setSettingItem), so every other id falls
        // through to false.
        switch (localFieldId) {
            case 0 :
                return onSettingItemChanged((SettingDataHandler) object, fieldId);
        }
        return false;
    }
    /**
     * Field id 0 is the only one acted on: it sets 0x1 so that tvVersion is rewritten. Any other
     * field id returns false and leaves the flags alone.
     */
    private boolean onSettingItemChanged(SettingDataHandler SettingItem, int fieldId) {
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
        // Copying and zeroing the flags inside one lock means a setter that runs during the pass
        // sets fresh bits and triggers another pass instead of being wiped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Every local starts null, so a skipped branch or a null variable leads to null being
        // written below.
        java.lang.String settingItemVersionName = null;
        com.calnenix.android.zuwojia.ui.personal.SettingActivity.SettingClickHandler settingListener = this.settingListener;
        com.calnenix.android.zuwojia.databinding.ActivitySettingBinding.OpenFeedbackClick settingListenerOpenFeedback = null;
        com.calnenix.android.zuwojia.databinding.ActivitySettingBinding.ClearCacheClick settingListenerClearCache = null;
        com.calnenix.android.zuwojia.databinding.ActivitySettingBinding.CheckUpdateClick settingListenerCheckUpdate = null;
        com.calnenix.android.zuwojia.databinding.ActivitySettingBinding.ContactHelpClick settingListenerContactHelp = null;
        com.calnenix.android.zuwojia.databinding.ActivitySettingBinding.OpenConcerningClick settingListenerOpenConcerning = null;
        com.calnenix.android.zuwojia.databinding.ActivitySettingBinding.ShowLogoutDialogClick settingListenerShowLogoutDialog = null;
        com.calnenix.android.zuwojia.ui.personal.SettingActivity.SettingDataHandler settingItem = this.settingItem;
        com.calnenix.android.zuwojia.databinding.ActivitySettingBinding.OpenMessageSettingsClick settingListenerOpenMessageSettings = null;

        // Mask 0x6 means the handler changed or everything was invalidated. For example, after
        // only setSettingListener the flags are 0x2: 0x2 & 0x6 = 0x2 runs this block, while 0x2 &
        // 0x5 = 0 skips the version text.
        if ((dirtyFlags & 0x6L) != 0) {



                // With a null handler all seven stub locals stay null, and the listener block
                // below then clears every view's click listener.
                if (settingListener != null) {
                    // read settingListener::openFeedback
                    com.calnenix.android.zuwojia.databinding.ActivitySettingBinding.OpenFeedbackClick settingListenerOpenFeedback1 = (openFeedbackClick == null) ? (openFeedbackClick = new com.calnenix.android.zuwojia.databinding.ActivitySettingBinding.OpenFeedbackClick()) : openFeedbackClick;
                    // setListener returns the stub itself here because the handler is non-null.
                    settingListenerOpenFeedback = settingListenerOpenFeedback1.setListener(settingListener);
                    // read settingListener::clearCache
                    com.calnenix.android.zuwojia.databinding.ActivitySettingBinding.ClearCacheClick settingListenerClearCache1 = (clearCacheClick == null) ? (clearCacheClick = new com.calnenix.android.zuwojia.databinding.ActivitySettingBinding.ClearCacheClick()) : clearCacheClick;
                    settingListenerClearCache = settingListenerClearCache1.setListener(settingListener);
                    // read settingListener::checkUpdate
                    com.calnenix.android.zuwojia.databinding.ActivitySettingBinding.CheckUpdateClick settingListenerCheckUpdate1 = (checkUpdateClick == null) ? (checkUpdateClick = new com.calnenix.android.zuwojia.databinding.ActivitySettingBinding.CheckUpdateClick()) : checkUpdateClick;
                    settingListenerCheckUpdate = settingListenerCheckUpdate1.setListener(settingListener);
                    // read settingListener::contactHelp
                    com.calnenix.android.zuwojia.databinding.ActivitySettingBinding.ContactHelpClick settingListenerContactHelp1 = (contactHelpClick == null) ? (contactHelpClick = new com.calnenix.android.zuwojia.databinding.ActivitySettingBinding.ContactHelpClick()) : contactHelpClick;
                    settingListenerContactHelp = settingListenerContactHelp1.setListener(settingListener);
                    // read settingListener::openConcerning
                    com.calnenix.android.zuwojia.databinding.ActivitySettingBinding.OpenConcerningClick settingListenerOpenConcerning1 = (openConcerningClick == null) ? (openConcerningClick = new com.calnenix.android.zuwojia.databinding.ActivitySettingBinding.OpenConcerningClick()) : openConcerningClick;
                    settingListenerOpenConcerning = settingListenerOpenConcerning1.setListener(settingListener);
                    // read settingListener::showLogoutDialog
                    com.calnenix.android.zuwojia.databinding.ActivitySettingBinding.ShowLogoutDialogClick settingListenerShowLogoutDialog1 = (showLogoutDialogClick == null) ? (showLogoutDialogClick = new com.calnenix.android.zuwojia.databinding.ActivitySettingBinding.ShowLogoutDialogClick()) : showLogoutDialogClick;
                    settingListenerShowLogoutDialog = settingListenerShowLogoutDialog1.setListener(settingListener);
                    // read settingListener::openMessageSettings
                    com.calnenix.android.zuwojia.databinding.ActivitySettingBinding.OpenMessageSettingsClick settingListenerOpenMessageSettings1 = (openMessageSettingsClick == null) ? (openMessageSettingsClick = new com.calnenix.android.zuwojia.databinding.ActivitySettingBinding.OpenMessageSettingsClick()) : openMessageSettingsClick;
                    settingListenerOpenMessageSettings = settingListenerOpenMessageSettings1.setListener(settingListener);
                }
        }
        // Mask 0x5 means the item changed or everything was invalidated. A handler-only change
        // (0x2) leaves tvVersion untouched.
        if ((dirtyFlags & 0x5L) != 0) {



                // With no item, settingItemVersionName stays null, and that null is what tvVersion
                // receives.
                if (settingItem != null) {
                    // read settingItem.versionName
                    settingItemVersionName = settingItem.versionName;
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // Each view gets the stub for its own handler method, so this mapping decides which
            // action a tap performs.
            this.logoutButton.setOnClickListener(settingListenerShowLogoutDialog);
            this.aboutUsLayout.setOnClickListener(settingListenerOpenConcerning);
            this.checkUpdateLayout.setOnClickListener(settingListenerCheckUpdate);
            this.clearCacheLayout.setOnClickListener(settingListenerClearCache);
            this.contactHelpLayout.setOnClickListener(settingListenerContactHelp);
            this.feedbackLayout.setOnClickListener(settingListenerOpenFeedback);
            this.messageSettingsLabel.setOnClickListener(settingListenerOpenMessageSettings);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // The text is written through the library's TextViewBindingAdapter rather than by
            // calling setText directly.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvVersion, settingItemVersionName);
        }
    }
    // Listener Stub Implementations
    public static class OpenFeedbackClick implements View.OnClickListener{
        private SettingClickHandler listener;
        public com.calnenix.android.zuwojia.databinding.ActivitySettingBinding.OpenFeedbackClick setListener(SettingClickHandler listener) {
            this.listener = listener;
            // Returning null for a null handler lets executeBindings() pass the result straight to
            // setOnClickListener, which removes the listener.
            return listener == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // The handler is non-null whenever this runs from a view, because executeBindings()
            // attaches the stub only after setListener returned it for a non-null handler.
            this.listener.openFeedback(arg0);
        }
    }
    /**
     * Forwards a click on clearCacheLayout to clearCache. Its setListener follows the same null
     * rule as the other stubs.
     */
    public static class ClearCacheClick implements View.OnClickListener{
        private SettingClickHandler listener;
        public com.calnenix.android.zuwojia.databinding.ActivitySettingBinding.ClearCacheClick setListener(SettingClickHandler listener) {
            this.listener = listener;
            return listener == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.listener.clearCache(arg0);
        }
    }
    /**
     * Forwards a click on checkUpdateLayout to checkUpdate.
     */
    public static class CheckUpdateClick implements View.OnClickListener{
        private SettingClickHandler listener;
        public com.calnenix.android.zuwojia.databinding.ActivitySettingBinding.CheckUpdateClick setListener(SettingClickHandler listener) {
            this.listener = listener;
            return listener == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.listener.checkUpdate(arg0);
        }
    }
    /**
     * Forwards a click on contactHelpLayout to contactHelp.
     */
    public static class ContactHelpClick implements View.OnClickListener{
        private SettingClickHandler listener;
        public com.calnenix.android.zuwojia.databinding.ActivitySettingBinding.ContactHelpClick setListener(SettingClickHandler listener) {
            this.listener = listener;
            return listener == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.listener.contactHelp(arg0);
        }
    }
    /**
     * Forwards a click on aboutUsLayout to openConcerning.
     */
    public static class OpenConcerningClick implements View.OnClickListener{
        private SettingClickHandler listener;
        public com.calnenix.android.zuwojia.databinding.ActivitySettingBinding.OpenConcerningClick setListener(SettingClickHandler listener) {
            this.listener = listener;
            return listener == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.listener.openConcerning(arg0);
        }
    }
    /**
     * Forwards a click on logoutButton to showLogoutDialog.
     */
    public static class ShowLogoutDialogClick implements View.OnClickListener{
        private SettingClickHandler listener;
        public com.calnenix.android.zuwojia.databinding.ActivitySettingBinding.ShowLogoutDialogClick setListener(SettingClickHandler listener) {
            this.listener = listener;
            return listener == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.listener.showLogoutDialog(arg0);
        }
    }
    /**
     * Forwards a click on messageSettingsLabel to openMessageSettings.
     */
    public static class OpenMessageSettingsClick implements View.OnClickListener{
        private SettingClickHandler listener;
        public com.calnenix.android.zuwojia.databinding.ActivitySettingBinding.OpenMessageSettingsClick setListener(SettingClickHandler listener) {
            this.listener = listener;
            return listener == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.listener.openMessageSettings(arg0);
        }
    }

    /**
     * Maps variable id 2 to the handler and id 4 to the item, returning true for both. Any other
     * id returns false and stores nothing, and a value of the wrong type fails its cast with
     * ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case 2:
                setSettingListener((SettingClickHandler) variable);
                return true;
            case 4:
                setSettingItem((SettingDataHandler) variable);
                return true;
            default:
                return false;
        }
    }
}
