/*
 * Builds and decodes IIOP tagged components, each a tag plus an encapsulated octet payload. The
 * static make methods encode an SSL port, a bidirectional-connection flag or a list of inbound
 * proxy IORs with a CDRcoder, writing the byte-order octet first. The extract methods read that
 * octet back to set the decoding byte order, then cache the decoded values in public fields so
 * later calls skip decoding. IOR uses length() to grow a profile's profileLen as it adds
 * components.
 */
package IE.Gallerel.OrbixWeb.IIOP;

import IE.Gallerel.OrbixWeb.CORBA.ORB;

public class TaggedComponent {
	public int tag;
	public byte [] data;

	// These tags are defined by the OMG or implemented by Orbix
	public final static int TAG_BIDIR_CONN_FLAG = 0x00000D80;
	public final static int TAG_INBOUND_PROXIES = 0x00000D81;
	public final static int TAG_SSL_SEC_TRANS = 0x00000014;

	public TaggedComponent() {}

	public TaggedComponent(int tag, byte [] buffer) {
		this.tag = tag;
		// The payload is copied, so later changes to the caller's array leave this component
		// unchanged.
		this.data = new byte[buffer.length];
		System.arraycopy(buffer, 0, this.data, 0, data.length);
	}

	public TaggedComponent(TaggedComponent from) {
		this.tag = from.tag;
		this.data = new byte[from.data.length];
		System.arraycopy(from.data, 0, this.data, 0, this.data.length);
	}

	public boolean SSL_decoded = false;
	public int SSL_port;

	public boolean extractSSLTag() {
		if (tag != TAG_SSL_SEC_TRANS)
			return false;
		if (!SSL_decoded) {
			CDRcoder cdr = new CDRcoder();
			cdr.beginDecoding(data);
			cdr.setCoderSex(cdr.read_octet());
			// skip the two leading ushort fields before the port
			cdr.read_ushort();
			cdr.read_ushort();
			SSL_port = cdr.read_ushort();
			// A port above 32767 comes back negative and is shifted into range, e.g. -15536 +
			// 65536 = 50000.
			if (SSL_port < 0)
			    SSL_port += 0x00010000;
			SSL_decoded = true;
		}
		return SSL_decoded;
	}

	public boolean InboundProxies_decoded = false;
	public IOR [] InboundProxies_iors = null;
	
	protected boolean extractInboundProxiesTag() {
        	
                if (tag != TAG_INBOUND_PROXIES) 
			return false;
		// Unlike extractSSLTag, a repeat call returns false, though InboundProxies_iors stays
		// filled from the first call.
		if (data == null || InboundProxies_decoded)
			return false;
		
                CDRcoder cdr = new CDRcoder();
        	cdr.beginDecoding(data);
        	cdr.setCoderSex(cdr.read_octet());
        	int numInboundProxies = cdr.read_ulong(); 
		// A count larger than the payload's byte count is rejected before the IOR array is
		// allocated.
		if (numInboundProxies < 0 || numInboundProxies > data.length)
			return false;
		// With zero proxies the tag counts as decoded but InboundProxies_iors stays null.
		if (numInboundProxies == 0) {
			InboundProxies_decoded = true;
			return true;
		}

        	InboundProxies_iors = new IOR[numInboundProxies];
        	for (int i = 0; i < numInboundProxies; i++) {
        		InboundProxies_iors[i] = new IOR();
        		cdr.extractIOR(InboundProxies_iors[i], true);
        	}
		InboundProxies_decoded = true;
		return true;
        }

	public static TaggedComponent makeSSLTag(int sslPort,
                                                 ORB orb) {
		CDRcoder sslcdr = new CDRcoder(8);
		sslcdr.insertCoderSex();
		// supported options, required options (client authentication optional), port
		sslcdr.write_ushort((short)126);
		// The required-options value is 0x3e, or 0x7e (126, equal to the supported value) when the
		// ORB config asks to authenticate clients.
		sslcdr.write_ushort((short)(0x3e |
                                            (orb.config().get_SECURITY_AUTHENTICATE_CLIENTS()
                                              ? 64 : 0)));
		sslcdr.write_ushort((short)sslPort);

		TaggedComponent comp = new TaggedComponent();
		comp.tag = TAG_SSL_SEC_TRANS;
		comp.data = sslcdr.buffer();
		return comp;
	}

	public static TaggedComponent makeBiDirConnTag() {
		TaggedComponent comp = new TaggedComponent();
		comp.tag = TAG_BIDIR_CONN_FLAG;
		// An empty payload, so length() reports 8.
		comp.data = new byte[0];
		return comp;
	}

	public static TaggedComponent makeInboundProxiesTag(IOR[] proxies) {
		CDRcoder proxcdr = new CDRcoder(1024);
		proxcdr.insertCoderSex();
		proxcdr.write_ulong(proxies.length);
	
		for (int i = 0; i < proxies.length; i++)
			proxcdr.insertIOR(proxies[i], true);
		TaggedComponent comp = new TaggedComponent();
		comp.tag = TAG_INBOUND_PROXIES;
		int len =  proxcdr.length();
		// Only the written bytes are copied, not the whole coder buffer.
		comp.data = new byte[len];
		System.arraycopy(proxcdr.buffer(), 0, comp.data, 0, len);
		return comp;
	}

	public int length() {
		// Four bytes of tag, four of payload length, then the payload; e.g. an 8-byte payload
		// gives 16.
		return 4 + 4 + (data != null ? data.length : 0);
	}
}
