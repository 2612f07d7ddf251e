package IE.Gallerel.OrbixWeb.IIOP;

import IE.Gallerel.OrbixWeb.CORBA.BaseObject;
import IE.Gallerel.OrbixWeb.CORBA.ORB;
import IE.Gallerel.OrbixWeb.CORBA.ObjectRef;
import IE.Gallerel.OrbixWeb._CORBA;

import java.util.Vector;

/**
 * Holds a type ID and its tagged profiles. Every method here that resizes profiles also sets
 * numProfiles, so the two stay equal.
 */
public class IOR {

	/**
	 *  struct {
	 *    unsignedlong type_id_length;
	 *    char [type_id_length] type_id_string;
	 *    unsigned long profile_count;
	 *    zero or more struct { 
	 *      IOP::ProfileID pidIOP::ProfileID;
	 *      struct Profile_len {
	 *        unsignedlong profile_type_id_length;
	 *        char [profileTypeIdLength] p;
	 *      }
	 *    }
	 *  }
	 */

	public String m_typeID;
	public int numProfiles;
	public TaggedProfile [] profiles;
	public static final byte TAG_INTERNET_IOP = 0;
	public static final byte TAG_MULTIPLE_COMPONENTS = 1;
	public static final byte IIOP_MAJOR = 1;
	public IOR() { numProfiles = 0; }
    
	public IOR(String s) {
		numProfiles = 0;
		from_string(s);
	}

	/**
	 * Deep copy: each profile is cloned, so changing the copy leaves ior untouched. A null ior
	 * gives an IOR with no profiles.
	 */
	public IOR(IOR ior) {
		if (ior != null) {
			m_typeID = ior.m_typeID;
			numProfiles = ior.numProfiles;
			profiles = new TaggedProfile[numProfiles];
			for (int i = 0; i < numProfiles; i++)
				profiles[i] = new TaggedProfile(ior.profiles[i]);
		}
		else 
			numProfiles = 0;
	}

	/**
	 * construct from scratch using the supplied parameters
	 */
	public IOR(String typeid, String host, int port, byte[] key) {
		_init(typeid, host, port, key, false, _CORBA.Orbix);
	}

	/**
	 * construct from scratch using the supplied parameters and orb config
	 */
	public IOR(String typeid, String host, int port, byte[] key, boolean isProxy, ORB orb) {
		_init(typeid, host, port, key, isProxy, orb);
	}

