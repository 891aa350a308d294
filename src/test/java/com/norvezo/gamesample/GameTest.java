/*
 * Checks MainActivity's behaviour through Robolectric, each test starting from launch, which seeds
 * the saved progress, starts the activity through Host and keeps its GameView in gv. Touches go to
 * that view as MotionEvents at screen pixels, so tap, touch and drag act the way a finger would.
 * Private GameView state is read and written by reflection, and deal uses it to set both hands.
 * frame and Host.frame turn the last posted bitmap into text listing each image drawn, which tests
 * search with count. Every helper but prefs and count uses gv, so launch must run first.
 */
package com.norvezo.gamesample;

import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_MOVE;
import static android.view.MotionEvent.ACTION_UP;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.norvezo.battlespit.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** What the app does, each through MainActivity as Robolectric starts it, on a 1080x1920 screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers="w360dp-h640dp-xxhdpi")
public class GameTest {
	
	private ActivityController<MainActivity> controller;
	private MainActivity activity;
	private GameView gv;
	
	/** Starts the app with this saved level and stars (null: nothing saved) and draws a frame. */
	private void launch(String level,String star){
		// With null nothing is written, so the game starts from its defaults, which
		// launch_lays_out_game_and_banner shows to be level 1 with 2 stars.
		if(level!=null)
			prefs().edit().putString("level_", level).putString("star_", star).commit();
		controller=Host.launch();
		activity=controller.get();
		gv=activity.gv;
		gv.draw();
	}
	
	private SharedPreferences prefs(){
		return RuntimeEnvironment.getApplication().getSharedPreferences("data", Context.MODE_PRIVATE);
	}
	
	private String saved(){
		// Missing keys read as empty strings, so a fresh install gives "/" and a saved default
		// gives "1/2".
		return prefs().getString("level_", "")+"/"+prefs().getString("star_", "");
	}
	
	private String frame(){
		// Drawing just before the read makes the posted frame show the current state.
		gv.draw();
		return Host.frame(gv);
	}
	
	/** Draws frames until the check holds, for at most 3 s of the wall clock that GameView ticks by. */
	private void frames_until(java.util.function.BooleanSupplier check) throws InterruptedException {
		// 300 passes of about 10 ms give the 3 s limit; the assert after the loop fails the test
		// if the check never held.
		for(int i=0;i<300&&!check.getAsBoolean();i++){
			gv.draw();
			Thread.sleep(10);
		}
		assertTrue(check.getAsBoolean());
	}
	
	private void touch(int action,int x,int y){
		gv.onTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}
	
	private void tap(int x,int y){
		touch(ACTION_DOWN, x, y);
		touch(ACTION_UP, x, y);
	}
	
	/** Drags the player's card in this hand slot onto pile A (0) or B (1), and lets it go. */
	private void drag(int slot,int pile){
		// Slot 0 starts at x=100 and slot 4 at x=980. The target x is 100+220+pile*440 whatever
		// the slot, so 320 for pile A and 760 for pile B, at y=775.
		int x=slot*220+100;
		touch(ACTION_DOWN, x, 1500);
		touch(ACTION_MOVE, x+220+pile*440-slot*220, 1500-725);
		touch(ACTION_UP, x+220+pile*440-slot*220, 1500-725);
	}
	
	private Field field(String name) throws Exception {
		// getDeclaredField finds only fields declared in GameView itself, and setAccessible lets
		// private ones be read and set.
		Field field=GameView.class.getDeclaredField(name);
		field.setAccessible(true);
		return field;
	}
	
	private Object get(String name) throws Exception {
		return field(name).get(gv);
	}
	
	private void set(String name,Object value) throws Exception {
		field(name).set(gv, value);
	}
	
	private int[] cards(String who) throws Exception {
		// The array itself comes back, not a copy, so writing into it changes the game's cards,
		// which deal and the result helper rely on.
		return (int[])get(who);
	}
	
	/** The card in this slot, for checks that frames_until repeats. */
	private int card(String who,int slot){
		// Reflection throws checked exceptions that a BooleanSupplier can't pass on, so they leave
		// as AssertionError.
		try { return cards(who)[slot]; } catch(Exception e) { throw new AssertionError(e); }
	}
	
