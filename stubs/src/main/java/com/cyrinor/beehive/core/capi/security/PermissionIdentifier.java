/* Stand-in of the host server's permission identifier: names a permission by its ID; equal IDs are the same
   permission. */
package com.cyrinor.beehive.core.capi.security;

public class PermissionIdentifier
{
    private final String id;

    public PermissionIdentifier(String id)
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
        return o instanceof PermissionIdentifier && ((PermissionIdentifier)o).id.equals(id);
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
