/*
 * Opens textbooks in the point-reading SDK for the current user. loadBookChoices sends request
 * 469, and onRequestResult takes the first book choice. With an SDK user id, bindOrder syncs the
 * order and loadBookItem fetches the book and opens it at the page index saved in preferences;
 * without one, or when reading is not enabled, a purchase-or-trial dialog is shown. The page index
 * is saved when a book opens and on CloseInfo events delivered through EventBus, so the
 * constructor registers the helper and unregister must be called to undo it. checkLogin logs out
 * of the SDK the first time it is called.
 */
package com.pelbelor.qiaokao.aphone.common.helper;

import android.app.Application;
import android.text.TextUtils;

import com.velvalix.frame.diandu.PRSDKManager;
import com.velvalix.frame.diandu.PRViewManager;
import com.velvalix.frame.diandu.bean.BookList;
import com.velvalix.frame.diandu.bean.CloseInfo;
import com.velvalix.frame.diandu.bean.DeviceInfo;
import com.velvalix.frame.diandu.bean.PlayTrackInfo;
import com.velvalix.frame.diandu.callback.ReqCallBack;
import com.velvalix.frame.diandu.event.SdkEvent;
import com.pelbelor.qiaokao.aphone.App;
import com.pelbelor.qiaokao.aphone.common.dialog.CommonDialog;
import com.pelbelor.qiaokao.aphone.common.dialog.PointReadSelectDialog;
import com.pelbelor.qiaokao.aphone.common.entity.DeviceIdEntity;
import com.pelbelor.qiaokao.aphone.common.entity.LoginEvent;
import com.pelbelor.qiaokao.aphone.common.entity.RjBookChoiceBean;
import com.pelbelor.qiaokao.aphone.common.entity.RjChoiceEntity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import zhl.common.base.BaseActivity;
import zhl.common.request.RequestCallback;
import zhl.common.request.RequestFactory;
import zhl.common.request.RequestManager;
import zhl.common.request.RequestResult;
import zhl.common.request.RequestTag;
import zhl.common.utils.JsonHp;

/**
 * 点读帮助类
 *
 */

public class RjReaderHelper implements RequestCallback {
    private static final String TAG = "RJReaderHelper";

    private BaseActivity activity;
    //设备数量超过上限的错误码
    private static final int ERROR_CODE_DEVICE_LIMIT = 93;
    /**
     * Treated the same as code 93: both show the device-limit message.
     */
    private static final int ERROR_CODE_DEVICE_LIMIT_OTHER = 90;
    private final int flowTypeBuy = 1;
    private final int flowTypeTrial = 2;
    /**
     * -1 at first, 1 after loadBookChoices (user-started load), 2 after checkLogin logs out.
     */
    private int requestState = -1;
    /**
     * Makes checkLogin log out only on its first call.
     */
    private boolean loggedOut = false;

    private CommonDialog dialog;


    public RjReaderHelper(BaseActivity activity) {
        this.activity = activity;
        // The registration lasts until unregister() is called.
        EventBus.getDefault().register(this);
    }

    /**
     * 初始化应用
     *
     * @param app
     */
    public static void init(Application app) {
        PRSDKManager.getInstance().init(app, "YOUR_RJ_APP_KEY");
    }



    /**
     * A successful sync opens the book first, then reads the returned JSON string as a
     * DeviceIdEntity so extra devices can be pruned.
     */
    private void bindOrder(String rjUserId, final String bookId) {
        PRSDKManager.getInstance().syncOrder(rjUserId, new ReqCallBack() {

            @Override
            public void onReqSuccess(Object data) {
                loadBookItem(rjUserId, bookId);
                if (data != null) {
                    DeviceIdEntity result = JsonHp.getGson().fromJson((String) data, DeviceIdEntity.class);
                    // The result of pruning is ignored: removeDevices has empty callbacks on both
                    // success and failure.
                    removeExtraDevices(result);
                }
            }

            @Override
            public void onReqFailed(int code, String errorMsg) {
                // Both failure branches hide the loading indicator and show a message dialog,
                // which ends the load.
                activity.hideLoading();
                //设备数量超过上限
                if (code == ERROR_CODE_DEVICE_LIMIT || code == ERROR_CODE_DEVICE_LIMIT_OTHER) {
                    showMessageDialog("超过绑定的设备数量上限6台的限制,请联系在线客服");
                } else {
                    showMaintenanceMessage();
                }
            }
        });
    }

