/*
 * Static builders for the app's dialogs. One is a stock AlertDialog with confirm and cancel
 * buttons. The rest are custom Dialogs inflated from layouts with a title, a message and two text
 * buttons, wired to a DialogActionListener or to a dial action. Each method fills the texts, sizes
 * the window to 70% of the display width with wrap-content height, shows the dialog and then
 * attaches click handlers. No dialog is kept, so the handlers reach it through final locals. The
 * call dialog dials the same string it shows as its message.
 */
package com.calnenix.android.zuwojia.util;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.zxing.DisplayUtil;
import com.calnenix.android.zuwojia.R;

/**
 * 对话框工具
 */
public class DialogUtils {

    /**
     * 带确定和取消按钮的对话框
     */
    public static void showConfirmDialog(Context context,
                                         String messageText,
                                         DialogInterface.OnClickListener affirmListener,
                                         DialogInterface.OnClickListener cancelListener) {
        //新建AlertDialog
        new AlertDialog.Builder(context)
                .setTitle(messageText)
                .setPositiveButton("确定", affirmListener)
                .setNegativeButton("取消", cancelListener)
                .show();
    }

    public static void showCallDialog(Context context, String phone) {
        // The phone number is both shown as the message and dialed on confirm. The title and
        // button texts are fixed.
        showReleaseDialog(context, phone, "联系电话", "取消", "呼叫");
    }

