package IE.Gallerel.OrbixWeb.IIOP;

import IE.Gallerel.OrbixWeb.CORBA.BaseObject;
import IE.Gallerel.OrbixWeb.CORBA.ErrorMsgs;
import IE.Gallerel.OrbixWeb.CORBA.ExceptionHelper;
import IE.Gallerel.OrbixWeb.CORBA.MarshalBuffer;
import IE.Gallerel.OrbixWeb.CORBA.ORB;
import IE.Gallerel.OrbixWeb.CORBA.ObjectRef;
import IE.Gallerel.OrbixWeb.CORBA.exceptionDetails;
import IE.Gallerel.OrbixWeb.Features.Config;
import IE.Gallerel.OrbixWeb._CORBA;
import IE.Gallerel.OrbixWeb._OrbixWeb;

import org.omg.CORBA.Any;
import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.IntHolder;
import org.omg.CORBA.Principal;
import org.omg.CORBA.Request;
import org.omg.CORBA.SystemException;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.TypeCodePackage.BadKind;
import org.omg.CORBA.TypeCodePackage.Bounds;
import org.omg.CORBA.portable.Streamable;

public class CDRcoder extends MarshalBuffer
{

    public CDRcoder() {
        super();
    }

    public CDRcoder( int length , ORB orb ) {
        super();
        _orb = orb;
        create( length);
    }

    public CDRcoder( int length ) {
        super();
        create( length );
    }

    public CDRcoder( MarshalBuffer mb ) {
        super();
        copy( mb );
    }

    public CDRcoder( byte buffer[] , int length , boolean copy , ORB orb ) {
        _orb = orb;
        replace( buffer , length , copy );
    }

    public CDRcoder( byte buffer[] , int length , boolean copy ) {
        super();
        replace( buffer , length , copy );
    }

    public void set_oneway( int offset ) {
        _buffer[ offset] = 0;
    }

    public void insertCoderSex() {
        write_octet( (byte)0 );
    }

    public void insertEncapsulatedIIOP( iiopBody iiop , boolean filterBidir , ORB orb ) {
        CDRcoder tempEncap = new CDRcoder( 256 );
        tempEncap.write_octet( (byte)0 );
        tempEncap.write_octet( iiop.major );
        tempEncap.write_octet( iiop.minor );
        tempEncap.write_string( iiop.host );
        tempEncap.write_ushort( (short)iiop.port );
        tempEncap.write_long( iiop.keyLen );
        tempEncap.write_octet_array( iiop.objectKey , 0 , iiop.keyLen );
       /*
        *  Tagged components are written for IIOP 1.1 and later;
        *  bidirectional components are left out when filterBidir is set.
        */
       if ( iiop.major >= 1 && iiop.minor >=1 ){
           if (iiop.components != null ) {
          int remaining_components = iiop.components.length;
          if (filterBidir){
             for(int i = 0 ; i < iiop.components.length ; i++ ){
              if (iiop.components[i].tag == TaggedComponent.TAG_BIDIR_CONN_FLAG) {
                   remaining_components--;
              }
             }
          }
          tempEncap.write_long( remaining_components );
          for( int i = 0 ; i < iiop.components.length ; i++ ) {
              if (filterBidir && iiop.components[i].tag == TaggedComponent.TAG_BIDIR_CONN_FLAG ) continue;
              tempEncap.write_long( iiop.components[i].tag );
              if (iiop.components[i].data == null ) {
                  tempEncap.write_long( 0 );
              }
              else {
                  tempEncap.write_long( iiop.components[i].data.length );
                  tempEncap.writeBytes(iiop.components[i].data , 0 , iiop.components[i].data.length );
              }
          }
       }else {
           tempEncap.write_long( 0 );
       }
      }

      write_long( tempEncap.length() );
      write_octet_array( tempEncap.buffer() , 0 , tempEncap.length() );
   }

   public boolean extractEncapsulatedIIOP( iiopBody iiop ) {
      boolean gotBidirTag = false;
      CDRcoder prof = extractEncapsulation();
      iiop.major = prof.read_octet();
      iiop.minor = prof.read_octet();
      iiop.host = prof.read_string();
      iiop.port = prof.read_ushort();
      if( iiop.port < 0 ) { 
         iiop.port += 65536;
      }
      iiop.keyLen = prof.read_ulong();
      prof.checkLength( iiop.keyLen , 1 );
      iiop.objectKey = new byte[ iiop.keyLen ];
      prof.readBytes( iiop.objectKey , 0 , iiop.keyLen );
      
      if( iiop.major >= 1 && iiop.minor >= 1 ){ // check for enough bytes for components
          if (prof.position() <= prof.length() - 4) {
            int seqlen = prof.read_ulong();
            prof.checkLength( seqlen , 8 );
            iiop.components = new TaggedComponent[seqlen];
            for( int i = 0 ; i < seqlen ; i++ ) {
               int tag = prof.read_ulong();
                iiop.components[i] = new TaggedComponent();
                iiop.components[i].tag = tag;
                int clen = prof.read_ulong();
                prof.checkLength( clen , 1 );
                if (clen > 0){
                  iiop.components[i].data = new byte[clen];
                  prof.readBytes( iiop.components[i].data , 0 , clen );
                }

               // bidirectional IIOP component
               if (tag == TaggedComponent.TAG_BIDIR_CONN_FLAG){
                    gotBidirTag = true;
                    iiop.removeComponent(iiop.components[i]);
                    i--;
                    seqlen--;
               }
            }
         }
      }
        return  gotBidirTag ;
    }

    public void insertIOR( IOR ior , boolean encap ) {
        insertIOR( ior , encap , false , _CORBA.Orbix );
    }

    protected void insertIOR( IOR ior , boolean encap , boolean filterBidir , ORB orb ) {
      write_string( ior.m_typeID );
      write_long( ior.numProfiles );
      for( int x = 0 ; x < ior.numProfiles ; x++ ) {
        write_long( ior.profiles[ x].profileID );
        if( encap && ior.profiles[ x].profileID == IOR.TAG_INTERNET_IOP ) {
            insertEncapsulatedIIOP( ior.profiles[ x].profileBody , filterBidir , orb);
        }
        else {
          if( ior.profiles[ x].profileID == IOR.TAG_INTERNET_IOP ) {
            write_ulong( ior.profiles[ x].profileLen );
            write_octet( ior.profiles[ x].profileBody.major );
            write_octet( ior.profiles[ x].profileBody.minor );
            write_string( ior.profiles[ x].profileBody.host );
            write_ushort( (short)ior.profiles[ x].profileBody.port );
            write_long( ior.profiles[ x].profileBody.keyLen );
            write_octet_array( ior.profiles[ x].profileBody.objectKey , 0 , ior.profiles[ x].profileBody.keyLen );
          }
          else {
            write_ulong( ior.profiles[ x].profileLen );
            write_octet_array( ior.profiles[ x].multiBody , 0 , ior.profiles[ x].profileLen );
          }
        }
      }
    }

