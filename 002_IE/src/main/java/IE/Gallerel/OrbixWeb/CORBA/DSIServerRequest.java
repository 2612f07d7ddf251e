/*
 * Adapts a ServerRequest to the dynamic skeleton interface. Argument, context and operation calls
 * go to the wrapped request, while exception and result values are written straight into its
 * _except and _result_value fields. The alias pairs arguments/params, set_exception/except and
 * set_result/result each end in the same place.
 */
package IE.Gallerel.OrbixWeb.CORBA;

import IE.Gallerel.OrbixWeb._OrbixWeb;

import org.omg.CORBA.BAD_PARAM;

public class DSIServerRequest extends org.omg.CORBA.ServerRequest {

    public DSIServerRequest(ServerRequest req) {
	_request = req;
    }

    public void arguments(org.omg.CORBA.NVList pl) {
	params(pl);
    }

    public org.omg.CORBA.Context ctx() {
	return _request.ctx();
    }

    public void except(org.omg.CORBA.Any v) {
	_request._except = v;
    }

    public String op_name() {
	return _request.operation();
    }

    public String operation() {
	return op_name();
    }

    public void params(org.omg.CORBA.NVList pl) {
	_request.arguments(pl);
    }

    public ServerRequest request() { 
	return _request;
    }

    /**
     * The value is stored before forReq is called, so it is kept even when converting it raises
     * BAD_PARAM.
     */
    public void result(org.omg.CORBA.Any v) {
        _request._result_value =v;
        try {
		_OrbixWeb.Any(v).forReq(true);
	} catch (BAD_PARAM b) {}
    }

    public void set_exception(org.omg.CORBA.Any a) {
	except(a);
    }

    public void set_result(org.omg.CORBA.Any a) {
	result(a);
    }

    ServerRequest _request;
}
