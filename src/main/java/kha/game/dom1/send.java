/*
 * Runs a TCP listener on a background thread. tcp_in opens a ServerSocket on the given port and
 * accepts connections until its thread is interrupted or the socket fails. Each accepted socket
 * goes to its own ServerAsyncTask, which reads one line, closes the socket and passes a non-null
 * line to the listener's tell. close shuts the server socket, which makes a blocked accept throw
 * an IOException and ends run through its catch.
 */
package kha.game.dom1;

import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;

public class send {
    ServerSocket serverSocket;
    tcp listener;

    interface tcp{
        public void tell(String a);
    }
    class ServerAsyncTask extends AsyncTask<Socket, Void, String> {

        @Override
        protected String doInBackground(Socket... params) {
            String ok = null;
            Socket socket = params[0];
            try {
                BufferedReader bufferedreader = new BufferedReader(new InputStreamReader(socket.getInputStream()));

                // Only the first line is read; anything sent after it is dropped when the socket
                // closes.
                ok = bufferedreader.readLine();


            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Closing the socket closes the reader's stream too.
                try { socket.close(); } catch (IOException e) { }
            }
            // A failed read or a connection closed before a line brings no message.
            if (ok != null)
                listener.tell(ok);
            return ok;
        }
    }
    public send(tcp calls, int port) {
        super();
        new tcp_in(port).start();
        listener=calls;

    }
    class tcp_in extends Thread{
        int port;
        public tcp_in(int port1){
            port=port1;
        }
        @Override
        public void run() {
            try {
                Thread t = Thread.currentThread();
                serverSocket = new ServerSocket(port);
                Log.i("send", "start");
                // The interrupt flag is checked only between connections, so an interrupt alone
                // does not wake a blocked accept.
                while (!t.isInterrupted()) {
                    Socket socket = serverSocket.accept();

                    new ServerAsyncTask().execute(socket);

                }
                Log.i("send", "stop");
            } catch (IOException e) {
                Log.i("send", "error");
                e.printStackTrace();
            }


        }
    }
    public void close(){
        try {
            serverSocket.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
