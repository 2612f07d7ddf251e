/*
 * Manages activation for one named server. load reads launch parameters from an NVList in a fixed
 * order. It returns a connected server already in the shared launch table, or it starts the
 * server's main class inside this process through ClassLauncher and registers its launch record.
 * update changes the server's marker and command through the DefImplFinder, and flush then
 * rewrites the implementation repository file. active lists the launch records whose server name
 * matches this manager's name.
 */
package IE.Gallerel.OrbixWeb.Activator;

import IE.Gallerel.OrbixWeb.CORBA.ErrorMsgs;
import IE.Gallerel.OrbixWeb.CORBA.NVList;
import IE.Gallerel.OrbixWeb._CORBA;

import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.Vector;

import org.omg.CORBA.Bounds;
import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.NO_IMPLEMENT;
import org.omg.CORBA.SystemException;

public class DefServerManager implements ServerManager {
private String         serverName;
private String         serverContext;  // not implemented
private NVList         details;
private DefImplFinder  finder;

public DefServerManager(String serverName,NVList details,DefImplFinder finder){
	this.serverName=serverName;
	this.details=details;
	this.finder=finder;
	serverContext=null;
}
/**
 * Scans every record in the shared launch table and keeps those whose server name equals this
 * manager's name; the result is an empty array when none match.
 */
public ActiveServer[] active() {
LaunchRecord rec = null;
Vector vec=new Vector(5,5);

		Enumeration e = DefImplFinder.getLaunchTable().elements();
		while (e.hasMoreElements()) {
			rec=null;
			try {
				rec = (LaunchRecord)e.nextElement();
			} catch (NoSuchElementException ex) {
				;
			}
			if (rec.getServerName().equals(serverName)) {
				vec.addElement(rec);
			}
		}
	return toActiveServerArray(vec);
}
public String context() {
	return serverContext;
}
public NVList details() {
	return details;
}
private String extractCommand(String ar[]) {
	return ar[0];
}
/**
 * An empty marker array becomes the wildcard "*"; otherwise only the first element is used.
 */
private String extractMarker(String ar[]) {
	String r = null;
	if(ar.length==0)
		r="*";
	else
		r=ar[0];
	return r;
}
/**
 * Any failure to load the class prints diagnostics when Orbix diagnostics are on, then becomes
 * BAD_PARAM 12808 with the class name as the message parameter.
 */
public static Class findClass(String className,String classPath)
		throws SystemException {
Class clz=null;
ClassLauncher l;
		l = new ClassLauncher(classPath);
		try {
			clz = l.loadClass(className);
		} catch (Exception e) {
			if (_CORBA.Orbix.diagOn() == true) {
				System.out.println("Could not locate class "+
					className+" using path "+classPath);
				System.out.println(e.toString());
			}
		DJException.throw_BAD_PARAM_Exception(
		12808,className);
	}
return clz;
}
/**
 * Deletes and then re-creates the repository file from the entry's details, using this manager's
 * context and name; if re-creation fails, the file is removed again before BAD_OPERATION 10145 is
 * raised.
 */
public void flush(ImpRepServerEntry entry) {
	String context = context();
	String name    = name();
	NVList details = entry.details();
	//delete the entry
	finder.removeImpRepFile(context,name);
	//re-add the entry
	try {
		finder.createImpRepFile(context,name,details);
	} catch (Exception e) {
		finder.removeImpRepFile(context,name);
		DJException.throw_BAD_OPERATION_Exception(
					10145,name);
	}
}
/**
 * The key uses the name with backslashes turned into slashes, the marker "*" and a null context,
 * so the marker and context arguments do not change the lookup; returns null when there is no
 * record.
 */
private ActiveServer getActiveServer(String name,String marker,String context) {
LaunchRecord lrec=null;
String key="";
		key=LaunchTable.getLaunchKey(name.replace('\\','/'),"*",null);
		lrec = DefImplFinder.getLaunchTable().get(key);
	if (lrec != null) {
		return new DefActiveServer(lrec);
	} else {
		return null;
	}

}
/**
 * The list must hold, in this order: name, marker array, command array, launch mode, context,
 * context parameters, context values, rights, timeout, port, hostname and user. A missing index or
 * a wrong type raises BAD_CONTEXT 10443.
 */
public ActiveServer load(NVList list) throws SystemException {
int j = 0;
String name=null;
String[] marker=null;
String[] command=null;
String context=null;
String hostname =null;
String user=null;
int rights=0,timeout=0,launchmode=0, port=0;

				//Parse the NVlist
				try {
					name = DJNVList.getStringFromNVList(j++, list);
					marker = DJNVList.getStringArrayFromNVList(j++, list);
					command = DJNVList.getStringArrayFromNVList(j++, list);
					launchmode = DJNVList.getIntFromNVList(j++, list);
      		context = DJNVList.getStringFromNVList(j++, list);
					if (launchmode == 0)
						context = "";
					String[] contextparam   = DJNVList.getStringArrayFromNVList(j++, list);
					String[] contextvalue   = DJNVList.getStringArrayFromNVList(j++, list);
					rights = DJNVList.getIntFromNVList(j++, list);
					timeout = DJNVList.getIntFromNVList(j++, list);
					port = DJNVList.getIntFromNVList(j++, list);
					hostname = DJNVList.getStringFromNVList(j++, list);
					user = DJNVList.getStringFromNVList(j++, list);
				} catch (Exception e) {
					DJException.throw_BAD_CONTEXT_Exception(10443,"");
				}
		String  mark  = extractMarker(marker);
		String  cmd   = extractCommand(command);


//------------------------------------------------------------------------------

	//If we're limited to local dj servers then "error out" if launch mode != mode_normal
	if (launchmode != 0) {
		throw new NO_IMPLEMENT(ErrorMsgs.getMessage(12805,""), 12805, CompletionStatus.COMPLETED_NO);
	}

	// A connected record is reused; a disconnected one raises BAD_OPERATION 10243. When there is
	// no record, a new one is built with this process's IIOP listen port, used for both port
	// arguments, and with its pid, and the server is then launched.
	DefActiveServer activeserver =(DefActiveServer) getActiveServer(name,mark,context);
	if (activeserver != null) {
		if (activeserver.isDisconnected() == false) {
			//A marker/instance server is active and connected so return it
			return activeserver;
		} else {
			//A disconnected marker/instance cannot be reused, so error out
			DJException.throw_BAD_OPERATION_Exception(10243,name);
		}
	}
//activeserver instance could not be located so load one
activeserver = (DefActiveServer) loadNewServer(new LaunchRecord(name, mark, user,hostname,
		_CORBA.Orbix.config().get_IIOP_LISTEN_PORT(),_CORBA.Orbix.config().get_IIOP_LISTEN_PORT(),
		_CORBA.Orbix.myPid(),context),name,mark,context,cmd);
//return an activeserver instance
return activeserver;
	}
/**
 * The command must start with the literal prefix "###ORBIXWEB###"; otherwise NO_IMPLEMENT 12806 is
 * raised.
 */
protected ActiveServer loadNewServer(LaunchRecord record,String name,String marker,String context,String cmd) throws SystemException {
	Class mainClass = null;


	if (cmd.startsWith("###ORBIXWEB###") == false) {
		
		throw new NO_IMPLEMENT(
					ErrorMsgs.getMessage(12806,""),
					12806, CompletionStatus.COMPLETED_NO);
	}
String key ="";
	name = name.replace('\\','/');
LaunchArguments launchargs = new LaunchArguments(cmd);
String[]cmdargs = launchargs.getLaunchArgs();
String[]jvmparams= new String[cmdargs.length];
String []params=null;
int count=0;
	// Drops arguments that start with -D, -X or -verbose and keeps the rest in order. For example,
	// ["-Dx=1","Srv","a","b"] gives jvmparams ["Srv","a","b"] with count 3, so Srv is the main
	// class and params is ["a","b"].
	for(int i=0;i<cmdargs.length;i++) {
		// skip JVM options
		if(cmdargs[i].startsWith("-D") || cmdargs[i].startsWith("-X")||
				cmdargs[i].startsWith("-verbose")){
				continue;
		} else {
			jvmparams[count++]=cmdargs[i];
		}
	}
	// find the class that contains the main method
	mainClass = findClass(jvmparams[0],launchargs.getClasspath());
	// The record is registered under the same key form that getActiveServer looks up, and this
	// happens before main is invoked.
	key=LaunchTable.getLaunchKey(name,"*",null);
	DefImplFinder.getLaunchTable().add(key, record);
	params = new String[count-1];
	System.arraycopy(jvmparams,1,params,0,count-1);
	// On failure the key is removed again: a SystemException is rethrown, and any other exception
	// makes this method return null.
	try {
		ClassLauncher.invokeMethod(mainClass, "main", params, true, record,DefImplFinder.getLaunchTable());
		record.waitOnServer();
	} catch(SystemException e) {
		DefImplFinder.getLaunchTable().remove(key);
		throw e;
	} catch(Exception e) {
		DefImplFinder.getLaunchTable().remove(key);
		return null;
	}
	return new DefActiveServer(marker,record.user_name,record);
}
public String name() {
	return serverName;
	}
/**
 * Builds one DefActiveServer per record, in the vector's order.
 */
public ActiveServer[] toActiveServerArray(Vector vec) {
	ActiveServer[] as = new ActiveServer[vec.size()];
	for(int i=0;i<vec.size();i++) {
		try {
			LaunchRecord rec = (LaunchRecord) vec.elementAt(i);
			as[i] = new DefActiveServer(rec);
		} catch (ArrayIndexOutOfBoundsException ex) {;}
	}
	return as;
}
/**
 * A null list raises BAD_PARAM 12021. A list with fewer than two values, or whose first two names
 * are not MARKERS and COMMANDS, is ignored. Only the first marker and the first command are used.
 */
public void update(NVList nvlist) throws SystemException {
	if (nvlist == null)
		DJException.throw_BAD_PARAM_Exception(12021, "");
	if (nvlist.count() < 2)
		return;
	// only one value for MARKER and COMMAND
	try {
		if (!DJNVList.getNameAt(0, nvlist).equals("MARKERS") || // no I18N
			!DJNVList.getNameAt(1, nvlist).equals("COMMANDS")) // no I18N
			return;
		String[] aMarkers, aCommands;
		aMarkers = DJNVList.getStringArrayFromNVList(0, nvlist);
		aCommands = DJNVList.getStringArrayFromNVList(1, nvlist);
		updateMarker(aMarkers[0], aCommands[0]);
	} catch(Bounds bb) {
		return;
	}
}
/**
 * A null marker, or one that contains a colon or a space, raises BAD_PARAM 10030. The file is
 * flushed only when the finder returns an entry.
 */
private void updateMarker(String marker, String cmd) throws SystemException {
	if (marker == null)
		DJException.throw_BAD_PARAM_Exception(10030, "");
	int hasNewline = validateMarker(marker) ? 0 : 1;
	if (hasNewline == 1)
		DJException.throw_BAD_PARAM_Exception(10030, marker);
	ImpRepServerEntry entry = finder.updateMarker(name(), marker, cmd);
	if (entry != null)
		flush(entry);
}
/**
 * Returns false if the string contains a colon or a space: "m1" passes and "a b" fails.
 * validateServerName applies the same rule.
 */
public static boolean validateMarker(String s) {
	if (s.indexOf(':') != -1 // no I18N
	|| s.indexOf(' ') != -1) // no I18N
		return false;
	return true;
}
public static boolean validateServerName(String s) {
	if (s.indexOf(':' ) != -1 // no I18N
	||  s.indexOf(' ') != -1 ) // no I18N
		return false;
	return true;
}
}
