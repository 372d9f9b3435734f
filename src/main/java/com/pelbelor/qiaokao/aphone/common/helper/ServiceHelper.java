/*
 * Stops a service by building an explicit intent that names its class.
 */
package com.pelbelor.qiaokao.aphone.common.helper;

import android.content.Context;
import android.content.Intent;

public class ServiceHelper {

    public static void stopService(Context context, Class<?> serviceClass) {
        context.stopService(new Intent(context, serviceClass));
    }
}
