/*
 * Turns the exception part of a reply into a Java exception and records it on the request. extract
 * asks the request's coder for exceptionDetails, then takes one of two routes. A system exception
 * goes through makeSysEx, which maps its class name to the matching system exception type. A user
 * exception goes through lookUp to find its declared TypeCode, and its value is read into an Any
 * held by UnknownUserException. Any failure along either route becomes UNKNOWN. The public new_
 * factories build each system exception type from explicit fields, from defaults or from
 * exceptionDetails, and makeSysEx uses the exceptionDetails forms.
 */
package IE.Gallerel.OrbixWeb.CORBA;

import IE.Gallerel.OrbixWeb.Features.FILTER_SUPPRESS;
import IE.Gallerel.OrbixWeb.Features.IT_SUSPEND;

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
import org.omg.CORBA.UnknownUserException;

/**
* For internal use only.

* All exceptions returned from CORBA operation invocations must be
* processed and filtered through the ExceptionHelper. It simplifies
* the process of recording and reporting exceptions complying to
* the CORBA standard.
* @see exceptionDetails for details about processing user and
*      systems exceptions.
*/
public class ExceptionHelper {

//--public----------------------------------------------

    /**
    * For Internal Use Only.

        Extract and process the exception details in a reply request message.

        This function always sets the received exception in the
        request ( r._setException() )
    */

    public static void extract(Request r, int the_type) {
        // Starts as null; the try and the catch below assign it on each path before it is stored
        // on the request.
        Exception ex = null;
        // Decoding happens before the try, so a failure inside extractException reaches the caller
        // instead of being turned into UNKNOWN; it also makes sure exDetails is assigned when the
        // catch reads its minor code and status.
        exceptionDetails exDetails =
            r.getCoder().extractException(the_type, r);
        try {
            // The two kinds take different paths: a system exception is rebuilt from its class
            // name, reason, minor code and status, while a user exception first needs the TypeCode
            // declared for the operation before its body can be read.
            if(exDetails.isUserException()==false) // is system exception
                ex=makeSysEx(exDetails);
            else {
                //user exception
                org.omg.CORBA.TypeCode ex_tc = lookUp(r, exDetails);
                // A null TypeCode means lookUp found no declared exception with the reply's id, or
                // failed while searching; either way the reply is reported as UNKNOWN with the
                // no-argument defaults for minor code and status.
                if(ex_tc != null) {
                    // The Any is created for the same request whose coder supplies the input
                    // stream read below.
                    Any any = new Any(r.targetProtocol());
                    // read_value below is given only the stream, so the Any's type has to be in
                    // place before it runs.
                    any.type(ex_tc);
                    ex = new UnknownUserException(any);
                    // The UnknownUserException already holds this Any. If reading the value
                    // throws, the catch reports UNKNOWN carrying that error's description.
                    any.read_value(r.getCoder().create_input_stream());
                }
                else
                    ex = new UNKNOWN("A user exception occurred that is not "+
                                     "known for this operation");
            } // end is user exception
        } catch (Exception qq) {
            // Any failure in either branch ends here. The UNKNOWN describes the error that
            // occurred and keeps the minor code and completion status sent in the reply; a user
            // exception reply carries no status, so it gets COMPLETED_NO.
            ex = new UNKNOWN("Failed to process the exception in the reply: " + qq,
                             exDetails.minor(),
                             exDetails.status() == null ? CompletionStatus.COMPLETED_NO
                                                        : exDetails.status());
        }
        // Success and failure both end here: the request keeps the exception through
        // _setException, and inReplyFailure then receives that same object.
        r._setException(ex);
        r.inReplyFailure(ex);
    }

