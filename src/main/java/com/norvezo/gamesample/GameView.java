/*
 * Runs a card race between the player and a computer opponent on a SurfaceView. Each side holds
 * five face-up slots fed from a 21-card pile and plays cards onto two shared centre piles when the
 * rank is one above or below, with king and ace wrapping. A thread started in surfaceCreated calls
 * draw, which locks the canvas and runs dodraw each frame; dodraw paints the scene, advances the
 * computer's look/move/new-card states, counts time in 100 ms ticks and, when the play timer runs
 * out, flips a card from each pile onto the centre. Touches on the UI thread drag the player's
 * cards and press menu buttons; dodraw and onTouchEvent are both synchronized on the view because
 * they share the hands, piles and AI state. When a pile empties, a result banner shows, level and
 * stars are updated once and saved through the owning activity, and the deck is dealt again.
 */
package com.norvezo.gamesample;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.norvezo.battlespit.R;

import java.util.Calendar;

public class GameView extends SurfaceView implements SurfaceHolder.Callback, Runnable
{
	/**
	 * The owning activity; supplies screen and build dimensions for scaling, the saved level and
	 * star values, the sign-in state and the leaderboard calls.
	 */
	private MainActivity father;
	/**
	 * Set by draw() from lockCanvas and used by every drawing helper during one dodraw call; it is
	 * only valid between the lock and unlockCanvasAndPost.
	 */
	private Canvas canvas;
	private SurfaceHolder sfh;
	private Thread th;
	/**
	 * Render-loop flag; volatile because surfaceDestroyed writes it on the UI thread while run()
	 * reads it on the render thread.
	 */
	private volatile boolean himi;
	private MediaPlayer mp3_Button;//按鈕
	private MediaPlayer mp3_CardPush;//出牌
	private MediaPlayer mp3_CardNew;//新牌
	//圖檔
	private EasyLoadBitmap ELB_background;
	private EasyLoadBitmap ELB_title;
	private EasyLoadBitmap ELB_leaderboards;
	private EasyLoadBitmap ELB_play;
	private EasyLoadBitmap ELB_quit;
	/**
	 * Card images indexed [suit-1][rank-1], where a card code is suit*100+rank; for example code
	 * 213 maps to ELB_cards[1][12]. Positions of hand cards are stored on these objects through
	 * set_i_x and set_i_y.
	 */
	private EasyLoadBitmap ELB_cards[][] = new EasyLoadBitmap[4][13];
	/**
	 * Index 0 is the computer's pile back, index 1 the player's; the player's one is also the tap
	 * target for drawing a card.
	 */
	private EasyLoadBitmap ELB_card_back[] = new EasyLoadBitmap[2];
	private EasyLoadBitmap ELB_level;
	private EasyLoadBitmap ELB_sign[] = new EasyLoadBitmap[2];
	private EasyLoadBitmap ELB_star[] = new EasyLoadBitmap[2];
	/**
	 * Result banners indexed by the i_show_* constants: level up, win, lose, draw.
	 */
	private EasyLoadBitmap ELB_Show[] = new EasyLoadBitmap[4];
	/**
	 * Indexed by b_sound, 1 while sound is on and 0 while off; the drawn one is also the toggle's
	 * hit area.
	 */
	private EasyLoadBitmap ELB_sound[] = new EasyLoadBitmap[2];
	//遊戲參數
	private int i_TouchCard;
	/**
	 * Last two touch positions in screen pixels; ACTION_MOVE shifts the dragged card by their
	 * difference.
	 */
	private int i_now_x;
	private int i_now_y;
	private int i_back_x;
	private int i_back_y;
	
	/**
	 * Millisecond field (0 to 999) of the wall clock at the previous and current frame; Time_nice
	 * compares their hundreds digits to count 100 ms ticks.
	 */
	private int i_time_back_ms;
	private int i_time_now_ms;
	
	
	//時間
	/*
	時間單位 ms
	0~99->0 100~199->1
	200~299->2 300~399->3
	400~499->4 500~599->5
	600~699->6 700~799->7
	800~899->8 900~999->9
	*/
	//出牌時間
	private final int i_time_ms_PushCard_end = 59;//60 6秒
	/**
	 * Counts down once per tick; at 0 dodraw flips a card from each pile to the centre and reloads
	 * 59, and any successful play also reloads it, so with no play a flip comes about every 6
	 * seconds. It is shown as value/10, so 59 shows 5.
	 */
	private int i_time_ms_PushCard = i_time_ms_PushCard_end;
	
	//電腦AI運動方式
	private final int i_com_mode_stop=0;//停止
	private final int i_com_mode_look=1;//尋找
	private final int i_com_mode_move=2;//移動
	private final int i_com_mode_new=3;//新牌
	/**
	 * Current AI state: stop does nothing, look scans for a playable card, move slides the chosen
	 * card toward its pile, new draws into empty slots. Time_nice decrements only the counter of
	 * the current state.
	 */
	private int i_com_mode;
	
	//AI尋找卡片時間
	private int i_time_ms_look_end=1;//1
	private int i_time_ms_look=i_time_ms_look_end;
	
	//AI記憶點
	private final int i_examA=0;//作為A移動
	private final int i_examB=1;//作為B移動
	
	//AI移動卡片時間
	private final int i_time_ms_move_end=1;
	/**
	 * com_move takes one step only when this reaches 0 and then reloads 1; since com runs before
	 * Time_nice in a frame, that gives one step per tick.
	 */
	private int i_time_ms_move=i_time_ms_move_end;
	
	//AI移動距離
	private int i_distance_move=5;
	
	//AI新牌時間
	private int i_time_ms_new_end=1;//1
	/**
	 * New-card delay, set from the level in gamestart; com_new draws once the counter falls below
	 * 0.
	 */
	private int i_time_ms_new=i_time_ms_new_end;
	
	//目前等級
	private long l_level=1;
	//目前星星
	private long l_star=2;
	
	//卡牌設定
	private final int i_init_card_count=21;//牌的數量
	private int i_player_card_count=i_init_card_count;
	private int i_computer_card_count=i_init_card_count;
	/**
	 * Hand layout: indices 0 to 4 are the five face-up slots, 5 to 25 the 21-card draw pile, and 0
	 * marks an empty entry. Pile cards are taken from the lowest non-zero index upward.
	 */
	private int player[]=new int[5+i_init_card_count];
	private int computer[]=new int[5+i_init_card_count];
	
	//目前比較
	private int i_exam_A;//A
	/**
	 * Top card codes of the two centre piles, A drawn at x 220 and B at x 660; 0 means that pile
	 * has no card yet, as at the start of each game.
	 */
	private int i_exam_B;//B
	/**
	 * AI move in progress: the card code being slid and which pile (i_examA or i_examB) it is
	 * heading for.
	 */
	private int i_move_card;
	private int i_move_target;
	
