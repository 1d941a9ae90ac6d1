/*
 * Shows the signed-in user's identity-verification details with the ID number masked.
 * onCreateContent inflates the layout, creates or restores the AuthenticDataHandler, binds it and
 * copies the current user from UserDao into its userEntity field. onCreate then sets the title and
 * fills maskedIdNumber from that user, so the layout can show both observables.
 */
package com.calnenix.android.zuwojia.ui.personal;

import android.databinding.DataBindingUtil;
import android.databinding.ObservableField;
import android.os.Bundle;
import android.view.ViewGroup;

import com.calnenix.android.zuwojia.BaseDataHandler;
import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.databinding.AuthenticCompleteBinding;
import com.calnenix.android.zuwojia.model.UserEntity;
import com.calnenix.android.zuwojia.model.auth.UserDao;
import com.calnenix.android.zuwojia.ui.BaseBindingActivity;

import org.parceler.Parcels;

public class AuthenticCompleteActivity extends BaseBindingActivity {

    private AuthenticDataHandler dataHandler;

    private AuthenticCompleteBinding binding;

    /**
     * Reads the user from the data handler, so userEntity must already be set by onCreateContent.
     * A null user or a null ID gives length 0 and an empty result. Example: "123456789012345678"
     * becomes "123456********5678", while a 15-character ID yields "".
     */
    private void maskIdNumber() {

        UserEntity user = dataHandler.userEntity.get();

        String idNumber = user == null ? null : user.id_number;
        int length = idNumber == null ? 0 : idNumber.length();
        // Only the first 6 and the last 4 digits of an 18-digit ID number are shown
        String newIdNumber = "";
        if (!android.text.TextUtils.isEmpty(idNumber) && length == 18) {
            newIdNumber = idNumber.substring(0, 6) + "********" + idNumber.substring(length - 4, length);
        }
        // Setting the observable field updates any layout view bound to maskedIdNumber.
        dataHandler.maskedIdNumber.set(newIdNumber);

    }

    @Override
    protected void onCreateContent(final ViewGroup viewGroup, final Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_authentic_complete, viewGroup, true);
        dataHandler = AuthenticDataHandler.create(savedInstanceState);
        binding.setHandler(dataHandler);
        UserDao userDao = UserDao.getInstance(this);
        UserEntity userEntity = userDao.getCurrentUser();
        dataHandler.userEntity.set(userEntity);

    }

    @Override
    protected BaseDataHandler.UIConfig getUiConfig() {
        return dataHandler.uiConfig.get();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getUiConfig dereferences dataHandler, so this relies on onCreateContent having created
        // it.
        getUiConfig().setTitle("身份认证");
        maskIdNumber();
    }

    public static class AuthenticDataHandler extends BaseDataHandler {

        public ObservableField<UserEntity> userEntity = new ObservableField<>();
        public ObservableField<String> maskedIdNumber = new ObservableField<>("");

        /**
         * Restores the handler from the "SAVED_STATE_DATA_HANDLER" entry when a saved bundle
         * exists and unwrapping returns an object. Otherwise, as on first launch, it returns a
         * fresh handler with no user and maskedIdNumber "".
         */
        public static AuthenticDataHandler create(final Bundle savedInstanceState) {

            AuthenticDataHandler fetchedDataHandler = null;
            if (savedInstanceState != null) {
                fetchedDataHandler = Parcels.unwrap(savedInstanceState.getParcelable("SAVED_STATE_DATA_HANDLER"));
            }
            if (fetchedDataHandler == null) {
                fetchedDataHandler = new AuthenticDataHandler();
            }

            return fetchedDataHandler;
        }
    }



}
