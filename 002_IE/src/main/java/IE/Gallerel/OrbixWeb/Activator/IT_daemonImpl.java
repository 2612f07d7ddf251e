/*
 * Serves the daemon's remote operations over a server repository reached through DefImplFinder, a
 * launch table held by DefImplFinder, and a LocatorImpl that receives the host and group calls
 * unchanged. Each server's settings sit in a positional NVList from DefServerManager.details(): 0
 * name, 1 markers, 2 commands, 3 activation, 4 owner, 5 launch rights, 6 invoke rights, 7 version,
 * 8 instance count, 9 port, 10 comms, 11 code. The rights operations edit that list and store it
 * back through finder.changeServer. Directories are folders under the IT_IMP_REP_PATH setting,
 * each with an OWNER file whose first line lists principals between semicolons; the directory-wide
 * operations walk those folders and call the per-server operation for each server file. Most
 * operations first compare the calling principal with the owner field, a rights list or an OWNER
 * file, and the allowUnregisteredServers flag lets a server that finder cannot find get through
 * some of those checks.
 */
package IE.Gallerel.OrbixWeb.Activator;

import IE.Gallerel.OrbixWeb.Activator.IT_daemonPackage.LaunchStatus;
import IE.Gallerel.OrbixWeb.Activator.IT_daemonPackage.serverDetails;
import IE.Gallerel.OrbixWeb.Activator.IT_daemonPackage.serverDetailsSeqHolder;
import IE.Gallerel.OrbixWeb.Activator.IT_daemonPackage.stringSeqHolder;
import IE.Gallerel.OrbixWeb.CORBA.ClientConnection;
import IE.Gallerel.OrbixWeb.CORBA.DSIServerRequest;
import IE.Gallerel.OrbixWeb.CORBA.ErrorMsgs;
import IE.Gallerel.OrbixWeb.CORBA.NVList;
import IE.Gallerel.OrbixWeb._CORBA;
import IE.Gallerel.OrbixWeb._OrbixWeb;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

import org.omg.CORBA.BAD_OPERATION;
import org.omg.CORBA.Bounds;
import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.IntHolder;
import org.omg.CORBA.NO_IMPLEMENT;
import org.omg.CORBA.NO_PERMISSION;
import org.omg.CORBA.PERSIST_STORE;
import org.omg.CORBA.StringHolder;
import org.omg.CORBA.SystemException;

/**
 * Holds no per-call state: each operation re-reads the repository, the launch table or the OWNER
 * files it needs, and the caller is identified on every call through
 * _CORBA.Orbix.get_principal_string().
 */
public class IT_daemonImpl extends _IT_daemonImplBase
{
    /**
     * Source of server managers and of repository record changes (changeServer, delete, createDir,
     * deleteDir, newShared); OWNER files, by contrast, are read and written directly on disk by
     * this class.
     */
    private DefImplFinder finder;
    /**
     * Receives the host, group and lookup calls unchanged, and its boolean results are returned as
     * they are.
     */
    private LocatorImpl   locator;
    /**
     * Shared by all calls on this servant. When true, a server that finder cannot find still
     * passes the rights checks in getAllImplementationDetails, killServer and
     * registerPersistentServer, and launch details may come from the launch table.
     */
    private boolean allowUnregisteredServers = false;

    /**
     * Prebuilt NO_PERMISSION carrying message 12814 and COMPLETED_NO, created once when the class
     * is loaded.
     */
    protected static final Exception no_p =
    new NO_PERMISSION(ErrorMsgs.getMessage(12814,null), 12814, CompletionStatus.COMPLETED_NO);

    /**
     * Keeps both collaborators by reference; the flag stays false, so unregistered servers are
     * refused until allowUnregisteredServers() is called.
     */
    public IT_daemonImpl(DefImplFinder finder, LocatorImpl locator)
    {
        this.finder  = finder;
        this.locator = locator;
    }

    /**
     * Adds user to the OWNER file of the given repository directory. The
     * caller must already be listed in that file.
     */
    public void addDirRights(java.lang.String user, java.lang.String dir)
    throws org.omg.CORBA.SystemException
    {
      // A null user or dir is rejected with BAD_PARAM 12021 before any path is built.
      if ((user == null) || (dir == null))
        DJException.throw_BAD_PARAM_Exception(12021, null);

      // dir is put into native separator form and joined to the repository root taken from
      // IT_IMP_REP_PATH, so it has to be relative to that root.
      String rel_path   = DefImplFinder.convertToNativePathFormat(dir);
      java.io.File file = null;
      String s_seper = null;
      String s_imp_rep_path   = _CORBA.Orbix.getConfigItem("IT_IMP_REP_PATH");
      String s_imp_rep_path_c = DefImplFinder.convertToNativePathFormat(s_imp_rep_path);
      String s_sp = File.separator;
      // The caller's principal, compared below with the names in OWNER.
      String s_username = _CORBA.Orbix.get_principal_string();
      file = new File(s_imp_rep_path_c+s_sp+rel_path);

      BufferedReader bf_read = null;
      BufferedWriter bf_write = null;
      boolean f_exist = false;

      // A path that is missing or is a plain file gives BAD_OPERATION 10254.
      if(file.exists() && (file.isDirectory()))
      {
         File owner_file = new File(s_imp_rep_path_c+s_sp+rel_path+s_sp+"OWNER");
         try
         {
            bf_read = new BufferedReader(new FileReader(owner_file));
            // Only the first line of OWNER is read; any later lines are lost when the file is
            // rewritten below.
            String s_readin = new String(bf_read.readLine());
            bf_read.close();
            // Semicolons separate the names and empty tokens are dropped, so ";alice;" yields the
            // single token alice. Only an exact match with the caller counts here: an "all" entry
            // does not allow adding owners.
            StringTokenizer tok = new StringTokenizer(s_readin, ";");
            while(tok.hasMoreTokens())
            {
               String s = tok.nextToken();
               if(s.equals(s_username))
                  f_exist = true;
            }
            if(f_exist == false)
            {
               DJException.throw_NO_PERMISSION_Exception(10127, rel_path);
               return;
            }
            else
            {
               // A second pass looks for the user being added, so an existing entry leaves the
               // file untouched.
               boolean f_own_exist = false;
               StringTokenizer tok2 = new StringTokenizer(s_readin, ";");
               while(tok2.hasMoreTokens())
               {
                  String s_user = tok2.nextToken();
                  if(s_user.equals(user))
                     f_own_exist = true;
               }

               if(f_own_exist == false) // don't want two entries for the same user
               {
                  // FileWriter truncates OWNER, and the old first line is written back with the
                  // new user appended: ";alice;" becomes ";alice;bob;".
                  bf_write = new BufferedWriter(new FileWriter(owner_file));
                  bf_write.write(s_readin+user+";");
                  bf_write.newLine();
                  bf_write.close();
               }
               else
                  return;
            }
         }
         catch(FileNotFoundException e)
         {
            // IO failures are only printed to standard output, and the caller gets a normal
            // return.
            System.out.println("File not found");
         }
         catch(IOException e)
         {
            System.out.println("Could not write to owner file");
         }
      }
      else
         DJException.throw_BAD_OPERATION_Exception(10254, rel_path);

    }

    /**
     * The addGroupsToServer() operation associates the given server groups
     * with the named server.
     */
    public boolean addGroupsToServer(String i_name, String seq_str[])
    {
        return locator.addGroupsToServer(i_name, seq_str);
    }

    /**
     * The addHostsToGroup() operation adds the given hosts to the named group.
     */
    public boolean addHostsToGroup(String i_name, String seq_str[])
    {
        return locator.addHostsToGroup(i_name, seq_str);
    }

    /**
     * The addHostsToServer() operation adds the given hosts to the named server.
     */
    public boolean addHostsToServer(String i_name, String seq_str[])
    {
        return locator.addHostsToServer(i_name, seq_str);
    }

    /** The addInvokeRights() function adds invocation rights for the principal 
     * given by user to the server by the given name.
     */
    public void addInvokeRights(java.lang.String user, java.lang.String name)
    throws org.omg.CORBA.SystemException
    {
        if ((user == null) || (name == null))
            DJException.throw_BAD_PARAM_Exception(12021, null);
        
        String rel_path   = DefImplFinder.convertToNativePathFormat(name);
        // An unknown server gives BAD_OPERATION 10241 before its details are read.
        if (!serverExists(rel_path))
            DJException.throw_BAD_OPERATION_Exception(10241, rel_path);

        DefServerManager mgr            = (DefServerManager) finder.find(null, rel_path);
        NVList           server_details = mgr.details();
        String           current_user   = _CORBA.Orbix.get_principal_string();
        
        // The caller needs invoke rights (owner, listed, or "all" in the list) before granting
        // them to someone else.
        if (!hasInvokeRights(current_user, server_details))
            DJException.throw_NO_PERMISSION_Exception(10121, rel_path);

        int pos;
        String details[];

        // Index 6 of the details list holds the invoke-rights array.
        pos = 6;
        details = null;
        boolean change = false;

        // A details list too short for index 6 gives BAD_OPERATION 10142.
        try { details = DJNVList.getStringArrayFromNVList(pos, server_details); }
        catch(Bounds e2)
        { DJException.throw_BAD_OPERATION_Exception(10142, rel_path); }

        // change is set when user is already listed, and in that case nothing is written.
        for(int i=0; i<details.length; i++) { if(details[i].equals(user)) change=true; }

        if (!change)
        {
            // Entries equal to ";" are dropped while copying and the new user goes last: {"a",
            // ";", "b"} plus "c" counts 2 entries and gives {"a", "b", "c"}.
            int length = 0;
            for(int i=0; i<details.length; i++)
                { if(!(details[i].equals(";"))) length++; }
            String new_strings[] = new String[length+1];
            int j=0;
            for(int i=0; i<details.length; i++)
                { if(!(details[i].equals(";"))) new_strings[j++]=details[i]; }
            new_strings[new_strings.length-1] = user;
            
            // The edit only changes the in-memory list; it lasts only because changeServer stores
            // it for rel_path.
            DJNVList.setValue(pos, new_strings,server_details);
            finder.changeServer(rel_path, server_details);
        }
     }

