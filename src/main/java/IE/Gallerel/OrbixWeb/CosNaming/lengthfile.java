/*
 * RandomAccessFile that records the file's size at open time in the public length field.
 */
package IE.Gallerel.OrbixWeb.CosNaming;

import java.io.IOException;
import java.io.RandomAccessFile;

public class lengthfile extends RandomAccessFile
{
  public long length;

  public lengthfile( String filename, String mode )
  throws IOException
  {
    super( filename, mode );
    length = this.length();
  }
}
