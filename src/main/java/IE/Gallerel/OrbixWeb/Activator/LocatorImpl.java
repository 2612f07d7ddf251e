package IE.Gallerel.OrbixWeb.Activator;

import IE.Gallerel.OrbixWeb.Activator.IT_daemonPackage.stringSeqHolder;
import IE.Gallerel.OrbixWeb.Features.Config;
import IE.Gallerel.OrbixWeb._CORBA;

import java.io.File;
import java.io.IOException;
import java.util.Random;
import java.util.Vector;

import org.omg.CORBA.SystemException;

public class LocatorImpl implements Locator
{
  LocatorImpl()
  {
    HOST_FILE = Config.getConfigItem( "IT_LOCATOR_PATH" )
                + File.separatorChar + "Orbix.hosts";
    GROUP_FILE = Config.getConfigItem( "IT_LOCATOR_PATH" )
                + File.separatorChar + "Orbix.hostgroups";

    String szHops = Config.getConfigItem("IT_LOCATOR_HOPS"); //get the value from the configuration

	byte[] byteArray = null;
	byte[] tempByteArray = null;
	byteArray = szHops.getBytes();
	tempByteArray = new byte[byteArray.length];
	
	if(byteArray.length == 1)                                  //if range is 0 to 9
	{
		IT_MAXHOPS = new Integer( byteArray[0]-48 ).byteValue(); //convert ascii value to number and cast to byte
	}
	if(byteArray.length == 2)                                  //if range is 10 to 99
	{
		int tens = (byteArray[0] - 48);                         //value of the tens digit
		int units = (byteArray[1] - 48);                        //value of the units digit
		IT_MAXHOPS = new Integer((tens * 10) + units).byteValue(); //return hops from 10 to 99
	}
	if(byteArray.length == 3)                                   //if range is 100 to 127
	{
		int hundreds = (byteArray[0] - 48);                     //value of the hundreds digit
		int tens = (byteArray[1] - 48);                         //value of the tens digit
		int units = (byteArray[2] - 48);                        //value of the units digit
		int hopValue = (hundreds * 100) + (tens * 10) + units;
		if(hopValue > Byte.MAX_VALUE)
		{
			System.out.println("Error: IT_LOCATOR_HOPS must be less than 128");
			DJException.throw_BAD_PARAM_Exception( 10037, null );
		}
		IT_MAXHOPS = new Integer(hopValue).byteValue(); //return hops from 100 to 127
	}
	if(byteArray.length > 3)
	{
		System.out.println("Error: IT_LOCATOR_HOPS must be less than 128");
		DJException.throw_BAD_PARAM_Exception( 10037, null );
	}
  }

  public static String Orbix_Port = null;

  public static String HOST_FILE = null;

  public static String GROUP_FILE = null;

  public static String COLON = ":";

  public static byte IT_MAXHOPS = 0;

