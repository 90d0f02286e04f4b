/*
 * Screen of share options. Cancel closes it with a slide animation. Email opens a chooser for an
 * image-typed multi-send intent filled with fixed subject, body and recipient strings. The
 * Facebook button starts authorization, and on success uploadPhotoToFacebook posts the bitmap held
 * in GlutenFreeRecipes.bitmap_sh to the user's photos. The Facebook object is created in onCreate,
 * which must run before onResume or any button handler, since all of them use it.
 */
package com.lantarel.mediterranean;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;

public class Slider_Dropdown_Menu extends Activity {

	Button email, cancel,facebook_btn;
	LinearLayout linearLayout;

	Facebook facebook;
	/**
	 * Static and replaced on every onCreate, so it always wraps the most recently created Facebook
	 * object.
	 */
	public static AsyncFacebookRunner mAsyncRunner;
	public static String APP_ID = "YOUR_FACEBOOK_APP_ID";
	static Bitmap myBitmap;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.slider);

		email = (Button) findViewById(R.id.email);
		
		
		facebook = new Facebook(APP_ID);

		mAsyncRunner = new AsyncFacebookRunner(facebook);

		cancel = (Button) findViewById(R.id.cancel_btn);
		facebook_btn = (Button) findViewById(R.id.facebook_button);

		facebook_btn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				LoginTofacebook();

			}

		});

		email.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				String address = "your emailaddress" ;
				// The recipient is a fixed non-empty string, so the else branch is the one taken.
				if (address.length() == 0) 
				{ 
					AlertDialog.Builder ab = new AlertDialog.Builder(null); 
					ab.setMessage("Email Address must not be empty!"); 
					ab.setPositiveButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) { } });
					ab.show();
				}
				else 
				{ 
					
					
					Intent emailSession = new Intent(
							android.content.Intent.ACTION_SEND_MULTIPLE);
					ArrayList<Uri> files = new ArrayList<Uri>();
					String SubjectLine = "your subject";
					String EmailBody = "body text";
					emailSession.putExtra(android.content.Intent.EXTRA_SUBJECT, SubjectLine);
                    emailSession.setType("image/*");
                    emailSession.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{address});
                    emailSession.putExtra(Intent.EXTRA_TEXT, EmailBody);
					startActivity(Intent.createChooser(emailSession, "Send Email"));

				}

			}
		});

		cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Slider_Dropdown_Menu.this.finish();
				// Applies the slide-out animation pair in place of the default closing transition.
				overridePendingTransition(R.anim.slid_outr, R.anim.slid_inr);

			}
		});

	}

	@Override
	public void onResume() {
		super.onResume();
		// Writes back the session's current token and expiry only when they are set.
		if (facebook.getAccessToken() != null)
			facebook.setAccessToken(facebook.getAccessToken());

		if (facebook.getAccessExpires() != 0)
			facebook.setAccessExpires(facebook.getAccessExpires());
	}

	protected void LoginTofacebook() {
		// Requests the email and publish_stream permissions. Only onComplete acts; cancel and
		// errors are ignored.
		facebook.authorize(this, new String[] { "email", "publish_stream" },
				-1, new Facebook.DialogListener() {
					public void onCancel() {
						
					}

					public void onComplete(Bundle values) {
						
						
						Log.v("access token", "access token received");
						// The upload runs straight after authorization, within the same callback.
						facebook.setAccessToken(facebook.getAccessToken());
						facebook.setAccessExpires(facebook.getAccessExpires());
						uploadPhotoToFacebook();
					}

					public void onError(DialogError error) {
						
					}

					public void onFacebookError(FacebookError fberror) {
						
					}
				});
	}

	protected void ShareWall() {
		// Opens the Facebook feed dialog; every outcome callback is empty.
		facebook.dialog(this, "feed", new Facebook.DialogListener() {

			public void onError(DialogError e) {
				
				
			}

			public void onComplete(Bundle values) {
				
			}

			public void onFacebookError(FacebookError e) {
				

			}

			public void onCancel() {
				

			}
		});

	}

	public void uploadPhotoToFacebook() {

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// Encodes at JPEG quality 100, the highest setting. This needs GlutenFreeRecipes.bitmap_sh
		// to have been set before login completes, or the call throws.
		GlutenFreeRecipes.bitmap_sh.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		byte[] data = baos.toByteArray();
		
		Bundle params = new Bundle();
		params.putString("name", "Olivegrove Application Recipes");
		params.putString("description", "This is Olivegrove Application Recipes");
		params.putString("caption", "caption");
		params.putByteArray("picture", data);
		// Posts the photo bytes and text fields to the "me/photos" Graph path on a background
		// thread. The listener ignores every result, so success and failure look the same to the
		// user.
		mAsyncRunner.request("me/photos", params, "POST",
				new AsyncFacebookRunner.RequestListener() {
					@Override
					public void onMalformedURLException(MalformedURLException e,
							Object state) {
						
					}

					@Override
					public void onIOException(IOException e, Object state) {
						
					}

					@Override
					public void onFileNotFoundException(
							FileNotFoundException e, Object state) {
						
					}

					@Override
					public void onFacebookError(FacebookError e, Object state) {
						
					}

					@Override
					public void onComplete(String response, Object state) {
						
					}
				}, null);
	}
}
