package kha.game.dom1;

import Animat.motion.Calculate;
import Animat.motion.play_2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetManager;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.MenuItem;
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
import com.miderix.Calc;

import java.util.Locale;

import kha.game.domino.R;

/**
 * Runs a two-device game in which the board view, both hand views and a HandLayout share one tile
 * array, and moves travel between devices as short text messages. onCreate reads the dealt hands
 * and a role from the intent; id 0 makes this device master, swaps the two hands and takes the
 * opposite port pair. Outgoing text goes through player.talk, and incoming text arrives in tell(),
 * which applies a peer move, a peer draw or a new deal. A broadcast receiver and a send instance
 * live from onResume to onPause, and the end-of-round dialog holds the banner ad and the continue
 * button that starts the next round.
 */
public class multi extends Activity implements send.tcp
{
    Intent localIntent;
    Point point;
    play_2 player;
    /**
     * Set only when the intent's id is 0; only the master deals when the continue button is
     * pressed.
     */
    boolean isMaster = false;
    AdView adview;
    int timeout = 30;
    HandLayout layout;
    player_card opponentHand;
    my_card myHand;
    GestureDetector gestureDetector = null;
    @SuppressWarnings("deprecation")
    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle b)
    {
        super.onCreate(b);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.act);
        rec  = new Rec();
        // Rec acts on finish and sent, and any of the three actions, play included, sets myTurn.
        filter.addAction(finishAction);
        filter.addAction("sent");
        filter.addAction("play");
         Display display = getWindowManager().getDefaultDisplay(); 
        point = new Point();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        
        // Display metrics give the screen size, which the layout and touch bands use instead of
        // the view size.
        screenHeight = metrics.heightPixels;
        screenWidth = metrics.widthPixels;
        assets = getAssets();
        
        // d matches the tile height layoutHands uses (height / 11). On a 1100 px screen d is 100, and
        // handBounds spans y 220 to 880, leaving the top and bottom bands to the hands.
        int d = screenHeight / 11;
        
        localIntent = getIntent();
        
        gameView = findViewById(R.id.gv);
        opponentHand = findViewById(R.id.pc);
        myHand = findViewById(R.id.mc);
        
        // The board reads the selection from myHand, and both hand views draw from the board's ro
        // array, so tile changes made through HandLayout show in all three views.
        gameView.myHand = myHand;
        myHand.cards = gameView.ro;
        opponentHand.cards = gameView.ro;
        
        handBounds = new Rect(d, screenHeight/5, screenWidth - d, screenHeight - (screenHeight/5));
        
        // The constructor runs hide() on the pl1 list the view holds at this point, before the
        // intent lists are assigned below.
        layout = new HandLayout(gameView);
        
        calculator = new Calc(gameView.ro, this);
        // The me, pl1 and bord extras hold indices into ro for the two hands and the stock.
        gameView.me = localIntent.getIntegerArrayListExtra("me");
        gameView.pl1 = localIntent.getIntegerArrayListExtra("pl1");
        gameView.stock = localIntent.getIntegerArrayListExtra("bord");
        myHand.height = screenHeight;
        
        myHand.go = player;
                
        // A missing id also reads as 0. The master takes pl1 as its own hand so that each device
        // sees its own tiles as me, and it uses port 8888 with 8881 as port1, the reverse of the
        // other device.
        if(localIntent.getIntExtra("id",0) == 0)
        {
            gameView.me = localIntent.getIntegerArrayListExtra("pl1");
            gameView.pl1 = localIntent.getIntegerArrayListExtra("me");
            port1 = 8881;
            port = 8888;
            isMaster = true;
        }
        else
        {
            port = 8881;
            port1 = 8888;
        }
        
        // With a screenHeight of 1100, tiles here are 50 by 100 pixels.
        layout.layoutHands(screenHeight);
        
        // play_2 is given port1, while send is created on port in onResume.
        player = new play_2(gameView, screenWidth, screenHeight, port1, this);
        
        gameView.go = player;
        gestureDetector = new GestureDetector(this, gestureListener);
        // The hand views get the board's list objects, not copies; each new deal reassigns all
        // three together.
        myHand.handIndices = gameView.me;
        opponentHand.handIndices = gameView.pl1;
        myHand.layout = this.layout;
        // ini_dialog must run first, because adds() loads the banner into the adview it finds in
        // the dialog.
        ini_dialog(this);
        adds();
        cont.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View view)
            {
                // Only the master deals; the other device waits for the deal to arrive in tell().
                if(isMaster)
                {
                    publish pub = new publish(false);
                    // A new seed is made and applied, and newRound and loadTiles reset the round
                    // before the new lists replace the old ones.
                    pub.change(pub.getSeed());
                    player.newRound();
                    gameView.loadTiles();
                    // Sends the seed string so the peer can build the same deal.
                    player.talk(pub.getSeed());
                    gameView.myTurn = true;
                    {
                        gameView.me = pub.me; gameView.pl1 = pub.pl1; gameView.stock = pub.stock;
                        opponentHand.handIndices = (gameView.pl1); myHand.handIndices = (gameView.me); 
                        // hide() runs after the reassignment so it reaches the new opponent tiles.
                        layout.hide();
                        layout.layoutHands(screenHeight);
                        
                    }
                    
                }
                // Both roles close the dialog here, but the non-master only closes it.
                endDialog.cancel();
            }
        });
    }
    
    void ini_dialog(Context conte)
    {
        endDialog = new Dialog(conte);
        endDialog.setContentView(R.layout.multi_adds);
        adview = endDialog.findViewById(R.id.ad);
        cont = endDialog.findViewById(R.id.cont);
        
    }
    
    GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener()
    {
        @Override
        public boolean onDoubleTap(MotionEvent e)
        {
            handleDoubleTap();
            return true;
        }
        
        public void handleDoubleTap() 
        {
            // Draws only when canPlay returns false, then sends "b.b."; the peer's tell() routes that
            // to refreshBoard() to repeat the draw into its pl1.
            if(!calculator.canPlay(gameView.me, player.iddown,  player.idup ))
            {
                    calculator.borrow(gameView.stock, gameView.me);
                    player.talk("b.b.");
                    // The own hand is laid out again so the drawn tiles get a slot.
                    layout.layoutHands(screenHeight);
                    
            }
        }
        
    };
    int port,port1;
    middle gameView;
    
    Rect handBounds;
    /**
     * Applies a peer's move. The message is dot-separated: a leading "1" or "g" picks playUp or
     * playDown, and the third field is the tile index, so "1.x.5" plays tile 5. Fewer than three
     * fields, a non-number or an index outside ro is ignored.
     */
    void play(String s)
    {
        String[] sp = s.split("\\.");
        if(sp.length > 2 && (sp[0].startsWith("1") || sp[0].startsWith("g")))
        {
            int id;
            try
            {
                id = Integer.parseInt(sp[2]);
            }
            catch(NumberFormatException e)
            {
                return;
            }
            if(id < 0 || id >= gameView.ro.length)
                return;

            // up and down come from the tile itself, and the bitmap they pick matches the one
            // HandLayout.show sets.
            int up = gameView.ro[id].getUp();
            int down = gameView.ro[id].getDown();
            if(s.startsWith("1"))
            {
                gameView.ro[id].setB( gameView.bit[down][up]);
                player.playUp(id, 1);
                // After the peer's move it is this device's turn.
                gameView.myTurn = true;
            }
            else if(s.startsWith("g"))
            {
                gameView.ro[id].setB( gameView.bit[down][up]);
                player.playDown(id, 1);
                gameView.myTurn = true;
            }
        }
    }
    boolean flag = true;
    VelocityTracker velocityTracker = null;
    int lastPlayed = 0;
    boolean can = true;
    float x = 0, y = 0;
    @Override
    public boolean onTouchEvent(MotionEvent motion)
    {
        final int action = motion.getAction();
        
        final int x = (int) motion.getX();
        final int y = (int) motion.getY();
        
        switch (action) 
        {
            case MotionEvent.ACTION_DOWN:
                if (velocityTracker == null) 
                {
                    velocityTracker = VelocityTracker.obtain();
                } else 
                {
                    velocityTracker.clear();
                }
                // With screenHeight 1100, y from 51 to 549 plays through playUp, y from 550 to 999
                // through playDown, and y of 50 or less or of 1000 or more plays nothing.
                if(myHand.lastPlayed != 29)
                {
                    gameView.framePaint.setAlpha(0);
                    if(y > screenHeight / 22 && y < screenHeight / 2)
                            player.playUp(myHand.lastPlayed, 0);
                    else if(y < (10 * screenHeight) / 11 && y >= screenHeight / 2)
                            player.playDown(myHand.lastPlayed, 0);
                    
                    // The selection is cleared even when the touch fell outside both bands, so a
                    // tile has to be picked again before the next play.
                    myHand.lastPlayed = 29;
                }
                
                
                break;
                
            case MotionEvent.ACTION_MOVE:
                velocityTracker.addMovement(motion);

                velocityTracker.computeCurrentVelocity(25);
                
                    // Swipes inside handBounds pan the board, and swipes in the bottom eleventh
                    // scroll the hand. scrollHand reads the first and last entries, hence the size check.
                    if(handBounds.contains(x, y))
                    {
                        gameView.trans(velocityTracker.getXVelocity(), velocityTracker.getYVelocity());
                    }
                    else if(y > screenHeight - screenHeight / 11)
                    {
                        if(gameView.me.size() != 0)
                            layout.scrollHand(velocityTracker.getXVelocity(), screenWidth);
                    }
                
                    
                break;
                
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.recycle();
                velocityTracker = null;
                break;
        }
        return gestureDetector.onTouchEvent(motion);
    }
    Calculate calculator;
    MenuItem calling;
    int screenHeight, screenWidth;
    AssetManager assets;
    Rec rec;
    
    android.os.Process process;
    InterstitialAd interstitial;
    Button cont;
    Dialog endDialog;
    @Override
    public void tell(String s)
    {
        // Dispatch is on the first character: 1 or g is a move, b is the b.b. draw notice from the
        // peer's double tap, and 0 is a new deal.
        if(s.startsWith("1") || s.startsWith("g"))
           play(s);
        else if(s.startsWith("b"))
            refreshBoard();
        else if(s.startsWith("0"))
        {
            publish pub = new publish(false);
            pub.change(s);
            player.newRound();
            gameView.loadTiles();
            gameView.myTurn = true;
            {
                // The hands are swapped relative to how the dealer assigned pub.me and pub.pl1, so
                // pub.pl1 becomes this device's me; hide() then reaches the new opponent tiles.
                gameView.pl1 = pub.me; gameView.me = pub.pl1; gameView.stock = pub.stock;
                opponentHand.handIndices = (pub.me); myHand.handIndices = (pub.pl1); 
                layout.hide();
                layout.layoutHands(screenHeight);
                        
            }
        }
        Log.i("in", "ree");
    }
    
    void refreshBoard()
    {
        // Repeats the peer's draw on the local lists, moving tiles from stock into pl1; hide()
        // then gives the new pl1 tiles the bit[0][0] bitmap before the layout runs.
        calculator.borrow(gameView.stock, gameView.pl1);
        layout.hide();
        layout.layoutHands(screenHeight);
        
    }
    public void finishGame()
    {
        // result[0] chooses the title in showEnd, where 0 is a win; show() reveals the opponent's
        // tiles behind the dialog, and dom() gives each hand's summary line.
        int result[] = calculator.cal(gameView.me, gameView.pl1);
        layout.show();
        showEnd(result[0], "you:" + calculator.dom(gameView.me), "player:" + calculator.dom(gameView.pl1));
    }
    
    IntentFilter filter = new IntentFilter();
    send server;
    String finishAction = "finish";
    class Rec extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context cont, Intent intent)
        {
            if(finishAction.equals(intent.getAction()))
            {
                finishGame();
            }
            if("sent".equals(intent.getAction()))
            {
                // The sound is released, then the process whose id is in the pro extra is killed,
                // this process itself when the extra is missing.
                player.sound.release();
                android.os.Process.killProcess(localIntent.getIntExtra("pro", android.os.Process.myPid()));
            }
            if(intent.getAction() == "again")
            {
                if(calculator.canPlay(gameView.pl1,  player.iddown,  player.idup ))
                {
                    
                }
            }
                
                // Runs for every broadcast this receiver gets, whatever its action.
                gameView.myTurn = true;
            
            
        }

    }
    
    private void showEnd(int state, String us, String them)
    {
        String ti;
        if(state == 0)
            ti = ("You Win");
        else
            ti = ("You Losed");
        endDialog.setTitle(ti);
        TextView your = endDialog.findViewById(R.id.your);
        TextView mine = endDialog.findViewById(R.id.mine);
        
        your.setText(us);
        mine.setText(them);
        // Touching outside does not close the dialog; the continue button's handler cancels it.
        endDialog.setCanceledOnTouchOutside(false);
        endDialog.show();
    }

    @Override
    public void onBackPressed()
    {
        // showDialog keeps the dialog it creates for id 1 and shows the same one on later presses.
        showDialog(1);
    }
    @Override
    protected Dialog onCreateDialog(int id) 
    {
        // Every id gets the leave prompt.
        return leaveDialog(this);
    }
    /** The leave prompt of the game and home screens; yes finishes the given screen. */
    public static Dialog leaveDialog(final Activity activity)
    {
        String mes = "do you want to leave?" , yes = "yes", no = "no";

        // The language name is checked both as written in Arabic and in English, because
        // getDisplayLanguage names the language in the default locale.
        if(Locale.getDefault().getDisplayLanguage().startsWith("العربية") || Locale.getDefault().getDisplayLanguage().startsWith("Arabic"))
        {
            mes = "هل تريد الخروج فعلا؟" ;
            yes = "نعم";
            no = "لا";
        }
        return new AlertDialog.Builder(activity)
            .setPositiveButton(yes, new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int whichButton)
                {
                    // Yes finishes the given activity; the no button only lets the dialog close.
                    activity.finish();
                }
            })
            .setNegativeButton(no, new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int whichButton)
                {
                }
            })
            .setTitle(mes)
            .create();
    }
    
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data)
    {
        // Deals a new round on this device the same way the continue button does, whatever the
        // request and result codes, but it sends no seed to the peer.
        publish pub = new publish(false);
        pub.change(pub.getSeed());
        player.newRound();
        gameView.loadTiles();
        gameView.myTurn = true;
        
        {
            gameView.me = pub.me; gameView.pl1 = pub.pl1; gameView.stock = pub.stock;
            opponentHand.handIndices = (gameView.pl1); myHand.handIndices = (gameView.me); 
            layout.hide();
            layout.layoutHands(screenHeight);
                    
        }
    }
    void adds()
    {
        
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId("pp-pub-0000000000000000/0000000000");

        // Create ad request.
        AdRequest adRequest = new AdRequest.Builder().build();
        // Any exception from the ad calls is dropped, so the game goes on without ads.
        try
        {
            adview.loadAd(adRequest);
            interstitial.loadAd(adRequest);
            // The interstitial is shown as soon as it finishes loading.
            interstitial.setAdListener(new AdListener(){
                @Override
                public void onAdLoaded()
                {
                    displayInterstitial();
                }
            });
        }
        catch(Exception err)
        {
        }
    }

    public void displayInterstitial()
    {
        // If Ads are loaded, show Interstitial else show nothing.
        if (interstitial.isLoaded())
        {
            interstitial.show();
        }
    }
    
    @Override
    protected void onResume()
    {
        // The receiver and send are set up here and torn down in onPause, so each resume starts a
        // fresh pair on port. The actions are this app's own: no other app may end the game.
        if(Build.VERSION.SDK_INT >= 33)
            registerReceiver(rec, filter, RECEIVER_NOT_EXPORTED);
        else
            registerReceiver(rec, filter);
        server = new send(this, port);
        super.onResume();
    }
    @Override
    protected void onPause()
    {
        // Reverses onResume: the receiver is removed and send is closed, so the next onResume can
        // create fresh ones.
        unregisterReceiver(rec);
        server.close();
        
        super.onPause();
    }
}