  public boolean lookUp( String service, stringSeqHolder hostList, byte hops, String tag )
    throws SystemException
  {
    // Test for null string value. Throw exception if null
    if( (service != null)  )
    {
      if( !checkRouteTag( tag, _CORBA.Orbix.myHost() ) )
      {
        String hName = _CORBA.Orbix.myHost();
        char[] tempArray = null;
        while(hName.endsWith("\u0000"))
        {
          tempArray = hName.toCharArray();
          hName = "";
          for(int i=0; i < (tempArray.length-1); i++)
            hName += (new Character(tempArray[i])).toString();
        }
        tag += ";" + hName;
      }
      if( hops >= 0 )
      {
        try
        {
          boolean noHosts = false;
          boolean noGroups = false;
          String[] firstHosts = null;
          String[] secondHosts = null;
          String[] totalHosts = null;
          String[] returnHosts = null;
          Vector vHosts = new Vector(); //will use this later for randomisation
          if(hops > IT_MAXHOPS)
          {
            hops = IT_MAXHOPS;
          }
          ThreeFieldLineFile hostFile = new ThreeFieldLineFile( HOST_FILE, COLON );
          ThreeFieldLine fieldLine = hostFile.withField1( service );
          if( fieldLine != null )
          {
            try
            {
              firstHosts = DefImplFinder.splitString( fieldLine.getField2(), "," );
            }
            catch ( NullPointerException np )
            {
              noHosts = true;
            }
            try
            {
              String[] groups = DefImplFinder.splitString( fieldLine.getField3(), "," );
              ThreeFieldLineFile groupFile = new ThreeFieldLineFile( GROUP_FILE, COLON );
              String groupHosts = "";
              for( int i = 0; i < groups.length; i++ )
              {
                fieldLine = groupFile.withField1( groups[i] );
                if( fieldLine == null )
                  continue;
                String temp = fieldLine.getField2();
                if( temp == null || temp.length() == 0 )
                  continue;
                groupHosts += (groupHosts.length() > 0 ? "," : "") + temp;
              }
              if( groupHosts.length() == 0 )
                noGroups = true;
              else
                secondHosts = DefImplFinder.splitString( groupHosts, "," );
            }
            catch ( NullPointerException np )
            {
              noGroups = true;
            }
            if( !noGroups && !noHosts )
            {
              totalHosts = new String[firstHosts.length + secondHosts.length];
              System.arraycopy( firstHosts, 0, totalHosts, 0, firstHosts.length );
              System.arraycopy( secondHosts, 0, totalHosts, firstHosts.length, secondHosts.length );
            }
            if( !noGroups && noHosts )
            {
              totalHosts = secondHosts;
            }
            if( noGroups && !noHosts )
            {
              totalHosts = firstHosts;
            } 

            if( totalHosts != null ) 
            {
              Random rand = new Random();//create new random object
              returnHosts  = new String[totalHosts.length];//will store returned hosts in here
              int currentLength = totalHosts.length; //initial length
              for( int i = 0; i < totalHosts.length; i++ )
              {   
                vHosts.addElement( totalHosts[i] );//books into vector
              }
              for( int i = 0; i < returnHosts.length; i++ )
              {
                int ran = Math.abs( rand.nextInt() ) % currentLength--;//subtract one off length for next run
                returnHosts[i] = (String)vHosts.elementAt(ran);//book into hosts
                vHosts.removeElementAt(ran);//remove element at position ran, this prevents duplication of hosts
              }
              hostList.value = returnHosts;
              return true;
            }
          }
          else
          {
            try
            {
              fieldLine = hostFile.withField1( "IT_daemon" );
              new stringSeqHolder();
              String[] daemonArray = null;
              if( fieldLine != null )
              {
                daemonArray = DefImplFinder.splitString( fieldLine.getField2(), "," );
                if( daemonArray != null )
                {
                  IT_daemon daemon = null;
                  for( int i = 0; i < daemonArray.length; i++ )
                  {
                    boolean result = false;
                    if( !checkRouteTag( tag, daemonArray[i]) )
                    {
                      daemon = IT_daemonHelper.bind( "", daemonArray[i] );
                      tag += ";" + daemonArray[i]; 
                      result = daemon.lookUp( service, hostList, (byte)( hops - 1 ), tag );
                    }    
                    if( result ) 
                      return true;
                  }
                }
              }
            }
            catch( NullPointerException np )
            {
              ;//do nothing so we go to zero returned list length
            }
          }
        }
        catch( IOException ioe )
        {
          System.out.println("Failed to access either " + HOST_FILE + " or " + GROUP_FILE);
        }
      }
    }
    else
    {
      DJException.throw_BAD_PARAM_Exception( 12021, null );
    }

    hostList.value = new String[0];
    return false;
  }

  public boolean addHostsToServer( String server, String[] hostList )
    throws SystemException
  {
    if( (server != null) && (hostList != null) )
    {
      try
      {
        ThreeFieldLineFile f = new ThreeFieldLineFile( HOST_FILE, COLON );
        ThreeFieldLine l = f.withField1( server );
        String[] newValues = null;
        if( l != null )
        {
          // Need to check against existing hosts to ensure we dont have duplicates
          // We will throw an exception of type BAD_OPERATION
          try
          {
            String[] oldValues = DefImplFinder.splitString( l.getField2(), "," );
            for( int i = 0; i < hostList.length; i++ )
            {
              for( int j = 0; j < oldValues.length; j++ )
              {       
                if( hostList[i].equals( oldValues[j] ) )
                  DJException.throw_BAD_OPERATION_Exception( 10521, hostList[i] );
              }
            }
            newValues = new String[oldValues.length + hostList.length];
            System.arraycopy( oldValues, 0, newValues, 0, oldValues.length );
            System.arraycopy( hostList, 0, newValues, oldValues.length, hostList.length );
          }
          catch( NullPointerException npex )
          {
            newValues = new String[hostList.length];
            System.arraycopy( hostList, 0, newValues, 0, newValues.length );
          }
          String newValue = DefImplFinder.joinString( newValues, ',', false, false );
          l.setField2( newValue );
          f.write( HOST_FILE );
          return true;
        }
        else
        {
          DJException.throw_BAD_OPERATION_Exception( 10523, server );
        }
      }
      catch ( IOException ioe )
      {
        System.out.println("Could not access " + HOST_FILE);
      }
    }
    else
    {
      DJException.throw_BAD_PARAM_Exception( 12021, null );
    }    
    return false;
  }

