/*
 * Binds the signed-house management screen. Three ObservableBoolean fields on the DataHandler
 * drive what is shown, and one HouseClickHandler receives clicks from six buttons through six
 * small forwarding listeners. signingStatus switches the status text and its divider, and picks
 * the normal or "_unable" icon for each button. bZuState shows or hides the tip text, and
 * orderUnreadPoint shows or hides the unread marker. setDataHandler, setListener and the onChange
 * methods only set dirty bits and request a rebind. executeBindings() then takes and clears the
 * bits, re-registers each boolean under its local id, and writes only the views whose mask
 * matches. setVariable routes variable ids 2 and 4 to the two setters.
 */
package com.calnenix.android.zuwojia.databinding;

import android.databinding.ObservableBoolean;
import android.graphics.drawable.Drawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.ui.house.fragment.HouseManageFragment;
import com.calnenix.android.zuwojia.view.RentDeviceGridView;
import com.calnenix.android.zuwojia.view.progress.GradientColorProgressView;

public class SigningHouseListBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    /**
     * Six forwarding listeners, each created on first use in executeBindings() and reused
     * afterwards with only the handler swapped.
     */
    private BillClickListener billListener;
    private ContactClickListener contactListener;
    private ContractClickListener contractListener;
    private PayClickListener payListener;
    private DoorLockClickListener doorLockListener;
    private OrderFormClickListener orderFormListener;

    // 0x1 signingStatus, 0x2 bZuState, 0x4 orderUnreadPoint, 0x8 dataHandler, 0x10 listener, 0x20 full rebind
    private long mDirtyFlags = -1L;
    /**
     * The three booleans are read from this handler on every pass rather than cached, so a pass
     * always sees their current values.
     */
    private HouseManageFragment.DataHandler dataHandler;
    /**
     * Only ever invoked through the six forwarding listeners, never directly by this class.
     */
    private HouseManageFragment.HouseClickHandler listener;

    public final TextView contactButton;
    public final TextView billButton;
    public final TextView contractButton;
    public final SwipeRefreshLayout swipeRefreshLayout;
    public final TextView payButton;
    public final LinearLayout progressLayout;
    public final GradientColorProgressView progressView;
    public final TextView endText;
    public final TextView dayText;
    public final TextView orderFormButton;
    public final FrameLayout flayoutContainer;
    public final LinearLayout lifeServiceLayout;
    public final RentDeviceGridView lifeGridView;
    private final View signingStatusDivider;
    public final TextView doorLockButton;
    public final TextView signingStatusText;
    public final TextView startText;
    public final TextView unreadPointText;
    public final TextView bZuTipText;

    public SigningHouseListBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // 4 matches the local field ids 0–3 dispatched in onFieldChange: signingStatus,
        // bZuState, orderUnreadPoint and the DataHandler.
        super(bindingComponent, root, 4);
        // 19 slots: the root at 0, the bound views at 1–10 (their tags are cleared below), and the
        // views from sViewsWithIds at 11–18, which keep their tags.
        final Object[] bindings = mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds);
        this.flayoutContainer = (FrameLayout) bindings[16];
        this.lifeGridView = (RentDeviceGridView) bindings[18];
        this.lifeServiceLayout = (LinearLayout) bindings[17];
        this.progressLayout = (LinearLayout) bindings[11];
        this.signingStatusText = (TextView) bindings[1];
        this.signingStatusText.setTag(null);
        // The divider is private but still bound: its visibility follows signingStatus, opposite
        // to the status text.
        this.signingStatusDivider = (View) bindings[2];
        this.signingStatusDivider.setTag(null);
        this.progressView = (GradientColorProgressView) bindings[13];
        this.swipeRefreshLayout = (SwipeRefreshLayout) bindings[0];
        this.swipeRefreshLayout.setTag(null);
        this.contactButton = (TextView) bindings[4];
        this.contactButton.setTag(null);
        this.contractButton = (TextView) bindings[10];
        this.contractButton.setTag(null);
        this.dayText = (TextView) bindings[12];
        this.endText = (TextView) bindings[15];
        this.billButton = (TextView) bindings[7];
        this.billButton.setTag(null);
        this.doorLockButton = (TextView) bindings[3];
        this.doorLockButton.setTag(null);
        this.payButton = (TextView) bindings[5];
        this.payButton.setTag(null);
        this.orderFormButton = (TextView) bindings[8];
        this.orderFormButton.setTag(null);
        this.unreadPointText = (TextView) bindings[9];
        this.unreadPointText.setTag(null);
        this.startText = (TextView) bindings[14];
        this.bZuTipText = (TextView) bindings[6];
        this.bZuTipText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public static SigningHouseListBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Any other tag, null included, throws before a binding is built.
        if (!"layout/fragment_my_house_list_signing_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SigningHouseListBinding(bindingComponent, view);
    }

    private boolean onChangeSigningStatus(ObservableBoolean parentValue, int fieldId) {
        // Field id 0 is the whole-object change that ObservableBoolean reports from set().
        // Example: signingStatus.set(true) arrives through local id 0 and sets 0x1. The next pass
        // matches 0x2f and 0x29 but not 0x2a or 0x2c, so only the status text, divider and button
        // icons change.
        switch (fieldId) {
            default:
                return false;
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 1L;
                }
                return true;
        }
    }

    /**
     * A change on the handler itself sets 0x8. That bit is in every observable mask in executeBindings(), so all
     * three booleans are read again.
     */
    private boolean onChangeDataHandler(HouseManageFragment.DataHandler dataHandler, int fieldId) {
        switch (fieldId) {
            default:
                return false;
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 8L;
                }
                return true;
        }
    }

    private boolean onChangeBZuState(ObservableBoolean node, int fieldId) {
        // Sets 0x2, which only the 0x2a mask and the outer 0x2f mask contain, so only the tip text
        // visibility is redone.
        switch (fieldId) {
            default:
                return false;
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 2L;
                }
                return true;
        }
    }

    private boolean onChangeOrderUnreadPoint(ObservableBoolean node, int fieldId) {
        // Sets 0x4, matched only by 0x2c and 0x2f, so only the unread marker is redone.
        switch (fieldId) {
            default:
                return false;
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 4L;
                }
                return true;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId must match the id passed alongside each observable in executeBindings() and
        // setDataHandler: 0 signingStatus, 1 bZuState, 2 orderUnreadPoint, 3 dataHandler.
        switch (localFieldId) {
            case 0:
                return onChangeSigningStatus((ObservableBoolean) object, fieldId);
            case 1:
                return onChangeBZuState((ObservableBoolean) object, fieldId);
            case 2:
                return onChangeOrderUnreadPoint((ObservableBoolean) object, fieldId);
            case 3:
                return onChangeDataHandler((HouseManageFragment.DataHandler) object, fieldId);
            default:
                return false;
        }
    }

    public void setDataHandler(HouseManageFragment.DataHandler dataHandler) {
        // Id 3 is the slot that onFieldChange routes to onChangeDataHandler. A new handler moves
        // the registration to it, and null drops it.
        updateRegistration(3, dataHandler);
        this.dataHandler = dataHandler;
        synchronized (this) {
            mDirtyFlags |= 8L;
        }
        // 4 is the id that setVariable maps to setDataHandler, so observers of the binding learn
        // which variable changed.
        notifyPropertyChanged(4);
        // Schedules a pass instead of running one, so several setter calls in a row share a single
        // executeBindings().
        super.requestRebind();
    }

    public void setListener(HouseManageFragment.HouseClickHandler handler) {
        this.listener = handler;
        synchronized (this) {
            // 0x10 is matched only by the 0x30 mask, so a new listener rewires the six buttons
            // without re-reading any boolean.
            mDirtyFlags |= 0x10L;
        }
        // 2 is the id that setVariable maps to setListener.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long j;
        synchronized (this) {
            // The bits are taken and zeroed under the lock, so a change that arrives during the
            // pass sets bits that survive for a later pass.
            j = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        HouseManageFragment.HouseClickHandler orderClickHandler = this.listener;
        HouseManageFragment.DataHandler dataHandler = this.dataHandler;
        ContractClickListener orderClickHandlerListenerSetListener;
        PayClickListener orderClickHandlerListenerSetListener2;
        ContactClickListener orderClickHandlerListenerSetListener3;
        BillClickListener orderClickHandlerListenerSetListener4;
        DoorLockClickListener orderClickHandlerListenerSetListener5;
        OrderFormClickListener orderClickHandlerListenerSetListener6;
        // 0x30 is the listener bit plus the full rebind. With a null handler all six locals stay
        // null, and they are applied under the same mask, so the buttons lose their click
        // listeners.
        if ((0x30L & j) != 0L && orderClickHandler != null) {
            if (this.contractListener == null) {
                orderClickHandlerListenerSetListener = new ContractClickListener();
                this.contractListener = orderClickHandlerListenerSetListener;
            } else {
                orderClickHandlerListenerSetListener = this.contractListener;
            }
            // The handler was checked non-null above, so each setListener call returns the
            // listener itself.
            orderClickHandlerListenerSetListener = orderClickHandlerListenerSetListener.setListener(orderClickHandler);
            if (this.payListener == null) {
                orderClickHandlerListenerSetListener2 = new PayClickListener();
                this.payListener = orderClickHandlerListenerSetListener2;
            } else {
                orderClickHandlerListenerSetListener2 = this.payListener;
            }
            orderClickHandlerListenerSetListener2 = orderClickHandlerListenerSetListener2.setListener(orderClickHandler);
            if (this.contactListener == null) {
                orderClickHandlerListenerSetListener3 = new ContactClickListener();
                this.contactListener = orderClickHandlerListenerSetListener3;
            } else {
                orderClickHandlerListenerSetListener3 = this.contactListener;
            }
            orderClickHandlerListenerSetListener3 = orderClickHandlerListenerSetListener3.setListener(orderClickHandler);
            if (this.billListener == null) {
                orderClickHandlerListenerSetListener4 = new BillClickListener();
                this.billListener = orderClickHandlerListenerSetListener4;
            } else {
                orderClickHandlerListenerSetListener4 = this.billListener;
            }
            orderClickHandlerListenerSetListener4 = orderClickHandlerListenerSetListener4.setListener(orderClickHandler);
            if (this.doorLockListener == null) {
                orderClickHandlerListenerSetListener5 = new DoorLockClickListener();
                this.doorLockListener = orderClickHandlerListenerSetListener5;
            } else {
                orderClickHandlerListenerSetListener5 = this.doorLockListener;
            }
            orderClickHandlerListenerSetListener5 = orderClickHandlerListenerSetListener5.setListener(orderClickHandler);
            if (this.orderFormListener == null) {
                orderClickHandlerListenerSetListener6 = new OrderFormClickListener();
                this.orderFormListener = orderClickHandlerListenerSetListener6;
            } else {
                orderClickHandlerListenerSetListener6 = this.orderFormListener;
            }
            orderClickHandlerListenerSetListener6 = orderClickHandlerListenerSetListener6.setListener(orderClickHandler);
        } else {
            orderClickHandlerListenerSetListener = null;
            orderClickHandlerListenerSetListener2 = null;
            orderClickHandlerListenerSetListener3 = null;
            orderClickHandlerListenerSetListener4 = null;
            orderClickHandlerListenerSetListener5 = null;
            orderClickHandlerListenerSetListener6 = null;
        }
        Drawable contactDrawable;
        Drawable payDrawable;
        int signingStatusTextVisibility;
        int signingStatusDividerVisibility;
        int bZuTipVisibility;
        Drawable orderFormDrawable;
        Drawable billDrawable;
        Drawable contractDrawable;
        Drawable doorLockDrawable;
        int unreadPointVisibility;
        // 0x2f holds every bit except the listener's 0x10, so a setListener call alone skips all
        // three boolean reads.
        if ((0x2fL & j) != 0L) {
            // 0x29 is signingStatus, the handler and a full rebind.
            if ((0x29L & j) != 0L) {
                ObservableBoolean node3;
                if (dataHandler != null) {
                    node3 = dataHandler.signingStatus;
                } else {
                    node3 = null;
                }
                // Id 0 is the slot that onFieldChange routes to onChangeSigningStatus. A
                // null handler passes null here.
                updateRegistration(0, node3);
                boolean isSigning;
                // With no handler or field, the status counts as false: the status text is hidden,
                // the divider is shown and all six buttons use their "_unable" icons.
                if (node3 != null) {
                    isSigning = node3.get();
                } else {
                    isSigning = false;
                }
                if ((0x29L & j) != 0L) {
                    if (isSigning) {
                        j = 0x200L | j | 0x800L | 0x2000L | 0x8000L | 0x20000L | 0x80000L | 0x200000L | 0x2000000L;
                    } else {
                        j = 0x100L | j | 0x400L | 0x1000L | 0x4000L | 0x10000L | 0x40000L | 0x100000L | 0x1000000L;
                    }
                }
                // The status text and the divider are always opposite: one VISIBLE, the other
                // GONE.
                signingStatusDividerVisibility = isSigning ? View.GONE : View.VISIBLE;
                // Every button icon is chosen the same way: the normal drawable while signing, the
                // "_unable" variant otherwise, resolved against that button's own resources.
                contractDrawable = isSigning ? getDrawableFromResource(contractButton, R.drawable.contrack) : getDrawableFromResource(contractButton, R.drawable.contrack_unable);
                signingStatusTextVisibility = isSigning ? View.VISIBLE : View.GONE;
                payDrawable = isSigning ? getDrawableFromResource(payButton, R.drawable.pay) : getDrawableFromResource(payButton, R.drawable.pay_unable);
                billDrawable = isSigning ? getDrawableFromResource(billButton, R.drawable.bill) : getDrawableFromResource(billButton, R.drawable.bill_unable);
                contactDrawable = isSigning ? getDrawableFromResource(contactButton, R.drawable.contact) : getDrawableFromResource(contactButton, R.drawable.contact_unable);
                orderFormDrawable = isSigning ? getDrawableFromResource(orderFormButton, R.drawable.order_form) : getDrawableFromResource(orderFormButton, R.drawable.order_form_unable);
                doorLockDrawable = isSigning ? getDrawableFromResource(doorLockButton, R.drawable.doorlock) : getDrawableFromResource(doorLockButton, R.drawable.doorlock_unable);
            } else {
                // These are placeholders only. The views they would feed are written under the
                // same 0x29 mask, so a zero here, which equals View.VISIBLE, never reaches a view.
                doorLockDrawable = null;
                orderFormDrawable = null;
                contactDrawable = null;
                billDrawable = null;
                payDrawable = null;
                signingStatusTextVisibility = 0;
                contractDrawable = null;
                signingStatusDividerVisibility = 0;
            }
            // 0x2a is bZuState, the handler and a full rebind.
            if ((0x2aL & j) != 0L) {
                ObservableBoolean node2;
                if (dataHandler != null) {
                    node2 = dataHandler.bZuState;
                } else {
                    node2 = null;
                }
                // Id 1 is the slot that onFieldChange routes to onChangeBZuState. A null handler
                // passes null.
                updateRegistration(1, node2);
                boolean dataHandlerBZuStateGet;
                if (node2 != null) {
                    dataHandlerBZuStateGet = node2.get();
                } else {
                    dataHandlerBZuStateGet = false;
                }
                if ((0x2aL & j) != 0L) {
                    if (dataHandlerBZuStateGet) {
                        j |= 0x80L;
                    } else {
                        j |= 0x40L;
                    }
                }
                // The tip shows only when bZuState is true; a missing handler or field hides it.
                bZuTipVisibility = dataHandlerBZuStateGet ? View.VISIBLE : View.GONE;
            } else {
                bZuTipVisibility = 0;
            }
            // 0x2c is orderUnreadPoint, the handler and a full rebind.
            if ((0x2cL & j) != 0L) {
                ObservableBoolean node;
                if (dataHandler != null) {
                    node = dataHandler.orderUnreadPoint;
                } else {
                    node = null;
                }
                // Id 2 is the slot that onFieldChange routes to onChangeOrderUnreadPoint. A null
                // handler passes null.
                updateRegistration(2, node);
                boolean hasUnreadOrder;
                if (node != null) {
                    hasUnreadOrder = node.get();
                } else {
                    hasUnreadOrder = false;
                }
                if ((0x2cL & j) != 0L) {
                    if (hasUnreadOrder) {
                        j |= 0x800000L;
                    } else {
                        j |= 0x400000L;
                    }
                }
                // The unread marker shows only when the flag is true; a missing handler or field
                // hides it.
                unreadPointVisibility = hasUnreadOrder ? View.VISIBLE : View.GONE;
            } else {
                unreadPointVisibility = 0;
            }
        } else {
            // No observable mask matched, which happens when only 0x10 is pending. Every value set
            // here is then skipped by the apply steps below.
            doorLockDrawable = null;
            unreadPointVisibility = 0;
            orderFormDrawable = null;
            contactDrawable = null;
            billDrawable = null;
            payDrawable = null;
            signingStatusTextVisibility = 0;
            contractDrawable = null;
            signingStatusDividerVisibility = 0;
            bZuTipVisibility = 0;
        }
        // Contact and door lock take their icon on the left; the other four buttons take it on
        // top.
        if ((0x29L & j) != 0L) {
            this.signingStatusText.setVisibility(signingStatusTextVisibility);
            this.signingStatusDivider.setVisibility(signingStatusDividerVisibility);
            android.databinding.adapters.TextViewBindingAdapter.setDrawableLeft(this.contactButton, contactDrawable);
            android.databinding.adapters.TextViewBindingAdapter.setDrawableTop(this.contractButton, contractDrawable);
            android.databinding.adapters.TextViewBindingAdapter.setDrawableTop(this.billButton, billDrawable);
            android.databinding.adapters.TextViewBindingAdapter.setDrawableLeft(this.doorLockButton, doorLockDrawable);
            android.databinding.adapters.TextViewBindingAdapter.setDrawableTop(this.payButton, payDrawable);
            android.databinding.adapters.TextViewBindingAdapter.setDrawableTop(this.orderFormButton, orderFormDrawable);
        }
        // Each button gets its own forwarding listener. Which handler method each one calls is
        // fixed by the listener classes below.
        if ((0x30L & j) != 0L) {
            this.contactButton.setOnClickListener(orderClickHandlerListenerSetListener3);
            this.contractButton.setOnClickListener(orderClickHandlerListenerSetListener);
            this.billButton.setOnClickListener(orderClickHandlerListenerSetListener4);
            this.doorLockButton.setOnClickListener(orderClickHandlerListenerSetListener5);
            this.payButton.setOnClickListener(orderClickHandlerListenerSetListener2);
            this.orderFormButton.setOnClickListener(orderClickHandlerListenerSetListener6);
        }
        // The two visibility updates run under their own masks, so a change to one boolean leaves
        // the other view alone.
        if ((0x2cL & j) != 0L) {
            this.unreadPointText.setVisibility(unreadPointVisibility);
        }
        if ((0x2aL & j) != 0L) {
            this.bZuTipText.setVisibility(bZuTipVisibility);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Replaces all pending bits with 0x20 alone. Every mask in executeBindings() contains 0x20, so the next pass
     * rewrites every view and listener.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 32L;
        }
        requestRebind();
    }

    static {
        // These eight views have ids but no bound expressions. They only need slots 11–18 so the
        // public fields can be filled.
        sViewsWithIds.put(R.id.llProgress, 11);
        sViewsWithIds.put(R.id.tvDay, 12);
        sViewsWithIds.put(R.id.progress, 13);
        sViewsWithIds.put(R.id.tvStart, 14);
        sViewsWithIds.put(R.id.tvEnd, 15);
        sViewsWithIds.put(R.id.flayout, 16);
        sViewsWithIds.put(R.id.llLifeService, 17);
        sViewsWithIds.put(R.id.lifeGridView, 18);
    }

    /**
     * Each of the six listener classes holds one handler and forwards clicks to one of its
     * methods. setListener returns null for a null handler, so the result can go straight to
     * setOnClickListener.
     */
    public static class ContractClickListener implements View.OnClickListener {
        private HouseManageFragment.HouseClickHandler listener;

        public ContractClickListener setListener(HouseManageFragment.HouseClickHandler handler) {
            this.listener = handler;
            return handler == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            // Contract button clicks go to the handler's onContractClick.
            this.listener.onContractClick(arg0);
        }
    }

    public static class PayClickListener implements View.OnClickListener {
        private HouseManageFragment.HouseClickHandler listener;

        public PayClickListener setListener(HouseManageFragment.HouseClickHandler handler) {
            this.listener = handler;
            return handler == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            // Pay button clicks go to the handler's onBillClick.
            this.listener.onBillClick(arg0);
        }
    }

    public static class ContactClickListener implements View.OnClickListener {
        private HouseManageFragment.HouseClickHandler listener;

        public ContactClickListener setListener(HouseManageFragment.HouseClickHandler handler) {
            this.listener = handler;
            return handler == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            // Contact button clicks go to the handler's onPhoneClick.
            this.listener.onPhoneClick(arg0);
        }
    }

    public static class BillClickListener implements View.OnClickListener {
        private HouseManageFragment.HouseClickHandler listener;

        public BillClickListener setListener(HouseManageFragment.HouseClickHandler handler) {
            this.listener = handler;
            return handler == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            // Bill button clicks go to the handler's onRenterBillClick.
            this.listener.onRenterBillClick(arg0);
        }
    }

    public static class DoorLockClickListener implements View.OnClickListener {
        private HouseManageFragment.HouseClickHandler listener;

        public DoorLockClickListener setListener(HouseManageFragment.HouseClickHandler handler) {
            this.listener = handler;
            return handler == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            // Door lock button clicks go to the handler's onLockClick.
            this.listener.onLockClick(arg0);
        }
    }

    public static class OrderFormClickListener implements View.OnClickListener {
        private HouseManageFragment.HouseClickHandler listener;

        public OrderFormClickListener setListener(HouseManageFragment.HouseClickHandler handler) {
            this.listener = handler;
            return handler == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            // Order form button clicks go to the handler's onOrderClick.
            this.listener.onOrderClick(arg0);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Ids 2 and 4 match the ids the setters pass to notifyPropertyChanged. A value of the
        // wrong type throws ClassCastException at the cast; an unknown id returns false and the
        // value is ignored.
        switch (variableId) {
            case 2:
                setListener((HouseManageFragment.HouseClickHandler) variable);
                return true;
            case 4:
                setDataHandler((HouseManageFragment.DataHandler) variable);
                return true;
            default:
                return false;
        }
    }
}
