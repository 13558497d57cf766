package stubs.server;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;

/*
 * Stand-in for the game's update server (a game's server, not rebuilt here), on loopback. It
 * serves both clients as their code reads the wire:
 * - ApkUpdate speaks first, "10026<f>versionCode<br>sdk" framed [LE32 length][bytes][0]. A reply is
 *   12 header bytes, then a type byte: 0 when the client is up to date; 2 when apkVersionCode is
 *   newer (LE16 length, apkVersionName, LE32 apk size). "10027<f>" then gets 3 and the apk bytes.
 * - VersionSynchronous waits to be spoken to (a connection silent for a second is one). Each
 *   message is [LE32 length counting itself][4 bytes][LE32 command][payload]. 10025 carries LE16
 *   length + resourceVersion; the client's "10024<f>" gets 10024 with resourceZip, its "10025<f>"
 *   the version again.
 */
public class UpdateServer {
	public static final int PORT = 9051;

	public volatile int apkVersionCode = 1;
	public volatile String apkVersionName = "1.0";
	public volatile byte[] apk = new byte[0];
	public volatile String resourceVersion = "1.0.0";
	public volatile byte[] resourceZip = new byte[0];

	private ServerSocket server;

	public UpdateServer start() throws IOException {
		server = new ServerSocket();
		server.setReuseAddress(true);
		server.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT));
		Thread accept = new Thread("update-server") {
			public void run() {
				try {
					while (true) {
						final Socket socket = server.accept();
						new Thread("update-client") {
							public void run() {
								serve(socket);
							}
						}.start();
					}
				} catch (IOException e) {
					// stopped
				}
			}
		};
		accept.setDaemon(true);
		accept.start();
		return this;
	}

	public void stop() throws IOException {
		server.close();
	}

	void serve(Socket socket) {
		try {
			InputStream in = socket.getInputStream();
			OutputStream out = socket.getOutputStream();
			socket.setSoTimeout(1000);
			String message;
			try {
				message = readFrame(in);
			} catch (SocketTimeoutException e) {
				message = "10025<f>";
			}
			socket.setSoTimeout(0);
			while (message != null) {
				if (message.startsWith("10026")) {
					int clientCode = Integer.parseInt(message.substring(8, message.indexOf("<br>")));
					if (apkVersionCode > clientCode) {
						ByteArrayOutputStream reply = header(2);
						byte[] name = apkVersionName.getBytes("UTF-8");
						writeLe(reply, name.length, 2);
						reply.write(name);
						writeLe(reply, apk.length, 4);
						out.write(reply.toByteArray());
					} else {
						out.write(header(0).toByteArray());
					}
				} else if (message.startsWith("10027")) {
					ByteArrayOutputStream reply = header(3);
					reply.write(apk);
					out.write(reply.toByteArray());
				} else if (message.startsWith("10025")) {
					byte[] version = resourceVersion.getBytes("UTF-8");
					ByteArrayOutputStream payload = new ByteArrayOutputStream();
					writeLe(payload, version.length, 2);
					payload.write(version);
					command(out, 10025, payload.toByteArray());
				} else if (message.startsWith("10024")) {
					command(out, 10024, resourceZip);
				}
				out.flush();
				message = readFrame(in);
			}
		} catch (IOException e) {
			// client gone
		} finally {
			try {
				socket.close();
			} catch (IOException e) {
			}
		}
	}

	private static ByteArrayOutputStream header(int type) {
		ByteArrayOutputStream reply = new ByteArrayOutputStream();
		reply.write(new byte[12], 0, 12);
		reply.write(type);
		return reply;
	}

	private static void command(OutputStream out, int command, byte[] payload) throws IOException {
		ByteArrayOutputStream message = new ByteArrayOutputStream();
		writeLe(message, 12 + payload.length, 4);
		writeLe(message, 0, 4);
		writeLe(message, command, 4);
		message.write(payload);
		out.write(message.toByteArray());
	}

	private static void writeLe(ByteArrayOutputStream out, int value, int bytes) {
		for (int i = 0; i < bytes; i++)
			out.write(value >> (8 * i));
	}

	/** One client frame [LE32 length][bytes][0], or null at the end of the stream. */
	private static String readFrame(InputStream in) throws IOException {
		DataInputStream data = new DataInputStream(in);
		byte[] length = new byte[4];
		try {
			data.readFully(length);
		} catch (EOFException e) {
			return null;
		}
		int n = (length[0] & 0xFF) | (length[1] & 0xFF) << 8 | (length[2] & 0xFF) << 16 | (length[3] & 0xFF) << 24;
		byte[] body = new byte[n + 1];
		data.readFully(body);
		return new String(body, 0, n, "UTF-8");
	}
}