    /**
     * The addInvokeRightsDir() function adds invocation rights for the 
     * principal given by user to all servers within the directory path name 
     * given by dir. Only users listed in the directory's OWNER file may do this.
     */
    public void addInvokeRightsDir(java.lang.String user, java.lang.String dir)
    throws org.omg.CORBA.SystemException
    {
      if ((user == null) || (dir == null))
        DJException.throw_BAD_PARAM_Exception(12021, null);

      String rel_path = DefImplFinder.convertToNativePathFormat(dir);
      java.io.File file = null;
      String s_seper = null;
      String s_imp_rep_path = _CORBA.Orbix.getConfigItem("IT_IMP_REP_PATH");
      String s_imp_rep_path_c = DefImplFinder.convertToNativePathFormat(s_imp_rep_path);
      String s_sp = File.separator;
      String s_username = _CORBA.Orbix.get_principal_string();

      // The whole walk runs in one try. Only FileNotFoundException and IOException are caught and
      // printed, so any other exception from the recursive or per-server calls ends the walk
      // part-way and keeps the changes already made.
      try
      {
         file = new File(s_imp_rep_path_c+s_sp+rel_path);

         if(file.exists() && (file.isDirectory()))
         {
            File owner_file = new File(s_imp_rep_path_c+s_sp+rel_path+s_sp+"OWNER");
            BufferedReader bf_read = new BufferedReader(new FileReader(owner_file));

            String temp_name= null;
            boolean f_exist = false;
            String s_readin = null;

            s_readin = bf_read.readLine();
            bf_read.close();
            StringTokenizer tok = new StringTokenizer(s_readin, ";");
            while(tok.hasMoreTokens())
            {
               String s = tok.nextToken();
               if(s.equals(s_username))
                  f_exist = true;
            }

            // Only an exact match with the caller allows the walk; "all" in OWNER is not accepted
            // here.
            if(f_exist == true)
            {
               // Entries come from the folder on disk, not from finder's list of known servers.
               String temp[] = file.list();
               File temp_file = null;
               String temp_path = null;

               for(int i=0; i<temp.length; i++)
               {
                  // Subfolders recurse, and their own OWNER files are checked again. Other entries
                  // except OWNER lose their last four characters, so "srv.imp" in "d" becomes
                  // "d/srv" for addInvokeRights, which repeats its own existence and rights
                  // checks.
                  temp_file = new File(s_imp_rep_path_c+s_sp+rel_path+s_sp+temp[i]);
                  if((temp_file).isDirectory())
                      addInvokeRightsDir(user, rel_path+s_sp+temp[i]);
                  else if(!(temp[i].equals("OWNER")))
                      addInvokeRights(user, rel_path+s_sp+temp[i].substring(0, temp[i].length()-4));
               }
            }
            else
            {
                DJException.throw_NO_PERMISSION_Exception(10127, rel_path);
                return;
            }
         }
         else
            DJException.throw_BAD_OPERATION_Exception(10254, rel_path);
      }

      catch(FileNotFoundException e)
      { System.out.println("Couldn`t find Owner file"); }
      catch(IOException e)
      { System.out.println("Problem reading from Owner file"); }
    }

    /**
     * The addLaunchRights() function adds launch rights for the principal 
     * given by user to the server by the given name.
     */
    public void addLaunchRights(java.lang.String user, java.lang.String name)
    throws org.omg.CORBA.SystemException
    {
        if ((user == null) || (name == null))
            DJException.throw_BAD_PARAM_Exception(12021, null);

        String rel_path   = DefImplFinder.convertToNativePathFormat(name);
        // Same rules as addInvokeRights: an unknown server gives BAD_OPERATION 10241.
        if (!serverExists(rel_path))
            DJException.throw_BAD_OPERATION_Exception(10241, rel_path);

        DefServerManager mgr            = (DefServerManager) finder.find(null, rel_path);
        NVList           server_details = mgr.details();
        String           current_user   = _CORBA.Orbix.get_principal_string();

        // hasLaunchRights also returns true for the owner, for "all", and for any server whose
        // commands include the persistent-launch-only entry.
        if (!hasLaunchRights(current_user, server_details))
            DJException.throw_NO_PERMISSION_Exception(10122, rel_path);
        
        int pos;
        String details[];

        // Index 5 of the details list holds the launch-rights array.
        pos = 5;
        details = null;
        boolean change = false;

        try { details = DJNVList.getStringArrayFromNVList(pos, server_details); }
        catch(Bounds e2)
            { DJException.throw_BAD_OPERATION_Exception(10142, rel_path); }

        for(int i=0; i<details.length; i++) { if(details[i].equals(user)) change=true; }

        if (!change)
        {
            // Same rebuild as in addInvokeRights: ";" entries are removed and user is added at the
            // end, so one added name gives length + 1 entries.
            int length = 0;
            for(int i=0; i<details.length; i++)
            { if(!(details[i].equals(";"))) length++; }
            String new_strings[] = new String[length+1];
            int j=0;
            for(int i=0; i<details.length; i++)
            { if(!(details[i].equals(";"))) new_strings[j++]=details[i]; }
            new_strings[new_strings.length-1] = user;

            // Only the launch list at index 5 changes before changeServer stores the details.
            DJNVList.setValue(pos, new_strings,server_details);
            finder.changeServer(rel_path, server_details);
        }
    }

    /**
     * The addLaunchRightsDir() function adds launch rights for the principal 
     * given by user to all servers within the directory path name given by dir.
     * Only users listed in the directory's OWNER file may do this.
     */
    public void addLaunchRightsDir(java.lang.String user, java.lang.String dir)
    throws org.omg.CORBA.SystemException
    {
      if ((user == null) || (dir == null))
        DJException.throw_BAD_PARAM_Exception(12021, null);

      String rel_path = DefImplFinder.convertToNativePathFormat(dir);
      java.io.File file = null;
      String s_seper = null;
      String s_imp_rep_path = _CORBA.Orbix.getConfigItem("IT_IMP_REP_PATH");
      String s_imp_rep_path_c = DefImplFinder.convertToNativePathFormat(s_imp_rep_path);
      String s_sp = File.separator;
      String s_username = _CORBA.Orbix.get_principal_string();

      // Mirrors addInvokeRightsDir: only IO exceptions are caught, and an exception from a nested
      // call stops the walk with earlier servers already changed.
      try
      {
         file = new File(s_imp_rep_path_c+s_sp+rel_path);

         if(file.exists() && (file.isDirectory()))
         {
            File owner_file = new File(s_imp_rep_path_c+s_sp+rel_path+s_sp+"OWNER");
            BufferedReader bf_read = new BufferedReader(new FileReader(owner_file));

            String temp_name= null;
            boolean f_exist = false;
            String s_readin = null;

            s_readin = bf_read.readLine();
            bf_read.close();
            StringTokenizer tok = new StringTokenizer(s_readin, ";");
            while(tok.hasMoreTokens())
            {
               String s = tok.nextToken();
               if(s.equals(s_username))
                  f_exist = true;
            }

            // An exact match with the caller is needed; "all" in OWNER does not allow this walk.
            if(f_exist == true)
            {
               String temp[] = file.list();
               File temp_file = null;
               String temp_path = null;

               for(int i=0; i<temp.length; i++)
               {
                  // Subfolders recurse, and other non-OWNER entries lose four characters
                  // ("srv.imp" becomes "srv") and go to addLaunchRights.
                  temp_file = new File(s_imp_rep_path_c+s_sp+rel_path+s_sp+temp[i]);
                  if((temp_file).isDirectory())
                      addLaunchRightsDir(user, rel_path+s_sp+temp[i]);
                  else if(!(temp[i].equals("OWNER")))
                      addLaunchRights(user, rel_path+s_sp+temp[i].substring(0, temp[i].length()-4));
               }
            }
            else
            {
                DJException.throw_NO_PERMISSION_Exception(10127, rel_path);
                return;
            }
         }
         else
            DJException.throw_BAD_OPERATION_Exception(10254, rel_path);
      }

      catch(FileNotFoundException e)
      { System.out.println("File not found"); }
      catch(IOException e)
      { System.out.println("Problem reading from file"); }
    }

    /**
     * The addMarker() function is not implemented in this version.
     */
    public void addMarker(java.lang.String name, java.lang.String marker, java.lang.String command)
    throws org.omg.CORBA.SystemException
    { throwNoImplement("addMarker"); }
    
    /**
     * The addMethod() function is not implemented in this version.
     */
    public void addMethod(java.lang.String name, java.lang.String marker, java.lang.String command)
    throws org.omg.CORBA.SystemException
    { throwNoImplement("addMethod"); }

    /**
     * The addSharedMarker() function adds a marker and its command to the
     * server given by name, after validating the server name, marker and
     * command.
     */
    public void addSharedMarker(String serverName, String marker, String command)
    throws SystemException
    {
        // All three arguments must be non-null here; addUnsharedMarker makes none of these checks.
        if (serverName == null || marker == null || command == null)
            DJException.throw_BAD_PARAM_Exception(12021,null);
        
        // Name and marker format are checked by DefImplFinder, and an empty command gives
        // BAD_PARAM 12813.
        throwExceptionIfWrong(serverName, marker, command);
        
        String       relative        = DefImplFinder.convertToNativePathFormat(serverName);        
        // No serverExists() call comes first, so what happens with an unknown name depends on
        // finder.find.
        DefServerManager manager     = (DefServerManager) finder.find(null, relative);
        // Only the owner at index 4 may add markers; invoke or launch rights are not enough.
        if (!isOwner(_CORBA.Orbix.get_principal_string(), manager.details()))
            DJException.throw_NO_PERMISSION_Exception(10126, null);
        // A two-entry list labelled MARKERS and COMMANDS, each a one-element array, goes to
        // manager.update, which decides how it merges with the stored markers.
        DJNVList     details        = new DJNVList(2);
        String []    markers        = {marker};
        String []    commands       = {command};
        details.add("MARKERS",  markers);
        details.add("COMMANDS", commands);
        manager.update(details);
    }