	//結果判別
	private boolean b_player_over;
	private boolean b_computer_over;
	/**
	 * Guards the level and star update so it runs once per result; reset in gamestart.
	 */
	private boolean b_calculate;
	private final int i_show_LevelUp=0;
	private final int i_show_Win=1;
	private final int i_show_Lose=2;
	private final int i_show_Draw=3;
	private boolean b_show;
	private int i_show;
	/**
	 * Banner lifetime in frames, not ticks: Time_nice decrements it on every frame while b_show is
	 * true, and the reset happens once it goes below 0.
	 */
	private final int i_time_ms_show_end=70;
	private int i_time_ms_show=i_time_ms_show_end;
	private boolean b_GameStart;
	/**
	 * Sound on or off; every sound effect start is gated on it.
	 */
	private boolean b_sound=true;
	/**
	 * Order matters: re_cards deals into player and computer, init loads the level and creates the
	 * card images, and only then can init_card_location set positions on ELB_cards for the dealt
	 * hand cards.
	 */
	public GameView(MainActivity context) 
	{
		super(context);
		father = context;
		this.setKeepScreenOn(true);//螢幕保持開啟
		sfh = this.getHolder();//SurfaceHolder
		sfh.addCallback(this);//綁定SurfaceHolder
		this.setLongClickable(true);//可長壓
		Log.e("Kestrel", "MySurfaceViewAnimation");
		re_cards();//設定卡片
		init();//初始化
		init_card_location();//設定卡片位置
		// The three players serve the button, card play and card draw sounds; they are released in
		// onDetachedFromWindow.
		mp3_Button=MediaPlayer.create(context,R.raw.button);//初始化
		mp3_CardPush=MediaPlayer.create(context,R.raw.card_push);//初始化
		mp3_CardNew=MediaPlayer.create(context,R.raw.card_new);//初始化
	}
	
	/**
	 * Frame order: background, menu, cards, then one AI step and the tick update, so AI moves show
	 * on the next frame; results are checked last. Synchronized with onTouchEvent, as both change
	 * the hands, piles and AI mode.
	 */
	private synchronized void dodraw()
	{
		// Clears to white, then the background; each later call draws over the previous ones, so
		// the order of calls below is the layering.
		canvas.drawColor(Color.WHITE);//繪圖
		ELB_background.draw(canvas, 0, 0,null);//背景

		draw_title_level_button();//標題、星星、等級、按鈕
		
		draw_cards();//牌
		
		// The AI runs before Time_nice, so a counter that reaches its limit on this frame's tick
		// is acted on in the next frame.
		if(b_GameStart)
			com();
		
		Time_nice();
		// Uses the counter after this frame's tick; the else branch draws the countdown and both
		// pile counts only while playing, and is skipped on the frame of a flip.
		if(i_time_ms_PushCard==0&&b_GameStart)//到達時間 則觸發
		{
			exam_push_newcard();//新牌
			i_time_ms_PushCard=i_time_ms_PushCard_end;//時間復歸
		}
		else if(b_GameStart)//未到達則
		{
			// Text size and positions are scaled from build coordinates with screen*value/build;
			// for example with a build height of 1740 on an 870-pixel-tall screen, size 80 becomes
			// 40 pixels.
			Paint p_text=new Paint();//畫筆
			p_text.setTextAlign(Paint.Align.CENTER);//字元置中
			p_text.setTextSize(father.get_i_screen_Height()*80/father.get_i_build_Y()); // 設定字體大小
			p_text.setColor(Color.BLACK);
			canvas.drawText((i_time_ms_PushCard/10)+"", father.get_i_screen_Width()/2,father.get_i_screen_Height()/2,p_text);//時間
			canvas.drawText(i_computer_card_count+"",//更新數值
    				father.get_i_screen_Width()*85/father.get_i_build_X(), father.get_i_screen_Height()*670/father.get_i_build_Y(), p_text);
			canvas.drawText(i_player_card_count+"",//更新數值
    				father.get_i_screen_Width()*980/father.get_i_build_X(), father.get_i_screen_Height()*1130/father.get_i_build_Y(), p_text);
		}
		// Runs last so it sees the over flags that draw_cards set earlier in this frame.
		show_and_calculate();
	}

