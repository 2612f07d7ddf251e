package IE.Gallerel.OrbixWeb.CORBA;

import IE.Gallerel.OrbixWeb.Features.Config;
import IE.Gallerel.OrbixWeb.OrbixProt.OrbixTypeCode;
import IE.Gallerel.OrbixWeb.OrbixProt.TCHelper;
import IE.Gallerel.OrbixWeb._CORBA;

import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.StructMember;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCodePackage.BadKind;
import org.omg.CORBA.TypeCodePackage.Bounds;
import org.omg.CORBA.UnionMember;

/**
 * Represent CORBA TypeCodes.
 */
public class TypeCode extends org.omg.CORBA.TypeCode
{
    /**
     * Naming fields for TypeCodes.
     */
    protected TCKind _kind;
    protected String _id;
    protected String _name;

    /**
     * Member fields.
     */
    protected Object[] _members;

    /**
     * For unions, contains default case index
     * For arrays, contains length.
     */
    protected int _index= -2;

    /**
     * The type of elements in array or sequence TypeCode.
     */
    protected org.omg.CORBA.TypeCode _contents_type = null;  
    
    /**
     * The corresponding OrbixTypeCode.
     */
    protected OrbixTypeCode _orbix_tc = null;
    
    /**
     * Recursive TypeCode flag.
     */
    protected boolean _recurse = false;    

    /**
     * Digit/scale fields for fixed TypeCodes.
     */
    protected short _scale = 0;
    protected short _digits = 0;

    /**
     * Default constructor.
     */
    protected TypeCode()
    {
        _kind = TCKind.tk_null;
    }

    /**
     * Construct a recursive typecode.
     */
    public TypeCode(String id, boolean recurse)
    {
        _kind = TCKind.tk_null;
    	_id = id;
        _recurse = recurse;
    }

    /**
     * Constructs TypeCodes that just have kind and optional length.
     */
    public TypeCode(TCKind kind)
    {
        _kind = kind;
        if ( _kind.value() == TCKind._tk_objref)
        {
        	String temp = ORB.get_ORBIX_COMP_OBJREF_TYPEID();
        	if ( (temp != null) && (temp.equals("true") == true))
        	{
               _id = "IDL:CORBA/Object:1.0";
               _name = "Object";        		
        	}
        	else
        	{
                _id = "IDL:omg.org/CORBA/Object:1.0";
                _name = "";
        	}
        }
       
        // for string and wstring, set _index to 0 to indicate default length
        if( _kind.value() == TCKind._tk_string || _kind.value() == TCKind._tk_wstring	)
        {
            _index = 0;
        }
    }
    
     /**
     * General constructor.
     */
    public TypeCode(TCKind kind, String id, 
                    String name, Object[] members, 
                    int index, org.omg.CORBA.TypeCode content_type)
    {
        _kind = kind;
        _id = id;
        _name = name;
        _members = members;
        _index = index;
        _contents_type = content_type;
        checkRecursion();
    }  
   
    /**
     * Constructor for fixed types.
     */
    public TypeCode(TCKind kind, short digits, short scale)
    {
        _kind = kind;
        _digits = digits;
        _scale = scale;
    }   
    
   /**
     * Check for recursion in this typecode and set up
     * _recurse field.
     */
    public void checkRecursion()
    {
        try
        {
            // check for simple type 2 recursion
            if( kind().value() == TCKind._tk_sequence && content_type().kind().value() == TCKind._tk_struct
                             &&  content_type().member_count() == 0 )
            {
                _recurse = true;
            }
             // check for type 1 recursive types
            if( member_count() != 0)
            {
                switch (kind().value())
                {
                    case TCKind._tk_struct:
                    {
                        StructMember mlist[] = (StructMember[]) _members;
                        TypeCode omg_tc;
                        for (int i = 0; i < member_count(); i++)
                        {
                            omg_tc= TCHelper.OMGType(mlist[i].type);
                            switch (member_type(i).kind().value())
                            {
                                case TCKind._tk_sequence:
                                {
                                    if( checkRecursiveMatch(member_type(i)) )
                                    {
                                        omg_tc._recurse = true;
                                        omg_tc._contents_type = this;
                                    }
                                    break; 
                                }
                                default:
                                    break;
                            }
                        }
                        break;
                    }
                    case TCKind._tk_union:
                    {
                        UnionMember ulist[] = (UnionMember[]) _members;
                      TypeCode omg_tc;
                      for (int i = 0; i < member_count(); i++)
                      {
                          omg_tc= TCHelper.OMGType(ulist[i].type);
                          switch (member_type(i).kind().value())
                          {
                              case TCKind._tk_sequence:
                              {
                                  if( checkRecursiveMatch(member_type(i)) )
                                  {
                                      omg_tc._recurse = true;
                                      omg_tc._contents_type = this;
                                  }
                                  break; 
                              }
                              default:
                                  break;
                          }
                      }
                      break;
                    }    
                    default:
                        break;
                }
            }
        }
       catch(BadKind bk)
       {
       }
       catch(Bounds b)
       {
       }     
    }
   
