/*
 * Implements the CORBA TypeCode queries over a few shared fields whose meaning depends on the
 * kind. _members holds StructMembers, UnionMembers or enum name Strings; _contents_type is the
 * content type for alias, sequence and array, and the discriminator for unions. _index is the
 * bound for strings, sequences and arrays, and the cached default arm for unions. Each accessor
 * checks the kind first and throws BadKind when the question does not fit. compare checks
 * structure recursively and maps any exception it meets to false.
 */
package IE.Gallerel.OrbixWeb.CORBA;

import IE.Gallerel.OrbixWeb.OrbixProt.OrbixTypeCode;

import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.StructMember;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCodePackage.BadKind;
import org.omg.CORBA.TypeCodePackage.Bounds;
import org.omg.CORBA.UnionMember;

/**
 * CORBA 2.0 TypeCode interface, runtime access to 
 * IDL description of types.
 */

public class TypeCode extends org.omg.CORBA.TypeCode
{
    /**
     * Constructor - builds a tk_null TypeCode.
     */

    protected TypeCode(){
	super();
	_kind=TCKind.tk_null;
    }

    /**
     * num goes into _index, so it must be the bound for string, sequence or array kinds; for
     * unions pass a value below -1 so default_index computes the arm itself.
     */
    public TypeCode(TCKind kind, String id,String name, Object[] params,int num,org.omg.CORBA.TypeCode alias)
    {
        _kind=kind;
	_id=id;
	_name=name;
	_members=params;
	_index=num;
	_contents_type=alias;
    }   

    public TypeCode(TCKind k)
    {
	/*
	 * Build a primitive type code
	 */
        _kind=k;
	// Object references get a fixed repository id and name so that id() and name() work on them.
	if (_kind.value() == TCKind._tk_objref){
	    _id = "IDL:CORBA/Object:1.0";
	    _name =  "Object";
	}
	// A bound of 0 marks strings as unbounded; other primitive kinds keep -2.
	if (_kind.value() == TCKind._tk_string || _kind.value() == TCKind._tk_wstring)
	    _index = 0;
    } 
    
      
    public TCKind kind()
    {	
        return _kind;
    }    
    
    
    public boolean equals(java.lang.Object obj){
	if ( obj == null) return false;
	if (! (obj instanceof org.omg.CORBA.TypeCode)) return false;
	return equal((org.omg.CORBA.TypeCode)obj);
    }

    public boolean equal(org.omg.CORBA.TypeCode tc){
	return compare(this, tc);
    }

    /**
     * Method compare
     *
     */
    public static boolean compare(org.omg.CORBA.TypeCode t1, org.omg.CORBA.TypeCode t2){
	// Two nulls are equal; one null alone is not.
	if (t1 == null) 
	    return (t2 == null);

	if (t2 == null)
	    return false; 

  	try{ 
    	    // is the _kind the same
            if (t1.kind() != t2.kind()) 
	    return false;
	    
	    switch (t1.kind().value()) {
	    case TCKind._tk_objref:
	    case TCKind._tk_except:
            // is the repository_ID/id the same
		    String t1id = t1.id(),
			   t2id = t2.id();
		// Ids that differ only in '/' versus '_' count as equal: "IDL:A/B:1.0" and "IDL:A_B:1.0"
		// both become "IDL:A_B:1.0". Members are not compared for these kinds.
		if (  (!t1id.equals(t2id) ) &&                                   // Employee <-> :Employee:1.0
		      (!t1id.replace('/','_').equals(t2id.replace('/','_'))) )   // Employee <-> IDL_Employee_1_0
		return false;  
		return true;
	    // After the default index and discriminator match, control falls through into the struct
	    // member loop.
	    case TCKind._tk_union:
		if (t1.default_index() != t2.default_index())
		    return false;
		if (!compare(t1.discriminator_type(), t2.discriminator_type()))
		    return false;
	    case TCKind._tk_struct:
		// The loop runs over t1's members; if t2 has fewer, member_type throws Bounds and the
		// catch returns false.
		for (int i=0;i<t1.member_count();i++)
		    if (!compare(t1.member_type(i), t2.member_type(i)))
			return false; 
		break;
	    case TCKind._tk_enum:
		// Enums compare only their member count, below; names are not checked.
		break;
	    case TCKind._tk_sequence:
	    case TCKind._tk_array:
		// After the content types match, control falls into the length check shared with strings.
		if (!compare(t1.content_type(), t2.content_type()))
		    return false;
	    case TCKind._tk_string:
	    case TCKind._tk_wstring:
		if (t1.length() != t2.length())
		  return false;
		return true;
	    case TCKind._tk_alias:
		if (!compare(t1.content_type(), t2.content_type()))
		    return false;
		return true;
	    default:
		return true;
	    }

	    // structs, unions and enums must have the same number of members
	    if (t1.member_count() != t2.member_count()) 
		return false;
	    // Reached only through break, by struct, union and enum.
	    return true;
	} catch (Exception e) 
    	{return false;}
    }

    public String id()
	throws BadKind
    {
	switch(kind().value()) {
	    case TCKind._tk_objref:
	    case TCKind._tk_struct:
	    case TCKind._tk_union:
	    case TCKind._tk_enum:
	    case TCKind._tk_alias:
	    case TCKind._tk_except:
		return _id;
            
            default:
		throw new BadKind();
	}
    }
    
