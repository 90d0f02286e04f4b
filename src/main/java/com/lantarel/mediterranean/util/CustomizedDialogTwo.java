/*
 * A titleless dialog with delete and edit buttons; it attaches no click handlers itself, leaving
 * that to callers.
 */
package com.lantarel.mediterranean.util;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.Button;

import com.lantarel.mediterranean.R;

public class CustomizedDialogTwo extends Dialog {

	/**
	 * Static, so each new dialog overwrites both fields and they refer to the buttons of the most
	 * recently built dialog.
	 */
	public static Button delete_btn;
	public static Button edit_btn;

	public CustomizedDialogTwo(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.custom_dialog_two);
		delete_btn = (Button) findViewById(R.id.customDialog_button_delete);
		edit_btn = (Button) findViewById(R.id.customDialog_button_edit);
	}
}
