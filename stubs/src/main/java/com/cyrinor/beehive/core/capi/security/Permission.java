/* Stand-in of the host server's permission: named by its ID. */
package com.cyrinor.beehive.core.capi.security;

public class Permission
{
    private final String id;

    public Permission(String id)
    {
        this.id = id;
    }

    public String getID()
    {
        return id;
    }

    @Override
    public boolean equals(Object o)
    {
        return o instanceof Permission && ((Permission)o).id.equals(id);
    }

    @Override
    public int hashCode()
    {
        return id.hashCode();
    }

    @Override
    public String toString()
    {
        return "Permission(" + id + ")";
    }
}
