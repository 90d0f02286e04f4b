/*
 * A titleless dialog showing one message with an OK button that dismisses it; setMessage fills the
 * text view that is looked up when the dialog is built.
 */
package com.lantarel.mediterranean.util;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.lantarel.mediterranean.R;

public class CustomizeDialog extends Dialog {

	private TextView mMessage;

	public CustomizeDialog(Context context) {
		super(context);
		// requestWindowFeature must come before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.customize_dialog);
		mMessage = (TextView) findViewById(R.id.customizeDialog_message);
		findViewById(R.id.customizeDialog_ok).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	public void setMessage(CharSequence message) {
		mMessage.setText(message);
	}
}