  public boolean addHostsToGroup( String group, String[] hostList )
    throws SystemException
  {
    if( (group != null) && (hostList != null) )
    {
      try
      {
        ThreeFieldLineFile groupFile = new ThreeFieldLineFile( GROUP_FILE, COLON );
        ThreeFieldLine fieldLine = groupFile.withField1( group );
        String[] newHosts = null;
        if( fieldLine != null )
        {
          // Need to check against existing hosts to ensure we dont have duplicates
          // We will throw an exception of type BAD_OPERATION
          try
          {
            String[] oldHosts = DefImplFinder.splitString( fieldLine.getField2(), "," );
            for( int i = 0; i < hostList.length; i++ )
            {
              for( int j = 0; j < oldHosts.length; j++ )
              {       
                if( hostList[i].equals( oldHosts[j] ) )
                  DJException.throw_BAD_OPERATION_Exception( 10521, hostList[i] );
              }
            }
            newHosts = new String[oldHosts.length + hostList.length];
            System.arraycopy( oldHosts, 0, newHosts, 0, oldHosts.length );
            System.arraycopy( hostList, 0, newHosts, oldHosts.length, hostList.length );
          }
          catch( NullPointerException npex )
          {
            newHosts = new String[hostList.length];
            System.arraycopy( hostList, 0, newHosts, 0, newHosts.length );
          }
          String returnHosts = DefImplFinder.joinString( newHosts, ',', false, false );
          fieldLine.setField2( returnHosts );
          groupFile.write( GROUP_FILE );  
          return true;
        }
        else
        {
          DJException.throw_BAD_OPERATION_Exception( 10525, group );
        }
      }
      catch( IOException ex )
      {
        System.out.println("Could not access " + GROUP_FILE);
      }
    }
    else
    {
      DJException.throw_BAD_PARAM_Exception( 12021, null );
    }
    return false;
  }

  public boolean addGroupsToServer( String server, String[] groupList )
    throws SystemException
  {
    if( (server != null) && (groupList != null) )
    {
      try
      {
        ThreeFieldLineFile hostFile = new ThreeFieldLineFile( HOST_FILE, COLON );
        ThreeFieldLine fieldLine = hostFile.withField1( server );
        String[] newGroups = null;
        if( fieldLine != null )
        {
          // Need to check against existing groups to ensure we dont have duplicates
          // We will throw an exception of type BAD_OPERATION
          try
          {
            String[] oldGroups = DefImplFinder.splitString( fieldLine.getField3(), "," );
            for( int i = 0; i < groupList.length; i++ )
            {
              for( int j = 0; j < oldGroups.length; j++ )
              {       
                if( groupList[i].equals( oldGroups[j] ) )
                  DJException.throw_BAD_OPERATION_Exception( 10522, groupList[i] );
              }
            }
            newGroups = new String[oldGroups.length + groupList.length];
            System.arraycopy( oldGroups, 0, newGroups, 0, oldGroups.length );
            System.arraycopy( groupList, 0, newGroups, oldGroups.length, groupList.length );
          }
          catch( NullPointerException npex )
          {
            newGroups = new String[groupList.length];
            System.arraycopy( groupList, 0, newGroups, 0, newGroups.length );
          }
          String returnGroups = DefImplFinder.joinString( newGroups, ',', false, false );
          fieldLine.setField3( returnGroups );
          hostFile.write( HOST_FILE );
          return true;
        }
        else
        {
          DJException.throw_BAD_OPERATION_Exception( 10523, server );
        }
      }
      catch( IOException ex )
      {
        System.out.println("Could not access " + HOST_FILE);
      }
    }
    else
    {
      DJException.throw_BAD_PARAM_Exception( 12021, null );
    }
    return false;
  }

