/*
 * Screen where the user picks how to publish a listing, personal (0) or the other type (1), then
 * presses Next to be routed onward. onCreateContent inflates the layout, restores or creates the
 * DataHandler and binds a PublishTypeHandler plus the shared selectedType; onCreate then sets the
 * title, registers with EventBusManager and snapshots the current user. The click handler reads
 * selectedType and, for type 1, the user's type and auth_status to choose between the web login
 * screen, the audit screen, or a confirmation dialog that leads to certification.
 */
package com.calnenix.android.zuwojia.ui.house;

import android.app.Dialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableInt;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.calnenix.android.zuwojia.BaseClickHandler;
import com.calnenix.android.zuwojia.BaseDataHandler;
import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.databinding.ActivityPublishTypeBinding;
import com.calnenix.android.zuwojia.util.EventBusManager;
import com.calnenix.android.zuwojia.util.ToastUtils2;
import com.calnenix.android.zuwojia.model.UserEntity;
import com.calnenix.android.zuwojia.model.auth.UserDao;
import com.calnenix.android.zuwojia.model.e.UserType;
import com.calnenix.android.zuwojia.ui.BaseBindingActivity;
import com.calnenix.android.zuwojia.ui.personal.CertificationLandlordActivity;
import com.calnenix.android.zuwojia.ui.personal.CertificationLandlordAuditActivity;

import org.parceler.Parcel;
import org.parceler.Parcels;

public class PublishTypeActivity extends BaseBindingActivity {

    private ActivityPublishTypeBinding binding;

    private DataHandler dataHandler;

    private UserEntity userEntity;//保存用户信息

    /**
     * Bound into the layout, so set calls from the handler redraw the selection; starting at 0
     * means pressing Next without tapping goes the personal route.
     */
    private ObservableInt selectedType = new ObservableInt(0);//0个人发布，1房源管家

    @Override
    protected void onCreateContent(ViewGroup parent, Bundle savedInstanceState) {

        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_pulish_type, parent, true);
        dataHandler = DataHandler.create(savedInstanceState);
        binding.setHandler(new PublishTypeHandler(this));
        binding.setSelectedType(selectedType);
    }

    @Override
    protected BaseDataHandler.UIConfig getUiConfig() {
        return dataHandler.uiConfig.get();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getUiConfig dereferences dataHandler, so onCreateContent must have run before this line.
        getUiConfig().setTitle("发布类型选择");
        // Paired with the unregister in onDestroy so the registration ends with the activity.
        EventBusManager.getInstance(this).register(this);
        loadCurrentUser();
    }

    private void loadCurrentUser() {
       // This snapshot is taken once; auth_status checks later read this copy, while the user_type
       // check reads UserDao again.
       userEntity=UserDao.getInstance(this).getCurrentUser();//用户登录信息
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusManager.getInstance(this).unregister(this);
    }

    //展示确认框
    private void showCertificationDialog() {
        View inflate = View.inflate(this, R.layout.view_dialog_batch_release1, null);
        final TextView tvCancel=(TextView)inflate.findViewById(R.id.tvCancel);
        TextView tvConfirm=(TextView)inflate.findViewById(R.id.tvConfirm);

        final Dialog mDialog = new Dialog(this);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);//去除标题栏
        mDialog.setContentView(inflate);
        Window dialogWindow = mDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setBackgroundDrawableResource(R.drawable.shape_corner10_white);
        Display display = getWindowManager().getDefaultDisplay();
        // Dialog width is 70% of the display width truncated to int, e.g. 1080 px gives 756 px;
        // height wraps the content.
        lp.width = (int) (display.getWidth() * 0.7); // 宽度
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT; // 高度
        dialogWindow.setAttributes(lp);
        // Outside taps do not close the dialog; only the two buttons do.
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                // auth_status 0 opens certification, 2 shows a toast, and any other value just
                // closes the dialog.
                if(userEntity.auth_status==0){//未认证

                    startActivity(new Intent(PublishTypeActivity.this, CertificationLandlordActivity.class));

                }else if(userEntity.auth_status==2){
                    ToastUtils2.showToast("未通过认证,不可再次认证");//不能再次认证
                }
            }
        });
    }

    //监听器
    public class PublishTypeHandler extends BaseClickHandler{
        PublishTypeActivity activity;

        public PublishTypeHandler(PublishTypeActivity activity) {
            super(activity);
            this.activity=activity;
        }

        public void onSelectPersonal(View v){

            activity.selectedType.set(0);

        }

        public void onSelectCompany(View v){

            activity.selectedType.set(1);

        }

        /**
         * 0:个人发布
         * 1:房源管家
         */
        public void onClickNext(View view){

            // Any value other than 0 takes the second branch.
            if(activity.selectedType.get()==0){//个人发布


                Intent intent =new Intent(activity, ReleaseHouseActivity.class);
                activity.startActivity(intent);

            }else {//房源管家
                // Users whose user_type equals LANDLORD_PROFESSION skip the auth_status checks
                // entirely.
                if(UserDao.getInstance(activity).getCurrentUser().user_type
                        == UserType.LANDLORD_PROFESSION.getValue()){//判断身份 是否房源管家
                    Intent intent =new Intent(activity,WebLoginActivity.class);
                    activity.startActivity(intent);
                }else if(userEntity.auth_status==3){ //审核中
                    activity.startActivity(new Intent(activity, CertificationLandlordAuditActivity.class));

                }else{//未通过认证 去认证
                    // Reached for any auth_status other than 3, including 0 and 2, which are
                    // handled inside the dialog.
                    showCertificationDialog();
                }
            }

        }

    }

    @Parcel
    public static class DataHandler extends BaseDataHandler {

        /**
         * Returns the handler stored in the bundle, or a fresh one when there is no bundle or
         * unwrapping gives null, so callers never receive null.
         */
        public static DataHandler create(Bundle savedInstanceState) {
            DataHandler dataHandler = null;
            if(savedInstanceState != null) {
                Parcelable parcelable = savedInstanceState.getParcelable("SAVED_STATE_DATA_HANDLER");
                dataHandler = Parcels.unwrap(parcelable);
            }
            return dataHandler != null ? dataHandler : new DataHandler();
        }

    }
}
