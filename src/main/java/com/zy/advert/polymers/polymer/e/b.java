/*
 * Handles GDPR consent for users in the EU. b() says whether consent is needed, a(Application)
 * restores an answer from the cache, and a(InitCallBack) shows a dialog that cannot be cancelled.
 * Either button stores the answer in Constant.gdprState and in the cache, then starts the ad
 * platforms' initialisation. The showing flag, read through c(), is set when the dialog goes up
 * and cleared once an answer arrives.
 */
package com.zy.advert.polymers.polymer.e;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;

import com.zy.advert.basics.BaseAgent;
import com.zy.advert.basics.utils.Cache;
import com.zy.advert.basics.utils.Constant;
import com.zy.advert.basics.utils.GDPRState;
import com.zy.advert.basics.utils.LogUtils;
import com.zy.advert.polymers.polymer.callback.InitCallBack;
import com.zy.advert.polymers.polymer.wrapper.ZyInitOnConfigLater;
import com.zy.app.lhxxx.R;

/**
 * GDPR consent for users in the EU, asked before the ad platforms start.
 */
public class b {

    private static final b ourInstance = new b();
    private boolean showing;

    public static b a() {
        return ourInstance;
    }

    private b() {
    }

    /**
     * Consent is needed.
     */
    public boolean b() {
        return Constant.isEuropeanUnion;
    }

    /**
     * The answer is already cached; restores it into Constant.gdprState.
     */
    public boolean a(Application application) {
        String state = application == null ? null : Cache.getInstance(application).get(Constant.GDPR_STATE_KEY);
        if (state == null) {
            return false;
        }
        // GDPRState.valueOf throws if the cached text is not a constant name; answer() always
        // stores state.name(), so its own value restores cleanly.
        Constant.gdprState = GDPRState.valueOf(state);
        return true;
    }

    /**
     * Shows the consent dialog on the current activity; the answer is kept, then the platforms
     * start.
     */
    public void a(InitCallBack callBack) {
        // The dialog is built inside a task posted to BaseAgent.HANDLER. When no live activity
        // exists, nothing is shown and the platforms are not started from here.
        BaseAgent.HANDLER.post(new Runnable() {
            @Override
            public void run() {
                Activity activity = BaseAgent.getCurrentActivity();
                if (activity == null || activity.isFinishing()) {
                    LogUtils.d("zy_gdpr no activity");
                    return;
                }
                showing = true;
                // Because the dialog cannot be cancelled, it only closes through one of the two
                // buttons, and both of them reach answer().
                new AlertDialog.Builder(activity)
                        .setTitle(R.string.gdpr_title)
                        .setMessage(R.string.gdpr_message)
                        .setCancelable(false)
                        .setPositiveButton(R.string.gdpr_agree, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                answer(GDPRState.AGREE);
                            }
                        })
                        .setNegativeButton(R.string.gdpr_refuse, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                answer(GDPRState.REFUSE);
                            }
                        })
                        .show();
            }
        });
    }

    private void answer(GDPRState state) {
        showing = false;
        Constant.gdprState = state;
        // The answer is saved under its enum name so that a(Application) can restore it with
        // valueOf on a later launch; the platforms start only after this save.
        Cache.getInstance(BaseAgent.getApplication()).put(Constant.GDPR_STATE_KEY, state.name());
        LogUtils.d("zy_gdpr " + state);
        ZyInitOnConfigLater.getInstance().startInitAdPlatform();
    }

    /**
     * True while the dialog shows.
     */
    public boolean c() {
        return showing;
    }
}
