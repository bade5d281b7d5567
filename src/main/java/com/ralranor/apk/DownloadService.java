/*
 * Runs the APK download as a started service and reflects its progress in a notification and in
 * the game. onStart reads the address that DownLoadApkUtil.updateVersion saved under
 * key_upgrade_url, clears old files and calls downLoad. downLoad posts an ongoing notification and
 * runs UpdateDataPK to fetch the file through NetWorkClient. Progress callbacks update the
 * notification and runrunbear3, and the outcome reaches onPostExecute, which either shows a
 * failure or launches the installer, then stops the service. A package broadcast receiver
 * registered in onCreate removes the cached file, and onDestroy unregisters it and resets the
 * shared static state.
 */
package com.ralranor.apk;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.IBinder;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.ralranor.cmyx.egame.R;
import com.ralranor.cmyx.runrunbear3;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class DownloadService extends Service{
    /**
     * The static context, notification manager and receiver are set by init and cleared by
     * recycle, so they belong to whichever instance ran onCreate last.
     */
    private static Context ct;
    private String downloadTitle;
    String downloadingTitle,downloadedTitle;
    private int notifiId;
    private String url;
    private static NotificationManager nfm = null;
    /**
     * Maps a download URL to the file name returned by the finished download. setupAPK uses it to
     * install instead of downloading again.
     */
    private Map<String,String> downloadFileNameMap = new HashMap<String,String>();
    private Notification nf = null;
    private static BroadcastReceiver downloadBCR = null;
    
    /**
     * Static guard against starting a second download while one is running; it is reset only in
     * onDestroy.
     */
    public static  boolean isStart = false;
    /**
     * Last reported progress, kept static so other code can read it; recycle zeroes both values.
     */
    public static int maxLengh = 0;
    public static int curProgress = 0;
    
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
    @Override
    public void onCreate(){
        super.onCreate();
        Log.d("test","service onCreate");
        init();
    }
    
    @Override
    public void onStart(Intent intent,int startId){       
        super.onStart(intent, startId);
        Log.d("test", "service onStart");
        if (intent == null)
            return;
        SharedPreferences settings = this.getSharedPreferences("backable",
                MODE_PRIVATE);
        String value = settings.getString("key_upgrade_url", "");
        // Downloads only when an address is stored, no finished file is mapped to it in this
        // instance, and no download is active. setupAPK runs before isStart is checked, so an
        // already downloaded file is reinstalled even while isStart is true.
        if (!value.equals("") && !setupAPK(this, value) && !isStart) {
            nfm.cancel(notifiId);
            // The directory is loaded before removeDownloadFile, which never reads the preference
            // itself, so old files are cleared from the saved directory.
            DownLoadApkUtil.updateDownloadPath(ct);
            DownLoadApkUtil.removeDownloadFile();

            // 开始下载
            downLoad(value,
                    this.getResources().getString(R.string.app_name),
                    R.string.app_download, R.string.app_downloading,
                    R.string.app_downloaded);
            isStart = true;
        }
    }
    
    /**
     * Returns true after launching the installer for the file name mapped to downloadUrl. Returns
     * false when no download of that URL finished in this instance.
     */
    public boolean setupAPK(Context context, String downloadUrl) {
        boolean flag = false;
        if (downloadFileNameMap.get(downloadUrl) != null) {
            File f = new File(DownLoadApkUtil.getFilePath(downloadFileNameMap
                    .get(downloadUrl), context));            
                DownLoadApkUtil.openFile(context, f);
                flag = true;
        }
        return flag;
    }

    /**
     * Must run before downLoad, because it sets ct and nfm, which downLoad and the callbacks use.
     */
    private void init() {
    	ct = this;
        //注册应用程序广播过滤器
        IntentFilter appfilter = new IntentFilter();
        appfilter.addAction( "android.intent.action.PACKAGE_ADDED"); 
        appfilter.addAction( "android.intent.action.PACKAGE_REPLACED"); 
        appfilter.addAction( "android.intent.action.PACKAGE_REMOVED"); 
        appfilter.addDataScheme( "package");
        
        nfm = (NotificationManager)ct.getSystemService(Context.NOTIFICATION_SERVICE);        
        downloadBCR = new BroadcastReceiver() {
            
            @Override
            public void onReceive(Context context, Intent intent) {
                // Package broadcasts carry data of the form package:<name>, so dropping the first
                // 8 characters leaves the package name.
                String packagename = intent.getDataString().substring(8);
                // 监听是否是要下载的应用,如果是就移去缓存
                if (intent.getAction().equals("android.intent.action.PACKAGE_ADDED")||intent.getAction().equals("android.intent.action.PACKAGE_REPLACED")) {
                    // Compared with this app's own package name, so the cleanup runs when this app
                    // is added or installed over.
                    if ( packagename.equals( getPackageName() ) ) {                        
                        //remove文件                        
                        Log.d("test","download remove"+downloadFileNameMap.get(url));                        
                        nfm.cancel(notifiId);
                        // Deletes the downloaded file, using the name stored for the current URL,
                        // before stopping the service.
                        DownLoadApkUtil.clearTempFile(downloadFileNameMap.get(url), ct);
                        stopSelf();
                    }
                }
            }
        };
        ct.registerReceiver(downloadBCR, appfilter);
    }
    
    private UpdateDataPK mUpdateDataPK;
    
    /**
     * 下载
     * 
     * @param Url
     *            下载url
     * @param gname
     *            游戏名称
     * @param downloadTitleId
     *            下载提示
     * @param downloadingTitleId
     *            正在下载...
     * @param downloadedTitleId
     *            下载完成
     */
    public void downLoad(String Url, String gname, int downloadTitleId,
            int downloadingTitleId, int downloadedTitleId) {
        url = Url;
        downloadTitle = gname;
        downloadingTitle = Res2String(downloadingTitleId,ct);
        downloadedTitle = Res2String(downloadedTitleId,ct);
        // Fixed ID, so every later notify replaces the same notification instead of adding new
        // ones.
        notifiId = 12346;
        mUpdateDataPK = new UpdateDataPK(url,downloadTitleId);
        nf = new Notification(R.drawable.downloading, downloadTitle,
                System.currentTimeMillis());
        nf.icon = R.drawable.downloading;
        // The ongoing flag keeps the notification in place while downloading; onPostExecute
        // switches it to auto-cancel.
        nf.flags = Notification.FLAG_ONGOING_EVENT;
        nf.contentView = new RemoteViews(ct.getPackageName(),
                R.layout.notification);
        nf.contentView.setImageViewResource(R.id.progress_icon,
                R.drawable.downloading);
        nf.contentView.setTextViewText(R.id.progress_loading_txt, downloadingTitle);
        nf.contentView.setTextViewText(R.id.progress_title, downloadTitle);
        // Tapping the notification during the download opens runrunbear3.
        PendingIntent intent = PendingIntent.getActivity(ct, 0, new Intent(ct,
                runrunbear3.class), 0);
        nf.contentIntent = intent;
        nfm.notify(notifiId, nf);
        
        if(mUpdateDataPK != null){
            // The argument array is ignored; doInBackground reads the address from murl.
            mUpdateDataPK.execute(new String[]{""});
        }
    }
    
    
        
    @Override
    public void onDestroy(){
        Log.e("test", "service onDestroy");
        isStart = false;
        recycle();
    }
    
    public void recycle(){
        maxLengh = 0;
        curProgress = 0;
        downloadFileNameMap.clear();
        if (ct != null && downloadBCR != null) {
            ct.unregisterReceiver(downloadBCR);
            nfm = null;
            downloadBCR = null;
            ct = null;
        }
    }
    
    public static String Res2String(int id,Context ct) {
        if(ct != null){
            return ct.getResources().getString(id);
        }
        
        return "";
    }
    public class UpdateDataPK extends AsyncTask<String, Integer, String> implements NetWorkClient.UpdateDataPKCallBack{
        
        private String murl;
        
        public boolean isDownAPk = false;
        
        public UpdateDataPK(String url,int titleId){
            murl = url;
        }
        
        
        @Override
        protected String doInBackground(String... arg0) {
            String retValue = "";
            // Both branches run the same download and set isDownAPk.
            if (murl.endsWith( ".apk" ) || murl.contains( "goo.gl" )) {
                isDownAPk = true;
                retValue = NetWorkClient.download(murl, mUpdateDataPK ,ct);
            } else {
                isDownAPk = true;
                retValue = NetWorkClient.download(murl, mUpdateDataPK , ct);
            }
            return retValue;
        }
        
        @Override
        public void publicprogress( int max, int progress )
        {
            if(progress>0){
                nf.contentView.setViewVisibility(R.id.task_progress_layout, View.VISIBLE);
            }
            // Percent done for the label: progress 500 of max 2000 gives 25%.
            nf.contentView.setTextViewText(R.id.progress_loading_txt, (int)((float)progress/max*100)+"%");
            nf.contentView.setProgressBar( R.id.task_progress, max, progress, false );
            
            maxLengh = max;
            curProgress = progress;
            nfm.notify(notifiId, nf);
            if(runrunbear3.S_INSTANCE != null){
                // Widening to long before multiplying keeps progress*100 from overflowing int on
                // large files; for example, 30,000,000 bytes times 100 exceeds the int range.
                runrunbear3.S_INSTANCE.ToLua_setUpdateProgress((int)((long)progress*100/max));
            }
        }
        
        @Override
        public boolean Iscanceled()
        {
            return false;
        }
        
        @Override
        protected void onPostExecute(String result) {
            // APK 下载的结果由 onPostExecuteWithApk 处理
            if(!isDownAPk){
                DownloadService.this.onPostExecute(result);
            }
        }
        
        @Override
        protected void onProgressUpdate(Integer... values) {
        }
        
        /**
         * Entry point for the finished file name, forwarding it to the service's handler.
         */
        public void onPostExecuteWithApk(String fName){
            DownloadService.this.onPostExecute( fName );
        }
        
    }
    
    /**
     * result is a status or a file name: null means no network, filenotfound and timeout are
     * failures, and any other string is taken as the downloaded file name. Each branch updates the
     * notification under the same ID and ends with stopSelf, which leads to onDestroy and recycle.
     */
    public void onPostExecute(String result) {
        nf.flags = Notification.FLAG_AUTO_CANCEL;
        if (result != null) {
            if ( result.equals( "filenotfound" ) ) {
                nf.icon = R.drawable.download_fail;
                nf.setLatestEventInfo(ct, downloadTitle, Res2String(R.string.Thread_updatasoft_warn2,ct),
                        PendingIntent.getActivity(ct, 0, new Intent(ct,
                                runrunbear3.class), 0));
                nfm.notify(notifiId, nf);
                stopSelf();
            } else if ( result.equals( "timeout" ) ) {
                nf.icon = R.drawable.download_fail;
                nf.setLatestEventInfo(ct, downloadTitle, Res2String(R.string.Download_failure,ct),
                        PendingIntent.getActivity(ct, 0, new Intent(ct,
                                runrunbear3.class), 0));
                nfm.notify(notifiId, nf);
                stopSelf();
            }else{
                nf.icon = R.drawable.download_success;            
                // Remembers the file for setupAPK, so a later start request installs it directly.
                downloadFileNameMap.put(url, result);            
                File f = new File(DownLoadApkUtil.getFilePath(result, ct));
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction( Intent.ACTION_VIEW);
                intent.setDataAndType( Uri.fromFile( f), "application/vnd.android.package-archive");
                // The notification now opens the installer for the same file that openFile
                // launches right away.
                PendingIntent pIntent = PendingIntent.getActivity( ct, 0, intent, 0);
                nf.contentIntent = pIntent;
                nf.setLatestEventInfo( ct, downloadTitle, downloadedTitle, pIntent);
                nfm.notify(notifiId, nf);

                DownLoadApkUtil.openFile(ct, f);                
                stopSelf();
            }
        }else{
            nf.icon = R.drawable.download_fail;
            nf.setLatestEventInfo(ct, downloadTitle, Res2String(R.string.Thread_warn_no_net,ct),
                    PendingIntent.getActivity(ct, 0, new Intent(ct,
                            runrunbear3.class), 0));
            nfm.notify(notifiId, nf);
            stopSelf();
        }
    }    
}