    /**
    * Given a request and the details of the exceptions name,
    * this method attempts to find a typecode corresponding to
    * the actual user exception (by searching the requests exception set).
    */
    private static org.omg.CORBA.TypeCode lookUp(Request r, exceptionDetails ex) {
        // The candidates are the request's declared exceptions; when none are declared, count is
        // 0, the loop does not run and the result is null.
        org.omg.CORBA.ExceptionList exList = r.exceptions();
        ex.exceptId();

        // Linear scan in list order; the first TypeCode whose repository id equals the reply's id
        // wins, so with duplicate ids the earlier entry is returned.
        for(int i=0; i < exList.count(); i++) {
            try {
                // item stays in range because i is bounded by count, so Bounds is not expected;
                // TypeCode.id() can still throw BadKind for a TypeCode kind that has no id, and
                // that lands in the catch.
                org.omg.CORBA.TypeCode tc = exList.item(i);
                // Ids are compared as exact strings with equals, so every character must match.
                if(tc.id().equals(ex.exceptId()))
                    return tc;
            } catch (Exception qq) {
                // any failure while reading the list ends the search
                return null;
            }
        }
        // Reached when no entry's id matched the reply's id.
        return null;
    }

    /**
    * we use this method to extract the appropriate exception object
    * from the received reply buffer.
    */
    private static SystemException makeSysEx(exceptionDetails det) {
        //
        // Create exception of appropriate class and of the inherited minor
        // code, completion status, and reason.
        //
        String name = det.className().substring(14);

        // UNKOWN OR INVALID CLASS NAME ... WASNT A CORBA EXCEPTION
        if((name==null) || name.equals("UNKNOWN"))
            return new_UNKNOWN(det);

        // name is the class name with its first 14 characters removed; a class name shorter than
        // that makes substring throw, which extract's catch turns into UNKNOWN. With UNKNOWN
        // already handled, each test from here on compares the remainder exactly against one
        // supported name and returns through its exceptionDetails-based factory.
        if(name.equals("BAD_PARAM"))
            return new_BAD_PARAM(det);
        if(name.equals("NO_MEMORY"))
            return new_NO_MEMORY(det);
        if(name.equals("IMP_LIMIT"))
            return new_IMP_LIMIT(det);
        if(name.equals("COMM_FAILURE"))
            return new_COMM_FAILURE(det);
        if(name.equals("INV_OBJREF"))
            return new_INV_OBJREF(det);
        if(name.equals("NO_PERMISSION"))
            return new_NO_PERMISSION(det);
        if(name.equals("INTERNAL"))
            return new_INTERNAL(det);
        if(name.equals("MARSHAL"))
            return new_MARSHAL(det);
        if(name.equals("INITIALIZE"))
            return new_INITIALIZE(det);
        if(name.equals("NO_IMPLEMENT"))
            return new_NO_IMPLEMENT(det);
        if(name.equals("BAD_TYPECODE"))
            return new_BAD_TYPECODE(det);
        if(name.equals("BAD_OPERATION"))
            return new_BAD_OPERATION(det);
        if(name.equals("NO_RESOURCES"))
            return new_NO_RESOURCES(det);
        if(name.equals("NO_RESPONSE"))
            return new_NO_RESPONSE(det);
        if(name.equals("PERSIST_STORE"))
            return new_PERSIST_STORE(det);
        if(name.equals("BAD_INV_ORDER"))
            return new_BAD_INV_ORDER(det);
        if(name.equals("TRANSIENT"))
            return new_TRANSIENT(det);
        if(name.equals("FREE_MEM"))
            return new_FREE_MEM(det);
        if(name.equals("INV_IDENT"))
            return new_INV_IDENT(det);
        if(name.equals("INV_FLAG"))
            return new_INV_FLAG(det);
        if(name.equals("INTF_REPOS"))
            return new_INTF_REPOS(det);
        if(name.equals("BAD_CONTEXT"))
            return new_BAD_CONTEXT(det);
        if(name.equals("OBJ_ADAPTER"))
            return new_OBJ_ADAPTER(det);
        if(name.equals("DATA_CONVERSION"))
            return new_DATA_CONVERSION(det);
        if(name.equals("OBJECT_NOT_EXIST"))
            return new_OBJECT_NOT_EXIST(det);
        // FILTER_SUPPRESS is not an org.omg.CORBA type; its factory still hands back a
        // SystemException through toSystemException.
        if(name.equals("FILTER_SUPPRESS"))
            return new_FILTER_SUPPRESS(det);
        // The three transaction exceptions are matched like the others; IT_SUSPEND has no test
        // here, so a reply naming it falls through to the fallback.
        if(name.equals("INVALID_TRANSACTION")) // OTS defined
            return new_INVALID_TRANSACTION(det);
        if(name.equals("TRANSACTION_REQUIRED"))
            return new_TRANSACTION_REQUIRED(det);
        // After this last test an unmatched name still yields UNKNOWN, keeping the minor code and
        // status but prefixing the reason with the name, e.g. name FOO and reason bar give the
        // reason FOO -- bar.
        if(name.equals("TRANSACTION_ROLLEDBACK"))
            return new_TRANSACTION_ROLLEDBACK(det);

    // NONE OF THE KNOWN SYSTEM EXCEPTIONS MATCHED...WIERDNESS!
    return
        new_UNKNOWN(name + " -- " + det.reason(), det.minor(), det.status());
    }



