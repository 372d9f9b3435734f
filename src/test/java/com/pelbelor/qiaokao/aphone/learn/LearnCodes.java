package com.pelbelor.qiaokao.aphone.learn;

import com.pelbelor.qiaokao.aphone.learn.network.ApiCode485Request;
import com.pelbelor.qiaokao.aphone.learn.network.ApiCode486Request;
import com.pelbelor.qiaokao.aphone.learn.network.ApiCode490Request;
import com.pelbelor.qiaokao.aphone.learn.network.ApiCode491Request;
import com.pelbelor.qiaokao.aphone.common.network.ApiCode487Request;
import com.pelbelor.qiaokao.aphone.common.network.ApiCode488Request;
import com.pelbelor.qiaokao.aphone.common.network.ApiCode489Request;
import com.pelbelor.qiaokao.aphone.common.network.ApiCode469Request;
import com.pelbelor.qiaokao.aphone.common.network.ChoiceRjBookRequest;
import com.pelbelor.qiaokao.aphone.me.network.ApiCode19Request;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.pelbelor.qiaokao.aphone.BaseApplication;
import com.pelbelor.qiaokao.aphone.common.base.QKBaseActivity;
import com.pelbelor.qiaokao.aphone.common.ui.webview.WebEntity;
import com.pelbelor.qiaokao.aphone.common.service.MusicService;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import server.StandInServer;
import zhl.common.request.ApiClass;
import zhl.common.request.RequestManager;

/** The rows of RequestCodes that the learn area sends (RequestCodes itself waits for other areas). */
public class LearnCodes {
    @ApiClass(ApiClassName = ApiCode19Request.class)
    public static final int ApiCode19 = 19;
    @ApiClass(ApiClassName = ApiCode469Request.class)
    public static final int ApiCode469 = 469;
    @ApiClass(ApiClassName = ChoiceRjBookRequest.class)
    public static final int ApiCode483 = 483;
    @ApiClass(ApiClassName = ApiCode485Request.class)
    public static final int ApiCode485 = 485;
    @ApiClass(ApiClassName = ApiCode486Request.class)
    public static final int ApiCode486 = 486;
    @ApiClass(ApiClassName = ApiCode487Request.class)
    public static final int ApiCode487 = 487;
    @ApiClass(ApiClassName = ApiCode488Request.class)
    public static final int ApiCode488 = 488;
    @ApiClass(ApiClassName = ApiCode489Request.class)
    public static final int ApiCode489 = 489;
    @ApiClass(ApiClassName = ApiCode490Request.class)
    public static final int ApiCode490 = 490;
    @ApiClass(ApiClassName = ApiCode491Request.class)
    public static final int ApiCode491 = 491;

    /** Fresh server state, requests pointed at it; a fresh EventBus (an earlier test may have left its main-thread poster stuck). */
    public static void setUp() {
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        StandInServer.start();
        StandInServer.reset();
        RequestManager.setCodeClass(LearnCodes.class);
        if (BaseApplication.get() == null) {
            ReflectionHelpers.setStaticField(BaseApplication.class, "instance", RuntimeEnvironment.getApplication());
        }
    }

    /** The page a web screen was started with. */
    public static WebEntity web(Intent intent) {
        for (String key : intent.getExtras().keySet()) {
            if (intent.getExtras().get(key) instanceof WebEntity) {
                return (WebEntity) intent.getExtras().get(key);
            }
        }
        return null;
    }

    /** A started QKBaseActivity (the pages' host) whose music service binds. */
    public static ActivityController<QKBaseActivity> host() {
        Application app = RuntimeEnvironment.getApplication();
        org.robolectric.Shadows.shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicService.class),
                Robolectric.buildService(MusicService.class).create().get().onBind(null));
        return Robolectric.buildActivity(QKBaseActivity.class).setup();
    }
}
