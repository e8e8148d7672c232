/*
 * Wraps the Umeng analytics and push SDKs behind a single shared instance. init must run first: it
 * sets debug logging, initializes UMConfigure with the app key and channel, and registers for push
 * when a message key is given. If initialization throws, initSuccess is cleared, which later
 * blocks push registration and two of the three trackEvent overloads. onCreate, onResume and
 * onPause forward app-start and page lifecycle events, and trackEvent sends events as a bare id, a
 * one-entry platform map or an object map. Each SDK call is inside a try/catch that only prints
 * the stack trace, so SDK failures never reach callers.
 */
package com.zy.utils.um;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;

import java.util.HashMap;
import java.util.Map;

public class UmAgent
{
    /**
     * Set by init, and read by log() to decide whether to print.
     */
    private static boolean debugEnabled = false;
    /**
     * Starts true and is cleared only when UMConfigure setup throws, so skipping init, or
     * returning early for an empty key, leaves it true.
     */
    private static boolean initSuccess = true;
    private static final UmAgent INSTANCE = new UmAgent();

    static void log( String msg )
    {
        if( debugEnabled ) Log.d( "zy_","zy_track Um " + msg );
    }

    private UmAgent() {}

    public static UmAgent getInstance()
    {
        return INSTANCE;
    }

    public void init( Application application,
                      String appKey,
                      String messageKey,
                      String channel,
                      boolean debug )
    {
        debugEnabled = debug;
        log( "appKey:" + appKey + " msgKey:" + messageKey + " channel:" + channel );
        // On this early return neither SDK is initialized and push is not registered, but
        // debugEnabled has already been set.
        if( TextUtils.isEmpty( appKey ) || TextUtils.isEmpty( channel ) )
        {
            log( "appKey or channel is null" );
            return;
        }
        try
        {

            UMConfigure.setLogEnabled( debug );
            // The mode is AUTO while UMConfigure.init runs and LEGACY_MANUAL afterwards, so manual
            // collection is in force, matching the explicit onPageStart/onPageEnd calls in
            // onResume and onPause.
            MobclickAgent.setPageCollectionMode( MobclickAgent.PageMode.AUTO );
            UMConfigure.init( application,appKey,channel,UMConfigure.DEVICE_TYPE_PHONE,messageKey );
            MobclickAgent.setPageCollectionMode( MobclickAgent.PageMode.LEGACY_MANUAL );
        } catch( Exception e )
        {
            initSuccess = false;
            e.printStackTrace();
        }

        // Push registration is skipped when there is no message key or when the setup above threw.
        if( TextUtils.isEmpty( messageKey ) || !initSuccess ) return;
        try
        {
            // The registration result is only logged, and the returned token is not stored.
            PushAgent.getInstance( application ).register( new IUmengRegisterCallback()
            {
                @Override
                public void onSuccess( final String s )
                {
                    log( "Push register success  token:" + s );
                }

                @Override
                public void onFailure( String s , String s1)
                {
                    log( "Push register fail  token:" + s + " msg:" + s1);
                }
            } );
        } catch( Exception e )
        {
            e.printStackTrace();
        }
    }

    public void onCreate( Context context )
    {
        try
        {

            // onAppStart is forwarded on every call, and any exception is only printed.
            PushAgent.getInstance( context ).onAppStart();
        } catch( Exception e )
        {
            e.printStackTrace();
        }
    }

    public void onPause( Context context , String name )
    {
        try
        {
            // The page is ended before the session is paused, the reverse of the order onResume
            // uses.
            MobclickAgent.onPageEnd( name );
            MobclickAgent.onPause( context );
        } catch( Exception e )
        {
            e.printStackTrace();
        }
    }

    public void onResume( Context context , String name )
    {
        try
        {

            MobclickAgent.onPageStart( name );
            MobclickAgent.onResume( context );
        } catch( Exception e )
        {
            e.printStackTrace();
        }
    }

    /**
     * 事件上传
     */
    public void trackEvent( Context context , String eventid )
    {
        // Unlike the other two overloads, this one does not check initSuccess.
        if( context == null || TextUtils.isEmpty( eventid ) ) return;
        log( eventid );
        try
        {

            MobclickAgent.onEvent( context,eventid );
        } catch( Exception e )
        {
            e.printStackTrace();
        }
    }

    public void trackEvent( Context context , String plat , String adType , String eventType , String callEventType )
    {
        if( context == null || TextUtils.isEmpty( plat ) || TextUtils.isEmpty( adType ) || TextUtils.isEmpty( eventType ) || !initSuccess )
        {
            log( "plat:" + plat + " adType:" + adType + " eventType:" + eventType + " init:" + initSuccess );
            return;
        }

        // When callEventType is given it is appended to the key: with plat "p1", callEventType
        // "click" and adType "banner", the map sent under event id eventType is {"p1[click]":
        // "banner"}.
        if( !TextUtils.isEmpty( callEventType ) ) plat += "[" + callEventType + "]";
        Map<String, String> params = new HashMap<>( 1 );
        params.put( plat,adType );
        try
        {

            MobclickAgent.onEvent( context,eventType,params );
            log( "[event_id(eventType):" + eventType + "], [key(platform):" + plat + "], [value(adType):" + adType );
        } catch( Exception e )
        {
            e.printStackTrace();
        }
    }

    public void trackEvent( Context context , String eventid , Map<String, Object> value )
    {
        // The value map is passed to the SDK as given and is not checked for null.
        if( context == null || TextUtils.isEmpty( eventid ) || !initSuccess )
        {
            log( eventid + " init state:" + initSuccess );
            return;
        }
        log( eventid );
        try
        {

            MobclickAgent.onEventObject( context,eventid,value );
        } catch( Exception e )
        {
            e.printStackTrace();
        }
    }

}
