/*
 * Wraps one drawable resource that is laid out in a fixed design space of the activity's build
 * size and rescaled to the real screen. The constructor reads the screen and build sizes from the
 * activity once and scales the bitmap to fit. draw, get_rect and the get_i_change getters all map
 * design values to pixels with the same screen*value/build formula. They use the position last
 * given to draw or the setters.
 */
package com.norvezo.gamesample;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public class EasyLoadBitmap {
	
	private int i_x;
	private int i_y;
	private int i_w;
	private int i_h;
	private int i_screen_Width;
	private int i_screen_Height;
	private int i_build_X;
	private int i_build_Y;
	
	private Rect rect=new Rect();
	
	private Bitmap bmp;
	
	MainActivity father;

	/**
	 * The activity must already hold its measured screen size, because it is read here only once.
	 * Example: on a 720-wide screen, i_w 108 gives a bitmap 720*108/1080 = 72 pixels wide, with
	 * integer division truncating.
	 */
	public EasyLoadBitmap(MainActivity father, int i_w,int i_h,int id){
		this.father=father;
		this.i_w=i_w;
		this.i_h=i_h;
		i_screen_Width=father.get_i_screen_Width();
		i_screen_Height=father.get_i_screen_Height();
		i_build_X=father.get_i_build_X();
		i_build_Y=father.get_i_build_Y();
		
		bmp=Bitmap.createScaledBitmap(BitmapFactory.decodeResource(father.getResources(), id),
				i_screen_Width*i_w/i_build_X,
				i_screen_Height*i_h/i_build_Y, 
				true);
	}
	
	
	public void draw(Canvas canvas, int i_x,int i_y, Paint paint){
		this.i_x=i_x;
		this.i_y=i_y;
		canvas.drawBitmap(bmp, i_screen_Width*i_x/i_build_X, i_screen_Height*i_y/i_build_Y, paint);
	}
	
	/**
	 * Draws at the position stored by the last positioned draw call or setter.
	 */
	public void draw(Canvas canvas, Paint paint)
	{
		canvas.drawBitmap(bmp, i_x*i_screen_Width/i_build_X, i_y*i_screen_Height/i_build_Y, paint);
	}
	
	private void set_rect(){
		rect.set(i_x*i_screen_Width/i_build_X, i_y*i_screen_Height/i_build_Y,(i_x+i_w)*i_screen_Width/i_build_X,(i_y+i_h)*i_screen_Height/i_build_Y);
	}
	
	/**
	 * Recomputes and returns the same Rect instance on every call, so a caller that keeps it sees
	 * it change on the next call.
	 */
	public Rect get_rect(){
		set_rect();
		return rect;
	}
	
	public int get_i_x(){
		return i_x;
	}
	
	public int get_i_y(){
		return i_y;
	}
	
	public int get_i_w(){
		return i_w;
	}
	
	public int get_i_h(){
		return i_h;
	}
	
	public int get_i_change_x(){
		return i_x*i_screen_Width/i_build_X;
	}
	
	public int get_i_change_y(){
		return i_y*i_screen_Height/i_build_Y;
	}
	
	public int get_i_change_w(){
		return i_w*i_screen_Width/i_build_X;
	}
	
	public int get_i_change_h(){
		return i_h*i_screen_Height/i_build_Y;
	}
	
	public void set_i_x(int i_x)
	{
		this.i_x=i_x;
	}
	
	public void set_i_y(int i_y)
	{
		this.i_y=i_y;
	}
}