    public boolean checkRecursiveMatch(org.omg.CORBA.TypeCode omg_tc)
    {
        try
        {
            TypeCode new_tc= TCHelper.OMGType(omg_tc.content_type());
            TypeCode my_tc= TCHelper.OMGType(this);
            String id;
            String my_id;

            id= new_tc.id();
            my_id= id();

            // normalise both ids to the "IDL:...:1.0" form
            if( !new_tc.id().startsWith("IDL:") )
            {
                id= "IDL:" + new_tc.id() + ":1.0"; 
            }

            if( !id().startsWith("IDL:") )
            {
                my_id= "IDL:" + id() + ":1.0"; 
            }

            boolean cmatch= id.equals(my_id);
            if( (my_tc.isRecursive() || new_tc.isRecursive()) && cmatch )
            {
                return true;
            }
            else
            {
                return false;
            }
        }
        catch(BadKind bk)
        {
            return  false;
        }

    }
 
   public static boolean compare(org.omg.CORBA.TypeCode tc1, 
                                org.omg.CORBA.TypeCode tc2)
   {
        // handle some special cases
        if (_CORBA.Orbix != null && 
            Config.getConfigItem("IT_USE_ALIAS_TYPECODE").equals("false"))
        {
            // strip aliases off tc2
            if (tc2.kind().value() == TCKind._tk_alias)
            {
                try
                {
                    tc2 = tc2.content_type();
                }
                catch (BadKind e)
                {
                    return false;
                }
            }
            // strip aliases off tc1
            if (tc1.kind().value() == TCKind._tk_alias)
            {
                try
                {
                    tc1 = tc1.content_type();
                }
                catch (BadKind e)
                {
                    return false;
                }
            }
        }
        
        if( tc1 == tc2)
        {
            return true;
        }
        if( tc1 == null || tc2 == null)
        {
            return false;
        }
        
        try
        {
            if( tc1.kind() != tc2.kind() )
            {
                return false;
            }
            else
            {
                switch( tc1.kind().value() )
                {
                    case TCKind._tk_objref:
                    case TCKind._tk_except:
                    {
                        String id1= tc1.id();
                        String id2= tc2.id();
                        if( !id1.equals(id2) )
                        {
                            // also accept ids that match with '/' replaced by '_'
                            String uscore_id1 = id1.replace('/','_');
                            String uscore_id2 = id2.replace('/','_');
                            if (!uscore_id1.equals(uscore_id2))
                            {
                                return false;
                            }
                        }
                        return true;
                    }
                    case TCKind._tk_string:
                    case TCKind._tk_wstring:
                    {
                        if (tc1.length() != tc2.length())
                            return false;
                        return true;
                    }
                    case TCKind._tk_sequence:
                    case TCKind._tk_array:
                    {
                        try
                        {
                            if ( TCHelper.OMGType(tc1).isRecursive() )
                            {
                                if (TCHelper.OMGType(tc2).isRecursive())
                                {
                                    String id1tc1 = TCHelper.OMGType(tc1)._contents_type.id();
                                    String id2tc2 = TCHelper.OMGType(tc2)._contents_type.id();
                                    if  (id1tc1.equals(id2tc2))
                                    {
                                        return true;
                                    }
                                    else
                                    {
                                        return false;
                                    }
                                }
                            }
                            else if( compare(tc1.content_type(), tc2.content_type()) !=  true )
                            {
                                return false;
                            }
                        }
                        catch(ClassCastException cce)
                        {
                        }
                        if (tc1.length() != tc2.length())
                            return false;
                        return true;
                    }
                    case TCKind._tk_union:
                    {
                        if(tc1.default_index() != tc2.default_index())
                            return false;
                        if(compare(tc1.discriminator_type(), 
                                   tc2.discriminator_type()) != true)
                            return false;                        
                    }
                    // unions go on to compare their members
                    case TCKind._tk_struct:
                    {
                        for (int i = 0; i < tc1.member_count(); i++)
                        {
                              if((compare(tc1.member_type(i), 
                                          tc2.member_type(i)) != true) ||
                                (tc1.member_name(i).compareTo(tc2.member_name(i)) != 0))
                              {
                                  
                                if((stripNcompare(tc1.member_name(i), tc2.member_name(i)) != true) &&
                                  (stripNcompare(tc2.member_name(i), tc1.member_name(i)) != true)) 
                                      return false;
                              }
                        }
                        break;
                    }
                    case TCKind._tk_enum:
                        break;
                    case TCKind._tk_alias:
                    {
                        return compare(tc1.content_type(), tc2.content_type());
                    }
                    default:
                        return true;
                }                              
                if(tc1.member_count() != 
                      tc2.member_count())
                    return false;                        
                
                return true;
            }
        }
        catch(Exception e)
        {
            return false;
        }
    }  

