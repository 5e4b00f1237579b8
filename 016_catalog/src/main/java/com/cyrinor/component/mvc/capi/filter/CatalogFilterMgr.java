package com.cyrinor.component.mvc.capi.filter;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.user.User;
import com.cyrinor.beehive.core.capi.user.UserGroupMgr;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.component.mvc.internal.filter.CatalogFilterPO;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.inject.Singleton;

/**
 * The catalog filters of domains (persistent catalog filters, see CatalogFilterPO).
 */
@Singleton
public class CatalogFilterMgr
{
    /** The filters of the domain whose filter group holds the user. */
    public Iterator<CatalogFilter> getCatalogFilters(User user, Domain domain)
    {
        ORMObjectFactory factory = NamingMgr.getInstance().lookupFactory(CatalogFilterPO.class);
        UserGroupMgr userGroupMgr = NamingMgr.getManager(UserGroupMgr.class);
        List<CatalogFilter> result = new ArrayList<>();
        for (Object o : factory.getEngine().getPersistenceManager().getObjectsByAttribute(domain.getUUID(),
                        CatalogFilterPO.domainIDAttribute, factory.getClassDescription()))
        {
            CatalogFilter filter = (CatalogFilter)o;
            if (filter.getFilterGroup() != null && userGroupMgr.isUserInUserGroup(user, filter.getFilterGroup()))
            {
                result.add(filter);
            }
        }
        return result.iterator();
    }
}
