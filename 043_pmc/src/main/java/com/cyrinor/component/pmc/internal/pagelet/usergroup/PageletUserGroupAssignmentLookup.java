/*
 * Finds pagelet–user group assignments from whatever search parameters a caller set, and returns
 * them through getAssignments or getAssignment. getAssignments picks one strategy by which
 * parameters are present: an alternate-key lookup per domain, a primary-key lookup by UUID, the
 * pagelet's relation, a column query on the user group, or a query for all assignments. The domain
 * and the shared-domain flag feed both the in-memory filter in sortAndFilter and the column and
 * operator maps the base class uses to build queries, while the sharing helper decides which
 * domains count.
 */
package com.cyrinor.component.pmc.internal.pagelet.usergroup;

import com.google.common.base.Predicate;
import com.google.common.base.Predicates;
import com.google.common.collect.Collections2;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.beehive.core.capi.util.DomainPredicate;
import com.cyrinor.beehive.orm.capi.common.ORMHelper;
import com.cyrinor.beehive.orm.capi.common.ORMObject;
import com.cyrinor.component.foundation.capi.assignment.AssignmentByUUIDLookupStrategy;
import com.cyrinor.component.pmc.capi.pagelet.Pagelet;
import com.cyrinor.component.pmc.capi.pagelet.assignment.AbstractAssignmentLookup;
import com.cyrinor.component.pmc.capi.pagelet.assignment.PageletUserGroupAssignment;
import com.cyrinor.component.pmc.capi.sharing.ContentSharingHelper;
import com.cyrinor.component.pmc.capi.sharing.ContentSharingHelperProvider;
import com.cyrinor.component.pmc.internal.pagelet.PageletPO;
import com.cyrinor.component.pmc.internal.pagelet.PageletUserGroupAssignmentPO;
import com.cyrinor.component.pmc.internal.pagelet.PageletUserGroupAssignmentPOAlternateKey;
import com.cyrinor.component.pmc.internal.pagelet.PageletUserGroupAssignmentPOFactory;
import com.cyrinor.component.pmc.internal.pagelet.PageletUserGroupAssignmentPOKey;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

/**
 * Lookup implementation for {@link PageletUserGroupAssignment}s.
 */