    /**
     * The addUnsharedMarker() function adds a marker and its command to the
     * server given by name, without validating them.
     */
    public void addUnsharedMarker(String serverName, String marker, String command)
    {
        // No null or format checks run here, so serverName goes straight into path conversion.
        String          relative        = DefImplFinder.convertToNativePathFormat(serverName);
        DefServerManager manager        = (DefServerManager) finder.find(null, relative);
        if (!isOwner(_CORBA.Orbix.get_principal_string(), manager.details()))
            DJException.throw_NO_PERMISSION_Exception(10126, null);
        DJNVList details        = new DJNVList(2);
        String []        markers        = {marker};
        String []        commands       = {command};
        details.add("MARKERS",  markers);
        details.add("COMMANDS", commands);
        manager.update(details);
    }

    /**
     * The allowUnregisteredServers() function allows the locator to launch
     * unregistered servers. An unregistered server is one that has not been
     * added to the implementation repository.
     */
    public void allowUnregisteredServers()
    { allowUnregisteredServers = true; }

    /**
     * The areUnregisteredServersAllowed() function returns true if the locator
     * can launch servers that have NOT been added to the implementation
     * repository.
     */
    public boolean areUnregisteredServersAllowed()
    { return allowUnregisteredServers; }

    /**
     * The changeOwnerDir() function is not implemented in this version.
     */
    public void changeOwnerDir(java.lang.String dir, java.lang.String owner
    ) throws org.omg.CORBA.SystemException
    { throwNoImplement("changeOwnerDir"); }

    /**
     * The changeOwnerServer() function changes the owner of the server given by 
     * name to owner. The principal must be the current owner of the server in
     * order to change the owner.
     */
    public void changeOwnerServer(java.lang.String owner, java.lang.String name)
    throws org.omg.CORBA.SystemException
    {
        // A null name or owner gives BAD_PARAM 12021.
        if ((name == null) || (owner == null))
            DJException.throw_BAD_PARAM_Exception(12021, null);
        
        String rel_path   = DefImplFinder.convertToNativePathFormat(name);
        if (!serverExists(rel_path))
            DJException.throw_BAD_OPERATION_Exception(10241, rel_path);
        
        DefServerManager mgr            = (DefServerManager) finder.find(null, rel_path);
        // Index 4 is the owner field read by isOwner, hasInvokeRights and hasLaunchRights.
        int               pos            = 4;
        NVList           server_details = mgr.details();
        String           current_user   = _CORBA.Orbix.get_principal_string();
        
        // Only the current owner may hand the server over. Afterwards the previous owner keeps
        // only what the rights lists at 5 and 6 still grant.
        if (isOwner(current_user, server_details))
        {
            DJNVList.setValue(pos, owner, server_details);
            finder.changeServer(rel_path, server_details);
        }
        else DJException.throw_NO_PERMISSION_Exception(10126,null);
    }

    /**
     * The delGroupsFromServer() operation removes the given server groups
     * from the named server.
     */
    public boolean delGroupsFromServer(String i_name, String [] it_sl)
    { return locator.delGroupsFromServer(i_name, it_sl); }

    /**
     * The delHostsFromGroup() operation removes the given hosts from the
     * named group.
     */
    public boolean delHostsFromGroup(String i_name, String [] it_sl)
    { return locator.delHostsFromGroup(i_name, it_sl); }

    /**
     * The delHostsFromServer() operation removes the given hosts from the
     * named server.
     */
    public boolean delHostsFromServer(String i_name, String [] it_sl)
    { return locator.delHostsFromServer(i_name, it_sl); }

    /**
     * The deleteDirectory() operation deletes the specified directory from the
     * implementation repository. If r is true, the servers owned by the caller
     * and the subdirectories are deleted as well; otherwise the directory must
     * be empty.
     */
    public void deleteDirectory(java.lang.String directory, boolean r)
    throws org.omg.CORBA.SystemException
    {

        java.lang.String absolute_path;
        java.lang.String imp_rep_path;
        java.lang.String system_separator;
        java.lang.String s_dir;
        java.lang.String s_username;
        java.io.File i_file;
        java.io.File temp_file;
        java.io.File owner_file = null;
        java.io.BufferedReader bf = null;        
        boolean f_exist = false;
        
        // The repository root and the target are both put into native form before they are joined.
        imp_rep_path = _CORBA.Orbix.getConfigItem("IT_IMP_REP_PATH");
        imp_rep_path = DefImplFinder.convertToNativePathFormat(imp_rep_path);
        s_dir = DefImplFinder.convertToNativePathFormat(directory);
        s_username = _CORBA.Orbix.get_principal_string();
        i_file = new File(imp_rep_path+File.separator+s_dir);

        // A missing directory gives BAD_OPERATION 10254 before its OWNER file is read.
        if(!i_file.exists())
        {
          DJException.throw_BAD_OPERATION_Exception(10254, s_dir);
        }

        try
        {
           owner_file = new File(imp_rep_path+File.separator+s_dir+File.separator+"OWNER");
           bf = new BufferedReader(new FileReader(owner_file));
           String s_readin = new String(bf.readLine());
           bf.close();
           StringTokenizer tok = new StringTokenizer(s_readin, ";");

           while(tok.hasMoreTokens())
           {
              String s= tok.nextToken();
              // Unlike the directory rights operations, an OWNER entry "all" also allows deletion.
              if((s.equals("all"))||(s.equals(s_username)))
                 f_exist = true;
           }

           if(f_exist == false)
              DJException.throw_NO_PERMISSION_Exception(10127, s_dir);
        }
        catch(FileNotFoundException e)
           { System.out.println("Could not find Owner file for directory "+s_dir); }
        catch(IOException e)
           { System.out.println("Could not access Owner file in directory "+s_dir); }

        // With r set, files ending ".imp" or ".IMP" become deleteServer calls and other non-OWNER
        // entries recurse with r set. Without r, the folder must hold only OWNER, or the call
        // fails with BAD_OPERATION 10256.
        if(r)
        {
           int ii;
           temp_file = null;
           String[] t = i_file.list();
           for(int i =0; i<t.length; i++)
           {
              if((t[i].endsWith(".imp")||(t[i].endsWith(".IMP"))))
              {
                  boolean auth = false;
                  // Cutting four characters turns "srv.imp" into "srv", which is joined to s_dir
                  // to form the server path.
                  String temp_serv = t[i].substring(0, t[i].length()-4);
                  DefServerManager       temp_mgr = (DefServerManager)
                  finder.find
                  (null,s_dir+File.separator+temp_serv);
                  NVList dets = temp_mgr.details();
                  // Servers the caller does not own are skipped without error and stay on disk,
                  // which keeps this folder non-empty.
                  auth = isOwner(_CORBA.Orbix.get_principal_string(), dets);
                  if(auth != false)
                     deleteServer(s_dir+File.separator+temp_serv);
              }
              else if(!(t[i].equals("OWNER")))
                 deleteDirectory(s_dir+File.separator+t[i], true);
           }
        }
        else if((i_file.list().length == 1)&&((i_file.list()[0].equals("OWNER"))))
        {}
        else
           DJException.throw_BAD_OPERATION_Exception(10256, s_dir);

        // What is left on disk decides the outcome. More than one entry (OWNER plus a server or
        // subfolder that survived) means the folder stays and the call returns normally. Otherwise
        // OWNER, the folder and finder's directory record are removed in that order, because
        // File.delete only removes an empty folder.
        int c = i_file.list().length;
        if(c > 1)
           return;
        else
        {
           owner_file = new File(imp_rep_path+File.separator+s_dir+File.separator+"OWNER");
           owner_file.delete();
           i_file = new File(imp_rep_path+File.separator+s_dir);
           i_file.delete();
           finder.deleteDir(s_dir);
           return;
        }
    }

    /**
     * The deleteServer() operation deletes the specified server from the 
     * implementation repository. The principal must be the owner of the server.
     */
    public void deleteServer(java.lang.String name)
    throws org.omg.CORBA.SystemException
    {
        // A null name gives BAD_PARAM 12021.
        if (name == null)
            DJException.throw_BAD_PARAM_Exception(12021,null);

        String rel_path = DefImplFinder.convertToNativePathFormat(name);
        DefServerManager mgr = (DefServerManager) finder.find(null, rel_path);
        String current_user  = _CORBA.Orbix.get_principal_string();
        // Only the owner at index 4 may delete; invoke or launch rights do not count, and
        // finder.delete receives the manager rather than the path.
        if (!isOwner(current_user, mgr.details()))
            DJException.throw_NO_PERMISSION_Exception(10126, null);
        finder.delete(mgr);
    }

    /**
     * The disallowUnregisteredServers() function prevents unregistered servers
     * from being launched. An unregistered server is one that has not been
     * added to the implementation repository.
     */
    public void disallowUnregisteredServers()
    { allowUnregisteredServers = false; }

    /**
     * Helper function used by getImplementationDetails() and getIIOPDetails()
     * that checks invocation rights and obtains the launch details of a
     * registered or, if allowed, unregistered server.
     */
    private void getAllImplementationDetails
    (
        java.lang.String name,
        java.lang.String marker,
        java.lang.String command,
        org.omg.CORBA.StringHolder host,
        org.omg.CORBA.StringHolder domain,
        org.omg.CORBA.StringHolder port,
        org.omg.CORBA.StringHolder host_id,
        org.omg.CORBA.StringHolder activation
    )
    throws org.omg.CORBA.SystemException
    {
        // command is not part of this null check; it is passed on but neither detail path reads
        // it.
        if (name == null
        ||  marker == null
        ||  host == null
        ||  domain == null
        ||  port == null
        ||  host_id == null
        ||  activation == null
        )
            DJException.throw_BAD_PARAM_Exception(12021,null);
        // launchon starts true so that a failed lookup leaves it true when unregistered servers
        // are allowed, and false otherwise.
        boolean launchon = true;

        String rel_path = DefImplFinder.convertToNativePathFormat(name);

        // This step gates on invoke rights; launch rights are checked later, in
        // getDetailsForRegisteredServer.
        try
        {
            DefServerManager manager = (DefServerManager) finder.find(null, rel_path);
            NVList details           = manager.details();
            String current_user      = _CORBA.Orbix.get_principal_string();
            launchon = hasInvokeRights(current_user,details);
        }
        catch(SystemException e)
        { if (!allowUnregisteredServers) launchon = false; }

        if (!launchon)
            DJException.throw_NO_PERMISSION_Exception(10121,rel_path);
        else
        {
            boolean used_unregistered = false;
        
            // The launch table is consulted only for servers finder does not know. If it has no
            // record for them, the registered path below runs anyway.
            if (allowUnregisteredServers && !serverRegistered(rel_path))
                used_unregistered = getDetailsForUnregisteredServer(
                    rel_path,
                    marker,
                    command,
                    host,
                    domain,
                    port,
                    host_id,
                    activation
                );
        
            if (!used_unregistered)
                getDetailsForRegisteredServer(
                    rel_path,
                    marker,
                    command,
                    host,
                    domain,
                    port,
                    host_id,
                    activation
                );
        }
    }
    
