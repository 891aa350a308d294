package com.norvezo.gamesample;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The start (README): MainActivity on a 1080x1920 screen, its GameView drawn by its own render
 * thread for two seconds; prints the last frame, then destroys the surface. Asserts nothing, so
 * the plain test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers="w360dp-h640dp-xxhdpi")
public class Start {
	
	@Test
	public void start() throws InterruptedException {
		GameView gv=Host.launch().get().gv;
		Host.surfaceCreated(gv);
		Thread.sleep(2000);
		Host.surfaceDestroyed(gv);
		System.out.println("Last frame:\n"+Host.frame(gv));
	}
}
