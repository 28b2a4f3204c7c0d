/*
 * Drives the bridge from a script: the activity is built and resumed once, then each line is sent,
 * its queued UI work is run and all replies are printed before the next line.
 */
package org.cocos2dx.lua;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/** The game's part (see README): sends each line of the file -Dreqs names, prints the replies. */
@RunWith(RobolectricTestRunner.class)
public class GameExample {
	@Test
	public void play() throws Exception {
		ShadowLog.stream = System.out;
		// setup() runs create, start and resume, so the handler exists before the first request.
		Robolectric.buildActivity(AppActivity.class).setup();
		for (String line : Files.readAllLines(Paths.get(System.getProperty("reqs")))) {
			System.out.println("> " + line);
			AsynSdkReq.sdkReq(line);
			// sdkReq only posts to the main looper; idling runs that work and anything it posts,
			// so the replies are queued before the drain below.
			shadowOf(getMainLooper()).idle();
			for (String ret; (ret = AsynSdkReq.getSdkRet()) != null;) {
				System.out.println("< " + ret);
			}
		}
	}
}
