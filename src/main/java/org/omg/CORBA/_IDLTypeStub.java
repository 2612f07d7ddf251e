/*
 * Client-side Dynamic Invocation Interface proxy for any remote IDL type definition: each method
 * builds a named Request, declares the return TypeCode, invokes it and extracts the reply.
 */
package org.omg.CORBA;

import org.omg.CORBA.portable.ObjectImpl;

public class _IDLTypeStub extends ObjectImpl implements IDLType {
  @Override
  public TypeCode type() {
    final Request request = _request("_get_type");
    // The attribute's value is itself a TypeCode, hence the tk_TypeCode return type.
    request.set_return_type(ORB.init().get_primitive_tc(TCKind.tk_TypeCode));
    request.invoke();
    final Any returnValue = request.return_value();
    return returnValue.extract_TypeCode();
  }

  @Override
  public DefinitionKind def_kind() {
    final Request request = _request("_get_def_kind");
    request.set_return_type(DefinitionKindHelper.type());
    request.invoke();
    return DefinitionKindHelper.extract(request.return_value());
  }

  @Override
  public void destroy() {
    final Request request = _request("destroy");
    request.invoke();
  }

  /**
   * Repository IDs returned by _ids.
   */
  public static final String[] _interfaces = { "IDL:IDLType:1.0", "IDL:IRObject:1.0", };

  @Override
  public String[] _ids() {
    return _interfaces;
  }

  public java.lang.Object _deref() {
    return null;
  }
}
