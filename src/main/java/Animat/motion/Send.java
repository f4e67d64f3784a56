/*
 * Udp subclass built from a context and a port that adds nothing of its own.
 */
package Animat.motion;

import android.content.Context;

import wifi.Tcp_Udp.Udp;

public class Send extends Udp {

	public Send(Context context, int port) {
		super(context, port);
	}

}