  public boolean delHostsFromServer( String server, String[] hostList )
    throws SystemException
  {
    if( (server != null) && (hostList != null) )
    {
      try
      {
        ThreeFieldLineFile hostFile = new ThreeFieldLineFile( HOST_FILE, COLON );
        ThreeFieldLine fieldLine = hostFile.withField1( server );
        String[] newHosts = null;
        String returnHosts = null; //To initialize in case of exception
        if( fieldLine != null )
        {
          try
          {
            String[] oldHosts = DefImplFinder.splitString( fieldLine.getField2(), "," );
            newHosts = new String[countKept( oldHosts, hostList )];
            int newHostsIndex = 0;
            boolean hostToRemove = false;
            for( int i = 0; i < oldHosts.length; i++ )
            {
              hostToRemove = false;
              for( int j = 0; j < hostList.length; j++ )
              {
                if( oldHosts[i].equals( hostList[j] ) )
                  hostToRemove = true;
              }
              if( !hostToRemove )
              {
                // Keep the hosts that are not being removed
                newHosts[newHostsIndex++] = oldHosts[i];
              }
            }
            returnHosts = DefImplFinder.joinString( newHosts, ',', false, false );
          }
          catch ( NullPointerException npex )
          {
            ;// returnHosts stays null
          }
          fieldLine.setField2( returnHosts );
          hostFile.write( HOST_FILE );       
          return true;
        } 
        else
        {
          DJException.throw_BAD_OPERATION_Exception( 10523, server );  
        }
      } 
      catch ( IOException ioe )
      {
        System.out.println("Could not access " + HOST_FILE);
      }
    }
    else
    {
      DJException.throw_BAD_PARAM_Exception( 12021, null );
    }
    return false;
  }

  public boolean delHostsFromGroup( String group, String[] hostList )
    throws SystemException
  {
    if( (group != null) && (hostList != null) )
    {
      try
      {
        ThreeFieldLineFile groupFile = new ThreeFieldLineFile( GROUP_FILE, COLON );
        ThreeFieldLine fieldLine = groupFile.withField1( group );
        String[] newHosts = null;
        String returnHosts = null; //To initialize in case of exception
        if( fieldLine != null )
        {
          try
          {
            String[] oldHosts = DefImplFinder.splitString( fieldLine.getField2(), "," );
            newHosts = new String[countKept( oldHosts, hostList )];
            int newHostsIndex = 0;
            boolean hostToRemove = false;
            for( int i = 0; i < oldHosts.length; i++ )
            {
              hostToRemove = false;
              for( int j = 0; j < hostList.length; j++ )
              {
                if( oldHosts[i].equals( hostList[j] ) )
                  hostToRemove = true;
              }
              if( !hostToRemove )
              {
                // Keep the hosts that are not being removed
                newHosts[newHostsIndex++] = oldHosts[i];
              }
            }
            returnHosts = DefImplFinder.joinString( newHosts, ',', false, false );
          }
          catch ( NullPointerException npex )
          {
            ;// returnHosts stays null
          }
          fieldLine.setField2( returnHosts );
          groupFile.write( GROUP_FILE );       
          return true;
        } 
        else
        {
          DJException.throw_BAD_OPERATION_Exception( 10525, group );  
        }
      } 
      catch ( IOException ioe )
      {
        System.out.println("Could not access " + GROUP_FILE);
      }
    }
    else
    {
      DJException.throw_BAD_PARAM_Exception( 12021, null );
    }

    return false;

  }

  public boolean delGroupsFromServer( String server, String[] groupList )
    throws SystemException
  {
    if( (server != null) && (groupList != null) )
    {
      try
      {
        ThreeFieldLineFile hostFile = new ThreeFieldLineFile( HOST_FILE, COLON );
        ThreeFieldLine fieldLine = hostFile.withField1( server );
        String[] newGroups = null;
        String returnGroups = null; //To initialize in case of exception
        if( fieldLine != null )
        {
          try
          {
            String[] oldGroups = DefImplFinder.splitString( fieldLine.getField3(), "," );
            newGroups = new String[countKept( oldGroups, groupList )];
            int newGroupsIndex = 0;
            boolean groupToRemove = false;
            for( int i = 0; i < oldGroups.length; i++ )
            {
              groupToRemove = false;
              for( int j = 0; j < groupList.length; j++ )
              {
                if( oldGroups[i].equals( groupList[j] ) )
                  groupToRemove = true;
              }
              if( !groupToRemove )
              {
                // Keep the groups that are not being removed
                newGroups[newGroupsIndex++] = oldGroups[i];
              }
            }
            returnGroups = DefImplFinder.joinString( newGroups, ',', false, false );
          }
          catch ( NullPointerException npex )
          {
            ;// returnGroups stays null
          }
          fieldLine.setField3( returnGroups );
          hostFile.write( HOST_FILE );
          return true;
        }
        else
        {
          DJException.throw_BAD_OPERATION_Exception( 10523, server );
        }
      }
      catch ( IOException ex )
      {
        System.out.println("Could not access " + HOST_FILE);
      }
    }
    else
    {
      DJException.throw_BAD_PARAM_Exception( 12021, null );
    }
    return false;
  }