public class PageletUserGroupAssignmentLookup
                extends AbstractAssignmentLookup<Pagelet, UserGroup, PageletUserGroupAssignment>
                implements AssignmentByUUIDLookupStrategy<Pagelet, UserGroup>
{

    /**
     * Resolves the content sharing helper for a domain; it is filled by NamingMgr.injectMembers in
     * the constructor.
     */
    @Inject
    private ContentSharingHelperProvider provider;

    
    private String uuid;
    /**
     * Defaults to true, so shared domains are searched unless a caller turns this off.
     */
    private boolean searchForSharedAssignments = true;
    private Domain domain;
    private UserGroup userGroup;
    private Pagelet pagelet;
    /**
     * Looked up once per class and shared by all lookup instances.
     */
    private static final PageletUserGroupAssignmentPOFactory FACTORY = (PageletUserGroupAssignmentPOFactory)NamingMgr.getInstance().lookupFactory(PageletUserGroupAssignmentPO.class);

    /**
     * Constructor setting dependencies via named injection.
     */
    public PageletUserGroupAssignmentLookup()
    {
        NamingMgr.injectMembers(this);
    }

    /**
     * Implementation returns the first assignment found
     */
    @Override
    public PageletUserGroupAssignment getAssignment()
    {
        final Collection<? extends PageletUserGroupAssignment> assignments = getAssignments();

        // Yields null both when the collection is null, which the UUID branch returns on a miss,
        // and when it is empty.
        final PageletUserGroupAssignment ret = assignments != null && assignments.size() > 0 ? assignments.iterator().next() : null;
        // close ORM collection if still open
        if (ret != null && assignments.size() > 1)
        {
            // The collection is closed only when it holds more than one element, and only after
            // its first element has been read.
            ORMHelper.closeCollection(assignments);
        }
        return ret;
    }

    @Override
    public Collection<? extends PageletUserGroupAssignment> getAssignments()
    {
        Collection<? extends PageletUserGroupAssignment> ret;
        // Branches are tried in this order: pagelet, user group and domain together take
        // precedence over a UUID, a UUID over the pagelet alone, and the pagelet over the user
        // group; with none set, every assignment is loaded.
        if (pagelet != null && userGroup != null && domain != null)
        {
            // get the assignment from the FACTORY by PageletUserGroupAssignmentPOAlternateKey
            // search in all shared domains if requested
            final Collection<PageletUserGroupAssignment> found = new ArrayList<>();
            final ContentSharingHelper sharingHelper = provider.get(domain);
            final PageletUserGroupAssignmentPOAlternateKey key = new PageletUserGroupAssignmentPOAlternateKey();
            key.setPageletUUID(pagelet.getUUID());
            key.setUserGroupID(userGroup.getID());
            // The same key object is reused and only its domain ID changes per shared domain, so
            // each domain adds at most one assignment. For shared domains A and B with a match
            // only in B, found ends up with one element.
            if (searchForSharedAssignments)
            {
                for (final Domain d : sharingHelper.getDomainsAsSet())
                {
                    key.setDomainID(d.getUUID());
                    final PageletUserGroupAssignment assignment = FACTORY.getObjectByAlternateKey(key);
                    if (assignment != null)
                    {
                        found.add(assignment);
                    }
                }
            }
            else
            {
                key.setDomainID(domain.getUUID());
                final PageletUserGroupAssignment assignment = FACTORY.getObjectByAlternateKey(key);
                if (assignment != null)
                {
                    found.add(assignment);
                }
            }
            ret = found;
        }
        else if (uuid != null)
        {
            // get the assignment from the FACTORY by uuid
            final PageletUserGroupAssignment assignment = FACTORY.getObjectByPrimaryKey(new PageletUserGroupAssignmentPOKey(uuid));
            // A miss returns null rather than an empty collection, which getAssignment allows for.
            ret = assignment != null ? Collections.singleton(assignment) : null;
        }
        else if (pagelet != null)
        {
            // fetch the assignments from the pagelet side
            final Collection<PageletUserGroupAssignment> relatedObjects = ((ORMObject)pagelet).getRelatedObjects(PageletPO.pageletUserGroupAssignmentPOsRelation);

            // filter by domain and user group
            ret = sortAndFilter(relatedObjects);
        }
        else if (userGroup != null)
        {
            // Both the user group's ID and its domain ID must match in the query.
            final Map<String, Object> columns = new HashMap<>();
            columns.put("userGroupID", userGroup.getID());
            columns.put("userGroupDomainID", userGroup.getDomainID());
            // look up the assignments by the user group columns
            final Collection<? extends PageletUserGroupAssignment> relatedObjects = lookupByCondition(PageletUserGroupAssignmentPO.class, columns);
            // filter by domain and user group
            ret = sortAndFilter(relatedObjects);
        }
        else
        {
            // get all assignments
            ret = lookupByCondition(PageletUserGroupAssignmentPO.class);
        }
        return ret;
    }

    /**
     * Builds one predicate for the domain scope and one for the user group, each only when that
     * parameter is set, and combines them with AND. With sharing enabled the domain predicate
     * accepts any domain in the helper's set, otherwise only the given domain. Collections2.filter
     * returns a live filtered view of the input, not a copy; with no predicates the input is
     * returned unchanged.
     */
    @SuppressWarnings({ "unchecked" })
    private Collection<? extends PageletUserGroupAssignment> sortAndFilter(final Collection<? extends PageletUserGroupAssignment> relatedObjects)
    {
        Collection<Predicate<PageletUserGroupAssignment>> predicates = new ArrayList<>();

        // create predicate for the searched domain
        if (domain!= null && searchForSharedAssignments)
        {
            final ContentSharingHelper sharingHelper = provider.get(domain);
            if (sharingHelper.isSharingEnabled())
            {
                predicates.add(new DomainPredicate(sharingHelper.getDomainsAsSet()));
            }
            else
            {
                predicates.add(new DomainPredicate(domain));
            }
        }
        else if (domain != null)
        {
            predicates.add(new DomainPredicate(domain));
        }

        // create predicate for the searched UserGroup
        if (userGroup != null)
        {
            predicates.add(assignedToUserGroup(userGroup));
        }

        final Collection<? extends PageletUserGroupAssignment> ret = predicates.size() > 0
                        ? Collections2.filter(relatedObjects, Predicates.and(predicates))
                        : relatedObjects;
        return ret;
    }


    /**
     * The setters only store parameters; nothing is queried until getAssignments runs, so they may
     * be called in any order.
     */
    @Override
    public void setSearchParameterFrom(Pagelet from)
    {
        this.pagelet = from;
    }


    @Override
    public void setSearchParameterTo(UserGroup to)
    {
        this.userGroup = to;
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
    public void setSearchParameterUUID(String uuid)
    {
        this.uuid = uuid;
    }


    /**
     * Turns the set parameters into column conditions for the base class query. When shared
     * domains are searched and sharing is enabled, the domain column holds the set of shared
     * domain UUIDs, which getOperators turns into an in clause; otherwise it holds a single UUID.
     */
    @Override
    protected Collection<? extends PageletUserGroupAssignment> lookupByCondition(Class<? extends PageletUserGroupAssignment> retType)
    {
        final Map<String, Object> columns = new HashMap<>();
        if (domain != null)
        {
            if (searchForSharedAssignments)
            {
                final ContentSharingHelper sharingHelper = provider.get(domain);

                // add domain from shared domain configuration or current domain
                columns.put(getColumn("domainid"),
                                sharingHelper.isSharingEnabled() ? sharingHelper.getDomainUUIDsAsSet() : domain.getUUID());
            }
            else
            {
                columns.put(getColumn("domainID"), domain.getUUID());
            }
        }
        if (pagelet != null)
        {
            columns.put(getColumn("pageletID"), pagelet.getUUID());
        }
        if (userGroup != null)
        {
            columns.put(getColumn("userGroupID"), userGroup.getID());
            columns.put(getColumn("userGroupDomainID"), userGroup.getDomainID());
        }
        return lookupByCondition(retType, columns);
    }


    /**
     * Returns null, so no ordering is supplied for these queries.
     */
    @Override
    protected String getOrderByClause(Class<? extends PageletUserGroupAssignment> retType,
                    Map<String, Object> columns, Map<String, String> operators)
    {
        return null;
    }

    /**
     * Builds the operator text for the domain column when that column carries a UUID set. For
     * three shared domains the loop appends '?,' twice and '?' once, giving ' in (?,?,?)'. The
     * placeholder count comes from getDomainsAsSet, so it must equal the number of UUIDs
     * getDomainUUIDsAsSet puts into the column.
     */
    @Override
    protected Map<String, String> getOperators(AbstractAssignmentLookup<Pagelet, UserGroup, PageletUserGroupAssignment> lookup)
    {
        // use 'in' as operator to find domain specific assignment
        if ((domain != null) && searchForSharedAssignments && provider.get(domain).isSharingEnabled())
        {
            final StringBuffer placeholders = new StringBuffer(" in (");
            // add one '?' per domain
            final int size = provider.get(domain).getDomainsAsSet().size();
            for (int i = 0; i < size; i++)
            {
                if (i + 1 < size)
                {
                    placeholders.append("?,"); //$NON-NLS-1$
                }
                else
                {
                    placeholders.append('?');
                }
            }

            placeholders.append(')');
            return Collections.singletonMap(getColumn("domainID"), placeholders.toString());
        }
        else
        {
            return super.getOperators(lookup);
        }
    }

    
    /**
     * Matches assignments whose target equals the given user group; null elements are rejected
     * rather than dereferenced.
     */
    private Predicate<PageletUserGroupAssignment> assignedToUserGroup(final UserGroup userGroup)
    {
        return new Predicate<PageletUserGroupAssignment>()
        {
            @Override
            public boolean apply(final PageletUserGroupAssignment e)
            {
                return e != null && userGroup.equals(e.getTo());
            }
        };
    }

}