    /**
     * Returns the command paired with the given marker, falling back to the
     * command of the "*" marker, or null if neither is present.
     */
    private String getCommandForMarker
    (
    
            String   marker
        ,   String [] markers
        ,   String [] commands
    )
    {
        // An exact marker match wins, and otherwise the "*" entry is used. With markers {"*",
        // "m1"} and commands {"c0", "c1"}, "m1" gives "c1" and "m2" gives "c0"; without "*" the
        // result is null. The two arrays must be parallel.
        int index = -1;
        index = DefImplFinder.findIndexFor(marker,markers);
        if (index == -1)
            index = DefImplFinder.findIndexFor("*",markers);
        if (index == -1)
            return null;
        return commands[index];
    }
        

    /**
     * This function reads from the repository the details of the server
     * associated with the given name and marker, loads the server and
     * returns its launch details.
     */
    private void getDetailsForRegisteredServer
    (
        java.lang.String name,
        java.lang.String marker,
        java.lang.String command,
        org.omg.CORBA.StringHolder host,
        org.omg.CORBA.StringHolder domain,
        org.omg.CORBA.StringHolder port,
        org.omg.CORBA.StringHolder host_id,
        org.omg.CORBA.StringHolder activation
    )
    throws org.omg.CORBA.SystemException
    {
        // name is already in native form, since the caller converted it.
        DefServerManager manager                  = (DefServerManager) finder.find(null, name);
        NVList            server_details          = manager.details();
        String            current_user            = _CORBA.Orbix.get_principal_string();
        // Launch rights are needed in addition to the invoke rights the caller checked.
        boolean           launch_rights           = hasLaunchRights(current_user, server_details);

        if (!launch_rights)
            DJException.throw_NO_PERMISSION_Exception(10122, name);
        else
        {
            // The same name is looked up again as the plain ServerManager whose load() returns the
            // DefActiveServer used below.
            ServerManager  server_manager = finder.find(null, name);
            DJNVList List2              = new DJNVList(12);
            // i starts at 1 because the name at index 0 is replaced by the name argument. Each
            // read moves one position on, so these reads must stay in the stored order.
            int             i               = 1;
            String      list_of_markers[]   = null;
            String      list_of_commands[]  = null;
            int             activation_int  = 0;
            String          owner_name      = null;
            String      li[]                = null;
            String      ii[]                = null;
            int             version         = 0;
            int             server_number   = 0;
            int             server_instance = 0;
            String          the_host        = null;
            String          the_string      = null;

            try
            {
                list_of_markers   = DJNVList.getStringArrayFromNVList(i++,server_details);
                list_of_commands  = DJNVList.getStringArrayFromNVList(i++,server_details);
                activation_int  = DJNVList.getIntFromNVList(i++,server_details);
                owner_name      = DJNVList.getStringFromNVList(i++,server_details);
                li                = DJNVList.getStringArrayFromNVList(i++,server_details);
                ii                = DJNVList.getStringArrayFromNVList(i++,server_details);
                version         = DJNVList.getIntFromNVList(i++,server_details);
                server_number   = DJNVList.getIntFromNVList(i++,server_details);
                server_instance = DJNVList.getIntFromNVList(i++,server_details);
                the_host        = DJNVList.getStringFromNVList(i++,server_details);
                the_string      = DJNVList.getStringFromNVList(i++,server_details);
            }

            catch(Bounds ex)
            { DJException.throw_BAD_OPERATION_Exception(10142, name); }

            // The activation number becomes the text returned in activation, while the number
            // itself goes into List2.
            String activation_string = ActivationPolicy.activationModeToString(activation_int);
            // A null or empty marker means "*", the default marker.
            if (marker == null) marker = "*";
            else if (marker.equals("")) marker = "*";
            String target_command = getCommandForMarker(marker,list_of_markers,list_of_commands);

            // If there is no command for the marker and no "*" fallback, the call fails with
            // BAD_OPERATION 10246.
            if (target_command == null)
                DJException.throw_BAD_OPERATION_Exception(10246, marker);

            // List2 follows the stored layout but carries only the chosen marker and its command,
            // so load() sees a single marker/command pair.
            List2.add("NAME",       name);
            List2.add("MARKERS",    new String[]{marker});
            List2.add("COMMANDS",   new String[]{target_command});
            List2.add("ACTIVATION", activation_int);
            List2.add("OWNER",      owner_name);
            List2.add("LAUNCH",     li);
            List2.add("INVOKE",     ii);
            List2.add("VERSION",    version);
            List2.add("NUMSERVERS", server_number);
            List2.add("PORT",       server_instance);
            List2.add("COMMS",      the_host);
            List2.add("CODE",       the_string);

            DefActiveServer server = (DefActiveServer) server_manager.load(List2);
            // host receives the CODE value and domain the COMMS value; port and host_id get the
            // Orbix and IIOP ports from the loaded server's launch record.
            host.value        = the_string;
            domain.value      = the_host;
            port.value        = String.valueOf(
                    server.getLaunchRecord().orbix_port
            );
            host_id.value       = String.valueOf(
                    server.getLaunchRecord().iiop_port
            );
            activation.value  = activation_string;
        }
    }

    /**
     * Used when launching of unregistered servers is allowed: fetches the
     * launch record of a server that is not registered locally, if one is
     * available.
     */
    private boolean getDetailsForUnregisteredServer
    (
        java.lang.String name,
        java.lang.String marker,
        java.lang.String command,
        org.omg.CORBA.StringHolder the_comms_namelist,
        org.omg.CORBA.StringHolder the_imp_h_address,
        org.omg.CORBA.StringHolder orbix_port,
        org.omg.CORBA.StringHolder iiop_port,
        org.omg.CORBA.StringHolder activation
    )
    throws org.omg.CORBA.SystemException
    {
        // The key always uses the "*" marker, which is the same key registerPersistentServer
        // stores under, whatever marker was asked for.
        LaunchTable table_of_launch             = DefImplFinder.getLaunchTable();
        LaunchRecord launch_record          = table_of_launch.get
        (
            LaunchTable.getLaunchKey(name,"*",null)
        );

        if (launch_record != null)
        {
            // On a hit the first holder gets the record's code and the second its comms, in the
            // same order in which getDetailsForRegisteredServer fills host and domain.
            the_comms_namelist.value =
            launch_record.code;
            the_imp_h_address.value =
            launch_record.comms;
            orbix_port.value = String.valueOf(
            launch_record.orbix_port);
            iiop_port.value  = String.valueOf(
            launch_record.iiop_port);
            // Activation is reported as "shared" for every record found here.
            activation.value = "shared";
            return true;
        }
        
        return false; // no launch record
    }

    /**
     * The getIIOPDetails() function returns the IIOP port and the activation
     * mode of the server named by name. The name may contain a directory prefix.
     */
    public void getIIOPDetails
    (
            java.lang.String name,
            java.lang.String marker,
            java.lang.String command,
            org.omg.CORBA.StringHolder port_string,
            org.omg.CORBA.StringHolder activation
    )
    throws org.omg.CORBA.SystemException
    {
        // Fresh holders take the code, comms and Orbix port and are thrown away. port_string sits
        // in the host_id position and so receives the IIOP port.
        getAllImplementationDetails
        (
            name,
            marker,
            command,
            new StringHolder(),
            new StringHolder(),
            new StringHolder(),
            port_string,
            activation
        );
    }

    /**
     * The getImplementationDetails() function returns the launch details of the 
     * implementation specified by name and marker: its code and comms settings,
     * its Orbix port and its activation mode.
     */
    public void getImplementationDetails
    (
            java.lang.String            name,
            java.lang.String            marker,
            java.lang.String            command,
            org.omg.CORBA.StringHolder  host_string,
            org.omg.CORBA.StringHolder  host_address,
            org.omg.CORBA.StringHolder  domain,
            org.omg.CORBA.StringHolder  activation
    )
    throws org.omg.CORBA.SystemException
    {
        // ignore_this takes the IIOP port, which this operation does not return. domain, in the
        // third holder position, receives the Orbix port, and the catch below rethrows unchanged.
        StringHolder ignore_this = new StringHolder();
        try
        {
            getAllImplementationDetails
            (
                name,
                marker,
                command,
                host_string,
                host_address,
                domain,
                ignore_this,
                activation
            );
        }
        catch(SystemException e)
        { throw e; }
    }

    /**
     * The getServer() function obtains the details of the named server from
     * the Implementation Repository: its comms and code settings, activation
     * mode, owner, invoke and launch rights, markers and commands.
     */
    public void getServer
    (
            java.lang.String name,
            org.omg.CORBA.StringHolder comms_namelist,
            org.omg.CORBA.StringHolder activation,
            org.omg.CORBA.StringHolder activation_str,
            org.omg.CORBA.IntHolder activation_int,
            org.omg.CORBA.StringHolder owner,
            org.omg.CORBA.StringHolder invoke_rights,
            org.omg.CORBA.StringHolder launch_rights,
            stringSeqHolder marker,
            stringSeqHolder dir_path,
            stringSeqHolder command
    )
    throws org.omg.CORBA.SystemException
    {
        // These holders receive the instance count and port from getServer2, which getServer then
        // drops.
        IntHolder server_count = new IntHolder();
        IntHolder port_number  = new IntHolder();
        getServer2
        (
            name, comms_namelist, activation, activation_str, activation_int,
            owner, invoke_rights, launch_rights, server_count, port_number,
            marker, dir_path, command
        );
    }