	/**
	 * ACTION_DOWN checks the menu and sound buttons in order, then in play picks a hand card to
	 * drag; ACTION_MOVE shifts that card; ACTION_UP plays it onto a pile it overlaps or sends it
	 * home. Both return paths give true, so later MOVE and UP events keep arriving.
	 */
	@Override
	public synchronized boolean onTouchEvent(MotionEvent event) 
	{
		int i_touch_x = (int)event.getX();
		int i_touch_y = (int)event.getY();
		
		if(event.getAction() == MotionEvent.ACTION_DOWN)//按下
		{
			// Menu buttons respond only when no game is running; the play button pushes the
			// current level to the leaderboard before starting.
			if(ELB_play.get_rect().contains(i_touch_x, i_touch_y)&&b_GameStart==false)//遊戲開始
			{
				if(b_sound)
				{mp3_Button.start();}
				father.pushLeaderboards(R.string.leaderboard_leaderboards, l_level);
				gamestart();
			}
			else if(ELB_quit.get_rect().contains(i_touch_x, i_touch_y)&&b_GameStart==false)//結束
			{
				if(b_sound)
				{mp3_Button.start();}
				System.exit(0);
			}
			else if(ELB_card_back[1].get_rect().contains(i_touch_x, i_touch_y)&&b_GameStart==true)//牌
			{
				new_card_in_hand(player, 1);//讓玩家拿新牌
			}
			else if(ELB_sound[(b_sound==true?1:0)].get_rect().contains(i_touch_x, i_touch_y))//音效
			{
				b_sound=!b_sound;//開關
				if(b_sound)
				{mp3_Button.start();}
			}
			else if(ELB_sign[(father.get_b_SignIn()==true)?1:0].get_rect().contains(i_touch_x, i_touch_y)&&b_GameStart==false&&father.get_b_SignIn()==false)//登入(需為沒有登入的情況)
			{
				if(b_sound)
				{mp3_Button.start();}
				father.beginUserInitiatedSignIn();
			}
			else if(ELB_sign[(father.get_b_SignIn()==true)?1:0].get_rect().contains(i_touch_x, i_touch_y)&&b_GameStart==false&&father.get_b_SignIn()==true)//登出需為有登入的情況
			{
				if(b_sound)
				{mp3_Button.start();}
				father.signOut();
				father.set_b_SignIn(false);
			}
			else if(ELB_leaderboards.get_rect().contains(i_touch_x, i_touch_y)&&b_GameStart==false)//排行榜
			{
				if(b_sound)
				{mp3_Button.start();}
				father.pushLeaderboards(R.string.leaderboard_leaderboards, l_level);
				father.onShowLeaderboardsRequested();
			}
			
			// Also reached after a button handled this DOWN, including the play button that just
			// started a game. The first occupied slot whose card rect contains the touch becomes
			// the dragged card; the touch point is stored either way so MOVE deltas start from
			// here.
			if(b_GameStart)
			{
				for(int i=0;i<5;i++)
				{
					if(player[i]!=0)//如果是0那就沒牌不需要看
					{
						// A card code c selects ELB_cards[c/100-1][c%100-1]; for example 307 gives
						// [2][6].
						if(ELB_cards[player[i]/100-1][player[i]%100-1].get_rect().contains(i_touch_x, i_touch_y)&&b_GameStart)//找到觸控矩形標到的牌
						{
							i_TouchCard = player[i];//觸控到的話就記錄下 要往上拖
							break;
						}
					}
				}
				i_now_x = i_touch_x;//記錄座標
				i_now_y = i_touch_y;
				return true;
			}
				
		}
		else if(event.getAction() == MotionEvent.ACTION_MOVE)
		{
			if(i_TouchCard!=0&&b_GameStart)//有觸控到的話
			{
				i_back_x = i_now_x;
				i_back_y = i_now_y;
				i_now_x = i_touch_x;
				i_now_y = i_touch_y;
				// Screen-pixel deltas become build units with delta*build/screen before they are
				// added to the card's stored position; with a build width of 1080 on a 540-pixel
				// screen, a 10-pixel drag moves the card 20 units. Integer division truncates each
				// step.
				ELB_cards[i_TouchCard/100-1][i_TouchCard%100-1].set_i_x(ELB_cards[i_TouchCard/100-1][i_TouchCard%100-1].get_i_x()+(i_now_x-i_back_x)*father.get_i_build_X()/father.get_i_screen_Width());//變化(需要算版本適應)
				ELB_cards[i_TouchCard/100-1][i_TouchCard%100-1].set_i_y(ELB_cards[i_TouchCard/100-1][i_TouchCard%100-1].get_i_y()+(i_now_y-i_back_y)*father.get_i_build_Y()/father.get_i_screen_Height());//變化(需要算版本適應)
			}
		}
		else if(event.getAction() == MotionEvent.ACTION_UP)
		{
			if(i_TouchCard!=0&&b_GameStart)//有觸控到的話
			{
				// A drop hits a pile when any of the four corners of the dragged card's changed
				// rectangle lies inside the pile card's rectangle; pile A is tested first, so a
				// card over both goes to A. An empty pile (0) is never a target here, and
				// exam_push_card itself checks the rank rule and returns the card home on failure.
				if(i_exam_A!=0&&//測試a  以變化後的矩形得到四個點 觸控到的卡牌與精靈圖片的四個點測試，成功則出牌，無效則復歸
						(ELB_cards[i_exam_A/100-1][i_exam_A%100-1].get_rect().contains(ELB_cards[i_TouchCard/100-1][i_TouchCard%100-1].get_i_change_x(), ELB_cards[i_TouchCard/100-1][i_TouchCard%100-1].get_i_change_y())||
						ELB_cards[i_exam_A/100-1][i_exam_A%100-1].get_rect().contains(ELB_cards[i_TouchCard/100-1][i_TouchCard%100-1].get_i_change_x()+ELB_cards[i_TouchCard/100-1][i_TouchCard%100-1].get_i_change_w(), ELB_cards[i_TouchCard/100-1][i_TouchCard%100-1].get_i_change_y())||
						ELB_cards[i_exam_A/100-1][i_exam_A%100-1].get_rect().contains(ELB_cards[i_TouchCard/100-1][i_TouchCard%100-1].get_i_change_x(), ELB_cards[i_TouchCard/100-1][i_TouchCard%100-1].get_i_change_y()+ELB_cards[i_TouchCard/100-1][i_TouchCard%100-1].get_i_change_h())||
						ELB_cards[i_exam_A/100-1][i_exam_A%100-1].get_rect().contains(ELB_cards[i_TouchCard/100-1][i_TouchCard%100-1].get_i_change_x()+ELB_cards[i_TouchCard/100-1][i_TouchCard%100-1].get_i_change_w(), ELB_cards[i_TouchCard/100-1][i_TouchCard%100-1].get_i_change_y()+ELB_cards[i_TouchCard/100-1][i_TouchCard%100-1].get_i_change_h())))
					player = exam_push_card(player, i_examA, i_TouchCard, 1);//出牌到A
				else if(i_exam_B!=0&&//測試b  以變化後的矩形得到四個點 觸控到的卡牌與精靈圖片的四個點測試，成功則出牌，無效則復歸
						(ELB_cards[i_exam_B/100-1][i_exam_B%100-1].get_rect().contains(ELB_cards[i_TouchCard/100-1][i_TouchCard%100-1].get_i_change_x(), ELB_cards[i_TouchCard/100-1][i_TouchCard%100-1].get_i_change_y())||
						ELB_cards[i_exam_B/100-1][i_exam_B%100-1].get_rect().contains(ELB_cards[i_TouchCard/100-1][i_TouchCard%100-1].get_i_change_x()+ELB_cards[i_TouchCard/100-1][i_TouchCard%100-1].get_i_change_w(), ELB_cards[i_TouchCard/100-1][i_TouchCard%100-1].get_i_change_y())||
						ELB_cards[i_exam_B/100-1][i_exam_B%100-1].get_rect().contains(ELB_cards[i_TouchCard/100-1][i_TouchCard%100-1].get_i_change_x(), ELB_cards[i_TouchCard/100-1][i_TouchCard%100-1].get_i_change_y()+ELB_cards[i_TouchCard/100-1][i_TouchCard%100-1].get_i_change_h())||
						ELB_cards[i_exam_B/100-1][i_exam_B%100-1].get_rect().contains(ELB_cards[i_TouchCard/100-1][i_TouchCard%100-1].get_i_change_x()+ELB_cards[i_TouchCard/100-1][i_TouchCard%100-1].get_i_change_w(), ELB_cards[i_TouchCard/100-1][i_TouchCard%100-1].get_i_change_y()+ELB_cards[i_TouchCard/100-1][i_TouchCard%100-1].get_i_change_h())))
					player = exam_push_card(player, i_examB, i_TouchCard, 1);
				else
					re_card_location(player, i_TouchCard, 1);//復歸卡牌位置
				// Dragging ends on every release, whatever the outcome.
				i_TouchCard = 0;
				
			}
		}
		return true;
	}
	
	/**
	 * Runs one AI step per frame by mode; once the computer's pile is empty the AI is forced to
	 * stop.
	 */
	private void com()
	{
		if(this.b_computer_over)
			i_com_mode=i_com_mode_stop;
		if(i_com_mode != i_com_mode_stop)
		{
			if(i_com_mode == i_com_mode_look)//觀察
				com_look();
			else if(i_com_mode == i_com_mode_move)//移動
				com_move();
			else if(i_com_mode == i_com_mode_new)//新牌
				com_new();
		}
	}

	/**
	 * Waits until the look counter goes below 0, then scans slots 0 to 4 and, for each occupied
	 * slot, tests pile A before pile B with the rank rule: adjacent ranks, plus king accepting
	 * queen or ace and ace accepting king or two. The first match starts a move; scanning all five
	 * slots without one switches to drawing. Example: pile A 110 and slot 2 holding 209 gives 10-1
	 * == 9, so 209 heads for A.
	 */
	private void com_look()//觀察
	{
		if(i_time_ms_look < 0)//看有沒有適合的卡牌
		{
			for(int i=0;i<5;i++)
			{
				if(computer[i]!=0)
				{
					if(i_exam_A%100==13&&(computer[i]%100==12||computer[i]%100==1))
					{
						i_move_target = i_examA;
						i_com_mode = i_com_mode_move;
						i_move_card = computer[i];
						i_time_ms_look = i_time_ms_look_end;
						break;
					}
					else if(i_exam_A%100==1&&(computer[i]%100==13||computer[i]%100==2))
					{
						i_move_target = i_examA;
						i_com_mode = i_com_mode_move;
						i_move_card = computer[i];
						i_time_ms_look = i_time_ms_look_end;
						break;
					}
					else if(i_exam_A%100-1==computer[i]%100||
							i_exam_A%100+1==computer[i]%100)
					{
						i_move_target = i_examA;
						i_com_mode = i_com_mode_move;
						i_move_card = computer[i];
						i_time_ms_look = i_time_ms_look_end;
						break;
					}
					else if(i_exam_B%100==13&&(computer[i]%100==12||computer[i]%100==1))
					{
						i_move_target = i_examB;
						i_com_mode = i_com_mode_move;
						i_move_card = computer[i];
						i_time_ms_look = i_time_ms_look_end;
						break;
					}
					else if(i_exam_B%100==1&&(computer[i]%100==13||computer[i]%100==2))
					{
						i_move_target = i_examB;
						i_com_mode = i_com_mode_move;
						i_move_card = computer[i];
						i_time_ms_look = i_time_ms_look_end;
						break;
					}
					else if(i_exam_B%100-1==computer[i]%100||
							i_exam_B%100+1==computer[i]%100)
					{
						i_move_target = i_examB;
						i_com_mode = i_com_mode_move;
						i_move_card = computer[i];
						i_time_ms_look = i_time_ms_look_end;
						break;
					}
				}
				if(i==4)//結束 又沒符合
				{
					i_com_mode = i_com_mode_new;//拿新牌模式
					i_time_ms_look = i_time_ms_look_end;
					break;
				}
			}
		}
	}
	
