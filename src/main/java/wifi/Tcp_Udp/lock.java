/*
 * Standalone AsyncTask that sends the same "hellow" greeting to every other host of the device's
 * IPv4 /24 subnet on port 5020, using one socket closed in finally. It finds its own address with
 * getDeviceIpAddress and does nothing when that returns null. It has no onPostExecute, so callers
 * get no signal when it ends.
 */
package wifi.Tcp_Udp;

import android.os.AsyncTask;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

/**
 * Basic class to send packet by Udp && AsyncTask
 */
public class lock extends AsyncTask<String, String, String> {
    DatagramSocket dd=null;
        @Override
        protected String doInBackground(String... Params) {
        InetAddress ip = getDeviceIpAddress();
        if (getDeviceIpAddress() != null) {
            try {
                byte[] data = "hellow".getBytes();
                String[] ad = ip.getHostAddress().split("\\.");
                dd = new DatagramSocket();
                // g runs from 1 to 254, skipping the host's own last octet, compared as decimal
                // text; 0 and 255 are never targeted.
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

    /**
     * @return our Local Address
     */
    public InetAddress getDeviceIpAddress() {
        // The last matching address wins, and a SocketException returns what was found before it,
        // or null.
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
}
