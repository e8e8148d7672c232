/*
 * Wraps a Dialog, built once in the constructor from a fixed layout, that shows a circular
 * progress view and a message line. Callers drive it through progress, message, show and dismiss
 * calls, and touches outside it do not close it.
 */
package org.cocos2dx.javascript.update.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.zy.app.lhxxx.R;

public class DownloadCircleDialog {

    private final Dialog dialog;
    DownloadCircleView circleView;
    TextView tvMsg;
    private Activity activity;

    public DownloadCircleDialog(Activity _activity){
        this.activity = _activity;
        dialog = new Dialog(activity, R.style.Dialog);
        dialog.setContentView(R.layout.download_circle_dialog_layout);
        dialog.setCanceledOnTouchOutside(false);
        // The views are looked up right after setContentView, so the setters work even before the
        // dialog is first shown.
        circleView = dialog.findViewById(R.id.circle_view);
        tvMsg = dialog.findViewById(R.id.tv_msg);
    }

    public void setProgress(int progress){
        circleView.setProgress(progress);
    }
    public void setMsg(String msg){
        tvMsg.setText(msg);
    }
    public void showDialog(){
        if(!dialog.isShowing())
            dialog.show();
    }
    public void dismissDialog(){
        if(dialog.isShowing())
            dialog.dismiss();
    }
    public boolean isShow(){
        return dialog.isShowing();
    }
}