	/** Puts these cards in the two hands, each in its slot's place. */
	private void deal(int[] player,int[] computer) throws Exception {
		// Only indices 0 to 4, the hand slots, are overwritten; the rest of each array stays as
		// dealt.
		System.arraycopy(player, 0, cards("player"), 0, 5);
		System.arraycopy(computer, 0, cards("computer"), 0, 5);
		// init_card_location is private and runs after the copy, so the images are placed for the
		// new cards.
		Method place=GameView.class.getDeclaredMethod("init_card_location");
		place.setAccessible(true);
		place.invoke(gv);
	}
	
	private static int count(String frame,String part){
		// A limit of -1 keeps trailing empty pieces, so a match at the end of the frame still
		// counts. The part is a regular expression.
		return frame.split(part, -1).length-1;
	}
	
	@Test
	public void launch_lays_out_game_and_banner(){
		launch(null, null);
		LinearLayout game=activity.findViewById(R.id.linearLayout_game);
		LinearLayout admob=activity.findViewById(R.id.linearLayout_admob);
		assertSame(gv, game.getChildAt(0));
		assertEquals(1740, game.getLayoutParams().height);
		assertTrue(((AdView)admob.getChildAt(0)).request.testDevices.contains(AdRequest.TEST_EMULATOR));
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
		assertTrue((activity.getWindow().getAttributes().flags&WindowManager.LayoutParams.FLAG_FULLSCREEN)!=0);
		assertEquals(1, gv.get_l_level());
		assertEquals(2, gv.get_l_star());
	}
	
	@Test
	public void menu_shows_every_part(){
		launch(null, null);
		String frame=frame();
		// The trailing space ends the resource name, so a name that begins a longer one isn't
		// counted with it.
		for(String part:new String[]{"background ","title ","level ","sound_y ","sign_in ","leaderboards ","play ","quit "})
			assertEquals(part, 1, count(frame, "drawable/"+part));
		assertTrue(frame.contains("star_on scaled to 107 x 102 with filter true at (270,460)"));
		assertEquals(2, count(frame, "star_on"));
		// Two stars on and three off match the default of 2 stars out of 5.
		assertEquals(3, count(frame, "star_off"));
		assertEquals(2, count(frame, "card_back"));
		assertEquals(12, count(frame, "drawable/card_"));
	}
	
	@Test
	public void play_a_round() throws Exception {
		launch(null, null);
		// (660,1140) is the play button; starting a round saves progress at once.
		tap(660, 1140);
		assertTrue(gv.get_b_GameStart());
		assertEquals("1/2", saved());
		deal(new int[]{105,0,0,0,0}, new int[]{201,202,203,204,205});
		set("i_exam_A", 104);
		set("i_exam_B", 110);
		gv.draw();
		// 105 is one rank above pile A's 104, so the card is taken and its slot empties.
		drag(0, 0);
		assertEquals(105, get("i_exam_A"));
		assertEquals(0, cards("player")[0]);
		
		int pile_card=cards("player")[5];
		// (980,1280) draws the next card of the player's pile into the empty slot and lowers the
		// pile count from 21 to 20.
		tap(980, 1280);
		assertEquals(pile_card, cards("player")[0]);
		assertEquals(20, get("i_player_card_count"));
		
		int computer_pile=cards("computer")[5], player_pile=cards("player")[6];
		set("i_time_ms_PushCard", 1);
		frames_until(() -> card("computer", 5)==0);
		assertEquals(computer_pile, get("i_exam_A"));
		assertEquals(player_pile, get("i_exam_B"));
		assertEquals(20, get("i_computer_card_count"));
		assertEquals(19, get("i_player_card_count"));
	}
	
	/** The render thread runs no game step while a touch holds the view, as onTouchEvent does. */
	@Test
	public void a_frame_waits_for_a_touch() throws Exception {
		launch(null, null);
		tap(660, 1140);
		Host.surfaceCreated(gv);
		int countdown;
		// The render thread takes gv's monitor for each step, so while it is held here the
		// countdown can't move; after release it must change within about 3 s.
		synchronized(gv){
			countdown=(int)get("i_time_ms_PushCard");
			Thread.sleep(500);
			assertEquals(countdown, get("i_time_ms_PushCard"));
		}
		for(int i=0;i<300&&countdown==(int)get("i_time_ms_PushCard");i++)
			Thread.sleep(10);
		assertNotEquals(countdown, get("i_time_ms_PushCard"));
		Host.surfaceDestroyed(gv);
	}
	
