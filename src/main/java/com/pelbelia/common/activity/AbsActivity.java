/*
 * Gives each subclass screen one startup order: record the context, set the layout from
 * getLayoutId, make status-bar icons dark when isStatusBarWhite is true, then run main. It also
 * forwards permission answers to PermissionUtil, and destroys registered view holders before the
 * screen itself is destroyed.
 */
package com.pelbelia.common.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.pelbelia.common.utils.PermissionUtil;
import com.pelbelia.common.views.AbsCommonViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the screens: sets getLayoutId()'s view, then calls main().
 */
public abstract class AbsActivity extends FragmentActivity {

    protected Context mContext;
    private List<AbsCommonViewHolder> mLifeCycleViewHolders;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Set before main, so subclasses can find their views inside main.
        setContentView(getLayoutId());
        if (isStatusBarWhite()) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        main();
    }

    protected abstract int getLayoutId();

    protected abstract void main();

    /**
     * Dark status-bar icons on a white status bar.
     */
    protected boolean isStatusBarWhite() {
        return true;
    }

    /**
     * The view holder gets onDestroy when this screen is destroyed.
     */
    public void addLifeCycleViewHolder(AbsCommonViewHolder vh) {
        // Created on first registration only; screens without holders keep null, which onDestroy
        // checks.
        if (mLifeCycleViewHolders == null) {
            mLifeCycleViewHolders = new ArrayList<>();
        }
        mLifeCycleViewHolders.add(vh);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes only the results; PermissionUtil keeps its own pending callback and does not look
        // at the request code.
        PermissionUtil.onRequestPermissionsResult(grantResults);
    }

    @Override
    protected void onDestroy() {
        if (mLifeCycleViewHolders != null) {
            for (AbsCommonViewHolder vh : mLifeCycleViewHolders) {
                vh.onDestroy();
            }
            // Dropped after notifying, so the destroyed screen no longer references the holders.
            mLifeCycleViewHolders = null;
        }
        super.onDestroy();
    }
}