    /**
     * 打开书籍
     *
     * @param unitIndex 打开时所在的页码索引
     */
    public void openBook3(int unitIndex, BookList.TextbooksBean book) {
        // The index is saved before opening, so a later openBookAtSavedPage resumes at this page.
        // A book that has not been bought opens in free mode.
        savePageIndex(unitIndex);
        //判断是否已购买
        boolean isFree = !hasBought(book.book_id);
        PRViewManager.getInstance().openBook(activity, book, isFree, unitIndex);
    }

    /**
     * 是否已经购买
     *
     * @param bookId
     * @return true 已经购买
     */
    public boolean hasBought(String bookId) {
        return PRSDKManager.getInstance().hasBuy(bookId);
    }

    private void openBookAtSavedPage(BookList.TextbooksBean book) {
        activity.hideLoading();
        // Falls back to page 0 when no index has been saved yet.
        int currentPageInMemory = PreferenceHelper.getInt(activity, "PAGE_INDEX", 0);
        //判断是否已购买
        boolean isFree = !hasBought(book.book_id);
        PRViewManager.getInstance().openBook(activity, book, isFree, currentPageInMemory);
    }

    private void savePageIndex(int unitIndex) {
        //保存页码索引
        PreferenceHelper.putInt(activity, "PAGE_INDEX", unitIndex);
    }

    /**
     * 加载课本信息
     */
    public void loadBookItem(String rjUserId, String bookId) {
        // On success the SDK data is cast to a textbook and opened at the saved page; a failure
        // shows the maintenance message.
        PRSDKManager.getInstance().getBookItemById(rjUserId, bookId, new ReqCallBack() {

            @Override
            public void onReqSuccess(Object data) {
                BookList.TextbooksBean book = (BookList.TextbooksBean) data;
                openBookAtSavedPage(book);
            }

            @Override
            public void onReqFailed(int code, String errorMsg) {
                activity.hideLoading();
                showMaintenanceMessage();
            }
        });
    }

    public void loadBookChoices() {
        // State 1 marks a user-started load. onRequestResult hands the first choice to
        // handleBookChoice, and shows failure toasts, only in this state. checkLogin switches it
        // to 2.
        requestState = 1;
        activity.showLoading("加载课本信息");
        PRSDKManager.getInstance().setLogin(true);
        RequestManager.execute(RequestFactory.create(469, flowTypeTrial), this);
    }

    /**
     * A non-empty rj_uid is stored and used to sync the order; a missing choice or an empty uid
     * leads to the purchase dialog instead.
     */
    private void handleBookChoice(RjBookChoiceBean data) {
        if (data != null) {
            if (!TextUtils.isEmpty(data.rj_uid)) {
                saveRjUserId(data.rj_uid);
                bindOrder(data.rj_uid, data.book_id);
            } else {
                showPurchaseDialog(data);
            }
        } else {
            showPurchaseDialog((RjBookChoiceBean) null);
        }
    }

    private void saveRjUserId(String rjUserId) {
        // The key is per app user, for example user 123 gives "123_KEY_RJ_USER_ID"; the read falls
        // back to "" when no key is stored.
        PreferenceHelper.putString(activity, App.getUserId() + "_KEY_RJ_USER_ID", rjUserId);
    }

    private String getRjUserId() {
        return PreferenceHelper.getString(activity, App.getUserId() + "_KEY_RJ_USER_ID", "");
    }

    private List<DeviceInfo> getDevices() {
        return PRSDKManager.getInstance().getDevices();
    }

    /**
     * devlist is preferred over devices. When there are more than 3 ids, the whole id list is
     * passed to removeDevices; for example, with 5 devices, all five ids are sent.
     */
    private void removeExtraDevices(DeviceIdEntity deviceEntity) {
        if (deviceEntity != null) {
            List<DeviceIdEntity.DevlistBean> devlist = null;
            if (deviceEntity.devlist != null) {
                devlist = deviceEntity.devlist;
            } else if (deviceEntity.devices != null) {
                devlist = deviceEntity.devices;
            }
            if (devlist != null && !devlist.isEmpty()) {
                List<String> devIdList = new ArrayList<>();
                for (DeviceIdEntity.DevlistBean device : devlist) {
                    devIdList.add(device.dev_id);
                }
                int maxDeviceNumber = 3;
                if (devIdList.size() > maxDeviceNumber) {
                    removeDevices(getRjUserId(), devIdList);
                }
            }
        }

    }

    private void removeDevices(String rjUserId, List<String> devIdList) {
        PRSDKManager.getInstance().removeDevices(rjUserId, devIdList, new ReqCallBack() {

            @Override
            public void onReqSuccess(Object data) {

            }

            @Override
            public void onReqFailed(int code, String errorMsg) {

            }
        });
    }

