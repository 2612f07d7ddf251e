/*
 * Turns a failure carried by a Request into a Java exception, and builds CORBA system exceptions
 * on demand. extract reads the exception details from the request's coder. It hands system
 * exceptions to makeSysEx, which dispatches on the class name to one of the new_ factories. It
 * hands user exceptions to lookUp, which matches the repository id against the request's declared
 * exceptions. The result is stored on the request and reported as a reply failure. Most exception
 * kinds get three static factories: a default one, one copying reason, minor and status from
 * exceptionDetails, and one taking those three values directly. The get_ methods instead consult
 * the ORB's Orbix3-style flag and otherwise substitute TRANSIENT or OBJECT_NOT_EXIST with changed
 * minor codes; the class keeps no state, so no call order is required.
 */
package IE.Gallerel.OrbixWeb.CORBA;

import IE.Gallerel.OrbixWeb.Features.FILTER_SUPPRESS;
import IE.Gallerel.OrbixWeb.Features.IT_SUSPEND;
import IE.Gallerel.OrbixWeb.Features.WONDERWALL_TRANSIENT;
import IE.Gallerel.OrbixWeb._OrbixWeb;

import org.omg.CORBA.BAD_CONTEXT;
import org.omg.CORBA.BAD_INV_ORDER;
import org.omg.CORBA.BAD_OPERATION;
import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.BAD_TYPECODE;
import org.omg.CORBA.COMM_FAILURE;
import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.DATA_CONVERSION;
import org.omg.CORBA.FREE_MEM;
import org.omg.CORBA.IMP_LIMIT;
import org.omg.CORBA.INITIALIZE;
import org.omg.CORBA.INTERNAL;
import org.omg.CORBA.INTF_REPOS;
import org.omg.CORBA.INVALID_TRANSACTION;
import org.omg.CORBA.INV_FLAG;
import org.omg.CORBA.INV_IDENT;
import org.omg.CORBA.INV_OBJREF;
import org.omg.CORBA.MARSHAL;
import org.omg.CORBA.NO_IMPLEMENT;
import org.omg.CORBA.NO_MEMORY;
import org.omg.CORBA.NO_PERMISSION;
import org.omg.CORBA.NO_RESOURCES;
import org.omg.CORBA.NO_RESPONSE;
import org.omg.CORBA.OBJECT_NOT_EXIST;
import org.omg.CORBA.OBJ_ADAPTER;
import org.omg.CORBA.PERSIST_STORE;
import org.omg.CORBA.SystemException;
import org.omg.CORBA.TRANSACTION_REQUIRED;
import org.omg.CORBA.TRANSACTION_ROLLEDBACK;
import org.omg.CORBA.TRANSIENT;
import org.omg.CORBA.UNKNOWN;

/**
 * Helper class to simplify the creation of the standard CORBA exceptions.
 * Provides a set of functions for creating all the standard CORBA system
 * exceptions. Also, it is used to extract exceptions from a
 * Request.
 */

public class ExceptionHelper
{

    /**
     * Exactly one exception is produced for the reply, whichever branch is taken. A user exception
     * is reported with its value only when its repository id is among r's declared exceptions;
     * otherwise, or when anything inside the try fails, the caller sees UNKNOWN with the same
     * fixed message.
     */
    public static void extract(Request r, int type)
    {
        // Every path through the try and the catch assigns this before it is stored on the
        // request, so it is never null by the end.
        Exception except = null;
        // The details come from the request's coder for the given reply type; this call is outside
        // the try, so a failure here propagates to the caller instead of becoming UNKNOWN.
        exceptionDetails details = r.getCoder().extractException(type, r);

        try
        {
            if(!details.isUserException()){
                // makeSysEx throws when the class name is null or shorter than the prefix it
                // strips; that lands in the catch below, so the caller sees UNKNOWN with the
                // user-exception message even for a system exception.
                except = makeSysEx(details);
            }else {

                // lookUp returns null both when no declared exception matches and when walking the
                // list fails, so both cases take the UNKNOWN branch below.
                org.omg.CORBA.TypeCode tc = lookUp(r, details);
                // if we've recognised the exception, report a
                // UnknownUserException containing an
                // Any for the exception
                if(tc != null){
                    Any a = new Any(r.targetProtocol());
                    a.type(tc);
                    except = new org.omg.CORBA.
                            UnknownUserException(a);
                    // The value is read from a fresh input stream from the request's coder only
                    // after the exception has been built around the Any. If reading throws, the
                    // catch replaces that exception with UNKNOWN.
                    a.read_value (r.getCoder().create_input_stream ());
                }
                // if not recognised, report UNKNOWN
                else
                    except = new UNKNOWN("A user exception occurred that is"
                                         + " not known for this operation");
            }
        }
        catch(Exception ex)
        {
            // report UNKNOWN if we have run into difficulties
            except = new UNKNOWN("A user exception occurred that is not known"
                                  + " for this operation");
        }
        // The exception is recorded on the request before the reply failure is signalled, and both
        // calls receive the same object, so the request already holds it when inReplyFailure runs.
        r._setException(except);
        r.inReplyFailure(except);
    }