	/**
	 * Acts only when the move counter is 0. It finds the moving card's slot i and adds one step,
	 * (pile position minus slot home)/i_distance_move, where the home is (i*220, 0). When any
	 * corner of the card reaches the target pile it calls exam_push_card for the computer, which
	 * plays the card or sends it home, and either way puts the AI back to looking; if the card is
	 * no longer in the hand the AI returns to looking too.
	 */
	private void com_move()//移動
	{
		if(i_time_ms_move==0)//時間到才移動一步
		{
			for(int i=0;i<5;i++)
			{
				if(i_move_card == computer[i]&&i_move_card!=0)//取得到移動的座標
				{
					if(i_move_target==i_examA&&i_exam_A!=0)//決定最後一張有沒有設定
					{
						// Example: a pile card stored at x 660, a card from slot 1 (home x 220)
						// and divisor 28 give (660-220)/28 = 15 per step. Because the step is
						// measured from the home position, not the current one, it stays the same
						// throughout the move.
						int i_distance_x = (ELB_cards[i_exam_A/100-1][i_exam_A%100-1].get_i_x()-(i*220+0))/i_distance_move;//距離必須除以 距離 才能有移動的動畫
						int i_distance_y = (ELB_cards[i_exam_A/100-1][i_exam_A%100-1].get_i_y()-(0))/i_distance_move;//距離必須除以 距離 才能有移動的動畫
						ELB_cards[i_move_card/100-1][i_move_card%100-1].set_i_x(ELB_cards[i_move_card/100-1][i_move_card%100-1].get_i_x()+i_distance_x);//開始移動
						ELB_cards[i_move_card/100-1][i_move_card%100-1].set_i_y(ELB_cards[i_move_card/100-1][i_move_card%100-1].get_i_y()+i_distance_y);//開始移動
						if(ELB_cards[i_exam_A/100-1][i_exam_A%100-1].get_rect().contains(ELB_cards[i_move_card/100-1][i_move_card%100-1].get_i_change_x(), ELB_cards[i_move_card/100-1][i_move_card%100-1].get_i_change_y())||//判斷移動進度
								ELB_cards[i_exam_A/100-1][i_exam_A%100-1].get_rect().contains(ELB_cards[i_move_card/100-1][i_move_card%100-1].get_i_change_x()+ELB_cards[i_move_card/100-1][i_move_card%100-1].get_i_change_w(), ELB_cards[i_move_card/100-1][i_move_card%100-1].get_i_change_y())||
								ELB_cards[i_exam_A/100-1][i_exam_A%100-1].get_rect().contains(ELB_cards[i_move_card/100-1][i_move_card%100-1].get_i_change_x(), ELB_cards[i_move_card/100-1][i_move_card%100-1].get_i_change_y()+ELB_cards[i_move_card/100-1][i_move_card%100-1].get_i_change_h())||
								ELB_cards[i_exam_A/100-1][i_exam_A%100-1].get_rect().contains(ELB_cards[i_move_card/100-1][i_move_card%100-1].get_i_change_x()+ELB_cards[i_move_card/100-1][i_move_card%100-1].get_i_change_w(), ELB_cards[i_move_card/100-1][i_move_card%100-1].get_i_change_y()+ELB_cards[i_move_card/100-1][i_move_card%100-1].get_i_change_h()))
						{
							//進度完成
							i_com_mode=i_com_mode_stop;
							computer = exam_push_card(computer, i_examA, i_move_card, 0);//判斷是否可以完成出牌
							i_move_card=0;
							break;
						}
						else//移動中
						{
							break;
						}
					}
					else if(i_move_target==i_examB)//決定最後一張有沒有設定
					{
						int i_distance_x = (ELB_cards[i_exam_B/100-1][i_exam_B%100-1].get_i_x()-(i*220+0))/i_distance_move;//距離必須除以 距離 才能有移動的動畫
						int i_distance_y = (ELB_cards[i_exam_B/100-1][i_exam_B%100-1].get_i_y()-(0))/i_distance_move;//距離必須除以 距離 才能有移動的動畫
						ELB_cards[i_move_card/100-1][i_move_card%100-1].set_i_x(ELB_cards[i_move_card/100-1][i_move_card%100-1].get_i_x()+i_distance_x);//開始移動
						ELB_cards[i_move_card/100-1][i_move_card%100-1].set_i_y(ELB_cards[i_move_card/100-1][i_move_card%100-1].get_i_y()+i_distance_y);//開始移動
						if(ELB_cards[i_exam_B/100-1][i_exam_B%100-1].get_rect().contains(ELB_cards[i_move_card/100-1][i_move_card%100-1].get_i_change_x(), ELB_cards[i_move_card/100-1][i_move_card%100-1].get_i_change_y())||//判斷移動進度
								ELB_cards[i_exam_B/100-1][i_exam_B%100-1].get_rect().contains(ELB_cards[i_move_card/100-1][i_move_card%100-1].get_i_change_x()+ELB_cards[i_move_card/100-1][i_move_card%100-1].get_i_change_w(), ELB_cards[i_move_card/100-1][i_move_card%100-1].get_i_change_y())||
								ELB_cards[i_exam_B/100-1][i_exam_B%100-1].get_rect().contains(ELB_cards[i_move_card/100-1][i_move_card%100-1].get_i_change_x(), ELB_cards[i_move_card/100-1][i_move_card%100-1].get_i_change_y()+ELB_cards[i_move_card/100-1][i_move_card%100-1].get_i_change_h())||
								ELB_cards[i_exam_B/100-1][i_exam_B%100-1].get_rect().contains(ELB_cards[i_move_card/100-1][i_move_card%100-1].get_i_change_x()+ELB_cards[i_move_card/100-1][i_move_card%100-1].get_i_change_w(), ELB_cards[i_move_card/100-1][i_move_card%100-1].get_i_change_y()+ELB_cards[i_move_card/100-1][i_move_card%100-1].get_i_change_h()))
						{
							//進度完成
							i_com_mode=i_com_mode_stop;
							computer = exam_push_card(computer, i_examB, i_move_card, 0);//判斷是否可以完成出牌
							i_move_card=0;
							break;
						}
						else//移動中
						{
							break;
						}
					}
				}
				if(i==4)//結束 又沒符合
				{
					i_time_ms_move = i_time_ms_move_end;
					i_com_mode = i_com_mode_look;//觀察模式
					break;
				}
			}
			i_time_ms_move = i_time_ms_move_end;
		}
	}
	
