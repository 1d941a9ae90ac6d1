/*
 * Runs identity verification: the user types a name and an ID number, takes a photo, and the photo
 * is sent with both fields to the authentication API. Text watchers copy the trimmed input into
 * the DataHandler, and the submit button is enabled only when both fields are non-empty. The
 * camera button goes through the permissions dispatcher, and openCamera stores a cache key before
 * starting CameraActivity1. The photo comes back as a Base64 extra through onNewIntent, which
 * clears that key and submits. On success the current user record gets the new gender, state, ID
 * number and real name, is saved, and the activity finishes.
 */
package com.calnenix.android.zuwojia.ui.house;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableField;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.velderen.activity.CameraActivity1;
import com.calnenix.android.zuwojia.BaseClickHandler;
import com.calnenix.android.zuwojia.BaseDataHandler;
import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.api.ApiClient;
import com.calnenix.android.zuwojia.api.RequestResult;
import com.calnenix.android.zuwojia.databinding.AuthenticActivityBinding;
import com.calnenix.android.zuwojia.model.User;
import com.calnenix.android.zuwojia.model.account.CurrentUserProvider;
import com.calnenix.android.zuwojia.model.enums.UserAuthorizationState;
import com.calnenix.android.zuwojia.storage.CameraCache;
import com.calnenix.android.zuwojia.ui.BaseActivity;
import com.calnenix.android.zuwojia.util.SimpleTextWatcher;
import com.calnenix.android.zuwojia.util.ToastUtil;

import org.parceler.Parcel;
import org.parceler.Parcels;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;
import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

@RuntimePermissions
public class AuthenticActivity extends BaseActivity {

    private AuthenticActivityBinding binding;
    private DataHandler dataHandler;
    /**
     * Holds the current user fetched inside the success handler just before it is changed and
     * saved.
     */
    User user;

