/*
 * Declares what a container offers: listing, looking up and describing the definitions it holds,
 * which can be filtered by DefinitionKind and by whether inherited ones count, and creating each
 * kind of nested definition.
 */
package org.omg.CORBA;

import org.omg.CORBA.ContainerPackage.Description;

/**
 * The operations of a definition that holds others.
 */
public interface _ContainerOperations
{
    public abstract Contained[] contents(DefinitionKind limit_type, boolean exclude_inherited);
    public abstract Contained lookup(String search_name);
    public abstract Contained[] lookup_name(String search_name, int levels_to_search, DefinitionKind limit_type, boolean exclude_inherited);
    /**
     * Each create_ method takes the new definition's repository id, name and version first, then
     * the data its kind needs, and returns the new definition typed as that kind.
     */
    public abstract ModuleDef create_module(String id, String name, String version);
    public abstract ConstantDef create_constant(String id, String name, String version, IDLType type, Any value);
    public abstract StructDef create_struct(String id, String name, String version, StructMember members[]);
    public abstract UnionDef create_union(String id, String name, String version, IDLType discriminator_type, UnionMember members[]);
    public abstract EnumDef create_enum(String id, String name, String version, String members[]);
    public abstract AliasDef create_alias(String id, String name, String version, IDLType original_type);
    public abstract InterfaceDef create_interface(String id, String name, String version, InterfaceDef base_interfaces[]);
    public abstract ExceptionDef create_exception(String id, String name, String version, StructMember members[]);
    public abstract Description[] describe_contents(DefinitionKind limit_type, boolean exclude_inherited, int max_returned_objs);
}
