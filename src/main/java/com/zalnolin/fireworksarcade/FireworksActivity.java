package com.zalnolin.fireworksarcade;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.ViewTreeObserver;

import com.crashlytics.android.Crashlytics;
import com.flurry.android.FlurryAgent;

import io.fabric.sdk.android.Fabric;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.MyCocos2dxSound;

/**
 * Host activity for the game. Its public static methods post work to the UI thread or use the
 * shared sound player, so they depend on state that onCreate sets up.
 */
public class FireworksActivity extends Cocos2dxActivity implements ViewTreeObserver.OnGlobalLayoutListener {

	@Override
	public void onGlobalLayout() {
	}

	private static final String TAG = "FireworksArcade";
	
	// Android flurry id
	private static final String flurryId = "YOUR_FLURRY_API_KEY";
	
	// Message codes for the UI thread handler.
	private static final int HANDLER_SEND_SUPPORT_EMAIL = 1;
	private static final int HANDLER_LAUNCH_MORE_GAMES = 2;
	private static final int HANDLER_LAUNCH_REVIEW_APP = 3;
	private static final int HANDLER_SHOW_REVIEW_PROMPT = 4;
	private static final int HANDLER_FINISH_ACTIVITY = 7;
	
	// Distribution and store constants.
	public static final int DISTRO_FIREWORKS = 0;
	public static final int DISTRO_FIREWORKS_AD_FREE = 1;

	private static final int STORE_GOOGLE = 1;
	private static final int STORE_AMAZON = 2;
	
	private static Handler handler;
	private static String versionName;
	private static MyCocos2dxSound soundPlayer;
	
	private String packageName;
	
    private Cocos2dxGLSurfaceView mGLView;
    
    static {
         // Runs once when the class loads, before onCreate, so the native method
         // beginLaunchReviewApp is bound before any dialog can call it.
         System.loadLibrary("cocosdenshion");
         System.loadLibrary("game");
    }
    
    // Returns the store URL listing more games
    private String getMoreGamesUrl()
    {
    	return "market://search?q=pub:Sample Studio";
    }
    
    // Returns the store URL for reviewing this app
    private String getReviewAppUrl()
    {
    	// packageName is set in onCreate. A call made before then would build the URL with "null".
    	return "market://details?id=" + packageName;
    }
    
    /**
     * The same name starts and ends the timed Flurry event, so it must return an identical string
     * each time.
     */
    private String getSessionName() 
    {
    	return "Session_NoContinue";
    }
    
    @Override
    protected void onCreate(final Bundle savedInstanceState) {    	
    	// Log Start Session.
    	// The first parameter is the Android activity.
    	// The second parameter is the Android flurry id.
    	FlurryAgent.init(this, flurryId);
    	// The session is opened here and again in onRestart, and ended in onStop, so each visible
    	// period gets one start/end pair.
    	FlurryAgent.onStartSession(this, flurryId);
    	logEventStart(getSessionName());
    	
    	// Otherwise do normal processing.    	
        super.onCreate(savedInstanceState);

        // Save the package name
        packageName = getApplication().getPackageName();
        super.setPackageName(packageName);
        // Static, so playEffect and updateEffect use the player from the latest onCreate. Before
        // the first onCreate it is null.
        soundPlayer = new MyCocos2dxSound(this);
        
        // Initialize Crashlytics
        Fabric fabric = new Fabric.Builder(this)
        	    .kits(new Crashlytics())
        	    .build();
        Fabric.with(fabric);
        
        setContentView(R.layout.fireworks);        
        this.mGLView = findViewById(R.id.game_gl_surfaceview);
        this.mGLView.setTextField(findViewById(R.id.textField));
        
        // handler declaration.
        handler = new Handler() {        
            // The Handler is built in onCreate on the main thread. Messages posted by the static
            // methods from any thread are therefore handled on the UI thread, where startActivity
            // and dialogs must run.
            public void handleMessage(Message msg) {
            	switch (msg.what) {	
            	case HANDLER_SEND_SUPPORT_EMAIL:
            		doSendSupportEmail();
            		break;
                case HANDLER_LAUNCH_MORE_GAMES:
                    doLaunchMoreGames();
            		break;
                case HANDLER_LAUNCH_REVIEW_APP:
                	doLaunchReviewApp();
            		break;
                case HANDLER_SHOW_REVIEW_PROMPT:
                	doShowReviewPrompt();
                	break;	
                case HANDLER_FINISH_ACTIVITY:
                    doFinishActivity();
            		break;
	            default:
            		break;
            	}
            }
	   	};
	   	
	    // Cache the version number.
	    PackageManager packageManager = this.getApplication().getPackageManager();
	    try {
			PackageInfo pInfo = packageManager.getPackageInfo(packageName, 0);
			versionName = pInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// The fallback keeps the support email subject from showing "null" if the package
			// lookup fails.
			versionName = "0.0";
			e.printStackTrace();
		}
    }
    
    @Override
    public void onRestart() {
    	
    	// Log Start Session.
    	// The first parameter is the Android activity.
    	// The second parameter is the Android flurry id.
    	FlurryAgent.onStartSession(this, flurryId);
    	logEventStart(getSessionName());
    	
    	super.onRestart();
    }
    
    @Override
    public void onStop() {
        super.onStop(); // Always call the superclass method first

    	// Log End Session.
        logEventEnd(getSessionName()); 
        FlurryAgent.onEndSession(this);
    }
    
