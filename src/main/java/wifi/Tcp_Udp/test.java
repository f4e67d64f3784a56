/*
 * Declares an empty interface with no members or methods.
 */
package wifi.Tcp_Udp;

public interface test{
}