      /**
       * Returns a default COMM_FAILURE each time; orb is not consulted, so the Orbix3-style flag
       * used by get_com_failure_exc has no effect here.
       */
      public static SystemException get_com_failure__exc(
                                                   org.omg.CORBA.ORB orb)
     {
            return new org.omg.CORBA.COMM_FAILURE();
     }



    /**
     * Chooses the exception kind for a communication failure from the ORB's configuration. With
     * the Orbix3-style flag set, reason, minor and status pass unchanged into COMM_FAILURE.
     * Otherwise the result is TRANSIENT with an empty message, so reason is dropped and only the
     * possibly shifted minor and the status remain.
     */
    public static SystemException get_com_failure_exc(
     org.omg.CORBA.ORB orb, String reason, int minor, CompletionStatus status)
{
      if (_OrbixWeb.ORB(orb).config().get_USE_ORBIX3_STYLE_SYS_EXC())
          return new org.omg.CORBA.COMM_FAILURE(reason, minor, status);
      // Minor codes below 12000 are shifted up by 260, while 12000 and above are kept. Minor 5
      // becomes 265, 11999 becomes 12259 and 12000 stays 12000. A negative minor is also below the
      // bound, so -10 becomes 250.
      if (minor<12000)
          minor+=260; // remapped
      return new org.omg.CORBA.TRANSIENT("",minor,status);
 }


   /**
    * Unpacks reason, minor and status from details and applies the same configuration choice as
    * the four-argument form.
    */
   public static SystemException get_obj_notexist_exc(
       org.omg.CORBA.ORB orb, exceptionDetails details)
   {
        return get_obj_notexist_exc(orb,details.reason(),details.minor(),details.status());
   }

   /**
    * With the Orbix3-style flag set, returns INV_OBJREF carrying msg, minor and status unchanged.
    */
   public static SystemException get_obj_notexist_exc(
       org.omg.CORBA.ORB orb, String msg, int minor, CompletionStatus status)
   {
     if(_OrbixWeb.ORB(orb).config().get_USE_ORBIX3_STYLE_SYS_EXC())
              return new org.omg.CORBA.INV_OBJREF(msg,minor,status);

     // Otherwise only status survives: the message is emptied and the minor code is fixed at 10700
     // whatever the caller passed, so input minors 3 and 42 give identical results.
     return new OBJECT_NOT_EXIST("", 10700, status);
  }

   /*
   * Attempt to find the exception in the exceptions list
   * of the request.
   * @param r				The request whose reply carries the exception
   * @param details		The marshalled details of the exception.
   * @return				The matching typecode, or null if none matches.
   */

   private static org.omg.CORBA.TypeCode lookUp(Request r,
       exceptionDetails details)
  {
        // A null list fails on count() inside the try below and so also yields null rather than an
        // error.
        org.omg.CORBA.ExceptionList elist = r.exceptions();
        details.exceptId();
        try{
          org.omg.CORBA.TypeCode tc;
          // Scans in list order and returns the first typecode whose repository id equals the
          // reply's exceptId, using exact string equality; with duplicate ids the earlier entry
          // wins.
          for(int i = 0; i < elist.count(); i++){
            tc = elist.item(i);
            // id() throws BadKind for a typecode kind that has no repository id, and item() throws
            // Bounds for a bad index. Either exception, or a null id, is caught below and ends the
            // whole scan with null rather than skipping that entry.
            if(tc.id().equals(details.exceptId()))
                return tc;
          }
        }
        catch(Exception e)
        {
          return null;
        }
        return null;
  }


