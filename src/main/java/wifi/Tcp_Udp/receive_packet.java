/*
 * Interface fields are implicitly static final, so these stay 0 and null.
 */
package wifi.Tcp_Udp;

import java.net.InetAddress;

public interface receive_packet {
    int port = 0;
    InetAddress address = null;
}
