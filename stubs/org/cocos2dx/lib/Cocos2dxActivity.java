/*
 * Stand-in for the game engine's Java side, which is not part of this project. It is a plain
 * Activity; there is no GL thread, so runOnGLThread runs each task at once, in order.
 */
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {
	public void runOnGLThread(final Runnable pRunnable) {
		pRunnable.run();
	}
}