    public boolean extractIOR( IOR ior , boolean encap ) {
         boolean gotBidirTag = false;
       /*
        *  Check for a SSL component in the IOR and store the port number
        */
      int sslPort = 0;
      int defaultPort = -1;
      
      if (ior == null)
        ior = new IOR();
      ior.m_typeID = _extractString( false );
       ior.numProfiles = _extractLong();
       checkLength( ior.numProfiles , 8 );
       if ( ior.numProfiles > 0 )
            ior.profiles = new TaggedProfile[ ior.numProfiles ];
         for( int x = 0 ; x < ior.numProfiles ; x++ ) {
           ior.profiles[ x] = new TaggedProfile();
           ior.profiles[ x].profileID = _extractLong();
         if( encap && ior.profiles[ x].profileID == IOR.TAG_INTERNET_IOP ) {
            ior.profiles[ x].profileBody = new iiopBody();
            gotBidirTag = extractEncapsulatedIIOP( ior.profiles[ x].profileBody ) || gotBidirTag;
              if (defaultPort == -1)
                  defaultPort = ior.profiles[x].profileBody.port;
              ior.profiles[x].profileLen = 4 // major &minor
                                             + ior.profiles[x].profileBody.host.length()
                                             + ior.profiles[x].profileBody.keyLen
                                             *1 // single byte objkey
                                             + 4; // encapsulation headers
         }
         else {
            if( ior.profiles[ x].profileID == IOR.TAG_INTERNET_IOP ) {
               ior.profiles[ x].profileLen = _extractLong();
                                 ior.profiles[ x].profileBody = new iiopBody();
               ior.profiles[ x].profileBody.major = read_octet();
               ior.profiles[ x].profileBody.minor = read_octet();
               ior.profiles[ x].profileBody.host = _extractString( false );
               ior.profiles[ x].profileBody.port = read_ushort();
               if( ior.profiles[ x].profileBody.port < 0 ) {
                  ior.profiles[ x].profileBody.port += 65536;
               }
               if (defaultPort == -1)
                   defaultPort = ior.profiles[x].profileBody.port;
               if (defaultPort == -1)
                   defaultPort = ior.profiles[x].profileBody.port;
               ior.profiles[ x].profileBody.keyLen = _extractLong();
               checkLength( ior.profiles[ x].profileBody.keyLen , 1 );
               ior.profiles[ x].profileBody.objectKey = new byte[ ior.profiles[ x].profileBody.keyLen ];
               readBytes( ior.profiles[ x].profileBody.objectKey , 0 , ior.profiles[ x].profileBody.keyLen );
            }
            else {
               ior.profiles[ x].profileBody = null;
               ior.profiles[ x].profileLen = _extractLong();
               checkLength( ior.profiles[ x].profileLen , 1 );
               ior.profiles[ x].multiBody = new byte[ ior.profiles[ x].profileLen ];
               readBytes( ior.profiles[ x].multiBody , 0 , ior.profiles[ x].profileLen );
               try {
               CDRcoder tempCdr = new CDRcoder( 512 );
               tempCdr.beginDecoding( ior.profiles[ x].multiBody );
               tempCdr.setCoderSex( tempCdr.read_octet() );
               int pos = tempCdr._position;
               boolean profileBidir = checkForBidirIIOPFlag(tempCdr);
               gotBidirTag = gotBidirTag || profileBidir;
               tempCdr._position = pos;
               if (profileBidir){
                      pos = tempCdr._position;
                      TaggedComponent[] tc = createTaggedComponentList(tempCdr);
                 tempCdr._position = pos;
                      CDRcoder cdr =  remarshalTaggedComponentList(tc);  //and marshal to a new cdr
                      ior.profiles[ x].profileLen = cdr.length();
                      ior.profiles[ x].multiBody = new byte[ cdr.length() ];
                      System.arraycopy( cdr._buffer , 0 , ior.profiles[ x].multiBody , 0 , cdr.length() );
                      //Reinitialise it having reduced  size
                      tempCdr.beginDecoding( ior.profiles[ x].multiBody );
                      tempCdr.setCoderSex( tempCdr.read_octet() );

               }
               int num_components = tempCdr.read_ulong();
               tempCdr.checkSpace( num_components * 4 );
               for(int i = 0 ; i < num_components ; i++ ){
                     int component_tag = tempCdr.read_ulong();
                     // SSL transport component
                     if (component_tag == TaggedComponent.TAG_SSL_SEC_TRANS 
                        ){
                           TaggedComponent sslComp = new TaggedComponent();
                           sslComp.tag = component_tag;
                           int clen = tempCdr.read_ulong();
                           tempCdr.checkSpace( clen );
                           sslComp.data = new byte[clen];
                           tempCdr.readBytes( sslComp.data , 0 , sslComp.data.length );
                           if (sslComp.extractSSLTag()){
                               sslPort = sslComp.SSL_port;
                               if( sslPort == 0 &&  defaultPort > 0) {
                                   // port zero: fall back to the IIOP profile's port
                                   sslPort = defaultPort ;
                               }
                           }
                     }
                     else {
                         int unknown_tag_length = tempCdr.read_ulong();
                         tempCdr.skipRead(unknown_tag_length);
                     }
               }
                   } 
                   catch (SystemException sx) {
                            // The multiprofile entry is not a taggedcomponent
                   }
             }
        }
     }

     if( sslPort != 0 ) {
         
         for(int x = 0 ; x < ior.numProfiles ; x++ ){
             if (ior.profiles[x].profileID == IOR.TAG_INTERNET_IOP)
                 // If it's an IIOP proflile then set the SSL port to the sslport value retrieved
                 // from the component 
                 ior.profiles[ x].profileBody.sslport = sslPort;
         }
      }


  return gotBidirTag;
 }

  private CDRcoder remarshalTaggedComponentList(TaggedComponent[] tc){
        CDRcoder newCoder = new CDRcoder(24 );
        newCoder._insertByte( (byte)(0) ); // Big Endian
        newCoder._insertLong( tc.length );
        for( int i = 0 ; i < tc.length ; i++) {
            newCoder._insertLong( tc[i].tag );
            newCoder._insertLong( tc[i].data.length );
            newCoder.write_octet_array(tc[i].data,0,tc[i].data.length );
        }
        return newCoder;
    }

    private boolean checkForBidirIIOPFlag( CDRcoder compBuffer) {
        int num_components = compBuffer.read_ulong();
        for( int comp_count = 0 ; comp_count < num_components ; comp_count++ ){
             int component_tag = compBuffer.read_ulong();
               if (component_tag == TaggedComponent.TAG_BIDIR_CONN_FLAG)
                   return true;
             int data_length = compBuffer.read_ulong();
             compBuffer.skipRead(data_length);
        }
     return false;
 }


    private TaggedComponent[] createTaggedComponentList( CDRcoder compBuffer) {
        int num_components = compBuffer.read_ulong();
        compBuffer.checkLength( num_components , 8 );
        TaggedComponent[] components = new TaggedComponent[num_components - 1];
        int kept = 0;
        for( int iOriginalComponent = 0 ; iOriginalComponent < num_components ; iOriginalComponent++ ){
           int component_tag = compBuffer.read_ulong();
           if (component_tag != TaggedComponent.TAG_BIDIR_CONN_FLAG) {
              int size = compBuffer.read_ulong();
              compBuffer.checkSpace( size);
             byte[] data = new byte[size];
             compBuffer.readBytes(data,0,data.length );
             components[kept++] = new TaggedComponent(component_tag,data);
          }
          else { // skip the bidirectional component
              int size = compBuffer.read_ulong();
              compBuffer.skipRead(size);
          }
     }
  return components;
 }