    /**
     * Does the actual work of getServer(), also returning the number of
     * servers and the port.
     */
    public void getServer2
    (
            java.lang.String name,
            org.omg.CORBA.StringHolder comms_namelist,
            org.omg.CORBA.StringHolder activation,
            org.omg.CORBA.StringHolder activation_str,
            org.omg.CORBA.IntHolder activation_int,
            org.omg.CORBA.StringHolder owner,
            org.omg.CORBA.StringHolder invoke_rights,
            org.omg.CORBA.StringHolder launch_rights,
            org.omg.CORBA.IntHolder server_count,
            org.omg.CORBA.IntHolder port_number,
            stringSeqHolder marker,
            stringSeqHolder dir_path,
            stringSeqHolder command
    )
    {
        // No rights check is made here; only the lookup by finder has to succeed.
        String rel_path             = DefImplFinder.convertToNativePathFormat(name);
        DefServerManager manager    = (DefServerManager) finder.find(null, rel_path);
        NVList server_details       = manager.details();
        int activation_int2 = 0;
        // i starts at 0 and follows the stored order, so reordering these reads would shift every
        // later field.
        int i               = 0;
        String this_name    = null;
        String list_of_markers[] = null;
        String list_of_commands[] = null;
        String owner_name = null;
        String i_l[] = null;
        String i_i[] = null;
        int version = 0;
        int number = 0;
        int server_instance = 0;
        String the_host = null;
        String the_string = null;

        try
        {
            this_name       = DJNVList.getStringFromNVList(i++,server_details);
            list_of_markers   = DJNVList.getStringArrayFromNVList(i++,server_details);
            list_of_commands  = DJNVList.getStringArrayFromNVList(i++,server_details);
            activation_int2 = DJNVList.getIntFromNVList(i++,server_details);
            owner_name      = DJNVList.getStringFromNVList(i++,server_details);
            i_l                = DJNVList.getStringArrayFromNVList(i++,server_details);
            i_i                = DJNVList.getStringArrayFromNVList(i++,server_details);
            version         = DJNVList.getIntFromNVList(i++,server_details);
            number          = DJNVList.getIntFromNVList(i++,server_details);
            server_instance = DJNVList.getIntFromNVList(i++,server_details);
            the_host        = DJNVList.getStringFromNVList(i++,server_details);
            the_string      = DJNVList.getStringFromNVList(i++,server_details);
        }

        catch(Bounds ex)
        { DJException.throw_BAD_OPERATION_Exception(10142, rel_path); }

        String activation_string    = ActivationPolicy.activationModeToString(activation_int2);
        // comms_namelist receives COMMS (index 10) and activation receives CODE (index 11). The
        // activation mode goes to activation_str as text and to activation_int as a number.
        comms_namelist.value        = the_host;
        activation.value            = the_string;
        activation_str.value        = activation_string;
        activation_int.value        = activation_int2;
        owner.value                 = owner_name;
        // DefImplFinder.rightsToString flattens each rights array to one string: index 6 goes to
        // invoke_rights and index 5 to launch_rights.
        invoke_rights.value         = DefImplFinder.rightsToString(i_i);
        launch_rights.value         = DefImplFinder.rightsToString(i_l);
        server_count.value          = number;
        port_number.value           = server_instance;
        marker.value                = list_of_markers;
        command.value               = list_of_commands;
        // dir_path is always returned as an empty sequence.
        dir_path.value              = new String[]{};
    }

    /**
     * Adds to output the names of the entries that lie in the given directory.
     */
    private void getServers
    (
            String           dir_path,
            Enumeration      entries,
            Vector           output
    )
    {
        // Every element must be an ImpRepEntry; entry.isInDir decides membership, including for a
        // null dir_path.
        while(entries.hasMoreElements())
        {
            ImpRepEntry entry = (ImpRepEntry)entries.nextElement();

            if (entry.isInDir(dir_path))
                output.addElement(entry.getName());
        }
    }

    /**
     * Gets subdirectories below the directory given.
     */
    private void getSubdirs
    (
            String      dir_path,
            Enumeration entries,
            Vector      output
    )
    {
        // Only non-server entries inside dir_path add anything: each adds its immediate child name
        // below dir_path with " -dir-" appended, so dir "a" and entry "a/b/c" give "b -dir-".
        HashTable ht = new HashTable();
        while (entries.hasMoreElements())
        {
            ImpRepEntry entry = (ImpRepEntry) entries.nextElement();
            if (!entry.isServer)
            if (entry.isInDir(dir_path))
                ht.add(oneLevelDown(entry.name(), dir_path)+" -dir-");
        }
        // Names are copied out of ht in whatever order its enumeration gives.
        Enumeration more_entries = ht.elements();
        while (more_entries.hasMoreElements())
            output.addElement((String)more_entries.nextElement());
    }
    
    /**
     * The hasInvokeRights() function returns true if user is the owner of the
     * server described by list_of_details or has invocation rights to it.
     */
    public boolean hasInvokeRights(java.lang.String user, NVList list_of_details)
    throws org.omg.CORBA.SystemException
    {
        try
        {
            // The owner at index 4 has invoke rights straight away.
            int      i       = 4;
            String temp    = null;
            temp           = DJNVList.getStringFromNVList(i,list_of_details);
            if (temp.equals(user))
                return true;

            // In the invoke list at index 6, "all" grants every principal; otherwise an exact name
            // match is needed.
            i              = 6;
            String array[] = null;
            array          = DJNVList.getStringArrayFromNVList(i,list_of_details);
            for(int j=0; j<array.length; j++)
                if(array[j].equals("all") || array[j].equals(user))
                    return true;

            return false;
        }
        catch(Bounds e)
        { DJException.throw_BAD_OPERATION_Exception(10142, null); }
        // Reached only when the catch block completes without throwing.
        return false;
    }


    /**
     * The hasLaunchRights() function returns true if the server described by
     * details is persistent-launch only, or if user is its owner or has
     * launch rights to it.
     */
    public boolean hasLaunchRights(java.lang.String user, NVList details)
    throws org.omg.CORBA.SystemException
    {
        try
        {
            // Index 2 holds the commands. A command equal to "-- Persistent Launch Only --" gives
            // every user launch rights, before the owner or the list is checked.
            int      i       = 2;
            String array[] = null;
            array          = DJNVList.getStringArrayFromNVList(i,details);
            for(int j=0; j<array.length; j++)
                if(array[j].equals("-- Persistent Launch Only --"))
                    return true;

            // The owner at index 4 comes next.
            i              = 4;
            String temp    = null;
            temp           = DJNVList.getStringFromNVList(i,details);
            if (temp.equals(user))
                return true;

            // The launch list at index 5 is checked last, with "all" matching any user.
            i              = 5;
            String array2[] = null;
            array2          = DJNVList.getStringArrayFromNVList(i,details);
            for(int j=0; j<array2.length; j++)
                if(array2[j].equals("all") || array2[j].equals(user))
                    return true;

            return false;
        }
        catch(Bounds e)
        { DJException.throw_BAD_OPERATION_Exception(10142, null); }
        return false;
    }

    /**
     * The isOwner() function returns true if user is the owner of the server
     * described by list_of_details.
     */
    public boolean isOwner(java.lang.String user, NVList list_of_details)
    throws org.omg.CORBA.SystemException
    {
        try
        {
            // This is an exact match against index 4 only; "all" and the rights lists play no
            // part.
            int      i       = 4;
            String temp    = null;
            temp           = DJNVList.getStringFromNVList(i,list_of_details);
            if (temp.equals(user))
                return true;
        }
        catch(Bounds e)
        { DJException.throw_BAD_OPERATION_Exception(10142, null); }
        return false;
    }

    /**
     * The killServer() function destroys the launch record of the named server
     * and removes it from the launch table.
     */
    public void killServer(java.lang.String name, java.lang.String marker)
    throws org.omg.CORBA.SystemException
    {
        if (name == null)
            DJException.throw_BAD_PARAM_Exception(12021,null);
        // marker is set to "*" when null or empty, but the launch key below is built with "*"
        // regardless, so every marker reaches the same record.
        if ((marker == null)||(marker.equals("")))
            marker = "*";

        String rel_path  = DefImplFinder.convertToNativePathFormat(name);
        String launch_key            = LaunchTable.getLaunchKey(rel_path,"*",null);
        // The record is read before the rights check, but nothing changes until that check passes.
        LaunchRecord launch_record   = DefImplFinder.getLaunchTable().get(launch_key);

        // Same rule as registerPersistentServer: launch rights are needed, and a server finder
        // cannot find passes only while unregistered servers are allowed.
        boolean kill_okay = true;
        try
        {
            DefServerManager manager = (DefServerManager) finder.find(null, rel_path);
            kill_okay = hasLaunchRights(_CORBA.Orbix.get_principal_string(), manager.details());
        }
        catch(SystemException e)
        { if (!allowUnregisteredServers) kill_okay = false; }
        if (!kill_okay)
            DJException.throw_NO_PERMISSION_Exception(10122, rel_path);

        // destroy() is called before the entry leaves the table; if there is no record, the call
        // fails with BAD_OPERATION 10244.
        if (launch_record != null)
        {
            launch_record.destroy();
            DefImplFinder.getLaunchTable().remove(launch_key);
        }
        else
        {
            DJException.throw_BAD_OPERATION_Exception(10244, rel_path);
        }
    }
    
    /**
     * Builds one serverDetails reply from a launch record. A connected persistent record gives
     * manualLaunch, any other connected record gives automaticLaunch, and an unconnected one gives
     * inActive; the port string is the IIOP port.
     */
    private serverDetails launchRecordToServerDetails(LaunchRecord record)
    {
        serverDetails details        = null;
        LaunchStatus  launch_status  = null;
        if (record.isConnected())
        {
            if (record.isPersistent())
                launch_status = LaunchStatus.manualLaunch;
            else
                launch_status = LaunchStatus.automaticLaunch;
        }
        else launch_status = LaunchStatus.inActive;
        String owner_name = null;
        // A record with no user_name is reported with an empty owner string instead of null.
        if (record.user_name == null) owner_name = "";
        else owner_name = new String(record.user_name.name());
        
        details = new serverDetails
        (
            record.serverName,
            record.marker,
            owner_name,
            record.code,
            record.comms,
            String.valueOf(record.iiop_port),
            record.pid,
            launch_status
        );
        
        return details;
    }
    
