/*
 * Horizontal progress bar whose percentage label and icon slide along the fill while the icon
 * spins with each change. The constructor inflates the layout into this view, records the bar's
 * pixel width once after the first layout, and starts at 0. setProgress clamps to 0..100, updates
 * the bar, repositions the label and icon from that width, and rotates the icon from its previous
 * angle.
 */
package org.cocos2dx.javascript.update.dialog;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zy.app.lhxxx.R;

public class WalletProgressBar extends LinearLayout {

    private Context mContext;
    private TextView mTv;
    private ProgressBar mPb;
    private ImageView mIv;
    private int lastProgress = 0;
    private float lastRadius = 0;

    /**
     * Zero until the first layout pass, so earlier calls, including the constructor's, place the
     * label and icon as if the bar had no width.
     */
    private int mPbWidth = 0;



    public WalletProgressBar(Context context) {
        this(context, null);
    }

    public WalletProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;

        initView();
        initData();
        setProgress(0);
    }

    private void initView() {
        View view = View.inflate(mContext, R.layout.view_wallt_progressbar, this);
        mTv = view.findViewById(R.id.tv_view_wallet_progress);
        mPb = view.findViewById(R.id.pb_view_wallet_progress);
        mIv = view.findViewById(R.id.iv_view_wallet_progress);
    }

    private void initData() {
        mPb.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            @SuppressLint("NewApi")
            public void onGlobalLayout() {
                mPb.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                mPbWidth = mPb.getWidth();
            }});

    }

    public void setProgress(int progress) {
        if (progress < 0) {
            progress = 0;
        }
        if (progress > 100) {
            progress = 100;
        }
        mPb.setProgress(progress);
        setTvStatus(progress);
        setIvStatus(progress);

        // Set after setIvStatus, which needs the old value to compute the rotation delta.
        lastProgress = progress;
    }

    private void setIvStatus(int progress) {
        RelativeLayout.LayoutParams ivParams = (RelativeLayout.LayoutParams) mIv.getLayoutParams();
        int ivWidth = mIv.getWidth();
        // For example, width 600, progress 50, density 2 and icon width 30 give 300 + 40 - 15 =
        // 325px, centering the icon 20dp past the end of the fill.
        ivParams.leftMargin = (mPbWidth * progress / 100) + (dip2px(20)) - (ivWidth / 2);
        mIv.setLayoutParams(ivParams);

        // Each progress point adds 36 degrees, so going from 10 to 20 is one full turn.
        float newRadius = lastRadius + (progress - lastProgress) * 360f / 10;
        ObjectAnimator animator = ObjectAnimator.ofFloat(mIv,"rotation", lastRadius, newRadius);
        animator.setDuration(800);
        animator.start();
        lastRadius = newRadius;
    }

    @SuppressLint("SetTextI18n")
    private void setTvStatus(int progress) {
        mTv.setText(progress+"%");
        LayoutParams tvParams = (LayoutParams) mTv.getLayoutParams();
        int tvWidth = mTv.getWidth();
        tvParams.leftMargin = (mPbWidth * progress / 100) + (dip2px(20)) - (tvWidth / 2);
        mTv.setLayoutParams(tvParams);

    }

    private int dip2px(float dpValue) {
        final float scale = getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to the nearest pixel: 20dp at density 2.75 gives
        // 55.5, which truncates to 55.
        return (int) (dpValue * scale + 0.5f);
    }


}