  // ************* PRIMITIVE MARSHAL **************************

  public void write_char( char x ) {
   if( x > 255 ) {
    throw  new org.omg.CORBA.DATA_CONVERSION( ErrorMsgs.getMessage( 10481 , null )
                                              ,10481 
                                              ,CompletionStatus.COMPLETED_NO );
   }
      _insertByte( (byte)x );
   }

    public void write_wchar( char x ) {
        _insertShort( (short)x );
    }

    public void write_octet( byte x ) {
        _insertByte( x );
    }

    public void write_boolean( boolean x ) {
        if( x ) {
            _insertByte( (byte)1 );
        }
        else {
            _insertByte( (byte)0 );
        }
    }

    public void write_string( String x ) {
        _insertString( x , false );
    }

    public void write_wstring( String x ) {
        _insertString( x , true );
    }

    public void write_string( String value , int bound ) {
        if( value != null && value.length() > bound ) {
            throw new org.omg.CORBA.MARSHAL( ErrorMsgs.getMessage( 12172 , null ) , 12172 , CompletionStatus.COMPLETED_NO );
        }
        _insertString( value , false );
    }

    public void write_short( short x ) {
        _insertShort( x );
    }

    public void write_ushort( short x ) {
        _insertShort( x );
    }

    public void write_long( int x ) {
        _insertLong( x );
    }

    public void write_longlong(long x ) {
        _insertLongLong( x);
    }

    public void write_ulonglong(long x ) {
        _insertLongLong( x);
    }

    public void write_ulong( int x ) {
        _insertLong( x );
    }

    public void write_float( float x ) {
        int l = Float.floatToIntBits( x );
        _insertLong( l );
    }

    public void write_double( double x ) {
        _insertDouble( x );
    }

    public void write_any( Any any ){
        _insertAny( any );
    }

    public void write_Principal( Principal value ){
        byte[] pbytes = value.name();
        _insertLong( pbytes.length );
        writeBytes( pbytes , 0 , pbytes.length );
    }

    public void write_TypeCode( TypeCode tc ){
        _insertTypeCode( tc );
    }
    public void write_Object( org.omg.CORBA.Object obj ){
        ObjectRef      oref = _OrbixWeb.Object(obj);
      if (oref == null) {
                _insertLong(  1 );
                _insertLong( 0 ); // marshal a null IOR
                _insertLong( 0 );
         return;
      }
        else {

         BaseObject bobj = (BaseObject)oref;
         IOR              ioref = oref._getIOR();
         if (ioref == null){
                bobj._kind = _CORBA.IT_INTEROPERABLE_OR_KIND;
            bobj._create_ior();
            ioref = oref._getIOR();
         }
                insertIOR( ioref , true  , false , bobj._orb());
        }
    }
    // ************* ARRAY PRIMITIVE MARSHAL **************************


    public void write_short_array( short[] array , int offset , int length ) {
        _insertShortArray( array , offset , length );
    }

     public void write_ushort_array( short[] array , int offset , int length ) {
        _insertShortArray( array , offset , length );
    }

     public void write_long_array( int[] array , int offset , int length ) {
        _insertLongArray( array , offset , length );
    }

     public void write_longlong_array( long[] array , int offset , int length ) {
        _insertLongLongArray( array , offset , length );
    }

      public void write_ulonglong_array( long[] array , int offset , int length ) {
        _insertLongLongArray( array , offset , length );
    }

     public void write_ulong_array( int[] array , int offset , int length ) {
        _insertLongArray( array , offset , length );
    }

     public void write_float_array( float[] array , int offset , int length ) {
        if( array == null || length > array.length - offset ) {
            throw new org.omg.CORBA.BAD_PARAM( ErrorMsgs.getMessage( 12023 , null ) , 12023 , 
                                                CompletionStatus.COMPLETED_NO );
        }
        if( length < 0 ) {
            length = array.length;
        }
        for( int x = 0 ; x < length ; x++ ) {
            int l = Float.floatToIntBits( array[ x + offset] );
            _insertLong( l );
        }
    }

     public void write_double_array( double[] array , int offset , int length ) {
        if( array == null || length > array.length - offset ) {
            throw new org.omg.CORBA.BAD_PARAM( ErrorMsgs.getMessage( 12023 , null ) , 12023 , CompletionStatus.COMPLETED_NO );
        }
        if( length < 0 ) {
            length = array.length;
        }
        for( int x = 0 ; x < length ; x++ ) {
            _insertDouble( array[ x + offset] );
        }
    }

     public void write_char_array( char[] array , int offset , int length ) {
        if( array == null || length > array.length - offset ) {
            throw new org.omg.CORBA.BAD_PARAM( ErrorMsgs.getMessage( 12023 , null ) , 12023 , CompletionStatus.COMPLETED_NO );
        }
        if( length < 0 ) {
            length = array.length;
        }
        checkWrite( length );
        for( int x = 0 ; x < length ; x++ ) {
         if( array[ x + offset] > 255 ) {
          throw  new org.omg.CORBA.DATA_CONVERSION( ErrorMsgs.getMessage( 10481 , null )
                                                    ,10481 
                                                    ,CompletionStatus.COMPLETED_NO );
         }
            _insertByte( (byte)array[ x + offset] );
        }
    }

    public void write_wchar_array( char[] array , int offset , int length ) {
        if( array == null || length > array.length - offset ) {
            throw new org.omg.CORBA.BAD_PARAM( ErrorMsgs.getMessage( 12023 , null ) , 12023 , CompletionStatus.COMPLETED_NO );
        }
        if( length < 0 ) {
            length = array.length;
        }
        checkWrite( length * 2 );
        for( int x = 0 ; x < length ; x++ ) {
            _insertShort( (short)array[ x + offset] );
        }
    }

    public void write_octet_array( byte[] buf , int offset , int length ) {
        if( buf == null || length > buf.length - offset ) {
            throw new org.omg.CORBA.BAD_PARAM( ErrorMsgs.getMessage( 12023 , null ) , 12023 , CompletionStatus.COMPLETED_NO );
        }
        if( length < 0 ) {
            length = buf.length;
        }
        writeBytes( buf , offset , length );
    }

    public void insertStringArray( String[] array , int length ) {
        if( array == null || length > array.length ) {
            throw new org.omg.CORBA.BAD_PARAM( ErrorMsgs.getMessage( 12023 , null ) , 12023 , CompletionStatus.COMPLETED_NO );
        }
        if( length < 0 ) {
            length = array.length;
        }
        for( int x = 0 ; x < length ; x++ ) {
            _insertString( array[ x] , false );
        }
    }

    public void write_boolean_array( boolean[] array , int offset , int length ) {
        if( array == null || length > array.length - offset ) {
            throw new org.omg.CORBA.BAD_PARAM( ErrorMsgs.getMessage( 12023 , null ) , 12023 , CompletionStatus.COMPLETED_NO );
        }
        if( length < 0 ) {
            length = array.length;
        }
        checkWrite( length );
        for( int x = 0 ; x < length ; x++ ) {
            if( array[ x + offset] ) {
                _insertByte( (byte)1 );
            }
            else {
                _insertByte( (byte)0 );
            }
        }
    }

