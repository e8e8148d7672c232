/*
 * Drives in-app APK updates requested from the JS side. init stores the activity that the version
 * lookup and every dialog cast to AppActivity, so init must run before the other calls.
 * showNewVersion and downLoadApk save the URL parts and file name in static fields and post codes
 * to mHandler. Code 2 shows a prompt whose confirm button calls downLoadApk again. Code 0
 * downloads HeadUrl + EndUrl with OkHttp into the app's external files directory while updating a
 * progress dialog, then starts the installer. Code 1 evaluates window.HotUpdateAdListener() in JS
 * on the GL thread, and the cancel button calls the same JS listener directly.
 */
package org.cocos2dx.javascript.update;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.update.dialog.ApkDownLoadDialog;
import org.cocos2dx.javascript.update.dialog.DownloadCircleDialog;
import org.cocos2dx.javascript.update.dialog.UpdateProgressDialog;
import org.cocos2dx.javascript.update.dialog.UpdateTipsDialog;
import org.cocos2dx.javascript.update.download.DownloadProgressHandler;
import org.cocos2dx.javascript.update.download.ProgressHelper;
import org.cocos2dx.javascript.update.utils.DownLoadMethod;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class UpdateManager
{
   public static Dialog dialog;
   /**
    * This is the context given to init. It is later cast to AppActivity, so it must be that
    * activity.
    */
   private Context mainActive = null;
   private static UpdateManager mInstace;
   public static UpdateTipsDialog m_UpdateTipsDialog;
   public static ApkDownLoadDialog m_ApkDownLoadDialog;
   public static DownloadCircleDialog m_DownloadCircleDialog;
   public static UpdateProgressDialog m_UpdateProgressDialog;
   public static Application sApplication;

   /**
    * Created lazily on the first call, and the same instance is returned afterwards.
    */
   public static UpdateManager getInstance()
   {
      if ( mInstace == null )
         mInstace = new UpdateManager();
      return mInstace;
   }

   public void init( Context activity )
   {
      Log.i( "UpdateManager","zy_初始化UpdateManager" );
      mainActive = activity;
   }

   //获取更新的版本
   public static String getUpdateVersion()
   {
      // The returned version string is fixed here and is not read from the package.
      Log.i( "UpdateManager","zy_getUpdateVersion: " );
      //更新的版本号:
      return "10045";
   }

   public static String getAppVersion() throws PackageManager.NameNotFoundException
   {
      Log.i( "UpdateManager","zy_getAppVersion: " );

      AppActivity act = (AppActivity)UpdateManager.getInstance().mainActive;
      PackageInfo pi = act.getPackageManager().getPackageInfo(Cocos2dxHelper.getPackageName() , 0);
      // Joins versionName and versionCode with a dot, for example "1.2" and 5 give "1.2.5".
      // mainActive must already be set by init because it is dereferenced here.
      return pi.versionName + "." + pi.versionCode;
   }

   //更新新版本  0提示  1强更
   private static String HeadUrl = "";
   private static String EndUrl = "";
   private static String FileName = "";
   /**
    * Type 0 posts code 2 to show the prompt, and type 1 starts the download at once. Any other
    * type only stores the URL parts.
    */
   public static void showNewVersion( String headUrl ,String endUrl , String fileName ,int type )
   {
      HeadUrl = headUrl;
      EndUrl = endUrl;
      FileName = fileName;
      Message msg = new Message();
      switch ( type )
      {
         case 0:
            msg.what = 2;
            mHandler.sendMessage(msg);
            break;
         case 1:
            Log.e( "fuck","强更新" );
            try {
               UpdateManager.downLoadApk( headUrl  , endUrl , fileName );
            }catch ( Exception e )
            {
               e.printStackTrace();
            }
            break;
      }
   }

   //下载新版本
   public static void downLoadApk( String headUrl ,String endUrl , String fileName )
   {
      HeadUrl = headUrl;
      EndUrl = endUrl;
      FileName = fileName;

      Message msg1 = new Message();
      // If either URL part is empty, code 1 is posted and JS is notified instead of starting a
      // download.
      if ( TextUtils.isEmpty( headUrl ) || TextUtils.isEmpty( endUrl ) )
      {
         msg1.what = 1;
         mHandler.sendMessage( msg1 );
         return;
      }

      msg1.what = 0;
      mHandler.sendMessage(msg1);
   }

   public static void installApk( Activity activity, File file )
   {
      Intent intent = new Intent();
      // 执行动作
      intent.setAction( Intent.ACTION_INSTALL_PACKAGE );
      intent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
      // The read-permission flag lets the installer open the content URI that is built below.
      intent.addFlags( Intent.FLAG_GRANT_READ_URI_PERMISSION );
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
         intent.addCategory( Intent.CATEGORY_DEFAULT );
         Uri apkUri = FileProvider.getUriForFile( activity, "com.zy.app.lhxxx.fileprovider", file );
         intent.setDataAndType( apkUri, "application/vnd.android.package-archive" );
      }else{
         // 执行的数据类型
         intent.setDataAndType( Uri.fromFile( file ), "application/vnd.android.package-archive" );
      }

      try
      {
         // A failed start is only printed, and the dialogs below are dismissed either way.
         activity.startActivity( intent );
      } catch( Exception e )
      {
         e.printStackTrace();
      }
      // Each dialog is null-checked because a given update path creates only some of them.
      if ( m_ApkDownLoadDialog != null )
         m_ApkDownLoadDialog.dismissDialog();
      if ( m_DownloadCircleDialog != null )
         m_DownloadCircleDialog.dismissDialog();
      if ( m_UpdateProgressDialog != null )
         m_UpdateProgressDialog.dismissDialog();
   }

   //下载失败：关闭进度框，通知 JS
   private static void downLoadFail()
   {
      // downLoadFail is called from OkHttp callback threads, so the dialog work is posted to
      // mHandler's thread. It dismisses the progress dialog and then sends code 1 to notify JS.
      mHandler.post( new Runnable() {
         @Override
         public void run() {
            m_UpdateProgressDialog.dismissDialog();
            mHandler.sendEmptyMessage( 1 );
         }
      } );
   }

   /**
    * A Handler built with no Looper argument binds to the Looper of the thread that runs this
    * static initializer, so every post and message below runs on that thread.
    */
   public static Handler mHandler = new Handler()
   {
      @Override
      public void handleMessage(Message msg)
      {
         switch (msg.what)
         {
            case 0:
               {
                  final AppActivity act = (AppActivity)UpdateManager.getInstance().mainActive;
                  m_UpdateProgressDialog = new UpdateProgressDialog( act );
                  m_UpdateProgressDialog.showDialog();
                  m_UpdateProgressDialog.setContent( "正在下载新版本..." );
                  ProgressHelper.setProgressHandler( new DownloadProgressHandler() {
                     @Override
                     protected void onProgress( long progress, long total, boolean done ) {
                        // Multiplying before dividing keeps integer precision: 512 bytes of 2048
                        // give 512*100/2048 = 25 percent. A total of zero or less, meaning the
                        // length is unknown, skips the update.
                        if ( total > 0 )
                           m_UpdateProgressDialog.setProgress( (int)( progress * 100 / total ) );
                     }
                  } );
                  // The APK is saved under getExternalFilesDir(null) with the stored file name.
                  // Okio.sink truncates the file, so an existing file with that name is
                  // overwritten.
                  final File file = new File( act.getExternalFilesDir( null ), FileName );
                  // The request is enqueued asynchronously, so both callbacks run on OkHttp's
                  // threads rather than on the handler's thread.
                  DownLoadMethod.getInstance( HeadUrl ).downLoad( HeadUrl + EndUrl ).enqueue( new okhttp3.Callback() {
                     @Override
                     public void onFailure( Call call, IOException e ) {
                        downLoadFail();
                     }

                     @Override
                     public void onResponse( Call call, Response response ) {
                        try {
                           // A non-2xx status is turned into an IOException, so it goes through
                           // the same failure path as a write error.
                           if ( !response.isSuccessful() )
                              throw new IOException( "HTTP " + response.code() );
                           BufferedSink sink = Okio.buffer( Okio.sink( file ) );
                           sink.writeAll( response.body().source() );
                           sink.close();
                           // Installation is posted back to mHandler so that the installer is
                           // started from the handler's thread.
                           mHandler.post( new Runnable() {
                              @Override
                              public void run() {
                                 installApk( act, file );
                              }
                           } );
                        } catch ( IOException e ) {
                           downLoadFail();
                        } finally {
                           // The response is closed on success and on failure alike.
                           response.close();
                        }
                     }
                  } );
                  break;
               }
            case 1:
               {
                  Log.e( "fuck","URL为空值" );
                  // evalString runs JS, so it is scheduled on the Cocos GL thread.
                  Cocos2dxHelper.runOnGLThread( new Runnable() {
                     @Override
                     public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString( "window.HotUpdateAdListener();" );
                     }
                  } );

                  break;
               }
            case 2:
               {
                  try
                  {
                     Log.e( "fuck","强更新2" );
                     AppActivity act = (AppActivity)UpdateManager.getInstance().mainActive;
                     m_UpdateTipsDialog = new UpdateTipsDialog( act );
                     m_UpdateTipsDialog.showDialog();
                     m_UpdateTipsDialog.setOnClickListener( new UpdateTipsDialog.OnClickListener() {
                        @Override
                        public void onConfirmClick( View v ) {
                           try{
                              // Confirm reuses the URL parts and file name that showNewVersion
                              // stored in the static fields.
                              UpdateManager.downLoadApk( HeadUrl , EndUrl , FileName );
                           }catch ( Exception e){
                              e.printStackTrace();
                           }

                        }

                        @Override
                        public void onCancelClick( View v ) {
                           Log.i( "zy","zy_run: " );
                           Cocos2dxHelper.runOnGLThread( new Runnable() {
                              @Override
                              public void run() {
                                 Cocos2dxJavascriptJavaBridge.evalString( "window.HotUpdateAdListener();" );
                              }
                           } );
                        }
                     } );
                     // The content and title are set after showDialog(), on the dialog that is
                     // already showing.
                     m_UpdateTipsDialog.setContent( "有新的版本，是否下载体验？" );
                     m_UpdateTipsDialog.setTitle( "温馨提示" );
                  }
                  catch ( Exception e )
                  {
                     e.printStackTrace();
                  }
                  break;
               }
         }
      }
   };
}
