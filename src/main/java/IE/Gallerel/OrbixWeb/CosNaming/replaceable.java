/*
 * Keeps each naming context's bindings as one text line per entry, in a repository file named
 * after the context's marker, and rebuilds contexts from those files. save appends one entry or
 * rewrites a whole context. delete marks an entry by overwriting its object reference in place
 * with X's. readFile and extractEntry parse lines back, skipping marked ones. load restores from
 * .bak if needed, creates the context and reads or compacts its file, and UpdateContextFile
 * compacts through a .new file. Each entry keeps its line's byte offset in m_filePosition so
 * delete can seek straight to it.
 */
package IE.Gallerel.OrbixWeb.CosNaming;

import IE.Gallerel.OrbixWeb.CORBA.ErrorMsgs;
import IE.Gallerel.OrbixWeb.Features.Config;
import IE.Gallerel.OrbixWeb.LoadBalancing.ObjectGroupFactory_impl;

import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;

import org.omg.CORBA.PERSIST_STORE;
import org.omg.CORBA.SystemException;
import org.omg.CosNaming.BindingType;
import org.omg.CosNaming.NameComponent;

public class replaceable{

/**
 * Markers already built by load; the first load of a marker may compact its file, and later loads
 * only reread it.
 */
static Hashtable marker_table = null;
    static {
        marker_table = new Hashtable( 10, NSProperties.IT_NS_HASH_TABLE_LOAD_FACTOR );
    }

