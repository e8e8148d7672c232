/*
 * Progress dialog whose content text and bar are looked up in onCreate. Reaching 100 closes the
 * dialog instead of filling the bar, and show and dismiss are guarded so repeated calls do nothing
 * extra.
 */
package org.cocos2dx.javascript.update.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zy.app.lhxxx.R;

public class UpdateProgressDialog extends Dialog {

    private static final String TAG = "UpdateProgressDialog";

    private DialogInterface.OnClickListener listener;
    private TextView mContent;
    private ProgressBar mProgress;


    public UpdateProgressDialog(Context context) {
        this(context, R.style.Dialog);
    }

    public UpdateProgressDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_update_progress);
        setCanceledOnTouchOutside(false);

        // These lookups happen only when the dialog is created, so setContent and setProgress need
        // show (or create) to have run first; until then the fields are still null.
        mContent = findViewById(R.id.progress_content);
        mProgress = findViewById(R.id.progress_bar);
    }

    public void setContent(String content) {
        mContent.setText(content);
    }


    public void setProgress(int progress) {
        // Any value of 100 or more, e.g. 150, dismisses the dialog and returns without touching
        // the bar; negative values are raised to 0.
        if (progress >= 100) {
            dismissDialog();
            return;
        }
        if (progress < 0) {
            progress = 0;
        }

        mProgress.setProgress(progress);
    }

    public void showDialog() {
        if (!isShowing()) {
            show();
        }
    }

    public void dismissDialog() {
        if (isShowing()) {
            dismiss();
        }
    }
}
