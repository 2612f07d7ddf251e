/*
 * A socket whose input goes through a two-byte pushback stream, so its first bytes can be looked
 * at and then put back. init must run once the socket is connected; until then checkIsreallySSL
 * has no stream to read.
 */
package IE.Gallerel.OrbixWeb.CORBA;

import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;
import java.net.Socket;

public class OrbixWebSocket extends Socket {
	private PushbackInputStream in = null;
	boolean flag = false;

	public OrbixWebSocket() 
		throws IOException {
			super();
	}

	public boolean checkIsreallySSL() throws IOException {
		byte buf[] = new byte[2];
		// Reads until both bytes arrive or the stream ends, then pushes back the n bytes read in
		// either branch, so later readers see the stream unchanged.
		int n = 0, r;
		while (n < buf.length && (r = in.read(buf, n, buf.length - n)) > 0) n += r;
		if (buf[0] == 0x16 && buf[1] == 0x03) {
			//is SSL here.
			in.unread(buf, 0, n);
			return true;
		} else {
			in.unread(buf, 0, n);
			return false;	
		}
	}

	public PushbackInputStream getpushbackInputStream() {
		return in;	
	}

	public void init() throws IOException {
		InputStream temp = super.getInputStream();
		if (temp == null) return;
		in = new PushbackInputStream(temp, 2);
	}

	public void setPushbackInputStream(PushbackInputStream inti) {
		in = inti;	
	}

}
