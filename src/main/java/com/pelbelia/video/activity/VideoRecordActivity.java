package com.pelbelia.video.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.pelbelia.common.CommonAppConfig;
import com.pelbelia.common.R;
import com.pelbelia.common.activity.AbsActivity;
import com.pelbelia.common.bean.VideoPubActiveBean;

/**
 * Stand-in for the record screen. The camera and the recorder are a device and are not rebuilt
 * here: the screen only shows the topic of the active the video would be published to.
 */
public class VideoRecordActivity extends AbsActivity {

    /**
     * @param musicPath background music for the recording, null for none
     * @param from      where the recording was started from
     */
    public static void forward(Context context, String musicPath, int from) {
        Intent intent = new Intent(context, VideoRecordActivity.class);
        intent.putExtra("musicPath", musicPath);
        intent.putExtra("from", from);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_record;
    }

    @Override
    protected void main() {
        VideoPubActiveBean bean = CommonAppConfig.getInstance().getVideoPubActiveBean();
        String topic = bean != null ? bean.getTopic() : null;
        ((TextView) findViewById(R.id.topic)).setText(topic != null ? topic : "");
    }
}
