/*
 * Holds the outcome of ExpandTextUtil.processText: whether the text runs past the collapsed line
 * limit, the shortened text with its expand link, and the full text.
 */
package com.pelbelia.common.bean;

public class ExpandTextResult {
    private final boolean mCanExpand;
    private final CharSequence mCollapseStr;
    private final CharSequence mExpandStr;

    public ExpandTextResult(boolean canExpand, CharSequence collapseStr, CharSequence expandStr) {
        mCanExpand = canExpand;
        mCollapseStr = collapseStr;
        mExpandStr = expandStr;
    }

    public boolean isCanExpand() {
        return mCanExpand;
    }

    public CharSequence getCollapseStr() {
        return mCollapseStr;
    }

    public CharSequence getExpandStr() {
        return mExpandStr;
    }
}
