/*
 * Narrows a collection of catalog BOs to those visible to a set of catalog filters. Each filter
 * contributes its user group's ID and domain ID. A catalog is kept when it has no root category,
 * or when any role assignment on its root category names one of those groups in the same domain.
 * Without filters, the input collection is passed through as is.
 */
package com.cyrinor.component.catalog.pipelet;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.security.RoleAssignment;
import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.beehive.xcs.capi.catalog.CatalogMgr;
import com.cyrinor.component.catalog.capi.CatalogBO;
import com.cyrinor.component.catalog.capi.CatalogCategoryBO;
import com.cyrinor.component.mvc.capi.filter.CatalogFilter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * @ISDoc Get user visible catalogs.
 */
public class GetAccessibleCatalogBOs extends Pipelet
{
    /**
     * Dictionary input name constant for catalog filters
     */
    public static final String IO_CATALOGFILTERS_NAME = "CatalogFilters";
    /**
     * Dictionary input/output name constant for all catalogs
     */
    public static final String IO_CATALOGS_NAME = "CatalogBOs";
    /**
     * Dictionary input/output name constant for catalogs to be shown
     */
    public static final String IO_ACCESSIBLECATALOGS_NAME = "AccessibleCatalogBOs";

    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException, SystemException
    {
        Iterator catalogFilters = (Iterator)dict.getOptional(IO_CATALOGFILTERS_NAME);
        Collection<CatalogBO> catalogs = (Collection<CatalogBO>)dict.getRequired(IO_CATALOGS_NAME);
        List<CatalogBO> result = new ArrayList<CatalogBO>();

        // An absent or empty filter iterator means no restriction, and this hasNext check does not
        // consume any filter.
        if ((catalogFilters == null) || (!catalogFilters.hasNext()))
        {
            // The same collection object is exposed, not a copy.
            dict.put(IO_ACCESSIBLECATALOGS_NAME, catalogs);
        }
        else
        {
            Map<String, String> filterGroupMap = new HashMap<String, String>();
            CatalogFilter filter;
            UserGroup group;
            while (catalogFilters.hasNext())
            {
                filter = (CatalogFilter)catalogFilters.next();
                group = filter.getFilterGroup();
                // Keyed by group ID, so if two filters share a group ID, the later domain ID wins.
                // This loop drains the iterator taken from the dictionary.
                filterGroupMap.put(group.getID(), group.getDomainID());
            }

            for (CatalogBO catalog : catalogs)
            {
                CatalogCategoryBO root = catalog.getRootCatalogCategoryBO();

                // A catalog without a root category is always kept, as there are no assignments to
                // check.
                if (root == null)
                {
                    result.add(catalog);
                    continue;
                }

                Iterator<RoleAssignment> assignments = getDBRoleAssignments(root);
                while (assignments.hasNext())
                {
                    RoleAssignment assignment = assignments.next();
                    String filterGroupID = assignment.getUserGroupID();
                    String filterDomainID = filterGroupMap.get(filterGroupID);
                    // An assignment counts only if both its group ID and its group domain ID match
                    // a filter group; a matching ID from another domain is ignored.
                    if ((filterDomainID != null) && (filterDomainID.equals(assignment.getUserGroupDomainID())))
                    {
                        result.add(catalog);
                        // Stops at the first match so each catalog is added at most once.
                        break;
                    }
                }
            }

            dict.put(IO_ACCESSIBLECATALOGS_NAME, result);
        }

        return 1;
    }

    /*
     * @param category the category to get the role assignments for
     * @return Iterator of the category's role assignments
     */
    private Iterator<RoleAssignment> getDBRoleAssignments(CatalogCategoryBO category)
    {
        // Assignments are fetched from the CatalogMgr by the root category's ID, with one lookup
        // per catalog.
        CatalogMgr manager = (CatalogMgr)NamingMgr.getManager(CatalogMgr.class);
        Collection<RoleAssignment> dbRoleAssignments = manager.getRoleAssignments(category.getID());
        return dbRoleAssignments.iterator();
    }
}
