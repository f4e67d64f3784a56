/*
 * Runs one domino match against the computer on a single screen. It deals hands into the board
 * view, turns touches into a play, a board drag or a hand scroll, and makes the computer's move
 * when a broadcast asks for it. onCreate links the board, both hand views, the play engine and the
 * Calculate helper so that they share one tile array, board.ro, and the index lists me, pl1 and
 * stock. A round ends through the finish broadcast: finishGame scores it, stores the totals and
 * who opens next in shared preferences, shows the result dialog and redeals. The stored "first"
 * value is checked at start and on each redeal to decide whether the computer moves first.
 */
package kha.game.dom1;

import Animat.motion.Calculate;
import Animat.motion.play;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Locale;
import java.util.Timer;

import kha.game.domino.R;

public class MainActivity extends Activity {
    /**
     * Screen size in pixels, read from the display metrics in onCreate.
     */
    int screenWidth,screenHeight,unitHeight;
HandLayout layout;
	   middle board;
	 player_card playerHand;
my_card myHand;
	 play game;
	 GestureDetector gess;
	 Calculate calculator;
	  SharedPreferences prefs;
	  SharedPreferences.Editor editor;
	  String filedata="data";
	    int  first=0,scoreYou=0,scorePlayer=0;
	    Dialog endDialog;
	    int limit=30;
	    String resultText=null;
	    VelocityTracker velocityTracker =null;
	    Timer timer;
	    InterstitialAd interstitial;
	    String finAction="fin";
		String finishAction="finish";
		String witAction="wit";
		boolean enabled=true;
	 int pendingSlot=29;
	 boolean can=true,finish=true;
	 Point screenSize;
	   Rec rec;
		AssetManager assets;
		/**
		 * The central rectangle where a drag pans the board instead of scrolling the hand.
		 */
		Rect touchArea;
	 /**
	  * A double tap anywhere on the screen runs handleDoubleTap().
	  */
	 GestureDetector.SimpleOnGestureListener doubleTapListener = new GestureDetector.SimpleOnGestureListener() {
		   @Override
		   public boolean onDoubleTap(MotionEvent paramAnonymousMotionEvent)
	        {
	            this.handleDoubleTap();
	            return true;
	        }
		   // If calculator.canPlay returns false and game.gt is set, this borrows from board.stock
		   // into myHand.handIndices. layout.layoutHands runs in every case.
		   public void handleDoubleTap()
		   {
		   if(!calculator.canPlay( myHand.handIndices,game.iddown,game.idup))
		   	   {
		   if(game.gt)
			   calculator.borrow(board.stock,myHand.handIndices);
		   	   }
		 	layout.layoutHands(screenHeight);

		   Log.i("double", "hk");

		   }
	 };
	    /**
	     * Maps the "play" action to the computer's move, the finish action to the end of the
	     * round, and the fin action to a Calculate pass. Registered actions with no branch here
	     * are ignored.
	     */
	    public class Rec extends BroadcastReceiver
		{
			 @Override
			 public void onReceive(Context context, Intent intent) {
				if("play".equals(intent.getAction()))
				{
				
					autoPlay();
		  		}
		  		
				else if(finishAction.equals(intent.getAction()))
				{
					finishGame();
			
					}
		  	    else
		  	    	if(finAction.equals(intent.getAction()))
		  	    	{
		  	    		// Passes both hands, the stock and both open ends to Calculate; the return
		  	    		// value is not used here.
		  	    		board.cal.calc( board.me,board.pl1, board.stock,game.idup,game.iddown);
		  	    	}
		     }

	 }
	    Intent resultIntent = new Intent();
		IntentFilter intentFilter = new IntentFilter();
	@SuppressLint("NewApi")
@Override
	     protected void onCreate(Bundle savedInstanceState) {
	         super.onCreate(savedInstanceState);
	         this.requestWindowFeature(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	         getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		  	rec = new Rec();
			intentFilter.addAction(finAction);
			intentFilter.addAction(finishAction);
			intentFilter.addAction(witAction);
			intentFilter.addAction("play");
		  	// Registered here and unregistered in onDestroy, so the two calls must stay paired. Not
		  	// exported: only this app may end the round or make the computer move.
		  	if(Build.VERSION.SDK_INT >= 33)
		  		this.registerReceiver(rec , intentFilter, RECEIVER_NOT_EXPORTED);
		  	else
		  		this.registerReceiver(rec , intentFilter);
	 	    // The "data" preferences file holds the running scores s_m and s_p and the "first"
	 	    // flag that finishGame writes.
	 	    prefs=getSharedPreferences(filedata,Context.MODE_PRIVATE);
	 	    editor=prefs.edit();
	 	    assets=this.getAssets();
	 	   Display windowDisplay=getWindowManager().getDefaultDisplay();
		    screenSize=new Point();
		    DisplayMetrics metrics=new DisplayMetrics();
		    windowDisplay.getMetrics(metrics);
		    screenHeight=metrics.heightPixels;
		    screenWidth=metrics.widthPixels;
	 	   
	    	  requestWindowFeature(Window.FEATURE_NO_TITLE);
	    	  getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
	    			                 WindowManager.LayoutParams.FLAG_FULLSCREEN);
	         
	        setContentView(R.layout.activity_game);
	         // The hand views get board.ro as their card array, so a tile index means the same
	         // tile in the board, both hands and Calculate.
	         board=findViewById(R.id.gv);
	        playerHand=findViewById(R.id.pc);
	        myHand=findViewById(R.id.mc);  
	        board.myHand=myHand;
	         myHand.cards=board.ro;
	        playerHand.cards=board.ro;
	        // Fed from the value that onTouchEvent returns, so double taps are only seen through
	        // that path.
	        gess=new GestureDetector(this,doubleTapListener);
	         screenHeight=metrics.heightPixels;
	         // The engine gets the board and the screen size, and board.go points back to it, so
	         // each side can reach the other.
	         game=new play(board,screenWidth,screenHeight, 0,this);  
	         board.go=game;
	         calculator=new Calculate(board.ro,this);
	         board.cal=calculator;
	         // This must be redeal(false), because layout is still null here and the true branch
	         // calls into layout.
	         redeal(false);
	        	myHand.height=screenHeight;
	         myHand.go=game;
	         // For 1080 x 1920 px, unit is 174 and touchArea runs from (174, 384) to (906, 1536).
	         int unit=screenHeight/11;
	         touchArea=new Rect(unit,screenHeight/5,screenWidth-unit,screenHeight-screenHeight/5);
	         
		     layout=new HandLayout(board);
		     layout.hide();
		     layout.layoutHands(screenHeight);
		     myHand.layout=layout;
		     board.boardHeight=screenHeight;
		     int smallUnit=screenHeight/44;
		     // Must run before the cont listener below, because cont is assigned inside
		     // ini_dialog.
		     ini_dialog(this);
		     // adds loads adview, which ini_dialog has just found, so this call must stay after
		     // ini_dialog.
		     adds();
		     // "first" defaults to 2, and only a stored 1 (written by finishGame() when winner[0] is 1)
		     // lets the computer open.
		     if(prefs.getInt("first", 2)==1)
		    	 play();
		     // The cont button only closes the result dialog, because showEnd has already dealt
		     // the next round.
		     cont.setOnClickListener(new View.OnClickListener() {
		    	 @Override
		    	 public void onClick(View v) {
		    		 endDialog.cancel();
		    	 }
		     });
	         
	  	}
	/**
	 * Builds the result dialog once; showEnd fills in and shows that same dialog at the end of
	 * every round.
	 */
	void ini_dialog(Context gg)
	  {
		  endDialog=new Dialog(gg);
		  endDialog.setContentView(R.layout.multi_adds);
		  adview=endDialog.findViewById(R.id.ad);
		  cont=endDialog.findViewById(R.id.cont);
	  }
	@Override
	     public boolean onTouchEvent(MotionEvent event) {
	 	    int action=event.getAction();
	 	    int x=(int) event.getX();
	 	   int y=(int) event.getY();
	 	    switch(action){
	 	  
			case  MotionEvent.ACTION_DOWN:
					   // One tracker is obtained and reused through clear() until a cancel
					   // recycles it; the next touch then obtains a new one.
					   if(velocityTracker==null)
					    	velocityTracker=VelocityTracker.obtain();
					    else velocityTracker.clear();
					    
					    // For a 1920 px height, a touch between y 87 and 960 plays myHand.lastPlayed
					    // through playUp, and a touch from 960 down to 1745 plays it through
					    // playDown. A touch in the top or bottom band plays nothing.
					    if(myHand.lastPlayed!=29)
					    {
					    	board.framePaint.setAlpha(0);
					    if(y>screenHeight/22 &&y<screenHeight/2)
					    	game.playUp(myHand.lastPlayed, 0);
					    		else
					    			  if(y<screenHeight*10/11 && y>=screenHeight/2)
					    			  		game.playDown(myHand.lastPlayed, 0);
						    myHand.lastPlayed=29;
					    
					    }
					    break;
	 	    
	 	    // Assumes ACTION_DOWN already obtained the tracker. Velocity is in pixels per 25 ms. A
	 	    // drag inside touchArea pans the board, and a drag in the bottom band (y above 1746
	 	    // for a 1920 px height) scrolls the hand while board.me is not empty; elsewhere the
	 	    // move is only tracked.
	 	    case MotionEvent.ACTION_MOVE:
	 	    		velocityTracker.addMovement(event);
	 	    		velocityTracker.computeCurrentVelocity(25);
	 	    		if(this.touchArea.contains(x,y))
					    	board.trans(velocityTracker.getXVelocity(),velocityTracker.getYVelocity());
	 	    	else if(y>screenHeight-screenHeight/11)
	 	    			{	if(board.me.size()!=0)
	 	    				{
	 	    				layout.scrollHand(velocityTracker.getXVelocity(),screenWidth);
	 	    				}
	 	    			}
	 	    		break;
	 	    case MotionEvent.ACTION_CANCEL:
	 	    		velocityTracker.recycle();
	 	    		velocityTracker=null;
	 	    		break;
	 	    }
	    	    
               // Every event also reaches the gesture detector, and its result becomes the
               // method's result.
               return gess.onTouchEvent(event);   
	 		   }
	/**
	 * winner[0] says who won (0 for you, 1 for the computer) and winner[1] is the points to add.
	 * Example: winner {0, 12} with a stored s_m of 30 stores 42 and sets "first" to 0. Any other
	 * winner[0] leaves the scores and "first" as they are.
	 */
	public void finishGame() {
        int x2,x1,winner[]=calculator.cal(board.me,board.pl1);
	    x1=prefs.getInt("s_p", 0);
	    x2=prefs.getInt("s_m", 0);
	    calculator.dom(board.me);
	if ( winner[0]== 0) {
		editor.putInt("s_m", x2+winner[1]);
		editor.putInt("first", 0);
	}
	if ( winner[0]== 1) {
		editor.putInt("s_p", x1+winner[1]);
		editor.putInt("first", 1);
	}
	// commit writes synchronously, so the getInt calls below already read the new totals.
	editor.commit();
	// Clears opponentTurn and shows the hands before the result dialog appears.
	board.opponentTurn=false;
		layout.show();
		resultText="you:" + prefs.getInt("s_m", 0) + "\n";
		resultText+="player:" + prefs.getInt("s_p", 0);
	showEnd(winner[0], "you:" + prefs.getInt("s_m", 0),"bott:" + prefs.getInt("s_p", 0));
	}
	 @SuppressLint("NewApi")
	private void showEnd(int win, String you,String opponent)
	 {
			 String you_playerID;
			 // Only 0 gives the win title; any other value, not just 1, gives the loss title.
			 if(win==0)
				 you_playerID="You Win";
			 else
				 you_playerID="You Losed";
			 endDialog.setTitle(you_playerID);
			 TextView your_pla= endDialog.findViewById(R.id.your);
			 TextView mine_pla= endDialog.findViewById(R.id.mine);
	
	
	        your_pla.setText(you);
	        mine_pla.setText(opponent);
	        // A tap outside no longer closes the dialog, so it closes through cont or the back
	        // key.
	        endDialog.setCanceledOnTouchOutside(false);
	        layout.layoutHands(screenHeight);
	        endDialog.show();
	        // Deals the next round right after the dialog opens, so the new hands are already set
	        // up behind it.
	        redeal(true);
	}		
	 	@Override
	    public void onDestroy() {
			// Releases the engine's sound before unregistering the receiver that onCreate
			// registered.
			game.sound.release();
	 
	 this.unregisterReceiver(rec);
			super.onDestroy();
	}
	/**
	 * The computer's turn. findPlay's ge[0] of 0 means no playable tile and leads to one borrow
	 * from the stock with no play; ge[0] of 1 makes ge[1] the tile index in board.ro. Any other
	 * ge[0] only resets calculator.pl.
	 */
	void play()
	{
		int[] ge= calculator.findPlay(board.pl1, game.iddown, game.idup);
	
		if(ge[0]==0)
		{
			 calculator.borrow(board.stock,board.pl1);
			 layout.hide();
			 	layout.layoutHands(screenHeight);
	
		}
		if(ge[0]==1)
		{int ff=ge[1];
		int d=board.ro[ff].getDown();
		int u=board.ro[ff].getUp();
		// The down end is tested first, so a tile that fits both ends is played down. The up
		// branch also needs ro[ff].play to be true; if it is false, nothing is played.
		if(d==game.iddown || u==game.iddown)
			{
			board.opponentTurn=false;
			board.ro[ff].setB(board.bit[d][u]);
				 game.playDown(ff, 1);
			}
			else if(u==game.idup || d ==game.idup)
			{
				if(board.ro[ff].play)
				{
				board.ro[ff].setB(board.bit[d][u]);
					board.opponentTurn = false;
					game.playUp(ff, 1);
				}
			}
		  	}
		// Reset on every path, whether a tile was played, borrowed or neither.
		calculator.pl=29;
		}
	
	
    /**
     * Replaces the hands with a fresh publish deal. With true, it also resets game, board and
     * layout, and sets opponentTurn when "first" is 1.
     */
    void redeal(boolean trueOrfalse)
	{
        // Each call builds a new deal, so each call replaces all three lists in board rather than
        // reusing the old tiles.
        publish b =new publish(false);
        b.dealCards();
        	board.me=b.me;
	        // in draw mode there is no stock to borrow from
	        if(getSharedPreferences("dominoMode", Context.MODE_PRIVATE).getBoolean("draw", false))
				board.stock.clear();
			else
	        	board.stock=b.stock;
	        	board.pl1=b.pl1;
	        	// Only the true branch resets the engine, reloads the tiles and relays out the
	        	// hands, which is why it needs layout to exist.
	        	if(trueOrfalse)
	        	{
	        		game.newRound();
	        		board.loadTiles();
	           		layout.hide();
					layout.layoutHands(screenHeight);
	        		 if(prefs.getInt("first", 2)==1)
		    				 board.opponentTurn=true;
	        	}
	        		
	     // The hand views get the same list objects as board, so draws and plays made through
	     // board show in the hands.
	     myHand.handIndices=board.me;
	     playerHand.handIndices=board.pl1;
	   
	    
	}
	/**
	 * Calls the overridable play(), so an instance of MainE runs its own move logic here.
	 */
	void autoPlay()
	{
	
		play();
	}
	@Override
	protected void onResume()
	{
		super.onResume();
		board.resume();
	}
	@Override
	protected void onPause()
	{
		super.onPause();
		board.pause();
	}
		@Override
		public void onBackPressed() {
			// Activity keeps the dialog that onCreateDialog builds for id 1 and shows it again on
			// later presses.
			showDialog(1);
		}
		AdView adview;
		Button cont;
	    @SuppressLint("NewApi")
		@Override
	    protected Dialog onCreateDialog(int id) {
	        // Use the Builder class for convenient dialog construction
			 String agree,dis,s;
			// Uses Arabic wording when the display language name starts with the Arabic or English
			// name of the language, and English wording otherwise.
			if(!Locale.getDefault().getDisplayLanguage().startsWith("العربية") && !Locale.getDefault().getDisplayLanguage().startsWith("Arabic"))
			 {
		        s="do you want to leave?";agree="yes";dis="no";
			 }
			else
			 {
		        s="هل تريد الخروج فعلا؟";
		        agree="نعم";dis="لا";
			 }
			
	        Dialog leaveDialog=new AlertDialog.Builder(this)
	               	 .setPositiveButton(agree, new DialogInterface.OnClickListener() {
	                           @Override
	                           public void onClick(DialogInterface dialog, int whichButton) {
	            	   // Yes closes the activity.
	            	   MainActivity.this.finish();
	                           }
	                       })
	                      .setNegativeButton(dis, new DialogInterface.OnClickListener() {
                          // No does nothing more, so the dialog just closes.
                          @Override
                          public void onClick(DialogInterface dialog, int whichButton) {
              	
                          }
                      })
	                       .setTitle(s).create();
	   
	                  	    	return leaveDialog;
	               
	    }
	
	
	    @SuppressLint("NewApi")
		 void restart()
	   {
	    	// recreate runs onCreate again, so a fresh deal and layout follow.
	    	this.recreate();
	   }
	  @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	// Every returning result redeals, whatever the request or result code.
	this.redeal(true);
		
	}
	
	/**
	 * The interstitial shows as soon as it loads, through the listener set below.
	 */
	void adds()
	   {
	 interstitial=new InterstitialAd(this);
interstitial.setAdUnitId("YOUR_AD_UNIT_ID"); 		
AdRequest adRequest=new AdRequest.Builder().build();

		// Any exception while loading ads is caught and ignored, so the game goes on without them.
		try {
		adview.loadAd(adRequest);
	        interstitial.loadAd(adRequest);
	        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                displayInterstitial();
            }
        });
		}catch(Exception e){}
	
	}
	public void displayInterstitial() {
        // Showing is skipped when the ad has not finished loading.
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }
}
