/*
 * Networked play that sends each talk message over TCP to the host stored as "pl_1" in the
 * "players" preferences, on the port given at construction. A message starting with "f" is
 * followed by a "sent" broadcast once it has been written.
 */
package Animat.motion;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;

public class play_2 extends  play{
int port2;
Context context;
public boolean can_play = true;
	public play_2(a_view arg0, int arg1, int arg2, int port,Context context) {
		super(arg0, arg1, arg2,port,context);
		sender = new Send(context,port);
		this.context = 	context;
	port2 = port;
				
	}

	@Override
	public void talk(String s) {
		// Each message starts a new task. The host lookup runs in the task's constructor, on the
		// calling thread.
		new tell(context,port2).execute(s);
	
	}
	
	
	class tell extends AsyncTask<String , Void , String>{

		SharedPreferences prefs;
		InetAddress address ;
		Context context ;
		int port;
		public tell(Context context , int port){
			prefs = context.getSharedPreferences("players", Context.MODE_PRIVATE);
			this.context = context;
			try {
				// A failed lookup leaves address null, and doInBackground then sends nothing.
				address = InetAddress.getByName(prefs.getString("pl_1",""));
			} catch (UnknownHostException e) {
			
				e.printStackTrace();
			}
			this.port = port;
		}
		@Override
		protected String doInBackground(String... params) {
			if( address != null) {
				try {
					// One connection per message: connect, write one auto-flushed line, close.
					Socket sock = new Socket(address, port);
					PrintWriter writer = new PrintWriter(sock.getOutputStream(), true);
					writer.println(params[0]);
					writer.flush();
					sock.close();
					Log.i("tcp","sent");
					// The broadcast follows a completed write only; an IOException skips it.
					if(params[0].startsWith("f")){
						context.sendBroadcast(new Intent("sent"));
					}
					
				} catch (IOException e) {
				
					e.printStackTrace();
				}
			}
			return null;
		}
		
	}

}