    public void insertAnyArray( Any[] array , int length ) {
        if( array == null || length > array.length ) {
            throw new org.omg.CORBA.BAD_PARAM( ErrorMsgs.getMessage( 12023 , null ) , 12023 , CompletionStatus.COMPLETED_NO );
        }
        if( length < 0 ) {
            length = array.length;
        }
        for( int x = 0 ; x < length ; x++ ) {
            _insertAny( array[ x] );
        }
    }

    public void insertTypeCodeArray( TypeCode[] array , int length ) {
        if( array == null || length > array.length ) {
            throw new org.omg.CORBA.BAD_PARAM( ErrorMsgs.getMessage( 12023 , null ) , 12023 , CompletionStatus.COMPLETED_NO );
        }
        if( length < 0 ) {
            length = array.length;
        }
        for( int x = 0 ; x < length ; x++ ) {
            _insertTypeCode( array[ x] );
        }
    }

    public void insertObjectArray( org.omg.CORBA.Object[] array , int length ) {
        if( array == null || length > array.length ) {
            throw new org.omg.CORBA.BAD_PARAM( ErrorMsgs.getMessage( 12023 , null ) , 12023 , CompletionStatus.COMPLETED_NO );
        }
        if( length < 0 ) {
            length = array.length;
        }
        for( int x = 0 ; x < length ; x++ ) {
            write_Object( array[ x] );
        }
    }

    public void insertArray( Streamable[] array , int length ){
        if( array == null || length > array.length ) {
            throw new org.omg.CORBA.BAD_PARAM( ErrorMsgs.getMessage( 12023 , null ) , 12023 , CompletionStatus.COMPLETED_NO );
        }
        if( length < 0 ) {
            length = array.length;
        }
        for( int x = 0 ; x < length ; x++ ) {
            if (array[x] == null)
                throw new org.omg.CORBA.BAD_PARAM( ErrorMsgs.getMessage( 12025 , null )
                                                   ,12025 , CompletionStatus.COMPLETED_NO );
        }
        boolean old_array_marshal = _array_marshal;
        _array_marshal = false;
        try {
            org.omg.CORBA.portable.OutputStream oStr = create_output_stream();
            for(int x = 0 ; x < length ; x++){
                array[x]._write( oStr);
            }
        }
        finally{
            _array_marshal = old_array_marshal;
        }
    }




  /*
       Writes the element count for a sequence typecode; a fixed-length
       array writes nothing. An alias is resolved to its content type
       when IT_USE_ALIAS_TYPECODE is "false".
  */
  public void insert_array_header(  TypeCode array_tc  ,  int num_elements ){
      if (_CORBA.Orbix != null){
        if (Config.getConfigItem("IT_USE_ALIAS_TYPECODE").equals("false") == true){
            try{
                if (array_tc.kind().value() == TCKind._tk_alias){
                    array_tc = array_tc.content_type();
                }
            }
            catch (BadKind k){
            }
        }
      }

   switch (array_tc.kind().value()){
      case TCKind._tk_sequence:
         _insertLong( num_elements);
         break;
      case TCKind._tk_array:
         break;
      default:
         throw ExceptionHelper.new_BAD_TYPECODE();
   }

  }


  /*
       Writes the discriminator label of a union, sized by the union's
       discriminator type.
  */
  public void insert_discriminator( TypeCode union_tc , int value )
  throws BadKind{

      switch (union_tc.discriminator_type().kind().value()){
    case TCKind._tk_short:
    case TCKind._tk_ushort:
         write_short( (short)value );
         break;
    case TCKind._tk_long:
    case TCKind._tk_ulong:
    case TCKind._tk_enum:
        write_long( value );
        break;
     case TCKind._tk_boolean:
     case TCKind._tk_char:
     case TCKind._tk_octet:
      write_octet( (byte)value );
      break;
     default:
        throw ExceptionHelper.new_BAD_PARAM();
   }
  }

  public int extract_array_header( TypeCode array_tc ){
      if (_CORBA.Orbix != null){
        if (Config.getConfigItem("IT_USE_ALIAS_TYPECODE").equals("false") == true){
            try{
                if (array_tc.kind().value() == TCKind._tk_alias){
                    TypeCode tmp = array_tc.content_type();
                    array_tc = tmp;
                }
            }
            catch (BadKind k){
            }
        }
      }
       try {
            switch (array_tc.kind().value()){
      case TCKind._tk_sequence:
         return _extractLong();
    case TCKind._tk_array:
         /* A fixed-length array takes its element count from the typecode. */
    return array_tc.length();
       default:
       throw ExceptionHelper.new_BAD_TYPECODE();
      }
    }
    catch (org.omg.CORBA.TypeCodePackage.BadKind  badkind){
        throw ExceptionHelper.new_BAD_TYPECODE();
    }
  }

  public int extract_discriminator( TypeCode union_tc )
  throws BadKind, Bounds  {
      switch (union_tc.discriminator_type().kind().value()){
     case TCKind._tk_short:
     case TCKind._tk_ushort:
         return read_short();
    case TCKind._tk_long:
    case TCKind._tk_ulong:
    case TCKind._tk_enum:
    return _extractLong();
     case TCKind._tk_boolean:
     case TCKind._tk_char:
     case TCKind._tk_octet:
     return read_octet();
     default:
        throw ExceptionHelper.new_BAD_PARAM();
   }
  }




  // ************* PRIMITIVE UNMARSHAL **************************

    public short read_short() {
        return _extractShort();
    }

    public short read_ushort() {
        return _extractShort();
    }

    public int read_long() {
        return _extractLong();
    }

    public long read_longlong() {
        return _extractLongLong();
    }

    public long read_ulonglong() {
        return _extractLongLong();
    }

    public int read_ulong() {
        return _extractLong();
    }

    public float read_float() {
        int l = _extractLong();
        return Float.intBitsToFloat( l );
    }

    public double read_double() {
        long l = _extractLongLong();
        return Double.longBitsToDouble( l );
    }

  protected void alignRead( int l ) {
      int align = _position % l;
      if( align > 0 ) {
          _position += l - align;
      }
  }


  protected void primRead( int l ) {
        int align = _position % l;
        if( align > 0 ) {
            _position += l - align;
        }
        if( _position + l > _length ) {
            noMoreData();
        }
    }

  protected void alignWrite( int l ) {
      int align = _length % l;
      if( align > 0 ) {
          _length += l - align;
      }
  }

    protected void primWrite( int l ) {
        int align = _length % l;
        if( align > 0 ) {
            _length += l - align;
        }
        if( _length + l >= _buffer.length ) {
            growInsertBuffer( l );
        }
    }

    protected void checkWrite( int l ) {
        if( _length + l >= _buffer.length ) {
            growInsertBuffer( l );
        }
    }

