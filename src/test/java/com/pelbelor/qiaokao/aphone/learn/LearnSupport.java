package com.pelbelor.qiaokao.aphone.learn;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.pelbelor.qiaokao.aphone.BaseApplication;
import com.pelbelor.qiaokao.aphone.common.base.QKBaseActivity;
import com.pelbelor.qiaokao.aphone.common.network.RequestCodes;
import com.pelbelor.qiaokao.aphone.common.ui.webview.WebEntity;
import com.pelbelor.qiaokao.aphone.common.service.MusicService;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import server.StandInServer;
import zhl.common.request.RequestManager;

/** Learn tests' set-up: the stand-in server, the app's request table, the pages' host. */
public class LearnSupport {

    /** Fresh server state, requests pointed at it; a fresh EventBus (an earlier test may have left its main-thread poster stuck). */
    public static void setUp() {
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        StandInServer.start();
        StandInServer.reset();
        RequestManager.setCodeClass(RequestCodes.class);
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
