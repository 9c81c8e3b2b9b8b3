/*
 * Draws a seven-point line chart with date labels and horizontal grid lines. init binds the chart
 * view and the seven labels, and setData must come after it. setData fills the values and labels,
 * adds grid lines in steps of 200 and then passes the values and the top of the scale to the
 * chart.
 */
package com.pelbelia.main.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelbelia.common.custom.BrokenLineView;
import com.pelbelia.common.views.AbsCommonViewHolder;
import com.pelbelia.main.R;
import com.pelbelia.main.bean.AuthorDataChartBean;

import java.util.List;

public class AuthorDataChartVh extends AbsCommonViewHolder {

    private BrokenLineView mBrokenLineView;
    /**
     * The seven date labels, date_0 to date_6, one under each chart point.
     */
    private TextView[] mDates;

    public AuthorDataChartVh(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_author_data_chart;
    }

    @Override
    public void init() {
        mBrokenLineView = (BrokenLineView) findViewById(R.id.broken_line_view);
        mDates = new TextView[7];
        mDates[0] = (TextView) findViewById(R.id.date_0);
        mDates[1] = (TextView) findViewById(R.id.date_1);
        mDates[2] = (TextView) findViewById(R.id.date_2);
        mDates[3] = (TextView) findViewById(R.id.date_3);
        mDates[4] = (TextView) findViewById(R.id.date_4);
        mDates[5] = (TextView) findViewById(R.id.date_5);
        mDates[6] = (TextView) findViewById(R.id.date_6);
    }


    /**
     * list must hold at most seven entries, since each index is written into arrays of length
     * seven; missing points stay 0.
     */
    public void setData(List<AuthorDataChartBean> list) {
        final int[] values = new int[7];
        int maxValue = -1;
        for (int i = 0; i < list.size(); i++) {
            AuthorDataChartBean bean = list.get(i);
            if (maxValue < bean.getValue()) {
                maxValue = bean.getValue();
            }
            // Only the even indexes 0, 2, 4 and 6 get a date label, which keeps the axis less
            // crowded.
            if (i % 2 == 0) {
                mDates[i].setText(bean.getDate());
            }
            values[i] = bean.getValue();
        }
        // Rounds the maximum up to whole steps of 200, with at least 3 steps. For example, a
        // maximum of 450 gives 3 steps and 900 gives 5 steps. An empty list leaves the maximum at
        // -1, which gives 0 steps and then 3.
        int lineNum = maxValue / 200;
        if (maxValue % 200 > 0) {
            lineNum++;
        }
        if (lineNum < 3) {
            lineNum = 3;
        }
        final int finalLineNum = lineNum;
        ViewGroup lineContainer = (ViewGroup) findViewById(R.id.line_container);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Adds lineNum + 1 rows from the top value down to 0, so 3 steps give the labels 600, 400,
        // 200 and 0; only the top row uses the other layout.
        for (int i = lineNum; i >= 0; i--) {
            View line = inflater.inflate(i == lineNum ? R.layout.view_author_data_chart_line_1 : R.layout.view_author_data_chart_line, lineContainer, false);
            TextView num = line.findViewById(R.id.num);
            num.setText(String.valueOf(i * 200));
            lineContainer.addView(line);
        }
        // Posted to the chart view's queue so that it runs after the current pass; the top of the
        // scale, lineNum × 200, matches the highest grid label.
        mBrokenLineView.post(new Runnable() {
            @Override
            public void run() {
                mBrokenLineView.setValues(values, finalLineNum * 200);
            }
        });
    }
}
