package com.garvarex.tutor.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.garvarex.tutor.R;

/**
 * The loading dialog shown while a request runs ("加载中...").
 */
public class MyDialog extends Dialog {

    public MyDialog(Context context, int theme) {
        super(context, theme);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.view_my_dialog);
        setCanceledOnTouchOutside(false);
    }

    public void dialogShow() {
        if (!isShowing()) {
            show();
        }
    }

    /** Dialog.dismiss posts itself to the dialog's thread, so this may be called from any thread. */
    public void dialogDismiss() {
        dismiss();
    }
}