    /**
     * The listActiveServers() operation returns the details of every server
     * in the launch table.
     */
    public void listActiveServers(serverDetailsSeqHolder seq)
    throws org.omg.CORBA.SystemException
    {
        // The launch table is handled as a Hashtable here, and its values are LaunchRecord
        // objects.
        Hashtable table_of_launches   = DefImplFinder.getLaunchTable();
        Enumeration entries           = table_of_launches.elements();
        int                count      = table_of_launches.size();
        Vector           sequence        = new Vector<Object>(5,5);
        
        LaunchRecord record   = null;
        serverDetails details    = null;
        
        // The loop runs size() times, counted before iterating; a NoSuchElementException from a
        // shorter enumeration skips that slot instead of failing the call.
        for(int i=0; i<count; i++)
            try
            {
                record  = (LaunchRecord) entries.nextElement();
                sequence.addElement(launchRecordToServerDetails(record));
            }
            
            catch(NoSuchElementException ex) { continue; }
            
        // Records appear in the table's enumeration order.
        serverDetails details_seq[] = vectorToServerDetailsArray(sequence);
        seq.value = details_seq;
    }

    /**
     * The listGroupsInServer() operation lists the server groups associated
     * with the named server.
     */
    public boolean listGroupsInServer(String i_name, stringSeqHolder seq_str)
    { return locator.listGroupsInServer(i_name, seq_str); }

    /**
     * The listHostsInGroup() operation lists the hosts associated with the
     * named group.
     */
    public boolean listHostsInGroup(String i_name, stringSeqHolder seq_str)
    { return locator.listHostsInGroup(i_name, seq_str); }

    /**
     * The listHostsInServer() operation lists the hosts associated with the
     * named server.
     */
    public boolean listHostsInServer(String i_name, stringSeqHolder seq_str)
    { return locator.listHostsInServer(i_name, seq_str); }

    /**
     * The listServers() operation returns the names of the registered servers
     * in the given directory, followed by its subdirectories marked " -dir-".
     */
    public void listServers(java.lang.String i_dir, stringSeqHolder seq_str)
    {
      // Only a null holder is rejected; a null i_dir is passed on to path conversion as it is.
      if (seq_str == null)
        DJException.throw_BAD_PARAM_Exception(12021,null);

      String rel_path      = DefImplFinder.convertToNativePathFormat(i_dir);
      Hashtable table    = finder.getKnownServers();
      Hashtable directories = finder.getKnownDirs();
      Vector array         = new Vector<Object>(5,5);

      // An empty path becomes null so that both helpers treat it as the root, where oneLevelDown
      // returns each entry's first path component.
      if(rel_path != null){
	if(rel_path.equals("")){
	  rel_path = null;
	}
      }

      // Servers come first and subdirectories after them, in one array.
      getServers(rel_path, table.elements(), array);
      getSubdirs(rel_path, directories.elements(), array);

      seq_str.value = new String[array.size()];
      array.copyInto(seq_str.value);
    }

    /**
     * The lookUp() function delegates the lookup of a server to the locator.
     */
    public boolean lookUp(java.lang.String i_services, stringSeqHolder seq_str, byte locator_type, java.lang.String i_iiop_tls)
    { return locator.lookUp(i_services, seq_str, locator_type, i_iiop_tls); }

    /**
     * The newDirectory() operation is used to add a new directory to the 
     * implementation repository. Servers can subsequently be added to the 
     * directory within this repository. The path must be relative.
     */
    public void newDirectory(java.lang.String i_dir)
    throws org.omg.CORBA.SystemException
    {
        Vector dir_vector = null;
        boolean f_exist = false;
        File temp_file = null;
        java.io.BufferedWriter bf = null;
        java.io.BufferedReader br = null;

        String imp_rep_path = _CORBA.Orbix.getConfigItem("IT_IMP_REP_PATH");
        String s_imp_rep_path_c = DefImplFinder.convertToNativePathFormat(imp_rep_path);
        String i_dir_c = DefImplFinder.convertToNativePathFormat(i_dir);
        File i_file = new File(s_imp_rep_path_c+File.separator+i_dir_c);
        String s_username = _CORBA.Orbix.get_principal_string();

        // An existing path gives BAD_OPERATION 10253.
        if(i_file.exists())
           DJException.throw_BAD_OPERATION_Exception(10253, i_dir_c);

        // The path must be relative: a leading separator, or any ".." segment checked next, gives
        // BAD_PARAM 10033, which keeps the target below IT_IMP_REP_PATH.
        if(i_dir_c.startsWith((new Character(File.separatorChar)).toString()))
           DJException.throw_BAD_PARAM_Exception(10033, i_dir_c);

        for(StringTokenizer seg = new StringTokenizer(i_dir_c, File.separator); seg.hasMoreTokens(); )
           if(seg.nextToken().equals(".."))
              DJException.throw_BAD_PARAM_Exception(10033, i_dir_c);

        // Each pass builds the prefix of the first token_num-1 components, deepest first: "a/b/c"
        // checks "a/b/" and then "a/", and a single-component path checks none. The tokenizer is
        // rebuilt at the end of each pass because the prefix loop uses it up.
        StringTokenizer tok = new StringTokenizer(i_dir_c, (new Character(File.separatorChar)).toString());
        int token_num = tok.countTokens();
        while(token_num > 1)
        {
           String c_dir = new String("");
           for(int i=0; i<token_num-1; i++)
           {
              c_dir = c_dir + tok.nextToken()+File.separatorChar;
           }
           temp_file = new File(s_imp_rep_path_c+File.separator+c_dir);

           // A missing ancestor gives BAD_OPERATION 10254, so each call creates only one new
           // level.
           if(!temp_file.exists())
              DJException.throw_BAD_OPERATION_Exception(10254, c_dir);
           else
           {
              // c_dir already ends with the separator, so OWNER is appended directly.
              File owner_file = new File(s_imp_rep_path_c+File.separator+c_dir+"OWNER");
              // A missing OWNER file in an ancestor counts as no permission (NO_PERMISSION 10127);
              // other read errors are only printed.
              try
              {
                 br = new BufferedReader(new FileReader(owner_file));
                 String s = new String(br.readLine());
                 br.close();
                 StringTokenizer token = new StringTokenizer(s, ";");
                 while(token.hasMoreTokens())
                 {
                    String g = token.nextToken();
                    // Here an "all" entry in an ancestor's OWNER also allows creation.
                    if((g.equals("all"))||(g.equals(s_username)))
                       f_exist = true;
                 }
                 if(f_exist == false)
                 {
                    DJException.throw_NO_PERMISSION_Exception(10127, c_dir);
                    return;
                 }
              }
              catch(FileNotFoundException e1)
              { DJException.throw_NO_PERMISSION_Exception(10127, c_dir); }
              catch(IOException e2)
              { System.out.println("Could not access owner file"); }
           }
           tok = new StringTokenizer(i_dir_c, (new Character(File.separatorChar)).toString());
           token_num--;
        }

        // Any IOException while writing OWNER becomes PERSIST_STORE, by which point the folder and
        // finder's directory record already exist.
        try
        {
           // mkdir creates only the last level, whose parents were checked above, and
           // finder.createDir registers the directory before its OWNER file is written.
           i_file.mkdir();
           finder.createDir(i_dir_c);
           File nf = new File(s_imp_rep_path_c+File.separator+i_dir_c+File.separator+"OWNER");
           bf = new BufferedWriter(new FileWriter(nf));
           String user;
           // The creator becomes the only owner, written between semicolons, e.g. ";alice;", the
           // form that addDirRights later appends to.
           user = ";"+s_username+";";
           bf.write(user);
           bf.newLine();
           bf.close();
        }
        catch(IOException e)
        { throw new PERSIST_STORE("Problem creating new directory"); }
    }

    /**
     * The newPerMethodServer() function is not implemented in this version.
     */
    public void newPerMethodServer
    (
         java.lang.String   name,
         java.lang.String[] markers,
         java.lang.String[] commands
    ) throws org.omg.CORBA.SystemException
    { throwNoImplement("newPerMethodServer"); }

    /**
     * The newSharedServer() function registers a new shared server with the
     * given markers, commands and activation mode, owned by the caller.
     */
    public void newSharedServer
    (
         java.lang.String   name,
         java.lang.String[] markers,
         java.lang.String[] commands,
         int                activation_mode
    ) throws org.omg.CORBA.SystemException
    {
        // Null name, markers or commands give BAD_PARAM 12021; the activation mode is not checked
        // here.
        if (name     == null
        ||  markers  == null
        ||  commands == null)
            DJException.throw_BAD_PARAM_Exception(12021,null);

        String rel_path = DefImplFinder.convertToNativePathFormat(name);
        // A name finder already knows gives BAD_OPERATION 10248.
        if (serverExists(rel_path))
            DJException.throw_BAD_OPERATION_Exception(10248, rel_path);

        // The caller becomes the owner. Version 1 and instance count 0 are fixed here, while
        // newSharedServer2 takes them as arguments.
        String user = _CORBA.Orbix.get_principal_string();
        finder.newShared(user, rel_path, markers, commands, activation_mode, 1, 0);
    }

    /**
     * Like newSharedServer(), with an explicit version and number of instances.
     */
    public void newSharedServer2
    (
        String     name,
        String []  marker,
        String []  command,
        int        activation_mode,
        int        version,
        int        i_numinstances
    ) throws org.omg.CORBA.SystemException
    {
        if (name     == null
        ||  marker  == null
        ||  command == null)
            DJException.throw_BAD_PARAM_Exception(12021,null);

        String rel_path = DefImplFinder.convertToNativePathFormat(name);
        // Same existence rule as newSharedServer; version and i_numinstances are passed on without
        // checks.
        if (serverExists(rel_path))
            DJException.throw_BAD_OPERATION_Exception(10248, rel_path);

        String user = _CORBA.Orbix.get_principal_string();
        finder.newShared(user, rel_path, marker, command, activation_mode, version, i_numinstances);
    }

