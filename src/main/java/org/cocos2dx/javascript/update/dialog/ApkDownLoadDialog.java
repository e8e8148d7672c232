/*
 * A Dialog in the app's Dialog style. dismissDialog dismisses it only while it is showing, so
 * calling it twice, or before show, does nothing.
 */
package org.cocos2dx.javascript.update.dialog;

import android.app.Dialog;
import android.content.Context;

import com.zy.app.lhxxx.R;

public class ApkDownLoadDialog extends Dialog {

    public ApkDownLoadDialog(Context context) {
        super(context, R.style.Dialog);
    }

    public void dismissDialog() {
        if (isShowing()) {
            dismiss();
        }
    }
}
