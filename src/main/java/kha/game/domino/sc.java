/*
 * Home screen for a networked game of 28 tiles. ref asks the Udp helper to broadcast, and each
 * reply lands in rec: text starting with "0" is a seed from a peer, which makes this side player 1
 * and deals the same hands; any other text is a device name, added to the list and mapped to its
 * sender's address in the "players" preferences. Tapping a name sends this side's seed to that
 * address and deals from it as player 0. Both paths end in play, which starts the multi activity
 * with the hands.
 */
package kha.game.domino;

import Animat.motion.udp_task;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

import kha.game.dom1.Screen;
import kha.game.dom1.Udp;
import kha.game.dom1.multi;
import kha.game.dom1.publish;

public class sc extends Activity implements Udp.U, udp_task.U
{
	Button b3;

	Intent detailIntent;
	Editor prefsEditor;
	Editor prefsEditor2;
	SharedPreferences playersPrefs;
	Editor filePrefsEditor;
	SharedPreferences playersPrefs2;
	Button b2;
	Button button;
	Button button2;

	Display display;
	ProgressDialog progressDialog;

	ListView list;
	List<String> web;
	Integer image = R.drawable.common_signin_btn_icon_dark;
	Dialog dialog;

	String address;
	WifiManager wifiManager;
	Screen adapter;
	InetAddress localAddress;
	String name;
	Point point;
	android.os.Process process;
	
	public InetAddress add=null;
    AdView adview;
	AdListener adListener;
	boolean began=false;
	SharedPreferences filePrefs;
	
	ArrayList<Integer> stock=new ArrayList<>();
	ArrayList<Integer> deck=new ArrayList<>();

    String gameServer;
	
	int def=0;
	CheckBox checkBox;
    String setup,wait;
    Udp thread;
	String filedata="data";
	int playerId=0;
	BitmapDrawable drawable;

	ArrayList<Integer> myHand=new ArrayList<>();

	int checkPlayer;

	Bundle bund;
	ProgressDialog prog;
	InterstitialAd interstitial;

	int checkMode;
	IntentFilter finishFilter=new IntentFilter(); 
	DatagramSocket socket=null;
	//******************* add server dialog ***********************************************************
    void add(String data)
	{
		web.add(data);
		adapter.notifyDataSetChanged();
		prog.cancel();
		if (web.size()!=0)
		dialog.show();
		began=true;
		
	}
	String mmKey="mm";
	ArrayList<Integer> playerHand=new ArrayList<>();
	ArrayList<InetAddress> players=new ArrayList<>();
	int port=5020;

	publish pub;
	String seedText;
	
	/**
	 * The three fields are pointed at publish's own lists, so they hold the hands just dealt from
	 * data.
	 */
	void change(String data)
	{
		pub.change(data);
		myHand=pub.me;
		playerHand=pub.pl1;
		stock=pub.stock;
		startGame();
	}
	private void startGame(){
		prog.cancel();
		play();


	}

	/**
	 * Hands travel as extras: playerHand under "pl1", myHand under "me" and stock under "bord",
	 * with playerId and this process id.
	 */
	private void play(){
		removeDialog(0);
		began=true;
		gameIntent.putExtra("id",playerId);
		gameIntent.putExtra("pl1",playerHand);
		gameIntent.putExtra("me",myHand);
		gameIntent.putExtra("bord",stock);
		gameIntent.putExtra("pro",android.os.Process.myPid());
		dialog.cancel();
		startActivity(gameIntent);
	}
	/**
	 * The old names are cleared before broadcasting so replies to this search are not mixed with
	 * stale ones; prog stays up until add or end cancels it.
	 */
	void ref()
	{
		web.clear();
		adapter.notifyDataSetChanged();
		thread.broad();
		prog.show();

	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		progressDialog.cancel();
	}
	
	
    String ppKey="pp";

	//****************** buttons ********************************************************************
	public void onClick(View view)
	{
		ref();
	}
	public void onClick1(View view)
	{
		
	}
	public void onClick2(View view)
	{
		ref();
	}
	public void onClick3(View view)
	{
		showDialog(1);
	}
	@Override
	protected Dialog onCreateDialog(int id)
	{
		return multi.leaveDialog(this);
	}
	public void options(View v)
	{
		startActivity(new Intent("kha.game.domino.options"));
	}
	public void onClick4(View view)
	{
		startActivity(new Intent("kha.game.dom1.MainE"));
	}
	@Override
	protected void onResume()
	{
		// doInBackground is called directly here, so it runs on the UI thread; onPause closes
		// udp_task again.
		new udp_task(this,this).doInBackground();
		super.onResume();

	}
	@Override
	protected void onPause()
	{
		udp_task.close();
		super.onPause();
	}
	@SuppressLint("NewApi")
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		filePrefs = getSharedPreferences(filedata,MODE_PRIVATE);
		filePrefsEditor=filePrefs.edit();

