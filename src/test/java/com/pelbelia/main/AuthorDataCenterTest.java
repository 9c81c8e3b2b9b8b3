/*
 * Checks the author data center video list: paging, the sort and date filters, the check made
 * before playing, a player that extends the same list, and EventBus updates to rows. setUp answers
 * pages 1 to 3 with ten videos, two videos and no videos, then waits for rows. videos is also used
 * to build JSON in AuthorActiveDetailTest.
 */
package com.pelbelia.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.pelbelia.ApiStub;
import com.pelbelia.common.custom.CommonRefreshView;
import com.pelbelia.main.activity.AuthorDataCenterActivity;
import com.pelbelia.video.activity.VideoPlayActivity;
import com.pelbelia.video.event.VideoCommentEvent;
import com.pelbelia.video.event.VideoDeleteEvent;
import com.pelbelia.video.event.VideoLikeEvent;
import com.pelbelia.video.event.VideoShareEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AuthorDataCenterTest {

    private AuthorDataCenterActivity mActivity;
    private CommonRefreshView mRefreshView;
    private RecyclerView mList;

    /**
     * Builds comma-joined video JSON for ids from..to inclusive, with ' for ". Views are id × 100
     * and likes equal the id, so videos(1, 2) gives ids 1 and 2 with 100 and 200 views; i % 10
     * makes id 10 use the digit 0.
     */
    static String videos(int from, int to) {
        StringBuilder sb = new StringBuilder();
        for (int i = from; i <= to; i++) {
            sb.append(i > from ? "," : "").append("{'id':'").append(i).append("','title':'作品").append(i)
                    .append("','thumb':'','href':'','addtime':'2026-12-0").append(i % 10).append("','views':'").append(i * 100)
                    .append("','likes':'").append(i).append("','comments':'1','shares':'2','islike':0,'active_topic':'#话题'}");
        }
        return sb.toString();
    }

    @Before
    public void setUp() {
        ApiStub.reset();
        ApiStub.answer("getAuthorDataCenterVideos", 0, "", videos(1, 10));
        ApiStub.answer("getAuthorDataCenterVideos#2", 0, "", videos(11, 12));
        // Page 3 answers with empty info, which marks the end of the list.
        ApiStub.answer("getAuthorDataCenterVideos#3", 0, "");
        mActivity = Robolectric.buildActivity(AuthorDataCenterActivity.class).setup().get();
        mRefreshView = mActivity.findViewById(R.id.refreshView);
        mList = mRefreshView.getRecyclerView();
        ApiStub.await(() -> mList.getChildCount() > 0);
    }

    private String rowText(int position, int id) {
        return ((TextView) mList.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheVideosAndLoadsTheNextPageAtTheEnd() {
        assertEquals(10, mList.getAdapter().getItemCount());
        // The title is followed by the active topic, joined by a space.
        assertEquals("作品1 #话题", rowText(0, R.id.title));
        assertEquals("100", rowText(0, R.id.play_num));
        // The first load uses sort=date_desc and time=90.
        assertTrue(ApiStub.requested("getAuthorDataCenterVideos?p=1&sort=date_desc&time=90"));
        mList.scrollBy(0, 100000);
        ApiStub.await(() -> mList.getAdapter().getItemCount() == 12);
        assertEquals(2, mRefreshView.getPageCount());
        mList.scrollBy(0, 100000);
        ApiStub.await(() -> ApiStub.requested("getAuthorDataCenterVideos?p=3&sort=date_desc&time=90"));
        ApiStub.await(() -> mList.getAdapter().getItemCount() == 12);
        // The empty page 3 was requested but leaves 12 items and a page count of 2, so an empty
        // page does not advance the count.
        assertEquals(2, mRefreshView.getPageCount());
    }

    /**
     * Opens a dialog by its button, waits for its fragment by tag, then taps an option inside its
     * dialog; the pause keeps the opening tap from being dropped as a repeat.
     */
    private void choose(int button, String tag, int option) {
        ApiStub.pause();
        mActivity.findViewById(button).performClick();
        ApiStub.await(() -> mActivity.getSupportFragmentManager().findFragmentByTag(tag) != null);
        ((DialogFragment) mActivity.getSupportFragmentManager().findFragmentByTag(tag)).getDialog().findViewById(option).performClick();
    }

    @Test
    public void choosingASortAndARangeReloadsWithThem() {
        // btn_6 of the sort dialog gives share_asc and btn_0 of the date dialog gives time=7. Each
        // choice reloads page 1 and keeps the other filter.
        choose(R.id.btn_sort, "AuthorDataSortDialog", R.id.btn_6);
        ApiStub.await(() -> ApiStub.requested("getAuthorDataCenterVideos?p=1&sort=share_asc&time=90"));
        assertEquals(mActivity.getString(R.string.分享正序), ((TextView) mActivity.findViewById(R.id.tv_sort)).getText().toString());
        choose(R.id.btn_time, "AuthorDataDateSortDialog", R.id.btn_0);
        ApiStub.await(() -> ApiStub.requested("getAuthorDataCenterVideos?p=1&sort=share_asc&time=7"));
        assertEquals(mActivity.getString(R.string.近7天), ((TextView) mActivity.findViewById(R.id.tv_time)).getText().toString());
        // Once the date dialog closes, its arrow turns back to 0 degrees.
        ApiStub.await(() -> mActivity.getSupportFragmentManager().findFragmentByTag("AuthorDataDateSortDialog") == null);
        assertEquals(0f, mActivity.findViewById(R.id.arrow_time).getRotation(), 0f);
    }

    @Test
    public void tappingAVideoChecksItThenPlaysFromItAndThePlayerPagesOn() {
        // Code 1 from checkVideo shows the message as a toast and opens no player.
        ApiStub.answer("checkVideo", 1, "视频审核中");
        ApiStub.pause();
        mList.getChildAt(0).performClick();
        ApiStub.await(() -> "视频审核中".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(mActivity).getNextStartedActivity());

        ApiStub.answer("checkVideo", 0, "");
        // Row 9 (video 10) has to be bound before it can be clicked.
        mList.scrollToPosition(9);
        ApiStub.await(() -> mList.findViewHolderForAdapterPosition(9) != null);
        ApiStub.pause();
        mList.findViewHolderForAdapterPosition(9).itemView.performClick();
        ApiStub.await(() -> ApiStub.requested("checkVideo?id=10") && shadowOf(mActivity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), intent.getComponent().getClassName());
        // This list has no head view, so row 9 is passed as player position 9.
        assertEquals(9, intent.getIntExtra("position", -1));

        // The player opens on the last video, so it asks for page 2 and the list here grows.
        VideoPlayActivity player = Robolectric.buildActivity(VideoPlayActivity.class, intent).setup().get();
        ApiStub.await(() -> mList.getAdapter().getItemCount() == 12);
        // The page count becomes 2, so paging here continues after the page the player loaded.
        assertEquals(2, mRefreshView.getPageCount());
        assertEquals("作品10", ((TextView) player.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void videoEventsChangeTheList() {
        // All three events target video 2, which is at row 1.
        EventBus.getDefault().post(new VideoShareEvent("2", "30"));
        EventBus.getDefault().post(new VideoCommentEvent("2", "40"));
        EventBus.getDefault().post(new VideoLikeEvent("2", 1, "50"));
        ApiStub.await(() -> "30".equals(rowText(1, R.id.share_num)));
        assertEquals("40", rowText(1, R.id.comment_num));
        assertEquals("50", rowText(1, R.id.like_num));

        // A delete with another key leaves all ten rows, and the count is checked right after post
        // with no wait.
        EventBus.getDefault().post(new VideoDeleteEvent("otherKey", "1"));
        assertEquals(10, mList.getAdapter().getItemCount());
        // Deleting videos 1 to 9 leaves one row, so the empty layout stays hidden.
        for (int i = 1; i <= 9; i++) {
            EventBus.getDefault().post(new VideoDeleteEvent("videoDataCenter", String.valueOf(i)));
        }
        assertEquals(View.GONE, mRefreshView.getEmptyLayout().getVisibility());
        // Deleting the last video empties the list and shows the empty layout.
        EventBus.getDefault().post(new VideoDeleteEvent("videoDataCenter", "10"));
        assertEquals(0, mList.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, mRefreshView.getEmptyLayout().getVisibility());
    }
}
