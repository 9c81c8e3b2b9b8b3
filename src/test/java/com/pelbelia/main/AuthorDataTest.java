/*
 * Checks that the author data screen fills its figure fields from one getAuthorData reply, sizes
 * the grid of both charts from their largest value, and opens the author-center web page from its
 * ask button. The stubbed reply is registered before the activity is built. Every read of the
 * views waits until the first figure appears, so all later assertions see the applied reply.
 */
package com.pelbelia.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelbelia.ApiStub;
import com.pelbelia.common.HtmlConfig;
import com.pelbelia.common.activity.WebViewActivity;
import com.pelbelia.main.activity.AuthorDataActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AuthorDataTest {

    /**
     * Builds a single-quoted JSON array with one point per value, dated '12-10', '12-11' and so on
     * by index; for example series(5, 9) gives
     * [{'date':'12-10','value':5},{'date':'12-11','value':9}].
     */
    private static String series(int... values) {
        StringBuilder sb = new StringBuilder("[");
        for (int i = 0; i < values.length; i++) {
            sb.append(i > 0 ? "," : "").append("{'date':'12-1").append(i).append("','value':").append(values[i]).append("}");
        }
        return sb.append("]").toString();
    }

    /**
     * Reads the text of the TextView with the given id found under root; the cast fails if that id
     * names another kind of view.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheFiguresAndBothCharts() {
        // Clears replies left by other tests so only the one registered below answers.
        ApiStub.reset();
        // The reply has code 0, an empty message and the data object; views_arr peaks at 700 and
        // fans_arr at 7, which drive the two chart checks below.
        ApiStub.answer("getAuthorData", 0, "", "{'video_sum':'18','views':'52340','likes':'4321','completion_rate':'36.8%','fans_sum':'980',"
                + "'fans_increase':'12','cancel_attent_num':'3','man_woman_percent':'4:6','views_arr':" + series(100, 700, 300, 0, 50, 401, 20)
                + ",'fans_arr':" + series(1, 2, 3, 4, 5, 6, 7) + "}");
        AuthorDataActivity activity = Robolectric.buildActivity(AuthorDataActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        // The reply arrives asynchronously, so this waits for the work count before the other
        // fields are read; they are assumed to be filled in the same pass.
        ApiStub.await(() -> "18".equals(text(root, R.id.work_num)));
        assertEquals("52340", text(root, R.id.play_num));
        assertEquals("4321", text(root, R.id.like_num));
        assertEquals("36.8%", text(root, R.id.play_finish_num));
        assertEquals("980", text(root, R.id.total_fans_num));
        assertEquals("12", text(root, R.id.fans_increase_num));
        assertEquals("3", text(root, R.id.fans_decrease_num));
        assertEquals("4:6", text(root, R.id.sex_rate));

        // One grid label per 200 started, top label first: a maximum of 700 gives 800 down to 0.
        ViewGroup workLines = activity.findViewById(R.id.work_chart_container).findViewById(R.id.line_container);
        assertEquals(5, workLines.getChildCount());
        assertEquals("800", text(workLines.getChildAt(0), R.id.num));
        assertEquals("0", text(workLines.getChildAt(4), R.id.num));
        // At least three grid lines, even for small values.
        ViewGroup fansLines = activity.findViewById(R.id.fans_chart_container).findViewById(R.id.line_container);
        // Four labels with 600 on top means three steps of 200 above zero for a maximum of only 7.
        assertEquals(4, fansLines.getChildCount());
        assertEquals("600", text(fansLines.getChildAt(0), R.id.num));
        // date_2 shows the third point's date: index 2 of series gives '12-12'.
        assertEquals("12-12", text(activity.findViewById(R.id.fans_chart_container), R.id.date_2));

        // The ask button must start WebViewActivity with the author-center address in its "url"
        // extra.
        activity.findViewById(R.id.btn_ask).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(HtmlConfig.AUTHOR_CENTER, intent.getStringExtra("url"));
    }
}