	@Test
	public void a_play_is_one_rank_up_or_down_and_wraps() throws Exception {
		launch(null, null);
		tap(660, 1140);
		// On B=112 the plays run 113 (up), 101 (13 wraps to 1), 213 (1 wraps to 13), 212 (down).
		// After that, 110 is two ranks from 212 and is refused.
		deal(new int[]{113,101,213,212,110}, new int[]{0,0,0,0,0});
		set("i_exam_A", 107);
		set("i_exam_B", 112);
		gv.draw();
		for(int slot=0;slot<4;slot++)
		{
			drag(slot, 1);
			assertEquals("slot "+slot, 0, cards("player")[slot]);
		}
		assertEquals(212, get("i_exam_B"));
		drag(4, 1);
		assertEquals(110, cards("player")[4]);
		assertEquals(212, get("i_exam_B"));
		// The refused card's image is back in slot 4's place.
		assertEquals(880, ((EasyLoadBitmap[][])get("ELB_cards"))[0][9].get_rect().left);
		assertEquals(1450, ((EasyLoadBitmap[][])get("ELB_cards"))[0][9].get_rect().top);
	}
	
	@Test
	public void computer_plays_then_draws() throws Exception {
		launch("299", "2");
		tap(660, 1140);
		deal(new int[]{0,0,0,0,0}, new int[]{105,0,0,0,0});
		set("i_exam_A", 104);
		set("i_exam_B", 110);
		set("i_com_mode", 1);
		frames_until(() -> card("computer", 0)==0);
		assertEquals(105, get("i_exam_A"));
		frames_until(() -> card("computer", 0)!=0);
		assertTrue((int)get("i_computer_card_count")<21);
	}
	
	@Test
	public void computer_speed_follows_level() throws Exception {
		launch(null, null);
		// Each case is level, then the expected i_time_ms_look_end, i_time_ms_new_end and
		// i_distance_move.
		long[][] cases={{3,5,2,30},{47,3,1,26},{300,5,5,1},{309,1,1,1}};
		for(long[] c:cases)
		{
			set("l_level", c[0]);
			set("b_GameStart", false);
			tap(660, 1140);
			assertEquals("level "+c[0], c[1]+"/"+c[2]+"/"+c[3],
					get("i_time_ms_look_end")+"/"+get("i_time_ms_new_end")+"/"+get("i_distance_move"));
		}
	}
	
	@Test
	public void round_end_scores_saves_and_deals_anew() throws Exception {
		launch(null, null);
		// Signing in first lets the result reach the leaderboard.
		tap(200, 1140);
		tap(660, 1140);
		// Emptying pile slots 5 to 25 leaves the player no cards, which the next frames treat as a
		// win: with 21 cards left in the computer's pile, level 1 goes to 64.
		Arrays.fill(cards("player"), 5, 26, 0);
		gv.draw();
		gv.draw();
		assertTrue(frame().contains("drawable/show_levelup scaled to 1080 x 480 with filter true at (0,690)"));
		assertEquals(64, gv.get_l_level());
		frames_until(() -> !gv.get_b_GameStart());
		assertEquals("64/2", saved());
		assertEquals(Long.valueOf(64), activity.getGamesClient().scores.get("leaderboard_level"));
		// A new deal fills the pile again and clears pile A.
		assertNotEquals(0, cards("player")[25]);
		assertEquals(0, get("i_exam_A"));
	}
	
	/** One result with this level, stars and cards left in the computer's pile; gives level/stars/banner. */
	private String result(long level,long star,int computer_left,boolean player_out,boolean computer_out) throws Exception {
		set("l_level", level);
		set("l_star", star);
		set("i_computer_card_count", computer_left);
		set("b_show", false);
		set("b_calculate", false);
		Arrays.fill(cards("player"), 5, 26, player_out?0:101);
		Arrays.fill(cards("computer"), 5, 26, computer_out?0:101);
		gv.draw();
		gv.draw();
		return gv.get_l_level()+"/"+gv.get_l_star()+"/"+get("i_show");
	}
	
	@Test
	public void results_change_level_and_stars() throws Exception {
		launch(null, null);
		// wins below level 140
		assertEquals("136/2/0", result(100, 3, 12, true, false));
		assertEquals("140/2/0", result(130, 3, 12, true, false));
		assertEquals("24/2/0", result(10, 3, 7, true, false));
		assertEquals("10/3/1", result(10, 2, 3, true, false));
		assertEquals("11/2/0", result(10, 4, 3, true, false));
		// wins from level 140
		assertEquals("140/4/1", result(140, 1, 12, true, false));
		assertEquals("151/2/0", result(150, 3, 7, true, false));
		assertEquals("150/3/1", result(150, 2, 3, true, false));
		// losses and the draw
		assertEquals("1/0/2", result(1, 0, 21, false, true));
		assertEquals("5/0/2", result(5, 1, 21, false, true));
		// A loss at level 5 with no stars drops a level and gives back 2 stars; at level 1 it
		// stays at 1/0.
		assertEquals("4/2/2", result(5, 0, 21, false, true));
		assertEquals("5/1/3", result(5, 1, 0, true, true));
	}
	
