/*
 * Shows the push settings and live notices that forward packs into an Intent. forward writes five
 * extras under fixed keys and main reads them back under the same keys, so a key must change in
 * both places at once. A missing settings bean falls back to LiveConfig's defaults, missing ints
 * read as 0 and missing strings show as empty.
 */
package com.pelbelia.live.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.pelbelia.common.R;
import com.pelbelia.common.activity.AbsActivity;
import com.pelbelia.live.LiveConfig;
import com.pelbelia.live.bean.LiveConfigBean;

/**
 * Stand-in for the anchor screen. The push stream is a device (camera, encoder) and a server and
 * is not rebuilt here: the screen only shows the settings and notices it was opened with.
 */
public class LiveAnchorActivity extends AbsActivity {

    public static void forward(Context context, LiveConfigBean bean, int isShop, String livebanMsg, int hasHotLiveOrder, String hotLiveOrder) {
        Intent intent = new Intent(context, LiveAnchorActivity.class);
        intent.putExtra("liveConfig", bean);
        intent.putExtra("isShop", isShop);
        intent.putExtra("livebanMsg", livebanMsg);
        intent.putExtra("hasHotLiveOrder", hasHotLiveOrder);
        intent.putExtra("hotLiveOrder", hotLiveOrder);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_anchor;
    }

    @Override
    protected void main() {
        Intent intent = getIntent();
        LiveConfigBean bean = (LiveConfigBean) intent.getSerializableExtra("liveConfig");
        // A null bean means the Intent came without a liveConfig extra; the screen then shows
        // 720x1280 at 20 fps, GOP 3, 800 to 1800 kbps.
        if (bean == null) {
            bean = LiveConfig.getDefaultTxConfig();
        }
        ((TextView) findViewById(R.id.live_config)).setText(getString(R.string.live_anchor_config,
                bean.getResolution(), bean.getFps(), bean.getGop(), bean.getMinBitrate(), bean.getMaxBitrate()));
        ((TextView) findViewById(R.id.live_info)).setText(getString(R.string.live_anchor_info,
                intent.getIntExtra("isShop", 0),
                nonNull(intent.getStringExtra("livebanMsg")),
                intent.getIntExtra("hasHotLiveOrder", 0),
                nonNull(intent.getStringExtra("hotLiveOrder"))));
    }

    /**
     * Keeps a missing string extra from being formatted as the word null in the notice text.
     */
    private static String nonNull(String s) {
        return s != null ? s : "";
    }
}
