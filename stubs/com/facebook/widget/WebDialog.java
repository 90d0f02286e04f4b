// Stand-in for the Facebook SDK 3.x WebDialog: shows the post the app composed and reports posted or cancelled.
package com.facebook.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.Session;

public class WebDialog extends Dialog {

	public interface OnCompleteListener {
		void onComplete(Bundle values, FacebookException error);
	}

	private static int lastId;
	private OnCompleteListener listener;

	public WebDialog(Context context, final String resultKey, Bundle params, OnCompleteListener onCompleteListener) {
		super(context);
		listener = onCompleteListener;
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		TextView post = new TextView(context);
		post.setId(android.R.id.message);
		// Shows name, message and link as plain text and loads no web page, unlike the SDK's
		// dialog.
		post.setText(params.getString("name", "") + "\n" + params.getString("message", "") + "\n"
				+ params.getString("link", ""));
		layout.addView(post);
		Button share = new Button(context);
		share.setId(android.R.id.button1);
		share.setText("Share");
		share.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Bundle values = new Bundle();
				// The id comes from a local counter, not from Facebook.
				values.putString(resultKey, String.valueOf(++lastId));
				complete(values, null);
			}
		});
		layout.addView(share);
		Button cancel = new Button(context);
		cancel.setId(android.R.id.button2);
		cancel.setText("Cancel");
		cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				complete(new Bundle(), null);
			}
		});
		layout.addView(cancel);
		setContentView(layout);
		setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
				complete(null, new FacebookOperationCanceledException("Dialog closed"));
			}
		});
	}

	private void complete(Bundle values, FacebookException error) {
		OnCompleteListener done = listener;
		listener = null;
		dismiss();
		if (done != null) {
			done.onComplete(values, error);
		}
	}

	public static class Builder {
		private final Context context;
		private final String resultKey;
		private final Bundle params;
		private OnCompleteListener listener;

		Builder(Context context, String resultKey, Bundle params) {
			this.context = context;
			this.resultKey = resultKey;
			this.params = params;
		}

		public Builder setOnCompleteListener(OnCompleteListener listener) {
			this.listener = listener;
			return this;
		}

		public WebDialog build() {
			return new WebDialog(context, resultKey, params, listener);
		}
	}

	public static class FeedDialogBuilder extends Builder {
		/**
		 * Ignores the session, which the SDK's builder uses for its access token.
		 */
		public FeedDialogBuilder(Context context, Session session, Bundle params) {
			super(context, "post_id", params);
		}
	}

	public static class RequestsDialogBuilder extends Builder {
		public RequestsDialogBuilder(Context context, Session session, Bundle params) {
			super(context, "request", params);
		}
	}
}
