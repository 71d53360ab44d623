/*
 * Serves one client connection line by line. Each line has its backspaces applied, is logged, is
 * run on the shared DrawCanvas, and is answered with the command's reply plus CRLF. The line exit
 * is not run and gets the reply null. bye is run and answered, and then the connection closes.
 */
package sketch.tool.draw;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.Socket;
import java.net.SocketException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DrawServerThread extends Thread {
	DrawCanvas can;

	Socket client = null;
	/**
	 * True when the last canvas command returned a non-null reply.
	 */
	boolean result = false;
	/**
	 * Passed to can.command unchanged; nothing in this class sets it.
	 */
	boolean fRec = false;

	public DrawServerThread(DrawCanvas can, Socket client) {
		this.can = can;
		this.client = client;
	}

	public boolean getResult() {
		return result;
	}

	// バックスペースとその直前の文字を削除し、行頭のバックスペースも削除する
	public String effectDelete(String str) {
		// Each pass removes one character per backspace, so a run of backspaces takes as many.
		Pattern p = Pattern.compile("[^\b]\b");
		Matcher m;
		m = p.matcher(str);
		// Example: "abc\b\b" becomes "ab\b" on the first pass and "a" on the second. "a\b\bx"
		// becomes "\bx", and its leading backspace is stripped below, leaving "x".
		while (m.find()) {
			str = m.replaceAll("");
			m = p.matcher(str);
		}
		p = Pattern.compile("^\b+");
		m = p.matcher(str);
		str = m.replaceAll("");
		return str;
	}

	public void run() {

		String a = ""; // 指令のバッファ
		String b = ""; // 反応のバッファ
		try {
			System.out.println("connected from: " + client.getInetAddress().getHostName());

			InputStream in = client.getInputStream();
			DataOutputStream out = new DataOutputStream(client.getOutputStream());
			BufferedReader br = new BufferedReader(new InputStreamReader(in));

			while (client != null) {
				// isConnected stays true once a socket has connected, so this loop ends only
				// through the breaks below.
				while (client.isConnected()) {
					try {
						a = br.readLine();
						if (a == null) { // the client closed its side
							client.close();
							client = null;
							break;
						}
						a = effectDelete(a);
						// Logs the length and the code of each character.
						System.out.println(a.length());
						for (int i = 0; i < a.length(); i++) 
							System.out.println(a.charAt(i) + 0);
						System.out.println(a);

					} catch (Exception ee) { 
						if (!(ee instanceof SocketException)) {
							ee.printStackTrace();
						}
						// the line could not be read: close rather than run the last one again
						client.close();
						client = null;
						break; 
					}
					if (!a.equals("exit")) {
						if (can != null) {
							// If can is null, b keeps its previous reply, and that reply is sent
							// again.
							b = can.command(a, fRec);
							result = (b != null);
							can.redraw();
						}
					} else {
						b = "null"; // false 返し   
					}
					try {
						// A CRLF ends each reply so a line-based client can read it.
						out.writeBytes(b + "\r\n");
					} catch (Exception ee) {
						if (ee instanceof SocketException) {
							client.close();  // これを忘れると，ずっとキーとつながる
							client = null;
							break; 
						} else {
							ee.printStackTrace();
						}
					}
					// bye still reaches the canvas and gets its reply before the socket closes.
					if (a.equals("bye")) {
						client.close();
						client = null;
						break; // これを忘れるとハングアップ
					}

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
