package com.cyrinor.component.pmc.internal.pagelet.assignment;

import com.google.common.base.Predicate;
import com.google.common.base.Predicates;
import com.google.common.collect.Collections2;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Ordering;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.PersistentObject;
import com.cyrinor.beehive.core.capi.environment.ORMMgr;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.util.DomainPredicate;
import com.cyrinor.beehive.core.capi.util.PositionableComparator;
import com.cyrinor.beehive.orm.capi.common.ORMObject;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;
import com.cyrinor.component.pmc.capi.pagelet.assignment.AbstractAssignmentLookup;
import com.cyrinor.component.pmc.capi.pagelet.assignment.SortablePersistentAssignment;
import com.cyrinor.component.pmc.capi.pagelet.overriding.PageletViewProvider;
import com.cyrinor.component.pmc.capi.sharing.ContentSharingHelper;
import com.cyrinor.component.pmc.capi.sharing.ContentSharingHelperProvider;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.SortedSet;

import javax.inject.Inject;

/**
 * An abstract implementation for a set of assignments with relation and condition searches.
 *
 * @param <S>
 *            the From-type of this set of sortable assignments
 * @param <T>
 *            the To-type of this set of sortable assignments
 * @param <V>
 *            the assignment-type
 */
public abstract class AbstractPersistentAssignmentLookup<S, T, V extends SortablePersistentAssignment<S, T>>
                extends AbstractAssignmentLookup<S, T, V>
{

    @Inject
    private ContentSharingHelperProvider provider;

    @Inject
    private PageletViewProvider viewProvider;

    @Inject
    private ORMMgr ormMgr;

    private Domain contextDomain;
    private boolean searchForSharedAssignments = true;

    /**
     * Creates a new lookup with no {@link Domain} context.
     */
    public AbstractPersistentAssignmentLookup()
    {
        // Fills the @Inject fields when the lookup is built; the domain-related helpers depend on
        // them.
        NamingMgr.injectMembers(this);
    }

    /**
     * Gets the pagelet view provider that will wrap pagelets with contextual information depending on the lookup. If
     * when the domain for this lookup is null, it won't be possible to generate a contextual pagelet and a <code>
     * null</code> reference is returned.
     *
     * @return the pagelet view provider or <code>null</code>
     */
    protected final PageletViewProvider getPageletViewProvider()
    {
        // A view is only possible with a domain context, so without one this returns null.
        return this.contextDomain != null ? this.viewProvider : null;
    }

    /**
     * Obtains the content sharing helper for this lookup so domain sharing can be taken into account when searching for
     * assignments. If no context has been included, <code>null</code> will be returned.
     *
     * @return the content sharing helper or <code>null</code>
     */
    protected final ContentSharingHelper getContentSharingHelper()
    {
        return this.contextDomain != null ? this.provider.get(this.contextDomain) : null;
    }

    /**
     * Generates a domain predicate that will match any of the domains that the current context is sharing. If there is
     * no {@link Domain} context, a predicate accepting everything is returned; if sharing is not used, the predicate
     * is restricted to the current domain only.
     *
     * @return the predicate with the domain requirements
     */
    @SuppressWarnings("unchecked")
    protected final Predicate<V> getDomainPredicate()
    {
        if(this.contextDomain != null)
        {
            if(this.searchForSharedAssignments)
            {
                ContentSharingHelper sharingHelper = getContentSharingHelper();
                // Only the shared branch can widen the predicate to several domains. Otherwise the
                // predicate matches the context domain alone.
                if(sharingHelper.isSharingEnabled())
                {
                    return new DomainPredicate(ImmutableSet.copyOf(sharingHelper.getDomainsAsSet()));
                }
                else
                {
                    return new DomainPredicate(this.contextDomain);
                }
            }
            else
            {
                return new DomainPredicate(this.contextDomain);
            }
        }
        // Without a context domain, assignments are not restricted by domain at all.
        return Predicates.alwaysTrue();
    }

    /**
     * Implements the lookup by relation and a set of reduction predicates. The default assignment filtering will be
     * added after the filtering predicates.
     *
     * Predicates <strong>shall not be null</strong>. If a neutral predicate needs to be added, use the method
     * <code>Predicates.alwaysTrue()</code> to obtain the neutral predicate.
     *
     * @param ormObj
     *            the object to use for the relation
     * @param rd
     *            the relation to use between the object and the related entity
     * @param predicates
     *            the predicates to filter the assignments
     * @return a collection of assignments that matches the filters
     */
    @SuppressWarnings("unchecked")
    protected Collection<? extends V> lookupByRelation(final ORMObject ormObj, final RelationDescription rd,
                    final Collection<? extends Predicate<V>> predicates)
    {
        // use the default positionable comparator if no domain context is used
        final Comparator<V> comp;
        // Copies the caller's predicates so the domain predicate can be appended without changing
        // the caller's collection.
        Collection<Predicate<V>> effectivePredicates = new ArrayList<>(predicates);

        // verify the need for domain sharing predicates and comparators
        if(this.contextDomain != null)
        {
            Predicate<V> domainPredicate = null;
            if(this.searchForSharedAssignments)
            {
                ContentSharingHelper sharingHelper = getContentSharingHelper();
                if(sharingHelper.isSharingEnabled())
                {
                    // With sharing enabled, results are sorted first by the helper's domain order
                    // and then by position, so assignments from different domains stay grouped.
                    comp = Ordering.from(new DomainComparator<>(sharingHelper))
                                    .compound(new PositionableComparator());
                    domainPredicate = new DomainPredicate(ImmutableSet.copyOf(sharingHelper.getDomainsAsSet()));
                }
                else
                {
                    comp = Ordering.from(new PositionableComparator());
                    domainPredicate = new DomainPredicate(this.contextDomain);
                }
            }
            else
            {
                comp = Ordering.from(new PositionableComparator());
                domainPredicate = new DomainPredicate(this.contextDomain);
            }
            effectivePredicates.add(domainPredicate);
        }
        else
        {
            comp = Ordering.from(new PositionableComparator());
        }

        // filter with the composite predicate
        Predicate<V> predicate = Predicates.and(effectivePredicates);
        Collection<? extends V> filtered = Collections2.filter(lookupByRelation(ormObj, rd), predicate);

        // A sorted list keeps entries that the comparator rates as equal. Two assignments with the
        // same position (and, when sharing, the same domain order) therefore both stay, in their
        // original relative order.
        return Ordering.from(comp).sortedCopy(filtered);
    }

    /**
     * Fetch the fully qualified list of assignments based on a relation.
     * @param ormObj
     *            the object to use for issuing the relation based search
     * @param rd
     *            the relation description to obtain the related objects
     *
     * @return the collection of available assignments
     */
    @SuppressWarnings("unchecked")
    private Collection<? extends V> lookupByRelation(final ORMObject ormObj, final RelationDescription rd)
    {
        return (Collection<? extends V>)ormObj.getRelatedObjects(rd);
    }

    /**
     * Looks up all assignment-POs of the given type, restricted to the context domain (or the domains sharing with it)
     * if a context domain is set:
     * {@inheritDoc}
     */
    @Override
    protected Collection<? extends V> lookupByCondition(Class<? extends V> retType)
    {
        ORMObjectFactory assignmentPOFactory = this.ormMgr.getORMEngine().getFactory(retType);
        if(this.contextDomain == null)
        {
            return assignmentPOFactory.getAllObjects();
        }

        Object[] parameters;

        if(this.searchForSharedAssignments)
        {
            ContentSharingHelper sharingHelper = getContentSharingHelper();
            // One bind parameter per shared domain UUID. This relies on the helper returning at
            // least one UUID.
            parameters = sharingHelper.getDomainUUIDsAsSet().toArray();
        }
        else
        {
            parameters = new Object[] {this.contextDomain.getUUID()};
        }

        StringBuilder condition = new StringBuilder("domainid in (");
        // Builds one placeholder per parameter. For 3 UUIDs the loop adds "?,?," and the final
        // append closes it, giving "domainid in (?,?,?)".
        for(int t = 1; t < parameters.length; t++)
        {
            condition.append("?,");
        }

        condition.append("?)");

        return assignmentPOFactory.getObjectsBySQLWhere(condition.toString(), parameters);
    }

    /**
     * Implements a condition-based search taking into account the domains that are being shared. If there is a
     * context domain, a condition on the domain column is added, replacing any given condition for that column, that
     * restricts the result to the context domain or to the domains sharing with it.
     *
     * Sharing is determined through the {@link ContentSharingHelper} obtained for the contextual domain. If there is
     * no context for the domain, no check for domain sharing will be included.
     *
     * @see com.cyrinor.component.pmc.capi.pagelet.assignment.AbstractAssignmentLookup#lookupByCondition(java.lang.Class,
     *      java.util.Map)
     */
    @SuppressWarnings("unchecked")
    @Override
    protected Collection<? extends V> lookupByCondition(final Class<? extends V> retType,
                    final Map<String, Object> columns)
    {

        // With no column conditions, the domain-only overload is used instead.
        if(columns.isEmpty())
        {
            return lookupByCondition(retType);
        }

        if(this.contextDomain == null)
        {
            return super.lookupByCondition(retType, columns);
        }

        Collection<String> parameters;

        if(this.searchForSharedAssignments)
        {
            ContentSharingHelper sharingHelper = getContentSharingHelper();
            parameters = sharingHelper.getDomainUUIDsAsSet();
        }
        else
        {
            parameters = Collections.singleton(this.contextDomain.getUUID());
        }

        // Creates the operator text for the domain column, for example " in (?,?)" for two UUIDs.
        // Any caller-supplied domainid entry is replaced by it.
        StringBuilder condition = new StringBuilder(" in (");
        for(int t = 1; t < parameters.size(); t++)
        {
            condition.append("?,");
        }

        condition.append("?)");

        // ensure injection of the domain condition
        Map<String, String> operators = new HashMap<>();
        operators.put("domainid", condition.toString());

        // Copies the columns so the caller's map is not changed when the domain condition is
        // added.
        Map<String, Object> c = new HashMap<>(columns);
        c.put("domainid", parameters);
        return (Collection<? extends V>)super.lookupByCondition(retType, c, operators);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setSearchParameterDomain(Domain domain)
    {
        this.contextDomain = domain;
    }

    /*
     * (non-Javadoc)
     *
     * @see com.cyrinor.component.pmc.capi.pagelet.assignment.AbstractAssignmentLookup#setSearchIncludeSharedDomains(
     * boolean)
     */
    @Override
    public void setSearchIncludeSharedDomains(boolean searchForSharedAssignments)
    {
        this.searchForSharedAssignments = searchForSharedAssignments;
    }

    /**
     * DomainComparator class.
     *
     * @param <T>
     *            the generic type
     */
    protected static final class DomainComparator<T extends PersistentObject> implements Comparator<T>
    {

        private ContentSharingHelper sharingHelper;

        /**
         * Instantiates a new domain based comparator implementation.
         *
         * @param sharingHelper
         *            the content sharing helper for the context domain
         */
        public DomainComparator(ContentSharingHelper sharingHelper)
        {
            this.sharingHelper = sharingHelper;
        }

        /**
         * Compare.
         *
         * @param first
         *            the first
         * @param second
         *            the second
         * @return the int
         */
        @Override
        public int compare(T first, T second)
        {
            SortedSet<Domain> domains = sharingHelper.getDomainsAsSet();
            // Orders assignments by where their domains fall in the helper's sorted domain set.
            // This needs the set to have a comparator that is not null.
            return domains.comparator().compare(first.getDomain(), second.getDomain());
        }

    }
}
