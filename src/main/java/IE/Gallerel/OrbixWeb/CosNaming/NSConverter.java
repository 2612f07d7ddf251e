package IE.Gallerel.OrbixWeb.CosNaming;

import java.util.StringTokenizer;

import org.omg.CosNaming.NameComponent;

/**
 * This is a static class for supporting name format conversion functions
 * between NameComponent arrays and dot-separated strings, where each
 * component is written as "id" or "id-kind".
 */
public class NSConverter
{
	/** Prepares an "ID-Kind" string for concatenation in name_to_string */ 
	public static String ID_Kind(NameComponent nc)				
	{
		String str_ = nc.id ;

    	// An empty kind leaves out the '-': {"a",""} gives "a", {"a","b"} gives "a-b".
    	if (nc.kind.equals("") == false)
	    	str_ = nc.id + "-" + nc.kind ;

		return str_ ;
	}


	/**
	 * This function will convert a NameComponent[] to a String.
	 * It calls ID_Kind and joins the parts with dots. 
	 * @return String representation of <i>nc</i>
	 */
	public static String name_to_string(NameComponent[] nc)
	{										
		StringBuffer str_ = new StringBuffer("") ;

		// Dots go only between components: {a}, {b,c} gives "a.b-c", and an empty array gives "".
		for (int i = 1; i < (nc.length+1); i ++)
		{			
			str_.append(ID_Kind(nc[i-1])) ;
			if (i < nc.length)
				str_.append(".") ;
		}	
		return str_.toString() ; 
	}

	
	/**
	 * This method will convert a dot-separated String to
	 * a NameComponent[].
	 * @see #ID_Kind
	 * @return NameComponent[]
	 */
	public static NameComponent[] string_to_name(String strn_) {																						
		StringTokenizer toks_ = null ; 
		StringTokenizer myToks = null ;
	
		// periods are use to separate string names components. 
		toks_ = new StringTokenizer(strn_, ".")  ;
		// StringTokenizer skips empty tokens, so "a..b" gives two components, not three.
		NameComponent[] str_ = new NameComponent[toks_.countTokens()] ;
		String tmp_ = null ;
		NameComponent nc = null ;
	
		int i = 0 ;
		while (toks_.hasMoreTokens()) 
		{
			tmp_ = toks_.nextToken() ;
			// split the component into id and optional kind at the '-'
			myToks = new StringTokenizer(tmp_,"-") ; 
			// Only the first two '-' separated parts are used: "a-b-c" gives id "a" and kind "b".
			String rootpath = myToks.nextToken() ;
			String tmp3_ = "" ;
				
			if (myToks.hasMoreTokens()) 
				tmp3_ = myToks.nextToken() ; 
			
			if (tmp3_.equals("")) 
			{ 
				nc = new NameComponent(rootpath,"") ; 
			} else 
			{
				nc = new NameComponent(rootpath,tmp3_) ;
			}

			str_[i] = nc ; 
			i ++ ;
			myToks = null ; 
		}
		myToks = null ;  
		return str_ ;
	} 
}
