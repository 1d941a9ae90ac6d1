/*
 * Binds the identity-verification layout: it maps the views into fields, wires the submit button's
 * click to the presenter, and checks the male or female radio button from the data handler's
 * observable sex value. The setters store the presenter or data handler, set a dirty bit and
 * request a rebind. executeBindings later consumes those bits and updates only the views they
 * affect. Observable changes reach onFieldChange through two registration slots, slot 0 for the
 * sex field and slot 1 for the data handler, and each change re-marks its matching bit.
 */
package com.calnenix.android.zuwojia.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.ui.personal.AuthenticActivity;

public class ActivityAuthenticBinding extends android.databinding.ViewDataBinding{

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout ids to indexes in the array that mapBindings builds. Indexes 0 to 3 are not
     * listed here; they are the views whose binding tags the constructor clears.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.layoutContent, 4);
        sViewsWithIds.put(R.id.tvAuth, 5);
        sViewsWithIds.put(R.id.layoutName, 6);
        sViewsWithIds.put(R.id.etName, 7);
        sViewsWithIds.put(R.id.layoutIdCard, 8);
        sViewsWithIds.put(R.id.tvCredit, 9);
        sViewsWithIds.put(R.id.etIDCard, 10);
        sViewsWithIds.put(R.id.tvSexLab, 11);
        sViewsWithIds.put(R.id.rgSex, 12);
        sViewsWithIds.put(R.id.cbView, 13);
        sViewsWithIds.put(R.id.tvView, 14);
    }
    // views
    public final Button btnSubmit;
    public final CheckBox cbView;
    public final EditText etIDCard;
    public final EditText etName;
    public final LinearLayout layoutContent;
    public final LinearLayout layoutIdCard;
    public final LinearLayout layoutName;
    private final ScrollView rootScrollView;
    public final RadioButton rbMale;
    public final RadioButton rbFemale;
    public final RadioGroup rgSex;
    public final TextView tvAuth;
    public final TextView tvCredit;
    public final TextView tvSexLab;
    public final TextView tvView;
    // variables
    private AuthenticActivity.AuthenticClickHandler mPresenter;
    private AuthenticActivity.DataHandler mDataHandler;
    // values
    private long mDirtyFlags = -1L;

    /**
     * Created once and reused across rebinds, so the button keeps one listener instance whose
     * presenter is swapped.
     */
    private AuthenticClickListener mClickListener;
    public ActivityAuthenticBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 2 reserves two observable registration slots: slot 0 for dataHandler.sex and slot 1
        // for the data handler itself.
        super(bindingComponent, root, 2);
        // Fifteen entries, indexes 0 to 14. The views that carry expressions have their binding
        // tags cleared right after being read.
        final Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        this.btnSubmit = (Button) bindings[3];
        this.btnSubmit.setTag(null);
        this.cbView = (CheckBox) bindings[13];
        this.etIDCard = (EditText) bindings[10];
        this.etName = (EditText) bindings[7];
        this.layoutContent = (LinearLayout) bindings[4];
        this.layoutIdCard = (LinearLayout) bindings[8];
        this.layoutName = (LinearLayout) bindings[6];
        this.rootScrollView = (ScrollView) bindings[0];
        this.rootScrollView.setTag(null);
        this.rbMale = (RadioButton) bindings[1];
        this.rbMale.setTag(null);
        this.rbFemale = (RadioButton) bindings[2];
        this.rbFemale.setTag(null);
        this.rgSex = (RadioGroup) bindings[12];
        this.tvAuth = (TextView) bindings[5];
        this.tvCredit = (TextView) bindings[9];
        this.tvSexLab = (TextView) bindings[11];
        this.tvView = (TextView) bindings[14];
        setRootTag(root);
        // Marks everything dirty, so the first executeBindings sets both the click listener and
        // the radio buttons.
        invalidateAll();
    }
    public static ActivityAuthenticBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Compares the root tag with this layout's expected tag string. A null or different tag
        // throws instead of binding the wrong view tree.
        if (!"layout/activity_authentic_0".equals(view.getTag())) {
          throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityAuthenticBinding(bindingComponent, view);
    }


    /**
     * Only fieldId 0 sets bit 0x1 and returns true so that a rebind follows; any other id is
     * ignored.
     */
    private boolean onChangeSex(android.databinding.ObservableField<Integer> sex, int fieldId) {
        switch (fieldId) {
        
            case 0 :
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                    return true;
            default:
            return false;
        }
    }
    private boolean onChangeDataHandler(AuthenticActivity.DataHandler dataHandler, int fieldId) {
        switch (fieldId) {
        
            case 0 :
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                    return true;
            default:
            return false;
        }
    }
    public void setDataHandler(AuthenticActivity.DataHandler DataHandler) {
        // Moves slot 1 to the new handler and drops the registration on the old one; a null
        // handler only unregisters.
        updateRegistration(1, DataHandler);
        this.mDataHandler = DataHandler;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Id 4 is the same id that setVariable routes to this setter; setPresenter uses 2.
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    public void setPresenter(AuthenticActivity.AuthenticClickHandler Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        switch (localFieldId) {
        	case 0 :
                return onChangeSex((android.databinding.ObservableField<Integer>) obj, fieldId);
        	case 1 :
                return onChangeDataHandler((AuthenticActivity.DataHandler) obj, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and cleared under the lock, so a change made during binding lands in a
        // fresh set and schedules another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        com.calnenix.android.zuwojia.ui.personal.AuthenticActivity.AuthenticClickHandler presenter = mPresenter;
        com.calnenix.android.zuwojia.ui.personal.AuthenticActivity.DataHandler dataHandler = mDataHandler;
        AuthenticClickListener presenterAuthenticClickHandlerOnClickAndroidViewView = null;
        int dataHandlerSexGetIntValue = 0;
        boolean dataHandlerSexGetIntValueBoolean0BooleanTrueDataHandlerSexGetIntValueBoolean1BooleanTrue = false;
        boolean dataHandlerSexGetInt1booleanTruedataHandlerSexGetInt0booleanTrue = false;
        android.databinding.ObservableField<Integer> dataHandlerSex = null;
        Integer dataHandlerSexGet = null;

        // 0xc covers a presenter change or a full invalidation. For example, setPresenter alone
        // gives 0x4, which passes here but fails the 0xb test below, so the radio buttons stay
        // untouched.
        if ((dirtyFlags & 0xcL) != 0) {
            // With a null presenter the listener variable stays null, and the button's click
            // listener is cleared below.
            if (presenter != null) {
                if (mClickListener == null) {
                    mClickListener = new AuthenticClickListener();
                }
                presenterAuthenticClickHandlerOnClickAndroidViewView = mClickListener.withPresenter(presenter);
            }
        }
        if ((dirtyFlags & 0xbL) != 0) {



                if (dataHandler != null) {
                    // read dataHandler.sex
                    dataHandlerSex = dataHandler.sex;
                }
                // Re-registers slot 0 on whichever sex field is current, so swapping the handler
                // moves observation to the new field; null unregisters.
                updateRegistration(0, dataHandlerSex);


                if (dataHandlerSex != null) {
                    // read dataHandler.sex.get()
                    dataHandlerSexGet = dataHandlerSex.get();
                }


                // A null handler, null field or null value all unbox to 0, which then checks
                // rbFemale and unchecks rbMale.
                dataHandlerSexGetIntValue = safeUnbox(dataHandlerSexGet);


                // read dataHandler.sex == 0
                dataHandlerSexGetIntValueBoolean0BooleanTrueDataHandlerSexGetIntValueBoolean1BooleanTrue = ((dataHandlerSexGetIntValue) == (0));
                // read dataHandler.sex == 1
                dataHandlerSexGetInt1booleanTruedataHandlerSexGetInt0booleanTrue = ((dataHandlerSexGetIntValue) == (1));
        }
        if ((dirtyFlags & 0xcL) != 0) {

            this.btnSubmit.setOnClickListener(presenterAuthenticClickHandlerOnClickAndroidViewView);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            // Value 1 checks rbMale and value 0 checks rbFemale; any other value, such as 2,
            // leaves both unchecked.
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.rbMale, dataHandlerSexGetInt1booleanTruedataHandlerSexGetInt0booleanTrue);
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.rbFemale, dataHandlerSexGetIntValueBoolean0BooleanTrueDataHandlerSexGetIntValueBoolean1BooleanTrue);
        }
    }
	@Override
	public boolean hasPendingBindings() {
		synchronized(this) {
			// Any set bit, including one set by a change between passes, means a rebind is still
			// owed.
			return mDirtyFlags != 0;
		}
	}
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, since 0x8 alone passes both the 0xc and the 0xb tests.
            mDirtyFlags = 8L;
        }
        requestRebind();
    }
    /**
     * Adapts the button's OnClickListener to the presenter's onSubmitClick.
     */
    public static class AuthenticClickListener implements android.view.View.OnClickListener{
        private AuthenticActivity.AuthenticClickHandler presenter;

        public AuthenticClickListener withPresenter(AuthenticActivity.AuthenticClickHandler presenter) {
            this.presenter = presenter;
            // Returns null for a null presenter, so no listener gets installed.
            return presenter == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            this.presenter.onSubmitClick(arg0); 
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Ids 2 and 4 match the ids the setters pass to notifyPropertyChanged. Other ids return
        // false, telling the caller this layout has no such variable.
        switch (variableId) {
            case 2:
                setPresenter((AuthenticActivity.AuthenticClickHandler) variable);
                return true;
            case 4:
                setDataHandler((AuthenticActivity.DataHandler) variable);
                return true;
            default:
                return false;
        }
    }
}
