/* Stand-in of the host server's primary key of user groups: the group's ID and the UUID of its domain. */
package com.cyrinor.beehive.core.internal.user;

import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPOKey;

import java.util.Objects;

public class UserGroupPOKey extends ExtensibleObjectPOKey
{
    private static final long serialVersionUID = 1L;

    private final String ID;
    private final String domainID;

    public UserGroupPOKey(String ID, String domainID)
    {
        this.ID = ID;
        this.domainID = domainID;
    }

    @Override
    public boolean equals(Object o)
    {
        return o instanceof UserGroupPOKey && Objects.equals(ID, ((UserGroupPOKey)o).ID)
                        && Objects.equals(domainID, ((UserGroupPOKey)o).domainID);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(ID, domainID);
    }
}