 /** This method marks the object reference of the entry in the repository
   *  with Xs.
   */
  public static void delete( NamingContext_impl nc,NSEntry entry) {
      // Finds the entry's line by trying the cached m_filePosition first and, if that text
      // differs, rescanning from offset 0. It then rewrites the line with the object reference
      // replaced by as many X's, so the reference keeps its length in place.
      NSHelper.print("Entry delete");
      RandomAccessFile file = null;
      String marker = nc.m_myMarker;
      String fileName = NSProperties.repository + "/" + marker;
      NSHelper.print("File being opened is "+fileName);
      // Mode rw creates an empty file if none exists; a failure to open ends the process.
      try {
          file = new lengthfile(fileName,"rw");
      } catch (IOException e1) {
          NSHelper.print("Caught an exception while trying to write to "+fileName);
          NSHelper.print("Ensure that the permissions on the Names Repository are correct.");
          System.exit(1);
      }
      try {
          file.seek(0);
          long lineOffset = 0;
          String matchThis = entry.getEntry();
          file.seek(entry.m_filePosition);
          String BLine = file.readLine();
          if(BLine.compareTo(matchThis)!=0) {
              entry.m_filePosition = lineOffset;
              file.seek(entry.m_filePosition);
              // lineOffset holds the start of the line being compared. With lines of 30 and 25
              // bytes including newlines, the third line starts at 55.
              while((BLine = file.readLine())!=null) {
                  if(BLine.compareTo(matchThis)==0) {
                      entry.m_filePosition = lineOffset;
                      break;
                  }
                  lineOffset = file.getFilePointer();
              }
          }
          // A full scan with no match leaves BLine null; returning skips the write and the
          // clean-up check, while finally still closes the file.
          if (BLine == null)
              return;
          int len = entry.m_objectRef.length();
          StringBuffer bf = new StringBuffer(entry.m_objectRef);
          for(int k=0; k<len; k++)
              bf.setCharAt(k,'X');
          entry.m_objectRef = bf.toString();
          file.seek(entry.m_filePosition);
          String tobewritten = entry.getEntry();
          // writeBytes stores the low byte of each char, matching readLine, which decodes each
          // byte as one char.
          file.writeBytes(tobewritten+"\n");
          nc.m_deletedrecords++;
      } catch (NumberFormatException e2) {
          NSHelper.print("Caught a NumberFormatException");
      } catch (IOException e3) {
          NSHelper.print("Some problem for file operation");
          throw new PERSIST_STORE(ErrorMsgs.getMessage(10541,"Error with file in Names Repository - check that write permissions are set\n"));
      } catch (NullPointerException e5) {
          NSHelper.print("Caught NullPointerException");
      } finally {
          try {
              file.close();
          } catch (IOException e1) {
          }
      }
      // The configured count is compared as text. With a setting of "3", the third marked line
      // triggers compaction and the counter restarts at 0.
      if((Config.getConfigItem("OrbixNames.IT_NAMES_REP_CLEAN_CNT")).compareTo(String.valueOf(nc.m_deletedrecords))==0) {
          String name = NSProperties.repository + "/" + marker;
          // Clearing first lets readFile inside UpdateContextFile rebuild the table from the file
          // alone, leaving out marked lines.
          nc.m_table.clear();
          UpdateContextFile(nc,name);
          nc.m_deletedrecords = 0;
      }
      NSHelper.print("Leaving delete");
  }
  /**
   * Splits on '*' characters, because StringTokenizer treats each char of "**" as a delimiter and
   * drops empty tokens. The fields are id, kind, binding type, object reference, version and
   * optional factory info. A live line becomes an entry tagged with its offset; a marked line is
   * not inserted and returns true.
   */
  private static boolean extractEntry( NamingContext_impl nc, String line, long offset ) {
      boolean isDeleted = false;
      StringTokenizer st=null;
      st = new StringTokenizer(line, "**");
//    pull out the id
      NameComponent[] aName = new NameComponent[1];
      int i=0;
      String id = st.nextToken();
      String kind = st.nextToken();
      // An empty kind is written as <null-kind>, since an empty token would vanish and shift the
      // later fields.
      if (kind.equals("<null-kind>"))
          kind = "";
      aName[0] = new NameComponent(id, kind);
      i = 2;
      int type=Integer.parseInt(st.nextToken());
      // Any binding type other than context or object ends the whole process.
      if (!(type == BindingType._ncontext || type == BindingType._nobject)) {
          NSHelper.print("The binding type is invalid: neither a object nor a context");
          System.exit(1);
      }
      String objectReference = st.nextToken();
      int version = Integer.parseInt(st.nextToken());
      String factoryInfo = "";
      if (st.hasMoreElements()) {
          factoryInfo = st.nextToken();
      }
      isDeleted = isRecordDeleted(objectReference);
      if(!isDeleted) {
          NSEntry newentry = new NSEntry(aName,type,objectReference,version,factoryInfo);
          newentry.m_filePosition = offset;
          nc.insertMapping( newentry );
      }
      return isDeleted;
  }
  /**
   * "XXXX" gives true and "ab" false; an empty reference also gives true.
   */
  private static boolean isRecordDeleted(String objectref) {
      // A deleted record has its object reference overwritten with Xs
      int len = objectref.length();
      StringBuffer bf = new StringBuffer(objectref);
      for(int k=0; k<len; k++)
          bf.setCharAt(k,'X');
      String compareString = bf.toString();
      if(objectref.compareTo(compareString)==0)
          return true;
      return false;
  }
  /**
   * Returns null when neither the file nor its .bak exists, except for root, which always gets a
   * context, empty if it has no file.
   */
  public static NamingContext_impl load(String marker, NSloader loader) {
      NSHelper.print("Entering replaceable load");
      boolean isRoot = false;
      File bakfile =null;
      boolean exists = false;
      NamingContext_impl nc =null;
      if( marker.equals( "root" ) )
          isRoot = true;
      String fileName = NSProperties.repository + "/" + marker;
      NSHelper.print("File being opened is "+fileName);
      File repFile = new File(fileName);
      // UpdateContextFile leaves this state when it stops after deleting the original: the .bak is
      // copied back and removed only if the copy succeeded.
      if(!repFile.exists()) {
          bakfile = new File(fileName + ".bak");
          if(bakfile.exists()) {
              NSHelper.print("Copying Backup file : "+bakfile.getName());
              if(copyFile(fileName+".bak",fileName))
                  bakfile.delete();
          }
          repFile = null;
      }
      repFile = new File(fileName);
      exists = repFile.exists();
      if( exists || isRoot ) {
          NSHelper.print("Exists or is root ");
          nc = new NamingContext_impl( marker, loader );
          if( isRoot == true ) {
              
              NSHelper.print("Its root ");
              nc.m_root = nc;
              nc.m_myMarker = "root";
          }
      }
      if( exists ) {
          try {
              nc.m_rwlock.writeLock().lock();
              Object marker_obj = marker_table.get(marker) ;
              // A marker seen before is only reread. On its first load the file is read and, if it
              // holds marked lines, compacted.
              if ( marker_obj != null ) readFile( nc, fileName );
              else UpdateContextFile(nc,fileName) ;
          } catch( InterruptedException ex ) {
              NSHelper.print("InterruptedException - load()");
          } finally {
              nc.m_rwlock.writeLock().unlock();
          }
      }
      if (nc != null)
          marker_table.put(marker, nc) ;
      if( isRoot == true ) {
          try {
              // Only root gets an object-group factory; a SystemException here is logged and the
              // context is still returned.
              nc.m_root.m_fac = new  ObjectGroupFactory_impl( nc, loader );
          } catch( SystemException se ) {
              NSHelper.print("caught a systemException : "+ se.toString());
              NSHelper.print("Problem with factory ");
              se.printStackTrace();
              exists = false;
          }
      }
      NSHelper.print("Leaving load");
      return nc;
  }
  /**
   * Compacts only when readFile reports a marked line. The original is copied to .bak and deleted,
   * live entries go to .new with fresh offsets, and .new is renamed to the original name. Since
   * .bak exists before the delete, load can restore it if this stops midway.
   */
  private static void UpdateContextFile(NamingContext_impl nc,String fileName) {
      if(readFile(nc,fileName)) {
        lengthfile file = null;
        Enumeration enumm = nc.m_table.elements();
          File deletefileobj=null;
          NSEntry anE=null;
          try {
              deletefileobj = new File(fileName);
              // If the backup copy fails, nothing is deleted and the file keeps its marked lines.
              if(copyFile(fileName,fileName + ".bak")) {
                  NSHelper.print("Deleting old file : "+deletefileobj.getName());
                  deletefileobj.delete();
                  deletefileobj = null;
                  file = new lengthfile( fileName + ".new", "rw" );
                  file.seek(0);
                  anE = null;
                  while (enumm.hasMoreElements()) {
                      anE = (NSEntry) enumm.nextElement();
                      File repfile = new File(NSProperties.repository+"/"+anE.myMarker);
                      // Entries whose repository file named by myMarker no longer exists are
                      // dropped from the table instead of written.
                      if(repfile.exists()) {
                          String tobewritten = anE.getEntry();
                          // New offsets replace the old ones, which stop matching once marked
                          // lines are left out.
                          anE.m_filePosition = file.getFilePointer();
                          file.writeBytes(tobewritten+"\n");
                          anE = null;
                      } else {
                          nc.m_table.remove(anE.getEntry());
                      }
                  }
                  file.close();
                  File currentFile = new File(fileName+".new");
                  File movedFile = new File(fileName);
                  currentFile.renameTo(movedFile);
                  File bakfile = new File(fileName+".bak");
                  // .bak and .new are removed only once the original name exists again, so a
                  // failed rename leaves the backup for load.
                  if(movedFile.exists()) {
                      bakfile.delete();
                      currentFile.delete();
                  }
                  deletefileobj = null;
                  currentFile = null;
                  bakfile = null;
                  movedFile = null;
              } else {
                  NSHelper.print("Unable to update the file : "+deletefileobj.getName());
              }
          } catch (IOException e) {
              // The original was deleted above: put it back from the .bak, as load would, and drop
              // the partial .new.
              NSHelper.print("Unable to write the file : "+e);
              if(copyFile(fileName + ".bak",fileName))
                  new File(fileName + ".bak").delete();
              new File(fileName + ".new").delete();
          } finally {
              try {
                  if (file != null)
                      file.close();
              } catch (IOException e2) {
              }
              file=null;
          }
      }
  }
  /**
   * Synchronized on the class so copies do not interleave. A failed copy returns false and removes
   * the partial target; otherwise the result depends on whether the target exists afterwards.
   */
  private static synchronized boolean copyFile(String origFileName, String targetFileName) {
      NSHelper.print("In copyFile");
      File origFile = new File(origFileName);
      File targetFile = new File(targetFileName);
      FileInputStream fis = null;
      FileOutputStream fos = null;
      boolean failed = false;
      try {
          fis = new FileInputStream(origFile);
          fos = new FileOutputStream(targetFile);
          int i=0;
          while((i=fis.read())!=-1)
              fos.write(i);
          fis.close();
          fos.close();
      } catch (IOException ioe) {
          NSHelper.print("Unable to write file :"+ioe);
          failed = true;
      } finally {
          try {
              if (fis != null)
                  fis.close();
          } catch (IOException e1) {
          }
          try {
              if (fos != null)
                  fos.close();
          } catch (IOException e2) {
          }
      }
      if (failed) {
          if (fos != null)
              targetFile.delete();
          return false;
      }
      if(!targetFile.exists())
          return false;
      return true;
  }
  /**
   * Fills nc's table from every line and returns whether any marked line was seen; a file that
   * cannot be opened yields false with nothing loaded.
   */
  private static boolean readFile( NamingContext_impl nc, String fileName ) {
      NSHelper.print("Entering readfile");
      boolean eof = false;
      boolean foundDeletedRecord = false;
      lengthfile file = null;
      boolean isDeletedRecord = false;
      long lineOffset = 0;
      try {
          NSHelper.print("reading from file "+fileName);
          file = new lengthfile( fileName, "r" );
          while( eof==false ) {
              try {
                  lineOffset=0;
                  // Taken before readLine so it is the start of the line handed to extractEntry.
                  lineOffset = file.getFilePointer();
                  String line = file.readLine();
                  if(line != null ) {
                      isDeletedRecord = extractEntry( nc, line, lineOffset );
                      if( isDeletedRecord )
                          foundDeletedRecord = true;
                  }
                  else
                      eof = true;
                  line = null;
              }
              catch( EOFException e1 ) {
                  eof = true;
              }
                catch (NumberFormatException e4) {
                    NSHelper.print("Caught a NumberFormatException");
              }
          }
      }
      catch( IOException e ) {
      }  finally {
          try {
              if (file != null)
                  file.close();
          } catch (IOException e1) {
          }
          file = null;
      }
      NSHelper.print("Leaving readfile");
      return foundDeletedRecord;
  }
  /**
   * Appends one line at the end of the marker's file, creating it if missing. The length captured
   * at open is the new line's offset, so a 120-byte file stores the entry at 120. An IOException
   * becomes PERSIST_STORE.
   */
  public static void save( NSEntry entry, String marker ) {
      NSHelper.print("Entered save entry for : "+marker);
      lengthfile file = null;
      String fileName = NSProperties.repository + "/" + marker;
      NSHelper.print("File being opened is "+fileName);
      try {
          file = new lengthfile( fileName, "rw" );
          String tobewritten = entry.getEntry();
          file.seek(file.length);
          entry.m_filePosition=file.length;
          file.writeBytes(tobewritten+"\n");
      } catch( IOException e ) {
          throw new PERSIST_STORE(ErrorMsgs.getMessage(10541,"Error with file in Names Repository - check that write permissions are set\n"));
      }
      finally {
          try {
              if (file != null)
                  file.close();
          } catch (IOException e1) {
          }
      }
      NSHelper.print("Leaving save");
  }
  /**
   * Rewrites the file from offset 0 with every table entry, refreshing each m_filePosition. It
   * then truncates at the final pointer so bytes left from longer older contents go away. A null
   * marker writes nothing, and an IOException is only printed.
   */
  public static void save( NamingContext_impl nc, String marker ) { 
      NSHelper.print("Entering save context for : "+marker);
      lengthfile file = null;
      Enumeration enumm = nc.m_table.elements();
      if( marker != null ) {
          String fileName = NSProperties.repository + "/" + marker;
          try {
              file = new lengthfile( fileName, "rw" );
              file.seek(0);
              while (enumm.hasMoreElements()) {
                  NSEntry anE = (NSEntry) enumm.nextElement();
                  String tobewritten = anE.getEntry();
                  anE.m_filePosition = file.getFilePointer();
                  file.writeBytes(tobewritten+"\n");
                  anE = null;
              }
              file.setLength(file.getFilePointer());
          } catch( IOException e ) {
              System.err.println("Error opening file "+ fileName);
          } finally {
              try {
                  if (file != null)
                      file.close();
              } catch (IOException e1) {
              }
          }
      }
      NSHelper.print("Leaving save context");
  }
}