    public String name()
	throws BadKind
    {
	switch(kind().value()) {
	    case TCKind._tk_objref:
	    case TCKind._tk_struct:
	    case TCKind._tk_union:
	    case TCKind._tk_enum:
	    case TCKind._tk_alias:
	    case TCKind._tk_except:
		return _name;
            
            default:
		throw new BadKind();
	}
    }
    
    public int member_count()
	throws BadKind
    {
	switch(kind().value()) {
        case TCKind._tk_struct:
        case TCKind._tk_union:
        case TCKind._tk_enum:
        case TCKind._tk_except:
            // A type built with no member array reports 0 members.
            if (_members != null)
                return _members.length ;
            else 
                return 0;
        
        default:
            throw new BadKind() ;
	}
    }
    
    public org.omg.CORBA.TypeCode member_type(int index)
	throws BadKind ,Bounds
    {
	// Checks run in this order: no member array, then an index past the end, then a null slot; a
	// negative index is not caught by the bounds check.
	if (_members == null)
		throw  new BadKind();
	if (_members.length <= index)
		throw  new Bounds();

    	if (_members[index] == null)
			throw ExceptionHelper.new_BAD_PARAM(
					"TypeCode member[" + index + "] is null", 
					12021,
					CompletionStatus.COMPLETED_NO); 
		
	switch(kind().value()) {
	    case TCKind._tk_struct:
	    case TCKind._tk_except:
		    return ((StructMember)_members[index]).type;
	    case TCKind._tk_union:
		    return ((UnionMember)_members[index]).type;
	        default:
		    throw new BadKind();                       	
	}
    }


    public String member_name(int index)
                throws BadKind ,Bounds{       
 	if (_members == null)
		throw  new BadKind();
	if (_members.length <= index)
		throw  new Bounds();

    	if (_members[index] == null)
			throw ExceptionHelper.new_BAD_PARAM(
					"TypeCode member[" + index + "] is null", 
					12021,
					CompletionStatus.COMPLETED_NO); 

	switch(kind().value()) {
	    case TCKind._tk_struct:
	    case TCKind._tk_except:
		return ((StructMember)_members[index]).name;
	    case TCKind._tk_union:
		return ((UnionMember)_members[index]).name;
	    case TCKind._tk_enum:
		return (String)_members[index];
            default:
                throw new BadKind();
	}
    }

    public org.omg.CORBA.Any member_label(int index)
                throws BadKind ,Bounds {
	// Only unions have labels; this is checked before the index.
	if ((_members == null) ||  (_kind != TCKind.tk_union) ) 
		 throw new BadKind();
	if (_members.length <= index)
	        throw  new Bounds();

    	return ((UnionMember)_members[index]).label;
    }

    
    public org.omg.CORBA.TypeCode discriminator_type()
	throws BadKind 
     {
        if(_kind != TCKind.tk_union)
            throw new BadKind();
        return _contents_type;
    }
    
    public int default_index()
	throws BadKind
    {
        if (_kind != TCKind.tk_union)
	    throw new BadKind();
        if (_members == null)
	    throw  new BadKind();
	
	// Values below -1 mean the default arm has not been computed yet. The first member whose label
	// is the octet 0 is taken as the default, and the result is cached, with -1 for none.
	if (_index < -1) {
	    for (int i = 0; i < _members.length;++i) {
		UnionMember un = (UnionMember)_members[i];
		if (un.label.type().kind() == TCKind.tk_octet &&
		    un.label.extract_octet() == 0) {
		    // it's the default arm, return the index
	    	    return (_index = i);
	    	}
	    }
	    _index = -1;
	}
	
	return _index;    
    }
    
    public int length()
                throws BadKind
    {
	if (_kind != TCKind.tk_array && 
	    _kind != TCKind.tk_sequence &&
	    _kind != TCKind.tk_string && _kind != TCKind.tk_wstring)
	    throw new BadKind();
	// Returns _index, the bound set at construction.
	return _index;
    }
    
    public org.omg.CORBA.TypeCode content_type()
	throws BadKind
    {
	if (_kind != TCKind.tk_alias &&
	    _kind != TCKind.tk_array &&
	    _kind != TCKind.tk_sequence)
	    throw new BadKind();
        
        return _contents_type;
    }
    
    public OrbixTypeCode orbixTypeCode(){
        // Built on first use and then reused, so every caller gets the same OrbixTypeCode
        // instance.
        if ( _orbix_tc == null)
           _orbix_tc = new OrbixTypeCode(this);
        return _orbix_tc;
    }
    
    public String toString() {
    	return "TypeCode: kind = " + _kind.value() +
	       " id = " + _id + " name = " + _name;
    }

    //======================================================================

    protected TCKind _kind;            /// kind of TypeCode
    protected String _id,               
    		 _name;	
    
    protected Object[] _members;
    /**
     * -2 marks the union default arm as not yet computed.
     */
    protected int      _index        = -2;
    protected org.omg.CORBA.TypeCode _contents_type ;
    
    
    protected OrbixTypeCode _orbix_tc;
}