    protected long _extractLongLong() {
        primRead( 8 );
        long l;
        if( foreign_byte_sex == 0 ) {
            l = ( (long)_buffer[ _position] << 56 & ~0xffffffffffffffL )
                | ( (long)_buffer[_position + 1] << 48 & 0xff000000000000L )
                | ( (long)_buffer[ _position + 2] << 40 & 0xff0000000000L )
                | ( (long)_buffer[ _position + 3] << 32 & 0xff00000000L )
                | ( (long)_buffer[ _position + 4] << 24 & 0xff000000L )
                | ( (long)_buffer[ _position + 5] << 16 & 0xff0000L )
                | ( (long)_buffer[ _position + 6] << 8 & 0xff00L )
                | ( _buffer[ _position + 7] & 0xffL );

        }
        else {
            l = ( (long)_buffer[ _position + 7] << 56 & ~0xffffffffffffffL )
                | ( (long)_buffer[_position + 6] << 48 & 0xff000000000000L )
                | ( (long)_buffer[ _position + 5] << 40 & 0xff0000000000L )
                | ( (long)_buffer[ _position + 4] << 32 & 0xff00000000L )
                | ( (long)_buffer[ _position + 3] << 24 & 0xff000000L )
                | ( (long)_buffer[ _position + 2] << 16 & 0xff0000L )
                | ( (long)_buffer[ _position + 1] << 8 & 0xff00L )
                | ( _buffer[ _position] & 0xffL );
        }
        _position += 8;
        return l;
  }


  public void write_fixed( java.math.BigDecimal x ) {
   byte[] bytes = (byte[])null;
   try {
    bytes = x.abs().movePointRight( x.scale()).toString().trim().getBytes( "8859_1" );
   }
   catch( java.io.UnsupportedEncodingException ex ) {
    bytes = x.abs().movePointRight( x.scale()).toString().trim().getBytes();
   }
   byte[] digits = new byte[ bytes.length];
   for( int i = 0 ; i < digits.length ; i++) {
        digits[ i] = (byte)( bytes[ digits.length - i - 1] - '0' );
   }
   int n_digits = digits.length;
   int n_octets = ( n_digits / 2 ) + 1;
   byte[] buf = new byte[ n_octets];
   buf[ n_octets - 1] = (byte)( x.signum() < 0 ? 0xd0 : 0xc0 );
   int dc = 0;                 // digit count
   int oc = n_octets - 1;      // octet count
   boolean bottom = true;      // is marshal bottom octet
   byte half_octet = (byte)0;  // half octet bits
   for( dc = 0 ; dc < n_digits ; dc++) {
     if( bottom ) {
      bottom = false;
      half_octet = digits[ dc];
      buf[ oc] |= half_octet;
      oc--;
     }
     else {
      half_octet = (byte)( digits[ dc] << 4 );
      buf[ oc] = half_octet;
      bottom = true;
     }
   }
   write_octet_array( buf , 0 , buf.length );
  }

  public char read_char(){
     return (char)_extractByte();
  }

  public java.math.BigDecimal read_fixed( TypeCode tc ) {
   if (tc.kind() == TCKind.tk_alias)
    try {
     tc = tc.content_type();
    }
    catch( org.omg.CORBA.TypeCodePackage.BadKind ex ){
     throw new org.omg.CORBA.BAD_PARAM();
    }
   if( tc.kind().value() != TCKind.tk_fixed.value()) {
    throw new org.omg.CORBA.BAD_PARAM();
   }
   int n_digits = 0;
   try {
    n_digits = tc.fixed_digits();
   }
   catch( org.omg.CORBA.TypeCodePackage.BadKind ex ) {
    throw new org.omg.CORBA.BAD_PARAM();
   }
   int n_octets = ( n_digits / 2 ) + 1;
   byte[] buf = new byte[ n_octets];
   read_octet_array( buf , 0 , n_octets );
   byte[] digits = new byte[ n_digits];
   int dc = 0;                 // digit count
   int oc = n_octets - 1;      // octet count
   boolean bottom = true;      // is marshal bottom octet
   for( dc = 0 ; dc < n_digits ; dc++) {
    if( bottom ) {
     bottom = false;
     digits[ dc] = (byte)( buf[oc--] & 0x0f );
    }
    else {
     digits[ dc] = (byte)( ( buf[ oc] >> 4 ) & 0x0f );
     bottom = true;
    }
   }
   byte[] bytes = new byte[ digits.length + 1];
   int pos = -1;
   try {
    pos = bytes.length - tc.fixed_scale();
   }
   catch( org.omg.CORBA.TypeCodePackage.BadKind ex ) {
    throw new org.omg.CORBA.BAD_PARAM();
   }
   int point_adjust = 0;
   for( int i = 0 ; i < digits.length ; i++) {
    if( i + 1 == pos ) {
     bytes[ i] = '.';
     point_adjust++;
    }
    bytes[ i + point_adjust] = (byte)( digits[ digits.length - 1 - i] + '0' );
   }
   if( point_adjust == 0 ) {
    bytes[ bytes.length - 1] = '.';
   }
   java.math.BigDecimal fix = (java.math.BigDecimal)null;
   try {
    fix = new java.math.BigDecimal ( new String( bytes , "8859_1" ));
   }
   catch( java.io.UnsupportedEncodingException ex ) {
    fix = new java.math.BigDecimal( new String( bytes ));
   }
   byte signbit = (byte)( ( buf[ n_octets - 1] >> 4 ) & 0x0f );
   if( signbit == (byte)0x0d ) {
    fix = fix.negate();
   }
   return fix;
  }

    public char read_wchar() {
        return (char)_extractShort();
    }

    public byte read_octet() {
        return _extractByte();
    }

    public String read_string() {
        return _extractString( false );
    }

    public String read_wstring() {
        return _extractString( true );
    }

    public boolean read_boolean() {
        boolean b;
        primRead( 1 );
        b = true;
        if( _buffer[ _position++] == (byte)0 ) {
            b = false;
        }
        return b;
    }

    public Any read_any() {
        IE.Gallerel.OrbixWeb.CORBA.Any a = new IE.Gallerel.OrbixWeb.CORBA.Any( _CORBA.IT_INTEROPERABLE_OR_KIND );
        a.read_value( create_input_stream() , read_TypeCode());
        return a;
    }

    public void extractAnyValue( IntHolder lengthHolder , TypeCode tc , Any any ){
        IE.Gallerel.OrbixWeb.CORBA.Any orbixAny = _OrbixWeb.Any( any );
        MarshalBuffer anyCoder = orbixAny.coder();
        int old_position = anyCoder.position();
        try {
            AnyIIOPHelper._extractAnyElem( this , tc , any );
        }
        finally {
            _OrbixWeb.Any( any ).coder().position( old_position );
        }
    }

