package zhl.common.base;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelbelor.qiaokao.aphone.R;
import com.pelbelor.qiaokao.aphone.common.network.LoginVerifyRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import server.Replies;
import server.StandInServer;
import zhl.common.request.RequestCallback;
import zhl.common.request.RequestResult;
import zhl.common.request.RequestTag;
import zhl.common.utils.AppTypeConfig;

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

    @Test
    public void executeRequestShowsLoadingAndLeavingTheActivityCancelsIt() {
        AppTypeConfig.HOST_SERVER = StandInServer.start();
        ActivityController<BaseActivity> controller = Robolectric.buildActivity(BaseActivity.class).setup();
        ViewGroup content = controller.get().findViewById(android.R.id.content);
        int before = content.getChildCount();
        final List<String> calls = new ArrayList<>();
        RequestTag tag = LoginVerifyRequest.buildLoginVerifyRequest();

        controller.get().executeRequest(tag, new RequestCallback() {
            @Override
            public void onRequestResult(RequestTag t, RequestResult result) {
                calls.add("result");
            }

            @Override
            public void onRequestMessage(RequestTag t, String message) {
                calls.add("message");
            }

            @Override
            public void onRequestCancel() {
                calls.add("cancel");
            }
        });
        assertEquals(before + 1, content.getChildCount());
        assertEquals(controller.get(), tag.getTag());

        controller.pause().stop().destroy();
        Replies.await();
        assertEquals("[cancel]", calls.toString());
    }
}
