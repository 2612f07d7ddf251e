package IE.Gallerel.OrbixWeb.IIOP;

/**
 * A class to encapsulate an IIOP profile.
 */

public class iiopBody {

	/**
	 * Empty constructor for binary input.
	 */

	public
	iiopBody()
	{
	}

	/**
	 * Copying constructor.
	 */

	public
	iiopBody(iiopBody i)
	{
		// The copy starts with sslport at 0 and no cached firewall component, so it repeats both
		// lookups the first time they are needed. keyLen is copied rather than recomputed.
		this.major = i.major;
		this.minor = i.minor;
		this.host = i.host;
		this.port = i.port;
		this.keyLen = i.keyLen;

		// The key bytes are duplicated, so changing them in either object does not affect the
		// other. i.objectKey must not be null.
		this.objectKey = new byte[i.objectKey.length];
		System.arraycopy(i.objectKey, 0, this.objectKey, 0,
						 i.objectKey.length);

		if (i.components != null) {
			// The array is new, but its TaggedComponent elements are shared with the source.
			this.components = new TaggedComponent[i.components.length];
			System.arraycopy(i.components, 0, this.components, 0,
							 i.components.length);
		}
	}

	/**
	 * Constructor for IIOPProfileBody.
	 */

	public
	iiopBody(
		byte   maj,
		byte   min,
		String hst,
		int    prt,
		byte[] key,
		TaggedComponent comps[])
	{
		this.major = maj;
		this.minor = min;
		this.host = hst;
		this.port = prt;
		// The key array is kept as given and not copied. keyLen is taken from its length now, and
		// key must not be null.
		this.objectKey = key;
		this.keyLen = key.length;
		this.components = comps;
	}


	/**
	 * Return object key.
	 */

	public byte[]	object() {
		return this.objectKey;
	}

	/* 
	 * Get the SSL port for this object, taken from the SSL tagged component
	 * and cached in 'sslport'. Falls back to the plain port.
	 */
  
	public synchronized int
	getSSLPort()
	{
		/* return the cached value if already determined */
		if ((this.sslport != 0))
			return (this.sslport);

		/* if there are no components to extract from, return default */
		if ((this.components == null) || (this.major < 1) || (this.minor < 1))
			return (this.port);

		/* else search components for SSL port */
		for (int i=0; i<this.components.length; i++) {
			// There is no break, so the last component with an SSL tag wins. A result of 0 still
			// falls back to port. Once sslport is set, later changes to port or components are not
			// seen until setSSLPort is called.
			if (this.components[i].extractSSLTag())
				this.sslport = this.components[i].SSL_port;
		}

		/* if no SSL port was found in the components, use the plain port */
	  if (this.sslport == 0)  
	  	this.sslport = this.port;
	  	
		return (this.sslport);
	}


	/**
	 * Return true if this profile is firewall-enabled.
	 */

	public boolean
	isFirewallProfile()
	{
		/* if we already have found the firewall component return true */
		if (this.firewallComp != null)
			return (true);

		/* 
		 * Else if not of correct version then return false 
		 */
		
		if ((this.components == null) || (this.major < 1) || (this.minor < 1))
			return (false);

		/* Else search components for the firewall tag and remember it */

		for (int i=0; i<this.components.length; i++) {
			// Only the first component with this tag is cached. After that, later changes to
			// components are not rechecked.
			if (this.components[i].tag == TaggedComponent.TAG_INBOUND_PROXIES) {
				this.firewallComp = this.components[i];
				return (true);
			}
		}

		return (false);
	}

	/**
	 * "Iterate" through the firewall Inbound Proxies component i.e. return
	 * iors in turn.
	 */

