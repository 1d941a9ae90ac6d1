/*
 * Binds the feedback form: the EditText shows the data handler's observable feedback text, and the
 * submit TextView forwards clicks to the presenter. setDataHandler and setPresenter each set a
 * dirty bit (0x2 and 0x4), announce a property, and schedule a pass. executeBindings uses mask 0xb
 * to refresh the text and mask 0xc to refresh the click listener, so each kind of change updates
 * only its own views. Each pass registers an observer on the handler's current feedbackContent
 * field, so a later set() on that field returns through onFieldChange as bit 0x1.
 */
package com.calnenix.android.zuwojia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.calnenix.android.zuwojia.ui.personal.FeedbackActivity;

public class ActivityFeedbackBinding extends ViewDataBinding {
    
    private static final IncludedLayouts sIncludes = null;
    
    /**
     * No view is located by id, so mapBindings places all three views from their binding tags.
     */
    private static final SparseIntArray sViewsWithIds = null;
    public final EditText etContent;
    
    private final ScrollView rootLayout;
    
    private long mDirtyFlags = -1L;
    private FeedbackClickListener clickListener;
    private FeedbackActivity.DataHandler dataHandler;
    
    private FeedbackActivity.SubmitClickHandler presenter;
    
    public final TextView tvSubmit;

    public ActivityFeedbackBinding(DataBindingComponent bindingComponent, View root) {
        // Two observable local fields: 0 is the feedback text field and 1 is the data handler.
        super(bindingComponent, root, 2);
        // 3 slots: root 0, EditText 1, submit text 2.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.etContent = (EditText) bindings[1];
        this.etContent.setTag(null);
        this.rootLayout = (ScrollView) bindings[0];
        this.rootLayout.setTag(null);
        this.tvSubmit = (TextView) bindings[2];
        this.tvSubmit.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // 0x8 marks a full rebind and belongs to both masks, 0xb and 0xc, so the first
                // pass sets the text and the listener.
                mDirtyFlags = 0x8L;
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

    public void setDataHandler(FeedbackActivity.DataHandler DataHandler) {
        // Moves the local field 1 observer to the new handler, so the old handler's changes stop
        // reaching this binding.
        updateRegistration(1, DataHandler);
        this.dataHandler = DataHandler;
        synchronized(this) {
                mDirtyFlags |= 0x2L;
        }
        // Property 4 is the id that setVariable routes to this setter.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    public void setPresenter(FeedbackActivity.SubmitClickHandler Presenter) {
        this.presenter = Presenter;
        synchronized(this) {
                mDirtyFlags |= 0x4L;
        }
        // Property 2 is the id that setVariable routes to this setter.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // The cast is unchecked. Local field 0 is registered only with the handler's
                // feedbackContent field, in executeBindings.
                return onChangeFeedbackContent((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeDataHandler((FeedbackActivity.DataHandler) object, fieldId);
        }
        return false;
    }
    private boolean onChangeFeedbackContent(ObservableField<String> FeedbackContent, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        // For example, when feedbackContent.set("abc") is called, the flags become
                        // 0x1. Since 0x1 & 0xb is nonzero and 0x1 & 0xc is 0, only the EditText
                        // text is rewritten.
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeDataHandler(FeedbackActivity.DataHandler DataHandler, int fieldId) {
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
        // Stays null when there is no handler or no field, and the EditText is then given null
        // text.
        String feedbackContentGet = null;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
            FeedbackClickListener clickClick = null;
            FeedbackActivity.SubmitClickHandler presenter = this.presenter;
            ObservableField<String> feedbackContent = null;
            FeedbackActivity.DataHandler dataHandler = this.dataHandler;
        // 0xc: presenter changed or a full rebind was requested
        if ((dirtyFlags & 0xcL) != 0) {
            if (presenter != null) {
                {
                    if (clickListener == null) {
                        clickClick = new FeedbackClickListener();
                        clickListener = clickClick;
                    } else {
                        clickClick = clickListener;
                    }
                    // The result is the cached listener itself, because the presenter was checked
                    // to be non-null.
                    clickClick = clickClick.setPresenter(presenter);
                }
            }
        }
        // 0xb: feedback text, data handler or a full rebind
        if ((dirtyFlags & 0xbL) != 0) {
            if (dataHandler != null) {
                {
                    // Reads the handler's current field on each pass, so a newly assigned field
                    // object is picked up the next time this mask matches.
                    feedbackContent = dataHandler.feedbackContent;
                }
            }
            // Moves the local field 0 observer to the field just read, or removes it when the
            // field is null.
            updateRegistration(0, feedbackContent);
            feedbackContentGet = ((feedbackContent != null)?feedbackContent.get():null);
        }
        if ((dirtyFlags & 0xbL) != 0) {
            // Runs only for text-related bits, so a presenter change alone leaves the typed text
            // untouched.
            TextViewBindingAdapter.setText(this.etContent, feedbackContentGet);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // Sets a null listener when the presenter is null, which clears the submit view's
            // click listener.
            this.tvSubmit.setOnClickListener(clickClick);
        }
    }
    public static ActivityFeedbackBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/activity_feedback_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityFeedbackBinding(bindingComponent, view);
    }
    /**
     * Forwards submit clicks to the presenter. setPresenter returns null for a null presenter so
     * the result can be passed straight to setOnClickListener.
     */
    public static class FeedbackClickListener implements View.OnClickListener{
        private FeedbackActivity.SubmitClickHandler presenter;
        public FeedbackClickListener setPresenter(FeedbackActivity.SubmitClickHandler presenter) {
            this.presenter = presenter;
            return presenter == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            this.presenter.onSubmitClick(arg0);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            // Ids 2 and 4 match the ids announced by the two setters. Any other id returns false.
            case 2:
                setPresenter((FeedbackActivity.SubmitClickHandler) variable);
                return true;
            case 4:
                setDataHandler((FeedbackActivity.DataHandler) variable);
                return true;
            default:
                return false;
        }
    }
}
