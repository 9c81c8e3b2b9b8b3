/*
 * Decides whether a text needs more than three lines at screen width minus 32dp and, if so, builds
 * a collapsed copy ending partway through the third line with a clickable expand label and a
 * down-arrow icon. The text is measured with a StaticLayout using the TextView's paint, and the
 * result comes back as an ExpandTextResult.
 */
package com.pelbelia.common.utils;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristics;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.pelbelia.common.CommonAppContext;
import com.pelbelia.common.R;
import com.pelbelia.common.bean.ExpandTextResult;
import com.pelbelia.common.custom.VerticalImageSpan;

public class ExpandTextUtil {

    private final TextView mTextView;
    private final int mWantWidth;
    private final int mCollapseMaxLines;
    private final String mExpandText;
    private final float mSpaceWidth;
    private final ClickableSpan mExpandSpan;


    public ExpandTextUtil(TextView textView, ActionListener actionListener) {
        mTextView = textView;
        // Taken from the screen, not the TextView's measured width, so it is known before layout.
        mWantWidth = ScreenDimenUtil.getInstance().getScreenWidth() - DpUtil.dp2px(32);//文本排版可用宽度
        mCollapseMaxLines = 3;//折叠状态 最大行数
        // The last of the two trailing spaces is later covered by the arrow image.
        mExpandText = WordUtil.getString(R.string.展开更多) + "  ";
        // Width reserved at the end of the third line for the label, measured with the same paint
        // as the text.
        mSpaceWidth = StaticLayout.getDesiredWidth(mExpandText, textView.getPaint());
        mExpandSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(0xff333333);
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(@NonNull View widget) {
                if (actionListener != null) {
                    actionListener.onExpandClick(widget);
                }
            }
        };
    }

    public ExpandTextResult processText(String text) {
        // Null view or empty text yields a non-expandable result with empty strings.
        if (mTextView == null || TextUtils.isEmpty(text)) {
            return new ExpandTextResult(false, "", "");
        }
        SpannableString spannableText = new SpannableString(text);
        StaticLayout.Builder builder = StaticLayout.Builder
                .obtain(
                        text,
                        0,
                        text.length(),
                        mTextView.getPaint(),
                        mWantWidth
                )
                .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                .setTextDirection(TextDirectionHeuristics.LTR)
                .setLineSpacing(0.0f, 1.0f)
                .setIncludePad(true)
                .setBreakStrategy(Layout.BREAK_STRATEGY_SIMPLE)
                .setHyphenationFrequency(Layout.HYPHENATION_FREQUENCY_NONE)
                .setMaxLines(Integer.MAX_VALUE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            builder.setJustificationMode(Layout.JUSTIFICATION_MODE_NONE);
            builder.setUseLineSpacingFromFallbacks(true);
        }
        StaticLayout layout = builder.build();
        int lineCount = layout.getLineCount();
        boolean canExpand = lineCount > mCollapseMaxLines;
        SpannableString collapseStr = null;

        if (canExpand) {
            // 在最后一行为"展开更多"腾出空间
            int startOffset = layout.getOffsetForHorizontal(mCollapseMaxLines - 1, mWantWidth - mSpaceWidth);
            // getOffsetForHorizontal picks the third-line character nearest the label's start x;
            // the loop steps back until its left edge fits. E.g. width 1000 and label width 150
            // give a limit of 850, so an edge at 860 steps back to one at 840.
            float offsetHorizontal = layout.getPrimaryHorizontal(startOffset);
            while (offsetHorizontal > (mWantWidth - mSpaceWidth)) {
                if (startOffset > 0) {
                    startOffset -= 1;
                }
                offsetHorizontal = layout.getPrimaryHorizontal(startOffset);
            }
            // Keeps the first two lines and the part of the third that fits, then appends the
            // label.
            collapseStr = new SpannableString(text.substring(0, startOffset) + mExpandText);
            int startIndex = collapseStr.toString().indexOf(mExpandText);
            if (startIndex >= 0) {
                collapseStr.setSpan(mExpandSpan,
                        startIndex,
                        collapseStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            Drawable drawable = ContextCompat.getDrawable(CommonAppContext.getInstance(), R.mipmap.icon_arrow_down);
            if (drawable != null) {
                drawable.setBounds(0, 0, DpUtil.dp2px(12), DpUtil.dp2px(12));
                int length = collapseStr.length();
                // The 12dp arrow replaces the final trailing space; if the drawable is missing the
                // label stays without it.
                collapseStr.setSpan(new VerticalImageSpan(drawable), length - 1, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        // collapseStr is null when the text fits in three lines; the full text goes back as a
        // span-free SpannableString.
        return new ExpandTextResult(canExpand,
                collapseStr,
                spannableText);
    }

    public interface ActionListener {
        void onExpandClick(View view);
    }
}