	/**
	 * Profile 0 is always a plain IIOP profile. SSL, bidirectional IIOP or inbound firewall
	 * proxies each add to one shared IIOP 1.1 profile, and add11Prof stops a second one. SSL alone
	 * also adds a multi-component profile, so numProfiles ends at 1, 2 or 3.
	 */
	private void _init(String typeid, String host, int port, byte[] key, 
                           boolean isProxy, ORB orb) {
		numProfiles = 1;
		boolean add11Prof = false;
		boolean addMultiProf = false;
		int num11Comps = 0;

		short sslPort = 0;
		boolean useBiDir = orb.config().get_USE_BIDIR_IIOP();

                // fetch the SSL port from the ORB; it is only advertised
                // when the ORB has SSL and can accept secure connections.
                sslPort = (short)orb.config().get_SSL_IIOP_LISTEN_PORT();
                // The port is advertised only when it is non-zero and the ORB can accept SSL
                // connections. Otherwise sslPort is reset so every SSL step below is skipped.
                if (sslPort != 0 && orb.hasSSL() && orb.getSecurityPolicy().getCanSecureAccept()) {
			num11Comps++;
			if (!add11Prof) {
				numProfiles++;
				add11Prof = true;
			}
			if (!addMultiProf) {
				numProfiles++;
				addMultiProf = true;
			}
		}
		else 
			sslPort = 0;

		if (useBiDir) {
			num11Comps++;
			if (!add11Prof) {
				numProfiles++;
				add11Prof = true;
			}
		}

		IOR[] proxies = FirewallProfile.inboundProxies();
		if (proxies != null) {
			num11Comps++;
			if (!add11Prof) {
				numProfiles++;
				add11Prof = true;
			}
		}

                // Proxy IORs keep minor version 0; others take the configured minor.
                byte default_minor = 0;
                if (!isProxy)
                        default_minor = orb.config().get_IIOP_MINOR();

		if (orb.diagOn()) {
			orb.log("building an IOR using...", true);
			orb.log("  number of IIOP profiles: " + numProfiles, true);
			orb.log("  profile[0] (standard), version = 1." + default_minor + ", zero components", true);
			if (add11Prof) 
				orb.log("  profile[1] (extended), version = 1.1, " + num11Comps + "component(s)", true);
		}

		m_typeID = typeid;
		profiles = new TaggedProfile[numProfiles];

		// first profile carries no components; any IIOP 1.1 profile
		// is a copy of it with minor version 1 and the components added.

		profiles[0] = new TaggedProfile();
		profiles[0].profileID  = TAG_INTERNET_IOP;
		profiles[0].profileLen = 0;
		byte[] keycopy = new byte[key.length];
		System.arraycopy(key, 0, keycopy, 0, key.length);
		profiles[0].profileBody = new iiopBody(IIOP_MAJOR, default_minor, host, port, key, null);
		// The body length is two shorts plus the host and key bytes. For example, host "abc" and a
		// 10-byte key give 2+3+2+10 = 17. A 1.1 body adds 4 for its component count.
		profiles[0].profileLen = 2 + host.length() + 2 + key.length;
		if (default_minor > 0)
			profiles[0].profileLen += 4; // for 0 component count

		TaggedProfile prof11 = null;
		TaggedProfile profMulti = null;
		int compi = 0, profi = 1;

		if (add11Prof) { // create the 1.1 profile
			// The 1.1 profile is built from profile 0 with the same host, port and key values, but
			// in its own body object.
			prof11 = profiles[profi++] = new TaggedProfile(profiles[0]);
			(prof11.profileBody).minor = 1;
			// num11Comps counts the components filled in below, in the order bidir, SSL, proxies.
			// compi must end equal to it.
			if (num11Comps > 0) {
				(prof11.profileBody).components = 
                                        new TaggedComponent[num11Comps];
				prof11.profileLen += 4; // The component array count
			}
		}

		if (addMultiProf) {
			if (orb.diagOn())
				orb.log("  Building multi-component profile for IOR", true);
			// the SSL tag is also transmitted in a multi-component profile
			int numMultiComps = 0;
			int mcompi = 0;
			
			if (sslPort != 0) numMultiComps++;
			
			TaggedComponent[] comps = new TaggedComponent[numMultiComps];
			profMulti = profiles[profi++] = new TaggedProfile();
			profMulti.profileID = TAG_MULTIPLE_COMPONENTS;
			
			if (sslPort != 0) {
				comps[mcompi] = TaggedComponent.makeSSLTag(sslPort, orb);
				profMulti.profileLen += comps[mcompi].length();
				mcompi++;
			}
		
			// This call replaces profileLen with the encoded body size, which includes the
			// byte-order octet and the count.
			profMulti.makeMultiComponentBody(comps);
		}

		// prof11 is non-null here because bidir, SSL and proxies each set add11Prof above.
		if (useBiDir) {
			if (orb.diagOn())
				orb.log("  building bidirectional IIOP tagged component for IOR", true);
			(prof11.profileBody).components[compi] = 
				TaggedComponent.makeBiDirConnTag();
			prof11.profileLen += 
				(prof11.profileBody).components[compi].length();
			compi++;
		}
		
		if (sslPort != 0) {
			if (orb.diagOn())
				orb.log("  building SSL-IIOP tagged component for IOR", true);
			(prof11.profileBody).components[compi] =
				TaggedComponent.makeSSLTag(sslPort, orb);
			prof11.profileLen += 
				(prof11.profileBody).components[compi].length();
			compi++;
		}
		
		if (proxies != null) {
			if (orb.diagOn())
				orb.log("  building firewall proxy tagged component for IOR", true);
			(prof11.profileBody).components[compi] = 
				TaggedComponent.makeInboundProxiesTag(proxies);
			prof11.profileLen += (prof11.profileBody).components[compi].
				length();
			compi++;
		}
	}

