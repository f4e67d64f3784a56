/*
 * Starts the UDP listener: in the background it binds port 5021 and hands the socket to a new
 * receive thread that reports to U. socket and receiver are static, so close() shuts the most
 * recently opened socket, which also ends that thread's loop.
 */
package Animat.motion;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.net.DatagramSocket;
import java.net.SocketException;

public class udp_task extends AsyncTask<Void, Void, Void> {
	Context context ;

	static thread receiver;

	static DatagramSocket socket;
	U listener;
	public interface U{
		void end();
		void rec(String message , String ip);
	}

	public udp_task(U _listener, Context c) {

		listener = _listener;
		context = c;
	}


	@Override
	public Void doInBackground(Void... as) {
	

		try {
			// If binding fails, for example because the port is in use, no receiver starts.
			socket = new DatagramSocket(5021);
			receiver = new thread(listener, socket, context);
			receiver.start();
		}
		catch (SocketException e) {
			e.printStackTrace();
		}


		return null;
	}

	public static void close(){
		if(socket != null){
		socket.close();
		Log.i("task", "closed");
		}
	}

	
}
