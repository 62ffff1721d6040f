// Stand-in for the ad SDK's permission dialog: a plain dialog whose confirm button calls onClick
// and whose cancel button calls onCancel.
package com.by.zhangying.adhelper.dialog;

import android.app.AlertDialog;
import android.content.Context;

public class PermissionDialog extends AlertDialog {

    public interface OnClickListener {
        void onClick();

        void onCancel();
    }

    public PermissionDialog(Context context, OnClickListener listener) {
        super(context);
        setMessage("权限被拒绝，游戏的部分功能将无法使用。请授予权限。");
        setButton(BUTTON_POSITIVE, "确定", (dialog, which) -> listener.onClick());
        setButton(BUTTON_NEGATIVE, "取消", (dialog, which) -> listener.onCancel());
    }
}