	@Test
	public void leaving_mid_round_saves_one_star_lower() throws Exception {
		launch(null, null);
		tap(660, 1140);
		// Leaving mid-round saves one star less: 1/2 becomes 1/1, and 5/0 borrows a level to
		// become 4/2.
		controller.pause().stop();
		assertEquals("1/1", saved());
		
		launch(null, null);
		tap(660, 1140);
		set("l_level", 5L);
		set("l_star", 0L);
		controller.pause().stop();
		assertEquals("4/2", saved());
	}
	
	@Test
	public void progress_comes_back_on_launch(){
		launch("7", "4");
		assertEquals(7, gv.get_l_level());
		assertEquals(4, count(frame(), "star_on"));
	}
	
	@Test
	public void sound_switches_off_and_on() throws Exception {
		launch(null, null);
		// The players are fetched before the toggle, so the checks below are on the same objects
		// the view uses.
		MediaPlayer button=(MediaPlayer)get("mp3_Button");
		MediaPlayer card_new=(MediaPlayer)get("mp3_CardNew");
		// (1000,370) is the sound switch.
		tap(1000, 370);
		assertTrue(frame().contains("drawable/sound_n "));
		tap(660, 1140);
		// Empty hands let the tap at (980,1280) draw a card, which plays card_new only when sound
		// is on.
		deal(new int[]{0,0,0,0,0}, new int[]{0,0,0,0,0});
		tap(980, 1280);
		assertFalse(button.isPlaying());
		assertFalse(card_new.isPlaying());
		
		tap(1000, 370);
		assertTrue(frame().contains("drawable/sound_y "));
		// Turning sound on plays the button sound at once.
		assertTrue(button.isPlaying());
		tap(980, 1280);
		assertTrue(card_new.isPlaying());
		assertEquals(R.raw.card_new, shadowOf(card_new).getSourceResId());
	}
	
	@Test
	public void sign_in_then_sign_out(){
		launch(null, null);
		tap(200, 1140);
		assertTrue(activity.get_b_SignIn());
		assertTrue(activity.isSignedIn());
		assertTrue(frame().contains("drawable/sign_out "));
		// The same button signs out, and the frame shows the sign-in image again.
		tap(200, 1140);
		assertFalse(activity.get_b_SignIn());
		assertFalse(activity.isSignedIn());
		assertTrue(frame().contains("drawable/sign_in "));
	}
	
	@Test
	public void leaderboards_need_sign_in(){
		launch(null, null);
		// (200,1300) is the leaderboards button; while signed out it only shows an alert and
		// submits no score.
		tap(200, 1300);
		assertEquals("Leaderboards not available.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		assertTrue(activity.getGamesClient().scores.isEmpty());
		
		tap(200, 1140);
		tap(200, 1300);
		// Once signed in, the current level is submitted before the leaderboard screen is started.
		assertEquals(Long.valueOf(1), activity.getGamesClient().scores.get("leaderboard_level"));
		assertEquals("com.google.android.gms.games.SHOW_LEADERBOARDS",
				shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
	}
	
	@Test
	public void achievements_need_sign_in(){
		launch(null, null);
		// Called directly, without a tap.
		activity.onShowAchievementsRequested();
		activity.pushAchievements(R.string.app_id);
		assertEquals("Achievements not available.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		assertTrue(activity.getGamesClient().achievements.isEmpty());
		
		activity.beginUserInitiatedSignIn();
		activity.onShowAchievementsRequested();
		activity.pushAchievements(R.string.app_id);
		assertEquals("com.google.android.gms.games.SHOW_ACHIEVEMENTS",
				shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
		assertTrue(activity.getGamesClient().achievements.contains("battle_spit_local"));
	}
	
	@Test
	public void sort_score_sorts_in_place(){
		launch(null, null);
		long[] scores={5,-1,3,3,0};
		// The same array comes back sorted ascending, with duplicates kept.
		assertSame(scores, activity.sort_score(scores));
		assertArrayEquals(new long[]{-1,0,3,3,5}, scores);
	}
}
