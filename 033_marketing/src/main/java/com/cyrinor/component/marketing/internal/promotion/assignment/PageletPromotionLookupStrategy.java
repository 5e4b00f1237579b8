package com.cyrinor.component.marketing.internal.promotion.assignment;

import com.google.common.base.Predicate;
import com.google.common.collect.Collections2;
import com.google.common.collect.Ordering;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.PersistentObject;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.util.DomainPredicate;
import com.cyrinor.beehive.orm.capi.common.ORMHelper;
import com.cyrinor.beehive.orm.capi.common.ORMObject;
import com.cyrinor.component.foundation.capi.assignment.Assignment;
import com.cyrinor.component.foundation.capi.assignment.AssignmentByUUIDLookupStrategy;
import com.cyrinor.component.marketing.capi.promotion.assignment.PageletPromotionAssignment;
import com.cyrinor.component.marketing.capi.rebate.Promotion;
import com.cyrinor.component.marketing.internal.rebate.PromotionPO;
import com.cyrinor.component.pmc.capi.pagelet.Pagelet;
import com.cyrinor.component.pmc.capi.pagelet.assignment.AbstractAssignmentLookup;
import com.cyrinor.component.pmc.capi.sharing.ContentSharingHelper;
import com.cyrinor.component.pmc.capi.sharing.ContentSharingHelperProvider;
import com.cyrinor.component.pmc.internal.pagelet.PageletPO;

import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.SortedSet;

import javax.inject.Inject;

/**
 * Default implementation of the assignment lookup
 *
 */
