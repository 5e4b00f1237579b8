/*
 * Finds container-to-placeholder-definition assignments by collecting optional search parameters
 * through setters and turning them into a column-to-value map for the superclass query. Callers
 * set any of UUID, domain, from and to before calling getAssignment or getAssignments, and each
 * unset parameter adds no condition. With a domain and shared search on, which is the default,
 * enabled sharing makes the domain column match a set of domain UUIDs. getOperators then supplies
 * a matching IN clause with one placeholder per shared domain.
 */
package com.cyrinor.component.pmc.internal.constraint.assignment;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.orm.capi.common.ORMHelper;
import com.cyrinor.component.foundation.capi.assignment.Assignment;
import com.cyrinor.component.foundation.capi.assignment.AssignmentByUUIDLookupStrategy;
import com.cyrinor.component.pmc.capi.constraint.PageletConstraintCtnr;
import com.cyrinor.component.pmc.capi.constraint.assignment.PageletConstraintCtnrPlaceholderDefinitionAssignment;
import com.cyrinor.component.pmc.capi.pagelet.PlaceholderDefinition;
import com.cyrinor.component.pmc.capi.pagelet.assignment.AbstractAssignmentLookup;
import com.cyrinor.component.pmc.capi.sharing.ContentSharingHelper;
import com.cyrinor.component.pmc.capi.sharing.ContentSharingHelperProvider;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

/**
 * Assignment lookup for PageletConstraintCtnrPlaceholderDefinitionAssignmentPOs
 */