    /**
     * Each system exception below has up to three factories returning the common SystemException
     * type: one taking reason, minor code and completion status, one using the no-argument
     * constructor, and one copying all three fields from exceptionDetails.
     */
    public static SystemException new_UNKNOWN(String reason,
              int minor, CompletionStatus completed) {
        return new UNKNOWN(reason, minor, completed);
    }
    /**
     * Under the standard Java mapping the no-argument constructor gives an empty reason, minor
     * code 0 and COMPLETED_NO; the other no-argument factories below behave the same way for their
     * types.
     */
    public static SystemException new_UNKNOWN() {
        return new UNKNOWN();
    }
    /**
     * makeSysEx uses this when the name is UNKNOWN and the explicit-field overload for its
     * fallback; reason, minor and status are passed on unchanged.
     */
    public static SystemException new_UNKNOWN(exceptionDetails det)
    {
        return new UNKNOWN(det.reason(),det.minor(),det.status());
    }

    public static SystemException new_BAD_PARAM(String reason, int
      minor, CompletionStatus completed) {
        return new BAD_PARAM(reason, minor, completed);
    }
    public static SystemException new_BAD_PARAM() {
        return new BAD_PARAM();
    }
    /**
     * Like every exceptionDetails-based factory reached from makeSysEx, this keeps the minor code
     * and completion status sent by the remote side, so callers can still tell whether the
     * operation had completed.
     */
    public static SystemException new_BAD_PARAM(exceptionDetails det)
    {
        return new BAD_PARAM(det.reason(),det.minor(),det.status());
    }

    public static SystemException new_NO_MEMORY(String reason, int
        minor, CompletionStatus completed) {
        return new NO_MEMORY(reason, minor, completed);
    }
    public static SystemException new_NO_MEMORY() {
        return new NO_MEMORY();
    }
    public static SystemException new_NO_MEMORY(exceptionDetails det)
    {
        return new NO_MEMORY(det.reason(),det.minor(),det.status());
    }

    public static SystemException new_IMP_LIMIT(String reason, int
        minor, CompletionStatus completed) {
        return new IMP_LIMIT(reason, minor, completed);
    }
    public static SystemException new_IMP_LIMIT() {
        return new IMP_LIMIT();
    }
    public static SystemException new_IMP_LIMIT(exceptionDetails det)
    {
        return new IMP_LIMIT(det.reason(),det.minor(),det.status());
    }

    public static SystemException new_COMM_FAILURE(String reason,
           int minor, CompletionStatus completed) {
        return new COMM_FAILURE(reason, minor, completed);
    }
    public static SystemException new_COMM_FAILURE() {
        return new COMM_FAILURE();
    }
    public static SystemException new_COMM_FAILURE(exceptionDetails det)
    {
        return new COMM_FAILURE(det.reason(),det.minor(),det.status());
    }

    public static SystemException new_INV_OBJREF(String reason, int
         minor, CompletionStatus completed) {
        return new INV_OBJREF(reason, minor, completed);
    }
    public static SystemException new_INV_OBJREF() {
        return new INV_OBJREF();
    }
    public static SystemException new_INV_OBJREF(exceptionDetails det)
    {
        return new INV_OBJREF(det.reason(),det.minor(),det.status());
    }

