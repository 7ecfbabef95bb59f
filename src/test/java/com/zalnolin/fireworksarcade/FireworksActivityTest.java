/*
 * Runs the game's launcher activity under Robolectric and checks what its static entry points do.
 * Most checks start the activity from the manifest's launch intent, call one static method and
 * idle the main looper where work may be queued. Results are read from shadows: started intents,
 * the latest dialog, the task state, log lines under the FlurryAgent and Cocos2dxGLSurfaceView
 * tags, and the calls recorded by the SoundPool shadow.
 */
package com.zalnolin.fireworksarcade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxEditText;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.MyCocos2dxSound;
import org.cocos2dx.lib.RecordingSoundPool;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class FireworksActivityTest {

	/**
	 * Kept from start() so the lifecycle test can pause, stop and restart the same activity after
	 * setup.
	 */
	private ActivityController<? extends Activity> controller;

	// Starts the launcher activity named by the manifest, as the home screen does.
	private FireworksActivity start() throws Exception {
		String pkg = RuntimeEnvironment.getApplication().getPackageName();
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
		// The class comes from the launch intent's component, so the test follows whichever
		// activity the manifest marks as launcher; the cast on return fails if that is not a
		// FireworksActivity.
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		// setup() takes the activity through create, start and resume, so its views are inflated
		// before any check.
		controller = Robolectric.buildActivity(launcher, launch).setup();
		return (FireworksActivity) controller.get();
	}

	/**
	 * Keeps the messages in the order ShadowLog returns them, so tests can compare whole sequences
	 * with List.of.
	 */
	private static List<String> log(String tag) {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	// Idles the main looper and returns the intent wrapped by the chooser started, checking its title.
	private static Intent chosen(Activity activity, String title) {
		// Idling first runs anything queued on the main looper, so a chooser posted there has been
		// started before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals(title, chooser.getStringExtra(Intent.EXTRA_TITLE));
		// The chooser's EXTRA_INTENT holds the real target, whose action, type and data the caller
		// checks.
		return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
	}

	@Test
	public void startsFromTheLauncherWithItsViewsAndVersion() throws Exception {
		FireworksActivity activity = start();
		Cocos2dxGLSurfaceView glView = activity.findViewById(R.id.game_gl_surfaceview);
		Cocos2dxEditText textField = activity.findViewById(R.id.textField);
		// The GL view must hold the same text field instance that the layout inflated.
		assertSame(textField, glView.getTextField());
		assertEquals("1.1", FireworksActivity.getVersionName());
	}

	@Test
	public void lifecycleDrivesFlurryAndTheGlView() throws Exception {
		start();
		// Setup alone yields init, a session start and the timed Session_NoContinue event, in that
		// order.
		assertEquals(List.of("init YOUR_FLURRY_API_KEY", "start session YOUR_FLURRY_API_KEY", "timed event Session_NoContinue"), log("FlurryAgent"));
		controller.pause().stop();
		controller.restart().start().resume();
		// Pausing and stopping end the timed event and then the session; restarting opens both
		// again with no second init.
		assertEquals(List.of("init YOUR_FLURRY_API_KEY", "start session YOUR_FLURRY_API_KEY", "timed event Session_NoContinue",
				"end timed event Session_NoContinue", "end session",
				"start session YOUR_FLURRY_API_KEY", "timed event Session_NoContinue"), log("FlurryAgent"));
		assertEquals(List.of("onResume", "onPause", "onResume"), log("Cocos2dxGLSurfaceView"));
	}

	@Test
	public void analyticsEventsReachFlurry() {
		// No activity is started here, and the log is expected to hold only these three entries:
		// plain, timed and ended.
		FireworksActivity.logEvent("Level");
		FireworksActivity.logEventStart("Round");
		FireworksActivity.logEventEnd("Round");
		assertEquals(List.of("event Level", "timed event Round", "end timed event Round"), log("FlurryAgent"));
	}

	@Test
	public void sendSupportEmailOpensAnEmailChooser() throws Exception {
		FireworksActivity activity = start();
		FireworksActivity.sendSupportEmail();
		Intent email = chosen(activity, "Send Email:");
		assertEquals(Intent.ACTION_SEND, email.getAction());
		assertEquals("message/rfc822", email.getType());
		assertEquals("support@mail.example", email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		assertEquals("Fireworks Arcade Support - Android v1.1", email.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(log("FlurryAgent").contains("event SendSupportEmail"));
	}

	@Test
	public void launchMoreGamesOpensTheStoreSearch() throws Exception {
		FireworksActivity activity = start();
		FireworksActivity.launchMoreGames();
		Intent view = chosen(activity, "View More Games:");
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("market://search?q=pub:Sample Studio", view.getDataString());
		assertTrue(log("FlurryAgent").contains("event LaunchMoreGames"));
	}

	@Test
	public void launchReviewAppOpensTheStorePage() throws Exception {
		FireworksActivity activity = start();
		FireworksActivity.launchReviewApp();
		Intent view = chosen(activity, "Review App:");
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("market://details?id=com.zalnolin.fireworksarcade", view.getDataString());
		assertTrue(log("FlurryAgent").contains("event LaunchReviewApp"));
	}

	@Test
	public void reviewPromptReviewsThroughTheGameOrCancels() throws Exception {
		FireworksActivity activity = start();
		FireworksActivity.showReviewPrompt();
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog prompt = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertTrue(prompt.isShowing());
		assertEquals("Enjoying the app?\nPlease give us a review.", shadowOf(prompt).getMessage().toString());
		prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertEquals("market://details?id=com.zalnolin.fireworksarcade", chosen(activity, "Review App:").getDataString());
		assertTrue(log("FlurryAgent").contains("event ShowReviewPrompt"));

		FireworksActivity.showReviewPrompt();
		shadowOf(Looper.getMainLooper()).idle();
		prompt = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		prompt.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(prompt.isShowing());
		// The review chooser was already taken off the queue above, so null here shows the
		// negative button started nothing.
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void finishActivityMovesTheTaskToBack() throws Exception {
		FireworksActivity activity = start();
		FireworksActivity.finishActivity();
		shadowOf(Looper.getMainLooper()).idle();
		// The activity is expected to move its task to the back rather than finish.
		assertTrue(shadowOf(activity).isTaskMovedToBack());
		assertTrue(log("FlurryAgent").contains("event FinishActivity"));
	}

	@Test
	public void playAndUpdateEffectUseTheActivitysSoundPlayer() throws Exception {
		start();
		int streamId = FireworksActivity.playEffect("effect.wav", false, 1f, 0f, 1f);
		FireworksActivity.updateEffect(streamId, 1f, 1f);
		// The sound player is a private static field, read by reflection to reach the SoundPool
		// shadow that records its calls.
		RecordingSoundPool pool = RecordingSoundPool.of(ReflectionHelpers.<MyCocos2dxSound>getStaticField(FireworksActivity.class, "soundPlayer"));
		// With no effects volume set, pan 0 is expected to play at 0.5 on each side, and updating
		// to pan 1 to give 0.0 left and 0.5 right.
		assertEquals(List.of("load 0", "play 0 0.5 0.5 0 1.0", "volume " + streamId + " 0.0 0.5"), pool.calls);
	}
}
