/*
 * Minimal Dynamic Invocation proxy: def_kind and destroy each send one named Request to the remote
 * repository object.
 */
package org.omg.CORBA;

import org.omg.CORBA.portable.ObjectImpl;

/**
 * This is the client-side stub file for the IRObject interface of the Interface
 * Repository.
 */

public class _IRObjectStub extends ObjectImpl implements IRObject {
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
   * The single repository ID that _ids reports for this stub.
   */
  public static final String[] _interfaces = { "IDL:IRObject:1.0" };

  @Override
  public String[] _ids() {
    return _interfaces;
  }

  public java.lang.Object _deref() {
    return null;
  }
}
