/*
 * Drives a two-step web login by QR code. In step 1, Next goes through a camera permission check.
 * The scanner then returns a "zwj_code,<token>,<session>" string, and onActivityResult stores the
 * token and session and calls requestLogin(1); success moves the shared step value to 2. In step
 * 2, Next sends requestLogin(2) with the same stored token and session, and success returns step
 * to 1. step is handed to the layout binding, and qrToken and clientSession only hold values after
 * a valid scan.
 */
package com.calnenix.android.zuwojia.ui.house;

import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableInt;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.calnenix.android.zuwojia.BaseDataHandler;
import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.api.ApiClient;
import com.calnenix.android.zuwojia.api.RequestResult;
import com.calnenix.android.zuwojia.databinding.ActivityWebLoginBinding;
import com.calnenix.android.zuwojia.model.auth.UserDao;
import com.calnenix.android.zuwojia.ui.BaseBindingActivity;
import com.calnenix.android.zuwojia.ui.CaptureActivity;
import com.calnenix.android.zuwojia.util.SignUtil;
import com.calnenix.android.zuwojia.util.ToastUtils2;

import org.parceler.Parcel;
import org.parceler.Parcels;

import permissions.dispatcher.PermissionRequest;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WebLoginActivity extends BaseBindingActivity {

    private ActivityWebLoginBinding binding;

    @Parcel
    public static class DataHandler extends BaseDataHandler {
        public static DataHandler create(Bundle savedInstanceState) {
            DataHandler handler = null;
            if (savedInstanceState != null) {
                handler = Parcels.unwrap(savedInstanceState.getParcelable("SAVED_STATE_DATA_HANDLER"));
            }

            return handler == null ? new DataHandler() : handler;
        }
    }

    private DataHandler dataHandler;
    /**
     * Starts at 1, the scan stage. Only requestLogin's success branch and onClickCancle change it.
     */
    private ObservableInt step = new ObservableInt(1);
    private String qrToken;
    private String clientSession;

    @Override
    protected void onCreateContent(ViewGroup parent, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_web_login, parent, true);
        // Restores the handler from the saved-state Bundle when that Bundle holds one, and
        // otherwise creates a fresh one.
        dataHandler = DataHandler.create(savedInstanceState);
        binding.setStep(step);
    }

    /**
     * Reads dataHandler, so this must not run before onCreateContent has set it.
     */
    @Override
    protected BaseDataHandler.UIConfig getUiConfig() {
        return dataHandler.uiConfig.get();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getUiConfig().setTitle("网页版登录");
    }

    public void onClickNext(View view) {
        // Any step other than 1 is treated as the confirm step. It sends the second request with
        // the token and session from the last valid scan.
        if (step.get() == 1) {
            PermissionUtil.checkCameraPermission(this);
        } else {
            requestLogin(2);
        }
    }

    void openScanner() {

        Intent intent = new Intent(this, CaptureActivity.class);
        // Uses request code 0. onActivityResult does not check the request code, so any RESULT_OK
        // result carrying these extras is parsed as a scan.
        startActivityForResult(intent, 0);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtil.handlePermissionResult(this, requestCode, grantResults);
    }

    void showCameraPermissionTip() {
        ToastUtils2.showToast("二维码扫描需要您打开相机权限");
    }

    void showCameraNeverAskAgain() {
        ToastUtils2.showToast(getResources().getString(R.string.permission_camera_never_askagain));
    }

    /**
     * Shows a rationale dialog whose two buttons answer the PermissionRequest.
     */
    void showCameraPermissionDialog(PermissionRequest request) {
        showPermissionDialog(R.string.erweima_need_camera, request);
    }

    private void showPermissionDialog(int resId, final PermissionRequest request) {
        // The dialog is not cancelable, so a back press or an outside tap cannot close it without
        // choosing either proceed or cancel.
        new AlertDialog.Builder(this)
                .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.proceed();
                    }
                })
                .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.cancel();
                    }
                }).setCancelable(false).setMessage(resId).show();
    }

    public void onClickCancle(View view) {
        // Returns to the scan stage without sending any request. The stored token and session stay
        // until the next valid scan overwrites them.
        step.set(1);
        binding.setStep(step);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            if (data == null) {
                return;
            }
            Bundle bundle = data.getExtras();
            if (null != bundle) {
                // result_type 1 carries a decoded string and 2 marks a failed decode; any other
                // value is ignored silently.
                if (bundle.getInt("result_type") == 1) {
                    String str = bundle.getString("result_string");
                    // Expected content: zwj_code,<QR token>,<client session>
                    String[] strs = str.split(",");
                    // For example, "zwj_code,abc,xyz" gives token abc and session xyz. A different
                    // prefix, or extra or missing comma-separated parts, is rejected with a toast
                    // and no request is sent.
                    if (strs.length != 3 || !"zwj_code".equals(strs[0])) {
                        ToastUtils2.showToast("二维码解析异常或非法二维码");
                        return;
                    }
                    qrToken = strs[1];
                    clientSession = strs[2];
                    requestLogin(1);

                } else if (bundle.getInt("result_type") == 2) {
                    ToastUtils2.showToast("解析二维码失败或非法二维码", Toast.LENGTH_LONG);
                }
            }
        }
    }

    private void requestLogin(final int loginStep) {

        // The loading flag is cleared either in onError or in handleResult, so it ends off
        // whichever way the request finishes.
        getUiConfig().setShowLoading(true);
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("step", loginStep + "");
        params.put("QRcode_token", qrToken);
        params.put("Client_Session", clientSession);
        String token = UserDao.getInstance(this).getCurrentUser().token;
        params.put("token", token);

        // Seconds since the epoch. The same value goes into both the signature and the request.
        long timestamp = System.currentTimeMillis() / 1000;
        // The signed map mirrors the arguments later passed to loginQRcode: step, QR token, client
        // session and user token. Keep the map and the call in step with each other.
        String sign = SignUtil.sign(params, timestamp);
        // Network work runs on the io scheduler and callbacks on the main thread, so the Observer
        // can touch the binding and the UI config.
        ApiClient.getRestService().loginQRcode(sign, token, timestamp, loginStep, qrToken, clientSession)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<RequestResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        getUiConfig().setShowLoading(false);
                        ToastUtils2.showToast(e.getMessage());
                    }

                    @Override
                    public void onNext(RequestResult requestResult) {
                        handleResult(requestResult);
                    }

                    public void handleResult(RequestResult result) {
                        getUiConfig().setShowLoading(false);
                        // ApiClient.handleResponse gets the first look at the result. Only when it
                        // returns false is result.code inspected, and only code 0 shows the
                        // message and switches the step. Other codes leave step unchanged.
                        if (!ApiClient.handleResponse(WebLoginActivity.this, result)) {
                            if (result.code == 0) {
                                ToastUtils2.showToast(result.message);
                                // Step 1 (scan) advances to step 2 (confirm); step 2 resets to step 1
                                step.set(loginStep == 1 ? 2 : 1);
                                binding.setStep(step);
                            }
                        }
                    }
                });
    }
}