   /*
    * return a CORBA System exception built from the
    * details marshalled in from the server.
    * @param details		The details of a system exception as marshalled
    *				in from the server.
    * @return			A CORBA system exception created from the
    *				exceptionDetails.
    */
  private static SystemException makeSysEx(exceptionDetails details)
  {
        // The first 14 characters are removed whatever they are, so the chain below only matches
        // names whose prefix has exactly that length; "org.omg.CORBA.NO_MEMORY" gives "NO_MEMORY".
        // A null name, or one shorter than 14 characters, throws here, and extract turns that into
        // UNKNOWN.
        String sub_id = details.className().substring(14); // strip the "org.omg.CORBA." prefix
        // Matching is exact and case-sensitive. An explicit UNKNOWN keeps the reason as sent,
        // whereas the fallback at the end prefixes it with the kind's name.
        if(sub_id == null || sub_id.equals("UNKNOWN"))
            return new_UNKNOWN(details);
        else if(sub_id.equals("BAD_PARAM"))
            return new_BAD_PARAM(details);
        else if(sub_id.equals("NO_MEMORY"))
            return new_NO_MEMORY(details);
        else if(sub_id.equals("IMP_LIMIT"))
            return new_IMP_LIMIT(details);
        else if(sub_id.equals("COMM_FAILURE"))
            return new_COMM_FAILURE(details);
        else if(sub_id.equals("INV_OBJREF"))
            return new_INV_OBJREF(details);
        else if(sub_id.equals("NO_PERMISSION"))
            return new_NO_PERMISSION(details);
        else if(sub_id.equals("INTERNAL"))
            return new_INTERNAL(details);
        else if(sub_id.equals("MARSHAL"))
            return new_MARSHAL(details);
        else if(sub_id.equals("INITIALIZE"))
            return new_INITIALIZE(details);
        else if(sub_id.equals("NO_IMPLEMENT"))
            return new_NO_IMPLEMENT(details);
        else if(sub_id.equals("BAD_TYPECODE"))
            return new_BAD_TYPECODE(details);
        else if(sub_id.equals("BAD_OPERATION"))
            return new_BAD_OPERATION(details);
        else if(sub_id.equals("NO_RESOURCES"))
            return new_NO_RESOURCES(details);
        else if(sub_id.equals("NO_RESPONSE"))
            return new_NO_RESPONSE(details);
        else if(sub_id.equals("PERSIST_STORE"))
            return new_PERSIST_STORE(details);
        else if(sub_id.equals("BAD_INV_ORDER"))
            return new_BAD_INV_ORDER(details);
        else if(sub_id.equals("TRANSIENT"))
            return new_TRANSIENT(details);
        else if(sub_id.equals("FREE_MEM"))
            return new_FREE_MEM(details);
        else if(sub_id.equals("INV_IDENT"))
            return new_INV_IDENT(details);
        else if(sub_id.equals("INV_FLAG"))
            return new_INV_FLAG(details);
        else if(sub_id.equals("INTF_REPOS"))
            return new_INTF_REPOS(details);
        else if(sub_id.equals("BAD_CONTEXT"))
            return new_BAD_CONTEXT(details);
        else if(sub_id.equals("OBJ_ADAPTER"))
            return new_OBJ_ADAPTER(details);
        else if(sub_id.equals("DATA_CONVERSION"))
            return new_DATA_CONVERSION(details);
        else if(sub_id.equals("OBJECT_NOT_EXIST"))
            return new_OBJECT_NOT_EXIST(details);
        else if(sub_id.equals("FILTER_SUPPRESS"))
            return new_FILTER_SUPPRESS(details);
        else if(sub_id.equals("INVALID_TRANSACTION"))
            return new_INVALID_TRANSACTION(details);
        else if(sub_id.equals("TRANSACTION_REQUIRED"))
            return new_TRANSACTION_REQUIRED(details);
        else if(sub_id.equals("TRANSACTION_ROLLEDBACK"))
            return new_TRANSACTION_ROLLEDBACK(details);
        else if(sub_id.equals("WONDERWALL_TRANSIENT"))
            return new_WONDERWALL_TRANSIENT(details);
        else {
            // A name not matched above still yields a system exception: UNKNOWN whose message
            // names the original kind, with minor and status kept. For sub_id
            // "CODESET_INCOMPATIBLE" and reason "bad set" the message is "CODESET_INCOMPATIBLE --
            // bad set"; a null reason is appended as the text null.
            return new_UNKNOWN(new StringBuffer(sub_id).append(" -- ").append(details.reason()).toString(),
                               details.minor(),
                               details.status());
        }
  }


