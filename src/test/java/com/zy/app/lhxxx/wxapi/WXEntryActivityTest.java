/*
 * Starts WXEntryActivity with intents built like WeChat's reply to a login request. It then checks
 * what is stored in the WX_SP preferences and what is sent to the game's JavaScript. Each test
 * first sets up AppActivity, and the class starts AppLauncher's server once. The outcome arrives
 * later, so tests poll with AppLauncher.runUntil before reading the preferences and the Cocos2dxJs
 * log.
 */
package com.zy.app.lhxxx.wxapi;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import standin.AppLauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * WXEntryActivity started as WeChat starts it, against the stand-in WeChat API.
 */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppLauncher.startServer();
    }

    /**
     * The game, from which the login is asked.
     */
    @Before
    public void startGame() {
        Robolectric.buildActivity(AppActivity.class).setup();
    }

    /**
     * WeChat's answer to a SendAuth request, as its intent carries it.
     */
    private static Intent fromWeChat(int errCode, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        String content = "weixin://sendresp";
        int sdkVersion = 0x27000D00;
        String appPackage = "com.tencent.mm";
        // The checksum is taken over the same content, SDK version and package put in the extras
        // here, so these three values must be changed together.
        return new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class)
                .putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", sdkVersion)
                .putExtra("_mmessage_appPackage", appPackage)
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, sdkVersion, appPackage))
                .putExtra("_wxapi_command_type", 1);
    }

    private static SharedPreferences wx() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("WX_SP", 0);
    }

    private static String sentToJs() {
        // Returns only the first logged window.setPersonMessage( call; null means no such call was
        // logged.
        return ShadowLog.getLogsForTag("Cocos2dxJs").stream().map(item -> item.msg)
                .filter(msg -> msg.startsWith("window.setPersonMessage(")).findFirst().orElse(null);
    }

    private static WXEntryActivity open(int errCode, String code) {
        // Only create is run; the activity must finish itself within onCreate, which the assertion
        // checks.
        WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class, fromWeChat(errCode, code)).create().get();
        assertTrue(activity.isFinishing());
        return activity;
    }

    @Test
    public void acceptedCodeStoresTheTokensAndHandsTheUserToJs() throws Exception {
        open(BaseResp.ErrCode.ERR_OK, "CODE_ALICE");

        assertTrue(AppLauncher.runUntil(() -> sentToJs() != null, 10000));
        assertTrue(wx().getString("access_token", "").startsWith("AT_"));
        assertTrue(wx().getString("refresh_token", "").startsWith("RT_"));
        assertEquals("o_alice_0001", wx().getString("wxopenid", null));
        assertTrue(sentToJs().contains("Alice"));
    }

    @Test
    public void deniedCancelledOrRefusedCodeStoresNothing() throws Exception {
        open(BaseResp.ErrCode.ERR_AUTH_DENIED, "CODE_ALICE");
        open(BaseResp.ErrCode.ERR_USER_CANCEL, "CODE_ALICE");
        // An accepted reply whose code is expected to be refused must store nothing either.
        open(BaseResp.ErrCode.ERR_OK, "CODE_NOBODY");
        // A condition that never holds makes runUntil wait the full 1500 ms, giving any late
        // handling time to store or send something before the checks.
        AppLauncher.runUntil(() -> false, 1500);

        // getAll().isEmpty() requires that no key at all was written, not only the token keys.
        assertTrue(wx().getAll().isEmpty());
        assertEquals(null, sentToJs());
    }
}