	/**
	 * Fires while the new-card counter is below 0: each firing puts one pile card into the first
	 * empty slot and reloads the counter while staying in this mode, so empty slots fill one per
	 * interval; with all five slots full it returns to looking. With an empty pile the draw does
	 * nothing.
	 */
	private void com_new()//新牌
	{
		if(i_time_ms_new < 0)//時間到才拿新牌
		{
			for(int i=0;i<5;i++)
			{
				if(computer[i]==0)//0代表沒牌
				{
					new_card_in_hand(computer, 0);
					i_time_ms_new = i_time_ms_new_end;//時間
					break;
				}
				if(i==4)//結束 又沒找到空的位置
				{
					i_time_ms_new = i_time_ms_new_end;
					i_com_mode = i_com_mode_look;
					break;
				}
			}
		}
	}

	
	/**
	 * Also detects empty piles: a side whose entries from 5 to the end are all 0 draws no card
	 * back and gets its over flag set, while the break on the first card skips that check. Hand
	 * cards are drawn last, at their stored positions, so a dragged or moving card sits over the
	 * centre piles.
	 */
	private void draw_cards()//畫卡牌
	{
		if(i_exam_A!=0)//畫卡牌a 要畫到正中間
			ELB_cards[i_exam_A/100-1][i_exam_A%100-1].draw(canvas, 220, 725,null);
		if(i_exam_B!=0)//畫卡牌b 要畫到正中間
			ELB_cards[i_exam_B/100-1][i_exam_B%100-1].draw(canvas, 660, 725,null);
		
		for(int i=5;i<computer.length;i++)
		{
			// Empty statement: a 0 entry just falls through to the end-of-array check.
			if(computer[i]==0);
			else
			{
				ELB_card_back[0].draw(canvas,0, 310,null);
				break;
			}
			if(i==computer.length-1)
				b_computer_over=true;
		}
		
		for(int i=5;i<player.length;i++)
		{
			if(player[i]==0);
			else
			{
				ELB_card_back[1].draw(canvas,880, 1140,null);
				break;
			}
			if(i==player.length-1)
				b_player_over=true;
		}
		
		for(int i=0;i<5;i++)
		{
			if(computer[i]!=0)
			{
				ELB_cards[computer[i]/100-1][computer[i]%100-1].draw(canvas,  null);
			}
		}
		
		for(int i=0;i<5;i++)
		{
			if(player[i]!=0)
				ELB_cards[player[i]/100-1][player[i]%100-1].draw(canvas,  null);
		}
		
	}

	/**
	 * While b_show is set, each frame applies the score once, clears the over flags, draws the
	 * banner and, after the banner timer runs out, ends the game and redeals. Afterwards it reads
	 * the over flags from draw_cards to open a banner: both set is a draw, only the player's a
	 * win, only the computer's a loss. A draw changes no score.
	 */
	private void show_and_calculate()
	{
		if(b_show)
		{
			if(i_show==i_show_Win&&b_calculate==false)//贏
			{
				// Below level 140 a win jumps levels by the computer's remaining pile: 10 or more
				// adds 3 per card and 5 to 9 adds 2 per card, capped at 140, with stars reset to
				// 2; fewer than 5 only adds a star. Example: level 50 with computer count 12 gives
				// 50+36 = 86. From 140 up the same bands add 3, 2 or 1 stars instead.
				if(l_level<140)
				{
					if(i_computer_card_count>=10)
					{
						l_star=2;
						l_level = l_level + i_computer_card_count*3<140 ? l_level + i_computer_card_count*3:140;
						i_show=i_show_LevelUp;
					}
					else if(i_computer_card_count>=5)
					{
						l_star=2;
						l_level = l_level + i_computer_card_count*2<140 ? l_level + i_computer_card_count*2:140;
						i_show=i_show_LevelUp;
					}
					else
						l_star++;
				}
				else
				{
					if(i_computer_card_count>=10)
						l_star+=3;
					else if(i_computer_card_count>=5)
						l_star+=2;
					else
						l_star++;					
				}
				// Five or more stars become one level with stars back at 2, shown as a level-up
				// banner. Example: level 140 with 3 stars and a win at count 7 reaches 5 stars, so
				// level 141 with 2 stars.
				if(l_star>=5)
				{
					i_show=i_show_LevelUp;
					l_star=2;
					l_level++;
				}
				b_calculate=true;
			}
			else if(i_show==i_show_Lose&&b_calculate==false)//輸
			{

				// A loss removes a star; at level 1 stars stop at 0, elsewhere going below 0 drops
				// a level and sets 2 stars. Example: level 5 with 0 stars becomes level 4 with 2.
				if(l_level==1)
				{
					l_star=l_star>0?l_star-1:0;
				}
				else
				{
					l_star--;
					if(l_star<0)
					{
						l_star=2;
						l_level--;
					}
				}
				b_calculate=true;
			}
			// Cleared on each showing frame so the checks below do not reopen the banner in this
			// call; draw_cards sets them again next frame while the pile stays empty.
			b_player_over=false;//關閉
			b_computer_over=false;//關閉
			ELB_Show[i_show].draw(canvas, 0, 690,null);//顯示結果
			// Scores are saved and pushed before re_cards deals a new deck and init_card_location
			// puts the new hand cards in their slots; the menu returns because b_GameStart is now
			// false.
			if(i_time_ms_show < 0)//時間到就進行重製
			{
				i_time_ms_show=i_time_ms_show_end;//復歸
				b_show=false;//關閉
				b_GameStart=false;
				i_player_card_count=i_init_card_count;//歸回
				i_computer_card_count=i_init_card_count;//歸回
				i_exam_A=0;//歸零
				i_exam_B=0;//歸零
				
				father.set_save_score(l_level, l_star);//存檔
				father.pushLeaderboards(R.string.leaderboard_leaderboards, l_level);//提交排行榜資料
				
				re_cards();//總不能一次都不發牌
				init_card_location();
			}
		}
		if(b_player_over&&b_computer_over)
		{
			b_show=true;//開啟
			i_show=i_show_Draw;//平手
		}
		else if(b_player_over)
		{
			b_show=true;//開啟
			i_show=i_show_Win;//贏
		}
		else if(b_computer_over)
		{
			b_show=true;//開啟
			i_show=i_show_Lose;//輸
		}
	}
	
	/**
	 * Draws the menu layer: title, five star icons lit where i+1 <= l_star (2 stars light the
	 * first two), the level image and number, the sound toggle, and the four buttons only while no
	 * game runs.
	 */
	private void draw_title_level_button()
	{
		ELB_title.draw(canvas, 270, 320,null);
		for(int i=0;i<5;i++)
		{
			ELB_star[(i+1<=l_star)?1:0].draw(canvas, i*110+270, 460,null);
		}
		ELB_level.draw(canvas, 820, 460,null);
		Paint p_text=new Paint();//畫筆
		p_text.setTextSize((father.get_i_screen_Height()*70/father.get_i_build_Y())); // 設定字體大小
		canvas.drawText(l_level+"", father.get_i_screen_Width()*900/father.get_i_build_X(), father.get_i_screen_Height()*560/father.get_i_build_Y(),p_text);//等級數字
		ELB_sound[(b_sound==true?1:0)].draw(canvas, 935, 295,null);
		if(b_GameStart==false)
		{
			ELB_sign[(father.get_b_SignIn()==false)?0:1].draw(canvas, 10, 1070,null);
			ELB_leaderboards.draw(canvas, 10, 1240,null);
			ELB_play.draw(canvas, 450, 1070,null);
			ELB_quit.draw(canvas, 450, 1240,null);
		}
	}
	