    /**
     * Create a BAD_CONTEXT CORBA system exception
     *
     * @return a BAD_CONTEXT exception
     */
  public static SystemException new_BAD_CONTEXT()
  {
        // Each call builds a fresh exception. The standard no-argument constructor leaves the
        // message empty, the minor code 0 and the status COMPLETED_NO, and the no-argument
        // factories of the other org.omg.CORBA kinds below behave the same way.
        SystemException exc = new BAD_CONTEXT();
        return exc;
  }
        /**
         * Copies reason, minor and status from details one-to-one with no remapping; makeSysEx
         * calls this overload for every kind it recognises.
         */
        public static SystemException new_BAD_CONTEXT(exceptionDetails details){
                SystemException exc = new BAD_CONTEXT(details.reason(),details.minor(),details.status());
                return exc;
        }
        /**
         * Takes the three values directly, for callers that hold no exceptionDetails.
         */
        public static SystemException new_BAD_CONTEXT(String message, int minor, CompletionStatus status )
   {  SystemException exc = new BAD_CONTEXT(message,minor,status);
      return exc ;
   }


    /**
     * Create a BAD_INV_ORDER CORBA system exception
     *
     * @return a BAD_INV_ORDER exception
     */
  public static SystemException new_BAD_INV_ORDER()
  {
        SystemException exc = new BAD_INV_ORDER();
        return exc;
  }
        public static SystemException new_BAD_INV_ORDER(exceptionDetails details){
                SystemException exc = new BAD_INV_ORDER(details.reason(),details.minor(),details.status());
                return exc;
        }
        public static SystemException new_BAD_INV_ORDER(String message, int minor, CompletionStatus status )
   {  SystemException exc = new BAD_INV_ORDER(message,minor,status);
      return exc ;
   }


    /**
     * Create a BAD_OPERATION CORBA system exception
     *
     * @return a BAD_OPERATION exception
     */
  public static SystemException new_BAD_OPERATION()
  {
        SystemException exc = new BAD_OPERATION();
        return exc;
  }
        public static SystemException new_BAD_OPERATION(exceptionDetails details){
                SystemException exc = new BAD_OPERATION(details.reason(),details.minor(),details.status());
                return exc;
        }
        public static SystemException new_BAD_OPERATION(String message, int minor, CompletionStatus status )
   {  SystemException exc = new BAD_OPERATION(message,minor,status);
      return exc ;
   }


    /**
     * Create a BAD_PARAM CORBA system exception
     *
     * @return a BAD_PARAM exception
     */
  public static SystemException new_BAD_PARAM()
  {
        SystemException exc = new BAD_PARAM();
        return exc;
  }
        public static SystemException new_BAD_PARAM(exceptionDetails details){
                SystemException exc = new BAD_PARAM(details.reason(),details.minor(),details.status());
                return exc;
        }
        public static SystemException new_BAD_PARAM(String message, int minor, CompletionStatus status )
   {  SystemException exc = new BAD_PARAM(message,minor,status);
      return exc ;
   }


    /**
     * Create a BAD_TYPECODE CORBA system exception
     *
     * @return a BAD_TYPECODE exception
     */
  public static SystemException new_BAD_TYPECODE()
  {
        SystemException exc = new BAD_TYPECODE();
        return exc;
  }
        public static SystemException new_BAD_TYPECODE(exceptionDetails details){
                SystemException exc = new BAD_TYPECODE(details.reason(),details.minor(),details.status());
                return exc;
        }
        public static SystemException new_BAD_TYPECODE(String message, int minor, CompletionStatus status )
   {  SystemException exc = new BAD_TYPECODE(message,minor,status);
      return exc ;
   }


    /**
     * Create a COMM_FAILURE CORBA system exception
     *
     * @return a COMM_FAILURE exception
     */
  public static SystemException new_COMM_FAILURE()
  {
        SystemException exc = new COMM_FAILURE();
        return exc;
  }
        /**
         * Unlike get_com_failure_exc, this ignores the ORB configuration, so a COMM_FAILURE
         * rebuilt from a reply stays COMM_FAILURE with its original minor code.
         */
        public static SystemException new_COMM_FAILURE(exceptionDetails details){
                SystemException exc = new COMM_FAILURE(details.reason(),details.minor(),details.status());
                return exc;
        }
        public static SystemException new_COMM_FAILURE(String message, int minor, CompletionStatus status )
   { SystemException exc = new COMM_FAILURE(message,minor,status);
     return exc ;
   }


