/*
 * Finds and talks to other devices on the local IPv4 network over UDP port 5021. broad() sends a
 * probe to each other host of the device's /24 network on a background task and then calls
 * callback.end(); send_game sends one text datagram to a given host. udp_receiver listens on the
 * same port, answers any datagram starting with "h" with the device model name, and passes every
 * other datagram, with its sender address, to callback.rec. onPause stops that listener by closing
 * its socket.
 */
package kha.game.dom1;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Enumeration;

public class Udp {
      Context context;
      DatagramSocket socket=null;
      udp_receiver serv;
      boolean am_i_server=false;
      int port;
      U callback;
      /**
       * end runs on the main thread after a probe sweep, while rec runs on the receiver thread.
       */
      public interface U {
            public void end();

            public void rec(String data, String host);

            public void server(String host);
      }
      public Udp(U callback, Context app) {
            this.context = app;
            this.callback = callback;
      }
public void broad() {
new lock().execute();
}
public void send_game(String data, String host) {
      new send().execute(data, host);
}
/**
 * The loop overwrites ad, so the result is the last non-loopback 4-byte address over all
 * interfaces, or null when none is found or listing fails.
 */
public InetAddress getDeviceIpAddress() {
      InetAddress ad = null;
      try {
            for (Enumeration<NetworkInterface> enumeration = NetworkInterface.getNetworkInterfaces(); enumeration.hasMoreElements(); ) {
                  NetworkInterface networkInterface = enumeration.nextElement();
                  for (Enumeration<InetAddress> enumerationIpAddr = networkInterface.getInetAddresses(); enumerationIpAddr.hasMoreElements(); ) {
                        InetAddress inetAddress = enumerationIpAddr.nextElement();
                        if (!inetAddress.isLoopbackAddress() && inetAddress.getAddress().length == 4)
                              ad = inetAddress;
                  }
            }
      } catch (SocketException ex) {
      }
      return ad;
}
/**
 * Params[0] is the text and Params[1] the host; an unknown host ends the task before any socket is
 * opened.
 */
class send extends  AsyncTask<String,byte[],String>
      {
        @Override
        protected String doInBackground(String... Params) {
            InetAddress ip= null;
            try {
                ip = InetAddress.getByName(Params[1]);
            } catch (UnknownHostException e1) {
                e1.printStackTrace();
                return null;
            }
            byte[] dat=Params[0].getBytes();

            try {
                socket=new DatagramSocket();
                socket.send(new DatagramPacket(dat, dat.length, ip,5021));
            } catch (SocketException e) {
                e.printStackTrace();
            } catch (UnknownHostException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (socket != null) socket.close();
            }
            return null;

        }
    }
class lock extends  AsyncTask<String,String,String>
      {
            DatagramSocket socket=null;
		@Override
      protected  String doInBackground( String...Params) {
            InetAddress ip=getDeviceIpAddress();
            if(getDeviceIpAddress()!=null)
                  try {
			byte[] data="hellow".getBytes();
			// The dotted address splits into four octet strings; the first three form every
			// target's prefix.
			String[] ad=ip.getHostAddress().split("\\.");
			socket=new DatagramSocket();
			// probe every other host of the local /24 network
			for (int g=1;g<=254;g++) {
                              String b = ad[0] + "." + ad[1] + "." + ad[2] + "." + g;
                              ip= InetAddress.getByName(b);
                              if (!String.valueOf(g).equalsIgnoreCase(ad[3])) {
					DatagramPacket bp=new DatagramPacket(data, data.length, ip,5021);
					socket.send(bp);
				}
	      }
		} catch (SocketException e) {
			e.printStackTrace();
	} catch (IOException e) {
			e.printStackTrace();
	} finally {
			if (socket != null) socket.close();
	}

      return null;

}

      /**
       * Runs after the sweep whether or not any probe was sent.
       */
      @Override
	protected void onPostExecute(String data) {
               callback.end();
	}
}

public class udp_receiver extends Thread {
      DatagramSocket socket;

      @Override
      public void run() {
            try {
                  // Binding the fixed port makes this the endpoint that probes and game data
                  // reach.
                  socket = new DatagramSocket(5021);
                  InetSocketAddress packet_address = new InetSocketAddress(5021);
                  // One 100-byte buffer is reused; a longer datagram keeps only its first 100
                  // bytes.
                  byte[] data = new byte[100];
                  DatagramPacket pac = new DatagramPacket(data, data.length);
                  while (true) {
                        // receive shrinks the packet length to the last datagram's size, so the
                        // length is reset before each receive.
                        pac.setLength(data.length);
                        socket.receive(pac);
                        Log.i("udp", "receied");
                        String me = new String(data, 0, pac.getLength(), "UTF-8");
                        // Any text starting with "h", including the sweep's probe, counts as a
                        // probe and is not forwarded.
                        if (me.indexOf("h") == 0) {
                              byte[] gg = Build.MODEL.getBytes();
						// The reply goes to port 5021 rather than the sender's port, so it reaches
						// the prober's own receiver, which passes it to rec unless the model name
						// starts with "h".
						DatagramPacket res = new DatagramPacket(gg, gg.length,pac.getAddress(),5021);
						socket.send(res);
				}
                        else {
                              callback. rec(me, pac.getAddress().getHostAddress());
                        }
                  }
            } catch (IOException e1) {
                  e1.printStackTrace();
            } finally {
                  if (socket != null) socket.close();
            }
      }
}

/**
 * Closes the receiver's socket, which ends its blocking receive, then waits for the thread to end.
 */
void onPause() {
      try {
            if (serv.socket != null) serv.socket.close();
            serv.join();
      } catch (InterruptedException e) {
            e.printStackTrace();
      }
}
}
