/*
 * Four implicitly static, final lists shared by every class using this interface; their contents
 * remain mutable.
 */
package wifi.Tcp_Udp;

import java.util.ArrayList;

public interface GameListsHolder {
    ArrayList<Integer> stock = new ArrayList<Integer>();
    ArrayList<Integer> me = new ArrayList<Integer>();
    ArrayList<Integer> pl1 = new ArrayList<Integer>();
    ArrayList<Integer> rr = new ArrayList<Integer>();

}
