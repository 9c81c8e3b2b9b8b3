/*
 * Shows two kinds of platform AlertDialog: an untitled two-button confirm dialog that reports
 * confirmation through SimpleCallback, and a titled notice closed by one OK button.
 */
package com.pelbelia.common.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

public class DialogUitl {

    /**
     * A message with a cancel button and a confirm button that calls back.
     */
    public static void showSimpleNoTitDialog(Context context, final String content, String confirmText, final SimpleCallback callback) {
        // Cancel has no listener, so it only closes the dialog; the callback fires on confirm
        // alone and gets the shown message back.
        new AlertDialog.Builder(context)
                .setMessage(content)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(confirmText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callback != null) {
                            // The cast holds because the platform passes the AlertDialog, which is
                            // a Dialog, as the interface.
                            callback.onConfirmClick((Dialog) dialog, content);
                        }
                    }
                })
                .show();
    }

    /**
     * A title and a message with one button that closes it.
     */
    public static void showSimpleTipDialog(Context context, String title, String content) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(content)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    public interface SimpleCallback {
        void onConfirmClick(Dialog dialog, String content);
    }
}