	/**
	 * Plays i_card_number from hand i_who_exam onto the pile chosen by i_exam_number if the ranks
	 * are adjacent or wrap king to ace. On success it empties the slot, makes the card the pile
	 * top, restarts the flip timer, wakes a stopped AI and returns at once. On failure it sends
	 * the card home and, for the computer (i_who 0), sets the AI to looking. The array is changed
	 * in place and returned; a card not in slots 0 to 4 changes nothing. Example: pile 113 accepts
	 * rank 12 or 1.
	 */
	private int[] exam_push_card(int i_who_exam[],int i_exam_number,int i_card_number,int i_who)//測試卡
	{
		for(int i=0;i<5;i++)
		{
			if(i_who_exam[i]==i_card_number)
			{
				if(i_exam_number==i_examA)//a
				{
					if(i_exam_A%100==13&&(i_card_number%100==12||i_card_number%100==1))
					{
						i_who_exam[i]=0;
						i_exam_A=i_card_number;
						this.i_time_ms_PushCard=i_time_ms_PushCard_end;//首先會影響出牌時間
						if(i_com_mode == i_com_mode_stop)
							i_com_mode = i_com_mode_look;
						if(b_sound)
						{mp3_CardPush.start();}
						return i_who_exam;//停止回傳
					}
					else if(i_exam_A%100==1&&(i_card_number%100==13||i_card_number%100==2))
					{
						i_who_exam[i]=0;
						i_exam_A=i_card_number;
						this.i_time_ms_PushCard=i_time_ms_PushCard_end;//首先會影響出牌時間
						if(i_com_mode == i_com_mode_stop)
							i_com_mode = i_com_mode_look;
						if(b_sound)
						{mp3_CardPush.start();}
						return i_who_exam;//停止回傳
					}
					else if(i_exam_A%100-1==i_card_number%100||
							i_exam_A%100+1==i_card_number%100)
					{
						i_who_exam[i]=0;
						i_exam_A=i_card_number;
						this.i_time_ms_PushCard=i_time_ms_PushCard_end;//首先會影響出牌時間
						if(i_com_mode == i_com_mode_stop)
							i_com_mode = i_com_mode_look;
						if(b_sound)
						{mp3_CardPush.start();}
						return i_who_exam;//停止回傳
					}
					if(i_who==0)
					{
						i_com_mode=i_com_mode_look;
					}
					re_card_location(i_who_exam, i_card_number, i_who);
				}
					
				
				else if(i_exam_number==i_examB)//b
				{
					if(i_exam_B%100==13&&(i_card_number%100==12||i_card_number%100==1))
					{
						i_who_exam[i]=0;
						i_exam_B=i_card_number;
						this.i_time_ms_PushCard=i_time_ms_PushCard_end;//首先會影響出牌時間
						if(i_com_mode == i_com_mode_stop)
							i_com_mode = i_com_mode_look;
						if(b_sound)
						{mp3_CardPush.start();}
						return i_who_exam;//停止回傳
					}
					else if(i_exam_B%100==1&&(i_card_number%100==13||i_card_number%100==2))
					{
						i_who_exam[i]=0;
						i_exam_B=i_card_number;
						this.i_time_ms_PushCard=i_time_ms_PushCard_end;//首先會影響出牌時間
						if(i_com_mode == i_com_mode_stop)
							i_com_mode = i_com_mode_look;
						if(b_sound)
						{mp3_CardPush.start();}
						return i_who_exam;//停止回傳
					}
					else if(i_exam_B%100-1==i_card_number%100||
							i_exam_B%100+1==i_card_number%100)
					{
						i_who_exam[i]=0;
						i_exam_B=i_card_number;
						this.i_time_ms_PushCard=i_time_ms_PushCard_end;//首先會影響出牌時間
						if(i_com_mode == i_com_mode_stop)
							i_com_mode = i_com_mode_look;
						if(b_sound)
						{mp3_CardPush.start();}
						return i_who_exam;//停止回傳
					}
					if(i_who==0)
					{
						i_com_mode=i_com_mode_look;
					}
					re_card_location(i_who_exam, i_card_number, i_who);
				}
			}
		}
		return i_who_exam;//停止回傳
	}

	/**
	 * Moves the first non-zero pile entry (from index 5 up) into the first empty slot, sets its
	 * home position (slot*220, with y 0 for the computer or 1450 for the player) and lowers that
	 * side's pile count. At most one card moves per call; with no empty slot or an empty pile
	 * nothing changes. Returns the same array.
	 */
	private int[] new_card_in_hand(int i_who_hold[],int i_who)//新卡牌
	{
		boolean b_NewCard=false;
		for(int i=5;i<i_who_hold.length;i++)
		{
			if(i_who_hold[i]!=0)//拿到非零的牌
			{
				for(int j=0;j<5;j++)
				{
					if(i_who_hold[j]==0)//有地方就放進去
					{
						if(b_sound)
						{mp3_CardNew.start();}
						i_who_hold[j] = i_who_hold[i];
						ELB_cards[i_who_hold[j]/100-1][i_who_hold[j]%100-1].set_i_x(j*220+0);//位置
						if(i_who==0)//電腦的話
						{
							ELB_cards[i_who_hold[j]/100-1][i_who_hold[j]%100-1].set_i_y(0);//位置
							i_computer_card_count--;
						}
						else if(i_who==1)//玩家的話
						{
							ELB_cards[i_who_hold[j]/100-1][i_who_hold[j]%100-1].set_i_y(1450);//位置
							i_player_card_count--;
						}
								
						i_who_hold[i] = 0;
						b_NewCard=true;
						break;
					}
				}
			}
			if(b_NewCard)//找到新的牌就跳出
				break;
		}
		//如果沒有牌則這次就沒有能抽的牌了 只能自己處理
		//其他情況 一次只會抽一張
		return i_who_hold;
	}

	/**
	 * Puts a hand card back at its slot's home position: x = slot*220 and y 0 for the computer or
	 * 1450 for the player. Example: slot 3 gives x 660.
	 */
	private void re_card_location(int[] i_who_view,int i_card,int i_who)//復歸卡牌位置 (所有的都塞進來)
	{
		for(int i=0;i<5;i++)
		{
			if(i_card == i_who_view[i])
			{
				ELB_cards[i_card/100-1][i_card%100-1].set_i_x(i*220+0);
				if(i_who==0)//電腦的話
					ELB_cards[i_who_view[i]/100-1][i_who_view[i]%100-1].set_i_y(0);//位置
				else if(i_who==1)//玩家的話
					ELB_cards[i_who_view[i]/100-1][i_who_view[i]%100-1].set_i_y(1450);//位置
			}
		}		
	}
	

	//執行上牌
	private void exam_push_newcard()//卡牌牌局都要完成
	{		
		// Flips the first remaining pile card of the computer onto pile A and of the player onto
		// pile B, lowering each count; a side with an empty pile leaves its centre card as it is.
		// A stopped AI is woken afterwards so it checks the new tops.
		for(int i=5;i<computer.length;i++)
		{
			if(computer[i]==0)
				continue;
			else
			{
				if(b_sound)
				{mp3_CardPush.start();}
				System.out.print("A" + computer[i] +"\n");
				i_exam_A = computer[i];
				System.out.print("i_exam_A:"+ i_exam_A+"\n");
				computer[i]=0;
				i_computer_card_count--;
				break;
			}
		}

		for(int i=5;i<player.length;i++)
		{
			if(player[i]==0)
				continue;
			else
			{
				System.out.print("A" + player[i] +"\n");
				i_exam_B = player[i];
				System.out.print("i_exam_B:"+ i_exam_B+"\n");
				player[i]=0;
				i_player_card_count--;
				break;
			}
		}
		
		if(i_com_mode == i_com_mode_stop)
			i_com_mode = i_com_mode_look;

	}
	
