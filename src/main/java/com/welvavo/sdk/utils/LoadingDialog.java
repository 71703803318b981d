/*
 * A spinner progress dialog with a default loading message, which can be changed or hidden without
 * dismissing it.
 */
package com.welvavo.sdk.utils;

import android.app.ProgressDialog;
import android.content.Context;

public class LoadingDialog extends ProgressDialog {

    public LoadingDialog(Context context) {
        super(context);
        setProgressStyle(ProgressDialog.STYLE_SPINNER);
        setMessage("數據載入中,請稍候！");
    }

    public void setLoadText(String content) {
        setMessage(content);
    }

    /**
     * Hides or shows only the dialog window's decor view; the dialog itself stays open.
     */
    public void setVisibility(int visibility) {
        getWindow().getDecorView().setVisibility(visibility);
    }

}