    public org.omg.CORBA.TypeCode content_type() throws BadKind
    {
        if ((_kind != TCKind.tk_alias) && (_kind != TCKind.tk_array) 
                                    && (_kind != TCKind.tk_sequence))
            throw new BadKind();
        return _contents_type;
    }

    public int default_index() throws BadKind
    {
        if (_kind != TCKind.tk_union)
            throw new BadKind();

        if (_members == null)
            throw new BadKind();

        if ( _index < -1 )
        {
            // default index not yet determined, try to find it
            for( int i=0; i < _members.length; i++)
            {
                if( isUnionDefaultIndex(((UnionMember)_members[i]).label) )
                {
                    _index = i;  // found index of default member
                    return _index;
                }
            }
            _index = -1; // no default index
        }
        return _index;
    }

    public org.omg.CORBA.TypeCode discriminator_type() throws BadKind
    {
        if (_kind != TCKind.tk_union)
            throw new BadKind();
        return _contents_type;
    }

    public boolean equal(org.omg.CORBA.TypeCode tc)
    {
        return compare(this, tc);
    }

    public boolean equals(Object other)
    {
        if(other == null)
            return false;
        if(!(other instanceof org.omg.CORBA.TypeCode))
            return false;
        else
            return equal((org.omg.CORBA.TypeCode) other);
    }

    public short fixed_digits() throws BadKind
    {
        if( _kind != TCKind.tk_fixed )
        {
            throw new BadKind();
        }
        return _digits;
    }

    public short fixed_scale() throws BadKind
    {
        if( _kind != TCKind.tk_fixed )
        {
            throw new BadKind();
        }
        return _scale;
    }

    public String id() throws BadKind
    {
        switch (kind().value())
        {
            case TCKind._tk_objref:
            case TCKind._tk_except:
            case TCKind._tk_struct:
            case TCKind._tk_union:
            case TCKind._tk_enum:
            case TCKind._tk_alias:
            {
                return _id;
            }
            default:
            {
                if(_recurse)
                {
                    return _id;
                }
            }
        }
        throw new BadKind();
    }
    
    public boolean isRecursive()
    {
        return _recurse;
    }    
    
    private boolean isUnionDefaultIndex(org.omg.CORBA.Any label)
    {
        // Union default label markers
        // short, unsigned short: Short.MAX_VALUE
        // long, unsigned long: Integer.MAX_VALUE
        // long long, unsigned long long: Long.MAX_VALUE
        // char, wchar: '\uffff'
        // octet: 0

        boolean defaultIndex = false;
        
        switch(label.type().kind().value())
        {              
            case TCKind._tk_long:
            case TCKind._tk_ulong:
            {
                if(label.extract_long() == Integer.MAX_VALUE)
                    defaultIndex = true;
                break; 
            }
            case TCKind._tk_longlong:
            case TCKind._tk_ulonglong:
            {
                if(label.extract_longlong() == Long.MAX_VALUE)
                    defaultIndex = true;
                break;
            }                
            case TCKind._tk_short:
            case TCKind._tk_ushort:
            {
                if(label.extract_short() == Short.MAX_VALUE)
                    defaultIndex = true;
                break;
            } 
            case TCKind._tk_char:
            case TCKind._tk_wchar:
            {
                if(label.extract_char() == '\u00ff')
                    defaultIndex = true;
                break;
            }                
            case TCKind._tk_octet:
            {
                if(label.extract_octet() == '\u0000')
                    defaultIndex = true;
                break;
            }                
            default:
                break;  
        }    
        return defaultIndex;  
    }

    public TCKind kind()
    {
        return _kind;
    }

