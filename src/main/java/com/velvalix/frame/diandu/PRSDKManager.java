/*
 * Central SDK facade. Each init overload copies settings into the static AppConfig and then runs
 * initSdk, which sets up storage, the local book store, the downloader, speech, optional native
 * libraries and BI reporting. init must run first, because most other methods use the Application
 * it stores. syncOrder records the user, obtains a token and requests device authorization. A
 * successful reply is saved into LocalBookStore, and hasBuy later reads from it. The remaining
 * methods expose device removal, catalog and book lookups, cache files and AppConfig setters.
 */
package com.velvalix.frame.diandu;

import sdk.base.core.analytics.report.BiManager;
import sdk.base.core.net.NetManager;
import sdk.base.core.net.http.OkHttpProvider;
import sdk.base.core.util.log.AppLogger;
import sdk.base.core.util.log.ContextLogPrinter;
import sdk.base.core.util.log.DefaultLogPrinter;
import sdk.base.core.util.text.StringUtil;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.iflytek.cloud.SpeechUtility;
import com.velvalix.frame.diandu.api.ApiService;
import com.velvalix.frame.diandu.api.DeviceApi;
import com.velvalix.frame.diandu.bean.BookList;
import com.velvalix.frame.diandu.bean.CataLogBean;
import com.velvalix.frame.diandu.bean.DevAndBooks;
import com.velvalix.frame.diandu.bean.DeviceInfo;
import com.velvalix.frame.diandu.bean.PRConfig;
import com.velvalix.frame.diandu.bean.Token;
import com.velvalix.frame.diandu.callback.ReqCallBack;
import com.velvalix.frame.diandu.config.AppConfig;
import com.velvalix.frame.diandu.data.LocalBookStore;
import com.velvalix.frame.diandu.listener.SoLoadCallback;
import com.velvalix.frame.diandu.net.BookListRequest;
import com.velvalix.frame.diandu.net.CatalogParser;
import com.velvalix.frame.diandu.net.HttpClientFactory;
import com.velvalix.frame.diandu.net.TextbookItemRequest;
import com.velvalix.frame.diandu.net.TokenRequest;
import com.velvalix.frame.diandu.net.UsageReporter;
import com.velvalix.frame.diandu.utils.PRFileUtil;
import com.velvalix.frame.diandu.utils.CacheKeyUtil;
import com.velvalix.frame.diandu.utils.DeviceIdProvider;
import com.velvalix.frame.diandu.utils.FileStorage;
import com.velvalix.frame.diandu.utils.PrefsUtil;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class PRSDKManager {
    private static PRSDKManager instance;
    /**
     * Built on the first getOkHttpClient call and reused afterwards.
     */
    private OkHttpClient okHttpClient;
    /**
     * Set to true by syncOrder and changed only through setLogin.
     */
    private boolean loggedIn;
    private Application application;
    private static String logTag = "PRSDKManager";
    public static boolean logSwitch = true;
    HashMap<String, String> requestCache = new HashMap<>();

    /**
     * Creates the single shared instance lazily and returns it on every later call.
     */
    public static PRSDKManager getInstance() {
        if (instance == null) {
            synchronized (PRSDKManager.class) {
                if (instance == null) {
                    instance = new PRSDKManager();
                }
            }
        }
        return instance;
    }


    /**
     * 初始化SDK
     * @param application
     * @param config
     */
    public void init(Application application, PRConfig config) {
        // Same as the three-argument form with no native-library callback.
        init(application, config, null);
    }

    /**
     * 初始化SDK
     * @param application
     * @param config
     * @param loadSoCallback
     */
    public void init(Application application, PRConfig config, SoLoadCallback loadSoCallback) {
        // The boolean flags are copied only when true. A false value in config therefore leaves
        // whatever AppConfig already held, for example a true set earlier through setIsPad.
        this.application = application;
        if (config.isShowCustomDialog) AppConfig.showCustomDialog = config.isShowCustomDialog;
        if (config.isShowPractice) AppConfig.showPractice = config.isShowPractice;
        if (config.isPad) AppConfig.isPad = config.isPad;
        if (config.canRotate) AppConfig.canRotate = config.canRotate;
        if (config.useYQ) {
            AppConfig.useYQ = config.useYQ;
        }
        // appkey and xunfeiId overwrite AppConfig only when non-empty; otherwise the values
        // already in AppConfig are kept.
        if (!TextUtils.isEmpty(config.appkey)) AppConfig.appKey = config.appkey; //使用外部配置的appkey
        if (!TextUtils.isEmpty(config.xunfeiId)) AppConfig.xunfeiId = config.xunfeiId; //使用外部配置的讯飞id
        // A missing directory falls back to a folder under the app's files directory, for example
        // <filesDir>/book and <filesDir>/cache.
        AppConfig.bookDir = !TextUtils.isEmpty(config.book_dir) ? config.book_dir : application.getFilesDir() + File.separator + "book";
        AppConfig.cacheDir = !TextUtils.isEmpty(config.cache_dir) ? config.cache_dir : application.getFilesDir() + File.separator + "cache";
        AppConfig.needLoadSo = config.needLoadSo;
        initSdk(loadSoCallback);
    }

    /**
     * 初始化SDK
     * @param application
     * @param appkey
     * @param needSo 是否需要加载so
     * @param callback 可在加载完so后执行回调
     */
    public void init(Application application, String appkey, boolean needSo, SoLoadCallback callback) {
        // Unlike the PRConfig overload, this one always resets both directories to their defaults
        // and always overwrites appKey, even with an empty value.
        AppConfig.needLoadSo = needSo;
        this.application = application;
        AppConfig.bookDir = application.getFilesDir() + File.separator + "book";
        AppConfig.cacheDir = application.getFilesDir() + File.separator + "cache";
        AppConfig.appKey = appkey; //使用外部配置的appkey
        initSdk(callback);
    }

    /**
     * @param application
     * @param appkey      指定appkey访问
     */
    public void init(Application application, String appkey) {
        // Initializes without loading native libraries and without a callback.
        init(application, appkey, false, null);
    }

    /**
     * 初始化SDK
     */
    private void initSdk(SoLoadCallback loadCallback) {
        // Every step shares one try. An exception in any step, for example SpeechUtility creation,
        // skips all later steps, including BI setup and loadLocalData, and is only printed.
        try {
            // The download storage directory is taken from AppConfig.bookDir once, here. A later
            // setBookDir changes AppConfig only.
            NetManager.getInstance().setStorageDir(AppConfig.bookDir);
            LocalBookStore.getInstance().init(application);
            AppLogger.info(logTag, "book_dir____>" + AppConfig.bookDir + "_________cache_dir_________>" + AppConfig.cacheDir);
            PRDownloaderManager.getInstance().init(application);
            // xunfeiId is read at this point, so it must be set through PRConfig or setXunFeiId
            // before init for the speech utility to receive it.
            SpeechUtility.createUtility(application, "appid=" + AppConfig.xunfeiId);
            if (AppConfig.needLoadSo) {  //如果需要加载so则加载
                NativeLibManager.getInstance().loadSo(application, loadCallback);
            }
            BiManager.init(application, AppConfig.appKey, "", "", false);
            BiManager.setChannel("1213");
            BiManager.setProductType("phone");
            BiManager.setVersion("2");
            // Local data is loaded last, after the store and BI reporting have been initialized
            // above.
            LocalBookStore.getInstance().loadLocalData();
            new UsageReporter(application);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @return 是否已登录，默认false
     */
    public boolean isLogin() {
        return loggedIn;
    }


    /**
     * 获取有权限的书本列表
     *
     * @param account
     * @param reqCallBack
     */
    public void getAllBookList(String account, ReqCallBack reqCallBack) {
        // The request object is not kept. Its two overrides only relay the outcome to reqCallBack.
        new BookListRequest(application, account) {
            @Override
            public void onFailed(int code, String message) {
                reqCallBack.onReqFailed(code, message);
            }

            @Override
            public void onSuccess(BookList books) {
                AppLogger.info(logTag, "获取书本列表成功——>" + books);
                reqCallBack.onReqSuccess(books);
            }
        };
    }


    /**
     * 根据书id获取目录
     *
     * @param bookId
     * @param reqCallBack
     */
    public void getBookCatalogById(String bookId, ReqCallBack reqCallBack) {
        // A new Retrofit instance is built for every call. A parsed errcode of 110 counts as
        // success; any other code is passed to onReqFailed together with errmsg.
        new Retrofit.Builder()
                .baseUrl(HttpClientFactory.getBaseUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ApiService.class).getCatalog(bookId).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    // A null body makes toString throw. The catch below then reports code 917 with
                    // the exception message.
                    String json = response.body().toString();
                    CataLogBean cataLogBean = CatalogParser.parse(json);
                    int errcode = cataLogBean.getErrcode();
                    String errmsg = cataLogBean.getErrmsg();
                    if (110 == errcode) {
                        reqCallBack.onReqSuccess(cataLogBean);
                    } else {
                        reqCallBack.onReqFailed(errcode, errmsg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    reqCallBack.onReqFailed(917, e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Transport failures also use 917, so the caller cannot tell a network error from
                // a parse error by code alone.
                reqCallBack.onReqFailed(917, t.getMessage());
            }
        });
    }

    /**
     * 根据用户名和教材ID获取教材信息
     *
     * @param account
     * @param bookId
     * @param reqCallBack
     */
    public void getBookItemById(String account, String bookId, ReqCallBack reqCallBack) {
        new TextbookItemRequest(account, bookId) {
            @Override
            public void onFailed(int code, String message) {
                reqCallBack.onReqFailed(code, message);
            }

            @Override
            public void onSuccess(BookList.TextbooksBean textbooksItem) {
                reqCallBack.onReqSuccess(textbooksItem);
            }
        };
    }

    /**
     * 根据用户名设置登录信息，并从服务器获取该用户的已开通的所有教材的关联信息
     *
     * @param account
     * @param reqCallBack
     */
    public void syncOrder(String account, ReqCallBack reqCallBack) {
        // An empty account returns silently with nothing changed. Otherwise userId and loggedIn
        // are set before any network call, so with a null callback the user counts as logged in
        // but no authorization request is made.
        try {
            if (StringUtil.isEmpty(account)) return;
            AppConfig.userId = account;
            loggedIn = true;
            BiManager.setUserId(account);
            if(reqCallBack == null )return;
            new TokenRequest(application, account) {
                @Override
                public void onSuccess(Token token) {
                    // The fresh access token is passed straight into the device-authorization
                    // request.
                    requestOrderInfo(account, token.access_token,reqCallBack);
                }

                @Override
                public void onFailed(int code, String message) {
                    reqCallBack.onReqFailed(code, message);
                }
            };
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 设备授权
     *
     * @param account
     * @param reqCallBack
     */
    private void requestOrderInfo(String account, String acc_token, ReqCallBack reqCallBack) {
        if (StringUtil.isEmpty(account) && reqCallBack != null) {
            reqCallBack.onReqFailed(918, "用户未登录");
            return;
        }
        ApiService apiService = new Retrofit.Builder()
                .baseUrl(HttpClientFactory.getBaseUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ApiService.class);
        // The request carries the token, this device's id and its model name. AppConfig.useAltApi
        // then selects which of the two authorization endpoints receives it.
        Map<String, String> requestMap = new HashMap<String, String>();
        requestMap.put("access_token", acc_token);
        requestMap.put("device_id", new DeviceIdProvider(application).getDeviceId());
        requestMap.put("device_name", Build.MODEL);
        (AppConfig.useAltApi ? apiService.authorizeDeviceAlt(AppConfig.appKey, account, requestMap) : apiService.authorizeDevice(AppConfig.appKey, account, requestMap))
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // A missing response or body is reported as 911, the same code used for
                        // transport failure below.
                        if (response == null || response.body() == null) {
                            reqCallBack.onReqFailed(911, "无返回信息");
                            return;
                        }
                        try {
                            String respStr = response.body().toString();
                            // The raw reply is stored as "<userId>-<millis>-<json>" before its
                            // errcode is checked, so failed replies are stored too. BookOpener
                            // copies this value into its open log.
                            PrefsUtil.putString(application, "orderInfo", AppConfig.userId + "-" + System.currentTimeMillis() + "-" + respStr);
                            JSONObject jsonObject = new JSONObject(respStr);
                            // optInt returns 0 when errcode is absent. getString throws when
                            // errmsg is absent, and that exception ends up as code 912.
                            int errCode = jsonObject.optInt("errcode");
                            String errMsg = jsonObject.getString("errmsg");
                            Gson gson = new Gson();
                            // The reply is parsed into DevAndBooks and serialized again. The
                            // success callback therefore receives this re-serialized JSON, not the
                            // raw text.
                            DevAndBooks devAndBooks = gson.fromJson(respStr, DevAndBooks.class);
                            String jsonStr = gson.toJson(devAndBooks);
                            if (110 == errCode) {
                                // The saved book list is what hasBuy checks, so book ownership is
                                // only known after this step succeeds.
                                LocalBookStore.getInstance().saveDevices(devAndBooks.getDevlist());  //保存认证成功的设备信息
                                LocalBookStore.getInstance().saveBooks(devAndBooks.getBooks());//保存用户已有教材
                                File dir = application.getCacheDir();//获取内部存储的cache根目录，保存请求结果
                                // The raw reply is also written to the app's internal cache
                                // directory, in a file named by the CacheKeyUtil key of
                                // "authbook".
                                File cacheFile = new File(dir, CacheKeyUtil.toKey("authbook"));
                                PRFileUtil.StringToFile(respStr, cacheFile, "utf-8");
                                if (requestCache != null) {
                                    requestCache.clear();
                                }
                                reqCallBack.onReqSuccess(jsonStr);
                            } else {
                                reqCallBack.onReqFailed(errCode, errMsg);
                            }
                        } catch (Exception e) {
                            // Any parse or storage failure is reported as 912 after the raw reply
                            // has already been stored in preferences.
                            reqCallBack.onReqFailed(912, e.getMessage());
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        reqCallBack.onReqFailed(911, t.getMessage());
                    }
                });
    }

    /**
     * 删除设备
     *
     * @param account
     * @param deviceList
     * @param reqCallBack
     */
    public void removeDevices(String account, List<String> deviceList, ReqCallBack reqCallBack) {
        // A token stored in preferences under the account name is reused. Only when none is stored
        // is a new one requested through TokenRequest.
        if (TextUtils.isEmpty(PrefsUtil.getValue(application, account))) {
            new TokenRequest(application, account) {
                @Override
                public void onSuccess(Token token) {
                    requestRemoveDevices(account, token.access_token, deviceList, reqCallBack);
                }

                @Override
                public void onFailed(int code, String message) {
                    reqCallBack.onReqFailed(code, message);
                }
            };
        } else {
            requestRemoveDevices(account, PrefsUtil.getValue(application, account), deviceList, reqCallBack);
        }
    }

    /**
     * 删除设备
     *
     * @param account
     * @param acc_token
     * @param deviceList
     * @param reqCallBack
     */
    private void requestRemoveDevices(String account, String acc_token, List<String> deviceList, ReqCallBack reqCallBack) {
        // An empty account fails with 918 before any request is built.
        if (StringUtil.isEmpty(account)) {
            reqCallBack.onReqFailed(918, "用户未登录");
            return;
        }
        StringBuffer devStr = new StringBuffer();
        // A null or empty list returns without calling either callback method.
        if (deviceList == null || deviceList.size() == 0) {
            return;
        } else {
            DeviceApi deviceApi = new Retrofit.Builder()
                    .baseUrl(HttpClientFactory.getBaseUrl())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(DeviceApi.class);
            // The current device's own id is sent alongside the ids being removed.
            String deviceId = new DeviceIdProvider(application).getDeviceId();
            HashMap<String, String> requestMap = new HashMap<String, String>();
            requestMap.put("access_token", acc_token);
            requestMap.put("device_id", deviceId);
            // Ids are joined with a trailing comma each, and the last comma is then cut. For
            // example, ["a","b"] becomes "a,b," and then "a,b". The empty-list check above
            // guarantees there is at least one comma to cut.
            for (int i = 0; i < deviceList.size(); i++) {
                devStr.append(deviceList.get(i) + ",");
            }
            String devString = devStr.toString();
            requestMap.put("device_ids", devString.substring(0, devString.length() - 1));
            (AppConfig.useAltApi ? deviceApi.removeDevicesAlt(AppConfig.appKey, account, requestMap) : deviceApi.removeDevices(AppConfig.appKey, account, requestMap))
                    .enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                            try {
                                // A null body throws here and is reported as 914; transport
                                // failures use 913.
                                String result = response.body().toString();
                                JSONObject jsonObject = new JSONObject(result);
                                int errCode = jsonObject.optInt("errcode");
                                String errMsg = jsonObject.getString("errmsg");
                                if (110 == errCode) {
                                    reqCallBack.onReqSuccess(result);
                                } else {
                                    reqCallBack.onReqFailed(errCode, errMsg);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                reqCallBack.onReqFailed(914, e.getMessage());
                            }
                        }

                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable t) {
                            reqCallBack.onReqFailed(913, t.getMessage());
                        }
                    });
        }
    }

    /**
     * 获取已授权设备
     *
     * @return
     */
    public List<DeviceInfo> getDevices() {
        return LocalBookStore.getInstance().getDevices();
    }

    /**
     * 根据教材ID，确认是否存在下载权限
     *
     * @param book_id
     * @return
     */
    public boolean hasBuy(String book_id) {
        // Returns false for an empty id or when no userId is set, for example after
        // setLogin(false). Otherwise it answers from the books saved by the last successful
        // authorization.
        if (!TextUtils.isEmpty(book_id)) {
            if (!StringUtil.isEmpty(AppConfig.userId)) {
                return LocalBookStore.getInstance().hasBook(book_id);
            }
        }
        return false;
    }

    /**
     * 删除教材文件
     *
     * @param book_id
     * @return
     */
    public boolean deleteBookFile(String book_id) {
        // The store entry is removed first, and the result reflects only the file deletion.
        LocalBookStore.getInstance().removeBook(book_id);
        return FileStorage.deleteBookFile(book_id);
    }

    /**
     * 清理缓存
     *
     * @param context
     */
    public boolean deleteCacheDir(Context context) {
        // The store cache is cleared even when the pub_cloud folder under bookDir is missing, in
        // which case the method returns false.
        File dir = new File(AppConfig.bookDir + "/pub_cloud/");
        LocalBookStore.getInstance().clearCache();
        if (dir.isDirectory()) {
            return PRFileUtil.deleteDir(dir);
        } else {
            return false;
        }
    }


    /**
     * 获取下载缓存大小
     *
     * @param context
     * @return
     */
    public long getCacheDirSize(Context context) {
        // Measures the same pub_cloud folder that deleteCacheDir removes.
        File dir = new File(AppConfig.bookDir + "/pub_cloud/");
        return PRFileUtil.getDirSize(dir);
    }

    /**
     * Built on the first call from the Application stored by init, then reused.
     */
    public OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            okHttpClient = OkHttpProvider.create(application);
        }
        return okHttpClient;
    }

    /**
     * These setters write AppConfig directly and, unlike init(PRConfig), can also set a flag to
     * false.
     */
    public void setIsPad(boolean isPad) {
        AppConfig.isPad = isPad;
    }

    public void setCanRotate(Boolean canRotate) {
        AppConfig.canRotate = canRotate;
    }

    public void setShowPractice(Boolean showPractice) {
        AppConfig.showPractice = showPractice;
    }

    public void setBookDir(String dir) {
        AppConfig.bookDir = dir;
    }

    public void setCacheDir(String dir) {
        AppConfig.cacheDir = dir;
    }

    /**
     * The file name is the CacheKeyUtil key of the url, placed inside the book_cache folder, which
     * getCacheDir creates if needed.
     */
    public File getCacheFile(String url) {
        return new File(getCacheDir(), CacheKeyUtil.toKey(url));
    }

    /**
     * 获取缓存目录 是否存在 否则创建
     *
     * @return
     */
    public File getCacheDir() {
        // Under the default cache directory this resolves to <filesDir>/cache/book_cache.
        File cacheDir = new File(AppConfig.cacheDir, "book_cache");
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        return cacheDir;
    }

    /**
     * 设置登录状态，未登录时清空用户信息
     *
     * @param login
     */
    public void setLogin(boolean login) {
        // Logging out clears userId, so hasBuy returns false and BookOpener takes its fallback
        // path. Logging in again does not restore userId; syncOrder does.
        if (!login) {
            AppConfig.userId = "";
        }
        this.loggedIn = login;
    }

    /**
     * 用于设置讯飞id
     */
    public void setXunFeiId(String xunFeiId) {
        // An empty id is ignored and the current value is kept.
        if(StringUtil.isEmpty(xunFeiId)) return;
        AppConfig.xunfeiId = xunFeiId;
    }

    /**
     * 设置log开关
     * @param isShowLog
     */
    public void setLogSwitch(boolean isShowLog) {
        // Passing true adds two printers but does not set AppLogger.enabled back to true after an
        // earlier false.
        if (isShowLog) {
            AppLogger.addPrinter(new ContextLogPrinter(application));
            AppLogger.addPrinter(new DefaultLogPrinter());
        } else {
            AppLogger.enabled = false;
        }
    }


    /**
     * 服务器模式，仅记录日志
     * @param debug
     */
    public static void setServerMode(boolean debug) {
        // Only writes a log line; no mode is switched.
        AppLogger.info(logTag, "setServerMode__"+debug);
    }
}
