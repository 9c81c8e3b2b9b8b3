/*
 * Checks the activity detail screen. These tests cover its header fields and a rule that stays
 * collapsed until tapped, and a join button that follows can_join. They also cover a collect
 * toggle that flips only on success, and a submissions tab whose grid shares its video list with
 * the player. Pages the player loads appear in the grid, and a page that failed in the player can
 * be asked for again.
 */
package com.pelbelia.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.pelbelia.ApiStub;
import com.pelbelia.common.custom.CommonRefreshView;
import com.pelbelia.main.activity.AuthorActiveDetailActivity;
import com.pelbelia.video.activity.VideoPlayActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AuthorActiveDetailTest {

    /**
     * new char[40] is forty NUL characters, so each one is replaced and the rule sentence repeats
     * forty times, long enough to be shown collapsed.
     */
    private static final String RULE = new String(new char[40]).replace("\0", "每条投稿需带上活动话题，原创内容优先。");
    private AuthorActiveDetailActivity mActivity;

    /**
     * Builds one activity as JSON with ' for "; only can_join varies between tests, and is_collect
     * is 0 so the collect label starts unset.
     */
    private static String info(int canJoin) {
        return "{'id':'1','title':'夏日挑战','thumb':'','subject':'#夏日','class_name':'生活','use_nums':'3','can_join':" + canJoin
                + ",'is_collect':0,'starttime':'12-01','endtime':'12-31','draft_starttime':'12-02','draft_endtime':'12-30','playway':'"
                + RULE + "','reward':'周边礼包'}";
    }

    /**
     * toUid carries the activity id, which is why later requests carry id=1. The wait ends once
     * the title shows, that is, once the info reply has been applied.
     */
    private void open(int canJoin) {
        ApiStub.answer("getAuthorActiveInfo", 0, "", info(canJoin));
        Intent intent = new Intent().putExtra("toUid", "1");
        mActivity = Robolectric.buildActivity(AuthorActiveDetailActivity.class, intent).setup().get();
        ApiStub.await(() -> "夏日挑战".equals(text(R.id.title)));
    }

    @Before
    public void setUp() {
        ApiStub.reset();
    }

    private String text(int id) {
        return ((TextView) mActivity.findViewById(id)).getText().toString();
    }

    /**
     * Depth-first search for the first TextView whose text equals the given one; it returns null
     * when none matches. It is used to find an indicator tab by its label.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void showsTheActivityWithItsRuleCollapsedUntilTapped() {
        open(1);
        assertEquals(mActivity.getString(R.string.活动热度, "3"), text(R.id.hot));
        assertEquals("生活", text(R.id.class_name));
        assertEquals("#夏日", text(R.id.tv_active_topic));
        assertEquals(mActivity.getString(R.string.active_time, "12-01", "12-31", "12-02", "12-30"), text(R.id.tv_time));
        assertTrue(mActivity.findViewById(R.id.btn_to).isEnabled());
        assertEquals("周边礼包", text(R.id.tv_active_reward));

        TextView rule = mActivity.findViewById(R.id.tv_active_rule);
        String collapsed = rule.getText().toString();
        assertTrue(collapsed, collapsed.endsWith(mActivity.getString(R.string.展开更多) + "  "));
        // The rest of the collapsed text must be a prefix of the rule, so collapsing only cuts the
        // rule and never rewrites it.
        assertTrue(RULE.startsWith(collapsed.substring(0, collapsed.length() - 6)));
        ClickableSpan[] spans = ((Spanned) rule.getText()).getSpans(0, collapsed.length(), ClickableSpan.class);
        // The first clickable span expands the rule in place, and afterwards the full rule shows
        // with no added tail.
        spans[0].onClick(rule);
        assertEquals(RULE, rule.getText().toString());
    }

    @Test
    public void joinIsOffWithoutCanJoinAndCollectFlipsOnlyOnCodeZero() {
        open(0);
        assertFalse(mActivity.findViewById(R.id.btn_to).isEnabled());
        assertEquals(mActivity.getString(R.string.collect), text(R.id.tv_collect));
        // The first collect reply fails with code 1, so the label must stay unchanged.
        ApiStub.answer("collectActive", 1, "失败");
        mActivity.findViewById(R.id.btn_collect).performClick();
        ApiStub.await(() -> ApiStub.requested("collectActive?id=1"));
        ApiStub.answer("collectActive", 0, "");
        ApiStub.pause();
        // A condition that is always true just idles the main looper once, so the failed reply is
        // handled before the label is checked.
        ApiStub.await(() -> true);
        assertEquals(mActivity.getString(R.string.collect), text(R.id.tv_collect));
        // The second tap is answered with code 0, so the label flips to collected.
        mActivity.findViewById(R.id.btn_collect).performClick();
        ApiStub.await(() -> mActivity.getString(R.string.collected).equals(text(R.id.tv_collect)));
    }

    @Test
    public void videoTabShowsMyAndJoinedVideosAndPlaysThem() {
        // Page 1 comes from the plain name and page 2 from the name with "#2". Page 1 holds two
        // joined videos and no own videos, and page 2 holds video 3.
        ApiStub.answer("getAuthorJoinVideos", 0, "", "{'my_videos':[],'join_videos':[" + AuthorDataCenterTest.videos(1, 2) + "]}");
        ApiStub.answer("getAuthorJoinVideos#2", 0, "", "{'my_videos':[],'join_videos':[" + AuthorDataCenterTest.videos(3, 3) + "]}");
        open(1);
        // Tapping the tab label switches the pager to its second page.
        findText(mActivity.findViewById(R.id.indicator), mActivity.getString(R.string.投稿详情)).performClick();
        assertEquals(1, ((ViewPager) mActivity.findViewById(R.id.viewPager)).getCurrentItem());
        CommonRefreshView refreshView = mActivity.findViewById(R.id.refreshView);
        RecyclerView grid = refreshView.getRecyclerView();
        // Three items means a head view plus the two joined videos; the wait also needs position 2
        // bound so it can be tapped.
        ApiStub.await(() -> grid.getAdapter().getItemCount() == 3 && grid.findViewHolderForAdapterPosition(2) != null);
        // An empty my_videos shows the empty view for own videos and hides their list.
        assertEquals(View.VISIBLE, mActivity.findViewById(R.id.my_video_empty).getVisibility());
        assertEquals(View.GONE, mActivity.findViewById(R.id.my_video_rv_wrap).getVisibility());

        // The cell at adapter position 2 is the second joined video: the player opens on index 1,
        // the last one, and its next page lands behind the head view.
        ApiStub.pause();
        grid.findViewHolderForAdapterPosition(2).itemView.performClick();
        ApiStub.await(() -> shadowOf(mActivity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(1, intent.getIntExtra("position", -1));
        Robolectric.buildActivity(VideoPlayActivity.class, intent).setup();
        // Item 3 shows 300 views, which is video 3 (views are id × 100), and item 2 still shows
        // video 2.
        ApiStub.await(() -> grid.getAdapter().getItemCount() == 4 && grid.findViewHolderForAdapterPosition(3) != null);
        assertEquals("300", ((TextView) grid.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.view_num)).getText().toString());
        assertEquals("200", ((TextView) grid.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.view_num)).getText().toString());

        // A refresh reloads page 1 with one own video and no joined ones, so the own-video strip
        // shows its single item.
        ApiStub.answer("getAuthorJoinVideos", 0, "", "{'my_videos':[" + AuthorDataCenterTest.videos(4, 4) + "],'join_videos':[]}");
        refreshView.initData();
        ApiStub.await(() -> mActivity.findViewById(R.id.my_video_empty).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, mActivity.findViewById(R.id.my_video_rv_wrap).getVisibility());
        assertEquals(1, ((RecyclerView) mActivity.findViewById(R.id.my_video_rv)).getAdapter().getItemCount());
    }

    @Test
    public void afterLoadMoreAFirstPageVideoPlaysAndAFailedPlayerPageCanBeRetried() {
        // Page 1 holds nine videos and page 2 holds video 10, so position 1 is video 1 and the
        // player list indexes run from 0 to 9.
        ApiStub.answer("getAuthorJoinVideos", 0, "", "{'my_videos':[],'join_videos':[" + AuthorDataCenterTest.videos(1, 9) + "]}");
        ApiStub.answer("getAuthorJoinVideos#2", 0, "", "{'my_videos':[],'join_videos':[" + AuthorDataCenterTest.videos(10, 10) + "]}");
        open(1);
        findText(mActivity.findViewById(R.id.indicator), mActivity.getString(R.string.投稿详情)).performClick();
        RecyclerView grid = ((CommonRefreshView) mActivity.findViewById(R.id.refreshView)).getRecyclerView();
        ApiStub.await(() -> grid.getAdapter().getItemCount() == 10 && grid.findViewHolderForAdapterPosition(1) != null);
        // Scrolling far down loads page 2; 11 items means the head view plus ten videos.
        grid.scrollBy(0, 10000);
        ApiStub.await(() -> grid.getAdapter().getItemCount() == 11);
        // Scrolling back lets the first video be tapped after the list has grown, and the player
        // title must still be 作品1.
        grid.scrollToPosition(1);
        ApiStub.await(() -> grid.findViewHolderForAdapterPosition(1) != null);
        ApiStub.pause();
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        ApiStub.await(() -> shadowOf(mActivity).peekNextStartedActivity() != null);
        VideoPlayActivity player = Robolectric.buildActivity(VideoPlayActivity.class, shadowOf(mActivity).getNextStartedActivity()).setup().get();
        assertEquals("作品1", ((TextView) player.findViewById(R.id.title)).getText().toString());

        // The player's page 3 first fails with an empty info, then is asked again and lands.
        ApiStub.answer("getAuthorJoinVideos#3", 1, "失败");
        ViewPager pager = player.findViewById(R.id.viewPager);
        // Index 9 is the player's last video, so the player asks for page 3, and that request
        // fails.
        pager.setCurrentItem(9, false);
        ApiStub.await(() -> ApiStub.requested("getAuthorJoinVideos?id=1&p=3"));
        ApiStub.pause();
        // Idles once so the failed page-3 reply is handled before the answer changes.
        ApiStub.await(() -> true);
        ApiStub.answer("getAuthorJoinVideos#3", 0, "", "{'my_videos':[],'join_videos':[" + AuthorDataCenterTest.videos(11, 11) + "]}");
        // Leaving index 9 and coming back asks for page 3 again; it now adds video 11, giving the
        // head view plus eleven videos, 12 items.
        pager.setCurrentItem(8, false);
        pager.setCurrentItem(9, false);
        ApiStub.await(() -> grid.getAdapter().getItemCount() == 12);
    }
}