  public boolean listHostsInServer( String server, stringSeqHolder hostList )
    throws SystemException
  {
    if( server != null )
    {
      try
      {
        ThreeFieldLineFile hostFile = new ThreeFieldLineFile( HOST_FILE, COLON );
        ThreeFieldLine fieldLine = hostFile.withField1( server );
        if( fieldLine != null )
        {
          try
          {
            String[] hosts = DefImplFinder.splitString( fieldLine.getField2(), "," );
            hostList.value = hosts;
            return true;
          }
          catch ( NullPointerException np )
          {
            hostList.value = null;
          }
        }
        else
        {
          DJException.throw_BAD_OPERATION_Exception( 10523, server );
        }
      }
      catch ( IOException ex )
      {
        System.out.println("Could not access " + HOST_FILE);
      }
    }
    else
    {
      DJException.throw_BAD_PARAM_Exception( 12021, null );
    }
    return false;
  }

  public boolean listHostsInGroup( String group, stringSeqHolder hostList )
    throws SystemException
  {
    if( group != null )
    {
      try
      {
        ThreeFieldLineFile groupFile = new ThreeFieldLineFile( GROUP_FILE, COLON );
        ThreeFieldLine fieldLine = groupFile.withField1( group );
        if( fieldLine != null )
        {
          try
          {
            String[] hosts = DefImplFinder.splitString( fieldLine.getField2(), "," );
            hostList.value = hosts;
            return true;
          }
          catch ( NullPointerException np )
          {
            hostList.value = null;
          }
        }
        else
        {
          DJException.throw_BAD_OPERATION_Exception( 10525, group );
        }
      }
      catch ( IOException ex )
      {
        System.out.println("Could not access " + GROUP_FILE);
      }
    }
    else
    {
      DJException.throw_BAD_PARAM_Exception( 12021, null );
    }
    return false;
  }

  public boolean listGroupsInServer( String server, stringSeqHolder groupList )
    throws SystemException
  {
    if(server != null)
    {
      try
      {
        ThreeFieldLineFile hostFile = new ThreeFieldLineFile( HOST_FILE, COLON );
        ThreeFieldLine fieldLine = hostFile.withField1( server );
        if( fieldLine != null )
        {
          try
          {
            String[] groups = DefImplFinder.splitString( fieldLine.getField3(), "," );
            groupList.value = groups;
            return true;
          }
          catch ( NullPointerException np )
          {
            groupList.value = null;
          }
        }
        else
        {
          DJException.throw_BAD_OPERATION_Exception( 10523, server );
        }
      }
      catch ( IOException ex )
      {
        System.out.println("Could not access " + HOST_FILE);
      }
    }
    else
    {
      DJException.throw_BAD_PARAM_Exception( 12021, null );
    }
    return false;
  }

  private int countKept( String[] oldValues, String[] removeList )
  {
    int kept = 0;
    for( int i = 0; i < oldValues.length; i++ )
    {
      boolean remove = false;
      for( int j = 0; j < removeList.length; j++ )
      {
        if( oldValues[i].equals( removeList[j] ) )
          remove = true;
      }
      if( !remove )
        kept++;
    }
    return kept;
  }

  private boolean checkRouteTag( String tag, String current_host )
    throws SystemException
  {
    try {
    char[] tempArray = null;
    while(current_host.endsWith("\u0000"))
    {
      tempArray = current_host.toCharArray();
      current_host = "";
      for(int i=0; i < (tempArray.length-1); i++)
        current_host += (new Character(tempArray[i])).toString();
    }
      String[] hosts = DefImplFinder.splitString( tag, ";" );
      if( tag.equals("") )    //if its the first call
        return false;         //return false, thus preventing a match
      else
      {
        for( int i = 0; i < hosts.length; i++)
        {
          if( hosts[i].equals( current_host ) )
          {
            return true;
          }
        }
        return false;
      }
    }
    catch( NullPointerException np )
    {
      ;
    }
    return true; //if execution has reached here, something has gone wrong
  }
}