    /**
     * Create a DATA_CONVERSION CORBA system exception
     *
     * @return a DATA_CONVERSION exception
     */
  public static SystemException new_DATA_CONVERSION()
  {
        SystemException exc = new DATA_CONVERSION();
        return exc;
  }
        public static SystemException new_DATA_CONVERSION(exceptionDetails details){
                SystemException exc = new DATA_CONVERSION(details.reason(),details.minor(),details.status());
                return exc;
        }
        public static SystemException new_DATA_CONVERSION(String message, int minor, CompletionStatus status )
   { SystemException exc = new DATA_CONVERSION(message,minor,status);
     return exc ;
   }


    /**
     * Create a FILTER_SUPPRESS CORBA system exception
     *
     * @return a FILTER_SUPPRESS exception
     */
  public static SystemException new_FILTER_SUPPRESS()
  {
        // FILTER_SUPPRESS comes from the Features package rather than org.omg.CORBA, so each of
        // its factories builds that object and returns the result of its toSystemException, not
        // the object itself.
        SystemException exc = new FILTER_SUPPRESS().toSystemException();
        return exc;
  }
   public static SystemException new_FILTER_SUPPRESS(exceptionDetails details)
   { SystemException exc = null;
     exc = new FILTER_SUPPRESS(details.reason(),details.minor(),details.status()).toSystemException();
     return exc; }
 public static SystemException new_FILTER_SUPPRESS(
    String message, int minor, CompletionStatus status )
   { SystemException exc = new FILTER_SUPPRESS(message,minor,status).toSystemException();
     return exc ;
   }

    /**
     * Create a FREE_MEM CORBA system exception
     *
     * @return a FREE_MEM exception
     */
  public static SystemException new_FREE_MEM()
  {
        SystemException exc = new FREE_MEM();
        return exc;
  }
        public static SystemException new_FREE_MEM(exceptionDetails details){
                SystemException exc = new FREE_MEM(details.reason(),details.minor(),details.status());
                return exc;
        }
        public static SystemException new_FREE_MEM(String message, int minor, CompletionStatus status )
   { SystemException exc = new FREE_MEM(message,minor,status);
     return exc ;
   }


    /**
     * Create a IMP_LIMIT CORBA system exception
     *
     * @return a IMP_LIMIT exception
     */
  public static SystemException new_IMP_LIMIT()
  {
        SystemException exc = new IMP_LIMIT();
        return exc;
  }
        public static SystemException new_IMP_LIMIT(exceptionDetails details){
                SystemException exc = new IMP_LIMIT(details.reason(),details.minor(),details.status());
                return exc;
        }
        public static SystemException new_IMP_LIMIT(String message, int minor, CompletionStatus status )
   { SystemException exc = new IMP_LIMIT(message,minor,status);
     return exc ;
   }


    /**
     * Create a INITIALIZE CORBA system exception
     *
     * @return a INITIALIZE exception
     */
  public static SystemException new_INITIALIZE()
  {
        SystemException exc = new INITIALIZE();
        return exc;
  }
        public static SystemException new_INITIALIZE(exceptionDetails details){
                SystemException exc = new INITIALIZE(details.reason(),details.minor(),details.status());
                return exc;
        }
        public static SystemException new_INITIALIZE(String message, int minor, CompletionStatus status )
   { SystemException exc = new INITIALIZE(message,minor,status);
     return exc ;
   }


    /**
     * Create a INTERNAL CORBA system exception
     *
     * @return a INTERNAL exception
     */
  public static SystemException new_INTERNAL()
  {
        SystemException exc = new INTERNAL();
        return exc;
  }
        public static SystemException new_INTERNAL(exceptionDetails details){
                SystemException exc = new INTERNAL(details.reason(),details.minor(),details.status());
                return exc;
        }
        public static SystemException new_INTERNAL(String message, int minor, CompletionStatus status )
   { SystemException exc = new INTERNAL(message,minor,status);
     return exc ;
   }


    /**
     * Create a INTF_REPOS CORBA system exception
     *
     * @return a INTF_REPOS exception
     */
  public static SystemException new_INTF_REPOS()
  {
        SystemException exc = new INTF_REPOS();
        return exc;
  }
        public static SystemException new_INTF_REPOS(exceptionDetails details){
                SystemException exc = new INTF_REPOS(details.reason(),details.minor(),details.status());
                return exc;
        }
        public static SystemException new_INTF_REPOS(String message, int minor, CompletionStatus status )
   { SystemException exc = new INTF_REPOS(message,minor,status);
     return exc ;
   }