    @Override
	protected void onPause() {
		super.onPause();
		// The GL view follows the activity lifecycle: it pauses after super.onPause and resumes
		// after super.onResume.
		mGLView.onPause();
	}
    
    @Override
    protected void onResume() {
		super.onResume();
		mGLView.onResume();
	}
    
    // Invoke this code when sending an email to support
    public static void sendSupportEmail() {
    	logEvent("SendSupportEmail");
        Message msg = new Message();
        msg.what = FireworksActivity.HANDLER_SEND_SUPPORT_EMAIL;
        // handler is only assigned in onCreate. Calling any of these static senders before then
        // throws NullPointerException.
        handler.sendMessage(msg);
    }
    
    // Invoke this code when launching more games
    public static void launchMoreGames() {
    	logEvent("LaunchMoreGames");
        Message msg = new Message();
        msg.what = FireworksActivity.HANDLER_LAUNCH_MORE_GAMES;
        handler.sendMessage(msg);
	}

    // Invoke this code to review the app
    public static void launchReviewApp() {
    	logEvent("LaunchReviewApp");
        Message msg = new Message();
        msg.what = FireworksActivity.HANDLER_LAUNCH_REVIEW_APP;
        handler.sendMessage(msg);
 	}
    
    // Invoke this code to update review prompt
    public static void showReviewPrompt() {
    	logEvent("ShowReviewPrompt");
    	Message msg = new Message();
        msg.what = FireworksActivity.HANDLER_SHOW_REVIEW_PROMPT;
        handler.sendMessage(msg);
    }
    
    // Invoke this code to finish activity
    public static void finishActivity() {
    	logEvent("FinishActivity");
    	Message msg = new Message();
        msg.what = FireworksActivity.HANDLER_FINISH_ACTIVITY;
        handler.sendMessage(msg);
    }
    
    // Play an Android effect
    public static int playEffect(String path, boolean loop, float pitch, float pan, float volume) {
		// Returns the SoundPool stream id, or -1 when the asset could not be loaded.
		return soundPlayer.playEffect(path, loop, pitch, pan, volume);
    }
    
    // Update a playing Audio Effect
    public static void updateEffect(int soundId, float pan, float volume) {
    	soundPlayer.updateEffect(soundId, pan, volume);
    }
    
    // Log an Android flurry event
    public static void logEvent(String eventName) {
    	FlurryAgent.logEvent(eventName);
    }
    
    // Log an Android flurry timed event
    public static void logEventStart(String eventName) {
    	FlurryAgent.logEvent(eventName, true);
    }
    
    // Log an Android flurry timed event
    public static void logEventEnd(String eventName) {
    	FlurryAgent.endTimedEvent(eventName);
    }
    
    public static String getVersionName() {
		return versionName;
	}
    
    // Inner Methods
    
    // Sends game support email to game author.
    private void doSendSupportEmail() {
		try {
            // construct dialogue to prompt user to send email 
            Intent emailIntent = new Intent(Intent.ACTION_SEND);
            // The rfc822 MIME type limits the chooser to email-capable apps.
            emailIntent.setType("message/rfc822");
            
            String[] emailToList = new String[] {"support@mail.example"};
            
            emailIntent.putExtra(Intent.EXTRA_EMAIL, emailToList);
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Fireworks Arcade Support - Android v" + versionName);
            // If no app can handle the intent, the exception is only logged and the game carries
            // on.
            startActivity(Intent.createChooser(emailIntent, "Send Email:"));
 
        } catch (ActivityNotFoundException e) {
            Log.d(TAG, e.toString());
        }	 	
    }
    
    // Launches app market with more games by same author.
    private void doLaunchMoreGames() {

		try {
			String moreGamesUrl = getMoreGamesUrl();
			startActivity(Intent.createChooser(new Intent(Intent.ACTION_VIEW, Uri.parse(moreGamesUrl)), "View More Games:"));

		} catch (ActivityNotFoundException e) {
            Log.d(TAG, e.toString());
    	 }
	}

    // Launches app market to review this app.
    private void doLaunchReviewApp()
    {
    	try {
    		String url = getReviewAppUrl();
			startActivity(Intent.createChooser(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), "Review App:"));

		} catch (ActivityNotFoundException e) {
            Log.d(TAG, e.toString());
    	 }
    }
    
    // Finish/Backgrounds the activity
    private void  doFinishActivity() {
    	// Sends the whole task to the background instead of finishing. The activity and native
    	// state stay alive.
    	moveTaskToBack(true);
    }
    
    private void  doShowReviewPrompt() {
 
    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
    	// Not cancelable, so the dialog closes only through one of its two buttons.
    	builder.setMessage("Enjoying the app?\nPlease give us a review.")
    	       .setCancelable(false)
    	       // Review App
    	       .setPositiveButton("Review App", new DialogInterface.OnClickListener() {
    	           public void onClick(DialogInterface dialog, int id) {
    	        	   // The positive button hands control to native code instead of calling
    	        	   // doLaunchReviewApp directly.
    	        	   FireworksActivity.beginLaunchReviewApp();
    	           }
    	       })
    	       // Not Now
    	       .setNegativeButton("Not Now", new DialogInterface.OnClickListener() {
    	           public void onClick(DialogInterface dialog, int id) {
    	        	   dialog.cancel();
    	           }
    	       });
    	AlertDialog alert = builder.create();
        alert.show();
    }
    
    // Native Code
    private static native void beginLaunchReviewApp();
    
}
