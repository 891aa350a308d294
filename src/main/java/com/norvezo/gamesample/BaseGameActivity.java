package com.norvezo.gamesample;

import android.app.Activity;
import android.app.AlertDialog;

import com.google.android.gms.games.GamesClient;
import com.norvezo.battlespit.R;

/**
 * Joins the activity to the games service: sign-in, sign-out and the client that leaderboards
 * and achievements go through. MainActivity gets the sign-in result by its two callbacks.
 */
public abstract class BaseGameActivity extends Activity {
	
	private GamesClient mGamesClient=new GamesClient();
	
	public abstract void onSignInFailed();
	
	public abstract void onSignInSucceeded();
	
	public GamesClient getGamesClient(){
		return mGamesClient;
	}
	
	public boolean isSignedIn(){
		return mGamesClient.isConnected();
	}
	
	public void beginUserInitiatedSignIn(){
		mGamesClient.connect();
		if(mGamesClient.isConnected())
		{
			onSignInSucceeded();
		}
		else
		{
			showAlert(getString(R.string.gamehelper_sign_in_failed));
			onSignInFailed();
		}
	}
	
	public void signOut(){
		mGamesClient.signOut();
	}
	
	public void showAlert(String message){
		new AlertDialog.Builder(this).setMessage(message).setNeutralButton(android.R.string.ok, null).create().show();
	}
}
