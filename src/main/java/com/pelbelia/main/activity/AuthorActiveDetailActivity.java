/*
 * Shows the detail screen for one creator activity, opened through forward only after the server
 * accepts the activity id. The id travels in the "toUid" extra. main wires up the header views and
 * a two-page ViewPager whose pages start as empty FrameLayouts. loadPageData fills each page with
 * its view holder the first time that page is shown, starting with page 0. The intro page's
 * callback fills the header and stores the topic and collect state, which toggleCollect and
 * toPubVideo read later, and the app-wide VideoPubActiveBean is reset to null on resume and on
 * destroy.
 */
package com.pelbelia.main.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.pelbelia.common.CommonAppConfig;
import com.pelbelia.common.activity.AbsActivity;
import com.pelbelia.common.adapter.ViewPagerAdapter;
import com.pelbelia.common.bean.VideoPubActiveBean;
import com.pelbelia.common.glide.ImgLoader;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.common.utils.DpUtil;
import com.pelbelia.common.utils.ToastUtil;
import com.pelbelia.common.utils.WordUtil;
import com.pelbelia.common.views.AbsCommonViewHolder;
import com.pelbelia.main.R;
import com.pelbelia.main.http.MainHttpUtil;
import com.pelbelia.main.presenter.CheckMainStartPresenter;
import com.pelbelia.main.views.AuthorActiveIntroVh;
import com.pelbelia.main.views.AuthorActiveVideoVh;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * 创作者中心官方活动 - 活动详情
 */
public class AuthorActiveDetailActivity extends AbsActivity implements View.OnClickListener {

    /**
     * Number of tabs, used to size both the container list and the view-holder array. It must
     * match the length of the titles array and the position branches in loadPageData.
     */
    private final int PAGE_COUNT = 2;
    private String mActiveId;
    private ImageView mThumb;
    private TextView mTitle;
    private TextView mHot;
    private TextView mClassName;
    private View mBtnToJoin;
    private TextView mTvCollect;
    private ImageView mImgCollect;
    private CheckMainStartPresenter mCheckMainStartPresenter;
    private String mActiveTopic;//活动的主题
    /**
     * This is boxed so that null can mean the intro data has not arrived yet, and toggleCollect
     * ignores taps until it is set.
     */
    private Boolean mIsCollect;//是否收藏了当前活动

    private List<FrameLayout> mViewList;
    /**
     * Holders are indexed by page position and filled lazily, so a null slot means that page has
     * not been built yet.
     */
    private AbsCommonViewHolder[] mViewHolders;
    private ViewPager mViewPager;
    private MagicIndicator mIndicator;

