/*
 * A full-width dialog pinned to the bottom of the screen, with two buttons that report to a
 * callback the caller sets. setWindowAttributes sizes and places the window and chooses its slide
 * animation. onActivityCreated wires both buttons to this fragment, and onClick routes each tap by
 * view id to onLiveClick or onVideoClick.
 */
package com.pelbelia.main.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.pelbelia.common.dialog.AbsDialogFragment;
import com.pelbelia.main.R;

/**
 * Bottom sheet for choosing between going live and recording a video. It only reports the choice;
 * the caller closes it.
 */
public class MainStartDialogFragment extends AbsDialogFragment implements View.OnClickListener {

    private MainStartChooseCallback mMainStartChooseCallback;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_main_start;
    }

    @Override
    protected int getDialogStyle() {
        return R.style.dialog;
    }

    @Override
    protected boolean canCancel() {
        return true;
    }

    @Override
    protected void setWindowAttributes(Window window) {
        window.setWindowAnimations(R.style.bottomToTopAnim);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // MATCH_PARENT width with BOTTOM gravity stretches the sheet along the bottom edge, and
        // WRAP_CONTENT keeps its height to what the layout needs.
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        findViewById(R.id.btn_live).setOnClickListener(this);
        findViewById(R.id.btn_video).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // With no callback a tap does nothing, so the caller has to set the callback before the
        // user can act.
        if (mMainStartChooseCallback == null) {
            return;
        }
        // Ids other than the two buttons fall through both branches and are ignored.
        int id = v.getId();
        if (id == R.id.btn_live) {
            mMainStartChooseCallback.onLiveClick();
        } else if (id == R.id.btn_video) {
            mMainStartChooseCallback.onVideoClick();
        }
    }

    public void setMainStartChooseCallback(MainStartChooseCallback callback) {
        // Only one callback is kept; a later call replaces the earlier one.
        mMainStartChooseCallback = callback;
    }

    public interface MainStartChooseCallback {
        void onLiveClick();

        void onVideoClick();
    }
}