    public Principal read_Principal(){
        int len = _extractLong();
        checkLength( len , 1 );
        byte[] b = new byte[ len];
        readBytes( b,0,len);
        return new IE.Gallerel.OrbixWeb.CORBA.Principal( b , false );
    }
    public TypeCode read_TypeCode(){
        return _extractTypeCode();
    }
    public org.omg.CORBA.Object read_Object() {

        IOR ior = new IOR();
            boolean filtercode = false;
            filtercode = extractIOR( ior, true );
        if (ior.numProfiles == 0) return null;
        String orbixStr = ior.getOrbixObjectKey();
        BaseObject ref;

        // check from object key - if stringified locally
        // if reference exists and biDir conn ...
        // return new enabled ref

        if (orbixStr != null && _conn != null){
           org.omg.CORBA.Object obj = BaseObject._localObjectSearch(orbixStr , false,  _conn.orb());
           if (obj != null)
              return obj;
           ref = new BaseObject( orbixStr , _conn.orb());
                ref._initIOR(ior);
        }
        else
                if (_orb != null)
                    ref = new BaseObject(ior , _orb);
                else
                    ref = new BaseObject(ior , _CORBA.Orbix);
         org.omg.CORBA.Object ret = null;
         if (_orb !=null)
               ret = _orb.factoryTable().New(ref);
         else
            ret = _CORBA.Orbix.factoryTable().New(ref);
        if (filtercode && _conn != null && _conn._fromClient){
            _conn.enableBiDir();
            ref._set_key(_conn.key);
        }
        return ret;
    }


    // ************* ARRAY PRIMITIVE UNMARSHAL **************************


    public void read_short_array( short[] b , int offset , int length ) {
        _extractShortArray( b , offset , length );
    }


    public void read_long_array( int[] b , int offset , int length ) {
        _extractLongArray( b , offset , length );
    }

    public void read_longlong_array( long[] b , int offset , int length ) {
        _extractLongLongArray( b , offset , length );
    }

    public void read_ulonglong_array( long[] b , int offset , int length ) {
        _extractLongLongArray( b , offset , length );
    }

    public void read_ushort_array( short[] array , int offset , int length ) {
        if( array == null || array.length - offset < length ) {
            throw new org.omg.CORBA.BAD_PARAM( ErrorMsgs.getMessage( 12023 , null ) , 12023 , CompletionStatus.COMPLETED_NO );
        }
        if( length < 0 ) {
            length = array.length;
        }
        checkSpace( length * 2 );
        for( int x = 0 ; x < length ; x++ ) {
            array[ x + offset] = read_ushort();
        }
    }

    public void read_ulong_array( int[] b , int offset , int length ) {
        _extractLongArray( b , offset , length );
    }

    public void read_float_array( float[] array , int offset , int length ) {
        if( array == null || array.length - offset < length ) {
            throw new org.omg.CORBA.BAD_PARAM( ErrorMsgs.getMessage( 12023 , null ) , 12023 , CompletionStatus.COMPLETED_NO );
        }
        if( length < 0 ) {
            length = array.length;
        }
        checkSpace( length * 4 );
        for( int x = 0 ; x < length ; x++ ) {
            int l = _extractLong();
            array[ x + offset] = Float.intBitsToFloat( l );
        }
    }

    public void read_double_array( double[] array , int offset , int length ) {
        if( array == null || array.length - offset < length ) {
            throw new org.omg.CORBA.BAD_PARAM( ErrorMsgs.getMessage( 12023 , null ) , 12023 , CompletionStatus.COMPLETED_NO );
        }
        if( length < 0 ) {
            length = array.length;
        }
        checkSpace( length * 8 );
        for( int x = 0 ; x < length ; x++ ) {
            array[ x + offset] = read_double();
        }
    }

    public void read_wchar_array( char[] array , int offset , int length ) {
        if( array == null || array.length - offset < length ) {
            throw new org.omg.CORBA.BAD_PARAM( ErrorMsgs.getMessage( 12023 , null ) , 12023 , CompletionStatus.COMPLETED_NO );
        }
        if( length < 0 ) {
            length = array.length;
        }
        checkSpace( length * 2 );
        for( int x = 0 ; x < length ; x++ ) {
            array[ x + offset] = read_wchar();
        }
    }

    public void read_char_array( char[] array , int offset , int length ) {
        if( array == null || array.length - offset < length ) {
            throw new org.omg.CORBA.BAD_PARAM( ErrorMsgs.getMessage( 12023 , null ) , 12023 , CompletionStatus.COMPLETED_NO );
        }
        for( int x = 0 ; x < length ; x++ ) {
            array[ x + offset] = read_char();
        }
    }

    public void read_octet_array( byte[] buf , int offset , int length ) {
        if( buf == null || buf.length - offset < length ) {
            badExtract();
        }
        if( length < 0 ) {
            length = buf.length;
        }
        readBytes( buf , offset , length );
    }

    public void extractStringArray( String[] array , int length ) {
        if( array == null || array.length < length ) {
            throw new org.omg.CORBA.BAD_PARAM( ErrorMsgs.getMessage( 12023 , null ) , 12023 , CompletionStatus.COMPLETED_NO );
        }
        if( length < 0 ) {
            length = array.length;
        }
        for( int x = 0 ; x < length ; x++ ) {
            array[ x] = _extractString( false );
        }
    }

    public String[] extractStringArray( int length ) {
        if( length < 0 ) {
            throw new org.omg.CORBA.BAD_PARAM( ErrorMsgs.getMessage( 12023 , null ) , 12023 , CompletionStatus.COMPLETED_NO );
        }
        String[] array = new String[ length];
        extractStringArray( array , length );
        return array;
    }

    public void read_boolean_array( boolean[] array , int offset , int length ) {
        if( array == null || array.length - offset < length ) {
            throw new org.omg.CORBA.BAD_PARAM( ErrorMsgs.getMessage( 12023 , null ) , 12023 , CompletionStatus.COMPLETED_NO );
        }
        if( length < 0 ) {
            length = array.length;
        }
        for( int x = 0 ; x < length ; x++ ) {
            array[ offset + x] = read_boolean();
        }
    }

    public void extractAnyArray( Any[] array , int length ) {
        if( array == null || array.length < length ) {
            throw new org.omg.CORBA.BAD_PARAM( ErrorMsgs.getMessage( 12023 , null ) , 12023 , CompletionStatus.COMPLETED_NO );
        }
        if( length < 0 ) {
            length = array.length;
        }
        for( int x = 0 ; x < length ; x++ ) {
            array[ x] = read_any();
        }
    }

    public void extractTypeCodeArray( TypeCode[] array , int length ) {
        if( array == null || array.length < length ) {
            throw new org.omg.CORBA.BAD_PARAM( ErrorMsgs.getMessage( 12023 , null ) , 12023 , CompletionStatus.COMPLETED_NO );
        }
        if( length < 0 ) {
            length = array.length;
        }
        for( int x = 0 ; x < length ; x++ ) {
            array[ x] = _extractTypeCode();
        }
    }

    public void extractObjectArray( org.omg.CORBA.Object[] array , int length ) {
        if( array == null || array.length < length ) {
            throw new org.omg.CORBA.BAD_PARAM( ErrorMsgs.getMessage( 12023 , null ) , 12023 , CompletionStatus.COMPLETED_NO );
        }
        if( length < 0 ) {
            length = array.length;
        }
        for( int x = 0 ; x < length ; x++ ) {
            array[ x] = read_Object();
        }
    }