	/**
	 * Starts a round and sets AI speed from the level. The look delay is 5 ticks when the level's
	 * last digit is 0 to 4 and 10 minus that digit otherwise (level 27 gives 3); the new-card
	 * delay is 5 minus that digit, at least 1 (level 12 gives 3, level 27 gives 1); from level 309
	 * both are 1. The move divisor is 30-level/10 below level 300 (level 27 gives 28) and 1 above.
	 */
	private void gamestart()
	{
		this.b_GameStart=true;
		b_player_over=false;//關閉
		b_computer_over=false;//關閉
		i_time_ms_PushCard=i_time_ms_PushCard_end;
		if(l_level<309)
		{
			i_time_ms_look_end = 10 - (((int)l_level%10)<=4?5:(int) l_level%10);//最低1最高5
			i_time_ms_new_end = 5 - (int)l_level%10 >= 1 ? 5 - (int)l_level%10 : 1;//最低1最高5
		}
		else
		{
			i_time_ms_look_end = 1;
			i_time_ms_new_end = 1;
		}
		if(l_level < 300)
			i_distance_move = 30 - (int)l_level/10;
		else
			i_distance_move=1;//1
		b_calculate=false;//尚未計算
		// Both centre piles start empty, so the player can first play once the timer flips cards
		// onto them.
		i_exam_A=0;//歸零
		i_exam_B=0;//歸零
		i_move_card=0;//歸零
		i_move_target=0;//歸零
		i_TouchCard=0;//歸零
		System.out.print("i_time_ms_look_end:"+ i_time_ms_look_end+"\n");
		System.out.print("i_time_ms_new_end:"+ i_time_ms_new_end+"\n");
		System.out.print("i_distance_move:"+ i_distance_move+"\n");
		//存檔
		father.set_save_score(l_level, l_star);
	}
	
	/**
	 * Counts one tick whenever the hundreds digit of the clock's millisecond field differs from
	 * the previous frame's, so ticks are about 100 ms apart and at most one is counted per frame;
	 * for example previous 180 and current 230 give digits 1 and 2, one tick. Only the counter of
	 * the current AI mode moves, while the banner counter falls every frame.
	 */
	private void Time_nice()
	{
		Calendar rightNow = Calendar.getInstance();//時間資訊

		i_time_back_ms = i_time_now_ms;
		i_time_now_ms = rightNow.get(Calendar.MILLISECOND);
		if(i_time_back_ms/100 != i_time_now_ms/100&&b_GameStart)//每經過100毫秒計時一次
		{
			this.i_time_ms_PushCard--;
			if(this.i_com_mode == this.i_com_mode_look)//尋找的時間
			{
				this.i_time_ms_look--;
			}
			else if(this.i_com_mode == this.i_com_mode_move)//移動的時間
			{
				this.i_time_ms_move--;
			}
			else if(this.i_com_mode == this.i_com_mode_new)//新牌的時間
			{
				this.i_time_ms_new--;
			}
		}
		if(b_show)
			this.i_time_ms_show--;
	}
	
	/**
	 * Builds codes suit*100+rank for 52 cards (index 14 gives 200+2 = 202), mixes them with 100
	 * random swaps, then deals the first 26 to player and the rest to computer, filling slots 0 to
	 * 4 and piles 5 to 25 of each. All earlier contents are overwritten.
	 */
	private void re_cards()//每52張打亂
	{
		int i_cards[] = new int[52];//一個數組來裝卡牌
		for(int i=0;i<i_cards.length;i++)
		{
			if(i<13)
			{
				i_cards[i] = i + 1 + 100;
			}
			else if(i<26)
			{
				i_cards[i] = i + 1 + 200 - 13;
			}
			else if(i<39)
			{
				i_cards[i] = i + 1 + 300 - 26;
			}
			else if(i<52)
			{
				i_cards[i] = i + 1 + 400 - 39;
			}			
		}
		for(int i=0;i<100;i++)
		{
			int x = (int)(Math.random()*52);
			int y = (int)(Math.random()*52);
			int temp = i_cards[x];
			i_cards[x] = i_cards[y];
			i_cards[y] = temp;
		}
		for(int i=0;i<i_cards.length;i++)
		{
			if(i<(i_cards.length/2))
				player[i] = i_cards[i];
			else
				computer[i-i_cards.length/2] = i_cards[i];
		}

	}
	
	/**
	 * Puts the current hand cards at their slot homes: x = slot*220, y 0 for the computer row and
	 * 1450 for the player row.
	 */
	private void init_card_location()
	{
		for(int i=0;i<5;i++)
		{
			if(computer[i]!=0)
			{
				ELB_cards[computer[i]/100-1][computer[i]%100-1].set_i_x(i*220+0);
				ELB_cards[computer[i]/100-1][computer[i]%100-1].set_i_y(0);//位置
			}
		}
		
		for(int i=0;i<5;i++)
		{
			if(player[i]!=0)
			{
				ELB_cards[player[i]/100-1][player[i]%100-1].set_i_x(i*220+0);
				ELB_cards[player[i]/100-1][player[i]%100-1].set_i_y(1450);//位置
			}
		}		
	}
	