   /**
    * INVALID_TRANSACTION has the same three overloads as the documented kinds; makeSysEx uses the
    * details form when the stripped name is INVALID_TRANSACTION.
    */
   public static SystemException new_INVALID_TRANSACTION()
   { SystemException exc = new INVALID_TRANSACTION();
     return exc;
   }
   public static SystemException new_INVALID_TRANSACTION(exceptionDetails details)
   { SystemException exc = new INVALID_TRANSACTION(details.reason(),details.minor(),details.status());
     return exc;
   }
   public static SystemException new_INVALID_TRANSACTION(String message, int minor, CompletionStatus status )
   { SystemException exc = new INVALID_TRANSACTION(message,minor,status);
     return exc ;
   }

    /**
     * Create a INV_FLAG CORBA system exception
     *
     * @return a INV_FLAG exception
     */
  public static SystemException new_INV_FLAG()
  {
        SystemException exc = new INV_FLAG();
        return exc;
  }
        public static SystemException new_INV_FLAG(exceptionDetails details){
                SystemException exc = new INV_FLAG(details.reason(),details.minor(),details.status());
                return exc;
        }
        public static SystemException new_INV_FLAG(String message, int minor, CompletionStatus status )
   { SystemException exc = new INV_FLAG(message,minor,status);
     return exc ;
   }


    /**
     * Create a INV_IDENT CORBA system exception
     *
     * @return a INV_IDENT exception
     */
  public static SystemException new_INV_IDENT()
  {
        SystemException exc = new INV_IDENT();
        return exc;
  }
        public static SystemException new_INV_IDENT(exceptionDetails details){
                SystemException exc = new INV_IDENT(details.reason(),details.minor(),details.status());
                return exc;
        }
        public static SystemException new_INV_IDENT(String message, int minor, CompletionStatus status )
   { SystemException exc = new INV_IDENT(message,minor,status);
     return exc ;
   }


    /**
     * Create a INV_OBJREF CORBA system exception
     *
     * @return a INV_OBJREF exception
     */
  public static SystemException new_INV_OBJREF()
  {
        SystemException exc = new INV_OBJREF();
        return exc;
  }
        /**
         * Builds INV_OBJREF from the reply's values regardless of the Orbix3-style flag that
         * get_obj_notexist_exc consults.
         */
        public static SystemException new_INV_OBJREF(exceptionDetails details){
                SystemException exc = new INV_OBJREF(details.reason(),details.minor(),details.status());
                return exc;
        }
        public static SystemException new_INV_OBJREF(String message, int minor, CompletionStatus status )
   { SystemException exc = new INV_OBJREF(message,minor,status);
     return exc ;
   }


     /**
      * IT_SUSPEND has only this three-value form, and makeSysEx has no branch for it, so a reply
      * naming it falls through to the UNKNOWN fallback. As with the other Features kinds, the
      * caller receives the product of toSystemException.
      */
     public static SystemException new_IT_SUSPEND(
      String message, int minor, CompletionStatus status )
   {
    SystemException exc = null;
    exc = new IT_SUSPEND(message,minor,status).toSystemException();

    return exc ;
   }


    /**
     * Create a MARSHAL CORBA system exception
     *
     * @return a MARSHAL exception
     */
  public static SystemException new_MARSHAL()
  {
        SystemException exc = new MARSHAL();
        return exc;
  }
        public static SystemException new_MARSHAL(exceptionDetails details){
                SystemException exc = new MARSHAL(details.reason(),details.minor(),details.status());
                return exc;
        }
        public static SystemException new_MARSHAL(String message, int minor, CompletionStatus status )
   { SystemException exc = new MARSHAL(message,minor,status);
     return exc ;
   }


    /**
     * Create a NO_IMPLEMENT CORBA system exception
     *
     * @return a NO_IMPLEMENT exception
     */
  public static SystemException new_NO_IMPLEMENT()
  {
        SystemException exc = new NO_IMPLEMENT();
        return exc;
  }
        public static SystemException new_NO_IMPLEMENT(exceptionDetails details){
                SystemException exc = new NO_IMPLEMENT(details.reason(),details.minor(),details.status());
                return exc;
        }
        public static SystemException new_NO_IMPLEMENT(String message, int minor, CompletionStatus status )
   { SystemException exc = new NO_IMPLEMENT(message,minor,status);
     return exc ;
   }


