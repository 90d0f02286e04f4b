/*
 * Alert dialog whose show() replaces its content with the progress layout; the caller chooses
 * whether it can be cancelled.
 */
package com.lantarel.mediterranean.util;

import android.app.AlertDialog;
import android.content.Context;

import com.lantarel.mediterranean.R;

public class MyProgressDialog extends AlertDialog {


    public MyProgressDialog(Context context, boolean cancelable) {
        super(context, cancelable, null);
        }

      @Override
        public void show() {

        super.show();
                    // This runs after super.show() so that the progress layout replaces the
                    // content the alert set up when it was shown.
                    setContentView(R.layout.progress);

        }

}
