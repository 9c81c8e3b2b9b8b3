/*
 * Reports whether the first locale of the app's current configuration is English, judged by
 * language code only.
 */
package com.pelbelia.common.utils;

import com.pelbelia.common.CommonAppContext;

public class LanguageUtil {

    public static boolean isEn() {
        return "en".equals(CommonAppContext.getInstance().getResources().getConfiguration().getLocales().get(0).getLanguage());
    }
}