    /**
     * Create a NO_MEMORY CORBA system exception
     *
     * @return a NO_MEMORY exception
     */
  public static SystemException new_NO_MEMORY()
  {
        SystemException exc = new NO_MEMORY();
        return exc;
  }
        public static SystemException new_NO_MEMORY(exceptionDetails details){
                SystemException exc = new NO_MEMORY(details.reason(),details.minor(),details.status());
                return exc;
        }
        public static SystemException new_NO_MEMORY(String message, int minor, CompletionStatus status )
   { SystemException exc = new NO_MEMORY(message,minor,status);
     return exc ;
   }


    /**
     * Create a NO_PERMISSION CORBA system exception
     *
     * @return a NO_PERMISSION exception
     */
  public static SystemException new_NO_PERMISSION()
  {
        SystemException exc = new NO_PERMISSION();
        return exc;
  }
        public static SystemException new_NO_PERMISSION(exceptionDetails details){
                SystemException exc = new NO_PERMISSION(details.reason(),details.minor(),details.status());
                return exc;
        }
        public static SystemException new_NO_PERMISSION(String message, int minor, CompletionStatus status )
   { SystemException exc = new NO_PERMISSION(message,minor,status);
     return exc ;
   }


    /**
     * Create a NO_RESOURCES CORBA system exception
     *
     * @return a NO_RESOURCES exception
     */
  public static SystemException new_NO_RESOURCES()
  {
        SystemException exc = new NO_RESOURCES();
        return exc;
  }
        public static SystemException new_NO_RESOURCES(exceptionDetails details){
                SystemException exc = new NO_RESOURCES(details.reason(),details.minor(),details.status());
                return exc;
        }
        public static SystemException new_NO_RESOURCES(String message, int minor, CompletionStatus status )
   { SystemException exc = new NO_RESOURCES(message,minor,status);
     return exc ;
   }


    /**
     * Create a NO_RESPONSE CORBA system exception
     *
     * @return a NO_RESPONSE exception
     */
  public static SystemException new_NO_RESPONSE()
  {
        SystemException exc = new NO_RESPONSE();
        return exc;
  }
        public static SystemException new_NO_RESPONSE(exceptionDetails details){
                SystemException exc = new NO_RESPONSE(details.reason(),details.minor(),details.status());
                return exc;
        }
        public static SystemException new_NO_RESPONSE(String message, int minor, CompletionStatus status )
   { SystemException exc = new NO_RESPONSE(message,minor,status);
     return exc ;
   }


    /**
     * Create a OBJECT_NOT_EXIST CORBA system exception
     *
     * @return a OBJECT_NOT_EXIST exception
     */
  public static SystemException new_OBJECT_NOT_EXIST()
  {
        SystemException exc = new OBJECT_NOT_EXIST();
        return exc;
  }
        /**
         * Keeps the reply's own minor code and message, whereas get_obj_notexist_exc empties the
         * message and fixes the minor at 10700 when the Orbix3-style flag is off.
         */
        public static SystemException new_OBJECT_NOT_EXIST(exceptionDetails details){
                SystemException exc = new OBJECT_NOT_EXIST(details.reason(),details.minor(),details.status());
                return exc;
        }
        public static SystemException new_OBJECT_NOT_EXIST(String message, int minor, CompletionStatus status )
   { SystemException exc = new OBJECT_NOT_EXIST(message,minor,status);
     return exc ;
   }


    /**
     * Create a OBJ_ADAPTER CORBA system exception
     *
     * @return a OBJ_ADAPTER exception
     */
  public static SystemException new_OBJ_ADAPTER()
  {
        SystemException exc = new OBJ_ADAPTER();
        return exc;
  }
        public static SystemException new_OBJ_ADAPTER(exceptionDetails details){
                SystemException exc = new OBJ_ADAPTER(details.reason(),details.minor(),details.status());
                return exc;
        }
        public static SystemException new_OBJ_ADAPTER(String message, int minor, CompletionStatus status )
   { SystemException exc = new OBJ_ADAPTER(message,minor,status);
     return exc ;
   }


