/*
 * Shows a swipeable detail screen over the recipe list held by the application object, with one
 * page per recipe, starting at the index passed in the launching intent. The inner pager adapter
 * builds each page from the recipe's fields: checkable ingredient rows that feed a shopping list
 * saved through RecipeDataSource, numbered preparation steps, an instructions popup, notes and a
 * countdown timer. The timer popup's state (count_number, leftTimeInmilliseconds, start_flag,
 * countDownTimer) is shared by all pages and is reset whenever a page scrolls or is built. The
 * running time is mirrored into the visible page's timetext, which is found by the page's position
 * tag. A sharing dialog and a context menu send the current recipe to Facebook, email, print,
 * Twitter, Google+ or Pinterest, or mark it as a favourite. The Facebook and Google API objects
 * are created in onCreate and driven by the lifecycle callbacks.
 */
package com.lantarel.mediterranean;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.Html;
import android.util.Base64;
import android.util.Log;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.lantarel.mediterranean.database.RecipeDataSource;
import com.lantarel.mediterranean.entities.Recipe;
import com.lantarel.mediterranean.util.AddCheckList;
import com.lantarel.mediterranean.util.CommonActivity;
import com.lantarel.mediterranean.util.CommonPopUp;
import com.lantarel.mediterranean.util.CommonUtils;
import com.lantarel.viewpager.tranforms.CubeOutTransformer;
import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.facebook.model.GraphUser;
import com.facebook.widget.FacebookDialog;
import com.facebook.widget.WebDialog;
import com.facebook.widget.WebDialog.OnCompleteListener;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks;
import com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener;
import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.PlusShare;
import com.pinterest.pinit.PinItButton;
import com.pinterest.pinit.PinItListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.MalformedURLException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * Serves as the click listener for the share, pick, timer and notes buttons and as the Google API
 * client's callback target. Many fields describe whichever page was built last, so handlers that
 * need the visible page reread recipes by currentPosition or by the pager's current item.
 */