public class PageletConstraintCtnrPlaceholderDefinitionAssignmentLookup extends
                                                                       AbstractAssignmentLookup<PageletConstraintCtnr,PlaceholderDefinition,PageletConstraintCtnrPlaceholderDefinitionAssignment>
                                                                       implements
                                                                       AssignmentByUUIDLookupStrategy<PageletConstraintCtnr, PlaceholderDefinition>
{
    // table column names
    private static final String PAGELETCONSTRAINT_CTNRID = "PAGELETCONSTRAINTCTNRID";
    private static final String PLACEHOLDERDEFINITION_ID = "PLACEHOLDERDEFINITIONID";
    private static final String DOMAIN_ID = "domainID";

    private PageletConstraintCtnr from;
    private PlaceholderDefinition to;

    private Domain domain;
    private String uuid;
    /**
     * Starts as true, so shared domains are searched unless a caller switches this off.
     */
    private boolean searchForSharedAssignments = true;

    /**
     * Set by the injectMembers call in the constructor and read only when a domain is set and
     * shared search is on.
     */
    @Inject
    private ContentSharingHelperProvider provider;

    /**
     * Default constructor, injects required components via {@link NamingMgr#injectMembers(Object)}.
     */
    public PageletConstraintCtnrPlaceholderDefinitionAssignmentLookup()
    {
        super();
        // Must run in the constructor so provider is populated before any lookup calls
        // provider.get.
        NamingMgr.injectMembers(this);
    }

    @Override
    public Assignment<PageletConstraintCtnr,PlaceholderDefinition> getAssignment()
    {
        Collection<? extends Assignment<PageletConstraintCtnr,PlaceholderDefinition>> assignments =
                        lookupByCondition(PageletConstraintCtnrPlaceholderDefinitionAssignmentPO.class);
        Assignment<PageletConstraintCtnr,PlaceholderDefinition> ret = null;
        // A null or empty result gives null; otherwise the first element the iterator yields is
        // returned.
        ret = assignments != null && assignments.size() > 0 ? (Assignment<PageletConstraintCtnr,PlaceholderDefinition>)assignments.iterator().next() : null;
        // With more than one match, the rest are never iterated, so the collection is closed here.
        // A single-match result is not closed.
        if (ret != null && assignments.size() > 1)
        {
            ORMHelper.closeCollection(assignments);
        }
        return ret;
    }

    @Override
    public Collection<? extends Assignment<PageletConstraintCtnr,PlaceholderDefinition>> getAssignments()
    {
        return lookupByCondition(PageletConstraintCtnrPlaceholderDefinitionAssignmentPO.class);
    }

    @Override
    public void setSearchParameterDomain(Domain domain)
    {
        this.domain = domain;
    }

    @Override
    public void setSearchIncludeSharedDomains(boolean searchForSharedAssignments)
    {
        this.searchForSharedAssignments = searchForSharedAssignments;
    }

    @Override
    public void setSearchParameterFrom(PageletConstraintCtnr pageletConstraintCtnr)
    {
        this.from = pageletConstraintCtnr;
    }

    @Override
    public void setSearchParameterTo(PlaceholderDefinition placeholderDefinition)
    {
        this.to = placeholderDefinition;
    }

    @Override
    public void setSearchParameterUUID(String uuid)
    {
        this.uuid = uuid;
    }

    @Override
    protected String getOrderByClause(Class<? extends PageletConstraintCtnrPlaceholderDefinitionAssignment> retType, Map<String,Object> columns, Map<String,String> operators)
    {
        // Adds no ordering of its own for any query.
        return null;
    }

    @Override
    protected Collection<? extends PageletConstraintCtnrPlaceholderDefinitionAssignment> lookupByCondition(Class<? extends PageletConstraintCtnrPlaceholderDefinitionAssignment> retType)
    {
        // Every key goes through getColumn, and each parameter that is null leaves its column out
        // of the condition entirely.
        Map<String,Object> columns = new HashMap<String,Object>();
        if (uuid != null)
        {
            columns.put(getColumn("uuid"), uuid);
        }
        if (domain != null)
        {
            if (searchForSharedAssignments)
            {
                ContentSharingHelper sharingHelper = provider.get(domain);
                // With sharing enabled the value is a set of domain UUIDs, which pairs with the IN
                // operator from getOperators. For example, three shared domains give a
                // three-element set and the operator " in (?,?,?)". Otherwise a single UUID is
                // used with the default operator.
                columns.put(getColumn(DOMAIN_ID), sharingHelper.isSharingEnabled() ? sharingHelper.getDomainUUIDsAsSet() : domain.getUUID());
            }
            else
            {
                columns.put(getColumn(DOMAIN_ID), domain.getUUID());
            }
        }
        if (from != null)
        {
            columns.put(getColumn(PAGELETCONSTRAINT_CTNRID), from.getUUID());
        }
        if (to != null)
        {
            columns.put(getColumn(PLACEHOLDERDEFINITION_ID), to.getUUID());
        }

        return lookupByCondition(retType, columns);
    }

    @Override
    protected Map<String,String> getOperators(AbstractAssignmentLookup<PageletConstraintCtnr,PlaceholderDefinition,PageletConstraintCtnrPlaceholderDefinitionAssignment> lookup)
    {
        // Uses the same three conditions as lookupByCondition, so the IN operator is only produced
        // when a set was put for the domain column.
        if (domain != null && searchForSharedAssignments && provider.get(domain).isSharingEnabled())
        {
            return getOperators(lookup, provider.get(domain));
        }
        else
        {
            return getOperators(lookup, null);
        }
    }

    private Map<String,String> getOperators(AbstractAssignmentLookup<PageletConstraintCtnr,PlaceholderDefinition,PageletConstraintCtnrPlaceholderDefinitionAssignment> lookup, ContentSharingHelper sharingHelper)
    {
        HashMap<String,String> ret = new HashMap<String,String>();
        // Only this lookup with a sharing helper gets the IN operator; any other lookup, or a null
        // helper, falls through to the superclass operators.
        if (lookup == this && sharingHelper != null)
        {
            // one placeholder per shared domain
            StringBuffer operator = new StringBuffer(" in (");

            // The placeholder count comes from getDomainsAsSet. Tracing size 3: i=0 appends "?,",
            // i=1 appends "?,", i=2 appends "?", giving " in (?,?,?)" after the closing
            // parenthesis.
            int size = sharingHelper.getDomainsAsSet().size();
            for (int i = 0; i < size; i++)
            {
                if (i + 1 < size)
                {
                    operator.append("?,");
                }
                else
                {
                    operator.append('?');
                }
            }
            operator.append(')');

            ret.put(getColumn(DOMAIN_ID), operator.toString());
        }
        // The map is empty exactly when the IN branch above was skipped.
        return ret.isEmpty() ? super.getOperators(lookup) : ret;
    }

}