    /**
     * Create a PERSIST_STORE CORBA system exception
     *
     * @return a PERSIST_STORE exception
     */
  public static SystemException new_PERSIST_STORE()
  {
        SystemException exc = new PERSIST_STORE();
        return exc;
  }
        public static SystemException new_PERSIST_STORE(exceptionDetails details){
                SystemException exc = new PERSIST_STORE(details.reason(),details.minor(),details.status());
                return exc;
        }
        public static SystemException new_PERSIST_STORE(String message, int minor, CompletionStatus status )
   { SystemException exc = new PERSIST_STORE(message,minor,status);
     return exc ;
   }


    /**
     * Create a TRANSACTION_REQUIRED CORBA system exception
     *
     * @return a TRANSACTION_REQUIRED exception
     */
  public static SystemException new_TRANSACTION_REQUIRED()
  {
        SystemException exc = new TRANSACTION_REQUIRED();
        return exc;
  }
        public static SystemException new_TRANSACTION_REQUIRED(exceptionDetails details){
                SystemException exc = new TRANSACTION_REQUIRED(details.reason(),details.minor(),details.status());
                return exc;
        }
        public static SystemException new_TRANSACTION_REQUIRED(String message, int minor, CompletionStatus status )
   { SystemException exc = new TRANSACTION_REQUIRED(message,minor,status);
     return exc ;
   }


    /**
     * Create a TRANSACTION_ROLLEDBACK CORBA system exception
     *
     * @return a TRANSACTION_ROLLEDBACK exception
     */
  public static SystemException new_TRANSACTION_ROLLEDBACK()
  {
        SystemException exc = new TRANSACTION_ROLLEDBACK();
        return exc;
  }
        public static SystemException new_TRANSACTION_ROLLEDBACK(exceptionDetails details){
                SystemException exc = new TRANSACTION_ROLLEDBACK(details.reason(),details.minor(),details.status());
                return exc;
        }
        public static SystemException new_TRANSACTION_ROLLEDBACK(String message, int minor, CompletionStatus status )
   { SystemException exc = new TRANSACTION_ROLLEDBACK(message,minor,status);
     return exc ;
   }


    /**
     * Create a TRANSIENT CORBA system exception
     *
     * @return a TRANSIENT exception
     */
  public static SystemException new_TRANSIENT()
  {

        SystemException exc = new TRANSIENT();
        return exc;
  }
        /**
         * Copies the minor code as received; the shift by 260 for minors below 12000 happens only
         * in get_com_failure_exc.
         */
        public static SystemException new_TRANSIENT(exceptionDetails details){
                SystemException exc = new TRANSIENT(details.reason(),details.minor(),details.status());
                return exc;
        }
        public static SystemException new_TRANSIENT(String message, int minor, CompletionStatus status )
   { SystemException exc = new TRANSIENT(message,minor,status);
     return exc ;
   }


    /**
     * Create a UNKNOWN CORBA system exception
     *
     * @return a UNKNOWN exception
     */
  public static SystemException new_UNKNOWN()
  {
        SystemException exc = new UNKNOWN();
        return exc;
  }
        /**
         * makeSysEx uses this overload for an explicit UNKNOWN name; unmatched names go through
         * the three-value form with a prefixed message instead.
         */
        public static SystemException new_UNKNOWN(exceptionDetails details){
                SystemException exc = new UNKNOWN(details.reason(),details.minor(),details.status());
                return exc;
        }
        public static SystemException new_UNKNOWN(String message, int minor, CompletionStatus status )
   { SystemException exc = new UNKNOWN(message,minor,status);
     return exc ;
   }


    /**
     * Built through the Features class and converted with toSystemException, so the returned
     * object's runtime type is whatever that conversion produces.
     */
    public static SystemException new_WONDERWALL_TRANSIENT()
    { SystemException exc = null;
     exc = (new WONDERWALL_TRANSIENT()).toSystemException();
     return exc;
    }
    public static SystemException new_WONDERWALL_TRANSIENT(exceptionDetails details)
    { SystemException exc = null;
      // makeSysEx reaches this overload when the stripped class name is WONDERWALL_TRANSIENT,
      // passing the reply's reason, minor and status to the feature constructor before conversion.
      exc = new WONDERWALL_TRANSIENT(details.reason(),details.minor(),details.status()).toSystemException();
      return exc;
    }
    public static SystemException new_WONDERWALL_TRANSIENT(String message, int minor, CompletionStatus status )
    { SystemException exc = new WONDERWALL_TRANSIENT(message,minor,status).toSystemException();
      return exc ;
    }
}
