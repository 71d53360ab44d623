/*
 * Opens a ServerSocket on the given port, or on port+10000 if that fails (5000 falls back to
 * 15000). run then hands each accepted connection to a new DrawServerThread, and all of them share
 * this canvas.
 */
package sketch.tool.draw;

import java.net.ServerSocket;
import java.net.Socket;

// 
// DrawServer class は ServerSocket を用意しつつ、DrawServerThread を
// 起動するだけ。自信を含め、すべてのメソッドは DrawServerThread が用意する
//
public class DrawServer extends Thread {
	DrawCanvas can;
	ServerSocket sock;
	Socket client = null;
	String host;
	String command; // Server に送る指令のバッファ

	int port;
	boolean result = false;
	boolean fRec = false;

	public DrawServer(DrawCanvas can, int port) {
		try {
			this.port = port;
			sock = new ServerSocket(port);
		} catch (Exception e) {
			try {
				port += 10000;
				this.port = port;
				sock = new ServerSocket(port);
			} catch (Exception ee) {
				// both ports are taken: this canvas runs without a server
				System.out.println("ServerSocket failed on port " + port + ": " + ee);
				return;
			}
		}

		host = sock.getInetAddress().getCanonicalHostName();
		this.can= can;
		System.out.println("ServerSocket is ready on port " + port);
	}

	public void run() {

		try {
			// sock stays null when both ports failed, so run returns at once; an accept error also
			// ends the loop.
			while (sock != null) {
				client = sock.accept();
				Thread server = new DrawServerThread(can, client);
				server.start();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