	/**
	 * If is is not possible or not proper to create a set of profiles from
	 * supplied host/port information use this constructor.  The extra code
	 * required to create tagged components can be moved to this area if desired.
	 */
	public IOR(String typeid, TaggedProfile[] tps) {
		// The array is stored as given, not copied. A null tps leaves profiles null and
		// numProfiles 0.
		m_typeID = typeid;
		if (tps != null) {
			numProfiles = tps.length;
			profiles = tps;
		}
	}
	   
	/**
	 * Gets profile information.  profileBody, components, etc...
	 */
	public TaggedProfile [] getProfiles() {
		return profiles;
	}

	/**
	 * returns the objectKey in the stored IOR object.  Required
	 */
	public byte[] objectKey() {
		// The first IIOP profile wins; null is returned when there is none.
		for (int i = 0; i < numProfiles; i++) { 
			if (profiles[i].profileID == TAG_INTERNET_IOP) 
				return profiles[i].profileBody.objectKey;
		}
		return null;
	}

	/**
	 * returns host for the stored IOR object
	 */
	public String host() {
		for (int i = 0; i < numProfiles; i++) { 
			if (profiles[i].profileID == TAG_INTERNET_IOP)
				return profiles[i].profileBody.host;
		}
		return null;
	}

	/**
	 * returns typeID for the stored IOR object
	 */

	public String typeID() {
		return m_typeID;
	}

	/**
	 * sets host for the stored IOR object
	 */

	public void _host(String host) {
		// Updates every IIOP profile so that all of them carry the same host.
		for (int i = 0; i < numProfiles; i++) {
			if (profiles[i].profileID == TAG_INTERNET_IOP) {
				profiles[i].profileBody.host = host;
				profiles[i].profileLen = 2 + host.length() + 2 + profiles[i].profileBody.keyLen;
			}
		}
	}

	
	/**
	 * The prefix check is case-sensitive. Anything else yields null rather than an empty IOR, and
	 * this instance is not used.
	 */
	public IOR string_to_ior(String s) {
		if (s.startsWith("IOR:")) {
			return new IOR(s);
		}
		else
			return null;
	}


	/**
	 * Transforms to the stringified IOR format
	 * used when the host info is stored elsewhere and is not the
	 * same as the IOR info or if host information has been updated
	 * and IOR is out of date.
	 */
	public String to_string(ORB orb) {
		try {
			CDRcoder mb = new CDRcoder(512);
			// The first encoded octet is the CDR byte-order flag; 0 marks big-endian.
			mb.write_octet((byte)0);
			mb.insertIOR(this, true, true, orb);
			// Only the used length of the buffer is hex-encoded. Any exception falls through to
			// return null.
			return "IOR:" + be2ae(mb.buffer(), mb.length());
		}
		catch(Exception ex) {
		}
		return null;
	}


	/**
	 * Only the first IIOP profile is checked, and its key counts only when it starts with ":\".
	 * String(byte[], int) maps each byte to a char whose high byte is 0.
	 */
	public String getOrbixObjectKey() {
		for (int i = 0; i < numProfiles; i++) { 
			if (profiles[i].profileID == TAG_INTERNET_IOP) {
				char c1 = ((char)profiles[i].profileBody.objectKey[0]);
				char c2 = ((char)profiles[i].profileBody.objectKey[1]);
				if (c1 == ':' && c2 == '\\')
					return new String(profiles[i].profileBody.objectKey, 0);
				else
					return null;
			}
		}
		return null;
	}


	public int _port() {
		for (int i = 0; i < numProfiles; i++) { 
			if (profiles[i].profileID == TAG_INTERNET_IOP)
				return profiles[i].profileBody.port;
		}
		return 0;
	}

	public int _sslPort() {
		// Returns the first positive SSL port among the IIOP profiles, or 0.
		for (int i = 0; i < numProfiles; i++) { 
			if (profiles[i].profileID == TAG_INTERNET_IOP) {
				int port = profiles[i].profileBody.getSSLPort();
				if (port > 0) return port;
			}
		}
		return 0;
	}

	/**
	 * Sets the port on every IIOP profile. profileLen is unchanged because a port has a fixed
	 * size.
	 */
	public void _port(int port) {
		for (int i = 0; i < numProfiles; i++) { 
			if (profiles[i].profileID == TAG_INTERNET_IOP)
				profiles[i].profileBody.port = port;
		}
	}

