/* Stand-in of the host server's role: read by the role manager from the roles resources. */
package com.cyrinor.beehive.core.internal.security;

import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.security.Role;

import java.util.Map;
import java.util.Set;

public class RolePO implements Role
{
    private final String id;
    private final String permissionTypeID;
    private final Set<String> permissionIDs;
    private final Map<String, String> names;
    private final Map<String, String> descriptions;

    public RolePO(String id, String permissionTypeID, Set<String> permissionIDs, Map<String, String> names,
                    Map<String, String> descriptions)
    {
        this.id = id;
        this.permissionTypeID = permissionTypeID;
        this.permissionIDs = permissionIDs;
        this.names = names;
        this.descriptions = descriptions;
    }

    @Override
    public String getID()
    {
        return id;
    }

    @Override
    public String getName(LocaleInformation locale)
    {
        return names.get(locale.getLocaleID());
    }

    @Override
    public String getDescription(LocaleInformation locale)
    {
        return descriptions.get(locale.getLocaleID());
    }

    @Override
    public String getPermissionTypeID()
    {
        return permissionTypeID;
    }

    /** The type of objects that the role may be assigned on; the stand-in names it by its ID. */
    public String getPermissionType()
    {
        return permissionTypeID;
    }

    @Override
    public Set<String> getPermissionIDs()
    {
        return permissionIDs;
    }

    @Override
    public String toString()
    {
        return "Role(" + id + ")";
    }
}
