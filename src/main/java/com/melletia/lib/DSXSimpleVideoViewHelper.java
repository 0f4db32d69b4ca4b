/*
 * Plays a video from the app's assets on a SurfaceView laid over the activity's root view, with
 * all state held in static fields shared by every method. init must run first, because the URL and
 * playback methods dereference the stored activity and post their UI work through its
 * runOnUiThread. playVideo builds the surface once. Its surfaceCreated callback reloads the asset
 * into a single MediaPlayer and then starts, resumes or hides, while surfaceDestroyed saves the
 * position. Completion or a load failure goes to releaseView, which frees the player and notifies
 * native code.
 */
package com.melletia.lib;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import java.io.IOException;

public class DSXSimpleVideoViewHelper
{
	final static String TAG = DSXSimpleVideoViewHelper.class.getSimpleName();
	/**
	 * Stays null until init runs, so any method below that uses it would throw
	 * NullPointerException before then.
	 */
	static Activity mCurrentActivity = null;
	static SurfaceView surfaceView;
	static MediaPlayer player = null;
	/**
	 * Records whether playback should continue, so surfaceCreated can choose between resuming and
	 * hiding when the surface is recreated.
	 */
	static boolean isCurrentlyPlaying = false;
	public static String filePath;
	/**
	 * Playback position in milliseconds, saved when the surface is destroyed mid-play and reset to
	 * 0 by a new playVideo or by releaseView.
	 */
	static int currPosition = 0;
	
	//Load app activity
	public static void init(Activity activity) {
		mCurrentActivity = activity;
	}
	
	public static void openURL(String url) {
		Intent intent = new Intent (Intent.ACTION_VIEW);
		Uri content_url = Uri.parse(url);
		intent.setData(content_url);
		// startActivity throws ActivityNotFoundException if no installed app handles the parsed
		// URI.
		mCurrentActivity.startActivity(intent);
	}
	