	/*
	 * creates an Orbix-compatible object key for this IOR.  Any object
	 * reference stringified via CORBA ORB's object_object->to_string() is
 	 * already converted to Orbix format.  This method is for creating Orbix-
	 * compatible object keys for use when this is not the case.
	 */

	public String createOrbixObjectKey() {
		for (int i = 0; i < numProfiles; i++) {
			if (profiles[i].profileID == TAG_INTERNET_IOP) {
				String if_marker = toOrbixType(m_typeID);
				if (if_marker == null)
					return null;

				// Example: host "h", port 2000 and type "IDL:omg.org/CosNaming/NamingContext:1.0"
				// give ":\h:2000::IR:CosNaming_NamingContext". The fourth field is left empty.
				String orbix_key = 	":\\" +
					profiles[i].profileBody.host + ":" +
					profiles[i].profileBody.port + ":" +
					"" + ":" +
					"IR" + ":" +
					if_marker;
				return orbix_key;
			}
		}
		return null;
	}

	/**
	  * Converts a RR-style type id string into a string without the prefixes
	  * "IDL:" and "IDL:omg.org/" and the version suffix, with '/' replaced by '_'.
	  * @param typeID the RR-style type ID e.g. "IDL:omg.org/CosNaming/NamingContext:1.0"
	  * @return a String of the Orbix type ID e.g. "CosNaming_NamingContext" 
	 */

	public static String toOrbixType(String typeID) {
		if(typeID == null) return new String("CORBA_Object");

        // A typeID with no colon gives 0 here, which fails the start test below and falls back to
        // "CORBA_Object".
        int start_if_name = typeID.indexOf(':') + 1;
      
        if(typeID.startsWith("IDL:omg.org/")) {
            // 8 is the length of "omg.org/". For example, "IDL:omg.org/A/B:1.0" starts at 12 and
            // ends at the last colon, giving "A_B".
            start_if_name = start_if_name + 8;
        }

        int end_if_name = typeID.lastIndexOf(':');
        // A single colon, as in "IDL:Foo", puts start past end, so the fallback is returned. This
        // method never returns null.
        if (start_if_name > 0 && start_if_name <= end_if_name) {
        	String if_marker = typeID.substring(start_if_name, end_if_name);
        	return if_marker.replace('/', '_');
        }
        return new String("CORBA_Object");
    }
   

	/**
	 * allows a IOR to sync itself with a given object.
	 */
	public void syncObject(ObjectRef obj) {
		// The key array is stored as returned, and the body length is recomputed for every IIOP
		// profile.
		byte[] objKey = ((BaseObject)obj)._getBytes();
		for (int i = 0; i < numProfiles; i++) {
			if (profiles[i].profileID == TAG_INTERNET_IOP) {
				profiles[i].profileBody.objectKey = objKey;
				profiles[i].profileBody.keyLen = objKey.length;
				profiles[i].profileLen = 2 + profiles[i].profileBody.host.length() + 2 + profiles[i].profileBody.keyLen;
			}
		}
	}


	/**
	 * Fills this IOR from a hex-ascii encoded string.
	 * 
	 */
	public void from_string(String s) {
		// A string without "IOR:", or with nothing or an odd number of digits after it, leaves this
		// IOR unchanged. The first decoded octet sets the byte order for the rest.
		if (s.startsWith("IOR:")) {
			CDRcoder mb = new CDRcoder();
			byte[] b = ae2be(s.substring(4));
			if (b != null) {
				mb.beginDecoding(b);
				mb.setCoderSex(mb.read_octet());
				mb.extractIOR(this, true);
			}
		}
	}


	/**
	 * static methods reverse the stringified hex encoding method.
	 */
	public static byte[] ae2be(String s) {
		// Each byte takes two hex digits, e.g. "0aFF" gives {0x0a, (byte)0xff}. Either case is
		// accepted, and invalid digits count as 0.
		if (s.length() == 0 || s.length() % 2 != 0)
			return null;
		int ct = 0;
		byte[] b = new byte[s.length()/2];
		char[] ca = s.toCharArray();
		for(int i = 0; i < s.length(); i+=2) {
			byte tmp = hex2nybble(ca[i]);
			b[ct] |= (tmp << 4);
			tmp = hex2nybble(ca[i + 1]);
			b[ct] |= tmp;
			ct++;
		}
		return b;
	}

