/*
 * Confirm/cancel prompt dialog with a title and body text. onCreate inflates the layout and routes
 * both button clicks to this class, which closes the dialog and then forwards the click to an
 * optional listener set by the caller. The title and content setters rely on views found in
 * onCreate, so they work only once the dialog has been created or shown.
 */
package org.cocos2dx.javascript.update.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zy.app.lhxxx.R;

public class UpdateTipsDialog extends Dialog implements View.OnClickListener {

    private static final String TAG = "UpdateTipsDialog";

    private UpdateTipsDialog.OnClickListener listener;
    private TextView mTitle;
    private TextView mContent;


    public UpdateTipsDialog(Context context) {
        this(context, R.style.Dialog);
    }

    public UpdateTipsDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_update_tips);
        setCanceledOnTouchOutside(false);

        mTitle = findViewById(R.id.dialog_title);
        mContent = findViewById(R.id.dialog_content);
        findViewById(R.id.dialog_cancel).setOnClickListener(this);
        findViewById(R.id.dialog_confirm).setOnClickListener(this);
    }

    /**
     * Overloads Dialog.setTitle with a String parameter and writes to the layout's title view
     * rather than to the window title.
     */
    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setContent(String content) {
        mContent.setText(content);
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

    public void setOnClickListener(UpdateTipsDialog.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before the listener runs for either button, so a listener that
        // wants it back must call showDialog again.
        this.dismissDialog();
        int i = v.getId();
        if (i == R.id.dialog_cancel) {
            if (this.listener != null) {
                this.listener.onCancelClick(v);
            }

        } else if (i == R.id.dialog_confirm) {
            if (this.listener != null) {
                this.listener.onConfirmClick(v);
            }

        }
    }

    public interface OnClickListener {

        void onCancelClick(View v);

        void onConfirmClick(View v);
    }
}