	public static void playVideo(String filePath) {
		currPosition = 0;
		// Kept in a static field because the surface callback is created only once and reads the
		// path later, each time the surface is recreated.
		DSXSimpleVideoViewHelper.filePath = filePath;
		
		mCurrentActivity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				// Later calls reuse the existing view and callback, so only the path and position
				// change between videos.
				if(surfaceView == null) {
					surfaceView = new SurfaceView(mCurrentActivity);
					SurfaceHolder sh = surfaceView.getHolder();
					sh.addCallback(new SurfaceHolder.Callback() {
						@Override
						public void surfaceChanged(SurfaceHolder holder, int format,
								int width, int height) {
						}

						@Override
						public void surfaceDestroyed(SurfaceHolder holder) {
							Log.d(TAG, "=================== surface View Destroied");
							// The position is saved only while the player is actually playing, so
							// a paused player keeps the value saved earlier.
							if(player!=null && player.isPlaying()) {
								player.pause();
								currPosition = player.getCurrentPosition();
							}
						}

						@Override
						public void surfaceCreated(SurfaceHolder holder) {
							Log.d(TAG, "=================== surface View Created");
							
							boolean isFirstTime = false;
							// A new player exists only on the first play or after releaseView has
							// nulled the old one, and that case alone counts as first time.
							if(player==null) {
								player = new MediaPlayer();
								isFirstTime = true;
							}
							// reset returns a reused player to the idle state, since setDataSource
							// is accepted only there.
							player.reset();
							
							try {
								AssetManager am = mCurrentActivity.getAssets();
								// openFd needs the asset stored uncompressed; otherwise it throws,
								// and that lands in the IOException branch below.
								AssetFileDescriptor fd = am.openFd(DSXSimpleVideoViewHelper.filePath);
								try {
									player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
								} finally {
									// The finally block closes the descriptor even when
									// setDataSource throws.
									fd.close();
								}
								player.setDisplay(holder);
					
								player.prepare();
								player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
									@Override
									public void onCompletion(MediaPlayer mp) {
										Log.w(TAG, "============== MediaPlayer.OnCompletionListener is called. ");
										releaseView();
									}
								});
							} catch (IllegalArgumentException e) {
								Toast.makeText(mCurrentActivity, "IllegalArgumentException : " + e.getMessage(), Toast.LENGTH_SHORT).show();
								e.printStackTrace();
								releaseView();
							}
							catch (IllegalStateException e) {
								Toast.makeText(mCurrentActivity, "IllegalStateException : " + e.getMessage(), Toast.LENGTH_SHORT).show();
								e.printStackTrace();
								releaseView();
							}
							catch (IOException e) {
								e.printStackTrace();
								Toast.makeText(mCurrentActivity, "IO Exception : " + e.getMessage(), Toast.LENGTH_SHORT).show();
								releaseView();
							}
							if(player == null) return; // a failed load above released it
							Log.d(TAG, "================= isCurrentlyPlaytd : " + isCurrentlyPlaying);
							// Example: if the surface is recreated while playing at 5000 ms,
							// playback seeks to 5000 and starts. If it is recreated after a pause,
							// the view is hidden and playback does not start. On the first load it
							// starts from 0.
							if(isCurrentlyPlaying) {
								player.seekTo(currPosition);
							} else if(!isFirstTime) {
								surfaceView.setVisibility(View.INVISIBLE);
							}
							if(isFirstTime || isCurrentlyPlaying) {
								player.start();
								isCurrentlyPlaying = true;
								mCurrentActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
							}
						}
					});
					sh.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
				}
			
				ViewGroup vg = (ViewGroup)mCurrentActivity.findViewById(android.R.id.content).getRootView();
				if(vg.findViewById(surfaceView.getId()) == null) {
					// A view can have only one parent, so it is detached first; otherwise addView
					// would throw.
					if (surfaceView.getParent() != null) {
						((ViewGroup)surfaceView.getParent()).removeView(surfaceView);
					}
					vg.addView(surfaceView);
				}
				surfaceView.bringToFront();
				surfaceView.setZOrderMediaOverlay(true);
				surfaceView.invalidate();
				surfaceView.requestFocus();
				surfaceView.setVisibility(View.VISIBLE);
			}
		});
	}
	
	public static void stopVideo() {
		mCurrentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The player stays allocated after stop, and only surfaceCreated prepares it
				// again.
				isCurrentlyPlaying = false;
				if(player != null) player.stop();
				mCurrentActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			}
		});
	}
	
	public static void pauseVideo() {
		mCurrentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Log.d(TAG, "================ pauseVideo");
				// Hiding the SurfaceView destroys its surface, and the surfaceDestroyed callback
				// then pauses the player and stores the position.
				surfaceView.setVisibility(View.INVISIBLE);
				isCurrentlyPlaying = false;
				mCurrentActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			}
		});
	}
	
	public static void resumePauseVideo() {

		mCurrentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Log.d(TAG, "================ resumePauseVideo\t");
				// The flag is set even with no player, so a later surfaceCreated will start
				// playback.
				isCurrentlyPlaying = true;
				if(player != null) {
					surfaceView.setVisibility(View.VISIBLE);
					player.seekTo(currPosition);
					player.start();
					mCurrentActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
				}
			}
		});
	}
	
	public static void releaseView() {
		mCurrentActivity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				isCurrentlyPlaying = false;
				// Native code is notified on every call, including when there is nothing to
				// release.
				nativeVideoViewDidEnd();
				currPosition = 0;
				// The SurfaceView object itself is kept for reuse by the next playVideo; only its
				// attachment and the player are dropped.
				if (player != null && surfaceView != null) {
					if (surfaceView.getParent() != null) {
						((ViewGroup)surfaceView.getParent()).removeView(surfaceView);
					}
					surfaceView.setVisibility(View.INVISIBLE);
					player.release();
					player = null;
					mCurrentActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
				}
			}
		});
	}
    
    // Callback to C++
    public static native void nativeVideoViewDidEnd();
    
    public static boolean isNowPlaying() {
    	// isPlaying can throw IllegalStateException in some player states; that case is caught and
    	// reported as not playing.
    	boolean isNowPlaying = false;

    	try {    		
        	if(player != null && player.isPlaying()) {
        		isNowPlaying = true;
        	}
    	} catch (Exception e) {
    		e.printStackTrace();
    	}

    	return isNowPlaying;
    }

    public static boolean isPaused() {
    	if (player != null) {
    		// Example: position 3000 while not playing gives true; position 0 gives false, as for
    		// a player that never started or was just reset.
    		int currentPosition = player.getCurrentPosition();

    		// A position past the start while not playing means the video is paused.
    		if (0 < currentPosition && !player.isPlaying()) return true;
    	}

    	return false;
    }

    public static void onStart() {
    	
    }
    
    public static void onStop() {
        // stopVideo is called only while a video is playing; the other lifecycle hooks do nothing.
        if (isNowPlaying()){
            stopVideo();
        }
    }
    
    public static void onResume() {
        
    }
    
    public static void onPause() {
    	
    }
    
    public static void onDestroy() {
        // Unlike releaseView, this runs on the calling thread and neither removes the view nor
        // notifies native code.
        if(player!=null)
        	player.release();
        player = null;
    }
}
