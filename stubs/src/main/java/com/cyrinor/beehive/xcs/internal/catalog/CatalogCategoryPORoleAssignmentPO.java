/* Stand-in of the host's persistent role assignment on a catalog category: the user group (ID and domain), the
   role and the category (aO_UUID) are its key. */
package com.cyrinor.beehive.xcs.internal.catalog;

import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.security.Role;
import com.cyrinor.beehive.core.capi.security.RoleAssignment;
import com.cyrinor.beehive.core.capi.security.RoleMgr;
import com.cyrinor.beehive.orm.capi.common.ORMObject;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;

public class CatalogCategoryPORoleAssignmentPO extends ORMObject implements RoleAssignment
{
    public CatalogCategoryPORoleAssignmentPO(ORMObjectFactory factory, CatalogCategoryPORoleAssignmentPOKey key)
    {
        super(factory, key);
    }

    @Override
    public Role getRole()
    {
        return NamingMgr.getManager(RoleMgr.class).getRole((String)getAttributeValueByName("roleID"));
    }

    @Override
    public String getUserGroupID()
    {
        return (String)getAttributeValueByName("userGroupID");
    }

    @Override
    public String getUserGroupDomainID()
    {
        return (String)getAttributeValueByName("userGroupDomainID");
    }
}