    public void extractArray( Streamable[] array , int length ){
          if( array == null || array.length < length ) {
            throw new org.omg.CORBA.BAD_PARAM( ErrorMsgs.getMessage( 12023 , null ) , 12023 , CompletionStatus.COMPLETED_NO );
        }
        if( length < 0 ) {
            length = array.length;
        }
        boolean old_array_marshal = _array_marshal;
        _array_marshal = false;
        try {
            for( int x = 0 ; x < length ; x++ ) {
                extract( array[ x]);
            }
        }
        finally {
            _array_marshal = old_array_marshal;
        }
    }


  public void _maset( TypeCode type , int[] length ) {
   if( type == null ) {                          // end of array: align the next element
    if( !_array_marshal ) {
     return;
    }
    alignWrite( 4 );
    _array_marshal = false;
    return;
   }
   _array_marshal = true;

  }

  public void _mxset( TypeCode type , int[] length ) {
   if( type == null ) {
    if( !_array_marshal ) {
     return;
    }
    alignRead( 4 );                             // align on 4 bytes and
    _array_marshal = false;                     // reset _array_marshal for next non-array data.
    return;
   }
   _array_marshal = true;
  }

    public String toString() {
        return new StringBuffer( "CDR:").append( IOR.be2ae( _buffer , _length )).toString();
    }

    protected static int bidirConnIndex = 0;

    public void fromString( String value ) {
        if( !value.startsWith( "CDR:" )) {
            throw new org.omg.CORBA.BAD_PARAM( ErrorMsgs.getMessage( 10037 , null ) , 10037 , CompletionStatus.COMPLETED_NO );
        }
        _buffer = IOR.ae2be( value.substring( "CDR:".length()));
        _length = _buffer.length;
        _array_marshal = false;
    }

    private void _insertByte( byte data ) {
        primWrite( 1 );
        _buffer[ _length++] = data;
    }

    private void checkLength( int count , int size ) {
        // Data still to come in later fragments is not in this buffer yet.
        if( count < 0 || !moreFragments() && count > ( _length - _position ) / size ) {
            noMoreData();
        }
    }

    private byte _extractByte() {
    byte data;
        primRead( 1 );
        data = _buffer[ _position++];
        return data;
    }


    private void _insertShort( short data ) {
        primWrite( 2 );
        _buffer[ _length++] = (byte)( data >> 8 & 0xff );
        _buffer[ _length++] = (byte)( data & 0xff );
    }

    private short _extractShort() {
        primRead( 2 );
        short s;
        if( foreign_byte_sex == 0 ) {
            s = (short)( (short)_buffer[ _position] << 8 | (short)_buffer[ _position + 1] & 0xff );
        }
        else {
            s = (short)( (short)_buffer[ _position + 1] << 8 | (short)_buffer[ _position] & 0xff );
        }
        _position += 2;
        return s;
    }

    private void _insertLong( int data ) {
        primWrite( 4 );
        _buffer[ _length] = (byte)( data >> 24 & 0xff );
        _buffer[ _length + 1] = (byte)( data >> 16 & 0xff );
        _buffer[ _length + 2] = (byte)( data >> 8 & 0xff );
        _buffer[ _length + 3] = (byte)( data & 0xff );
        _length += 4;
    }


    private int _extractLong() {
        primRead( 4 );
        int l;
        if( foreign_byte_sex == 0 ) {
            l = _buffer[ _position] << 24 & ~0xffffff | _buffer[ _position + 1] << 16 & 0xff0000
                | _buffer[ _position + 2] << 8 & 0xff00 | _buffer[ _position + 3] & 0xff;
        }
        else {
            l = _buffer[ _position + 3] << 24 & ~0xffffff | _buffer[ _position + 2] << 16 & 0xff0000
                | _buffer[ _position + 1] << 8 & 0xff00 | _buffer[ _position] & 0xff;
        }
        _position += 4;
        return l;
    }

    private void _insertDouble( double data ) {
        long l = Double.doubleToLongBits( data );
        _insertLongLong( l );
    }

    private void _insertLongLong( long data ) {
        primWrite( 8 );
        _buffer[ _length++] = (byte)( data >> 56 & 0xffL );
        _buffer[ _length++] = (byte)( data >> 48 & 0xffL );
        _buffer[ _length++] = (byte)( data >> 40 & 0xffL );
        _buffer[ _length++] = (byte)( data >> 32 & 0xffL );
        _buffer[ _length++] = (byte)( data >> 24 & 0xffL );
        _buffer[ _length++] = (byte)( data >> 16 & 0xffL );
        _buffer[ _length++] = (byte)( data >> 8 & 0xffL );
        _buffer[ _length++] = (byte)( data & 0xffL );
    }
    private void _insertShortArray( short[] array , int offset , int length ) {
        if( array == null || length > array.length - offset ) {
            throw new org.omg.CORBA.BAD_PARAM( ErrorMsgs.getMessage( 12023 , null ) , 12023 , CompletionStatus.COMPLETED_NO );
        }
        if( length < 0 ) {
            length = array.length;
        }
        for( int x = 0 ; x < length ; x++ ) {
            _insertShort( array[ x + offset] );
        }
    }

    private void _insertLongArray( int[] array , int offset , int length ) {
        if( array == null || length > array.length - offset ) {
            throw new org.omg.CORBA.BAD_PARAM( ErrorMsgs.getMessage( 12023 , null ) , 12023 , CompletionStatus.COMPLETED_NO );
        }
        if( length < 0 ) {
            length = array.length;
        }
        for( int x = 0 ; x < length ; x++ ) {
            _insertLong( array[ x + offset] );
        }
    }

    private void _insertLongLongArray( long[] array , int offset , int length ) {
        if( array == null || length > array.length - offset ) {
            throw new org.omg.CORBA.BAD_PARAM( ErrorMsgs.getMessage( 12023 , null ) , 12023 , CompletionStatus.COMPLETED_NO );
        }
        if( length < 0 ) {
            length = array.length;
        }
        for( int x = 0 ; x < length ; x++ ) {
            _insertLongLong( array[ x + offset] );
        }
    }

    protected void _insertString( String x , boolean wide ) {
        if( doNullMarshal( x )) {
            x = new String("");
        }
        int len = x.length();
        if( len == 0 ) {
            _insertLong( 1 );
            _insertByte( (byte)0 );
            return;
        }
        _insertLong( len + 1 );
        if( !wide ) {
            checkWrite( len );
            writeStringBuf( x , len );
        }
        else {
            char[] buf = new char[ x.length()];
            x.getChars( 0 , x.length() , buf , 0 );
            write_wchar_array( buf , 0 , x.length());
            write_wchar( '\u0000' );
        }
    }

    protected void writeStringBuf( String x , int len ) {
        x.getBytes( 0 , len , _buffer , _length );
        _length += len;
        _buffer[ _length++] = (byte)'\u0000';
    }


    protected String readStringBuf( int len ) {
        String str;

        str = new String( _buffer , 0 , _position , len - 1 );
        _position += len;
        return str;
    }

    protected String _peekString( boolean wide ) {
        int posStore = _position;
        int length = _extractLong();
        checkLength( length , wide ? 2 : 1 );
        if( length == 0 || length == 1 ) {
            skipRead( length );
            _position = posStore;
            return new String("");
        }
        else {
            if( wide ) {
                char[] c = new char[ length - 1];
                read_wchar_array( c , 0 , length - 1 );
                skipRead( 2 ); // wide terminating null
                _position = posStore;
                return String.valueOf( c );
            }
            else {
                String temp = readStringBuf( length );
                _position = posStore;
                return temp;
            }
        }
    }


