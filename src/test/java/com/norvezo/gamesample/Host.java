package com.norvezo.gamesample;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * The part of Android that Robolectric leaves out: a surface for GameView. Each lockCanvas gives
 * a Canvas over a fresh 1080x1920 screen bitmap and unlockCanvasAndPost posts it; surfaceCreated
 * and surfaceDestroyed are called as Android calls them. Set as a shadow in robolectric.properties.
 */
@Implements(SurfaceView.class)
public class Host extends ShadowSurfaceView {
	
	private final Screen screen=new Screen();
	
	@Implementation
	protected SurfaceHolder getHolder(){
		return screen;
	}
	
	static class Screen extends FakeSurfaceHolder {
		private Bitmap drawing;
		private Bitmap posted;
		
		@Override
		public synchronized Canvas lockCanvas(){
			drawing=Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
			return new Canvas(drawing);
		}
		
		@Override
		public synchronized void unlockCanvasAndPost(Canvas canvas){
			posted=drawing;
		}
	}
	
	/** Tells Robolectric's media stand-in the app's sound clips, then starts MainActivity. */
	static ActivityController<MainActivity> launch(){
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(100, 0));
		return Robolectric.buildActivity(MainActivity.class).setup();
	}
	
	static Screen screen(GameView gv){
		return ((Host)Shadow.extract(gv)).screen;
	}
	
	static void surfaceCreated(GameView gv){
		for(SurfaceHolder.Callback callback:screen(gv).getCallbacks())
			callback.surfaceCreated(screen(gv));
	}
	
	/** Ends the render thread as Android does; GameView waits for it. */
	static void surfaceDestroyed(GameView gv){
		for(SurfaceHolder.Callback callback:screen(gv).getCallbacks())
			callback.surfaceDestroyed(screen(gv));
	}
	
	/** What the last posted frame shows: each image drawn, by resource name and place. */
	static String frame(GameView gv){
		synchronized(screen(gv)){
			return shadowOf(screen(gv).posted).getDescription();
		}
	}
}