public class GlutenFreeRecipes extends CommonActivity implements
		OnClickListener, ConnectionCallbacks, OnConnectionFailedListener {
	/**
	 * Path of the image file used for sharing; postingImage and showSharingDialog both set it to
	 * default.png at the root of external storage.
	 */
	String filename;
	Intent intent;
	private static final List<String> PERMISSIONS = Arrays.asList("publish_actions");
	private List<Recipe> recipes;
	private LinearLayout lnrPrep;
	public ViewPager myViewPager;
	/**
	 * Index into recipes used by the share, pick and notes actions. It starts from the intent
	 * extra and follows page selection only after a scroll has been seen.
	 */
	private int currentPosition;
	/**
	 * Ingredient strings of the most recently built page, split on '**'; the Add to List case in
	 * onClick walks this array.
	 */
	private String[] ingredients;
	private ImageView pick_up_button;
	private Button addToList;
	public static String PINTEREST_CLIENT_ID = "YOUR_PINTEREST_CLIENT_ID";
	public static Bitmap bitmap_sh;
	private LinearLayout lnrIngredient;
	private ImageView share_button;
	private UiLifecycleHelper uiHelper;
	private Button Instrunction_img;
	private static boolean plus_flag = false;
	private static boolean minus_flag = false;
	private CountDownTimer countDownTimer;
	private CommonUtils utils;
	/**
	 * Timer length in milliseconds for the next start. 600000 ms is 10 minutes, the value restored
	 * after close, finish, scroll or page build.
	 */
	private long count_number = 600000;
	/**
	 * True while the timer is stopped and the start button reads 'start'; false while it counts
	 * down.
	 */
	private boolean start_flag = true;
	private PopupWindow timerPopUp;
	private ImageView close, minimize;
	private TextView timer_text;
	private Button start, plus, minus;
	private Button timer;
	private Recipe recipe;
	private CommonPopUp common_pop;
	private TextView timetext;
	private String[] prep;
	/**
	 * Set both when a page is selected and when a page is built, so it holds whichever happened
	 * last.
	 */
	private int currnetItemPosition;
	private AddCheckList add_check_list;
	private LinearLayout recipeLayout;
	/**
	 * Becomes true on the first onPageScrolled and is not reset anywhere here. Until then
	 * onPageSelected leaves currentPosition at the intent value.
	 */
	private boolean page_scroll_status;
	int pageselect_pos;
	/**
	 * Remaining milliseconds from the last tick. A value of 0 means nothing has ticked since the
	 * last reset, so start falls back to count_number.
	 */
	public long leftTimeInmilliseconds = 0;
	private String recipe_name = "";
	private static final String TAG = "Facebook";
	private FacebookConnector facebookConnector;
	private static final String FACEBOOK_PERMISSION = "publish_stream";
	private static final String FACEBOOK_APPID = "YOUR_FACEBOOK_APP_ID";
	Boolean isFBClicked = false;
	/**
	 * Bundle key that carries pendingPublishReauthorization across activity recreation.
	 */
	private static final String PENDING_PUBLISH_KEY = "pendingPublishReauthorization";
	private boolean pendingPublishReauthorization = false;
	/**
	 * Created on the thread that constructs the activity, which is the main thread, so runnables
	 * posted from the background posting thread run where a Toast can be shown.
	 */
	private final Handler mFacebookHandler = new Handler();

	final Runnable mUpdateFacebookNotification = new Runnable() {
		public void run() {
			Toast.makeText(getBaseContext(), "Message sent to wall !",
					Toast.LENGTH_LONG).show();

		}
	};
	GoogleApiClient mGoogleApiClient;
	private boolean mIntentInProgress;

	/**
	 * Request code checked in onActivityResult to reconnect the Google client. shareGooglePlus
	 * also launches with 0, so returning from a Google+ share takes the same path.
	 */
	private static final int RC_SIGN_IN = 0;

	/**
	 * Order matters here. The adapter and the current item are set before the page listener
	 * exists, so the initial jump does not pass through onPageSelected. The Facebook connector and
	 * the Google client are built here because onResume and onStart use them.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recipe_detail);
		// Long-pressing the share button opens the menu from onCreateContextMenu; a plain click
		// goes to onClick and opens the sharing dialog.
		registerForContextMenu(findViewById(R.id.share_button));

		// The launching intent must carry extras; if the 'recipe' key is absent, getInt yields 0
		// and the first recipe is shown.
		currentPosition = getIntent().getExtras().getInt("recipe");
		// The adapter's getCount reads the same application-level list, so page positions and
		// indexes into recipes match.
		recipes = ((GlobalApplication) getApplication()).getRecipes();

		String header = getIntent().getExtras().getString("header");
		((TextView) findViewById(R.id.recipeheader))
				.setText(header);

		myViewPager = (ViewPager) findViewById(R.id.myViewPager);
		myViewPager.setAdapter(new MyPagerAdapter());
		myViewPager.setPageTransformer(true, new CubeOutTransformer());

		// Runs after setAdapter so the pager has a count to clamp the position against.
		myViewPager.setCurrentItem(currentPosition);
		pageselect_pos = currentPosition;
		utils = new CommonUtils();
		share_button = (ImageView) findViewById(R.id.share_button);
		share_button.setOnClickListener(this);
		pick_up_button = (ImageView) findViewById(R.id.pick_button);
		pick_up_button.setOnClickListener(this);
		facebookConnector = new FacebookConnector(FACEBOOK_APPID, this,getApplicationContext(), new String[]{FACEBOOK_PERMISSION});
		// Creates mGoogleApiClient, which onStart connects; it has to exist before onStart runs.
		googlePlusShare();
		
	
		/**
		 * getting hashkey of application
		 */
			try {
				// Reads this package's signing certificates, hashes each one with SHA through
				// MessageDigest and logs the digest as Base64, one log line per signature.
				PackageInfo info = getPackageManager().getPackageInfo(
						"com.lantarel.mediterranean", PackageManager.GET_SIGNATURES);
				for (Signature signature : info.signatures) {
					MessageDigest md = MessageDigest.getInstance("SHA");
					md.update(signature.toByteArray());
					
					String something = new String(Base64.encode(md.digest(), 0));
					Log.e("hash key", something);
				}
				
			} catch (NameNotFoundException e1) {
				Log.e("name not found", e1.toString());
			} catch (NoSuchAlgorithmException e) {
				Log.e("no such an algorithm", e.toString());
			} catch (Exception e) {
				Log.e("exception", e.toString());
				
			}
		
		myViewPager.setOnPageChangeListener(new OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// pageselect_pos and currnetItemPosition follow every selection. currentPosition
				// follows only once a scroll has happened.
				pageselect_pos = position;
				currnetItemPosition = position;
				if(page_scroll_status){
					currentPosition = pageselect_pos;
				}
				
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				// Any scroll, even a partial drag that snaps back, stops the timer, dismisses its
				// popup, hides the current page's countdown text and restores the 10-minute
				// default.
				page_scroll_status = true;
				if (countDownTimer != null) {
					countDownTimer.cancel();
				}
				if (timerPopUp != null) {
					timerPopUp.dismiss();
					timerPopUp = null;
				}
				// The page view is looked up by the Integer tag set in instantiateItem. It may not
				// be found yet, hence the null check before hiding its text.
				if (myViewPager != null
						&& myViewPager.findViewWithTag(myViewPager
								.getCurrentItem()) != null) {
					timetext = (TextView) myViewPager.findViewWithTag(
							myViewPager.getCurrentItem()).findViewById(
							R.id.timetext);
					timetext.setVisibility(View.GONE);
				}
				timerPopUp = null;
				count_number = 600000;
				leftTimeInmilliseconds = 0;
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
		// uiHelper receives the lifecycle calls below, so it must exist before onResume, onPause,
		// onSaveInstanceState and onDestroy run.
		uiHelper = new UiLifecycleHelper(GlutenFreeRecipes.this, null);
		uiHelper.onCreate(savedInstanceState);
		// Restores the reauthorization flag written in onSaveInstanceState.
		if (savedInstanceState != null) {
			pendingPublishReauthorization = savedInstanceState.getBoolean(
					PENDING_PUBLISH_KEY, false);
		}
	}

	/**
	 * Opens a Facebook requests web dialog on the active session and reports the outcome by toast.
	 * A cancel exception or a missing 'request' id counts as cancelled, and any other error counts
	 * as a network error.
	 */
	private void sendRequestDialog() {
		Bundle params = new Bundle();
		params.putString("message", "Learn how to make your Android apps social");

		WebDialog requestsDialog = (new WebDialog.RequestsDialogBuilder(this,
				Session.getActiveSession(), params)).setOnCompleteListener(
				new OnCompleteListener() {

					@Override
					public void onComplete(Bundle values,
							FacebookException error) {
						if (error != null) {
							if (error instanceof FacebookOperationCanceledException) {
								Toast.makeText(
										getApplicationContext(),
										"Request cancelled",
										Toast.LENGTH_SHORT).show();
							} else {
								Toast.makeText(
										getApplicationContext(),
										"Network Error",
										Toast.LENGTH_SHORT).show();
							}
						} else {
							final String requestId = values
									.getString("request");
							if (requestId != null) {
								Toast.makeText(
										getApplicationContext(),
										"Request sent",
										Toast.LENGTH_SHORT).show();
							} else {
								Toast.makeText(
										getApplicationContext(),
										"Request cancelled",
										Toast.LENGTH_SHORT).show();
							}
						}
					}

				}).build();
		requestsDialog.show();
	}

	/**
	 * Copies the current recipe's name into recipe_name, which every share text reads; recipe must
	 * be set before the call.
	 */
	public void shareData() {
		recipe_name = recipe.getName();
	}

	/**
	 * Builds a Google+ share intent with the quoted recipe name and a fixed content link, then
	 * starts it for a result with request code 0.
	 */
	public void shareGooglePlus() {
		recipe_name = recipe.getName();
		Intent shareIntent = new PlusShare.Builder(this)
				.setType("text/plain")
				.setText(
						"'" + recipe_name
								+ "' by Mediterrenean For Dummies App")
				.setContentUrl(Uri.parse("http://www.cookbook.example/how-to/food-drink/cooking-recipes.html"))
				.getIntent();
		startActivityForResult(shareIntent, 0);
	}

	/**
	 * Opens the Twitter share URL with whatever app handles ACTION_VIEW. The recipe name is
	 * concatenated straight into the text parameter.
	 */
	public void shareTwitter() {
		recipe_name = recipe.getName();
		String url = "http://www.twitter.com/share?text='"
				+ recipe_name
				+ "' by Mediterranean Lifestyle For Dummies App";
		Log.v("url", url);

		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse(url));
		startActivity(i);

	}

	/**
	 * Creates or truncates GlutenFreeRecipe.txt at the fixed /sdcard path, writes sBody and tells
	 * the user to print it with a cloud print app. Any failure is shown as a toast with the
	 * exception message.
	 */
	public void sharePrint() {
		recipe_name = recipe.getName();
		try {
			String sFileName = "GlutenFreeRecipe.txt";
			String sBody = "";
			File myFile = new File("/sdcard/" + sFileName);
			myFile.createNewFile();
			FileOutputStream fOut = new FileOutputStream(myFile);
			OutputStreamWriter myOutWriter = new OutputStreamWriter(fOut);
			myOutWriter.append(sBody);
			myOutWriter.close();
			fOut.close();
			Toast.makeText(
					this,
					"Get the print using Cloud print Application of '"
							+ sFileName + "'", Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
			Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
		}
	}

	public void shareEmail() {
		recipe_name = recipe.getName();
		sendEmail();
	}

	/**
	 * Marks the recipe as a favourite in memory and in the database. RecipeDataSource is opened
	 * and closed around the single update.
	 */
	public void setFav() {
		recipe.setIsFavorite(1);
		RecipeDataSource rds = new RecipeDataSource(this);
		rds.open();
		rds.updateRecipe(recipe, 1);
		rds.close();
		Toast.makeText(this, "Added to Favorites!!", Toast.LENGTH_LONG).show();
	}

	/**
	 * Posts through FacebookConnector, as the Facebook context-menu item does, rather than through
	 * the feed dialog used by the sharing dialog's Facebook button.
	 */
	public void shareFB() {

		postMessage();
	}

	/**
	 * Copies the bundled default.png asset to the root of external storage as a PNG and returns
	 * that path. If any step throws, the exception is only logged and null is returned.
	 */
	public String postingImage(String mImage, Context mContext) {
		String mFile = null;

		try {
			Bitmap bmp;
			InputStream inputStream = null;
				inputStream = mContext.getAssets()
						.open(("default.png"));
				bmp = BitmapFactory.decodeStream(inputStream);
				inputStream.close();
			filename = Environment.getExternalStorageDirectory().toString()
					+ File.separator + "default.png";
			Log.d("BITMAP", filename);

			FileOutputStream out = new FileOutputStream(filename);
			bmp.compress(Bitmap.CompressFormat.PNG, 90, out);
			out.close();
			mFile = filename;
		} catch (Exception e) {
			Log.v("Exception", e.toString());
		}

		return mFile;
	}

	/**
	 * Builds the sharing dialog for the recipe at currentPosition: a Pin It button plus buttons
	 * for favourite, Facebook, email, print, Twitter and Google+.
	 */
	public void showSharingDialog() {
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		PinItButton.setPartnerId("YOUR_PINTEREST_PARTNER_ID");
		PinItButton.setDebugMode(true);
		dialog.setContentView(R.layout.custom_dialog_sharing);

		// Binds the dialog to the recipe at currentPosition; shareData then fills recipe_name for
		// the Pin It description and other share texts.
		recipe = recipes.get(currentPosition);
		shareData();

		PinItButton pinIt = (PinItButton) dialog.findViewById(R.id.pin_bt);
		// Pin It points at the same default.png path that postingImage writes; this method does
		// not create the file.
		filename = Environment.getExternalStorageDirectory().toString()
				+ File.separator + "default.png";
		File f = new File(filename);
		Uri imageUri = Uri.fromFile(f);
		pinIt.setDescription("'" + recipe_name
				+ "' by Mediterranean Lifestyle For Dummies App");
		pinIt.setImageUri(imageUri);
		pinIt.setListener(_listener);

		// The buttons are looked up after show(). Each handler rereads
		// recipes.get(currentPosition) before sharing.
		dialog.show();
		Button FB_btn = (Button) dialog.findViewById(R.id.customDialog_button_fb);
		final Button mail_btn = (Button) dialog
				.findViewById(R.id.customDialog_button_mail);
		Button fevo_btn = (Button) dialog.findViewById(R.id.customDialog_button_favo);
		Button prnt_btn = (Button) dialog.findViewById(R.id.customDialog_button_print);
		Button twitter_btn = (Button) dialog
				.findViewById(R.id.customDialog_button_twitter);
		Button btnPinterest = (Button) findViewById(R.id.customDialog_button_pinterest);
		final Button btnGooglePlus = (Button) dialog
				.findViewById(R.id.customDialog_button_google_plus);

		fevo_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				isFBClicked = false;
				recipe = recipes.get(currentPosition);
				setFav();
			}
		});
		FB_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View wview) {
				isFBClicked = true;
				recipe = recipes.get(currentPosition);
				// Opens or reuses the active Facebook session and allows login UI. Once the
				// session is open, a /me request runs, and its callback opens the feed dialog
				// regardless of the response.
				Session.openActiveSession(GlutenFreeRecipes.this, true, new Session.StatusCallback() {

					@Override
					public void call(Session session, SessionState state, Exception exception) {
						if (session.isOpened()) {

				            // make request to the /me API
				            Request.newMeRequest(session, new Request.GraphUserCallback() {

				                // callback after Graph API response with user object
				                @Override
				                public void onCompleted(GraphUser user, Response response) {
				                	GlutenFreeRecipes.this.shareDialogFacebook();
				                }
				            }).executeAsync();
				        }
						
					}
			    });
				// The sharing dialog closes straight away; the session callback arrives later,
				// asynchronously.
				dialog.cancel();
			}
		});
		mail_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				isFBClicked = false;
				recipe = recipes.get(currentPosition);
				shareEmail();
			}
		});
		prnt_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				isFBClicked = false;
				recipe = recipes.get(currentPosition);
				sharePrint();
			}
		});
		twitter_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				isFBClicked = false;
				recipe = recipes.get(currentPosition);
				shareTwitter();
			}
		});
		btnGooglePlus.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				isFBClicked = false;
				recipe = recipes.get(currentPosition);
				shareGooglePlus();
			}
		});
	}

	protected void onStart() {
		super.onStart();
		mGoogleApiClient.connect();
	}

	/**
	 * Disconnects only when connected; onStart connects again when the activity returns.
	 */
	protected void onStop() {
		super.onStop();

		if (mGoogleApiClient.isConnected()) {
			mGoogleApiClient.disconnect();
		}
	}
	@SuppressWarnings("deprecation")
	private void shareDialogFacebook() {
		publishFeedDialog(); 
	}
	
	/**
	 * Posts a feed story with the quoted recipe name as both name and message, plus a fixed link.
	 * A post_id means the story was posted, a null id or a cancel exception means cancelled, and
	 * anything else is reported as an error.
	 */
	private void publishFeedDialog() {
	    Bundle params = new Bundle();
	    params.putString("name", "'" + recipe_name
				+ "' by Mediterranean Lifestyle For Dummies App");
	    params.putString("link", "http://www.cookbook.example/how-to/food-drink/cooking-recipes.html");
	    params.putString("message", "'" + recipe_name
				+ "' by Mediterranean Lifestyle For Dummies App");

	    WebDialog feedDialog = (
	        new WebDialog.FeedDialogBuilder(this,
	            Session.getActiveSession(),
	            params))
	        .setOnCompleteListener(new OnCompleteListener() {

	            @Override
	            public void onComplete(Bundle values,
	                FacebookException error) {
	                if (error == null) {
	                    // When the story is posted, confirm it
	                    final String postId = values.getString("post_id");
	                    if (postId != null) {
	                        Toast.makeText(GlutenFreeRecipes.this,
	                            "Image posted", 
	                            Toast.LENGTH_SHORT).show();
	                    } else {
	                        // User clicked the Cancel button
	                        Toast.makeText(getApplicationContext(), 
	                            "Publish cancelled", 
	                            Toast.LENGTH_SHORT).show();
	                    }
	                } else if (error instanceof FacebookOperationCanceledException) {
	                    // User clicked the "x" button
	                    Toast.makeText(getApplicationContext(), 
	                        "Publish cancelled", 
	                        Toast.LENGTH_SHORT).show();
	                } else {
	                    // Generic, ex: network error
	                    Toast.makeText(getApplicationContext(), 
	                        "Error posting story", 
	                        Toast.LENGTH_SHORT).show();
	                }
	            }

	        })
	        .build();
	    feedDialog.show();
	}

	/**
	 * Dispatches on view id. Share and pick use currentPosition, and notes passes the Recipe
	 * object itself as an extra. The timer case opens its popup only while the current page's
	 * countdown text is hidden; a minimized running timer is reopened through that text instead.
	 */
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.share_button:
			showSharingDialog();
			break;

		case R.id.pick_button:
			intent = new Intent(this, AddEvents.class);
			intent.putExtra("receipeName",recipes.get(currentPosition).getName());
			startActivity(intent);
			break;
		case R.id.instructions:
			// Uses recipe and Instrunction_img, which belong to the most recently built page.
			common_pop = new CommonPopUp(this);
			common_pop.showInstruction(Instrunction_img,
					recipe.getInstruction());
			break;
		case R.id.timer:
			if (myViewPager.findViewWithTag(
					myViewPager.getCurrentItem()).findViewById(R.id.timetext)
					.getVisibility() != View.VISIBLE)
				showTimerPopUp();
			break;
		case R.id.notes:
			intent = new Intent(getApplicationContext(), Notes.class);
			intent.putExtra("recipe", recipes.get(currentPosition));
			startActivity(intent);
			break;
		case R.id.textAddToList:
			List<String> shoppingList = new ArrayList<String>();

			// Checks the current page's ingredient children by index. A child without checkBox1,
			// or an index past the last child, throws NullPointerException, which is swallowed so
			// the loop moves on.
			lnrIngredient = (LinearLayout) myViewPager.findViewWithTag(
					myViewPager.getCurrentItem()).findViewById(R.id.lnrIngredients);
			for (int i = 0; i < ingredients.length; i++) {
				try {
					CheckBox cb = (CheckBox) lnrIngredient.getChildAt(i)
							.findViewById(R.id.checkBox1);
					if (cb.isChecked()) {
						shoppingList.add(ingredients[i]);
					}
				} catch (NullPointerException ex) {

				}
			}
			// Saves each checked ingredient with the recipe's id, name and category, then opens
			// ShoppingList for that id. With nothing checked, only a toast is shown.
			if (shoppingList.size() > 0) {
				RecipeDataSource rds = new RecipeDataSource(this);
				rds.open();
				for (int i = 0; i < shoppingList.size(); i++) {
					rds.insertShoppingItem(shoppingList.get(i),
							recipe.getId(), recipe.getName(),
							recipe.getCategory());
				}
				rds.close();

			
				Intent intent = new Intent(getApplicationContext(), ShoppingList.class);				
				intent.putExtra("id", recipe.getId());
				startActivity(intent);
			} else {
				Toast.makeText(this, "Please select the items first.", Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}
	
	/**
	 * Builds the Google API client with the Plus API and login scope but does not connect it;
	 * onStart does that.
	 */
	public void googlePlusShare() {
		mGoogleApiClient = new GoogleApiClient.Builder(this)
				.addConnectionCallbacks(this)
				.addOnConnectionFailedListener(this).addApi(Plus.API)
				.addScope(Plus.SCOPE_PLUS_LOGIN).build();

	}

	/**
	 * Adds four items by title. onContextItemSelected matches these same strings, ignoring case,
	 * so titles and checks must change together.
	 */
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		menu.add("Facebook");
		menu.add("Email");
		menu.add("Favorites");
		menu.add("Print");
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		if (item.getTitle().toString().equalsIgnoreCase("Facebook")) {
			postMessage();
		} else if (item.getTitle().toString().equalsIgnoreCase("Email")) {
			// Uses the pager's current item rather than currentPosition.
			recipe = recipes.get(myViewPager.getCurrentItem());
			shareEmail();
		} else if (item.getTitle().toString().equalsIgnoreCase("Favorites")) {
			recipe = recipes.get(myViewPager.getCurrentItem());
			recipe.setIsFavorite(1);
			RecipeDataSource rds = new RecipeDataSource(this);
			rds.open();
			rds.updateRecipe(recipe, 1);
			rds.close();
			Toast.makeText(this, "Added to Favorites!!", Toast.LENGTH_LONG).show();
		} else if (item.getTitle().toString().equalsIgnoreCase("Print")) {
			// Creates or truncates the file and closes it without writing, then shows the same
			// toast as sharePrint.
			try {
				String sFileName = "GlutenFreeRecipe.txt";
				File myFile = new File("/sdcard/" + sFileName);
				myFile.createNewFile();
				FileOutputStream fOut = new FileOutputStream(myFile);
				OutputStreamWriter myOutWriter = new OutputStreamWriter(fOut);
				myOutWriter.close();
				fOut.close();
				Toast.makeText(
						this,
						"Get the print using Cloud print Application of '"
								+ sFileName + "'", Toast.LENGTH_SHORT).show();
			} catch (Exception e) {
				Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
			}
		} else if (item.getTitle().toString()
				.equalsIgnoreCase("Add to Calender")) {

		}
		// After handling, the item still goes to the superclass, and its result is returned.
		return super.onContextItemSelected(item);
	}

	/**
	 * Builds a full page per recipe on demand. Pages are plain Views tagged with their position as
	 * an Integer, so the activity can find the visible one with findViewWithTag.
	 */
	private class MyPagerAdapter extends PagerAdapter {

		public MyPagerAdapter() {
		}

		@Override
		public void notifyDataSetChanged() {
			super.notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			// Reads the application list on every call, the same source that recipes came from.
			return ((GlobalApplication) getApplication()).getRecipes().size();
		}

		/**
		 * Uses the View-based overload. Besides building the page, it resets the shared timer
		 * state and overwrites recipe, ingredients, prep and the layout fields. Those fields
		 * therefore describe the last page built, which can be an off-screen neighbour of the
		 * visible one.
		 */
		public Object instantiateItem(View collection, int position) {

			// With 5 recipes, building position 4 shows the toast. A single-recipe list only
			// builds position 0, which the first test excludes.
			if (position != 0
					&& position == ((GlobalApplication) getApplication())
							.getRecipes().size() - 1) {
				Toast.makeText(GlutenFreeRecipes.this, "Please swipe Right",
						Toast.LENGTH_SHORT).show();
			}
			
			currnetItemPosition = position;
			// A list for this page only, handed to every row's AddCheckList. The page's Add to
			// List button saves whatever the list holds when pressed.
			final ArrayList<String> add_list = new ArrayList<String>();
			minus_flag = false;
			plus_flag = false;
			recipe = recipes.get(position);
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = inflater.inflate(R.layout.recipeview, null); 
			recipeLayout = (LinearLayout) view.findViewById(R.id.inner_content);
			addToList = (Button) view.findViewById(R.id.textAddToList);
			view.findViewById(R.id.notes).setOnClickListener(GlutenFreeRecipes.this);
			timetext = (TextView) view.findViewById(R.id.timetext);
			plus_flag = false;
			minus_flag = false;
			if (timerPopUp != null) {
				timerPopUp.dismiss();
				timerPopUp = null;
			}
			if (countDownTimer != null) {
				countDownTimer.cancel();
			}
			count_number = 600000;
			leftTimeInmilliseconds = 0;
			start_flag = true;

			// Captured as final so this page's instructions button shows this page's text even
			// after recipe is reassigned by later builds.
			final String instruction_str = recipe.getInstruction();
			Instrunction_img = (Button) view.findViewById(R.id.instructions);
			Instrunction_img.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					common_pop = new CommonPopUp(GlutenFreeRecipes.this);
					common_pop.showInstruction(Instrunction_img,
							instruction_str);
				}
			});
			timer = (Button) view.findViewById(R.id.timer);
			timer.setOnClickListener(GlutenFreeRecipes.this);

			lnrIngredient = (LinearLayout) view
					.findViewById(R.id.lnrIngredients);
			lnrPrep = (LinearLayout) view.findViewById(R.id.lnrPrep);
			// Ingredients are separated by '**' and preparation steps by a single '*'. For
			// example, 'a**b' gives two ingredients, and 'x*y' gives two steps.
			ingredients = recipe.getIngredient().split("\\*\\*");
			prep = recipe.getPreparation().split("\\*");
			((TextView) view.findViewById(R.id.GCOR_text)).setText(recipe
					.getName());
			((TextView) view.findViewById(R.id.textPrepTime)).setText(recipe
					.getPrepTime().replace("minutes", "min"));
			((TextView) view.findViewById(R.id.textCookTime)).setText(recipe
					.getCookTime().replace("minutes", "min"));
			((TextView) view.findViewById(R.id.textYield)).setText(recipe
					.getYield().replace("#", "/").replace("minutes", "min"));
			// One recipe, matched by exact name, shows its cook time in the title as refrigeration
			// time and hides the separate cook time field.
			if (recipe.getName().equals("Oops-Proof Peanut Butter Fudge")) {
				((TextView) view.findViewById(R.id.textCookTimeTitle)).setText("RefrigerationTime:"+recipe.getCookTime().replace("minutes", "min"));
				((TextView) view.findViewById(R.id.textCookTime)).setVisibility(View.GONE);
			}

			lnrIngredient.removeAllViews();
			lnrPrep.removeAllViews();

			// A 1-pixel black rule heads the ingredient list and a 1-pixel blue rule follows each
			// row, so the children run divider, row, divider, row and so on.
			View viewDevider = new View(GlutenFreeRecipes.this);
			viewDevider.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, 1));
			viewDevider.setBackgroundColor(Color.BLACK);
			lnrIngredient.addView(viewDevider);

			for (int i = 0; i < ingredients.length; i++) {
				// Each row shows the trimmed ingredient with every 'eeeee' marker replaced by
				// small subscript markup, rendered through Html.fromHtml.
				View view1 = inflater.inflate(R.layout.ingredient_row, null);
				((TextView) view1.findViewById(R.id.textView1))
						.setText(Html.fromHtml(ingredients[i].trim().replace(
								"eeeee",
								"<sub><small><small>8</small></small></sub>")));

				add_check_list = new AddCheckList(ingredients, i, add_list);
				((CheckBox) view1.findViewById(R.id.checkBox1))
						.setOnCheckedChangeListener(add_check_list);

				lnrIngredient.addView(view1);

				View viewDevider2 = new View(GlutenFreeRecipes.this);
				viewDevider2.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT, 1));
				viewDevider2.setBackgroundColor(Color.BLUE);
				lnrIngredient.addView(viewDevider2);
			}

			View viewDevider3 = new View(GlutenFreeRecipes.this);
			viewDevider3.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, 1));
			viewDevider3.setBackgroundColor(Color.BLACK);
			lnrPrep.addView(viewDevider3);

			// Steps are numbered from 1, so prep[0] shows '1'. Each step is followed by a black
			// 1-pixel rule.
			for (int i = 0; i < prep.length; i++) {
				View view1 = inflater.inflate(R.layout.prep_row, null);
				((TextView) view1.findViewById(R.id.textView1))
						.setText(Html.fromHtml(prep[i].trim()
								.replace("eeeee",
										"<sub><small><small>8</small></small></sub>")));
				((TextView) view1.findViewById(R.id.textNumber))
						.setText((i + 1) + "");
				lnrPrep.addView(view1);

				View viewDevider2 = new View(GlutenFreeRecipes.this);
				viewDevider2.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT, 1));
				viewDevider2.setBackgroundColor(Color.BLACK);
				lnrPrep.addView(viewDevider2);
			}

			// Rereads the recipe at the pager's current item at click time, because recipe may
			// since have been replaced by another page's build.
			addToList.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					recipe = recipes.get(myViewPager.getCurrentItem());
					if (add_list.size()>0) {
						RecipeDataSource rds = new RecipeDataSource(GlutenFreeRecipes.this);
						rds.open();
						for (int i = 0; i < add_list.size(); i++) {
							rds.insertShoppingItem(add_list.get(i), recipe.getId(), recipe.getName(), recipe.getCategory());
						}
						rds.close();
						Intent intent = new Intent(getApplicationContext(), ShoppingList.class);				
						intent.putExtra("id", recipe.getId());
						startActivity(intent);
					} else {
						Toast.makeText(GlutenFreeRecipes.this, "Please select the items first.", Toast.LENGTH_SHORT).show();
					} 
				}
				});

			((ViewPager) collection).addView(view, 0);
			// The Integer tag lets findViewWithTag(getCurrentItem()) find this page; the view is
			// added at index 0 of the pager's children.
			view.setTag(position);
			return view;
		}

		/**
		 * Removes only the view; the shared fields keep pointing at whatever was built last.
		 */
		@Override
		public void destroyItem(View collection, int position, Object view) {
			((ViewPager) collection).removeView((View) view);
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// The view is its own key object, because instantiateItem returns it.
			return arg0 == (View) arg1;
		}

		public void restoreState(Parcelable pc, ClassLoader cl) {
		}

		/**
		 * No adapter state is saved, and restoreState has nothing to apply.
		 */
		public Parcelable saveState() {
			return null;
		 }

		public void startUpdate(View arg0) {
		 }

		public void finishUpdate(View arg0) {
		 }
	}

	/**
	 * Offers a chooser for message/rfc822 apps. Only the subject is filled, from recipe_name.
	 */
	private void sendEmail() {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("message/rfc822");
		intent.putExtra(Intent.EXTRA_SUBJECT, "'" + recipe_name
				+ "' by Mediterrean Lifestyle For Dummies App");
		startActivity(Intent.createChooser(intent, "Send Email"));
	}

	/**
	 * Builds the timer popup once and then reuses it. A null timerPopUp means the controls are
	 * inflated and wired; otherwise the existing popup is shown again below the current page's
	 * timer button. Before starting, the popup shows count_number, so 600000 ms reads '10:00'.
	 */
	private void showTimerPopUp() {
		if (timerPopUp == null) {
			timerPopUp = new PopupWindow(this);
			timerPopUp.setOutsideTouchable(false);
			LinearLayout viewGroup = (LinearLayout) findViewById(R.id.timerlayoutid);
			LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			View layout = layoutInflater.inflate(R.layout.timer_layout, viewGroup);
			timer_text = (TextView) layout.findViewById(R.id.timertext);
	        timer_text.setText(getTimeStringBeforeStart(count_number));
	        
	 		close = (ImageView) layout.findViewById(R.id.closeid);
			minimize = (ImageView) layout.findViewById(R.id.minimizeid);
			plus = (Button) layout.findViewById(R.id.plusid);
			minus = (Button) layout.findViewById(R.id.minusid);
			start = (Button) layout.findViewById(R.id.startid);
					
			// Closing discards the popup and resets the timer to the 10-minute default, so the
			// next open rebuilds everything.
			close.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					plus_flag = false;
					minus_flag = false;
					timerPopUp.dismiss();
					timerPopUp = null;
					if (countDownTimer != null)
						countDownTimer.cancel();
					count_number = 600000;
					leftTimeInmilliseconds = 0;
					start_flag = true;
				}
			});
			// Works only while the timer runs. It hides the popup and shows the page's countdown
			// text, and clicking that text reopens the popup and hides the text again.
			minimize.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					if (!start_flag) {
						timerPopUp.dismiss();
						
						timetext = (TextView) myViewPager.findViewWithTag(
								myViewPager.getCurrentItem()).findViewById(
								R.id.timetext);
						timetext.setVisibility(View.VISIBLE);

						timetext.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View wview) {
								showTimerPopUp();
								wview.setVisibility(View.GONE);
							}
						});
					} else
						Toast.makeText(GlutenFreeRecipes.this,
								"Please start the timer", Toast.LENGTH_SHORT)
								.show();
				}
			});

			// Starting resumes from leftTimeInmilliseconds when an earlier run left time, and uses
			// count_number otherwise; every start makes a new CountDownTimer. Stopping keeps
			// leftTimeInmilliseconds, so a run stopped at 312000 ms resumes from 05:12.
			start.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					if (start_flag) {

						if (countDownTimer != null)
							countDownTimer.cancel();
						if (leftTimeInmilliseconds != 0)
							count_number = leftTimeInmilliseconds;
						setActionListeners2(count_number);
						start.setText("stop");
						start_flag = false;
						countDownTimer.start();
					} else {
						start_flag = true;
						start.setText("start");
						countDownTimer.cancel();
					}
				}
			});
			// While running, this restarts from the remaining time plus one minute, so 240000 ms
			// left becomes 300000, shown as 05:00. While stopped, it only adds a minute to
			// count_number.
			plus.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					if (!start_flag) {
						count_number = leftTimeInmilliseconds + 60000;
						TextView text_id = (TextView) myViewPager.findViewWithTag(myViewPager.getCurrentItem()).findViewById(R.id.timetext);
						text_id.setText(getTimeString(count_number));
						countDownTimer.cancel();
						setActionListeners2(count_number);
						countDownTimer.start();
					} else {
						count_number = count_number + 60000;

						timer_text.setText(getTimeStringBeforeStart(count_number));
					}
				}
			});
			// A minute comes off only when more than one minute remains, so minus never takes the
			// time to zero. For example, 540000 ms becomes 480000, while 60000 ms stays unchanged.
			minus.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					if (!start_flag) {
						if (leftTimeInmilliseconds > 60000) {
							count_number = leftTimeInmilliseconds - 60000;
							TextView text_id = (TextView) myViewPager
									.findViewWithTag(
											myViewPager.getCurrentItem())
									.findViewById(R.id.timetext);
							text_id.setText(getTimeString(count_number));
							countDownTimer.cancel();
							setActionListeners2(count_number);
							countDownTimer.start();
						}
					} else {
						if (count_number > 60000) {
							count_number = count_number - 60000;

							timer_text.setText(getTimeStringBeforeStart(count_number));
						}

					}
				}
			});
			
			// The popup is full width with wrapped height, not focusable, and anchored below the
			// current page's timer button.
			timerPopUp.setContentView(layout);
			timerPopUp.setWidth(LayoutParams.MATCH_PARENT);
			timerPopUp.setHeight(LayoutParams.WRAP_CONTENT);
			timerPopUp.setFocusable(false);
			timerPopUp.setBackgroundDrawable(new BitmapDrawable());
			timerPopUp.setAnimationStyle(R.style.PopupWindowAnimation);
			timerPopUp.showAsDropDown(myViewPager.findViewWithTag(
					myViewPager.getCurrentItem())
					.findViewById(R.id.timer));
		} else
			timerPopUp.showAsDropDown(myViewPager.findViewWithTag(
					myViewPager.getCurrentItem())
					.findViewById(R.id.timer));
	}

	/**
	 * Creates a CountDownTimer that ticks every 500 ms but does not start it; callers start it.
	 * Each tick stores the remaining time and writes it to both the popup text and the current
	 * page's countdown text.
	 */
	private void setActionListeners2(long totalTimeCountInMilliseconds) {
		countDownTimer = new CountDownTimer(totalTimeCountInMilliseconds, 500) {

			public void onTick(long millisUntilFinished) {
				leftTimeInmilliseconds = millisUntilFinished;
				timer_text.setText(getTimeString(millisUntilFinished));
				TextView text = (TextView) myViewPager
						.findViewWithTag(myViewPager.getCurrentItem())
						.findViewById(R.id.timetext);
				text.setText(getTimeString(millisUntilFinished));
			}

			// Shows 'Time up!' in both places and restores the stopped, 10-minute state so the
			// next start begins afresh.
			public void onFinish() {
				minus_flag = false;
				plus_flag = false;
				timer_text.setText("Time up!");
				((TextView) myViewPager
						.findViewWithTag(myViewPager.getCurrentItem())
						.findViewById(R.id.timetext)).setText("Time up!");
				plus_flag = false;
				minus_flag = false;
				if (countDownTimer != null)
					countDownTimer.cancel();
				count_number = 600000;
				leftTimeInmilliseconds = 0;
				start_flag = true;
				start.setText("start");
			}
		};
	}

	/**
	 * Formats milliseconds as mm:ss, or hh:mm:ss once an hour is reached. For example, 3725000 ms
	 * is 1 h, 2 min, 5 s and gives '01:02:05', and 600000 ms gives '10:00'. Fractions of a second
	 * are dropped.
	 */
	public static String getTimeString(long millis) {
	    StringBuffer buf = new StringBuffer();

	    int hours = (int) (millis / (1000 * 60 * 60));
	    int minutes = (int) ((millis % (1000 * 60 * 60)) / (1000 * 60));
	    int seconds = (int) (((millis % (1000 * 60 * 60)) % (1000 * 60)) / 1000);

	    if (hours > 0)
	        buf.append(String.format("%02d", hours)).append(":");
	    buf
	        .append(String.format("%02d", minutes))
	        .append(":")
	        .append(String.format("%02d", seconds));

	    return  buf.toString();
	    
	}
	/**
	 * Uses the same arithmetic and format as getTimeString; it formats the value shown before the
	 * countdown runs.
	 */
	public static String getTimeStringBeforeStart(long millis) {
	    StringBuffer buf = new StringBuffer();

	    int hours = (int) (millis / (1000 * 60 * 60));
	    int minutes = (int) ((millis % (1000 * 60 * 60)) / (1000 * 60));
	    int seconds = (int) (((millis % (1000 * 60 * 60)) % (1000 * 60)) / 1000);

	    if (hours > 0)
	        buf.append(String.format("%02d", hours)).append(":");
	    buf
	        .append(String.format("%02d", minutes))
	        .append(":")
	        .append(String.format("%02d", seconds));

	    return  buf.toString();
	    
	}

	/**
	 * Only logs the Pin It lifecycle events, after the default handling.
	 */
	PinItListener _listener = new PinItListener() {
		@Override
		public void onStart() {
			super.onStart();
			Log.i(TAG, "PinItListener.onStart");
		}

		@Override
		public void onComplete(boolean completed) {
			super.onComplete(completed);
			Log.i(TAG, "PinItListener.onComplete");
		}

		@Override
		public void onException(Exception e) {
			super.onException(e);
			Log.i(TAG, "PinItListener.onException");
		}

	};

	/**
	 * Forwards every result to the active Facebook session and to uiHelper, whose callback logs
	 * success or error. Then request code 0 clears mIntentInProgress and reconnects the Google
	 * client unless it is already connecting.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		Session.getActiveSession().onActivityResult(GlutenFreeRecipes.this,
				requestCode, resultCode, data);
		uiHelper.onActivityResult(requestCode, resultCode, data,
				new FacebookDialog.Callback() {
					@Override
					public void onError(
							FacebookDialog.PendingCall pendingCall,
							Exception error, Bundle data) {
						Log.e("Activity",
								String.format("Error: %s", error.toString()));
					}

					@Override
					public void onComplete(
							FacebookDialog.PendingCall pendingCall, Bundle data) {
						Log.i("Activity", "Success!");
					}
				});
		if (requestCode == RC_SIGN_IN) {
			mIntentInProgress = false;
			
			if (!mGoogleApiClient.isConnecting()) {
				mGoogleApiClient.connect();
			}
		}
		
	}

	/**
	 * Returns true when every element of subset is in superset, and true for an empty subset. For
	 * example, [a] in [a,b] is true, while [a,c] returns false when it reaches c.
	 */
	private boolean isSubsetOf(Collection<String> subset, Collection<String> superset) {
		for (String string : subset) {
			if (!superset.contains(string)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Clears the pending reauthorization flag once an open session reports an updated token; other
	 * states change nothing.
	 */
	private void onSessionStateChange(Session session, SessionState state, Exception exception) {
		if (state.isOpened()) {
			if (pendingPublishReauthorization 
					&& state.equals(SessionState.OPENED_TOKEN_UPDATED)) {
				pendingPublishReauthorization = false;
			}
		} else if (state.isClosed()) {
		}
	}

	protected void onResume() {
		super.onResume();
		updateLoginStatus();
		uiHelper.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saved next to uiHelper's own state; onCreate reads it back.
		outState.putBoolean(PENDING_PUBLISH_KEY, pendingPublishReauthorization);
		uiHelper.onSaveInstanceState(outState);
	}

	public void onPause() {
		super.onPause();
		uiHelper.onPause();
	}

	public void onDestroy() {
		super.onDestroy();
		uiHelper.onDestroy();
	}

	/**
	 * Checks whether the Facebook session is valid.
	 */
	public void updateLoginStatus() {
		facebookConnector.getFacebook().isSessionValid();
	}

	/**
	 * With a valid session, this posts at once. Otherwise it registers an auth listener and starts
	 * login, so the post happens only after authorization succeeds, and a failure does nothing.
	 */
	public void postMessage() {

		if (facebookConnector.getFacebook().isSessionValid()) {
			postMessageInThread();
		} else {
			SessionEvents.AuthListener listener = new SessionEvents.AuthListener() {

				@Override
				public void onAuthSucceed() {
					postMessageInThread();
				}

				@Override
				public void onAuthFail(String error) {
				}
			};

			// Registered before login starts, because its onAuthSucceed is what triggers the post.
			SessionEvents.addAuthListener(listener);
			facebookConnector.login();
		}
	}

	/**
	 * Posts a message on the user's wall in a background thread.
	 */
	private void postMessageInThread() {

		// The network call runs off the main thread. The confirmation toast is posted back through
		// mFacebookHandler, and an exception is only logged, with no toast.
		Thread t = new Thread() {
			public void run() {
				try {									
					facebookConnector.postMessageOnWall("");
					mFacebookHandler.post(mUpdateFacebookNotification);
				} catch (Exception ex) {
					Log.e(TAG, "Error sending msg", ex);
				}
			}
		};
		t.start();
	}

	/**
	 * invalidates the existing access token. Calls the logout method on Facebook object.
	 */
	private void clearCredentials() {
		// Logs out through the connector's Facebook object; URL and IO exceptions are printed, not
		// rethrown.
		try {
			facebookConnector.getFacebook().logout(getApplicationContext());
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onConnected(Bundle arg0) {
	}

	@Override
	public void onConnectionSuspended(int arg0) {
		// Asks the client to connect again as soon as the connection is suspended.
		mGoogleApiClient.connect();
	}

	@Override
	public void onConnectionFailed(ConnectionResult result) {
	}

}
