/*
 * Sends UDP datagrams off the main thread. broad() probes every other host on the device's IPv4
 * /24 subnet with a fixed greeting on port 5020 and then broadcasts a "finish" intent through the
 * stored Context. send_game sends one text message to a given host on the port passed to the
 * constructor. Both run as AsyncTasks, so they return before any packet goes out.
 */
package wifi.Tcp_Udp;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Enumeration;

public class Udp {
    Context context;
    int port;
    DatagramSocket socket = null;
    public Udp(Context context,int port){
        this.port=port;
        this.context=context;
    }
    public void broad() {
        new lock().execute();
    }
    public void send_game(String message,String address) {
        new send().execute(message,address);
    }
    /**
     * Walks every interface and address, keeping the last non-loopback one with a 4-byte (IPv4)
     * address, so with several such interfaces the later one in the enumeration wins. Returns null
     * when none is found; a SocketException ends the search and returns whatever was found before
     * it.
     */
    public InetAddress getDeviceIpAddress() {
        InetAddress inetAddress,ad = null;
        try {
            for (Enumeration<NetworkInterface> enumeration = NetworkInterface.getNetworkInterfaces(); enumeration.hasMoreElements();) {
                NetworkInterface networkInterface = enumeration.nextElement();
                for (Enumeration<InetAddress> enumerationIpAddr = networkInterface.getInetAddresses(); enumerationIpAddr.hasMoreElements();) {
                    inetAddress = enumerationIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress() && inetAddress.getAddress().length == 4) {
                        ad=inetAddress;
                    }
                }
            }
        } catch (SocketException ex) {
        }
        return ad;
    }
    class lock extends AsyncTask<String, String, String> {
        DatagramSocket dd=null;
        @Override
        protected String doInBackground(String... Params) {
            InetAddress ip = getDeviceIpAddress();
            if (getDeviceIpAddress() != null) {
                try {
                    byte[] data = "hellow".getBytes();
                    String[] ad = ip.getHostAddress().split("\\.");
                    dd = new DatagramSocket();
                    // Only the last octet varies: for an own address a.b.c.7 this sends to a.b.c.1
                    // through a.b.c.254 except a.b.c.7, 253 packets on one socket.
                    for (int g = 1; g <= 254; g++) {
                        String address = ad[0] + "." + ad[1] + "." + ad[2] + "." + g;
                        ip = InetAddress.getByName(address);
                        if (!String.valueOf(g).equalsIgnoreCase(ad[3])) {
                            DatagramPacket bp = new DatagramPacket(data, data.length, ip, 5020);
                            dd.send(bp);
                        }
                    }
                } catch (SocketException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (dd != null) dd.close();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // Runs on the main thread after the task, even when no address was found or a send
            // failed, since both socket and I/O failures are caught inside doInBackground.
            context.sendBroadcast(new Intent("finish"));
        }
    }
    class send extends AsyncTask<String, byte[], String> {
        @Override
        protected String doInBackground(String... Params) {
            InetAddress ip = null;
            try {
                // Params[0] is the message and Params[1] the host; a host that cannot be resolved
                // ends the task without sending.
                ip = InetAddress.getByName(Params[1]);} catch (UnknownHostException e1) {
                e1.printStackTrace();
                return null;
            }
            // getBytes uses the platform default charset, so the receiver must decode with the
            // same one.
            byte[] dat=Params[0].getBytes();
            try {
                socket = new DatagramSocket();
                socket.send(new DatagramPacket(dat, dat.length, ip, port));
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
}
