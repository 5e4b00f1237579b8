/* Stand-in of the host's primary key of role assignments on catalog categories. */
package com.cyrinor.beehive.xcs.internal.catalog;

import com.cyrinor.beehive.orm.capi.common.ORMObjectKey;

public class CatalogCategoryPORoleAssignmentPOKey extends ORMObjectKey
{
    private static final long serialVersionUID = 1L;

    private final String userGroupID;
    private final String userGroupDomainID;
    private final String roleID;
    private final String aO_UUID;

    public CatalogCategoryPORoleAssignmentPOKey(String userGroupID, String userGroupDomainID, String roleID, String aO_UUID)
    {
        this.userGroupID = userGroupID;
        this.userGroupDomainID = userGroupDomainID;
        this.roleID = roleID;
        this.aO_UUID = aO_UUID;
    }

    @Override
    public boolean equals(Object o)
    {
        return o instanceof CatalogCategoryPORoleAssignmentPOKey && keyAttributes().equals(((CatalogCategoryPORoleAssignmentPOKey)o).keyAttributes());
    }

    @Override
    public int hashCode()
    {
        return keyAttributes().hashCode();
    }
}