    public static SystemException new_NO_PERMISSION(String reason,
            int minor, CompletionStatus completed) {
        return new NO_PERMISSION(reason, minor, completed);
    }
    public static SystemException new_NO_PERMISSION() {
        return new NO_PERMISSION();
    }
    public static SystemException new_NO_PERMISSION(exceptionDetails det) {
    return new NO_PERMISSION(det.reason(),det.minor(),det.status());
    }

    public static SystemException new_INTERNAL(String reason, int
        minor, CompletionStatus completed) {
        return new INTERNAL(reason, minor, completed);
    }
    public static SystemException new_INTERNAL() {
        return new INTERNAL();
    }
    public static SystemException new_INTERNAL(exceptionDetails det)
    {
        return new INTERNAL(det.reason(),det.minor(),det.status());
    }

    /**
     * Every factory here is public and static, so other code can build these exceptions with
     * chosen fields, while makeSysEx calls only the exceptionDetails-based ones.
     */
    public static SystemException new_MARSHAL(String reason, int
        minor, CompletionStatus completed) {
        return new MARSHAL(reason, minor, completed);
    }
    public static SystemException new_MARSHAL()
    {
        return new MARSHAL();
    }

    public static SystemException new_MARSHAL(exceptionDetails det)
    {
        return new MARSHAL(det.reason(),det.minor(),det.status());
    }

    public static SystemException new_INITIALIZE(String reason, int
        minor, CompletionStatus completed) {
        return new INITIALIZE(reason, minor, completed);
    }
    public static SystemException new_INITIALIZE() {
        return new INITIALIZE();
    }
    public static SystemException new_INITIALIZE(exceptionDetails det)
    {
        return new INITIALIZE(det.reason(),det.minor(),det.status());
    }

    public static SystemException new_NO_IMPLEMENT(String reason,
              int minor, CompletionStatus completed) {
        return new NO_IMPLEMENT(reason, minor, completed);
    }
    public static SystemException new_NO_IMPLEMENT() {
        return new NO_IMPLEMENT();
    }



    public static SystemException new_NO_IMPLEMENT(exceptionDetails det)
    {
        return new NO_IMPLEMENT(det.reason(),det.minor(),det.status());
    }

    public static SystemException new_BAD_TYPECODE(String reason, int
         minor, CompletionStatus completed) {
        return new BAD_TYPECODE(reason, minor, completed);
    }
    public static SystemException new_BAD_TYPECODE() {
        return new BAD_TYPECODE();
    }
    public static SystemException new_BAD_TYPECODE(exceptionDetails det)
    {
        return new BAD_TYPECODE(det.reason(),det.minor(),det.status());
    }

    public static SystemException new_BAD_OPERATION(String reason,
        int minor, CompletionStatus completed) {
        return new BAD_OPERATION(reason, minor, completed);
    }
    public static SystemException new_BAD_OPERATION() {
        return new BAD_OPERATION();
    }

    public static SystemException new_BAD_OPERATION(exceptionDetails det)
    {
        return new BAD_OPERATION(det.reason(),det.minor(),det.status());
    }

    public static SystemException new_NO_RESOURCES(String reason,
             int minor, CompletionStatus completed) {
        return new NO_RESOURCES(reason, minor, completed);
    }
    public static SystemException new_NO_RESOURCES() {
        return new NO_RESOURCES();
    }
    public static SystemException new_NO_RESOURCES(exceptionDetails det)
    {
        return new NO_RESOURCES(det.reason(),det.minor(),det.status());
    }

    public static SystemException new_NO_RESPONSE(String reason,
             int minor, CompletionStatus completed) {
        return new NO_RESPONSE(reason, minor, completed);
    }
    public static SystemException new_NO_RESPONSE() {
        return new NO_RESPONSE();
    }
    public static SystemException new_NO_RESPONSE(exceptionDetails det)
    {
        return new NO_RESPONSE(det.reason(),det.minor(),det.status());
    }

