package sketch.tool.draw;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;
import java.net.SocketException;

/**
 * Line-based client: each command is sent ending in CRLF and one reply line is read back.
 */
public class DrawClient implements Runnable {

	String host = "localhost";
	int port = 23;
	Socket socket = null;
	String result;
	String last = "";
	String argCommand;

	boolean fConnect = false;
	boolean fVerbose = false;

	OutputStream oStream;
	InputStream iStream;
	// One reader for the connection: a reader made per command could drop what the last one
	// buffered, such as the LF of a CRLF that came apart from its CR.
	BufferedReader reader;

	public DrawClient(String hostname, int portnum) {
		port = portnum;
		host = hostname;
		// The connection is opened here; a failure is only visible through isConnected.
		fConnect = init();
	}

	public boolean isConnected() {
		return fConnect;
	}

	public boolean init() {
		try {
			socket = new Socket(host, port);
			iStream = socket.getInputStream();
			oStream = socket.getOutputStream();
			reader = new BufferedReader(new InputStreamReader(iStream));
			fConnect = true;
		} catch (Exception ex) {
			fConnect = false;
		}
		return fConnect;
	}

	public boolean fin() {
		try {
			if (socket != null) {
				socket.close();
			}
			return true;
		} catch (Exception ex) {
			System.out.println("exception " + ex);
			ex.printStackTrace();
			return false;
		}
	}

	public void setVerbose(boolean f) {
		fVerbose = f;
	}

	// One command at a time uses the streams, so a reply goes back to the command that asked.
	public synchronized String command(String cmd) {

		DataOutputStream dos = null;

		String str = null;

		// "!!" resends the previous command; last is only replaced by other commands.
		if (cmd.equals("!!")) {
			cmd = new String(last);
		} else {
			last = new String(cmd);
		}
		try {
			dos = new DataOutputStream(oStream);
			// writeBytes keeps only the low byte of each char, so only 8-bit characters go through
			// unchanged.
			dos.writeBytes(cmd + "\r\n");
			dos.flush();
			str = reader.readLine();
			// the server may have closed the connection
			if (str != null) {
				str = str.trim();
			}
		} catch (SocketException ex) {
			System.out.println("exception " + ex);
			// A null result means an I/O failure or a connection closed by the server.
			return null;
		} catch (IOException ex) {
			System.out.println("exception " + ex);
			return null;
		}
		return str;
	}

	/**
	 * The reply of an asynchronous command is discarded. It returns once its thread has taken the
	 * command, so the next call cannot overwrite it.
	 */
	public synchronized void asyncCommand(String cmd) {
		argCommand = cmd;
		(new Thread(this)).start();
		while (argCommand != null) {
			try { wait(); } catch (InterruptedException e) { return; }
		}
	}

	public void run() {
		String cmd;
		synchronized (this) {
			cmd = argCommand;
			argCommand = null;
			notifyAll();
		}
		if (cmd != null) {
			command(cmd);
		}
	}

	public boolean execFile(String filename) {
		String line = null;
		if (filename == null) {
			return false;
		}
		// Each line of the file is sent as a command and replies are ignored; false means no name
		// was given or the file did not open.
		DrawFileReader fin = new DrawFileReader(filename, "mac");
		if (fin.open()) {
			while ((line = fin.readLine()) != null) {
				command (line);
			}
			fin.close();
		} else {
			return false;
		}
		return true;
	}

	public static void main(String args[]) throws Exception {
		String host = "localhost";
		int port = 23;
		DrawClient client;
		int i = 0;
		String filename = null;
		String cmd = "";

		// With no arguments nothing is done.
		if (args.length > 0) {
			//==== only one option is taken: -h host | -port n | -f file ====
			if (args[i].equals("-host") || args[i].equals("-h")) {
				i++;
				host = args[i];
				i++;
			} else if (args[i].equals("-p") || args[i].equals("-port")) {
				try {
					i++;
					// An unparsable port keeps 23.
					port = Integer.parseInt(args[i]);
				} catch (Exception ex) {
					port = 23;
				}
				i++;
			} else if (args[i].equals("-f") || args[i].equals("!")) {
				i++;
				filename = args[i];
				i++;
			}
			//=== new client connection =======
			client = new DrawClient(host, port);
			client.setVerbose(true);

			//==== try to alternative port =====
			if (!client.isConnected()) {
				// Falls back to the port plus 10000, for example 23 becomes 10023.
				client = new DrawClient(host, port + 10000);
				if (!client.isConnected()) {
					System.out.println("Socket connection failed.");
					return;
				}
			}

			if (filename != null) {
				client.execFile(filename);
			} else {
				for (int j=i; j < args.length; j++) {
					cmd = cmd + " " + args[j];
				}
				System.out.println(client.command(cmd));
			}
			client.fin();
		}
	}
}
