/*
 * Serves as the app's startup delegate. onBaseContextAttached runs the bootstrap steps and Tinker
 * setup. Then onCreate, after BaseApplication's own setup, starts networking, image caching,
 * customer service, sharing, analytics, push and the event bus. The accessors for the context, the
 * current user and main-thread posting are backed by static fields filled in onCreate, so before
 * that they return null or do nothing. loginOut clears local account state before handing logout
 * to the OAuth base.
 */
package com.pelbelor.qiaokao.aphone;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jpush.android.api.JPushInterface;

import com.alibaba.sdk.android.man.MANServiceProvider;
import com.qiyukf.unicorn.api.Unicorn;
import com.tencent.tinker.lib.tinker.Tinker;
import com.umeng.socialize.Config;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.pelbelor.qiaokao.aphone.common.cleanup.AccountCleaner;
import com.pelbelor.qiaokao.aphone.common.cleanup.TaskRecord;
import com.pelbelor.qiaokao.aphone.common.broadcastreciever.BroadcastRegistry;
import com.pelbelor.qiaokao.aphone.common.config.ThirdPartyKeys;
import com.pelbelor.qiaokao.aphone.common.entity.UserEntity;
import com.pelbelor.qiaokao.aphone.common.helper.AnalyticsHelper;
import com.pelbelor.qiaokao.aphone.common.helper.DeviceInitializer;
import com.pelbelor.qiaokao.aphone.common.helper.ImageCacheInitializer;
import com.pelbelor.qiaokao.aphone.common.helper.LibraryInitializer;
import com.pelbelor.qiaokao.aphone.common.helper.CrashHandlerInitializer;
import com.pelbelor.qiaokao.aphone.common.helper.RjReaderHelper;
import com.pelbelor.qiaokao.aphone.common.helper.UnicornMessageListener;
import com.pelbelor.qiaokao.aphone.common.helper.UnicornUserInfoBuilder;
import com.pelbelor.qiaokao.aphone.common.helper.bootstrap.AppBootstrap;
import com.pelbelor.qiaokao.aphone.common.network.RequestCodes;
import com.pelbelor.qiaokao.aphone.learn.entity.NewUserBookInfoEntity;
import com.pelbelor.security.sdk.SecurityTool;
import com.pelbelor.ui.webview.helper.WebViewInitializer;

import org.greenrobot.eventbus.EventBus;

import zhl.common.base.BaseActivity;
import zhl.common.base.BaseFragment;
import zhl.common.oauth.OauthApplicationLike;
import zhl.common.request.RequestManager;
import zhl.common.share.ShareSdkHelper;
import zhl.common.utils.ToastUtil;
import zhl.common.utils.UtilsInitializer;

public class App extends BaseApplication {
    public static String NEED_UPDATE;

    private static final String TAG = "ZHLParent";
    private static Context mContext;
    private static Handler mainHandler;
    private static boolean isInstalled;


