/*
 * Receive loop for a UDP socket. Each datagram is decoded as UTF-8 and either answered or handed
 * to the udp_task.U listener with the sender's address. A message starting with "hellow" gets a
 * reply carrying this device's Bluetooth adapter name, sent to port 5021 on the sender. Every
 * other message goes to listener.rec. The loop runs until the thread is interrupted or receive
 * throws, for example once the socket is closed.
 */
package Animat.motion;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;

class thread extends Thread{
	udp_task.U listener;
	Context context ;
public thread(udp_task.U _listener,DatagramSocket socket , Context c){
	listener = _listener;
	context = c;
	this.socket = socket;
}
DatagramSocket socket;	
	@Override
	public void run()
	{
		try {
 
			Log.i("rec", "started");
			Thread thisThread = Thread.currentThread();
			// Datagrams longer than 1024 bytes are cut to the buffer size.
			byte[] message = new byte[1024];
			DatagramPacket p = new DatagramPacket(message, message.length);

			// receive blocks, so the interrupt flag is checked only between datagrams.
			while(!thisThread.isInterrupted()) 
			{
				// receive() shrinks the packet length to the last datagram, so reset it each time
				p.setLength(message.length);
				socket.receive(p);
				String text = new String(message, 0, p.getLength(), "UTF-8");
				
				// indexOf returning 0 means the text starts with the greeting.
				if(text.indexOf("hellow") == 0){
				byte[] text_out = name().getBytes();
					DatagramPacket packet = new DatagramPacket(text_out, text_out.length, p.getAddress(), 5021);
					socket.send(packet);
				}
				else
					listener.rec(text , p.getAddress().getHostAddress());

			}
			Log.i("rec", "closed");
		} 
		catch(IOException ex)
		{
			Log.i("rec", "ioexeption");
			ex.printStackTrace();
		}
	}
	public String name(){
		BluetoothAdapter ada =null;
		// API 17 and below use getDefaultAdapter; later levels get the adapter from
		// BluetoothManager.
		if(android.os.Build.VERSION.SDK_INT <= 17)
		  ada = BluetoothAdapter.getDefaultAdapter();
		else {
		    final BluetoothManager bluetoothManager =
		            (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
		     ada = bluetoothManager.getAdapter();
		}
		return ada.getName();
	}
}
