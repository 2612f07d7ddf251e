/*
 * Adapts an internal ServerRequest to org.omg.CORBA.ServerRequest, forwarding the operation name,
 * context and arguments to the wrapped request and writing the result or exception Any straight
 * into its fields. The names operation, arguments, set_result and set_exception delegate to
 * op_name, params, result and except, so both routes behave the same.
 */
package IE.Gallerel.OrbixWeb.CORBA;

import IE.Gallerel.OrbixWeb._OrbixWeb;

import org.omg.CORBA.BAD_PARAM;

public class DSIServerRequest extends org.omg.CORBA.ServerRequest {

    ServerRequest _request;

    public DSIServerRequest(ServerRequest incoming) {
        _request = incoming;
    }


    public String op_name() {
        return _request.operation();
    }


    public org.omg.CORBA.Context ctx() {
        return _request.ctx();
    }


    public void params(org.omg.CORBA.NVList params) {
        _request.arguments(params);
    }


    /**
     * The result is stored before forReq(true) is applied; a BAD_PARAM raised while converting or
     * marking the Any is ignored and the stored result stays in place.
     */
    public void result(org.omg.CORBA.Any a) {
        _request._result_value = a;
        try {
            _OrbixWeb.Any(a).forReq(true);
        } catch (BAD_PARAM param) {}
    }


    public void except(org.omg.CORBA.Any a) {
        _request._except = a;
    }


    public String operation() {
        return op_name();
    }


    public void arguments(org.omg.CORBA.NVList params) {
        params(params);
    }


    public void set_result(org.omg.CORBA.Any a) {
        result(a);
    }


    public void set_exception(org.omg.CORBA.Any a) {
        except(a);
    }


    public ServerRequest request() {
        return _request;
    }
}
