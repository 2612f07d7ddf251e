package IE.Gallerel.OrbixWeb.CORBA;

import IE.Gallerel.OrbixWeb.Features.ServiceContext;

/**
 * The CORBA Response class.
 * <p>
 * This class represents a response object threaded around the runtime system
 */
public class Response
{
    public Response(MarshalBuffer coder,int type,int seqn,ServiceContext[] scl)
    {
        _coder = coder ;
        _type  = type ;
        _seqn  = seqn ;
        _scl   = scl ;
    }

    protected  MarshalBuffer         _coder     ;
    protected  int                   _type      ;
    protected  int                   _seqn      ;
    protected  ServiceContext[]      _scl       ;
}
