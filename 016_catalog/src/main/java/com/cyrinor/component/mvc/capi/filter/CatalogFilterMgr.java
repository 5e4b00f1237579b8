/*
 * Stateless access to catalog filters and their group assignments: each method looks up the ORM
 * factory through NamingMgr on every call and works directly on persistent objects. Filters are
 * read by their domain attribute and then narrowed to those whose filter group contains the user.
 * bind and unbind create or remove the FilterGroupAssignmentPO keyed by filter UUID, group ID and
 * group domain ID.
 */
package com.cyrinor.component.mvc.capi.filter;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.domain.PersistentObjectPOKey;
import com.cyrinor.beehive.core.capi.user.User;
import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.beehive.core.capi.user.UserGroupMgr;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.component.mvc.internal.filter.CatalogFilterPO;
import com.cyrinor.component.mvc.internal.filter.FilterGroupAssignmentPO;
import com.cyrinor.component.mvc.internal.filter.FilterGroupAssignmentPOFactory;
import com.cyrinor.component.mvc.internal.filter.FilterGroupAssignmentPOKey;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.inject.Singleton;

/**
 * The catalog filters of domains (persistent catalog filters, see CatalogFilterPO) and the user groups bound to
 * them (FilterGroupAssignmentPO).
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
        // Loads every filter whose domain attribute equals the domain's UUID, whatever its groups.
        for (Object o : factory.getEngine().getPersistenceManager().getObjectsByAttribute(domain.getUUID(),
                        CatalogFilterPO.domainIDAttribute, factory.getClassDescription()))
        {
            CatalogFilter filter = (CatalogFilter)o;
            // A filter whose filter group does not resolve is skipped instead of being passed to
            // the membership test.
            if (filter.getFilterGroup() != null && userGroupMgr.isUserInUserGroup(user, filter.getFilterGroup()))
            {
                result.add(filter);
            }
        }
        // The list is complete before it is returned, so the filters seen are those found at call
        // time.
        return result.iterator();
    }

    /** The catalog filter of that UUID, or null. */
    public CatalogFilter getCatalogFilter(String uuid)
    {
        ORMObjectFactory factory = NamingMgr.getInstance().lookupFactory(CatalogFilterPO.class);
        return factory.getObjectByPrimaryKeyObject(new PersistentObjectPOKey(uuid));
    }

    /** Binds the user group to the filter (once). */
    public void bind(CatalogFilter filter, UserGroup userGroup)
    {
        // The key uses the group's own domain, which can differ from the filter's; the filter's
        // domain goes into the separate domainID attribute below.
        FilterGroupAssignmentPOKey key = new FilterGroupAssignmentPOKey(filter.getUUID(), userGroup.getID(), userGroup.getDomainID());
        FilterGroupAssignmentPOFactory factory = NamingMgr.getInstance().lookupFactory(FilterGroupAssignmentPO.class);
        // Binding a group that is already bound finds the existing assignment and creates no
        // second one.
        if (factory.getObjectByPrimaryKey(key) == null)
        {
            factory.create(key).setAttributeValue(factory.getClassDescription().getAttributeDescription("domainID"),
                            filter.getDomainID());
        }
    }

    /** Unbinds the user group from the filter. */
    public void unbind(CatalogFilter filter, UserGroup userGroup)
    {
        FilterGroupAssignmentPOFactory factory = NamingMgr.getInstance().lookupFactory(FilterGroupAssignmentPO.class);
        FilterGroupAssignmentPO assignment = factory.getObjectByPrimaryKey(
                        new FilterGroupAssignmentPOKey(filter.getUUID(), userGroup.getID(), userGroup.getDomainID()));
        // Unbinding a group that was never bound does nothing.
        if (assignment != null)
        {
            assignment.remove();
        }
    }
}