    public static SystemException new_PERSIST_STORE(String reason, int
        minor, CompletionStatus completed) {
        return new PERSIST_STORE(reason, minor, completed);
    }
    public static SystemException new_PERSIST_STORE() {
        return new PERSIST_STORE();
    }
    public static SystemException new_PERSIST_STORE(exceptionDetails det) {
        return new PERSIST_STORE(det.reason(),det.minor(),det.status());
    }

    public static SystemException new_BAD_INV_ORDER(String reason,
             int minor, CompletionStatus completed) {
        return new BAD_INV_ORDER(reason, minor, completed);
    }
    public static SystemException new_BAD_INV_ORDER() {
        return new BAD_INV_ORDER();
    }
    public static SystemException new_BAD_INV_ORDER(exceptionDetails det) {
        return new BAD_INV_ORDER(det.reason(),det.minor(),det.status());
    }

    public static SystemException new_TRANSIENT(String reason, int
        minor, CompletionStatus completed) {
        return new TRANSIENT(reason, minor, completed);
    }
    public static SystemException new_TRANSIENT() {
        return new TRANSIENT();
    }
    public static SystemException new_TRANSIENT(exceptionDetails det)
    {
        return new TRANSIENT(det.reason(),det.minor(),det.status());
    }

    public static SystemException new_FREE_MEM(String reason, int
        minor, CompletionStatus completed) {
        return new FREE_MEM(reason, minor, completed);
    }
    public static SystemException new_FREE_MEM() {
        return new FREE_MEM();
    }
    public static SystemException new_FREE_MEM(exceptionDetails det)
    {
        return new FREE_MEM(det.reason(),det.minor(),det.status());
    }

    public static SystemException new_INV_IDENT(String reason, int
        minor, CompletionStatus completed) {
        return new INV_IDENT(reason, minor, completed);
    }
    public static SystemException new_INV_IDENT() {
        return new INV_IDENT();
    }
    public static SystemException new_INV_IDENT(exceptionDetails det)
    {
        return new INV_IDENT(det.reason(),det.minor(),det.status());
    }

    public static SystemException new_INV_FLAG(String reason, int
        minor, CompletionStatus completed) {
        return new INV_FLAG(reason, minor, completed);
    }
    public static SystemException new_INV_FLAG() {
        return new INV_FLAG();
    }
    public static SystemException new_INV_FLAG(exceptionDetails det)
    {
        return new INV_FLAG(det.reason(),det.minor(),det.status());
    }

    public static SystemException new_INTF_REPOS(String reason, int
        minor, CompletionStatus completed) {
        return new INTF_REPOS(reason, minor, completed);
    }
    public static SystemException new_INTF_REPOS() {
        return new INTF_REPOS();
    }
    public static SystemException new_INTF_REPOS(exceptionDetails det)
    {
        return new INTF_REPOS(det.reason(),det.minor(),det.status());
    }

    public static SystemException new_BAD_CONTEXT(String reason, int
           minor, CompletionStatus completed) {
        return new BAD_CONTEXT(reason, minor, completed);
    }
    public static SystemException new_BAD_CONTEXT() {
        return new BAD_CONTEXT();
    }
    public static SystemException new_BAD_CONTEXT(exceptionDetails det)
    {
        return new BAD_CONTEXT(det.reason(),det.minor(),det.status());
    }

    public static SystemException new_OBJ_ADAPTER(String reason, int
         minor, CompletionStatus completed) {
        return new OBJ_ADAPTER(reason, minor, completed);
    }
    public static SystemException new_OBJ_ADAPTER() {
        return new OBJ_ADAPTER();
    }
    public static SystemException new_OBJ_ADAPTER(exceptionDetails det)
    {
        return new OBJ_ADAPTER(det.reason(),det.minor(),det.status());
    }



    public static SystemException new_DATA_CONVERSION(String reason,
           int minor, CompletionStatus completed) {
        return new DATA_CONVERSION(reason, minor, completed);
    }
    public static SystemException new_DATA_CONVERSION() {
        return new DATA_CONVERSION();
    }
    public static SystemException new_DATA_CONVERSION(exceptionDetails det)
    {
        return new DATA_CONVERSION(det.reason(),det.minor(),det.status());
    }

