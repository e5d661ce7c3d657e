/*
 * Sets up process-wide state when the app starts. It publishes the application context in a static
 * field and hands it to LoveSdk and Utils. It then starts the background service, stores a key in
 * shared preferences and configures the global ImageLoader. Other code reads the static fields,
 * and they hold these values only after onCreate has run.
 */
package com.teldalia.kt;

import android.app.Application;
import android.content.Context;

import com.teldalia.kt.loc.LoveSdk;
import com.teldalia.kt.loc.longsocket.SocketManager;
import com.teldalia.kt.loc.service.ServiceUtils;
import com.teldalia.kt.message.AdvMessage;
import com.teldalia.kt.utils.Log;
import com.teldalia.kt.utils.SCHK;
import com.teldalia.kt.utils.Utils;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.ArrayList;
import java.util.List;

/***************************************************************************************
 * @Module name : love around
 * @File name : LoveAroundApp.java
 ****************************************************************************************/
public class LoveAroundApp extends Application {

    public static Context mAppContext;
    public static String mUserMobile = "";
    public static String uid = "";
    public static List<AdvMessage> mAdvList = new ArrayList<AdvMessage>();
    /**
     * Defaults to 1 until setLoginType changes it. Being static, the value is shared app-wide and
     * lasts only as long as the process.
     */
    private static int loginType = 1;

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e("TAG", "LoveAroundApp onCreate");
        // Set before the calls below so getInstance returns this instance. Until onCreate runs the
        // field is null, and getInstance then returns null.
        mAppContext = this;
        LoveSdk.getLoveSdk().setContext(getApplicationContext());
        Utils.init(getApplicationContext());
        ServiceUtils.startLoveRoundService(getApplicationContext());
        Utils.setSharedPreferencesAll(this, SCHK.getKeyString(), "key_3des_code", SocketManager.loginMethod);
        //初始化ImageLoader
        initImageLoader(mAppContext);
    }

    public static int getLoginType() {
        return loginType;
    }

    public static void setLoginType(int loginType) {
        LoveAroundApp.loginType = loginType;
    }

	public static LoveAroundApp getInstance(){
		return (LoveAroundApp) mAppContext;
		
	}

    /**
     * 初始化ImageLoader
     */
    public static void initImageLoader(Context context) {
        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(
                context);
        // NORM_PRIORITY is 5, so loader threads run at priority 3, below normal priority.
        config.threadPriority(Thread.NORM_PRIORITY - 2);
        config.denyCacheImageMultipleSizesInMemory();
        config.diskCacheFileNameGenerator(new Md5FileNameGenerator());
        // 50 * 1024 * 1024 = 52,428,800 bytes of disk cache, with cache files named by an MD5 hash
        // of the image URI.
        config.diskCacheSize(50 * 1024 * 1024);
        // LIFO loads the most recently requested images first, such as those newly on screen
        // during fast scrolling.
        config.tasksProcessingOrder(QueueProcessingType.LIFO);
        ImageLoader.getInstance().init(config.build());
    }
}
