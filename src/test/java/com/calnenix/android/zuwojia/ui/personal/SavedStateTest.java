/*
 * Checks that LoginActivity.DataHandler keeps phone, password and UI title through a real Parcel
 * round trip, as Android does when it saves an activity's instance state. The handler saves into a
 * Bundle, the Bundle is flattened and read back, and a handler created from it must hold the same
 * values.
 */
package com.calnenix.android.zuwojia.ui.personal;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SavedStateTest {

    /** A screen's state goes through its $$Parcelable wrapper and comes back whole. */
    @Test
    public void dataHandlerSurvivesTheSavedStateParcel() {
        LoginActivity.DataHandler handler = new LoginActivity.DataHandler();
        handler.phone.set("13800000000");
        handler.password.set("secret");
        handler.uiConfig.get().setTitle("登录");
        Bundle state = new Bundle();
        handler.save(state);

        Parcel parcel = Parcel.obtain();
        state.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        // Rewinding to position 0 is needed before reading back. The app's class loader lets the
        // Bundle find the parcelable classes stored inside it.
        Bundle restored = parcel.readBundle(LoginActivity.class.getClassLoader());
        parcel.recycle();

        LoginActivity.DataHandler back = LoginActivity.DataHandler.create(restored);
        assertEquals("13800000000", back.phone.get());
        assertEquals("secret", back.password.get());
        assertEquals("登录", back.uiConfig.get().title);
    }
}