    @Override
    protected void bindLayout(ViewGroup container, final Bundle savedState) {
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_authentic, container, true);
        // The handler is restored from the saved Bundle when one is given, so typed values can
        // survive recreation.
        binding.setDataHandler(dataHandler = DataHandler.create(savedState));
        binding.setHandler(new AuthenticActivityHelper(this));
    }

    @Override
    protected BaseDataHandler.UIConfig getUiConfig() {
        // Reads dataHandler, so it only works once bindLayout has set it.
        return dataHandler.uiConfig.get();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindInputListeners();
        getUiConfig().setTitle("身份验证");
    }

    private void bindInputListeners() {
        binding.nameEdit.addTextChangedListener(new SimpleTextWatcher(){
            @Override
            public void afterTextChanged(Editable s) {
                // Input is trimmed before comparing, so "  Li " is stored as "Li", and adding a
                // trailing space does not count as a change.
                String oldName = dataHandler.name.get();
                String newName = s.toString().trim();
                // A null old value always counts as a change, so the first edit always re-checks
                // the button.
                if (oldName == null || !oldName.equals(newName)) {
                    dataHandler.name = new ObservableField<>(newName);
                    updateSubmitState();
                }
            }
        });

        binding.idCardEdit.addTextChangedListener(new SimpleTextWatcher(){
            @Override
            public void afterTextChanged(Editable s) {
                String oldIdCard = dataHandler.idCard.get();
                String newIdCard = s.toString().trim();
                if (oldIdCard == null || !oldIdCard.equals(newIdCard)) {
                    dataHandler.idCard = new ObservableField<>(newIdCard);
                    updateSubmitState();
                }
            }
        });
    }

    private void updateSubmitState() {
        // Both fields start as "" and the watchers only store trimmed strings, so the length
        // checks see non-null values; with name "Li" and ID "" the button stays disabled.
        boolean validName = dataHandler.name.get().length() > 0;
        boolean validIdCard = dataHandler.idCard.get().length() > 0;
        binding.submitButton.setEnabled(validName && validIdCard);
    }

    public static class AuthenticActivityHelper extends BaseClickHandler {

        public AuthenticActivity activity;

        public AuthenticActivityHelper(AppCompatActivity activity) {
            super(activity);
            this.activity = (AuthenticActivity) activity;
        }

        public void onCameraClick(View view) {
            // The dispatcher runs openCamera once CAMERA is granted; otherwise it goes to the
            // rationale, denied or never-ask-again method annotated below.
            AuthenticActivityPermissionsDispatcher.openCameraWithPermissionCheck(activity);
        }
    }

    private void submitAuthentication(String base64) {
        // Loading is shown here and hidden on both the failure path and the result path, so no
        // response leaves it showing.
        getUiConfig().setShowLoading(true);

        // Swap 0 and 1 to match the user model's encoding
        int sex = dataHandler.sex.get();
        if (sex == 0) {
            sex = 1;
        } else if (sex == 1) {
            sex = 0;
        }
        // A final copy so the anonymous callback can read the converted value.
        final int gender = sex;
        final Context activity = this;
        ApiClient.get(this).authentication(dataHandler.idCard.get(), dataHandler.name.get(), base64, new Callback() {
            @Override
            public void success(Object o, Response response) {
                // The response body is cast to RequestResult; the result path does the rest of the
                // work.
                handleResult((RequestResult<?>) o, response);
            }

            @Override
            public void failure(RetrofitError error) {
                getUiConfig().setShowLoading(false);
                ApiClient.handleError(activity, error);
            }

            public void handleResult(RequestResult<?> result, Response response) {
                getUiConfig().setShowLoading(false);

                // A true return means an error result was handled there, so the user record is not
                // changed and the screen stays open.
                if (ApiClient.checkResultError(activity, result)) {
                    return;
                }

                ToastUtil.show(activity, "认证成功");

                user = CurrentUserProvider.getInstance(activity).getCurrentUser();
                // Gender 1, which comes from a handler sex of 0, is stored as true, and every
                // other value as false.
                user.sex = gender == 1 ? true : false;
                user.state = UserAuthorizationState.AUTHORIZED;
                // The ID number and name are read from the handler when the response arrives, not
                // when the request was sent.
                user.idNumber = dataHandler.idCard.get();
                user.realName = dataHandler.name.get();

                CurrentUserProvider.getInstance(activity).saveUser(user);

                // Closes the screen only after the updated user has been saved.
                finish();
            }
        });
    }

    private boolean isMarshmallowOrLater() {
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Only an intent with a non-empty "BITMAP_BASE64" extra starts a submission; other new
        // intents are ignored.
        if (intent != null) {
            String base64 = intent.getStringExtra("BITMAP_BASE64");
            if (!TextUtils.isEmpty(base64)) {
                // The camera cache key set in openCamera is cleared before the upload starts.
                CameraCache.getInstance(this).setKey(null);
                submitAuthentication(base64);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to the dispatcher so that the matching annotated callback in this class
        // runs.
        AuthenticActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @NeedsPermission(Manifest.permission.CAMERA)
    void openCamera() {
        // The key is the package name, a dot, and the class name relative to that package, for
        // example "a.b" and "ui.house.AuthenticActivity" give "a.b.ui.house.AuthenticActivity".
        String cacheKey = getPackageName() + "." + getLocalClassName();
        CameraCache.getInstance(this).setKey(cacheKey);
        Intent cameraIntent = new Intent(this, CameraActivity1.class);
        startActivity(cameraIntent);
    }

    @OnShowRationale(Manifest.permission.CAMERA)
    void showPermissionRationale(final PermissionRequest request) {
        new AlertDialog.Builder(this)
                .setMessage("请求相机权限？")
                .setPositiveButton("同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        request.proceed();
                    }
                })
                .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        request.cancel();
                    }
                })
                .show();
    }

    @OnPermissionDenied(Manifest.permission.CAMERA)
    void onPermissionDenied() {
        Toast.makeText(this, "真的拒绝吗？", Toast.LENGTH_SHORT).show();
    }

    @OnNeverAskAgain(Manifest.permission.CAMERA)
    void onPermissionNeverAskAgain() {
        Toast.makeText(this, "不再询问", Toast.LENGTH_SHORT).show();
    }

    @Parcel
    public static class DataHandler extends BaseDataHandler {
        public ObservableField<String> name = new ObservableField<>("");
        public ObservableField<String> idCard = new ObservableField<>("");
        public ObservableField<Integer> sex = new ObservableField<>(0);

        /**
         * Reads "SAVED_STATE_DATA_HANDLER" from the saved state and returns a new handler when
         * there is no bundle or nothing is unwrapped.
         */
        public static DataHandler create(Bundle savedState) {

            DataHandler dataHandler = null;
            if (savedState != null) {
                dataHandler = Parcels.unwrap(savedState.getParcelable("SAVED_STATE_DATA_HANDLER"));
            }

            return dataHandler == null ? new DataHandler() : dataHandler;
        }
    }
}
