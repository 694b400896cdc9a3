/*
 * Keeps the launch splash in step with the server. A single shared instance, set up by init,
 * stores the latest splash info as splash.json and its image as splash.png under the app's
 * files/splash directory. fetchInfo sends one guide request at a time. On success, onInfoLoaded
 * keeps the current data when the version matches and the image file exists; otherwise it saves
 * the new JSON, replaces the info and downloads the image. The loading flag is shared with the
 * request and download callbacks, which clear it. init must run first because the queue, the
 * directory and the download manager are created there.
 */
package com.syrivan.splash;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.syrivan.launcher.model.SplashInfo;
import com.syrivan.launcher.model.SplashInfoRet;
import com.syrivan.launcher.url.ApiUrls;
import com.syrivan.update.DownloadManager;
import com.syrivan.util.GsonRequest;
import com.syrivan.util.TextUtil;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;

public class SplashManager {

    /**
     * Shared with the callback classes for log output.
     */
    static final String TAG = SplashManager.class.getSimpleName();

    private RequestQueue requestQueue;
    private String cacheDir;
    private DownloadManager downloadManager;

    /**
     * Last accepted splash info: read from splash.json in init and replaced by each new server
     * response that is accepted.
     */
    private SplashInfo info;

    /**
     * True while a fetch is in progress; package-visible so the callbacks can clear it.
     */
    boolean loading;

    SplashManager(){

    }

    /**
     * Holder idiom: JVM class initialization creates the instance once, when SplashManagerHolder
     * is first loaded.
     */
    public static SplashManager getInstance(){
        return SplashManagerHolder.INSTANCE;
    }

    /**
     * 启动信息返回
     * @param request the request
     * @param splashInfo the splash data
     */
    final void onInfoLoaded(Request<?> request, SplashInfo splashInfo) {
        // A null payload changes nothing.
        if(null != splashInfo){

            if(null != info){
                String curVersion = info.getVersion();
                if(!TextUtils.isEmpty(curVersion)){
                    // Same version as the cached info and its image is there, so nothing is saved
                    // or downloaded.
                    if(curVersion.equals(splashInfo.getVersion()) && hasValidSplash()){
                        //同一版本直接返回
                        Log.d(TAG, "match");
                        loading = false;
                        return;
                    }
                }
            }
            // The cast holds because fetchInfo sends a GsonRequest. The raw JSON is stored whole
            // so that readCachedInfo can parse it back as SplashInfoRet on the next init.
            String splashInfoJson = ((GsonRequest) request).getJsonString();
            saveJson(splashInfoJson);

            setInfo(splashInfo);
            downloadImage(splashInfo);
        }
    }

    private void setInfo(SplashInfo info){
        this.info = info;
    }


    private void saveJson(String json){
        Log.d(TAG, "splashinfoJson = " + json);
        File infoFile = new File(getJsonFile());
        try {
            // A write failure is dropped. Memory still holds the new info, and only the next init
            // reads the older file.
            org.apache.commons.io.FileUtils.writeStringToFile(infoFile, json);
        } catch (IOException e) {
            //write exception
        }
    }

    private SplashInfo readCachedInfo(Context context){
        try{

            String json = readJson();
            SplashInfoRet ret = new Gson().fromJson(json, SplashInfoRet.class);
            // A missing or unreadable file gives null JSON, which Gson turns into null, and a
            // parse error lands in the catch; both cases return null.
            if(ret != null) return ret.getD();
        } catch(Exception e){
            //read exception or json parse error exception
        }
        return null;
    }

    /**
     * With an empty image URL nothing is downloaded and loading is cleared.
     */
    private void downloadImage(SplashInfo info){
        String url = info.getImgurl();
        if(TextUtils.isEmpty(url)){
            Log.d(TAG, "url is empty");
            loading = false;

        } else {
            String path = getImagePath();
            // The image always goes to the fixed splash.png path, and the callback clears loading
            // when the download ends.
            downloadManager.enqueueDownload(url, "splash", path, false, false, new SplashImageCallback(this));
        }
    }

    private String createCacheDir(Context context){
        File cacheDir = new File(context.getFilesDir(), "splash");
        // mkdir creates only this last level; the files directory itself is provided by the
        // platform.
        if(!cacheDir.exists()) cacheDir.mkdir();
        return cacheDir.toString();
    }

    private String readJson(){
        String json = null;
        try {
            json = org.apache.commons.io.FileUtils.readFileToString(new File(getJsonFile()));
        } catch (IOException e) {
            //can't read
        }
        return json;
    }

    private String getJsonFile(){
        return cacheDir + File.separator + "splash.json";
    }

    public void init(Context context){
        // One network dispatcher thread, so queued requests are processed one at a time.
        requestQueue = new RequestQueue(new DiskBasedCache(new File(context.getCacheDir(), "volley")), new BasicNetwork(new HurlStack()), 1);
        requestQueue.start();
        // cacheDir must be set before readCachedInfo, because the JSON file path is built from it.
        this.cacheDir = createCacheDir(context);
        this.info = readCachedInfo(context);
        downloadManager = new DownloadManager(context);
    }

    /**
     * 当前是否存在可显示的splash
     * @return true 存在， false 不存在
     */
    public boolean hasValidSplash(){
        // True only when info has both a version and an image URL and splash.png exists on disk.
        boolean has = false;
        if(null != info){
            boolean hasVersion = !TextUtils.isEmpty(info.getVersion());
            boolean hasImageUrl = !TextUtils.isEmpty(info.getImgurl());
            if(hasVersion && hasImageUrl){
                if(TextUtil.isFileExists(getImagePath())){
                    has = true;
                }
            }
        }
        return has;
    }

    public String getImagePath(){
        return cacheDir + File.separator + "splash.png";
    }

    /**
     * Runs one fetch at a time; loading is cleared when the info matches the cached one, when
     * there is no image to download, by the image callback or by the info error handler.
     */
    public void fetchInfo(){
        if(!loading){
            loading = true;
            String url = ApiUrls.guideUrl();
            GsonRequest request = new GsonRequest(url, SplashInfoRet.class, null, new SplashInfoSuccessHandler(this), new SplashInfoErrorHandler(this));
            // 8000 ms timeout and one Volley retry at the same timeout.
            DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(8000, 1, 0f);
            request.setRetryPolicy(retryPolicy);
            requestQueue.add(request);
        }
    }
}