		def=2;
		requestWindowFeature(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams
				.FLAG_KEEP_SCREEN_ON);

		{
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
								 WindowManager.LayoutParams.FLAG_FULLSCREEN);
			setContentView(R.layout.home);
			setup="searching...";
			wait="please wait";
		}
		
		bund=savedInstanceState;
		dialog=new Dialog(this);
		display = getWindowManager().getDefaultDisplay();
		b3 = findViewById(R.id.butt3);
		b2=findViewById(R.id.butt2);
		wifiManager = (WifiManager) 
			getSystemService(WIFI_SERVICE);
		prog=new ProgressDialog(sc.this);
		prog.setMessage(wait);
		prog.setTitle(setup);
		prog.setCanceledOnTouchOutside(false);
		
		finishFilter.addAction("finish");

		// Holds each device name mapped to the address it answered from, plus "pl_1" for the
		// current opponent.
		playersPrefs = getSharedPreferences("players", MODE_PRIVATE);
		prefsEditor=playersPrefs.edit();
		wifiManager = (WifiManager) getSystemService(WIFI_SERVICE);
		name=Build.MODEL;
		gameIntent=new Intent(sc.this,multi.class);
		dialog.setContentView(R.layout.jj);
		dialog.setTitle(getResources().getString(R.string.available));
		list=dialog.findViewById(R.id.list);

		web = new ArrayList<>();
		adapter = new Screen(sc.this, web,image);
		adds();
		list.setAdapter(adapter);
		thread=new Udp(this,this);
		// seedText is read once below, so every tap in this activity sends the same deal.
		pub=new publish(false);

		seedText=pub.s;
		players.ensureCapacity(3);
		
		list.setOnItemClickListener(new ListView.OnItemClickListener()
			{
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id)
				{
					// An unknown name yields the empty string, which is then stored and used as
					// the address.
					String item = adapter.getItem(position);
					
					prefsEditor.putString("pl_1", playersPrefs.getString(item,""));
					prefsEditor.commit();
					playerId=0;
					prepare(playersPrefs.getString(item,""));
				}
			});
	}
	void adds()
	{
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId("YOUR_AD_UNIT_ID");

		AdView adView = findViewById(R.id.ad);
		AdRequest adRequest = new AdRequest.Builder().build();
		// Any exception while loading ads is swallowed, so the screen still opens.
		try{
		adView.loadAd(adRequest);
		interstitial.loadAd(adRequest);
		interstitial.setAdListener(new AdListener()
			{
				@Override
				public void onAdLoaded()
				{
					displayInterstitial();
				}
			});}catch (Exception e){}
	}

	public void displayInterstitial()
	{
		if (interstitial.isLoaded())
		{
			interstitial.show();
		}
	}

	Intent gameIntent;

	
	/**
	 * Both sides call change on the same text and build identical lists; only playerId, 0 here and
	 * 1 on the receiver, tells them apart.
	 */
	public void prepare(String addr)
	{
		thread.send_game(seedText,addr);
		change(seedText);
	}
	
	
	/**
	 * Posted to the UI thread because the list, dialogs and progress are views. Example:
	 * "0.12.3...." begins a game, while any text not starting with "0" is taken as a name.
	 */
	@Override
	public void rec(final String data, final String add)
	{
		runOnUiThread(new Runnable(){
				@Override
				public void run()
				{
                    if(!data.startsWith("0"))
                    {
                        add(data);
                        prefsEditor.putString(data, add);
                        prefsEditor.commit();
                    }else{
                        playerId=1;
                        begin(data, add);
                    }
				}
			});
		
	}

    /**
     * The sender's address is saved as "pl_1" before dealing, making it the opponent for this
     * game.
     */
    private void begin(String a,String b)
    {
        prefsEditor.putString("pl_1", b);
        prefsEditor.commit();
        change(a);
    }



	/**
	 * Only the search progress is cancelled; the device list stays as it is.
	 */
	@Override
	public void end()
	{
		prog.cancel();
	}


	@Override
	public void server(String data)
	{
	}
	
	
}
