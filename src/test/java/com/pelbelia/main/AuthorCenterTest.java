/*
 * Checks the author center home. setUp answers getAuthorHome with figures and two activities and
 * waits until the list has drawn rows. The tests then check the figures, the buttons that open
 * other screens, and that an activity opens only after the server accepts it.
 */
package com.pelbelia.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelbelia.ApiStub;
import com.pelbelia.main.activity.AuthorActiveDetailActivity;
import com.pelbelia.main.activity.AuthorCenterActivity;
import com.pelbelia.main.activity.AuthorDataActivity;
import com.pelbelia.main.activity.AuthorDataCenterActivity;
import com.pelbelia.main.activity.AuthorOfficialActiveActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AuthorCenterTest {

    private AuthorCenterActivity mActivity;
    private RecyclerView mList;

    @Before
    public void setUp() {
        ApiStub.reset();
        // The activity ids 7 and 8 make the later checkAuthorActive requests easy to match.
        ApiStub.answer("getAuthorHome", 0, "", "{'views':'1234','fans_increase':'56','completion_rate':'78%','latest_view':'90',"
                + "'activity_list':[{'id':'7','title':'夏日挑战','thumb':'','subject':'#夏日','class_name':'生活','use_nums':'3'},"
                + "{'id':'8','title':'城市故事','thumb':'','subject':'#城市','class_name':'旅行','use_nums':'5'}]}");
        mActivity = Robolectric.buildActivity(AuthorCenterActivity.class).setup().get();
        mList = mActivity.findViewById(R.id.recyclerView);
        // The wait is on drawn children, not on the adapter count, because the tests click child
        // 0.
        ApiStub.await(() -> mList.getChildCount() > 0);
    }

    private String text(int id) {
        return ((TextView) mActivity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheFiguresAndTheActivities() {
        // Each figure is shown exactly as the server sent it, including the % sign.
        assertEquals("1234", text(R.id.play_num));
        assertEquals("56", text(R.id.fans_increase_num));
        assertEquals("78%", text(R.id.play_finish_num));
        assertEquals(mActivity.getString(R.string.最新作品x播放, "90"), text(R.id.newest_play_num));
        assertEquals(2, mList.getAdapter().getItemCount());
    }

    @Test
    public void buttonsOpenTheirScreens() {
        mActivity.findViewById(R.id.btn_detail_data).performClick();
        assertEquals(AuthorDataActivity.class.getName(), shadowOf(mActivity).getNextStartedActivity().getComponent().getClassName());
        mActivity.findViewById(R.id.btn_more_active).performClick();
        assertEquals(AuthorOfficialActiveActivity.class.getName(), shadowOf(mActivity).getNextStartedActivity().getComponent().getClassName());
        mActivity.findViewById(R.id.btn_more_work).performClick();
        assertEquals(AuthorDataCenterActivity.class.getName(), shadowOf(mActivity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tappingAnActivityOpensItsDetailOnlyWhenTheServerKnowsIt() {
        ApiStub.pause();
        mList.getChildAt(0).performClick();
        // With no answer set, checkAuthorActive gets code 0, so the detail opens and carries the
        // activity's id 7 as toUid.
        ApiStub.await(() -> ApiStub.requested("checkAuthorActive?id=7"));
        ApiStub.await(() -> shadowOf(mActivity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(AuthorActiveDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("7", intent.getStringExtra("toUid"));

        // Code 1 makes the server message appear as a toast, and nothing starts.
        ApiStub.answer("checkAuthorActive", 1, "活动已结束");
        ApiStub.pause();
        mList.getChildAt(0).performClick();
        ApiStub.await(() -> "活动已结束".equals(ShadowToast.getTextOfLatestToast()));
        // The first intent was already consumed, so null here means the second tap started
        // nothing.
        assertNull(shadowOf(mActivity).getNextStartedActivity());
    }
}
