/*
 * Binds the authentication-complete layout: a real name, a sex label and an ID-number text, all
 * read from one AuthenticDataHandler. Setting the handler, an observed change or invalidateAll
 * only records dirty bits and requests a rebind. executeBindings later takes a copy of those bits,
 * clears them, and refreshes just the views whose bits are set. The handler, its userEntity field
 * and its maskedIdNumber field each take an observed slot. Each pass registers the two fields
 * again, so observation follows whatever the current handler holds.
 */
package com.calnenix.android.zuwojia.databinding;

import android.databinding.ObservableField;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.model.UserEntity;
import com.calnenix.android.zuwojia.ui.personal.AuthenticCompleteActivity;

/**
 * Shows the real name and sex of handler.userEntity, plus handler.maskedIdNumber. Dirty bits: 0x1 user, 0x2
 * handler, 0x4 textField, 0x8 everything.
 */
public class AuthenticCompleteBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final LinearLayout rootLayout;
    private final TextView nameText;
    private final TextView sexText;
    /**
     * Shows handler.maskedIdNumber and is the only view of this layout exposed publicly.
     */
    public final TextView contentText;
    // handler
    private AuthenticCompleteActivity.AuthenticDataHandler handler;
    // dirty flag
    private long dirtyFlags = -1L;

    public AuthenticCompleteBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 3 is the number of observed slots, matching cases 0 to 2 in onFieldChange.
        super(bindingComponent, root, 3);
        // Collects the layout's 4 views by binding index. The indexes below fix which view is
        // which, so sexText is index 3 and contentText is index 2.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nameText = (TextView) bindings[1];
        this.nameText.setTag(null);
        this.sexText = (TextView) bindings[3];
        this.sexText.setTag(null);
        this.contentText = (TextView) bindings[2];
        this.contentText.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first pass fills all three text views even before a
        // handler is set.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    public void invalidateAll() {
        synchronized (this) {
                // Assigns rather than ORs. 0x8 lies in both masks 0xb and 0xe, so it alone forces
                // every read and every view update.
                dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    /**
     * Only fieldId 0, a change to the observed object as a whole, marks name and sex dirty. Other
     * ids are reported as not handled.
     */
    private boolean onChangeUser(ObservableField<UserEntity> user, int fieldId) {
        switch (fieldId) {
            case 0 :
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }
    private boolean onChangeHandler(AuthenticCompleteActivity.AuthenticDataHandler handler, int fieldId) {
        switch (fieldId) {
            case 0 :
                synchronized (this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
        }
        return false;
    }
    private boolean onChangeTextField(ObservableField<String> textField, int fieldId) {
        switch (fieldId) {
            case 0 :
                synchronized (this) {
                    dirtyFlags |= 0x4L;
                }
                return true;
        }
        return false;
    }

    public void setHandler(AuthenticCompleteActivity.AuthenticDataHandler handler) {
        // Moves slot 1 to the new handler before storing it, so later changes on a replaced
        // handler no longer mark this binding dirty.
        updateRegistration(1, handler);
        this.handler = handler;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        // 4 is the same id that setVariable routes to this setter.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    /**
     * Observed slots: 0 is handler.userEntity, 1 is handler, 2 is handler.maskedIdNumber.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeUser((ObservableField<UserEntity>) object, fieldId);
            case 1 :
                return onChangeHandler((AuthenticCompleteActivity.AuthenticDataHandler) object, fieldId);
            case 2 :
                return onChangeTextField((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        String textFieldGet = null;
        long dirtyFlags;
        // Copies and clears the bits under the lock. A change that arrives during this pass sets
        // fresh bits for another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        AuthenticCompleteActivity.AuthenticDataHandler handler = this.handler;
        String realName;
        String sexString;

        if ((dirtyFlags & 0xfL) != 0L) {
            // 0xb covers user, handler and invalidateAll: any of them means name and sex must be
            // recomputed.
            if ((dirtyFlags & 0xbL) != 0L) {
                ObservableField<UserEntity> user;
                if (handler != null) {
                    // read handler.userEntity
                    user = handler.userEntity;
                } else {
                    user = null;
                }
                // Points slot 0 at the current handler's field, or clears it when there is no
                // handler.
                updateRegistration(0, user);
                UserEntity userEntity;
                if (user != null) {
                    // read handler.userEntity.get()
                    userEntity = user.get();
                } else {
                    userEntity = null;
                }
                int sex;
                if (userEntity != null) {
                    sex = userEntity.sex;
                    realName = userEntity.real_name;
                } else {
                    realName = null;
                    sex = 0;
                }
                // read handler.userEntity.get().sex == 1
                boolean sexEq1 = sex == 1;
                if ((dirtyFlags & 0xbL) != 0L) {
                    if (sexEq1) {
                        dirtyFlags |= 0x20L;
                    } else {
                        dirtyFlags |= 0x10L;
                    }
                }
                sexString = sexEq1 ? sexText.getResources().getString(R.string.male) : sexText.getResources().getString(R.string.female);
            } else {
                sexString = null;
                realName = null;
            }
            // 0xe covers handler, textField and invalidateAll, the cases where the masked ID text
            // may have changed.
            if ((dirtyFlags & 0xeL) != 0L) {
                ObservableField<String> textField;
                if (handler != null) {
                    // read handler.maskedIdNumber
                    textField = handler.maskedIdNumber;
                } else {
                    textField = null;
                }
                updateRegistration(2, textField);
                if (textField != null) {
                    // read handler.maskedIdNumber.get()
                    textFieldGet = textField.get();
                }
            }
        } else {
            realName = null;
            sexString = null;
        }
        // Views are written only under the same masks used to compute their values, so the null
        // defaults from the other branches are never applied.
        if ((dirtyFlags & 0xbL) != 0L) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, realName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.sexText, sexString);
        }
        if ((dirtyFlags & 0xeL) != 0L) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.contentText, textFieldGet);
        }
    }
    public static AuthenticCompleteBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry this layout tag. Any other tag, including none, throws.
        if (!"layout/activity_authentic_complete_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AuthenticCompleteBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            // Only variable id 4 is accepted; every other id returns false.
            case 4:
                setHandler((AuthenticCompleteActivity.AuthenticDataHandler) variable);
                return true;
            default:
                return false;
        }
    }
}
