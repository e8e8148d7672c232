/*
 * Handles callbacks from the WeChat open SDK and turns a successful login into a saved token and a
 * user profile handed to JS. Every way an intent can reach this activity (creation, a new intent,
 * an activity result) is passed to the shared MyApplication.iwxapi, which calls back onReq or
 * onResp here. On a successful auth response, getAccessToken exchanges the one-time code over HTTP
 * for access_token, openid and refresh_token and stores them in the "WX_SP" preferences.
 * getUserInfo then requests the profile and passes the raw reply to
 * AppActivity.setPersonMessageToJS. The activity finishes right after onResp, so the HTTP
 * callbacks may complete after it has closed.
 */
package com.zy.app.lhxxx.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.utils.Log;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.MyApplication;
import org.cocos2dx.javascript.utils.Constants;
import org.cocos2dx.javascript.utils.HttpUtil;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONException;
import org.json.JSONObject;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler
{
    @Override
    public void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        // handleIntent reads the SDK data carried by the launching intent and calls onReq or
        // onResp on this handler.
        MyApplication.iwxapi.handleIntent( getIntent(),this );
    }

    @Override
    protected void onNewIntent( Intent intent )
    {
        super.onNewIntent( intent );
        // setIntent makes later getIntent() calls return this newest intent instead of the one the
        // activity was created with.
        setIntent( intent );
        MyApplication.iwxapi.handleIntent( intent,this );
    }

    @Override
    protected void onActivityResult( int requestCode,int resultCode,Intent data )
    {
        super.onActivityResult( requestCode,resultCode,data );
        // Result intents are forwarded the same way, so a response delivered as an activity result
        // also reaches onResp.
        MyApplication.iwxapi.handleIntent( data,this );
    }

    @Override
    public void onReq( BaseReq baseReq )
    {
        // Requests that arrive here are only logged; no reply is sent.
        Log.e( "WXTest","onReq = " + baseReq );
    }

    @Override
    public void onResp( BaseResp baseResp )
    {
        Log.e( "WXTest","onResp = " + baseResp );
        // Only ERR_OK leads to further work; denial, cancel and any other code are logged and the
        // activity simply finishes.
        switch( baseResp.errCode )
        {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                // 用户拒绝授权
                Log.e( "WXTest","onResp ERR_AUTH_DENIED" );
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                // 用户取消
                Log.e( "WXTest","onResp ERR_USER_CANCEL " );
                break;
            case BaseResp.ErrCode.ERR_OK:
                // 用户同意
                Log.e( "WXTest","onResp OK" );
                // ERR_OK can also arrive for other response types, and only SendAuth.Resp carries
                // an authorization code.
                if( baseResp instanceof SendAuth.Resp )
                {
                    SendAuth.Resp sendAuthResponse = (SendAuth.Resp)baseResp;

                    final String code = sendAuthResponse.code;
                    // getAccessToken only starts an asynchronous request, so the log below runs
                    // before any reply arrives.
                    getAccessToken( code );
                    Log.e( "WXTest","onResp code = " + code );
                }

                break;
            default:
                Log.e( "WXTest","onResp default errCode " + baseResp.errCode );
                break;
        }
        // finish() runs for every errCode, including success, so the token exchange continues
        // through callback objects after the activity closes.
        finish();
    }

    private void getAccessToken( final String code )
    {
        // The preferences come from the application context in private mode, and the editor is
        // captured by the callback so the values can be written when the reply arrives.
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences( "WX_SP", MODE_PRIVATE );
        final SharedPreferences.Editor editor = sharedPreferences.edit();
        //拼接三个参数：id  secret 以及code


        String accessTokenUrl =
                Constants.WX_API_BASE + "/sns/oauth2/access_token"
                        + "?appid=" + Constants.WX_APP_ID
                        + "&secret=" + "YOUR_APP_SECRET"
                        + "&code=" + code
                        + "&grant_type=authorization_code";
        Log.e( "WXTest","--------即将获取到的access_token的地址--------" );
        // The URL joins Constants.WX_API_BASE with the OAuth access_token path and adds the app
        // id, the secret, the code and grant_type=authorization_code as query parameters, with the
        // code appended unencoded.
        HttpUtil.sendHttpRequest( accessTokenUrl,
                new HttpUtil.HttpCallBackListener()
                {
                    @Override
                    public void onFinish( String response )
                    {
                        //     请求成功后执行的代码
                        try
                        {
                            JSONObject jsonAccessToKen = new JSONObject( response );
                            Log.e( "WXTest","-----获取到的json数据1-----" );
                            // All three keys are read before anything is saved, so if any of them
                            // is missing getString throws JSONException, the catch shows the
                            // failure toast, and nothing is stored.
                            String access_token = jsonAccessToKen.getString( "access_token" );
                            Log.e( "WXTest","--------获取到的access_token的地址--------" );
                            String openid = jsonAccessToKen.getString( "openid" );
                            String refresh_token = jsonAccessToKen.getString( "refresh_token" );
                            // Each non-empty value is written and applied on its own. apply()
                            // commits to memory at once and writes to disk asynchronously.
                            if( !access_token.equals( "" ) )
                            {
                                editor.putString( "access_token",access_token );
                                editor.apply();
                            }
                            if( !refresh_token.equals( "" ) )
                            {
                                editor.putString( "refresh_token",refresh_token );
                                editor.apply();
                            }
                            // The profile request is sent only when openid is non-empty.
                            if( !openid.equals( "" ) )
                            {
                                editor.putString( "wxopenid",openid );
                                editor.apply();
                                getUserInfo( access_token,openid );
                            }
                        } catch( JSONException e )
                        {
                            e.printStackTrace();
                            // The toast uses Cocos2dxHelper.getActivity() as its context, since
                            // this activity may already have finished.
                            Toast.makeText( Cocos2dxHelper.getActivity(),"通过code获取数据没有成功",Toast.LENGTH_SHORT ).show();
                        }
                    }

                    // A network failure shows the same message as a reply that could not be
                    // parsed.
                    @Override
                    public void onError( Exception e )
                    {
                        // 请求失败后执行的代码
                        Toast.makeText( Cocos2dxHelper.getActivity(),"通过code获取数据没有成功",Toast.LENGTH_SHORT ).show();
                    }
                } );
    }

    private void getUserInfo( String access_token,String openid )
    {

        // The profile URL carries the token and openid returned by the exchange as query
        // parameters.
        String getUserInfoUrl =
                Constants.WX_API_BASE + "/sns/userinfo"
                        + "?access_token=" + access_token
                        + "&openid=" + openid;
        HttpUtil.sendHttpRequest( getUserInfoUrl,
                new HttpUtil.HttpCallBackListener()
                {
                    @Override
                    public void onFinish( String response )
                    {
                        //     请求成功后执行的代码
                        try
                        {
                            // The raw reply goes to JS before it is parsed, so JS receives it even
                            // when it is not valid JSON. The parse that follows only feeds the
                            // log.
                            AppActivity.setPersonMessageToJS( response );
                            JSONObject jsonGetUserInfo = new JSONObject( response );
                            Log.e( "WXTest","------获取到的个人信息------" + jsonGetUserInfo.toString() );
                        } catch( JSONException e )
                        {
                            e.printStackTrace();
                        }
                    }

                    // On failure only a toast is shown, and JS is not notified.
                    @Override
                    public void onError( Exception e )
                    {
                        // 请求失败后执行的代码
                        Toast.makeText( Cocos2dxHelper.getActivity(),"通过openid获取数据没有成功",Toast.LENGTH_SHORT ).show();
                    }
                } );
    }
}
