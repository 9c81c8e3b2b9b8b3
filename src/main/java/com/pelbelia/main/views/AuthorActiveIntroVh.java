/*
 * Shows the introduction of one author-channel activity: its time range, rule, topic and reward.
 * The activity id arrives as the constructor's extra argument and is read back in
 * processArguments. init binds the text views and builds one expand helper each for the rule and
 * the reward, and loadData fetches the info and fills the views. Long rule and reward texts start
 * collapsed, and tapping the expand link swaps in the full text kept in the matching result field.
 * An owner can receive the raw response through ActionListener.
 */
package com.pelbelia.main.views;

import android.content.Context;
import android.graphics.Color;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelbelia.common.bean.ExpandTextResult;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.common.utils.ExpandTextUtil;
import com.pelbelia.common.utils.WordUtil;
import com.pelbelia.common.views.AbsCommonViewHolder;
import com.pelbelia.main.R;
import com.pelbelia.main.http.MainHttpUtil;

/**
 * 作者频道活动介绍 view holder
 */

public class AuthorActiveIntroVh extends AbsCommonViewHolder {

    private TextView mTvTime;
    private TextView mTvRule;
    private TextView mTvTopic;
    private TextView mTvReward;
    private ExpandTextUtil mRuleExpandTextUtil;
    private ExpandTextUtil mRewardExpandTextUtil;
    /**
     * Results of the last processText calls; they stay null until data loads, which the expand
     * handlers check for.
     */
    private ExpandTextResult mRuleResult;
    private ExpandTextResult mRewardResult;
    private ActionListener mActionListener;
    private String mActiveId;

    public AuthorActiveIntroVh(Context context, ViewGroup parentView, String activeId) {
        super(context, parentView, activeId);
    }

    @Override
    protected void processArguments(Object... args) {
        // The first extra argument must be the activity id as a String; any other type fails the
        // cast.
        mActiveId = (String) args[0];
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_author_active_intro;
    }

    @Override
    public void init() {
        mTvTime = (TextView) findViewById(R.id.tv_time);
        mTvRule = (TextView) findViewById(R.id.tv_active_rule);
        // LinkMovementMethod makes the clickable expand span work, and a transparent highlight hides
        // the press highlight.
        mTvRule.setMovementMethod(LinkMovementMethod.getInstance());
        mTvRule.setHighlightColor(Color.TRANSPARENT);
        mTvTopic = (TextView) findViewById(R.id.tv_active_topic);
        mTvReward = (TextView) findViewById(R.id.tv_active_reward);
        mTvReward.setMovementMethod(LinkMovementMethod.getInstance());
        mTvReward.setHighlightColor(Color.TRANSPARENT);
        mRuleExpandTextUtil = new ExpandTextUtil(mTvRule, new ExpandTextUtil.ActionListener() {
            @Override
            public void onExpandClick(View v) {
                // A tap before data has loaded finds a null result and does nothing.
                if (mTvRule != null && mRuleResult != null) {
                    mTvRule.setText(mRuleResult.getExpandStr());
                }
            }
        });
        mRewardExpandTextUtil = new ExpandTextUtil(mTvReward, new ExpandTextUtil.ActionListener() {
            @Override
            public void onExpandClick(View v) {
                if (mTvReward != null && mRewardResult != null) {
                    mTvReward.setText(mRewardResult.getExpandStr());
                }
            }
        });
    }

    @Override
    public void loadData() {
        // Only the first call fetches; later calls leave the current content as it is.
        if (!isFirstLoadData()) {
            return;
        }
        MainHttpUtil.getAuthorActiveInfo(mActiveId, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0 && info.length > 0) {
                    JSONObject obj = JSON.parseObject(info[0]);
                    // The listener gets the raw object before any view is filled.
                    if (mActionListener != null) {
                        mActionListener.onActiveInfo(obj);
                    }
                    if (mTvTime != null) {
                        // The format string takes four values in order: start, end, draft start
                        // and draft end.
                        mTvTime.setText(WordUtil.getString(R.string.active_time, obj.getString("starttime"), obj.getString("endtime"), obj.getString("draft_starttime"), obj.getString("draft_endtime")));
                    }
                    if (mTvRule != null) {
                        String rule = obj.getString("playway");
                        // processText decides whether the rule is long enough to collapse, and the
                        // result keeps both forms for the expand tap.
                        mRuleResult = mRuleExpandTextUtil.processText(rule);
                        if (mRuleResult.isCanExpand()) {
                            mTvRule.setText(mRuleResult.getCollapseStr());
                        } else {
                            mTvRule.setText(mRuleResult.getExpandStr());
                        }
                    }
                    if (mTvTopic != null) {
                        mTvTopic.setText(obj.getString("subject"));
                    }
                    if (mTvReward != null) {
                        String reward = obj.getString("reward");
                        // Same collapse logic as the rule, with its own helper and result.
                        mRewardResult = mRewardExpandTextUtil.processText(reward);
                        if (mRewardResult.isCanExpand()) {
                            mTvReward.setText(mRewardResult.getCollapseStr());
                        } else {
                            mTvReward.setText(mRewardResult.getExpandStr());
                        }
                    }
                }
            }
        });
    }

    public void setActionListener(ActionListener actionListener) {
        mActionListener = actionListener;
    }

    @Override
    public void onDestroy() {
        // Besides cancelling by tag, clearing the listener means a response that still arrives
        // fails the null check and never calls back into the owner.
        MainHttpUtil.cancel("getAuthorActiveInfo");
        mActionListener = null;
        super.onDestroy();
    }


    /**
     * Hands the parsed info object to the owner after a successful load.
     */
    public interface ActionListener {
        void onActiveInfo(JSONObject obj);
    }
}