    public static void showWarningDialog(final Context context, String msg, final View.OnClickListener listener) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_dialog_warning,null);
        final Dialog dlg = new Dialog(context);
        // Has to come before setContentView, because Android rejects window feature requests once
        // content is set.
        dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dlg.setContentView(view);
        dlg.setCanceledOnTouchOutside(true);
        TextView tvMsg= (TextView) view.findViewById(R.id.tvBandindSuccess);
        tvMsg.setText(msg);
        dlg.show();
        tvMsg.setOnClickListener(new View.OnClickListener() {
                                     @Override
                                     public void onClick(View v) {
                                         // A tap on the message closes the dialog only when a
                                         // listener is given. Without one, only an outside touch
                                         // or back closes it.
                                         if (listener != null){
                                             dlg.dismiss();
                                             listener.onClick(v);
                                         }
                                     }
                                 });
    }

    /**
     *  拨号
     *  @return 没有拨号权限时返回true
     */
    public static boolean dialPhone(final Context context, String number) {
        // ACTION_DIAL opens the dialer with the number filled in. It does not place the call.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + number);
        intent.setData(data);
        // The return value is inverted: true means CALL_PHONE is not granted and nothing was
        // started, false means the dialer was launched.
        if (ActivityCompat.checkSelfPermission(context,
                Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        // NEW_TASK allows the start from a Context that is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return false;
    }

    public static void showReleaseDialog(final Context context, final String message, String title, String cancelText, String affirmText) {
        View      view = View.inflate(context, R.layout.view_dialog_release, null);
        TextView tvTitle = ((TextView) view.findViewById(R.id.tvTitle));
        tvTitle.setTextColor(context.getResources().getColor(R.color.black_text));
        tvTitle.setText(title);
        TextView tvMessage = ((TextView) view.findViewById(R.id.tvMessage));
        tvMessage.setTextColor(context.getResources().getColor(R.color.red_main));
        tvMessage.setText(message);
        final TextView tvCancel = ((TextView) view.findViewById(R.id.tvCancel));
        tvCancel.setTextColor(context.getResources().getColor(R.color.black_text));
        tvCancel.setText(cancelText);
        final TextView tvConfirm = ((TextView) view.findViewById(R.id.tvConfirm));
        tvConfirm.setTextColor(context.getResources().getColor(R.color.black_text));
        tvConfirm.setText(affirmText);
        final Dialog  dlg = new Dialog(context);
        dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dlg.setContentView(view);
        final Window window = dlg.getWindow();
        window.setBackgroundDrawableResource(R.drawable.sl_btn_corner10_white);
        android.view.WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Needs an Activity context because of this cast. For example, a 1080 px wide display
        // gives a 756 px wide dialog.
        attributes.width = (int) (((Activity) context).getWindowManager().getDefaultDisplay().getWidth() * 0.7);
        window.setAttributes(attributes);
        dlg.show();
        tvCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dlg.dismiss();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // When dialPhone returns true, meaning the permission is missing, the dialog stays
                // open.
                if (!dialPhone(context, message)) {
                    dlg.dismiss();
                }
            }
        });
    }

    public static void showCancelSigningDialog(Context context, final DialogActionListener listener) {
        View view = View.inflate(context, R.layout.view_dialog_cancel_signing, null);
        final TextView tvCancel = ((TextView) view.findViewById(R.id.tvCancel));
        final TextView tvConfirm = ((TextView) view.findViewById(R.id.tvConfirm));
        final Dialog dlg = new Dialog(context);
        dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dlg.setContentView(view);
        Window window = dlg.getWindow();
        android.view.WindowManager.LayoutParams attributes = window.getAttributes();
        window.setBackgroundDrawableResource(R.drawable.shape_corner10_white);
        // Width comes from DisplayUtil's stored screen width rather than the window manager, so
        // that value has to be set before this runs.
        attributes.width = (int) (DisplayUtil.screenWidthPx * 0.7);
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
        // Outside touches do not close it. Back still cancels, and then neither listener method is
        // called.
        dlg.setCanceledOnTouchOutside(false);
        dlg.show();

        tvCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dlg.dismiss();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The dialog is dismissed first, then the listener is told; a null listener just
                // closes it.
                dlg.dismiss();
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
    }

    public static void showTipsDialog(final Context context, String title, String message,
                                      String cancelText, String affirmText,
                                      final DialogActionListener listener) {
        // Built with the transparent theme, so the rounded layout is the only visible surface and
        // the window needs no background drawable.
        final Dialog dialog = new Dialog(context, R.style.Dialog_Theme_Transparent);
        View v = View.inflate(context, R.layout.view_dialog_tips, null);
        dialog.setContentView(v);
        //得到控件
        final TextView tvMessage = ((TextView) v.findViewById(R.id.tvMessage));
        final TextView tvConfirm = (TextView) v.findViewById(R.id.tvConfirm);
        final TextView tvCancel = (TextView) v.findViewById(R.id.tvCancel);
        final TextView tvTitle = (TextView) v.findViewById(R.id.tvTitle);
        // A blank title hides the title view entirely, instead of leaving an empty row.
        if (FormatUtil.isBlank(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(title);
            tvTitle.setVisibility(View.VISIBLE);
        }
        tvMessage.setText(message);
        tvCancel.setText(cancelText);
        tvConfirm.setText(affirmText);
        // The listener supplies both colours, so it must not be null here, even though the click
        // handlers check for null.
        tvConfirm.setTextColor(listener.getConfirmColor());
        tvMessage.setTextColor(listener.getMessageColor());
        //先得到当前窗口的属性
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();//获得窗口属性
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;//高度设置为内容的高度
        params.width = (int) (window.getWindowManager().getDefaultDisplay().getWidth() * 0.7);//宽度设置为屏幕宽度的0.7
        window.setAttributes(params);//设置属性
        dialog.show();
        tvCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
    }

    /**
     * cancelable sets only whether touching outside cancels. Back still cancels, as Dialog is
     * cancelable by default.
     */
    public static void showCancelableReleaseDialog(Context context, String title, String message,
                                                   String cancelText, String affirmText,
                                                   final DialogActionListener listener,
                                                   boolean cancelable) {
        final TextView tvCancel, tvConfirm;
        final Dialog dlg = new Dialog(context, R.style.Dialog_Theme_Transparent);
        View view = View.inflate(context, R.layout.view_dialog_release, null);
        dlg.setContentView(view);
        dlg.setCanceledOnTouchOutside(cancelable);
        TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        TextView tvMessage = (TextView) view.findViewById(R.id.tvMessage);
        tvConfirm = (TextView) view.findViewById(R.id.tvConfirm);
        tvCancel = (TextView) view.findViewById(R.id.tvCancel);
        tvTitle.setText(title);
        tvMessage.setText(message);
        tvCancel.setText(cancelText);
        tvConfirm.setText(affirmText);
        tvConfirm.setTextColor(listener.getConfirmColor());
        tvMessage.setTextColor(listener.getMessageColor());
        Window window = dlg.getWindow();
        android.view.WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Width is read from the dialog's own window manager, so unlike showReleaseDialog this
        // works with any Context.
        attributes.width = (int) (window.getWindowManager().getDefaultDisplay().getWidth() * 0.7);
        window.setAttributes(attributes);
        dlg.show();
        // Both buttons dismiss before notifying, so the listener runs with the dialog already
        // closed.
        tvCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dlg.dismiss();
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dlg.dismiss();
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
    }

    /**
     * 点击监听
     */
    public interface DialogActionListener {
        /**
         * 取消
         */
        void onCancel();

        /**
         * 确认
         */
        void onConfirm();

        /**
         * 正文颜色
         * @return 颜色
         */
        int getMessageColor();

        /**
         * 确认颜色
         * @return 颜色
         */
        int getConfirmColor();
    }
}
