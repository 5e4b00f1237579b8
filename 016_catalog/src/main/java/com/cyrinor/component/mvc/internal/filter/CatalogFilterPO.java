/* The persistent catalog filter (see CatalogFilter): its ID and domain, the ID and domain of its filter group, the ID of
   its target group (in its domain) and the UUIDs of the categories that it shows are attributes. */
package com.cyrinor.component.mvc.internal.filter;

import com.cyrinor.beehive.core.capi.domain.PersistentObjectPO;
import com.cyrinor.beehive.core.capi.domain.PersistentObjectPOKey;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.beehive.core.capi.user.UserGroupMgr;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.component.mvc.capi.filter.CatalogFilter;

import java.util.Collection;
import java.util.List;

public class CatalogFilterPO extends PersistentObjectPO implements CatalogFilter
{
    public CatalogFilterPO(ORMObjectFactory factory, PersistentObjectPOKey key)
    {
        super(factory, key);
    }

    @Override
    public String getID()
    {
        return (String)getAttributeValueByName("ID");
    }

    @Override
    public UserGroup getFilterGroup()
    {
        // The filter group may lie in another domain, so its domain is stored beside its ID. The
        // target group always uses the filter's own domain.
        return NamingMgr.getManager(UserGroupMgr.class).getUserGroup((String)getAttributeValueByName("filterGroupID"),
                        (String)getAttributeValueByName("filterGroupDomainID"));
    }

    @Override
    public UserGroup getTargetGroup()
    {
        return NamingMgr.getManager(UserGroupMgr.class).getUserGroup((String)getAttributeValueByName("targetGroupID"),
                        getDomainID());
    }

    @SuppressWarnings("unchecked")
    @Override
    public Collection<String> getCategoryIDs()
    {
        Collection<String> categoryIDs = (Collection<String>)getAttributeValueByName("categoryIDs");
        // A filter without categoryIDs shows nothing. The empty list is immutable, so callers must
        // not add to it.
        return categoryIDs == null ? List.of() : categoryIDs;
    }

    @Override
    public String toString()
    {
        // Shows the filter group's ID, not the filter's own ID.
        return "CatalogFilter(" + getAttributeValueByName("filterGroupID") + ")";
    }
}