public final class PageletPromotionLookupStrategy
                extends AbstractAssignmentLookup<Pagelet, Promotion, PageletPromotionAssignment>
                implements AssignmentByUUIDLookupStrategy<Pagelet, Promotion>
{
    /**
     * Search parameters are kept as mutable state, so one instance serves a single lookup
     * configuration at a time; setters called later change the result of every following lookup.
     */
    private Pagelet pagelet;
    private Promotion promotion;
    private Domain contextDomain;
    private String uuid;
    /**
     * Defaults to true, so without an explicit call the domain filter and sort widen to the shared
     * domains whenever content sharing is enabled for the context domain.
     */
    private boolean searchForSharedAssignments = true;

    @Inject
    private ContentSharingHelperProvider provider;

    /**
     * Resolved once per class load and shared by all instances.
     */
    private static final PageletPromotionAssignmentPOFactory FACTORY
                    = (PageletPromotionAssignmentPOFactory) NamingMgr.getInstance().lookupFactory(
                                    PageletPromotionAssignmentPO.class);

    /**
     * Constructor
     */
    public PageletPromotionLookupStrategy()
    {
        // Fields marked with Inject are only filled by this call, so the provider is null until
        // the constructor has run it.
        NamingMgr.injectMembers(this);
    }

    @Override
    public Assignment<Pagelet, Promotion> getAssignment()
    {
        final Collection<? extends PageletPromotionAssignment> assignments = lookup();
        // The first element is the best match only when the collection was sorted by domain order
        // in sort; otherwise it is whatever the underlying collection yields first.
        final PageletPromotionAssignment ret = (assignments != null) && !assignments.isEmpty()
                        ? assignments.iterator().next()
                        : null;

        // Only a collection with more than one element is closed here; a null, empty or single
        // result is returned without closing.
        if (((ret != null) && (assignments.size() > 1)))
        {
            ORMHelper.closeCollection(assignments);
        }
        return ret;
    }

    @Override
    public Collection<? extends Assignment<Pagelet, Promotion>> getAssignments()
    {
        return lookup();
    }

    @Override
    public void setSearchParameterTo(Promotion promotion)
    {
        this.promotion = promotion;
    }

    @Override
    public void setSearchParameterDomain(Domain domain)
    {
        contextDomain = domain;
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

    @Override
    public void setSearchParameterFrom(Pagelet pagelet)
    {
        this.pagelet = pagelet;
    }

    /**
     * This method implements the lookup logic based on the parameter set for the lookup.
     *
     * @return the collection of pagelet promotion assignments found for the search parameter set.
     */
    @Override
    @SuppressWarnings({"unchecked"})
    protected Collection<? extends PageletPromotionAssignment> lookup()
    {
        // both parameters are set, returns the unique assignment identified by those
        // search parameters
        if ((this.pagelet != null) && (this.promotion != null))
        {
            // The pagelet and promotion pair is the alternate key, so at most one assignment can
            // match and both parameters take precedence over the UUID.
            final PageletPromotionAssignmentPOAlternateKey key = new PageletPromotionAssignmentPOAlternateKey();
            key.setPageletID(this.pagelet.getUUID());
            key.setPromotionUUID(this.promotion.getUUID());

            final PageletPromotionAssignment assignment = FACTORY.getObjectByAlternateKey(key);
            // Unlike the UUID branch, this result still goes through the domain filter, so an
            // assignment outside the context domain yields an empty collection rather than null.
            return assignment != null ? sortAndFilter(Collections.singleton(assignment)) : null;
        }

        // the uuid is set, returns the only assignment matching this parameter
        if (this.uuid != null)
        {
            // A UUID lookup ignores the context domain and the shared-domain flag completely.
            final PageletPromotionAssignment assignment = FACTORY
                            .getObjectByPrimaryKey(new PageletPromotionAssignmentPOKey(this.uuid));
            return assignment != null ? Collections.singleton(assignment) : null;
        }

        // only the promotion is set (this.pagelet is null for sure here), we search for assignments
        // for that promotion
        // finds all pagelets this promotion is assigned to
        if (this.promotion != null)
        {
            // Promotion and pagelet are the only parameters cast to ORMObject here, so
            // implementations that are not ORM objects fail with a ClassCastException.
            return sortAndFilter(((ORMObject) this.promotion)
                            .getRelatedObjects(PromotionPO.promotionPageletAssignmentPOsRelation));
        }

        // this.promotion is null here
        // only the pagelet is set, we search for assignments of that pagelet
        // finds all promotions this pagelet is assigned to
        if (this.pagelet != null)
        {
            // The pagelet relation holds assignments of several types, not only promotion
            // assignments.
            final Collection<?> relatedObjects = ((ORMObject) this.pagelet)
                            .getRelatedObjects(PageletPO.pageletAssignmentPOsRelation);

            // as these assignments can be used for various references in the pagelet, we filter harsh
            // here to get only the ones that match the required assignment type
            final Collection<? extends PageletPromotionAssignment> unfilteredAssignments =
                            (Collection<? extends PageletPromotionAssignment>)Collections2.filter(
                                            relatedObjects, instanceOfPageletPromotionAssignment());

            // Collections2.filter returns a live view, so the type filter is applied again on each
            // iteration until sort copies the elements.
            return sortAndFilter(unfilteredAssignments);
        }

        // only a context domain might be set
        return lookupByCondition(PageletPromotionAssignmentPO.class);
    }

    /**
     * Create a predicate that checks the instance of the element.
     *
     * @return instance of predicate that returns {@code true} for
     *         all assignments of the type {@code PageletPromotionAssignment}.
     */
    private final Predicate instanceOfPageletPromotionAssignment()
    {
        return new Predicate()
        {
            @Override
            public boolean apply(Object object)
            {
                return object instanceof PageletPromotionAssignment;
            }
        };
    }

    /**
     * Filter and sort relatedObjects
     *
     * @param relatedObjects the relatedObjects that are relevant.
     * @return the collection of relevant assignments, filtered and sorted.
     */
    private Collection<? extends PageletPromotionAssignment> sortAndFilter(Collection<? extends PageletPromotionAssignment> relatedObjects)
    {
        // With no context domain the predicate stays null and every related assignment is returned
        // unfiltered.
        DomainPredicate predicate = null;
        // filter the relation by related domains of the current context domain
        if (contextDomain != null && searchForSharedAssignments)
        {
            // The provider is asked again in sort for the same domain; both answers must agree for
            // filter and order to match.
            ContentSharingHelper sharingHelper = provider.get(contextDomain);
            if (sharingHelper.isSharingEnabled())
            {
                predicate = new DomainPredicate(sharingHelper.getDomainsAsSet());
            }
            else
            {
                predicate = new DomainPredicate(contextDomain);
            }
        }
        else if (contextDomain != null)
        {
            predicate = new DomainPredicate(contextDomain);
        }

        // The filtered result is a view backed by relatedObjects, not a copy.
        Collection<? extends PageletPromotionAssignment> ret = predicate != null ?
                        Collections2.filter(relatedObjects, predicate)
                        : relatedObjects;
        return sort(ret);
    }

    /**
     * Sorts the collection of relatedObjects according to the related domains
     * of the content sharing helper, if sharing is enabled.
     *
     * @param relatedObjects the collection of relatedObjects to sort
     * @return the appropriate collection
     */
    protected Collection<? extends PageletPromotionAssignment> sort(Collection<? extends PageletPromotionAssignment> relatedObjects)
    {
        // Sorting happens only under the same conditions that widened the filter to the shared
        // domain set; in all other cases input order is kept.
        if (contextDomain != null && searchForSharedAssignments)
        {
            ContentSharingHelper sharingHelper = provider.get(contextDomain);
            if (sharingHelper.isSharingEnabled())
            {
                Comparator<PageletPromotionAssignment> comp = Ordering.from(new DomainComparator(sharingHelper));
                // The sort is stable, so several assignments in the same domain are all kept in
                // their input order.
                return Ordering.from(comp).sortedCopy(relatedObjects);
            }
        }
        return relatedObjects;
    }

    /**
     * Helper class that implements the {@code Comparator} interface to compare two
     * {@link PersistentObject}s basing on the order of domains defined in the {@code ContentSharingHelper}.
     *
     *
     * @param <T> the persistent object sub class to compare
     */
    protected static final class DomainComparator<T extends PersistentObject> implements Comparator<T>
    {
        /**
         * The domain order is read from the helper on every compare, not captured at construction.
         */
        private ContentSharingHelper sharingHelper;

        /**
         * Create Compartor for Persistent Object that is based on the domain order defined
         * in the content sharing helper.
         *
         * @param sharingHelper the helper which gives the domain order.
         */
        public DomainComparator(ContentSharingHelper sharingHelper)
        {
            this.sharingHelper = sharingHelper;
        }

        @Override
        public int compare(T first, T second)
        {
            final SortedSet<Domain> domains = sharingHelper.getDomainsAsSet();
            // Ordering uses the comparator of the helper's sorted domain set; a null comparator
            // from that set, meaning natural order, would throw a NullPointerException here.
            return domains.comparator().compare(first.getDomain(), second.getDomain());
        }
    }

    /**
     * Looks up the assignments of the given type matching the search parameters set for the lookup.
     *
     * @param retType the assignment type to look up.
     * @return the assignments matching the search parameters.
     */
    protected Collection<? extends PageletPromotionAssignment> lookupByCondition(Class<? extends PageletPromotionAssignment> retType)
    {
        final Map<String, Object> columns = new HashMap<String, Object>();
        if (this.uuid != null)
        {
            // Column keys are passed through getColumn so that logical names map to the table's
            // column names.
            columns.put(getColumn("uuid"), this.uuid);
        }

        if (contextDomain != null)
        {
            if (searchForSharedAssignments)
            {
                ContentSharingHelper sharingHelper = provider.get(contextDomain);
                // With sharing enabled the value is a set of domain UUIDs, which only works
                // together with the " in (...)" operator produced by getOperators.
                columns.put(getColumn("domainid"), sharingHelper.isSharingEnabled() ? sharingHelper.getDomainUUIDsAsSet()
                                : contextDomain.getUUID());
            }
            else
            {
                // The key is spelled "domainID" here and "domainid" in the shared branch; both go
                // through getColumn.
                columns.put(getColumn("domainID"), contextDomain.getUUID());
            }
        }
        if (this.pagelet != null)
        {
            columns.put(getColumn("pageletID"), this.pagelet.getUUID());
        }

        if (this.promotion != null)
        {
            columns.put(getColumn("promotionUUID"), this.promotion.getUUID());
        }

        return lookupByCondition(retType, columns);
    }

    /**
     * This methhod is used by the attributed lookups to match the assignments with the attribute set for the lookup to
     * all assignments of the return type. Conditions contains some comparision condition (e.g. like, <=, ...).
     *
     * @param lookup the lookup object holding the real parameters for the lookup.
     * @return the attribute conditions for the passed lookup object.
     */
    @Override
    protected Map<String, String> getOperators(AbstractAssignmentLookup<Pagelet, Promotion, PageletPromotionAssignment> lookup)
    {
        if (contextDomain != null && searchForSharedAssignments)
        {
            ContentSharingHelper sharingHelper = provider.get(contextDomain);
            if (sharingHelper.isSharingEnabled())
            {
                // One placeholder per shared domain, for example three domains give " in (?,?,?)".
                StringBuilder s = new StringBuilder(" in (");
                // The placeholder count must equal the size of getDomainUUIDsAsSet used in
                // lookupByCondition, or the bound parameters will not line up.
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
                return Collections.singletonMap(getColumn("domainid"), s.toString());
            }
        }
        // An empty map leaves the default equality comparison for every column.
        return Collections.emptyMap();
    }

    /**
     * This method returns the "order by" clause for the sql query. By default returns {@code null} (that stands for: no
     * order by needed for this query), but can be overwritten by inheriting implementations that might require some
     * ordering in the return value.
     *
     * @param retType the return type for the query.
     * @param attributeMap attributeMap for the query.
     * @param operators used operators that come from {@code getOperators(AssignmentLookup)}.
     * @return the "order by" clause for the query.
     */
    @Override
    protected String getOrderByClause(Class<? extends PageletPromotionAssignment> retType,
                    Map<String, Object> attributeMap, Map<String, String> operators)
    {
        // Results from the condition lookup are never sorted by domain, unlike the relation-based
        // lookups.
        return null;
    }

    /**
     * Comparator for PageletPromotionAssignments, ordering by promotion ID and then by promotion display name.
     */
    private class PageletPromotionAssignmentComparator implements Comparator<PageletPromotionAssignment>
    {
        @Override
        public int compare(PageletPromotionAssignment pa1, PageletPromotionAssignment pa2)
        {
            // Compares by promotion ID and falls back to display name only on equal IDs; a null ID
            // or display name throws a NullPointerException.
            if (pa1.getTo().getID().compareTo(pa2.getTo().getID()) != 0)
            {
                return pa1.getTo().getID().compareTo(pa2.getTo().getID());
            }
            else
            {
                return pa1.getTo().getDisplayName().compareTo(pa2.getTo().getDisplayName());
            }
        }
    }

}