	public IOR
	iterateInboundProxies(IOR last)
	{
		// Pass each result back in to walk the proxies in order. A null argument gives the first
		// one. A match is by identity, and null is returned after the last entry or when last is
		// not in the list.
		if (isFirewallProfile() && ((this.firewallComp.InboundProxies_iors != null) || this.firewallComp.extractInboundProxiesTag()) && (this.firewallComp.InboundProxies_iors != null)) {
			if (last == null) {
				return (this.firewallComp.InboundProxies_iors[0]);
			} else {
				for (int i = 0; i < this.firewallComp.InboundProxies_iors.length; i++)
				if ((this.firewallComp.InboundProxies_iors[i] == last) && (i+1 < this.firewallComp.InboundProxies_iors.length)) {
					return (this.firewallComp.InboundProxies_iors[i+1]);
				}
				return (null);
			}
		} else {
			return (null);
		}
	}

	public IOR
	iterateInboundProxies()
	{
		return iterateInboundProxies(null);
	}

	/**
	 * Remove a tagged component from the list of components.
	 */

	public void
	removeComponent(TaggedComponent comp)
	{
		int compnum = -1;

		// Matching is by identity, and components must not be null here.
		for (int i = 0; i<this.components.length; i++) {
			if (this.components[i] == comp) {
				compnum = i;
				break;
			}
		}

		/* if not found then leave */
		if (compnum < 0)
			return;

		/* if last one then null array */
		if (this.components.length == 1) {
			// Removing the only component leaves components null rather than empty, which the null
			// checks elsewhere expect.
			this.components = null;
			return;
		}

		/* else copy list excluding */
		
		try {
			TaggedComponent[] newComps = new TaggedComponent[this.components.length - 1];
			// For example, with 4 components and compnum 1, entry 0 is kept and entries 2 and 3
			// move to slots 1 and 2.
			System.arraycopy(this.components, 0, newComps, 0, compnum);
			System.arraycopy(this.components, compnum + 1, newComps, compnum, this.components.length - 1 - compnum);
			this.components = newComps;
		} catch (ArrayIndexOutOfBoundsException ex) {
			System.out.println("-- Error!");
			ex.printStackTrace();
		}
	}

	/**
	 * Return a stringified form for this profile.
	 */

	public String
	toString()
	{
		// The key bytes become chars with a zero high byte. The component count is shown only
		// under the same version test used by the lookups.
		return (new StringBuffer("IOPProfile[IIOP")
				.append(this.major)
				.append(".")
				.append(this.minor)
				.append(" host=")
				.append(this.host)
				.append(" port=")
				.append(this.port)
				.append(" ")
				.append(new String(this.objectKey, 0))
				.append((this.major >= 1) && (this.minor >= 1) && (this.components != null) ? (", " + this.components.length + " components") : "")
				.append("]")).toString();
	}

	protected void setHost(String host) {
		this.host = host;
	}

	protected void setPort(int port) {
		this.port = port;
	}

	protected void setObjectKey(byte[] objectKey) {
		this.keyLen = objectKey.length;
		this.objectKey = objectKey;
	}

	/**
	 * A nonzero value overrides the component lookup in getSSLPort. A value of 0 makes it search
	 * again.
	 */
	protected void setSSLPort(int sslPort) {
		this.sslport = sslPort;
	}

	/**
	 * 0 means the SSL port has not been determined yet.
	 */
	protected int sslport = 0;

	/**
	 * The IIOP byte version number.
	 */

	public byte   major;

	/**
	 * The IIOP byte minor number.
	 */

	public byte   minor;

	/**
	 * Hostname. 
	 */

	public String host;
	
	/**
	 * Port identifier. 
	 */

	public int    port;

	/**
	 * Object key length.
	 */

	public int	keyLen;

	/**
	 * Opaque byte array.
	 */

	public byte[]   objectKey;

	/**
	 * Array of TaggedComponents.
	 */

	public TaggedComponent[] components;

	/* array of inbound proxy IORs specified in Inbound Proxies tag */

	private IOR[]	inboundProxies;

	private TaggedComponent firewallComp = null;

}
