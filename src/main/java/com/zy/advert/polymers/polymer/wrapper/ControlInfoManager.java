/*
 * Fetches control settings, keeps the parsed ZyAdControlInfo in memory and falls back to the
 * cached response. onComplete parses the response and may save it, while onFault only logs. After
 * a failed request, getControlBean parses the cached copy the first time it is called.
 */
package com.zy.advert.polymers.polymer.wrapper;

import android.app.Application;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.zy.advert.basics.BaseAgent;
import com.zy.advert.basics.configs.adconfigbean.ZyControlBean;
import com.zy.advert.basics.configs.adconfigbean.ZyControlDataBean;
import com.zy.advert.basics.utils.Cache;
import com.zy.advert.basics.utils.Constant;
import com.zy.advert.basics.utils.LogUtils;
import com.zy.advert.polymers.polymer.d.a.a_2;
import com.zy.advert.polymers.polymer.d.b;
import com.zy.advert.polymers.polymer.d.h;
import com.zy.advert.polymers.polymer.d.i;

import java.util.HashMap;

public class ControlInfoManager implements a_2.a_3 {
    private ZyControlDataBean.ZyAdControlInfo controlInfo;

    private static final ControlInfoManager ourInstance = new ControlInfoManager();

    public static ControlInfoManager getInstance() {
        return ourInstance;
    }

    private ControlInfoManager() {
    }

    void loadControlInfo() {
        HashMap<String, Object> config = ZyParamsManager.getInstance().getControlParams();
        a_2.a(h.b(), config, a_2.b.POST, null, this);
    }

    @Override
    public void onComplete(String response, Object tag) {
        LogUtils.d("zy_control onComplete");
        parse(response, true);
    }

    @Override
    public void onFault(Object tag) {
        if (LogUtils.isOpenDebug()) {
            LogUtils.d("zy_control onFault:" + (tag == null ? null : tag.toString()));
        }
    }

    ZyControlDataBean.ZyAdControlInfo getControlBean() {
        // The cache is parsed only while nothing is held; once controlInfo is set, it is returned
        // without parsing again.
        return controlInfo == null ? parse(null, false) : controlInfo;
    }

    private ZyControlDataBean.ZyAdControlInfo parse(String response, boolean isSave) {
        final Application application = BaseAgent.getApplication();
        // An empty response, such as the null from getControlBean, is replaced by the cached one.
        if (TextUtils.isEmpty(response) && application != null) {
            response = Cache.getInstance(application).get("controlKey");
        }
        if (!TextUtils.isEmpty(response)) {
            String partAppKey = ZyParamsManager.getInstance().getControlSign();
            // The key comes from the control sign followed by Constant.channel, e.g. the sign plus
            // "3" for channel 3.
            String mAppKey = i.a(partAppKey + Constant.channel);
            ZyControlBean configBean;
            try {
                String result = b.a(mAppKey, response);
                configBean = new Gson().fromJson(result, ZyControlBean.class);
                if (configBean == null) return null;
                if (LogUtils.isOpenDebug()) {
                    LogUtils.d("zy_control onComplete,code" + configBean.getCode() + " msg:" + configBean.getMsg());
                }
                String code = configBean.getCode();
                ZyControlDataBean data = configBean.getData();
                // Returns null here, but any controlInfo held from before is kept.
                if (data == null) return null;
                // controlInfo is replaced even when the code is not OK; the code only decides
                // whether to save.
                controlInfo = data.getAd_ctrl();
                if (isSave) {
                    if (Constant.RESPOND_OK_CODE.equals(code)) {
                        // Only a fresh response with the OK code is saved, never a replay from the
                        // cache.
                        Cache.getInstance(application).put("controlKey", response);
                    }
                }
                LogUtils.d("zy_control:" + code + " msg:" + configBean.getMsg() + " result:");
            } catch (Exception e) {
                // On a failure, the previous controlInfo stays and is returned.
                e.printStackTrace();
            }
        }
        return controlInfo;
    }
}