    /**
     * Asks the server whether this activity can be opened before launching the screen. On a
     * non-zero code only the server message is toasted and no screen opens. The id is passed under
     * the "toUid" key, which main reads back.
     */
    public static void forward(final Context context, final String activeId) {
        MainHttpUtil.checkAuthorActive(activeId, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    Intent intent = new Intent(context, AuthorActiveDetailActivity.class);
                    intent.putExtra("toUid", activeId);
                    context.startActivity(intent);
                } else {
                    ToastUtil.show(msg);
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_author_active_detail;
    }

    @Override
    protected void main() {
        // Reads the same extra key that forward writes.
        mActiveId = getIntent().getStringExtra("toUid");
        mThumb = findViewById(R.id.thumb);
        mTitle = findViewById(R.id.title);
        mHot = findViewById(R.id.hot);
        mClassName = findViewById(R.id.class_name);
        mTvCollect = findViewById(R.id.tv_collect);
        mImgCollect = findViewById(R.id.img_collect);
        findViewById(R.id.btn_collect).setOnClickListener(this);
        mBtnToJoin = findViewById(R.id.btn_to);
        mBtnToJoin.setOnClickListener(this);
        mViewList = new ArrayList<>();
        FrameLayout frameLayout;
        // Creates one empty, full-size container per page, and the view holders attach into these
        // later.
        for (int i = 0; i < PAGE_COUNT; i++) {
            frameLayout = new FrameLayout(mContext);
            frameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mViewList.add(frameLayout);
        }
        mViewPager = findViewById(R.id.viewPager);
        // Keeps one neighbouring page alive, so with two pages both stay in memory once they have
        // been built.
        mViewPager.setOffscreenPageLimit(1);
        mViewPager.setAdapter(new ViewPagerAdapter(mViewList));
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Builds the page's holder on its first visit, and because loadPageData also calls
                // loadData on an existing holder, every later visit reloads that page.
                loadPageData(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mViewHolders = new AbsCommonViewHolder[PAGE_COUNT];
        mIndicator = findViewById(R.id.indicator);
        final String[] titles = new String[]{
                WordUtil.getString(R.string.活动介绍),
                WordUtil.getString(R.string.投稿详情)
        };
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(Color.parseColor("#888888"));
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(mContext, R.color.textColorBlack));
                simplePagerTitleView.setText(titles[index]);
                simplePagerTitleView.setTextSize(16);
                simplePagerTitleView.getPaint().setFakeBoldText(true);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mViewPager != null) {
                            // Tapping a title moves the pager, which fires onPageSelected and
                            // loads that page.
                            mViewPager.setCurrentItem(index);
                        }
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_MATCH_EDGE);
                indicator.setLineHeight(DpUtil.dp2px(1));
                indicator.setColors(ContextCompat.getColor(mContext, R.color.textColorBlack));
                return indicator;
            }
        });
        // Adjust mode spreads the two titles evenly across the indicator's width.
        commonNavigator.setAdjustMode(true);
        mIndicator.setNavigator(commonNavigator);
        // Binding the indicator to the pager keeps the two in step whether the user swipes or taps
        // a title.
        ViewPagerHelper.bind(mIndicator, mViewPager);
        // ViewPager does not fire onPageSelected for the initial page, so page 0 is loaded
        // explicitly here.
        loadPageData(0);
    }


    /**
     * Creates the holder for a position on first use, attaches it, ties it to the activity
     * lifecycle, and then calls loadData. For example, the first selection of position 1 builds an
     * AuthorActiveVideoVh and loads it, and selecting it again only reloads. A position other than
     * 0 or 1 leaves vh null and returns without doing anything.
     */
    private void loadPageData(int position) {
        if (mViewHolders == null) {
            return;
        }
        AbsCommonViewHolder vh = mViewHolders[position];
        if (vh == null) {
            if (mViewList == null || position >= mViewList.size()) {
                return;
            }
            FrameLayout frameLayout = mViewList.get(position);
            if (frameLayout == null) {
                return;
            }
            if (position == 0) {
                // Only the intro page reports the activity's info, so the header, the topic and
                // the collect state all depend on page 0 loading.
                vh = new AuthorActiveIntroVh(mContext, frameLayout, mActiveId);
                ((AuthorActiveIntroVh) vh).setActionListener(new AuthorActiveIntroVh.ActionListener() {
                    @Override
                    public void onActiveInfo(JSONObject object) {
                        // The topic is kept for toPubVideo, which passes it with the id into a
                        // VideoPubActiveBean.
                        mActiveTopic = object.getString("subject");
                        if (mThumb != null) {
                            ImgLoader.display(mContext, object.getString("thumb"), mThumb);
                        }
                        if (mTitle != null) {
                            mTitle.setText(object.getString("title"));
                        }
                        if (mHot != null) {
                            mHot.setText(WordUtil.getString(R.string.活动热度, object.getString("use_nums")));
                        }
                        if (mClassName != null) {
                            mClassName.setText(object.getString("class_name"));
                        }
                        if (mBtnToJoin != null) {
                            // The join button is enabled only when can_join is 1, so any other
                            // value disables it.
                            mBtnToJoin.setEnabled(object.getIntValue("can_join") == 1);
                        }
                        // Once this is non-null, toggleCollect starts acting on taps.
                        mIsCollect = object.getIntValue("is_collect") == 1;
                        setCollect(mIsCollect);
                    }
                });
            } else if (position == 1) {
                vh = new AuthorActiveVideoVh(mContext, frameLayout, mActiveId);
            }
            if (vh == null) {
                return;
            }
            // The holder is stored before being attached, so later visits skip construction.
            mViewHolders[position] = vh;
            vh.addToParent();
            vh.subscribeActivityLifeCycle();
        }
        if (vh != null) {
            vh.loadData();
        }
    }

    /**
     * Updates only the label and the icon, and callers change the stored flag themselves.
     */
    private void setCollect(boolean collect) {
        if (mTvCollect != null) {
            mTvCollect.setText(collect ? R.string.collected : R.string.collect);
        }
        if (mImgCollect != null) {
            mImgCollect.setImageResource(collect ? R.mipmap.ic_collect_1 : R.mipmap.ic_collect_0);
        }
    }

    @Override
    protected boolean isStatusBarWhite() {
        return false;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_collect) {
            toggleCollect();
        } else if (id == R.id.btn_to) {
            toPubVideo();
        }
    }

    /**
     * Returns while the state is still unknown. The same request is sent whether collecting or
     * uncollecting, and the local flag flips only when the server answers with code 0, so a failed
     * call leaves the display unchanged.
     */
    private void toggleCollect() {
        if (mIsCollect == null) {
            return;
        }
        MainHttpUtil.collectActive(mActiveId, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    mIsCollect = !mIsCollect;
                    setCollect(mIsCollect);
                }
            }
        });
    }

    /**
     * Creates the presenter on first use and reuses it afterwards. The topic is null if the intro
     * data has not arrived yet.
     */
    private void toPubVideo() {
        if (mCheckMainStartPresenter == null) {
            mCheckMainStartPresenter = new CheckMainStartPresenter(mContext);
        }
        mCheckMainStartPresenter.checkStatusStartRecord(new VideoPubActiveBean(mActiveId, mActiveTopic));
    }

    @Override
    protected void onDestroy() {
        if (mCheckMainStartPresenter != null) {
            // Cancels the presenter's pending work when the screen is destroyed.
            mCheckMainStartPresenter.cancel();
        }
        // Resets the app-wide VideoPubActiveBean when leaving, and onResume does the same.
        CommonAppConfig.getInstance().setVideoPubActiveBean(null);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // Also resets the bean on every return to this screen, so the bean holds no activity while
        // this screen is in front.
        CommonAppConfig.getInstance().setVideoPubActiveBean(null);
        super.onResume();
    }
}