    public App(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag,
               long applicationStartElapsedTime, long applicationStartMillisTime,
               Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag,
                applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent);
    }

    public static Context getContext() {
        return mContext;
    }

    /**
     * getEditionId, isRenJiao and isHYW return fixed values, so callers that branch on them always
     * take the same branch in this build.
     */
    public static int getEditionId() {
        return 1;
    }

    public static boolean isRenJiao() {
        return true;
    }

    public static boolean isHYW() {
        return false;
    }

    /**
     * Never returns null: when no user is stored it returns a new empty UserEntity, and changes to
     * that object are lost unless they are passed to upDateUserInfo.
     */
    public static UserEntity getUserInfo() {
        UserEntity user = (UserEntity) OauthApplicationLike.getUserEntity();
        if (user == null) {
            return new UserEntity();
        }
        return user;
    }

    public static long getUserId() {
        return getUserInfo().user_id;
    }

    /**
     * Stores the user where getUserInfo() reads it.
     */
    public static void upDateUserInfo(UserEntity user) {
        OauthApplicationLike.setUserEntity(user);
    }

    /**
     * Ignores subject and returns a new empty entity on each call.
     */
    public static NewUserBookInfoEntity getBook(int subject){
        return new NewUserBookInfoEntity();
    }

    @Override
    public void onCreate() {
        // super.onCreate runs first, so BaseApplication has stored the Application instance and
        // the app type before the initializers below use them.
        super.onCreate();

        // Set first because the initializers that follow receive it, and getContext serves it
        // afterward.
        mContext = getOauthApplicationContext();
        NEED_UPDATE = ToastUtil.getNeedUpdate(mContext);
        WebViewInitializer.init(mContext);
        ImageCacheInitializer.init(mContext);//初始化图片缓存框架
        RequestManager.init(mContext);//初始化网络请求框架
        // The request framework is initialized before its custom error-code class is registered.
        RequestManager.setCodeClass(RequestCodes.class);//初始化请求自定义错误码
        //初始化全局视图
        BaseActivity.setDefaultLoadingLayout(R.layout.loading_request_default);
        BaseFragment.setDefaultLoadingLayout(R.layout.loading_request_default);
        // Created on the thread running onCreate, which is the main thread, so runOnUIThread posts
        // to the main looper; until this line runs, those posts are dropped.
        mainHandler = new Handler();
        // Receives the user known at startup, which is an empty entity when nobody is logged in.
        Unicorn.init(getApplication(),
                "YOUR_UNICORN_APP_KEY",
                UnicornUserInfoBuilder.build(getUserInfo()),
                new UnicornMessageListener(getOauthApplicationContext()));

        initUMeng();
        initManService();
        initTools();
        initEventBusIndex();
        initJpush();
        RjReaderHelper.init(getApplication());
        AnalyticsHelper.init(mContext);
        // Only a user_id above zero is bound to analytics, so logged-out startups are not bound to
        // any user.
        if (getUserInfo() != null && getUserInfo().user_id > 0) {
            AnalyticsHelper.bindUser(String.valueOf(getUserInfo().user_id));
        }

    SecurityTool.init();

    }
    private void initManService() {
        MANServiceProvider.getService().getMANAnalytics().init(getApplication(), getOauthApplicationContext());
    }
    private void initUMeng() {
        // Platform keys go to the share helper before the share configuration is applied to the
        // share API.
        ShareSdkHelper.setTencentKeys(ThirdPartyKeys.TENCENT_APP_ID,ThirdPartyKeys.PUSH_APP_KEY);
        ShareSdkHelper.setWechatKeys(ThirdPartyKeys.WECHAT_APP_ID,ThirdPartyKeys.WECHAT_APP_SECRET);
        ShareSdkHelper.setClientSecret(ThirdPartyKeys.PUSH_CLIENT_SECRET);


        UMShareConfig shareConfig = new UMShareConfig();

        Config.DEBUG = false;
        shareConfig.setSinaAuthType(1);
        // 设置登录用户信息是否关联第三方
        shareConfig.isNeedAuthOnGetUserInfo(true);
        // 打开分享编辑页面
        shareConfig.isOpenShareEditActivity(true);
        UMShareAPI.get(getApplication()).setShareConfig(shareConfig);

    }

    /**
     * Runs before onCreate, so attach, init, enable, install and Tinker.with all happen, in that
     * order, before any initialization in onCreate.
     */
    @Override
    public void onBaseContextAttached(Context base) {
        super.onBaseContextAttached(base);
        AppBootstrap.attach(this);
        AppBootstrap.init();
        AppBootstrap.setEnabled(true);
        AppBootstrap.install(this);
        Tinker.with(getApplication());

    }

    /**
     * Silently drops the runnable if onCreate has not yet created the handler.
     */
    public static void runOnUIThread(Runnable r) {
        if (mainHandler != null) {
            mainHandler.post(r);
        }
    }


    /**
     * Account data, task records and broadcast registrations are reset before the OAuth logout,
     * which uses the context stored in onCreate.
     */
    public static void loginOut() {
        AccountCleaner.clear();
        TaskRecord.clearAll();
        BroadcastRegistry.getInstance().reset();
        OauthApplicationLike.loginOut(mContext);
    }

    /**
     * This class is not itself an Application, so the callbacks are registered on the wrapped one.
     */
    public void registerActivityLifecycleCallbacks(Application.ActivityLifecycleCallbacks callback) {
        getApplication().registerActivityLifecycleCallbacks(callback);
    }

    private void initTools() {
        CrashHandlerInitializer.init(getOauthApplicationContext());
        DeviceInitializer.init(getOauthApplicationContext());
        LibraryInitializer.init(getOauthApplicationContext());
        UtilsInitializer.init(getOauthApplicationContext());
    }

    private void initEventBusIndex() {
        // EventBus lets the default bus be installed only once and only before the first
        // getDefault call, so this must run before any subscriber registers.
        EventBus.builder().addIndex(new AphoneSubscriberIndex()).installDefaultEventBus();
    }


    private void initJpush() {
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this.getOauthApplicationContext());
        JVerificationInterface.init(this.getOauthApplicationContext());

        JVerificationInterface.setDebugMode(true);

    }

    /**
     * delay is in milliseconds; like runOnUIThread, it does nothing before onCreate.
     */
    public static void runOnUIThreadDelayed(Runnable r, int delay) {
        if (mainHandler != null) {
            mainHandler.postDelayed(r, delay);
        }
    }

}