    /**
     * The newUnSharedServer() function is not implemented in this version.
     */
    public void newUnSharedServer
    (
         java.lang.String   name,
         java.lang.String[] markers,
         java.lang.String[] commands,
         int                activation_mode
    ) throws org.omg.CORBA.SystemException
    { throwNoImplement("newUnSharedServer"); }

    /**
     * Returns the path component of entry_path directly below dir_path, or
     * null if entry_path has fewer components than dir_path.
     */
    private String oneLevelDown(String entry_path, String dir_path)
    {
        // Both paths are converted first, so the split uses File.separatorChar.
        dir_path   = DefImplFinder.convertToNativePathFormat(dir_path);
        entry_path = DefImplFinder.convertToNativePathFormat(entry_path);
        char c = File.separatorChar;
        StringTokenizer entry_tokens = new StringTokenizer(entry_path, String.valueOf(c));
        // A null dir means the root, so the entry's first component is the answer.
        if (dir_path == null)
            return entry_tokens.nextToken();
        StringTokenizer given_tokens = new StringTokenizer(dir_path, String.valueOf(c));

        if (entry_tokens.countTokens() < given_tokens.countTokens())
            return null;

        // One entry component is skipped for each dir component, and the next one is returned:
        // entry "a/b/c" under "a" gives "b". The entry's leading components are not compared with
        // dir_path's.
        while (given_tokens.hasMoreTokens())
        {
            given_tokens.nextElement();
            entry_tokens.nextElement();
        }

        return entry_tokens.nextToken();
    }

    /**
     * The registerPersistentServer() operation registers a manually launched
     * server: it allocates a port, adds a launch record for the server and
     * starts a thread that watches the caller's connection.
     */
    public void registerPersistentServer
    (
         java.lang.String            name,
         int                         flags,
         org.omg.CORBA.StringHolder  code,
         org.omg.CORBA.StringHolder  comms,
         org.omg.CORBA.StringHolder  port_string
    ) throws org.omg.CORBA.SystemException
    {
        boolean launch_okay = true;
        String uncommented_name      = DefImplFinder.convertToNativePathFormat(name);
        // The key uses the "*" marker, the same key that killServer and
        // getDetailsForUnregisteredServer look up.
        String launch_key            = LaunchTable.getLaunchKey(uncommented_name,"*",null);
        LaunchRecord launch_record   = DefImplFinder.getLaunchTable().get(launch_key);
        
        // A record that exists and reports itself connected makes the call fail with BAD_OPERATION
        // 10243; a disconnected record does not block re-registration.
        if(launch_record != null && launch_record.isConnected())
            throw new BAD_OPERATION
            (
                ErrorMsgs.getMessage(10243,uncommented_name)
            ,   10243
            ,   CompletionStatus.COMPLETED_NO
            );
        
        // Launch rights are needed. If finder cannot find the server, the call goes ahead only
        // while unregistered servers are allowed.
        try
        {
            DefServerManager manager = (DefServerManager) finder.find(null, uncommented_name);
            NVList server_details    = manager.details();
            
            String current_user      = _CORBA.Orbix.get_principal_string();
            launch_okay              = hasLaunchRights(current_user, server_details);
        }
        catch(SystemException e)
        { if (!allowUnregisteredServers) launch_okay = false; }
        
        if (launch_okay)
        {
            // The allocated port is passed for both port arguments of the record, and the fixed
            // code "cdr" and comms "tcp" are returned to the caller.
            int  port_number        = ProcessManager.allocateServerPort();
            port_string.value    = new Integer(port_number).toString();
            code.value = "cdr";
            comms.value  = "tcp";
            
            LaunchRecord temp = new LaunchRecord
            (
                uncommented_name,
                "*",
                code.value,
                comms.value,
                port_number,
                port_number,
                flags,
                null
            );

            DefImplFinder.getLaunchTable().add(launch_key, temp);
            // The current DSI request supplies the caller's client connection, which
            // PersistentServer receives together with the record.
            DSIServerRequest dsi_req        = (DSIServerRequest) _OrbixWeb.Current().get_request();
            ClientConnection conn           = dsi_req.request()._conn;
            Thread     persistent_server = new PersistentServer(conn, temp);

            // The record is connected, marked persistent and made ready before the watcher thread
            // starts; listActiveServers reports such a connected persistent record as
            // manualLaunch.
            temp.connect();
            temp.setPersistent(true);
            temp.serverReady();
            persistent_server.start();
        }
        else DJException.throw_NO_PERMISSION_Exception(10122, uncommented_name);
    }

    /** 
     * The removeDirRights() function first checks that the caller is listed
     * in the owner file of the directory given by dir and then removes user
     * from that file.
     */
    public void removeDirRights(java.lang.String user, java.lang.String dir)
    throws org.omg.CORBA.SystemException
    {
      if ((user == null) || (dir == null))
        DJException.throw_BAD_PARAM_Exception(12021, null);

      String rel_path = DefImplFinder.convertToNativePathFormat(dir);
      java.io.File file = null;
      String s_seper = null;
      String s_imp_rep_path = _CORBA.Orbix.getConfigItem("IT_IMP_REP_PATH");
      String s_imp_rep_path_c = DefImplFinder.convertToNativePathFormat(s_imp_rep_path);
      String s_sp = File.separator;
      String s_username = _CORBA.Orbix.get_principal_string();
      File temp_file = null;

      file = new File(s_imp_rep_path_c+s_sp+rel_path);

      BufferedReader bf_read = null;
      BufferedWriter bf_write = null;
      boolean f_exist = false;

      // A missing path or a plain file gives BAD_OPERATION 10254, and only an exact match with the
      // caller in OWNER allows the removal.
      if(file.exists() && (file.isDirectory()))
      {
         File owner_file = new File(s_imp_rep_path_c+s_sp+rel_path+s_sp+"OWNER");
         try
         {
            bf_read = new BufferedReader(new FileReader(owner_file));
            String s_readin = new String(bf_read.readLine());
            bf_read.close();
            StringTokenizer tok = new StringTokenizer(s_readin, ";");
            while(tok.hasMoreTokens())
            {
               String s = tok.nextToken();
               if(s.equals(s_username))
                  f_exist = true;
            }
            if(f_exist == false)
            {
               DJException.throw_NO_PERMISSION_Exception(10127, rel_path);
               return;
            }
            else
            {
               // f_exist is reused to record whether user is in the file; if not, OWNER is left as
               // it was.
               f_exist = false;
               StringTokenizer tok2 = new StringTokenizer(s_readin, ";");
               while(tok2.hasMoreTokens())
               {
                  String understand = tok2.nextToken();
                  if(understand.equals(user))
                     f_exist = true;
               }

               if(f_exist == true)
               {
                  // OWNER is truncated here. user_arr has room for exactly one removed token, and
                  // the rest are written each followed by ";" with no leading separator, so
                  // ";alice;bob;" minus bob becomes "alice;". A caller who removes themselves
                  // fails later OWNER checks.
                  bf_write = new BufferedWriter(new FileWriter(owner_file));
                  StringTokenizer tk = new StringTokenizer(s_readin, ";");
                  int token_count = tk.countTokens();
                  String user_arr[] = new String[token_count-1];
                  String temp_name= null;
                  int count = 0;

                  for(int i =0; i<token_count; i++)
                  {
                     temp_name = tk.nextToken();
                     if(!(temp_name.equals(user)))
                     {
                        user_arr[count] = temp_name;
                        count++;
                      }
                  }

                  for(int i=0; i<user_arr.length; i++)
                  {
                     bf_write.write(user_arr[i]+";");
                  }

                  bf_write.newLine();
                  bf_write.close();
               }
               else
                  return;
            }
          }
          catch(FileNotFoundException e)
          { System.out.println("File not found"); }
          catch(IOException e)
          { System.out.println("Could not write to owner file"); }
      }
      else
      { DJException.throw_BAD_OPERATION_Exception(10254, rel_path); }
    }

    /**
     * The removeInvokeRights() function removes the invocation rights from the 
     * principal given by user to the server by the given name.
     */
    public void removeInvokeRights(java.lang.String user, java.lang.String name)
    throws org.omg.CORBA.SystemException
    {
        if ((user == null) || (name == null))
            DJException.throw_BAD_PARAM_Exception(12021, null);

        String rel_path   = DefImplFinder.convertToNativePathFormat(name);
        if (!serverExists(rel_path))
            DJException.throw_BAD_OPERATION_Exception(10241, rel_path);

        DefServerManager mgr            = (DefServerManager) finder.find(null, rel_path);
        NVList           server_details = mgr.details();
        String           current_user   = _CORBA.Orbix.get_principal_string();

        // The caller needs invoke rights to take them from someone else.
        if (!hasInvokeRights(current_user, server_details))
            DJException.throw_NO_PERMISSION_Exception(10121, rel_path);

        String details[];
        // Index 6 holds the invoke-rights array.
        int    pos     = 6;
        details        = null;
        boolean change = false;

        try { details = DJNVList.getStringArrayFromNVList(pos, server_details); }
        catch(Bounds e2)
        { DJException.throw_BAD_OPERATION_Exception(10142, rel_path); }

        for(int i=0; i<details.length; i++) { if(details[i].equals(user)) change=true; }

        if (change)
        {
            // The new array is one entry shorter and every entry equal to user is skipped, which
            // fits when user appears once: {"a","b","c"} minus "b" gives {"a","c"}. Removal does
            // not touch "all" or the owner, so hasInvokeRights may still return true.
            String new_strings[] = new String[details.length-1];
            int j                = 0;

            for(int i=0; i<details.length; i++)
                { if(!(details[i].equals(user))) new_strings[j++] = details[i]; }

            DJNVList.setValue(pos, new_strings, server_details);
            finder.changeServer(rel_path, server_details);
        }
    }