    protected String _extractString( boolean wide ) {
        int length = _extractLong();
        checkLength( length , wide ? 2 : 1 );
        if( length == 0 || length == 1 ) {
            skipRead( length );
            return new String("");
        }
        else {
            if( wide ) {
                char[] c = new char[ length - 1];
                read_wchar_array( c , 0 , length - 1 );
                skipRead( 2 ); // wide terminating null
                return String.valueOf( c );
            }
            else {
                return readStringBuf( length );
            }
        }
    }

    protected void _insertAny( Any any ) {
        if( doNullMarshal( any )) {
            _insertLong( 0 );
            return;
        }
        write_TypeCode( any.type());
        any.write_value( create_output_stream());
    }

    public void insertAnyValue( Any any ){
        IE.Gallerel.OrbixWeb.CORBA.Any orbixAny = _OrbixWeb.Any( any );
        int old_position = orbixAny.coder().position();
        orbixAny.resetPosition();
        try {
            AnyIIOPHelper._insertAnyElem( this , orbixAny.type() , orbixAny );
        }
        finally {
            orbixAny.coder().position( old_position );
        }
    }

    private void _insertTypeCode( TypeCode tc ) {
        AnyIIOPHelper._insertTypeCode( this , tc );
    }

    private void _extractShortArray( short[] array , int offset , int length ) {
        if( array == null || array.length - offset < length ) {
            throw new org.omg.CORBA.BAD_PARAM( ErrorMsgs.getMessage( 12023 , null ) , 12023 , CompletionStatus.COMPLETED_NO );
        }
        if( length < 0 ) {
            length = array.length;
        }
        checkSpace( length * 2 );
        for( int x = 0 ; x < length ; x++ ) {
            array[ x + offset] = read_short();
        }
    }

    private void _extractLongArray( int[] array , int offset , int length ) {
        if( array == null || array.length - offset < length ) {
            throw new org.omg.CORBA.BAD_PARAM( ErrorMsgs.getMessage( 12023 , null ) , 12023 , CompletionStatus.COMPLETED_NO );
        }
        if( length < 0 ) {
            length = array.length;
        }
        checkSpace( length * 4 );
        for( int x = 0 ; x < length ; x++ ) {
            array[ x + offset] = _extractLong();
        }
    }

    private void _extractLongLongArray( long[] array , int offset , int length ) {
        if( array == null || array.length - offset < length ) {
            throw new org.omg.CORBA.BAD_PARAM( ErrorMsgs.getMessage( 12023 , null ) , 12023 , CompletionStatus.COMPLETED_NO );
        }
        if( length < 0 ) {
            length = array.length;
        }
        checkSpace( length * 8 );
        for( int x = 0 ; x < length ; x++ ) {
            array[ x + offset] = _extractLongLong();
        }
    }

    private TypeCode _extractTypeCode() {
        return AnyIIOPHelper._extractTypeCode( this );
    }

    public exceptionDetails extractException( int replyType , Request request ) {
        String ex_id = null;
            // reply type 4 carries a user exception
            boolean isUserEx = (replyType == 4);
            if (isUserEx) {
                try{
                    ex_id = _peekString( false );  // id stays in the buffer
                }catch (SystemException sysEx){
                    throw new org.omg.CORBA.MARSHAL( ErrorMsgs.getMessage( 12161 , null ) , 12161 , CompletionStatus.COMPLETED_MAYBE );
                }
                }
                else {
                    try{
                    ex_id = _extractString( false );
                    }catch (SystemException sysEx){
                    throw new org.omg.CORBA.MARSHAL( ErrorMsgs.getMessage( 12161 , null ) , 12161 , CompletionStatus.COMPLETED_MAYBE );
                    }
                }
               String java_id = null;
               int _minor = 0;
               org.omg.CORBA.CompletionStatus _status = null;

               if( !ex_id.startsWith( "IDL:" )){
                    if( !isUserEx ){
                        throw  new org.omg.CORBA.MARSHAL( ErrorMsgs.getMessage( 12161 , null ) ,
                                                             12161 , CompletionStatus.COMPLETED_MAYBE );
                    }
                    java_id = ex_id;
                }
               else if( !isUserEx ) {
                    /*
                    *  Obtain java identity string, _minor and _status
                    */
                    int start_jid = ex_id.indexOf( "CORBA" );
                    int end_jid = ( ex_id.length() - 4 );

                    java_id = ex_id.substring( start_jid , end_jid );
                    java_id = new StringBuffer( "org.omg." ).append( java_id ).toString();

                    _minor = _extractLong();
                    _status = org.omg.CORBA.CompletionStatus.from_int( _extractLong() );
                }
                else {
                    /*
                    *   User exception: the class name is the repository id
                    *   without the "IDL:" prefix and the version suffix.
                    */
                    int start_jid = 4;
                    int end_jid = ( ex_id.length() - 4 );
                    java_id = ex_id.substring( start_jid , end_jid );
                }

                String _class = java_id.replace( '/' , '.' );
                if( isUserEx ){
                    return new exceptionDetails( _class , ex_id);
                }
                else{
                  return new exceptionDetails( _class , _minor , _status, new StringBuffer("remote exception - ")
                                                                          .append( ErrorMsgs.getMessage( _minor , null ) )
                                                                          .toString());
                }
    }

    /*
     * writes the value of an exception held in an any
     */
    public void insertException( Any ex ){
        IE.Gallerel.OrbixWeb.CORBA.Any orbixAny = _OrbixWeb.Any( ex );
        orbixAny.type();
        orbixAny.write_value( create_output_stream());
    }

    public void insertException( Exception ex ) {
        /* only system exceptions are written */
        String qual_name = ex.getClass().getName();
        int startBase = qual_name.lastIndexOf( "." ) + 1;
        String baseName = qual_name.substring( startBase );
        if( ex instanceof SystemException) {
            write_string(new StringBuffer("IDL:omg.org/CORBA/").append( baseName ).append( ":1.0" ).toString());
                SystemException sysEx = (SystemException)ex;
                write_ulong( sysEx.minor );
                int status = 2;
                try {
                    status = sysEx.completed.value();
                }
                catch( Exception e ) {
                    // keep the default status
                }
                write_ulong( status );
        }
    }
    
    public CDRcoder extractEncapsulation(){
        int encap_size = read_ulong();
        checkLength( encap_size , 1 );
        byte[] encap_buffer = new byte[ encap_size ]; 

        readBytes( encap_buffer, 0, encap_size ); 
        CDRcoder encap_coder=null;
        if (_orb==null)
            encap_coder = new CDRcoder( encap_buffer, encap_size, false );
        else
            encap_coder = new CDRcoder( encap_buffer, encap_size , false, _orb);
        encap_coder.setCoderSex( encap_coder.read_octet() );
        
        return encap_coder;        
    }
    
    public int targetProtocol() {
        return _CORBA.IT_INTEROPERABLE_OR_KIND;
    }

    public void requestId( int id ){
        return;
    }
    
    protected boolean writesFragments() {
        return false;
    }

}
