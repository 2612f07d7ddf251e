package IE.Gallerel.OrbixWeb.IIOP;

/**
 * The following is taken from the orb.idl file.
 */
public class TaggedProfile {
	/*
	  const ProfileId TAG_INTERNET_IOP     = 0;

	  const ComponentId TAG_ORB_TYPE       = 0;
	  const ComponentId TAG_CODE_SETS      = 1;

	  struct Version {
	      octet major;
	      octet minor;
	  };
	  
	  struct ProfileBody_1_0 {
	      Version iiop_version;
	      string  host;
	      unsigned short port;
	      ObjectKey object_key;
	  };

	  typedef ObjectKey  ComponentData;

	  struct TaggedComponent {
	      ComponentId   tag;
	      ComponentData data;
	  };

	  typedef sequence <TaggedComponent> MultipleComponentProfile; 

	  struct ProfileBody_1_1 { // also a sequence
	      Version iiop_version;
	      string  host;
	      unsigned short port;
	      ObjectKey object_key;
	      MultipleComponentProfile components;
	  };
	      
	  union switch (ProfileId) {
	       case TAG_INTERNET_IOP:  ProfileBody_1_0 profile_body_1_0;
               case TAG_MULTIPLE_COMPONENTS : profile_data data_comp;
	  } profiles;
	 */

	public int profileID;
	public int profileLen;
	public iiopBody profileBody;
	public byte[] multiBody;

	public TaggedProfile() {}

	public TaggedProfile(TaggedProfile t) {
		profileID = t.profileID;
		profileLen = t.profileLen;
		// Only IIOP profiles have a body. Others copy profileLen bytes of multiBody, so profileLen
		// must not exceed that array's length.
		if (profileID == IOR.TAG_INTERNET_IOP) {
			profileBody = new iiopBody(t.profileBody);
			multiBody = null;
		} else {
			profileBody = null;
			multiBody = new byte[profileLen];
			System.arraycopy(t.multiBody, 0, multiBody, 0, profileLen);
		}
	}

	iiopBody getBody()
	{
		return profileBody;
	}

	/**
	 * The layout is the byte-order octet, the count, then tag, length and data for each component.
	 * profileLen is replaced by the encoded size.
	 */
	protected void makeMultiComponentBody(TaggedComponent [] comps) {
		int numComps = comps.length;
		CDRcoder cdr = new CDRcoder(128 * comps.length + 1);
		cdr.insertCoderSex();
		cdr.write_ulong(numComps);

		for (int i = 0; i < numComps; i++) {
			cdr.write_ulong(comps[i].tag);
			cdr.write_ulong(comps[i].data.length);
			cdr.write_octet_array(comps[i].data, 0, comps[i].data.length);
		}
		profileLen = cdr.length();
		multiBody = new byte[profileLen];
		System.arraycopy(cdr.buffer(), 0, multiBody, 0, profileLen);
	}

	// copies host, port and object key from src
	protected void copyLocation(TaggedProfile src) {
		// Both profiles must be IIOP profiles, since getBody() is null otherwise.
		getBody().setHost(src.getBody().host);
		getBody().setPort(src.getBody().port);
		getBody().setObjectKey(src.getBody().object());
	}
}
