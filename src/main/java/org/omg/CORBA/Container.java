/*
 * Interface repository node that holds Contained definitions. It lists and searches them,
 * optionally filtered by DefinitionKind and excluding inherited ones, and it creates modules,
 * constants, structs, unions, enums, aliases, interfaces and exceptions inside itself.
 */
package org.omg.CORBA;

import org.omg.CORBA.ContainerPackage.Description;

public interface Container extends IRObject
{
    public java.lang.Object _deref();
    public Contained[] contents(DefinitionKind limit_type, boolean exclude_inherited);
    public Contained lookup(String search_name);
    public Contained[] lookup_name(String search_name, int levels_to_search, DefinitionKind limit_type, boolean exclude_inherited);
    public ModuleDef create_module(String id, String name, String version);
    public ConstantDef create_constant(String id, String name, String version, IDLType type, Any value);
    public StructDef create_struct(String id, String name, String version, StructMember members[]);
    public UnionDef create_union(String id, String name, String version, IDLType discriminator_type, UnionMember members[]);
    public EnumDef create_enum(String id, String name, String version, String members[]);
    public AliasDef create_alias(String id, String name, String version, IDLType original_type);
    public InterfaceDef create_interface(String id, String name, String version, InterfaceDef base_interfaces[]);
    public ExceptionDef create_exception(String id, String name, String version, StructMember members[]);
    /**
     * describe_contents returns ContainerPackage descriptions, a different Description type from
     * the ContainedPackage one returned by Contained.describe. It also takes a cap on how many
     * objects to return.
     */
    public Description[] describe_contents(DefinitionKind limit_type, boolean exclude_inherited, int max_returned_objs);
}
