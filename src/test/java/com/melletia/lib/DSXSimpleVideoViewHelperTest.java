/*
 * Plays videos through DSXSimpleVideoViewHelper's static player and surface view. Android's part
 * is simulated by invoking the surface callbacks directly and by advancing the main looper so that
 * playback time passes. The shadowed nativeVideoViewDidEnd records "videoEnd", so each test can
 * tell when the end reached native code. The player and view are static fields of the helper, so
 * state left by one playback is carried into the next; videoPlaysAgainAfterDestroy checks that
 * onDestroy leaves the helper able to play again.
 */
package com.melletia.lib;

import static com.melletia.lib.GameShadows.calls;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.View;

import com.tencent.tmgp.CookierunCN.OvenbreakX;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DSXSimpleVideoViewHelperTest {
	private OvenbreakX activity;

	@Before
	public void startGame() {
		activity = Robolectric.buildActivity(OvenbreakX.class).setup().get();
		calls.clear();
		ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
			@Override
			public ShadowMediaPlayer.MediaInfo get(DataSource dataSource) {
				// 1000 is the duration in ms and 0 the preparation delay, so prepare completes at
				// once and a video ends after 1000 ms of looper time.
				return new ShadowMediaPlayer.MediaInfo(1000, 0);
			}
		});
	}

	/** What Android does with the video's surface once the view is shown or hidden. */
	private static SurfaceHolder.Callback surface() {
		// Takes the first callback registered on the fake holder; the helper's callback is
		// expected to be the only one.
		return shadowOf(DSXSimpleVideoViewHelper.surfaceView).getFakeSurfaceHolder().getCallbacks().iterator().next();
	}

	private static void play(long millis) {
		// Advances the main looper's clock by millis and runs whatever becomes due, which is how
		// the shadow player's position moves forward.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	@Test
	public void videoPlaysPausesResumesAndEnds() {
		DSXSimpleVideoViewHelper.playVideo("intro.mp4");
		SurfaceHolder holder = DSXSimpleVideoViewHelper.surfaceView.getHolder();
		// The surface view is attached directly to the window's decor view.
		assertSame(activity.getWindow().getDecorView(), DSXSimpleVideoViewHelper.surfaceView.getParent());
		// The test creates the surface itself, as Android would once the view is attached, and
		// checks playing only after that.
		surface().surfaceCreated(holder);
		assertTrue(DSXSimpleVideoViewHelper.isNowPlaying());
		play(400);

		DSXSimpleVideoViewHelper.pauseVideo();
		// Pausing hides the view. The test then destroys the surface, as Android does for a hidden
		// SurfaceView, and the player must report paused rather than playing.
		assertEquals(View.INVISIBLE, DSXSimpleVideoViewHelper.surfaceView.getVisibility());
		surface().surfaceDestroyed(holder);
		assertTrue(DSXSimpleVideoViewHelper.isPaused());
		assertFalse(DSXSimpleVideoViewHelper.isNowPlaying());

		DSXSimpleVideoViewHelper.resumePauseVideo();
		surface().surfaceCreated(holder);
		play(0);
		assertTrue(DSXSimpleVideoViewHelper.isNowPlaying());
		int position = DSXSimpleVideoViewHelper.player.getCurrentPosition();
		// After resume, playback continues near where it stopped, about 400 ms in. The upper bound
		// of 500 allows for a little extra time from the idle calls.
		assertTrue(position >= 400 && position < 500);
		assertTrue(calls.isEmpty());

		// Running the remaining 1000 − position ms reaches the end; for example, at 420 ms, 580
		// more. The end detaches the view and records exactly one videoEnd.
		play(1000 - position);
		assertEquals(Arrays.asList("videoEnd"), calls);
		assertNull(DSXSimpleVideoViewHelper.surfaceView.getParent());
		assertFalse(DSXSimpleVideoViewHelper.isNowPlaying());
	}

	@Test
	public void missingVideoShowsErrorAndEndsWithoutCrash() {
		DSXSimpleVideoViewHelper.playVideo("missing.mp4");
		surface().surfaceCreated(DSXSimpleVideoViewHelper.surfaceView.getHolder());
		// A source that cannot be opened shows a toast beginning "IO Exception", still reports the
		// end to native code and leaves nothing playing.
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("IO Exception"));
		assertEquals(Arrays.asList("videoEnd"), calls);
		assertFalse(DSXSimpleVideoViewHelper.isNowPlaying());
	}

	@Test
	public void videoPlaysAgainAfterDestroy() {
		DSXSimpleVideoViewHelper.playVideo("intro.mp4");
		surface().surfaceCreated(DSXSimpleVideoViewHelper.surfaceView.getHolder());
		play(400);
		DSXSimpleVideoViewHelper.onDestroy();
		// After onDestroy the helper is not paused, and a new playVideo gets a surface whose
		// creation starts playback again.
		assertFalse(DSXSimpleVideoViewHelper.isPaused());

		DSXSimpleVideoViewHelper.playVideo("intro.mp4");
		surface().surfaceCreated(DSXSimpleVideoViewHelper.surfaceView.getHolder());
		assertTrue(DSXSimpleVideoViewHelper.isNowPlaying());
	}

	@Test
	public void openUrlStartsViewIntent() {
		// openURL is expected to start an ACTION_VIEW activity with the exact URI, which
		// Robolectric records instead of launching.
		DSXSimpleVideoViewHelper.openURL("https://example.com/event");
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(Uri.parse("https://example.com/event"), intent.getData());
	}
}
