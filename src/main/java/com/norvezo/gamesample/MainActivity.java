/*
 * Hosts the game: it fixes portrait fullscreen, measures the display, loads the saved level and
 * star from preferences, then adds the game view and an ad banner into two layout slots. The
 * screen size and the 1080x1920 build size are exposed so drawables can scale design coordinates
 * to pixels. While a game runs, stopping the activity writes its progress back to preferences.
 * Sign-in state comes from the base class callbacks, and achievement and leaderboard calls go to
 * the games client only when signed in.
 */
package com.norvezo.gamesample;

import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Display;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.norvezo.battlespit.R;

public class MainActivity extends BaseGameActivity {
	
	GameView gv;
	
	private int i_screen_Width;
	private int i_screen_Height;
	
	private long l_level;
	private long l_star;
	
	private boolean b_SignIn;
	
	private AdView adView;
	
	SharedPreferences sharedPreferences;
	private final String PREFERENCE_NAME="data";
	
	/**
	 * Design-space size in which the game area height and drawable sizes are expressed.
	 */
	private int i_build_Width=1080;
	private int i_build_Height=1920;
	
	private int i_gameview_Y=1740;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
			    WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		WindowManager wm=(WindowManager)getSystemService(WINDOW_SERVICE);
		Display display=wm.getDefaultDisplay();
		i_screen_Width=display.getWidth();
		i_screen_Height=display.getHeight();
		
		// The screen size is measured first because the layout step below scales the game area
		// height from it.
		set_local_score();
		
		set_full_layout();
		
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		
		// A running game is saved one star lower than its current state
		if(gv.get_b_GameStart()){
			long l_level=gv.get_l_level();
			long l_star=gv.get_l_star();
			
			// Stars count down toward 0; at 0 the previous level is saved with star 2. For
			// example, level 5 star 0 is saved as level 4 star 2, and level 5 star 1 as level 5
			// star 0.
			if(l_star==0)
			{
				l_star=2;
				l_level--;
			}
			else
			{
				l_star--;
			}
			
			set_save_score(l_level,l_star);
		}
	}
	
	@Override
	protected void onDestroy() {
		adView.destroy();
		super.onDestroy();
	}
	
	/**
	 * Both values are stored as strings and parsed with Integer.parseInt, so a stored non-numeric
	 * value throws. Without saved data the fallbacks give level 1 with star 2.
	 */
	private void set_local_score()
	{
		sharedPreferences=getSharedPreferences(PREFERENCE_NAME, MODE_PRIVATE);
		
		String S_load_level;
		if(sharedPreferences.getString("level_", "")!="")
		{
			S_load_level=sharedPreferences.getString("level_", "");
		}
		else
		{
			S_load_level="1";
		}
		l_level=Integer.parseInt(S_load_level);
		
		String S_load_star;
		if(sharedPreferences.getString("star_", "")!="")
		{
			S_load_star=sharedPreferences.getString("star_", "");
		}
		else
		{
			S_load_star="2";
		}
		l_star=Integer.parseInt(S_load_star);
	}
	
	private void set_full_layout(){
		
		gv=new GameView(this);
		
		adView=new AdView(this, AdSize.BANNER, getString(R.string.admob_id));
		
		LinearLayout layout_game=findViewById(R.id.linearLayout_game);
		LinearLayout layout_admob=findViewById(R.id.linearLayout_admob);
		
		LinearLayout.LayoutParams lp=(LinearLayout.LayoutParams)layout_game.getLayoutParams();
		// Scales the design height to pixels. Example: on a 1280-high screen, 1740*1280/1920 =
		// 1160 pixels.
		lp.height=i_gameview_Y*i_screen_Height/i_build_Height;
		
		layout_game.addView(gv);
		layout_admob.addView(adView);
		
		AdRequest adRequest = new AdRequest();
		// Marks the emulator as a test device so it receives test ads.
		adRequest.addTestDevice(AdRequest.TEST_EMULATOR); 
		adView.loadAd(adRequest);
		
	}
	
	public int get_i_screen_Width(){
		return i_screen_Width;
	}
	
	public int get_i_screen_Height(){
		return i_screen_Height;
	}
	
	public int get_i_build_X(){
		return i_build_Width;
	}
	
	public int get_i_build_Y(){
		return i_build_Height;
	}
	
	public boolean get_b_SignIn(){
		return b_SignIn;
	}
	
	public void set_b_SignIn(boolean b_SignIn){
		this.b_SignIn=b_SignIn;
	}
	
	public long get_l_level()
	{
		return l_level;
	}
	
	public long get_l_star()
	{
		return l_star;
	}
	
	/**
	 * commit writes synchronously, so the values are stored before onStop returns.
	 */
	public void set_save_score(long l_level,long l_star)
	{
		SharedPreferences.Editor editor = getSharedPreferences(PREFERENCE_NAME, MODE_PRIVATE).edit();
		
		editor.putString("level_", ""+l_level);
	    editor.putString("star_", ""+l_star);
	    
	    editor.commit();
	}
	
	/**
	 * Sorts in ascending order in place by exchange and returns the same array. Arrays of length 0
	 * or 1 pass through unchanged.
	 */
	public long[] sort_score(long[] i_score_arrays) {
		for(int i=0;i<i_score_arrays.length-1;i++)
		{
			for(int j=i+1;j<i_score_arrays.length;j++)
			{
				if(i_score_arrays[i]>i_score_arrays[j])
				{
					long temp=i_score_arrays[i];
					i_score_arrays[i]=i_score_arrays[j];
					i_score_arrays[j]=temp;
				}
			}
		}
		return i_score_arrays;
	}
	
	@Override
	public void onSignInFailed() {
		b_SignIn=false;
	}

	@Override
	public void onSignInSucceeded() {
		b_SignIn=true;
	}
	
	public void onShowAchievementsRequested() {
		if (isSignedIn()) {
			// Request code 1 is used for both the achievements screen and the leaderboards screen.
			startActivityForResult(getGamesClient().getAchievementsIntent(), 1);
		} else {
			showAlert(getString(R.string.achievements_not_available));
		}
	}

	public void onShowLeaderboardsRequested() {
		if (isSignedIn()) {
			startActivityForResult(getGamesClient().getAllLeaderboardsIntent(), 1);
		} else {
			showAlert(getString(R.string.leaderboards_not_available));
		}
	}
	
	/**
	 * id is a string resource holding the achievement identifier. When not signed in, the unlock
	 * is dropped without any notice.
	 */
	public void pushAchievements(int id) {
		if(isSignedIn()){
			getGamesClient().unlockAchievement(getString(id));
		}
	}
	
	/**
	 * Submits score to the leaderboard named by the string resource id, only while signed in.
	 */
	public void pushLeaderboards(int id,long score){
		if(isSignedIn()){
			getGamesClient().submitScore(getString(id),score);
		}
	}
	
}
