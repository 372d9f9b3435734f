/*
 * Lists the grade and volume pairs in an AlertDialog and saves the tapped one through
 * RequestManager. onCreateDialog builds the labels with BookTextUtil, and the item listener maps
 * the tapped index back to a grade and volume with the same arithmetic before calling choose. The
 * callback posts UpdateBookEvent on success and shows the result message as a toast otherwise.
 */
package com.pelbelor.qiaokao.aphone.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;

import com.pelbelor.qiaokao.aphone.common.eventbus.UpdateBookEvent;
import com.pelbelor.qiaokao.aphone.common.helper.BookTextUtil;

import org.greenrobot.eventbus.EventBus;

import zhl.common.request.RequestCallback;
import zhl.common.request.RequestFactory;
import zhl.common.request.RequestManager;
import zhl.common.request.RequestResult;
import zhl.common.request.RequestTag;
import zhl.common.utils.ToastUtil;

/**
 * 选择点读课本（三至六年级上下册）：请求 483 保存选择，成功后发 UpdateBookEvent
 */
public class PointReadSelectDialog extends DialogFragment {
    /**
     * The range is inclusive: with 3 and 6 the list has (6 - 3 + 1) * 2 = 8 entries.
     */
    private static final int FIRST_GRADE = 3, LAST_GRADE = 6;

    public static PointReadSelectDialog newInstance() {
        return new PointReadSelectDialog();
    }

    public void showDialog(FragmentManager manager) {
        show(manager, "PointReadSelectDialog");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String[] books = new String[(LAST_GRADE - FIRST_GRADE + 1) * 2];
        for (int i = 0; i < books.length; i++) {
            // Each grade gets two adjacent rows, with i / 2 picking the grade and i % 2 + 1 the
            // volume; i = 5 gives grade 3 + 2 = 5, volume 2.
            books[i] = BookTextUtil.getGradeText(FIRST_GRADE + i / 2) + BookTextUtil.getVolumeText(i % 2 + 1);
        }
        return new AlertDialog.Builder(getContext()).setTitle("选择点读课本")
                .setItems(books, (dialog, which) -> choose(getContext().getApplicationContext(), FIRST_GRADE + which / 2, which % 2 + 1)).create();
    }

    /**
     * Static, so the callback captures only the context and the chosen values, not the fragment,
     * which AlertDialog dismisses on the tap.
     */
    private static void choose(Context context, int gradeId, int volume) {
        RequestManager.execute(RequestFactory.create(483, gradeId, volume), new RequestCallback() {
            @Override
            public void onRequestResult(RequestTag tag, RequestResult result) {
                if (result.isSuccess()) {
                    EventBus.getDefault().post(new UpdateBookEvent(gradeId, volume));
                } else {
                    ToastUtil.show(context, result.getMessage());
                }
            }

            @Override
            public void onRequestMessage(RequestTag tag, String message) {
                // Messages reported during the request are also shown as toasts.
                ToastUtil.show(context, message);
            }
        });
    }
}
