package zhl.common.base;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelbelor.qiaokao.aphone.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    @Test
    public void foregroundWhileAnyActivityIsResumed() {
        ActivityController<BaseActivity> a = Robolectric.buildActivity(BaseActivity.class).setup();
        ActivityController<BaseActivity> b = Robolectric.buildActivity(BaseActivity.class).setup();
        a.pause();
        assertTrue(BaseActivity.isAppForeground);
        b.pause();
        assertFalse(BaseActivity.isAppForeground);
        a.resume();
        assertTrue(BaseActivity.isAppForeground);
        a.pause();
    }

    @Test
    public void loadingLayoutCoversContentUntilHidden() {
        BaseActivity.setDefaultLoadingLayout(R.layout.loading_request_default);
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        int before = content.getChildCount();

        activity.showLoading("正在评测");
        assertEquals(before + 1, content.getChildCount());
        TextView message = content.getChildAt(before).findViewWithTag("loading_message");
        assertEquals("正在评测", message.getText().toString());
        assertEquals(View.VISIBLE, message.getVisibility());

        activity.hideLoadingDialog();
        assertEquals(before, content.getChildCount());
    }

    @Test
    public void cancellingProgressDialogReachesListenerAndDismissEndsIt() {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        final boolean[] cancelled = {false};
        ProgressDialogFragment dialog = new ProgressDialogFragment.Builder(activity, 0)
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface d) {
                        cancelled[0] = true;
                    }
                }).show();
        assertTrue(dialog.getDialog().isShowing());
        dialog.getDialog().cancel();
        ShadowLooper.idleMainLooper();
        assertTrue(cancelled[0]);

        ProgressDialogFragment.dismissDialog(activity);
        ShadowLooper.idleMainLooper();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("ProgressDialogFragment"));
        assertNotNull(new ProgressDialogFragment.Builder(activity, 0).show().getDialog());
    }
}
