package com.pelbelor.qiaokao.aphone;

import android.content.Context;

import com.tencent.tinker.lib.tinker.Tinker;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Field;

import server.StandInServer;

/**
 * Robolectric makes this in place of the manifest's AphoneApplication (a "Test" prefix in the same
 * package). Every test builds the app anew in one JVM, where a process would start once: this
 * starts the stand-in server and forgets the Tinker instance and the default EventBus that the
 * last build installed, so that App installs them again.
 */
public class TestAphoneApplication extends AphoneApplication {

    @Override
    protected void attachBaseContext(Context base) {
        StandInServer.start();
        clear(Tinker.class, "sInstance", null);
        clear(Tinker.class, "sInstalled", false);
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        // A thread left running by an earlier test may still ask for the bus. EventBus makes and
        // installs its default under this lock, so such a thread waits until App has installed it.
        synchronized (EventBus.class) {
            clear(EventBus.class, "defaultInstance", null);
            super.onCreate();
        }
    }

    private static void clear(Class<?> owner, String name, Object value) {
        try {
            Field field = owner.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
