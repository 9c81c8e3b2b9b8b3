/*
 * Checks the official and the collected activity lists against ApiStub, with the stub reset before
 * each test. Each test waits on the adapter count or on the empty layout, because the lists fill
 * only on later main-looper turns after the HTTP reply.
 */
package com.pelbelia.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.pelbelia.ApiStub;
import com.pelbelia.common.custom.CommonRefreshView;
import com.pelbelia.main.activity.AuthorCollectActiveActivity;
import com.pelbelia.main.activity.AuthorOfficialActiveActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ActiveListsTest {

    /**
     * The JSON uses ' for ", which ApiStub.answer turns back into double quotes.
     */
    private static final String ACTIVE_1 = "{'id':'1','title':'夏日挑战','thumb':'','subject':'#夏日','class_name':'生活','use_nums':'3'}";
    private static final String ACTIVE_2 = "{'id':'2','title':'城市故事','thumb':'','subject':'#城市','class_name':'旅行','use_nums':'5'}";

    @Before
    public void setUp() {
        ApiStub.reset();
    }

    @Test
    public void officialListShowsTheActivitiesAndOpensTheCollectedOnes() {
        ApiStub.answer("getAuthorOfficialActiveList", 0, "", ACTIVE_1, ACTIVE_2);
        AuthorOfficialActiveActivity activity = Robolectric.buildActivity(AuthorOfficialActiveActivity.class).setup().get();
        CommonRefreshView refreshView = activity.findViewById(R.id.refreshView);
        // Two items must show and the empty layout must be hidden once data arrives.
        ApiStub.await(() -> refreshView.getRecyclerView().getAdapter().getItemCount() == 2);
        assertEquals(View.GONE, refreshView.getEmptyLayout().getVisibility());
        activity.findViewById(R.id.btn_collect).performClick();
        assertEquals(AuthorCollectActiveActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void collectedListReloadsOnResumeAndItsEmptyViewLeadsToAll() {
        // The controller is kept so the test can pause and resume the activity later. With no
        // answer set, the stub returns code 0 with empty info, so the empty layout shows.
        ActivityController<AuthorCollectActiveActivity> controller = Robolectric.buildActivity(AuthorCollectActiveActivity.class).setup();
        AuthorCollectActiveActivity activity = controller.get();
        CommonRefreshView refreshView = activity.findViewById(R.id.refreshView);
        ApiStub.await(() -> refreshView.getEmptyLayout().getVisibility() == View.VISIBLE);
        refreshView.getEmptyLayout().findViewById(R.id.btn_to_all).performClick();
        assertEquals(AuthorOfficialActiveActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The answer is set after the first load, so only the reload that follows the resume sees
        // the one item.
        ApiStub.answer("getActiveCollect", 0, "", ACTIVE_2);
        controller.pause().resume();
        ApiStub.await(() -> refreshView.getRecyclerView().getAdapter().getItemCount() == 1);
        assertEquals(View.GONE, refreshView.getEmptyLayout().getVisibility());
        // Two identical page-1 requests, one from setup and one from the resume, show that
        // resuming reloads from the first page.
        assertEquals(2, ApiStub.REQUESTS.stream().filter("getActiveCollect?p=1"::equals).count());
    }
}