    /**
     * This exceptionDetails-based overload comes before its siblings here; overloads are chosen by
     * parameter types, so the order changes nothing for callers.
     */
    public static SystemException new_OBJECT_NOT_EXIST(exceptionDetails det)
    {
        return new OBJECT_NOT_EXIST(det.reason(),det.minor(),det.status());
    }

    public static SystemException new_OBJECT_NOT_EXIST(String reason,
          int minor, CompletionStatus completed) {
        return new OBJECT_NOT_EXIST(reason, minor, completed);
    }
    public static SystemException new_OBJECT_NOT_EXIST() {
        return new OBJECT_NOT_EXIST();
    }

    /**
     * FILTER_SUPPRESS and IT_SUSPEND come from the Features package and go through
     * toSystemException, so the returned object is whatever that method yields, not necessarily
     * the instance constructed here.
     */
    public static SystemException new_FILTER_SUPPRESS(String reason,
           int minor, CompletionStatus completed) {
        return new FILTER_SUPPRESS(reason, minor, completed).toSystemException();
    }
    public static SystemException new_FILTER_SUPPRESS() {
        return new FILTER_SUPPRESS().toSystemException();
    }
    /**
     * The overload makeSysEx reaches when the reply names FILTER_SUPPRESS.
     */
    public static SystemException new_FILTER_SUPPRESS(exceptionDetails det)
    {
        return new FILTER_SUPPRESS(det.reason(),det.minor(),det.status()).toSystemException();
    }

    /**
     * IT_SUSPEND has only this explicit-field factory and no exceptionDetails-based one, in line
     * with its absence from makeSysEx.
     */
    public static SystemException new_IT_SUSPEND(String reason,
          int minor, CompletionStatus completed) {
        return new IT_SUSPEND(reason, minor, completed).toSystemException();
    }

/*---------------------------------------------*
 *  the OTS defined system exceptions          *
 *                                             *
 *---------------------------------------------*/


    public static SystemException new_INVALID_TRANSACTION(exceptionDetails det)
    {
        // Reached from makeSysEx for INVALID_TRANSACTION; as with the other two transaction
        // exceptions, the exceptionDetails-based overload is declared first.
        return new INVALID_TRANSACTION(det.reason(),det.minor(),det.status());
    }

    public static SystemException new_INVALID_TRANSACTION(String reason,
          int minor, CompletionStatus completed) {
        return new INVALID_TRANSACTION(reason, minor, completed);
    }
    public static SystemException new_INVALID_TRANSACTION() {
        return new INVALID_TRANSACTION();
    }

    /**
     * Reached from makeSysEx for TRANSACTION_REQUIRED.
     */
    public static SystemException new_TRANSACTION_REQUIRED(exceptionDetails det)
    {
        return new TRANSACTION_REQUIRED(det.reason(),det.minor(),det.status());
    }

    public static SystemException new_TRANSACTION_REQUIRED(String reason,
          int minor, CompletionStatus completed) {
        return new TRANSACTION_REQUIRED(reason, minor, completed);
    }
    public static SystemException new_TRANSACTION_REQUIRED() {
        return new TRANSACTION_REQUIRED();
    }


    /**
     * Reached from makeSysEx for TRANSACTION_ROLLEDBACK, the last name it tests.
     */
    public static SystemException new_TRANSACTION_ROLLEDBACK(exceptionDetails det)
    {
        return new TRANSACTION_ROLLEDBACK(det.reason(),det.minor(),det.status());
    }


    public static SystemException new_TRANSACTION_ROLLEDBACK(String reason,
          int minor, CompletionStatus completed) {
        return new TRANSACTION_ROLLEDBACK(reason, minor, completed);
    }
    /**
     * Defaults match the other no-argument factories: empty reason, minor 0, COMPLETED_NO.
     */
    public static SystemException new_TRANSACTION_ROLLEDBACK() {
        return new TRANSACTION_ROLLEDBACK();
    }


}
