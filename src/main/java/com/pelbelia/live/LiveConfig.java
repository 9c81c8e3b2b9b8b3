package com.pelbelia.live;

import com.pelbelia.live.bean.LiveConfigBean;

public class LiveConfig {

    /**
     * Used when the server's push settings cannot be read.
     */
    public static LiveConfigBean getDefaultTxConfig() {
        LiveConfigBean bean = new LiveConfigBean();
        bean.setResolution("720x1280");
        bean.setFps(20);
        bean.setGop(3);
        bean.setMinBitrate(800);
        bean.setMaxBitrate(1800);
        return bean;
    }
}