    public int length() throws BadKind
    {
        if ((_kind != TCKind.tk_array) && (_kind != TCKind.tk_sequence) &&
            (_kind != TCKind.tk_string) && (_kind != TCKind.tk_wstring))
                throw new BadKind();
        return _index;
    }

    public int member_count() throws BadKind
    {
        switch (kind().value())
        {
            case TCKind._tk_struct:
            case TCKind._tk_except:
            case TCKind._tk_union:
            case TCKind._tk_enum:
            {
                if (_members != null)
                    return _members.length;
                else
                    return 0;
            }    
            default: break;
            
        }
        throw new BadKind();
    }

    public org.omg.CORBA.Any member_label(int index) throws BadKind, Bounds
    {
        if ((_members == null) || (_kind != TCKind.tk_union))
            throw new BadKind();

        if (_members.length <= index)
            throw new Bounds();

        return((UnionMember)_members[index]).label;
    }
    
    public String member_name(int index) throws BadKind, Bounds
    {
        if (_members == null)
            throw new BadKind();

        if (_members.length <= index)
            throw new Bounds();

        if (_members [ index ] == null)
              throw ExceptionHelper.new_BAD_PARAM(
                              "TypeCode member[" + index + "] is null",
                              12021,
                              CompletionStatus.COMPLETED_NO);
        switch (kind().value())
        {
            case TCKind._tk_union:
                return((UnionMember)_members[index]).name;
            case TCKind._tk_enum:
                return (String)_members[index];
            case TCKind._tk_except:
            case TCKind._tk_struct:
                return((StructMember)_members[index]).name;
            default:
                break;
        }
        throw new BadKind();
    }

    public org.omg.CORBA.TypeCode member_type(int index) throws BadKind, Bounds
    {
        if (_members == null)
            throw new BadKind();

        if (_members.length <= index)
            throw new Bounds();

        if (_members [ index ] == null)
              throw ExceptionHelper.new_BAD_PARAM(
                              "TypeCode member[" + index + "] is null",
                              12021,
                              CompletionStatus.COMPLETED_NO);

        switch (kind().value())
        {
            case TCKind._tk_union:
                return((UnionMember)_members[index]).type;
            case TCKind._tk_struct:
            case TCKind._tk_except:
                return((StructMember)_members[index]).type;
            default:
                break;
        }
        throw new BadKind();
    }

    public String name() throws BadKind
    {
        switch (kind().value())
        {
            case TCKind._tk_objref:
            case TCKind._tk_except:
            case TCKind._tk_struct:
            case TCKind._tk_union:
            case TCKind._tk_enum:
            case TCKind._tk_alias:
                return _name;
        }
        throw new BadKind();
    }

    /* orbixTypeCode :
    * ---------------
    * This method is used to return the associated Orbix TypeCode,
    * creating it on first use.
    */   
    public OrbixTypeCode orbixTypeCode()
    {
        if(_orbix_tc == null)
        {
            _orbix_tc = new OrbixTypeCode(this);
        }
        return _orbix_tc;
    }

    /*
     * Returns true if id1 is id2 with a leading '-'.
     */
    private static boolean stripNcompare(String id1, String id2)
    {
        if( (id1.startsWith("-", 0) == true ) && 
             (id1.substring(1).compareTo(id2) == 0))
        {
            return true;
        }
        else
            return false;
    }
    
    public String toString()
    {
        String ts = new String("TypeCode[kind=" + _kind.value());

        if(_id != null)
            ts += ",id=" + _id;
        if(_name != null)
            ts += ",name=" + _name;
        if(_members != null)
            ts += "," + _members.length + " members";
        if (_contents_type != null)
        {
            if(_recurse)
            {
                 try
                 {
                     ts += ",contents type =" + _contents_type.id();
                 }
                 catch(BadKind e)
                 {
                 }
            }
            else
            {
                ts += ",content type=" + _contents_type;
            }
            if (_index >= 0)
                ts += ",bounds=" + _index;
        }
        if(_recurse)
            ts += ",recursive type=" + _recurse;

        ts += ",OrbixType=\"" + orbixTypeCode() + "\"]";
        
        return ts;
    }    

    /**
     * Called when objref TypeCode changed for comp objref.
     */
    public void updateObjrefTC(ORB xorb)
    {
        if(xorb.config().get_IT_USE_ORBIX_COMP_OBJREF() == true)
        {
            _id = "IDL:CORBA/Object:1.0";
            _name = "Object";
        }
        else
        {
            _id = "IDL:omg.org/CORBA/Object:1.0";
            _name = "";
        }
    }

}
