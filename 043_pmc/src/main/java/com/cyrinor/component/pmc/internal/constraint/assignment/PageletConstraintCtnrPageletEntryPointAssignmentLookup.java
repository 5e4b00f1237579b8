package com.cyrinor.component.pmc.internal.constraint.assignment;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.orm.capi.common.ORMHelper;
import com.cyrinor.component.foundation.capi.assignment.Assignment;
import com.cyrinor.component.foundation.capi.assignment.AssignmentByUUIDLookupStrategy;
import com.cyrinor.component.pmc.capi.constraint.PageletConstraintCtnr;
import com.cyrinor.component.pmc.capi.constraint.assignment.PageletConstraintCtnrPageletEntryPointAssignment;
import com.cyrinor.component.pmc.capi.pagelet.PageletEntryPoint;
import com.cyrinor.component.pmc.capi.pagelet.assignment.AbstractAssignmentLookup;
import com.cyrinor.component.pmc.capi.sharing.ContentSharingHelper;
import com.cyrinor.component.pmc.capi.sharing.ContentSharingHelperProvider;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

/**
 * Lookup for a PageletConstraintCtnrPageletEntryPointAssignment.
 */
public class PageletConstraintCtnrPageletEntryPointAssignmentLookup
                extends
                AbstractAssignmentLookup<PageletConstraintCtnr, PageletEntryPoint, PageletConstraintCtnrPageletEntryPointAssignment>
                implements AssignmentByUUIDLookupStrategy<PageletConstraintCtnr, PageletEntryPoint>
{

    /**
     * Table-Column PAGELETCONSTRAINTCTNRID 
     */
    private static final String PAGELETCONSTRAINT_CTNRID = "PAGELETCONSTRAINTCTNRID";

    /**
     * Table-Column PAGELETENTRYPOINTID 
     */
    private static final String PAGELETENTRYPOINT_ID = "PAGELETENTRYPOINTID";

    /**
     * The name of the domainID
     */
    private static final String DOMAIN_ID = "domainID";

    /**
     * The object {@link PageletConstraintCtnr} 'fromObject'
     */
    private PageletConstraintCtnr from;

    /**
     * The object {@link PageletEntryPoint} 'toObject'
     */
    private PageletEntryPoint to;

    /**
     * The object {@link Domain}
     */
    private Domain domain;

    /**
     * The UUID
     */
    private String uuid;

    /**
     * if true, search in shared domains.
     */
    private boolean searchForSharedAssignments = true;

    /**
     * injected {@link ContentSharingHelper} provider.
     */
    @Inject
    private ContentSharingHelperProvider provider;

    /**
     * Creates the lookup and injects its members.
     */
    public PageletConstraintCtnrPageletEntryPointAssignmentLookup()
    {
        // The provider is filled by injection here; without it lookups with a domain and shared
        // search enabled fail on provider.get.
        NamingMgr.injectMembers(this);
    }

    /**
     * Returns the first matching assignment, or null.
     */
    @Override
    public Assignment<PageletConstraintCtnr, PageletEntryPoint> getAssignment()
    {
        Collection<? extends Assignment<PageletConstraintCtnr, PageletEntryPoint>> assignments = lookupByCondition(PageletConstraintCtnrPageletEntryPointAssignmentPO.class);
        Assignment<PageletConstraintCtnr, PageletEntryPoint> ret = null;
        // Only the first row is kept; an empty or null collection yields null.
        ret = (assignments != null && assignments.size() > 0) ? assignments.iterator().next() : null;
        // The collection is closed only when more rows remain to be read; with exactly one row it
        // is left as is.
        if (ret != null && assignments.size() > 1)
        {
            ORMHelper.closeCollection(assignments);
        }
        return ret;
    }

    /**
     * Returns all matching assignments.
     */
    @Override
    public Collection<? extends Assignment<PageletConstraintCtnr, PageletEntryPoint>> getAssignments()
    {
        return lookupByCondition(PageletConstraintCtnrPageletEntryPointAssignmentPO.class);
    }

    /**
     * Sets the domain to search in.
     */
    @Override
    public void setSearchParameterDomain(Domain domain)
    {
        this.domain = domain;
    }

    /**
     * Sets whether shared domains are searched as well.
     */
    @Override
    public void setSearchIncludeSharedDomains(boolean searchForSharedAssignments)
    {
        this.searchForSharedAssignments = searchForSharedAssignments;
    }

    /**
     * Sets the source of the assignment to search for.
     */
    @Override
    public void setSearchParameterFrom(PageletConstraintCtnr s)
    {
        this.from = s;
    }

    /**
     * Sets the target of the assignment to search for.
     */
    @Override
    public void setSearchParameterTo(PageletEntryPoint t)
    {
        this.to = t;
    }

    /**
     * Sets the UUID of the assignment to search for.
     */
    @Override
    public void setSearchParameterUUID(String uuid)
    {
        this.uuid = uuid;
    }

    /**
     * Returns no order by clause.
     */
    @Override
    protected String getOrderByClause(Class<? extends PageletConstraintCtnrPageletEntryPointAssignment> retType,
                    Map<String, Object> columns, Map<String, String> operators)
    {
        return null;
    }

    /**
     * Looks up the assignments matching the set search parameters.
     */
    @Override
    protected Collection<? extends PageletConstraintCtnrPageletEntryPointAssignment> lookupByCondition(Class<? extends PageletConstraintCtnrPageletEntryPointAssignment> retType)
    {
        Map<String, Object> columns = new HashMap<String, Object>();
        if (uuid != null)
        {
            // Every search parameter is optional; unset ones add no condition, so with none set
            // every assignment matches.
            columns.put(getColumn("uuid"), uuid);
        }
        if (domain != null)
        {
            // Shared search is the default, so a domain alone already reaches shared domains when
            // sharing is enabled for it.
            if (searchForSharedAssignments)
            {
                ContentSharingHelper sharingHelper = provider.get(domain);
                // With sharing enabled the value is the set of domain UUIDs rather than a single
                // UUID, which needs the IN operator built in getOperators.
                columns.put(getColumn(DOMAIN_ID), sharingHelper
                                .isSharingEnabled() ? sharingHelper.getDomainUUIDsAsSet() : domain
                                .getUUID());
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
            columns.put(getColumn(PAGELETENTRYPOINT_ID), to.getUUID());
        }
        return lookupByCondition(retType, columns);
    }

    /**
     * returns a list of used operators for given lookup.
     * If the given lookup is {@code this} and sharing is enabled for the domain, the domain condition
     * will use an 'IN'. Otherwise the operators of the super class are used. 
     */
    @Override
    protected Map<String, String> getOperators(
                    AbstractAssignmentLookup<PageletConstraintCtnr, PageletEntryPoint, PageletConstraintCtnrPageletEntryPointAssignment> lookup)
    {
        // Must use the same test as lookupByCondition so the IN operator is used exactly when a
        // set of UUIDs was put in the domain column.
        if (domain != null && searchForSharedAssignments && provider.get(domain).isSharingEnabled())
        {
            return getOperators(lookup, provider.get(domain));
        }
        else
        {
            return getOperators(lookup, null);
        }
    }

    /**
     * returns the used operators to fulfill the where-clause.
     * @param  lookup the using lookup
     * @param sharingHelper the {@link ContentSharingHelper}.
     * @return    {@link Map} containing operators by column. 
     */
    private Map<String, String> getOperators(
                    AbstractAssignmentLookup<PageletConstraintCtnr, PageletEntryPoint, PageletConstraintCtnrPageletEntryPointAssignment> lookup,
                    ContentSharingHelper sharingHelper)
    {
        HashMap<String, String> ret = new HashMap<String, String>();
        // The IN clause is only built for this lookup itself; any other lookup falls back to the
        // super class operators.
        if (lookup == this && sharingHelper != null)
        {
            StringBuffer s = new StringBuffer(" in (");
            // One placeholder per shared domain: for 3 domains the operator is " in (?,?,?)". The
            // count comes from getDomainsAsSet while the values come from getDomainUUIDsAsSet, so
            // both sets must have the same size.
            int size = sharingHelper.getDomainsAsSet().size();
            for (int i = 0; i < size; i++)
            {
                if (i + 1 < size)
                {
                    s.append("?,");
                }
                else
                {
                    s.append('?');
                }
            }
            s.append(')');
            ret.put(getColumn(DOMAIN_ID), s.toString());
        }
        // An empty map means no special operator, so the super class decides.
        return ret.isEmpty() ? super.getOperators(lookup) : ret;
    }
}
