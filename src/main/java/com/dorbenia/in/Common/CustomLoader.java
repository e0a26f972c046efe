/*
 * A Dialog subclass for a loading indicator; only the style constructor fills it with the
 * custom_dialog layout.
 */
package com.dorbenia.in.Common;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.dorbenia.in.R;

public class CustomLoader extends Dialog {

    /**
     * The content view is not set here or in the next constructor, so the dialog opens empty
     * unless the caller sets one.
     */
    public CustomLoader(Context context) {
        super(context);
    }


    public CustomLoader(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public CustomLoader(Context context, int defaultStyleAttr) {
        super(context, defaultStyleAttr);
        this.setContentView(R.layout.custom_dialog);
    }
}
