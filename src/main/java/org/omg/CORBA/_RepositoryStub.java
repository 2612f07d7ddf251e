/*
 * Client side of a Repository. Each operation builds one dynamic Request named after the
 * operation, inserts its in-arguments in parameter order, and sets the expected return TypeCode
 * from the result type's helper. It then invokes synchronously and extracts the result with that
 * same helper. The Container operations are inherited from _ContainerStub, and _ids reports which
 * interfaces the reference supports.
 */
package org.omg.CORBA;

/**
 * Client stub for Repository. The Container operations come from _ContainerStub; the ones added
 * here follow the same one-Request-per-call pattern.
 */
public class _RepositoryStub extends _ContainerStub implements Repository {
    public Contained lookup_id(String search_id) {
        org.omg.CORBA.Request _req = _request("lookup_id");
        _req.add_in_arg().insert_string(search_id);
        _req.set_return_type(ContainedHelper.type());
        _req.invoke();
        return ContainedHelper.extract(_req.return_value());
    }

    public PrimitiveDef get_primitive(PrimitiveKind kind) {
        org.omg.CORBA.Request _req = _request("get_primitive");
        PrimitiveKindHelper.insert(_req.add_in_arg(), kind);
        _req.set_return_type(PrimitiveDefHelper.type());
        _req.invoke();
        return PrimitiveDefHelper.extract(_req.return_value());
    }

    public StringDef create_string(int bound) {
        org.omg.CORBA.Request _req = _request("create_string");
        // bound travels as an IDL unsigned long, so the Java int is inserted with insert_ulong.
        _req.add_in_arg().insert_ulong(bound);
        _req.set_return_type(StringDefHelper.type());
        _req.invoke();
        return StringDefHelper.extract(_req.return_value());
    }

    public SequenceDef create_sequence(int bound, IDLType element_type) {
        org.omg.CORBA.Request _req = _request("create_sequence");
        // Arguments must be added in the operation's parameter order: bound first, then the
        // element type.
        _req.add_in_arg().insert_ulong(bound);
        IDLTypeHelper.insert(_req.add_in_arg(), element_type);
        _req.set_return_type(SequenceDefHelper.type());
        _req.invoke();
        return SequenceDefHelper.extract(_req.return_value());
    }

    public ArrayDef create_array(int length, IDLType element_type) {
        org.omg.CORBA.Request _req = _request("create_array");
        _req.add_in_arg().insert_ulong(length);
        IDLTypeHelper.insert(_req.add_in_arg(), element_type);
        _req.set_return_type(ArrayDefHelper.type());
        _req.invoke();
        return ArrayDefHelper.extract(_req.return_value());
    }

    /**
     * The repository ids this reference answers to: Repository first, then Container and IRObject,
     * which it inherits from.
     */
    public static final String _interfaces[] = {"IDL:Repository:1.0", "IDL:Container:1.0", "IDL:IRObject:1.0"};

    public String[] _ids() {
        return _interfaces;
    }
}