	/**
	 * Loads the saved level and stars from the activity, then creates each image with its size and
	 * drawable; card images sit in ELB_cards at [suit-1][rank-1], matching the card code.
	 */
	private void init()
	{
		l_level=father.get_l_level();
		l_star=father.get_l_star();
		
		ELB_background = new EasyLoadBitmap(father,1080,1740,R.drawable.background);//背景
		ELB_title = new EasyLoadBitmap(father,670,124,R.drawable.title);//標題
		ELB_level = new EasyLoadBitmap(father,151,44,R.drawable.level);//Level
		ELB_leaderboards = new EasyLoadBitmap(father,420,141,R.drawable.leaderboards);//Leaderboards
		ELB_play = new EasyLoadBitmap(father,420,141,R.drawable.play);//PLAY
		ELB_quit = new EasyLoadBitmap(father,420,141,R.drawable.quit);//QUIT
		ELB_sign[0] = new EasyLoadBitmap(father,420,141,R.drawable.sign_in);//SIGN IN
		ELB_sign[1] = new EasyLoadBitmap(father,420,141,R.drawable.sign_out);//SIGN OUT
		ELB_star[0] = new EasyLoadBitmap(father,107,102,R.drawable.star_off);//星星OFF
		ELB_star[1] = new EasyLoadBitmap(father,107,102,R.drawable.star_on);//星星ON
		ELB_card_back[0] = new EasyLoadBitmap(father,200,290,R.drawable.card_back);//電腦牌背
		ELB_card_back[1] = new EasyLoadBitmap(father,200,290,R.drawable.card_back);//玩家牌背
		ELB_cards[0][0] = new EasyLoadBitmap(father,200,290,R.drawable.card_101);
		ELB_cards[0][1] = new EasyLoadBitmap(father,200,290,R.drawable.card_102);
		ELB_cards[0][2] = new EasyLoadBitmap(father,200,290,R.drawable.card_103);
		ELB_cards[0][3] = new EasyLoadBitmap(father,200,290,R.drawable.card_104);
		ELB_cards[0][4] = new EasyLoadBitmap(father,200,290,R.drawable.card_105);
		ELB_cards[0][5] = new EasyLoadBitmap(father,200,290,R.drawable.card_106);
		ELB_cards[0][6] = new EasyLoadBitmap(father,200,290,R.drawable.card_107);
		ELB_cards[0][7] = new EasyLoadBitmap(father,200,290,R.drawable.card_108);
		ELB_cards[0][8] = new EasyLoadBitmap(father,200,290,R.drawable.card_109);
		ELB_cards[0][9] = new EasyLoadBitmap(father,200,290,R.drawable.card_110);
		ELB_cards[0][10] = new EasyLoadBitmap(father,200,290,R.drawable.card_111);
		ELB_cards[0][11] = new EasyLoadBitmap(father,200,290,R.drawable.card_112);
		ELB_cards[0][12] = new EasyLoadBitmap(father,200,290,R.drawable.card_113);
		ELB_cards[1][0] = new EasyLoadBitmap(father,200,290,R.drawable.card_201);
		ELB_cards[1][1] = new EasyLoadBitmap(father,200,290,R.drawable.card_202);
		ELB_cards[1][2] = new EasyLoadBitmap(father,200,290,R.drawable.card_203);
		ELB_cards[1][3] = new EasyLoadBitmap(father,200,290,R.drawable.card_204);
		ELB_cards[1][4] = new EasyLoadBitmap(father,200,290,R.drawable.card_205);
		ELB_cards[1][5] = new EasyLoadBitmap(father,200,290,R.drawable.card_206);
		ELB_cards[1][6] = new EasyLoadBitmap(father,200,290,R.drawable.card_207);
		ELB_cards[1][7] = new EasyLoadBitmap(father,200,290,R.drawable.card_208);
		ELB_cards[1][8] = new EasyLoadBitmap(father,200,290,R.drawable.card_209);
		ELB_cards[1][9] = new EasyLoadBitmap(father,200,290,R.drawable.card_210);
		ELB_cards[1][10] = new EasyLoadBitmap(father,200,290,R.drawable.card_211);
		ELB_cards[1][11] = new EasyLoadBitmap(father,200,290,R.drawable.card_212);
		ELB_cards[1][12] = new EasyLoadBitmap(father,200,290,R.drawable.card_213);
		ELB_cards[2][0] = new EasyLoadBitmap(father,200,290,R.drawable.card_301);
		ELB_cards[2][1] = new EasyLoadBitmap(father,200,290,R.drawable.card_302);
		ELB_cards[2][2] = new EasyLoadBitmap(father,200,290,R.drawable.card_303);
		ELB_cards[2][3] = new EasyLoadBitmap(father,200,290,R.drawable.card_304);
		ELB_cards[2][4] = new EasyLoadBitmap(father,200,290,R.drawable.card_305);
		ELB_cards[2][5] = new EasyLoadBitmap(father,200,290,R.drawable.card_306);
		ELB_cards[2][6] = new EasyLoadBitmap(father,200,290,R.drawable.card_307);
		ELB_cards[2][7] = new EasyLoadBitmap(father,200,290,R.drawable.card_308);
		ELB_cards[2][8] = new EasyLoadBitmap(father,200,290,R.drawable.card_309);
		ELB_cards[2][9] = new EasyLoadBitmap(father,200,290,R.drawable.card_310);
		ELB_cards[2][10] = new EasyLoadBitmap(father,200,290,R.drawable.card_311);
		ELB_cards[2][11] = new EasyLoadBitmap(father,200,290,R.drawable.card_312);
		ELB_cards[2][12] = new EasyLoadBitmap(father,200,290,R.drawable.card_313);
		ELB_cards[3][0] = new EasyLoadBitmap(father,200,290,R.drawable.card_401);
		ELB_cards[3][1] = new EasyLoadBitmap(father,200,290,R.drawable.card_402);
		ELB_cards[3][2] = new EasyLoadBitmap(father,200,290,R.drawable.card_403);
		ELB_cards[3][3] = new EasyLoadBitmap(father,200,290,R.drawable.card_404);
		ELB_cards[3][4] = new EasyLoadBitmap(father,200,290,R.drawable.card_405);
		ELB_cards[3][5] = new EasyLoadBitmap(father,200,290,R.drawable.card_406);
		ELB_cards[3][6] = new EasyLoadBitmap(father,200,290,R.drawable.card_407);
		ELB_cards[3][7] = new EasyLoadBitmap(father,200,290,R.drawable.card_408);
		ELB_cards[3][8] = new EasyLoadBitmap(father,200,290,R.drawable.card_409);
		ELB_cards[3][9] = new EasyLoadBitmap(father,200,290,R.drawable.card_410);
		ELB_cards[3][10] = new EasyLoadBitmap(father,200,290,R.drawable.card_411);
		ELB_cards[3][11] = new EasyLoadBitmap(father,200,290,R.drawable.card_412);
		ELB_cards[3][12] = new EasyLoadBitmap(father,200,290,R.drawable.card_413);
		ELB_Show[0] = new EasyLoadBitmap(father,1080,480,R.drawable.show_levelup);
		ELB_Show[1] = new EasyLoadBitmap(father,1080,480,R.drawable.show_win);
		ELB_Show[2] = new EasyLoadBitmap(father,1080,480,R.drawable.show_lose);
		ELB_Show[3] = new EasyLoadBitmap(father,1080,480,R.drawable.show_draw);
		ELB_sound[0] = new EasyLoadBitmap(father,144,159,R.drawable.sound_n);
		ELB_sound[1] = new EasyLoadBitmap(father,144,159,R.drawable.sound_y);
	}
	
	//get
	
	public long get_l_level() 
	{
		return l_level;
	}

	public long get_l_star() 
	{
		return l_star;
	}
	
	public boolean get_b_GameStart() 
	{
		return b_GameStart;
	}
	
	//執行緒要有的東西
	@Override
	public void surfaceCreated(SurfaceHolder holder) 
	{
		// The render loop runs while himi is true; surfaceDestroyed clears it and waits until the
		// thread leaves run().
		himi = true;
		th = new Thread(this,"kestrel_Thread_one");
		th.start();
		Log.e("Kestrel", "surfaceCreated");
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) 
	{
		Log.e("Kestrel", "surfaceChanged");
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) 
	{
		// The flag is cleared first and the join follows, so no frame locks the canvas after the
		// surface is gone; an interrupt during the wait is re-flagged on the calling thread.
		himi = false;
		try
		{
			th.join();//等執行緒結束
		}
		catch(InterruptedException e)
		{
			Thread.currentThread().interrupt();
		}
		Log.e("Kestrel", "surfaceDestroyed");
	}
	
	/**
	 * The view leaves its window when the activity is destroyed; the surface and its thread are
	 * gone by then, so the sound players are released.
	 */
	@Override
	protected void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
		mp3_Button.release();//釋放
		mp3_CardPush.release();
		mp3_CardNew.release();
	}
	
	public void draw()
	{
		// lockCanvas gives null when the surface is not ready, so dodraw runs and the canvas is
		// posted only with a valid canvas.
		canvas = sfh.lockCanvas();
		if (canvas != null)
		{
			dodraw();
		}
		if (canvas != null)
			sfh.unlockCanvasAndPost(canvas);
	}

	@Override
	public void run() 
	{
		// Renders frame after frame with no sleep; game timing comes from the wall-clock ticks in
		// Time_nice, except the banner timer, which counts frames.
		while(himi)
			draw();
	}	
}