	protected static byte hex2nybble(char in) {
		byte out;
		switch(in) {
		case '0': case '1': case '2': case '3':
		case '4': case '5': case '6': case '7':
		case '8': case '9':
			out = (byte)(in - '0');
			break;
		case 'A': case 'B': case 'C':
		case 'D': case 'E': case 'F':
			out = (byte)(in - 'A' + 10);
			break;
		case 'a': case 'b': case 'c':
		case 'd': case 'e': case 'f':
			out = (byte)(in - 'a' + 10);
			break;
		default: // we eat errors.
			out = 0;
			return out;
		}
		return out;
	}
		
	public static String be2ae(byte[] b, int buflen) {
		char[] c = new char[buflen*2];
		int ct = 0;
		for(int i = 0; i < buflen; i++) {
			// The (char) cast sign-extends a negative byte, e.g. 0xA5 becomes 0xFFA5. Shifting
			// gives 0x0FFA and the mask keeps 0xA, so the output is "a5".
			c[ct] = hexchars[(char)((char)(b[i]) >> 4) & 0xf];
			ct++;
			c[ct] = hexchars[(char)((char)b[i] & 0xf)];
			ct++;
		}
		return new String(c);
	}

	protected static char[] hexchars = {
		'0','1','2','3','4','5','6','7','8','9','a','b','c','d','e','f' };

	/**
	 * Retrieves iiopBodys.  If lastiter is null, returns the first one,
	 * otherwise the one following lastiter.
	*/
	
	public iiopBody iterateIopProfiles(iiopBody lastiter) {
		// Profiles are matched by identity and null entries are skipped. A lastiter that is the
		// last IIOP body, or is not found, yields null.
		boolean returnNext = false;
		if (lastiter == null)
			returnNext = true;
		for (int i = 0; i < profiles.length; i++) {
			if ((profiles[i] != null) && (profiles[i].profileID == TAG_INTERNET_IOP)) {
				if (returnNext)
					return profiles[i].profileBody;
				else if (lastiter == profiles[i].profileBody)
					returnNext = true;
			}
		}
		return null;
	}

	public iiopBody iterateIopProfiles() {
		return iterateIopProfiles(null);
	}

	/**
	 * enable us to print the IOR
	 */
	public String toString() {
		String ret = "IOR[type=\"" + m_typeID + "\" ";
		for (int i = 0; i < profiles.length; i++) {
			if (i > 0)
				ret += ", ";
			// ID 0 is TAG_INTERNET_IOP, whose body prints itself; other profiles print only their
			// ID.
			if (profiles[i] == null)
				ret += "Profile[null]";
			else if (profiles[i].profileID != TAG_INTERNET_IOP)
				ret += "Profile[ID=" + profiles[i].profileID + "]";
			else
				ret += profiles[i].profileBody.toString();
		}
		return ret + "]";
	}

