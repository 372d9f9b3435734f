/*
 * Checks that the launcher, in evaluate mode, opens the group list screen with every evaluation
 * group, and that NativeLibManager names the native-library package from the CPU. The architecture
 * tests set both os.arch and Build.CPU_ABI, and put os.arch back in finally.
 */
package com.velvalix.frame.diandu;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Parcel;

import com.velvalix.frame.diandu.activity.EvaluateGroupActivity;
import com.velvalix.frame.diandu.bean.EvaluateGroup;
import com.velvalix.frame.diandu.config.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReadActivityLauncherTest {

    @Test
    public void evaluationOfSeveralGroupsOpensTheGroupListWithThem() {
        // A plain activity serves as the context, so its shadow records the intent the launcher
        // starts.
        Activity app = Robolectric.setupActivity(Activity.class);
        AppConfig.evaluateMode = true;
        List<EvaluateGroup> groups = new ArrayList<>();
        groups.add(new EvaluateGroup());
        groups.add(new EvaluateGroup());
        ReadActivityLauncher.getInstance().launchGroupActivity(app, "b1", 3, "c1", "Unit 1", groups);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(EvaluateGroupActivity.class.getName(), started.getComponent().getClassName());
        // Both groups travel in the "groups" parcelable list extra.
        assertEquals(2, started.getParcelableArrayListExtra("groups").size());
        // what Android does to an intent that starts an activity
        started.writeToParcel(Parcel.obtain(), 0);
        AppConfig.evaluateMode = false;
    }

    @Test
    public void arm64GetsItsOwnLibraryPackage() {
        String arch = System.getProperty("os.arch");
        System.setProperty("os.arch", "aarch64");
        ReflectionHelpers.setStaticField(Build.class, "CPU_ABI", "arm64-v8a");
        try {
            // getCpuArchitecture gives "___" followed by the ABI, here "arm64-v8a".
            assertEquals("___arm64-v8a", NativeLibManager.getCpuArchitecture());
        } finally {
            System.setProperty("os.arch", arch);
        }
    }

    @Test
    public void x86NamedI686GetsTheX86LibraryPackage() {
        String arch = System.getProperty("os.arch");
        System.setProperty("os.arch", "i686");
        ReflectionHelpers.setStaticField(Build.class, "CPU_ABI", "x86");
        try {
            // The i686 name still maps to the x86 package.
            assertEquals("___x86", NativeLibManager.getCpuArchitecture());
        } finally {
            System.setProperty("os.arch", arch);
        }
    }
}
