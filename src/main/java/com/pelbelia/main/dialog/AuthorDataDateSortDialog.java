/*
 * Bottom-sheet dialog offering four date ranges keyed "7", "30", "60" and "90". setType picks
 * which radio button starts checked. Picking a button sends its key and label to the
 * ActionListener through onChoose and closes the dialog. However the dialog closes, onDestroy
 * calls onDismiss and then drops the listener.
 */
package com.pelbelia.main.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;

import com.pelbelia.common.dialog.AbsDialogFragment;
import com.pelbelia.common.utils.WordUtil;
import com.pelbelia.main.R;
import com.pelbelia.main.bean.AuthorDataSortItemBean;

import java.util.ArrayList;
import java.util.List;

public class AuthorDataDateSortDialog extends AbsDialogFragment implements View.OnClickListener {

    private ActionListener mActionListener;
    /**
     * Key of the range to pre-check; it is compared with item ids in onActivityCreated, so it must
     * be set before that runs.
     */
    private String mType;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_author_data_date;
    }

    @Override
    protected int getDialogStyle() {
        return R.style.dialog;
    }


    @Override
    protected void setWindowAttributes(Window window) {
        // Makes the window full width, as tall as its content and anchored to the bottom edge,
        // sliding in with bottomToTopAnim.
        window.setWindowAnimations(R.style.bottomToTopAnim);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        findViewById(R.id.btn_close).setOnClickListener(this);
        // Item i is shown on btn_i, so list order must match the layout's button order.
        List<AuthorDataSortItemBean> list = new ArrayList<>();
        list.add(new AuthorDataSortItemBean("7", WordUtil.getString(R.string.近7天)));
        list.add(new AuthorDataSortItemBean("30", WordUtil.getString(R.string.近30天)));
        list.add(new AuthorDataSortItemBean("60", WordUtil.getString(R.string.近60天)));
        list.add(new AuthorDataSortItemBean("90", WordUtil.getString(R.string.近90天)));
        int count = list.size();
        // The array is sized from the list but filled by hand; adding an item needs a matching
        // btn_ id and assignment here, or the loop below reaches a null button.
        RadioButton[] btnArr = new RadioButton[count];
        btnArr[0] = (RadioButton) findViewById(R.id.btn_0);
        btnArr[1] = (RadioButton) findViewById(R.id.btn_1);
        btnArr[2] = (RadioButton) findViewById(R.id.btn_2);
        btnArr[3] = (RadioButton) findViewById(R.id.btn_3);

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = -1;
                // Identity search: the clicked view's index in btnArr is also the index of its
                // item in list.
                for (int i = 0, len = btnArr.length; i < len; i++) {
                    if (v == btnArr[i]) {
                        index = i;
                        break;
                    }
                }
                if (index != -1) {
                    if (mActionListener != null) {
                        AuthorDataSortItemBean bean = list.get(index);
                        mActionListener.onChoose(bean.getId(), bean.getName());
                    }
                }
                // Closes the dialog after any click on these buttons, even when no listener is
                // set.
                dismiss();
            }
        };
        for (int i = 0; i < count; i++) {
            RadioButton radioButton = btnArr[i];
            radioButton.setText(list.get(i).getName());
            radioButton.setOnClickListener(onClickListener);
            // Only an exact, non-empty match checks a button; for example, a type of "30" checks
            // btn_1, while an unknown key leaves all four unchecked.
            if (!TextUtils.isEmpty(mType) && mType.equals(list.get(i).getId())) {
                radioButton.setChecked(true);
            }
        }

    }

    @Override
    public void onClick(View v) {
        // Only the close button is routed here; the radio buttons use their own listener.
        if (v.getId() == R.id.btn_close) {
            dismiss();
        }
    }


    @Override
    protected boolean canCancel() {
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs whether the dialog closed after a choice, the close button or a cancel; clearing
        // the field afterwards stops the listener from being held or called again.
        if (mActionListener != null) {
            mActionListener.onDismiss();
        }
        mActionListener = null;
    }

    public void setType(String type) {
        mType = type;
    }

    public void setActionListener(ActionListener actionListener) {
        mActionListener = actionListener;
    }

    public interface ActionListener {
        void onChoose(String key, String val);

        void onDismiss();
    }
}
