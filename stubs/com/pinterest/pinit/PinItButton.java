// Stand-in for the Pinterest PinIt SDK's PinItButton: holds the pin (image, description) and reports a click to its listener.
package com.pinterest.pinit;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

public class PinItButton extends Button implements View.OnClickListener {

	private static String partnerId;
	private static boolean debugMode;
	private String description;
	private Uri imageUri;
	private PinItListener listener;

	public PinItButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnClickListener(this);
	}

	public static void setPartnerId(String id) {
		partnerId = id;
	}

	public static void setDebugMode(boolean debug) {
		debugMode = debug;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setImageUri(Uri uri) {
		imageUri = uri;
	}

	public void setListener(PinItListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		if (listener != null) {
			listener.onStart();
			// Nothing is pinned: onComplete gets true once partner id, image and description are
			// set; the SDK hands the pin to Pinterest.
			listener.onComplete(partnerId != null && imageUri != null && description != null);
		}
	}
}