    /**
     * The positive button leaves for the member page. The negative button opens the book with the
     * app user id as the SDK user, or shows a toast when no book id is available.
     */
    private void showPurchaseDialog(RjBookChoiceBean data) {
        activity.hideLoading();
        final CommonDialog purchaseDialog = new CommonDialog(activity);
        purchaseDialog.setPositiveButton("开通会员", v -> {
            exitReader();
            purchaseDialog.dismissDialog();
        });
        purchaseDialog.setNegativeButton("免费体验", v -> {
            if (data != null && !TextUtils.isEmpty(data.book_id)) {
                String zoneId = "" + App.getUserId();
                loadBookItem(zoneId, data.book_id);
            } else {
                activity.showToast("没有预览数据");
            }
            purchaseDialog.dismissDialog();
        });
        purchaseDialog.setMessage("您尚未订购该产品，请尝试免费体验，或者前往产品详情页面购买。");
        purchaseDialog.showDialog();
    }

    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getBookUnitAndTitle(CloseInfo unitInfo) {
        savePageIndex(unitInfo.pageIndex);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleSdkEvent(SdkEvent event) {
        switch (event.eventType) {
            case 2:
                event.activity.finish();
                exitReader();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getTrackInfo(PlayTrackInfo trackInfo) {
    }

    public void exitReader() {
        PageLauncher.openMemberPage(activity);
    }

    private void showMaintenanceMessage() {
        showMessageDialog("课文点读功能正在维护中，请您30分钟后进行重试，给您带来的不便敬请见谅！");
    }

    private void showMessageDialog(String msg) {
        final CommonDialog messageDialog = new CommonDialog(activity);
        messageDialog.setMessage(msg);
        messageDialog.setSingleButton(true);
        messageDialog.setPositiveButton("确定", v -> messageDialog.dismissDialog());
        messageDialog.showDialog();
    }

    /**
     * Only a successful 469 reply is read. A failure toast appears only for a user-started load
     * (state 1), and every path except handleBookChoice hides the loading indicator at the end.
     */
    @Override
    public void onRequestResult(RequestTag requestTag, RequestResult result) {
        if (result.isSuccess()) {
            if (requestTag.getType() == 469) {

                RjChoiceEntity data = (RjChoiceEntity) result.getData();
                if (data != null) {
                    List<RjBookChoiceBean> mEntities = data.rj_book_choice;
                    RjBookChoiceBean bookChoice = null;
                    if (mEntities != null && mEntities.size() > 0) {
                        // Only an enabled setting together with a user-started load goes on to
                        // bind and open; otherwise the first choice is offered through the
                        // purchase dialog.
                        if (SettingUtil.isEngReadEnabled() && requestState == 1) {
                            bookChoice = mEntities.get(0);
                            // Returns before hideLoading, so the loading indicator stays up until
                            // the bindOrder or loadBookItem callbacks, or the purchase dialog, hide it.
                            handleBookChoice(bookChoice);
                            return;
                        } else {
                            bookChoice = mEntities.get(0);
                            showPurchaseDialog(bookChoice);
                        }
                    } else {
                        // An empty or null choice list opens the book selection dialog; a null
                        // data object leads only to hiding the loading indicator.
                        showChoiceDialog();
                    }
                }
            }
        } else {
            if (requestState == 1) {
                activity.showToast(result.getMessage());
            }
        }
        activity.hideLoading();
    }

    private void showChoiceDialog() {
        PointReadSelectDialog.newInstance().showDialog(activity.getSupportFragmentManager());
    }

    @Override
    public void onRequestMessage(RequestTag requestTag, String failedInfo) {
        activity.showToast(failedInfo);
        activity.hideLoading();
    }

    /**
     * Returns false on the first call, after clearing the stored SDK user id, logging out of the
     * SDK and posting LOGIN_OUT; every later call returns true.
     */
    public boolean checkLogin() {
        if (!loggedOut) {
            loggedOut = true;
            requestState = 2;
            logout();
            EventBus.getDefault().post(new LoginEvent(LoginEvent.EventType.LOGIN_OUT, "out"));
            return false;
        }
        return true;
    }

    public void clearCache() {
        try {
            // Any exception from deleting the cache is caught and only printed.
            PRSDKManager.getInstance().deleteCacheDir(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void logout() {
        saveRjUserId("");
        PRSDKManager.getInstance().setLogin(false);
    }
}