    /**
     * The removeInvokeRightsDir() function removes the invocation rights from 
     * the principal given by user to every server found within the directory 
     * path name given by dir.
     */
    public void removeInvokeRightsDir(java.lang.String user, java.lang.String dir)
    throws org.omg.CORBA.SystemException
    {
        if ((user == null) || (dir == null))
            DJException.throw_BAD_PARAM_Exception(12021, null);

        String rel_path = DefImplFinder.convertToNativePathFormat(dir);
        File file = null;
        String s_imp_rep_path = _CORBA.Orbix.getConfigItem("IT_IMP_REP_PATH");
        String s_imp_rep_path_c = DefImplFinder.convertToNativePathFormat(s_imp_rep_path);
        String s_username = _CORBA.Orbix.get_principal_string();

        // Same walk as addInvokeRightsDir: subfolders recurse, and each non-OWNER file name, cut
        // by four characters, goes to removeInvokeRights; only IO exceptions are caught.
        try
        {
           file = new File(s_imp_rep_path_c+File.separator+rel_path);

           if(file.exists() && (file.isDirectory()))
           {
              File owner_file = new File(s_imp_rep_path_c+File.separator+rel_path+File.separator+"OWNER");
              BufferedReader bf_read = new BufferedReader(new FileReader(owner_file));

              String temp_name= null;
              boolean f_exit = false;
              String s_readin = null;

              s_readin = bf_read.readLine();
              bf_read.close();
              StringTokenizer tok = new StringTokenizer(s_readin, ";");
              while(tok.hasMoreTokens())
              {
                 String s = tok.nextToken();
                 if(s.equals(s_username))
                    f_exit = true;
              }

              if(f_exit == true)
              {
                 String temp[] = file.list();
                 File temp_file = null;
                 String temp_path = null;

                 for(int i=0; i<temp.length; i++)
                 {
                    temp_file = new File(s_imp_rep_path_c+File.separator+rel_path+File.separator+temp[i]);
                    if((temp_file).isDirectory())
                       removeInvokeRightsDir(user, rel_path+File.separator+temp[i]);
                    else if(!(temp[i].equals("OWNER")))
                       removeInvokeRights(user, rel_path+File.separator+temp[i].substring(0, temp[i].length()-4));
                 }
              }
              else
              {
                 DJException.throw_NO_PERMISSION_Exception(10127, rel_path);
                 return;
               }
           }
           else
           {
              DJException.throw_BAD_OPERATION_Exception(10254, rel_path);
           }
        }
        catch(FileNotFoundException e)
        { System.out.println("File not found"); }
        catch(IOException e)
        { System.out.println("Problem accessing file"); }
    }

    /**
     * The removeLaunchRights() function removes the launch rights from the 
     * principal given by user to the server by the given name.
     */
    public void removeLaunchRights(java.lang.String user, java.lang.String name)
    throws org.omg.CORBA.SystemException
    {
        if ((user == null) || (name == null))
            DJException.throw_BAD_PARAM_Exception(12021, null);

        String rel_path   = DefImplFinder.convertToNativePathFormat(name);
        if (!serverExists(rel_path))
            DJException.throw_BAD_OPERATION_Exception(10241, rel_path);

        DefServerManager mgr            = (DefServerManager) finder.find(null, rel_path);
        NVList           server_details = mgr.details();
        String           current_user   = _CORBA.Orbix.get_principal_string();

        // The caller needs launch rights, which includes the persistent-launch-only case, to
        // remove someone else's.
        if (!hasLaunchRights(current_user, server_details))
            DJException.throw_NO_PERMISSION_Exception(10122, rel_path);

        String details[];
        // Index 5 holds the launch-rights array.
        int    pos     = 5;
        details        = null;
        boolean change = false;

        try { details = DJNVList.getStringArrayFromNVList(pos, server_details); }
        catch(Bounds e2)
        { DJException.throw_BAD_OPERATION_Exception(10142, rel_path); }

        for(int i=0; i<details.length; i++) { if(details[i].equals(user)) change=true; }

        if (change)
        {
            // The array is sized for exactly one removal: {"a","b"} minus "a" gives {"b"}, and
            // changeServer then stores the result.
            String new_strings[] = new String[details.length-1];
            int j                = 0;
            
            for(int i=0; i<details.length; i++)
                { if(!(details[i].equals(user))) new_strings[j++] = details[i]; }

            DJNVList.setValue(pos, new_strings, server_details);
            finder.changeServer(rel_path, server_details);
        }
    }

    /**
     * The removeLaunchRightsDir() function removes the launch rights from the 
     * principal given by user to every server found within the directory path 
     * name given by dir.
     */
    public void removeLaunchRightsDir(java.lang.String user, java.lang.String dir)
    throws org.omg.CORBA.SystemException
    {
        if ((user == null) || (dir == null))
            DJException.throw_BAD_PARAM_Exception(12021, null);
        
        String rel_path = DefImplFinder.convertToNativePathFormat(dir);
        File file = null;
        String s_imp_rep_path = _CORBA.Orbix.getConfigItem("IT_IMP_REP_PATH");
        String s_imp_rep_path_c = DefImplFinder.convertToNativePathFormat(s_imp_rep_path);
        String s_username = _CORBA.Orbix.get_principal_string();
        
        // Same walk as removeInvokeRightsDir, calling removeLaunchRights for each server file; an
        // exact match with the caller in OWNER is required.
        try
        {
            file = new File(s_imp_rep_path_c+File.separator+rel_path);

            if(file.exists() && (file.isDirectory()))
            {
                File owner_file = new File(s_imp_rep_path_c+File.separator+rel_path+File.separator+"OWNER");
                BufferedReader bf_read = new BufferedReader(new FileReader(owner_file));
                
                String temp_name= null;
                boolean f_exit = false;
                String s_readin = null;
                
                s_readin = bf_read.readLine();
                bf_read.close();
                StringTokenizer tok = new StringTokenizer(s_readin, ";");
                while(tok.hasMoreTokens())
                {
                    String s = tok.nextToken();
                    if(s.equals(s_username))
                        f_exit = true;
                }

                if(f_exit == true)
                {
                    String temp[] = file.list();
                    File temp_file = null;
                    String temp_path = null;

                    for(int i=0; i<temp.length; i++)
                    {
                        temp_file = new File(s_imp_rep_path_c+File.separator+rel_path+File.separator+temp[i]);
                        if((temp_file).isDirectory())
                            removeLaunchRightsDir(user, rel_path+File.separator+temp[i]);
                        else if(!(temp[i].equals("OWNER")))
                            removeLaunchRights(user, rel_path+File.separator+temp[i].substring(0, temp[i].length()-4));
                    }
                }
                else
                {
                    DJException.throw_NO_PERMISSION_Exception(10127, rel_path);
                    return;
                }
            }
            else
            {
                DJException.throw_BAD_OPERATION_Exception(10254, rel_path);
            }
        }
        catch(FileNotFoundException e)
        { System.out.println("File not Found"); }
        catch(IOException e)
        { System.out.println("Problem reading from file"); }
    }

    /**
     * The removeMarker() function is not implemented in this version.
     */
    public void removeMarker(java.lang.String name, java.lang.String marker)
    throws org.omg.CORBA.SystemException
    { throwNoImplement("removeMarker"); }

    /** 
     * The removeMethod() function is not implemented in this version.
     */
    public void removeMethod(java.lang.String name, java.lang.String marker)
    throws org.omg.CORBA.SystemException
    { throwNoImplement("removeMethod"); }

    /**
     * The removeSharedMarker() function is not implemented in this version.
     */
    public void removeSharedMarker(java.lang.String name, java.lang.String marker)
    throws org.omg.CORBA.SystemException
    { throwNoImplement("removeSharedMarker"); }

    /** 
     * The removeUnsharedMarker() function is not implemented in this version.
     */
    public void removeUnsharedMarker(java.lang.String name, java.lang.String marker)
    throws org.omg.CORBA.SystemException
    { throwNoImplement("removeUnsharedMarker"); }

    /**
     * The serverExists() function returns true if the server given by name can be found
     * in the impl repository, returns false otherwise.
     */
    public boolean serverExists(java.lang.String name)
    {
        // A null name gives BAD_PARAM 12021.
        if (name == null)
            DJException.throw_BAD_PARAM_Exception(12021,null);
        
        String rel_path = DefImplFinder.convertToNativePathFormat(name);
        DefServerManager mgr  = null;
        // Both a SystemException from find and a null manager count as not found.
        try
        { mgr = (DefServerManager) finder.find(null, rel_path); }
        catch(SystemException ex) { return false; }

        if (mgr == null)
            return false;
        return true;
    }

    /**
     * Returns true if a server manager can be found for the given path.
     */
    private boolean serverRegistered(String path)
    {
        // Works like serverExists but has no null check and no DefServerManager cast; any
        // SystemException from find is ignored and counts as unregistered.
        ServerManager manager = null;
        try        { manager = finder.find(null, path); }
        catch(SystemException ex) { }
        if (manager == null) return false;
        return true;
    }

    /**
     * Validates the server name, the marker and the command.
     */
    private void throwExceptionIfWrong(String name, String marker, String command)
    {
            // Failures give BAD_PARAM 10032 for the name, 10030 for the marker and 12813 for an
            // empty command. command must be non-null, which addSharedMarker checks before calling
            // this.
            if (!DefImplFinder.validateServerName(name))
                DJException.throw_BAD_PARAM_Exception(10032,name);
            if (!DefImplFinder.validateMarker(marker))
                DJException.throw_BAD_PARAM_Exception(10030,marker);
            if (command.equals(""))
                DJException.throw_BAD_PARAM_Exception(12813,null);
    }

    /**
     * Throws NO_IMPLEMENT for the named operation.
     */
    private void throwNoImplement(String message)
    throws SystemException
    {
        // The operation name is quoted in the message, e.g. "addMarker" in double quotes followed
        // by "is not implemented in this version.".
        throw new NO_IMPLEMENT
        (
            "\""+message+"\" is not implemented in this version."
        );
    }

    /**
     * Copies the vector's elements into a serverDetails array.
     */
    private serverDetails[] vectorToServerDetailsArray(Vector v)
    {
        // copyInto needs every element to be a serverDetails; an empty vector gives an empty
        // array.
        serverDetails sds[] = new serverDetails[v.size()];
        v.copyInto(sds);
        return sds;
    }
}