	/**
	 * Adds the inbound-proxies component from a firewall profile of from to this IOR's 1.1
	 * profile. It returns false and changes nothing when this IOR already has a firewall 1.1
	 * profile or from has no such component.
	 */
	public boolean copyInboundProxiesTag(IOR from) {

		// need check first to see if there is already an IIOP 1.1 tagged
		// profile since we don't want to double up on those!
		TaggedProfile prof11 = null;
		for (int i = 0; i < profiles.length; i++) {
			if ((profiles[i] != null) && (profiles[i].profileID == TAG_INTERNET_IOP)) {
				if (profiles[i].profileBody.major < 1 || profiles[i].profileBody.minor < 1)
					continue;
				// When several IIOP profiles are 1.1 or later, the last one is used.
				prof11 = profiles[i];
				if (profiles[i].profileBody.isFirewallProfile())
					return false;
			}
		}
	
		TaggedComponent inboundProxiesComp = null;

		// find the inbound proxies tagged component
		for (int i = 0; i < from.profiles.length && inboundProxiesComp == null; i++) {
			if (from.profiles[i] == null || from.profiles[i].profileID != TAG_INTERNET_IOP)
				continue;
			if (from.profiles[i].profileBody.isFirewallProfile()) {
				// loop through components to find inbound proxies
				for (int j = 0; j < from.profiles[i].profileBody.components.length; j++) {
					if (from.profiles[i].profileBody.components[j].tag == TaggedComponent.TAG_INBOUND_PROXIES) {
						inboundProxiesComp = from.profiles[i].profileBody.components[j];
						break;
					}
				}
			}
		}

		if (inboundProxiesComp == null)
			return false;

		// With no 1.1 profile yet, profile 0 is cloned, raised to minor 1 and appended.
		if (prof11 == null) {
			numProfiles++;
			TaggedProfile[] newProfs = new TaggedProfile[numProfiles];
			for (int i = 0; i < numProfiles - 1; i++)
				newProfs[i] = profiles[i];
			profiles = newProfs;

			prof11 = profiles[numProfiles - 1] = new TaggedProfile(profiles[0]);
			(prof11.profileBody).minor = 1;
		}

		// find or create a components array, and add this new comp into the array
		int compNum = 0;
		if (prof11.profileBody.components == null) {
			prof11.profileBody.components = new TaggedComponent[1];
			prof11.profileLen += 4; // The components array count
		}
		else {
			// create new (bigger) components array and copy existing comps across
			TaggedComponent[] comps = new TaggedComponent[prof11.profileBody.components.length + 1];
			System.arraycopy(prof11.profileBody.components, 0, comps, 0, comps.length - 1);
			compNum = comps.length - 1;
			prof11.profileBody.components = comps;
		}

		// The component is deep-copied, so from keeps its own.
		prof11.profileBody.components[compNum] = new TaggedComponent(inboundProxiesComp);
		prof11.profileLen += prof11.profileBody.components[compNum].length();
		return true;
	}
	
	/**
	 * Appends copies of from's non-IIOP profiles and of its IIOP profiles with major and minor
	 * both at least 1. Copied IIOP profiles take the host, port and key of this IOR's first IIOP
	 * profile. Nothing happens if this IOR has no IIOP profile.
	 */
	public void copy11Profiles(IOR from, ORB orb) {
		Vector profilesToBeCopied = new Vector(1, 1);

		TaggedProfile iiop1_0_profile = 
			getProfileWithTag(IOR.TAG_INTERNET_IOP);
		if(iiop1_0_profile == null)
			return;

		if(orb.diagOn())
			orb.log("-- copying IIOP 1.1 profiles from " + from.toString() 
				+ " into " + this.toString(), false);

		for(int i=0; i < from.profiles.length; i++) {

			TaggedProfile profile = from.profiles[i]; 
			if(profile == null) continue;

			boolean isIIOPProfile = profile.profileID == IOR.TAG_INTERNET_IOP;
			boolean version_11_Or_Greater = isIIOPProfile && 
				profile.profileBody.major >= 1 && 
				profile.profileBody.minor >= 1;

			if(isIIOPProfile && !version_11_Or_Greater)
				continue;

			TaggedProfile profileToBeCopied = new TaggedProfile(profile);
			if(isIIOPProfile && version_11_Or_Greater) {
				profileToBeCopied.copyLocation(iiop1_0_profile);
			}

			profilesToBeCopied.addElement(profileToBeCopied);
		}

		TaggedProfile[] newProfiles = new TaggedProfile
			[profilesToBeCopied.size()];
		profilesToBeCopied.copyInto(newProfiles);

		addProfiles(newProfiles);

		if(orb.diagOn())
			orb.log("-- copied, result is " + this.toString(), false);
	}

	private TaggedProfile getProfileWithTag(byte tag) {
		for(int i=0; i < this.profiles.length; i++) {
			TaggedProfile profile = this.profiles[i];
			if(profile == null) continue;
			if(profile.profileID == tag) return profile;
		}
		return null;
	}

	private void addProfiles(TaggedProfile[] profilesToBeAdded) {
		TaggedProfile[] newProfiles = 
			new TaggedProfile[this.profiles.length + profilesToBeAdded.length];

		System.arraycopy(this.profiles, 0, newProfiles, 0, this.profiles.length);
		System.arraycopy(profilesToBeAdded, 0, newProfiles, this.profiles.length, 
			profilesToBeAdded.length);

		setProfiles(newProfiles);
	}

    /**
     * Keeps numProfiles equal to the array length.
     */
    private void setProfiles(TaggedProfile[] profiles) {
        this.profiles = profiles;
        numProfiles = profiles.length;
    }

}
