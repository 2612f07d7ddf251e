package IE.Gallerel.OrbixWeb.CORBA;

import IE.Gallerel.OrbixWeb.IIOP.IOR;
import IE.Gallerel.OrbixWeb.IIOP.TaggedProfile;
import IE.Gallerel.OrbixWeb.IIOP.iiopBody;

import java.util.Vector;

import marimba.gui.PlayerUtil;
import marimba.gui.TextBoxWidget;
import marimba.gui.TreeNodeWidget;
import marimba.gui.Widget;

/**
 * Shows a stringified IOR as an editable tree of "name: value" nodes and rebuilds an IOR string
 * from that tree in getIOR; the label format is what ties the two directions together.
 */
public class DrawIOR
 {
	PlayerUtil	util;
	TreeNodeWidget root;
	TreeNodeWidget basic;

	boolean isValidIOR = false;

	// profiles of the last displayed IOR, reused for profiles that cannot be edited
	TaggedProfile copy[];

    /**
     *  Various bits and pieces required to display an IOR
     */

    public DrawIOR(PlayerUtil u) 
    	{
		util = u;
	}

	/*****************************************************************************
	 *****************************************************************************
	 ******************	Functions to display/manager the GUI ****************** 
	 *****************************************************************************
	 *****************************************************************************/

	int textWidth;

	public void setIORTitle(String msg)
	{
		// The title is only changed while the last setIOR parsed completely.
		if (isValidIOR)
			root.setText(msg);
	}

	
	public void Status(String msg)
	{	
		util.getWidget("Status").setText(msg);
	}
	
	
	//used to clone Tree Nodes, to save some time/heap
	private TreeNodeWidget newDir(String title, TreeNodeWidget p)	
		{
		// basic only exists while setIOR runs (it is nulled at the end), so newDir can only be
		// used from setIOR.
		TreeNodeWidget tnw = (TreeNodeWidget)basic.clone();

		tnw.setText(title);
		p.add(tnw);
		return tnw;
	}
	
	private TextBoxWidget newText(String contents, TreeNodeWidget p)	
		{
		TextBoxWidget tbw = new TextBoxWidget(contents);

		p.add(tbw);
		// Fixed offset inside the node; the width comes from setIOR as the View width minus 150.
		tbw.reshape(	16,	19, 
						textWidth, 25);
		return tbw;
	}

    /**
     *  Function to represent the IOR in terms of a compact Tree based
     *	 hierarchy. Each node will be decorated with a tooltip.
     */
   public void setIOR(String string)
	{
		// Becomes true at the first ':'; from then on only hex digits are kept.
		boolean iorPart= false;
		//REMOVE all WhiteSpace from begin and end of IOR
		//REMOVE ALL non Hex chars (0-F):. from IOR

		IOR 		iorObjectRef;
		TreeNodeWidget p2;
		TreeNodeWidget p3;
		
		root = (TreeNodeWidget)util.getWidget("IORRoot");
		
		root.clear();
		
		basic = (TreeNodeWidget)root.clone();

		root.add(basic);	//template node that newDir clones

		isValidIOR = false;
		
		/* show more IOR */
		textWidth = util.getWidget("View").width - 150;

		// postel's law - filter only acceptable characters
		char schars[] = string.toCharArray();
		StringBuffer fchars = new StringBuffer();
		
		// Before the first ':' only 'I', 'O', 'R' and ':' survive, after it only hex digits, so
		// later ':' are dropped too. For example "  IOR:0a zz1B" becomes "IOR:0a1B".
		for (int i = 0; i < schars.length; i++)
			{
			if (iorPart)
				{
				/* only allow if completely hexadecimal */
				if ( !((schars[i] >= '0' && schars[i] <= '9') ||
						(schars[i] >= 'a' && schars[i] <= 'f') ||
						(schars[i] >= 'A' && schars[i] <= 'F') ) )
					{
					continue;
					}
				}
			else
				{
				if (schars[i] == 'I' || schars[i] == 'O' || schars[i] == 'R' || schars[i] == ':')
					{
					if (schars[i] == ':')
						{
						iorPart=true;
						}

					//keep the character
					}
				else
					{
					//discard extraneous chars
					continue;
					}
				}
			fchars.append(schars[i]);
			}
		
		String iorStr = fchars.toString();
		
		// The message depends on whether a ':' was seen at all.
		if (iorStr.length() < 3)
			{
			if (iorPart == false)
				{
				Status("Invalid IOR -- no \"IOR:\" at the beginning!");
				}
			else
				{
				Status("Invalid IOR -- it's too short!");
				}

			root.remove(basic);
			basic = null;
			return;
			}

		try{
			iorObjectRef = new IOR(iorStr);

			// A missing type id is turned into an exception so it takes the same invalid-IOR path
			// as a parse failure.
			if (iorObjectRef == null || iorObjectRef.m_typeID == null)
				throw(new NullPointerException());

			String typeid = iorObjectRef.m_typeID;
			p2 = newDir("Type ID: " + typeid, root);
			newText(typeid, p2);
			p2.setTip("IDL type of the object, and its version");

			// One entry per parsed profile, in order, so getIOR can match "Profile N" back to
			// index N-1.
			copy = new TaggedProfile[iorObjectRef.numProfiles];
			
			for (int i = 0; i < iorObjectRef.numProfiles; i++)
				{
				copy[i] = iorObjectRef.profiles[i];
				// Labels must stay "Profile N: TAG" with a space before N, because getIOR parses N
				// back out of them.
				String pp = "Profile " + (i+1);

				switch(iorObjectRef.profiles[i].profileID) 
					{
					case IOR.TAG_INTERNET_IOP:
						p2 = newDir(pp +": TAG_INTERNET_IOP", root);
						p2.setTip("IOR Profile containing the object's IIOP connection details");

						iiopBody iiopBod = iorObjectRef.profiles[i].profileBody;

						if (iiopBod == null)
							{
							p3 = newDir("Invalid IOR -- couldn't read profile body", p2);
							// Skips the remaining fields of this profile only; later profiles are
							// still shown.
							continue;
							}

						// For example major 1 and minor 2 give "1.2", which getIOR splits again at
						// the '.'.
						String version = String.valueOf(iiopBod.major) + "." + iiopBod.minor;
						p3 = newDir("Version: " + version , p2);
						newText(version, p3);
						p3.setTip("Version number of this IOR format");

						String host = iiopBod.host;
						p3 = newDir("Host: " + host , p2);
						newText(host, p3);
						p3.setTip("TCP/IP host name on which the object is available");

						String port = String.valueOf(iiopBod.port);
						p3 = newDir("Port: " + port, p2);
						newText(port, p3);
						p3.setTip("TCP/IP port number on which the object is available");

						// The key is shown RXR-encoded so that arbitrary bytes survive editing as
						// text.
						String objKey = BytesToRXR(iiopBod.objectKey);
						p3 = newDir("Object Key: " + objKey, p2);
						newText(objKey, p3);
						p3.setTip("A binary string identifying the object to the ORB");

						break;
					case IOR.TAG_MULTIPLE_COMPONENTS:
						p2 = newDir(pp + ": TAG_MULTIPLE_COMPONENTS", root);
						p2.setTip("IOR Profile containing multiple component profiles");
						break;
					default:
						p2 = newDir(pp + ": unknown profile ID " + iorObjectRef.profiles[i].profileID, root);
						p2.setTip("IOR Profile of an unknown type");
					}
				}

			// Only reached when every profile was drawn without an exception.
			isValidIOR = true;
			Status("IOR displayed.");
			} 
		catch(Exception e)
			{
			// Nodes added before the failure stay in the tree.
			Status("Invalid IOR [" + e +"]");
			root.setText("Invalid IOR [" + e +"]");
			}

		// Removing the template leaves only the Type ID and profile nodes under root, which getIOR
		// counts on. The early return for short input does the same before returning.
		root.remove(basic);
		basic = null;
		root.expand();
	}


	private static final byte spoofbytes[] = { 0x3a };

    /**
     *  Collate the IOR from the edited tree and return a string
     */
   public String getIOR()
	{
		IOR iorObjectRef;

		// Only the type id is kept from this constructor call; the profiles are replaced from the
		// tree just below.
		iorObjectRef = new IOR("IDL:null:1.0", "h", 1, spoofbytes);

		Vector children = root.getChildren();
		int numch = children.size();

		// nothing is drawn after input that is not an IOR
		if (numch == 0)
			return null;
	
		// Assumes exactly one non-profile child. For example, Type ID plus two profiles gives
		// three children and an array of 2.
		iorObjectRef.profiles = new TaggedProfile[numch-1];
		iorObjectRef.numProfiles = numch-1;

		for(int i=0; i<numch; i++)
			{
			TreeNodeWidget obj = (TreeNodeWidget)children.elementAt(i);
			String s = obj.getText();

			String key = null;
			String value = null;
			boolean stop = false;
				
			// A node carrying the root's own label is not a Type ID or profile entry.
			if (s.equals(root.getText()))
				{
				stop = true;
				}

			if (stop == false)
				{
				try 
					{
					key = getLabelName(s);
					value = getLabelValue(s);
				} 
				catch (IllegalArgumentException e) 
					{
					e.printStackTrace();
					System.out.println("--JMDB bad profile label " + s);
					stop = true;
					}
				}
	
			if (stop == false && key.equals("Type ID"))
				{
				iorObjectRef.m_typeID = value;
				}
			else if (stop == false)
				{
				int prof = -1;
				try 
					{
					int col = key.indexOf(" ");

					if (col < 0)
						throw new IllegalArgumentException();
					
					// "Profile 2" gives index 1. An index beyond the array is not caught here.
					prof = Integer.parseInt(key.substring(1+col)) - 1;
					} 
				catch (IllegalArgumentException e) 
					{
					stop = true;
					e.printStackTrace();
					System.out.println("--JMDB bad profile label " + s);
					}

				if (stop == false)
					{
					System.out.println("--JMDB " + s + " [" + key + "=" + value + "]");
					TaggedProfile prf;
					// Only IIOP profiles are rebuilt from the edited fields. Any other tag is
					// copied from copy at the same index, so the order must match the last setIOR.
					if (value.equals("TAG_INTERNET_IOP"))
						{
						prf = iorObjectRef.profiles[prof] = new TaggedProfile();
						(iorObjectRef.profiles[prof]).profileID = IOR.TAG_INTERNET_IOP;
						(iorObjectRef.profiles[prof]).profileLen = 0;
						(iorObjectRef.profiles[prof]).profileBody = new iiopBody();

						System.out.println("--JMDB filling out profile " + prof + " from " + s);
					
						Vector pchildren = obj.getChildren();
						int pnumch = pchildren.size();
					
						for(int j=0; j<pnumch; j++)
							{
							TreeNodeWidget pobj = (TreeNodeWidget)pchildren.elementAt(j);
							String ps = pobj.getText();
							String pkey = null;
							String pvalue = null;
							boolean pstop = false;
								
							try 
								{
								pkey = getLabelName(ps);
								pvalue = getLabelValue(ps);
								} 
							catch (IllegalArgumentException e) 
								{
								System.out.println("--JMDB bad entry label " + ps);
								pstop = true;
								}

							// An unparsable number leaves that field as new iiopBody() made it.
							if (pstop == false)
								{
								try 
									{
									if (pkey.equals("Version"))
										{
										// "1.2" gives major 1, minor 2; "1" gives 1.0. Values are
										// cast to byte, so 300 would become 44.
										int dot = pvalue.indexOf('.');
										
										if (dot < 0)
											{
											prf.profileBody.major = (byte)Integer.parseInt(pvalue);
											prf.profileBody.minor = 0;
											}
										else
											{
											String s1 = pvalue.substring(0,dot);
											String s2 = pvalue.substring(dot+1);
											prf.profileBody.major = (byte)Integer.parseInt(s1);
											prf.profileBody.minor = (byte)Integer.parseInt(s2);
											}
										} 
									else if (pkey.equals("Host"))
										{
										prf.profileBody.host = pvalue;
										} 
									else if (pkey.equals("Port"))
										{
										prf.profileBody.port = Integer.parseInt(pvalue);
										} 
									else if (pkey.equals("Object Key"))
										{
										// An invalid RXR key throws IllegalArgumentException,
										// which this catch does not cover and which leaves getIOR.
										prf.profileBody.objectKey = RXRToBytes(pvalue);
										// keyLen must match the key because the profile length set
										// after the loop is 4 + host length + keyLen. For example,
										// host "h" with a 3-byte key gives 8.
										prf.profileBody.keyLen = prf.profileBody.objectKey.length;
										} 
									} 
								catch (NumberFormatException e)
									{
									}
								}
							}

						// update the profile length field
						(iorObjectRef.profiles[prof]).profileLen = 
								4 + (iorObjectRef.profiles[prof]).profileBody.host.length() +
									(iorObjectRef.profiles[prof]).profileBody.keyLen;
						} 
					else 
						{
						iorObjectRef.profiles[prof] = new TaggedProfile(copy[prof]);
						}
						
					}
				}
			}
		
		return iorObjectRef.to_string(IE.Gallerel.OrbixWeb._CORBA.Orbix);
	}

    /**
     *  Look for changes to text made in the gui.
     */
   public boolean update(Widget w)
	{
		// Returns true when the edited box sits under a labelled tree node, even if the new value
		// was rejected and only the status changed.
		if (w instanceof TextBoxWidget)
			{
			//get changed value.
			String val = w.getText().trim();
			
			if (w.parent instanceof TreeNodeWidget)
				{
				TreeNodeWidget parent = (TreeNodeWidget)w.parent;
				String orig = parent.getText();
	
				String p3;
				try 
					{ 
					p3 = getLabelName(orig); 
					} 
				catch (IllegalArgumentException e)
					{
					Status("Not a settable parameter! " + orig);
					return false;
					}
								
				if (p3.equals("Version"))
					{
					try 
						{
						// Stored as the float's text, so "1" becomes "1.0" and "1.10" becomes
						// "1.1", which getIOR then reads as minor 1.
						float valf = (new Float(val)).floatValue();
						parent.setText( p3+": "+valf);
						Status("Set "+p3+".");	
						} 
					catch (NumberFormatException e) 
						{
						Status("Invalid Version number! ["+e+"]");
						}
					} 
				else if (p3.equals("Port"))
					{
					try 
						{
						int valf = Integer.parseInt(val);
						// TCP port range.
						if (valf < 0 || valf > 65535)
							throw new NumberFormatException("out of range");
						parent.setText( p3+": "+valf);
						Status("Set "+p3+".");	
						} 
					catch (NumberFormatException e) 
						{
						Status("Invalid TCP/IP Port number! ["+e+"]");
						}
					} 
				else if (p3.equals("Object Key"))
					{
					try 
						{ 
						// make sure the string is valid RXR, and show it normalised
						byte[] ostring = RXRToBytes(val); 
						String dstring = BytesToRXR(ostring); 
						parent.setText(p3 + ": " + dstring); 
						Status("Set "+p3+"."); 
						} 
					catch (IllegalArgumentException e) 
						{ 
						Status("Invalid RXR encoding! ["+e+"]"); 
						}
					} 
				else
					{
					// Host, Type ID and other labels take the trimmed text as given.
					parent.setText( p3+": "+val);
					Status("Set "+p3+".");	
					}
				return true;
				}
			}
		return false;
	}

    /**
     *  Return part of substring before the substring ": " etc..
     */
	protected String getLabelName(String load) 
		throws IllegalArgumentException
		{
		int mrkr;
		// Splits at the first ": " only, so "Host: a: b" gives the name "Host".
		if ((mrkr = load.indexOf(": ")) < 0)
			{
			throw new IllegalArgumentException("no \": \" separator in " + load);
			}
		
		return load.substring(0,mrkr);
		}

    /**
     *  Return part of substring after the substring ": " etc..
     */
	protected String getLabelValue(String load) 
		throws IllegalArgumentException
		{
		int mrkr;
		if ((mrkr = load.indexOf(": ")) < 0)
			{
			throw new IllegalArgumentException("no \": \" separator in " + load);
			}

		// Everything after the first ": ", so "Host: a: b" gives the value "a: b".
		return load.substring(mrkr+2);
		}

	/**
	 * From a byte array, produce the string corresponding to it.
	 * The strings must be REVERSIBLE (i.e. encodable with no loss).
	 * We use '%' as an indicator for two following base 16 nybbles.
	 */
	public static String BytesToRXR(byte[] b)
		{
		// An empty array gives just "RXR:".
		StringBuffer viewStr = new StringBuffer("RXR:");

		for (int i=0; i<b.length; i++) 
			{
			if (b[i] == 0)	// zero bytes are written as '_'
				{
				viewStr.append('_');
				}
			else if (b[i] < 0x21 
					|| b[i] > 90 && b[i] < 97 
					|| b[i] > 122
					|| b[i] == 0x22 
					|| b[i] == 0x23 
					|| b[i] == 0x25 
					|| b[i] == 0x27 
					|| b[i] == 0x3B)
				{
				viewStr.append('%');
				// Masking before the shift keeps negative bytes in range: byte -1 gives 15 and 15,
				// i.e. "%ff".
				viewStr.append(nybble2hex((byte)((b[i] & 0xf0) >> 4)));
				viewStr.append(nybble2hex((byte)(b[i] & 0x0f)));
				}
			else
				{
				viewStr.append( (char)b[i] );
				}
			}

		return viewStr.toString();
		}


	/**
	 * From a string produce the byte array corresponding to it.
	 * The strings must be REVERSIBLE (i.e. encodable with no loss).
	 * We use '%' as an indicator for two following base 16 nybbles.
	 */
	public static byte[] RXRToBytes(String str)
		throws IllegalArgumentException
		{
		int i, j;
		char viewStr[] = str.toCharArray();
		// Each input character yields at most one byte, so this is an upper bound; the result is
		// trimmed at the end.
		byte b[] = new byte[viewStr.length + 1]; // will be > than real length
			
		/* make sure begins with an RXR header */
		if (viewStr.length < 4 || ! (viewStr[0] == 'R' && viewStr[1] == 'X' && viewStr[2] == 'R' && viewStr[3] == ':'))
			{
			throw(new IllegalArgumentException("not an RXR-encoded string: '" + str + "'"));
			}
		
		/* j indexes the decoded bytes.  i indexes the passed string. */
		j=0;
		i=4; // skip the prefix RXR: tag
	
		/* skip a leading %v marker */
		if (viewStr.length > 6 && 
				viewStr[i] == '%' && viewStr[i+1] == 'v')
		{
					  // Skips three characters: '%', 'v' and the one after them. For example
					  // "RXR:%v1AB" decodes from 'A'.
					  i = i+3; // skip the %v and proceed 
		}
		
		for ( ; i<viewStr.length; i++)
			{
			switch(viewStr[i]) 
				{
				case '_':
					b[j++] = (byte)0;
					break;
				case '\r':
				case '\n':
				case ' ':
				case '\t':
					/* whitespace is ignored */
					break;
				case '%':
					{
					byte n = 16, l=16;
					i++;
					if (i < viewStr.length && viewStr[i] != 0 && (n = hex2nybble(viewStr[i])) >= 0)
						{
						i++;
						if (i < viewStr.length && viewStr[i] != 0 && (l = hex2nybble(viewStr[i])) >= 0)
							{
							// Two hex digits make one byte, e.g. "%3a" gives 0x3a. A missing or
							// non-hex digit reaches the throw below.
							b[j++] = (byte)(n << 4 | l);
							break;
							}
						}
					throw(new IllegalArgumentException("string contains invalid hex ('" + (i < viewStr.length ? String.valueOf(viewStr[i]) : "") + "'): '" + str + "'"));
					}
				default: 
					// Keeps only the low 8 bits of the character.
					b[j++] = (byte)viewStr[i];
					break;
				}
			}
	
		byte b2[] = new byte[j];

		/* Refine */
		System.arraycopy(b, 0, b2, 0, j);

		return b2;
		}

	static private char[] hexChars = null;

	static private byte hex2nybble(char hex)
	{
		if (hex >= '0' && hex <= '9')
			return (byte)(hex-'0');
		else if (hex >= 'A' && hex <= 'F')
			return (byte)(hex-'A'+10);
		else if (hex >= 'a' && hex <= 'f')
			return (byte)(hex-'a'+10);
		else
			return (byte)-1;
	}

	static private char nybble2hex(byte n)
		{
		if (hexChars == null)
			{
			hexChars = "0123456789abcdef".toCharArray();
			}

		// n must be 0 to 15.
		return hexChars[n];
		}
}
