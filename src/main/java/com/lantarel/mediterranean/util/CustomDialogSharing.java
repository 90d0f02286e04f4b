/*
 * Builds a title-less dialog from the custom_dialog_sharing layout with a transparent window
 * background. It publishes its four buttons through static fields so callers can attach click
 * handlers after construction.
 */
package com.lantarel.mediterranean.util;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.lantarel.mediterranean.R;

public class CustomDialogSharing extends Dialog {

	TextView mTitle = null;
	TextView mMessage = null;
	/**
	 * These static fields are overwritten by every new instance, so they always refer to the
	 * buttons of the most recently built dialog.
	 */
	public static Button FB_btn;
	public static Button mail_btn;
	public static Button fevo_btn;
	public static Button prnt_btn;
	View decorView = null;
	Context mContext;

	// custom constructor

	public CustomDialogSharing(Context context) {
		super(context);
		mContext = context;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.custom_dialog_sharing);
		// Making the decor view transparent leaves only the layout's own background visible around
		// the content.
		decorView = getWindow().getDecorView();
		decorView
				.setBackgroundResource(android.R.color.transparent);

		FB_btn = (Button) findViewById(R.id.customDialog_button_fb);

		mail_btn = (Button) findViewById(R.id.customDialog_button_mail);
		fevo_btn = (Button) findViewById(R.id.customDialog_button_favo);
		prnt_btn = (Button) findViewById(R.id.customDialog_button_print);
	}

	@Override
	public void setTitle(CharSequence title) {
		super.setTitle(title);
	}

	@Override
	public void setTitle(int titleId) {
		super.setTitle(titleId);
	}

	public void setMessage(CharSequence message) {
	}

	public void setMessage(int messageId) {
	}

}
