/*
 * Collects optional search parameters through setters into instance fields, and
 * buildPredicateCollection then turns each parameter that was set into a Guava predicate over
 * assignments. Parameters must therefore be set before the predicates are built. Parameters left
 * unset are skipped, so an untouched instance yields an empty collection. The nested predicate
 * classes check the validity period, content completeness, visibility filters and the source
 * pagelet. Whether a context domain was set on the superclass decides which PageletDateCondition
 * variant is used, because getContentSharingHelper and getPageletViewProvider return null without
 * one.
 */
package com.cyrinor.component.pmc.internal.pagelet.assignment;

import com.google.common.base.Predicate;
import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.configuration.ConfigurationMgr;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.component.foundation.capi.assignment.ValidityPeriod;
import com.cyrinor.component.pmc.capi.model.PageletModelRepository;
import com.cyrinor.component.pmc.capi.pagelet.ConfigurationParameterCtnrCompletenessPredicate;
import com.cyrinor.component.pmc.capi.pagelet.Pagelet;
import com.cyrinor.component.pmc.capi.pagelet.assignment.PageletAssignment;
import com.cyrinor.component.pmc.capi.pagelet.assignment.PageletAssignmentLookupStrategy;
import com.cyrinor.component.pmc.capi.pagelet.assignment.PageletVisibilityFilter;
import com.cyrinor.component.pmc.capi.pagelet.assignment.PageletVisibilityFilterProvider;
import com.cyrinor.component.pmc.capi.pagelet.assignment.PageletVisibilityFilterReply;
import com.cyrinor.component.pmc.capi.pagelet.overriding.PageletViewProvider;
import com.cyrinor.component.pmc.capi.sharing.ContentSharingHelper;

import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.Map;
import java.util.Optional;
import java.util.SortedSet;

/**
 * AbstractPageletAssignmentLookupStrategy class.
 *
 * @param <T>
 *            the generic type
 * @param <V>
 *            the generic type
 */
public abstract class AbstractPageletAssignmentLookupStrategy<T, V extends PageletAssignment<T>>
                extends AbstractPersistentAssignmentLookup<Pagelet, T, V> implements PageletAssignmentLookupStrategy<T>
{
    /**
     * VALID_FROM constant
     */
    protected static final String VALID_FROM = "validFrom";

    /**
     * VALID_TO constant
     */
    protected static final String VALID_TO = "validTo";

    /**
     * PAGELET_ID constant
     */
    protected static final String PAGELET_ID = "pageletID";

    /**
     * ACTIVE constant
     */
    protected static final String ACTIVE = "onlineFlag";

    /**
     * DOMAIN_ID constant
     */
    protected static final String DOMAIN_ID = "domainID";

    /**
     * UUID constant
     */
    protected static final String UUID = "UUID";

    /**
     * POSITION constant
     */
    protected static final String POSITION = "position";

    /**
     * Sentinel for the active field meaning no filter on the active state; the setter stores only
     * 1 or 0.
     */
    protected static final int UNKNOWN = -1;

    protected Date date;
    /**
     * Starts as UNKNOWN so no active predicate is built unless setSearchParameterActive was
     * called; after that call this instance keeps an active filter on every later build.
     */
    protected int active = UNKNOWN;
    protected Pagelet pagelet;
    protected String uuid;
    /**
     * Boxed so that null can mean the position was never set; the setter autoboxes the primitive
     * argument.
     */
    private Double position;
    private Collection<UserGroup> userGroups;
    private PageletModelRepository pageletModel;

    /**
     * Static, so it is read from configuration once when the class is initialised, with false as
     * the default; later configuration changes are not seen by this class.
     */
    private static boolean isContentCompletenessCheckEnabled = ConfigurationMgr.getInstance().getConfiguration()
                    .getBoolean("content.completenessCheck.enabled", false);

    /** {@inheritDoc} */
    @Override
    public void setSearchParameterDate(Date date)
    {
        this.date = date;
    }

    /** {@inheritDoc} */
    @Override
    public void setSearchParameterActive(boolean active)
    {
        // Encodes the flag as 1 for active and 0 for inactive, replacing the UNKNOWN sentinel.
        this.active = active ? 1 : 0;
    }

    /** {@inheritDoc} */
    @Override
    public void setSearchParameterUUID(String uuid)
    {
        this.uuid = uuid;
    }

    /**
     *
     * {@inheritDoc}
     */
    @Override
    public void setSearchParameterPosition(double position)
    {
        this.position = position;
    }

    /** {@inheritDoc} */
    @Override
    public void setSearchParameterFrom(Pagelet from)
    {
        this.pagelet = from;
    }

    /**
     *
     * {@inheritDoc}
     */
    @Override
    public void setSearchParameterUserGroups(Collection<UserGroup> userGroups)
    {
        this.userGroups = userGroups;
    }

    /**
     *
     *
     * {@inheritDoc}
     */
    @Override
    public void setSearchParameterPageletModel(PageletModelRepository pageletModel)
    {
        this.pageletModel = pageletModel;
    }

    /**
     * Builds the predicate collection.
     *
     * @return the predicate collection
     */
    @SuppressWarnings("unchecked")
    protected Collection<Predicate<V>> buildPredicateCollection()
    {
        // Predicates are appended in the order of the checks below; each one only filters, so the
        // order does not change which assignments match when they are combined with a logical and.
        Collection<Predicate<V>> ret = new LinkedList<>();

        if(active != UNKNOWN)
        {
            ret.add(new Predicate<V>()
            {
                @Override
                public boolean apply(V po)
                {
                    // With 1 only active assignments pass, with 0 only inactive ones pass.
                    return active == 1 ? po.isActive() : !po.isActive();
                }
            });
        }

        if(uuid != null)
        {
            ret.add(new Predicate<V>()
            {
                @Override
                public boolean apply(V v)
                {
                    // Calling equals on the stored uuid, which is known to be non-null here, makes
                    // an assignment whose UUID is null simply fail the match.
                    return uuid.equals(v.getUUID());
                }
            });
        }

        if(position != null)
        {
            ret.add(new Predicate<V>()
            {
                @Override
                public boolean apply(V v)
                {
                    // Double.equals needs an exact match, so 1.0 matches 1.0 but not 1.0000001.
                    return position.equals(v.getPosition());
                }
            });
        }

        if(date != null)
        {
            // The assignment's own validity period is checked here, and the pagelet's period is
            // checked by the PageletDateCondition added next, so both must be valid at the date.
            ret.add(new DateCondition<>(date));
            Optional<ContentSharingHelper> csh = Optional.ofNullable(getContentSharingHelper());
            // Without a context domain the helper is null and an empty set is used, so the size
            // check below falls to the plain condition.
            SortedSet<Domain> domains = csh.map(helper -> helper.getDomainsAsSet()).orElse(Collections.emptySortedSet());
            // Wrapping is only worth doing when several domains share content; for example, two
            // shared domains give size 2 and select the view-wrapping variant.
            if(domains.size() > 1)
            {
                ret.add(new PageletDateCondition<>(date, getPageletViewProvider(), domains));
            }
            else
            {
                ret.add(new PageletDateCondition<>(date));
            }

        }
        if(userGroups != null)
        {
            // Completeness is checked only when user groups were given and the configuration flag
            // was on at class load.
            if(isContentCompletenessCheckEnabled)
            {
                ret.add(new ContentCompletenessPredicate<>());
            }
            // This may be null when the current application has no visibility filters, in which
            // case no visibility check is added.
            VisibilityPredicate<V> visibilityPredicate = getVisibilityPredicate();
            if(visibilityPredicate != null)
            {
                ret.add(visibilityPredicate);
            }
        }

        if(pagelet != null)
        {
            ret.add(new Predicate<V>()
            {
                @Override
                public boolean apply(V v)
                {
                    // Matches on UUID rather than object identity, so different instances of the
                    // same pagelet match.
                    return v.getFrom().getUUID().equals(pagelet.getUUID());
                }
            });
        }

        if(pageletModel != null)
        {
            ret.add(new Predicate<V>()
            {
                @Override
                public boolean apply(V v)
                {
                    // Keeps only assignments whose resource set ID is among the IDs of the given
                    // pagelet model.
                    return pageletModel.getResourceSetIds().contains(v.getResourceSetId());
                }
            });
        }

        return ret;
    }

    /**
     * Gets the visibility predicate.
     *
     * @return the visibility predicate
     */
    protected VisibilityPredicate<V> getVisibilityPredicate()
    {
        VisibilityPredicate<V> result = null;
        // The provider and the current application are looked up again on each call, so the
        // filters follow the application of the calling thread's context.
        PageletVisibilityFilterProvider filterProvider = NamingMgr.getProvider(PageletVisibilityFilterProvider.class);
        Collection<PageletVisibilityFilter> filters = filterProvider
                        .getPageletVisibilityFilters(AppContextUtil.getCurrentAppContext().getApp());
        if(filters != null && !filters.isEmpty())
        {
            result = new VisibilityPredicate<>(filters);
        }
        return result;
    }

    /*
     * (non-Javadoc)
     *
     * @see com.cyrinor.component.pmc.internal.pagelet.assignment.AbstractPersistentAssignmentLookup#getOrderByClause(
     * java.lang.Class, java.util.Map, java.util.Map)
     */
    @Override
    protected String getOrderByClause(Class<? extends V> retType, Map<String, Object> columns,
                    Map<String, String> operators)
    {
        // Returning null adds no ordering clause to condition-based lookups.
        return null;
    }

    /*
     * (non-Javadoc)
     *
     * @see com.cyrinor.component.pmc.internal.pagelet.assignment.AbstractPersistentAssignmentLookup#getColumn(java.
     * lang.String)
     */
    @Override
    protected String getColumn(String attribute)
    {
        // Maps an attribute name to a column by upper-casing it; for example "validFrom" becomes
        // "VALIDFROM".
        return attribute.toUpperCase();
    }

    // **** MEMBER CLASSES FOR FILTERING *********************************

    /**
     * The Class PageletPredicate.
     *
     *
     *
     * @param <T>
     *            the generic type
     * @param <V>
     *            the generic type
     */
    protected static final class PageletPredicate<T, V extends PageletAssignment<T>> implements Predicate<V>
    {
        /**
         * The pagelet whose UUID the assignment's from side must equal.
         */
        private Pagelet pagelet;

        /**
         * Instantiates a new pagelet predicate.
         *
         * @param pagelet
         *            the pagelet
         */
        public PageletPredicate(Pagelet pagelet)
        {
            this.pagelet = pagelet;
        }

        /*
         * (non-Javadoc)
         *
         * @see com.google.common.base.Predicate#apply(java.lang.Object)
         */
        @Override
        public boolean apply(V v)
        {
            // Same UUID comparison as the anonymous pagelet predicate built in
            // buildPredicateCollection.
            return v.getFrom().getUUID().equals(this.pagelet.getUUID());
        }

    }

    /**
     * The Class ContentCompletenessPredicate.
     *
     *
     *
     * @param <T>
     *            the generic type
     * @param <V>
     *            the generic type
     */
    protected static final class ContentCompletenessPredicate<T, V extends PageletAssignment<T>>
                    implements
                        Predicate<V>
    {
        private ConfigurationParameterCtnrCompletenessPredicate<Pagelet> completenessPredicate;

        /**
         * Instantiates a new content completeness predicate.
         */
        public ContentCompletenessPredicate()
        {
            // A fresh completeness predicate is created for each instance of this class.
            this.completenessPredicate = new ConfigurationParameterCtnrCompletenessPredicate<>();
        }

        /*
         * (non-Javadoc)
         *
         * @see com.google.common.base.Predicate#apply(java.lang.Object)
         */
        @Override
        public boolean apply(V v)
        {
            // Checks the completeness of the assigned pagelet, not of the assignment itself.
            return this.completenessPredicate.apply(v.getPagelet());
        }

    }

    /**
     * The Class PageletDateCondition.
     *
     *
     *
     * @param <T>
     *            the generic type
     * @param <V>
     *            the generic type
     */
    protected static final class PageletDateCondition<T, V extends PageletAssignment<T>> implements Predicate<V>
    {
        /**
         * The validity check that is applied to the pagelet, or to its wrapped view, chosen in
         * apply.
         */
        private final DateCondition<Pagelet> target;
        private final PageletViewProvider viewProvider;
        /**
         * The shared domains, or null when this condition was built without sharing.
         */
        private final SortedSet<Domain> context;

        /**
         * Instantiates a new pagelet date condition.
         *
         * @param date
         *            the date
         */
        public PageletDateCondition(Date date)
        {
            this(date, null, null);
        }

        /**
         * Instantiates a new pagelet date condition.
         *
         * @param date
         *            the date
         * @param viewProvider
         *            the view provider
         * @param context
         *            the context
         */
        public PageletDateCondition(Date date, PageletViewProvider viewProvider, SortedSet<Domain> context)
        {
            this.context = context;
            this.target = new DateCondition<>(date);
            this.viewProvider = viewProvider;
        }

        /*
         * (non-Javadoc)
         *
         * @see com.google.common.base.Predicate#apply(java.lang.Object)
         */
        @Override
        public boolean apply(V v)
        {
            Pagelet pagelet;
            Pagelet source = v.getPagelet();
            // The pagelet is wrapped only when a provider and a domain set are present and the
            // pagelet's own domain is in that set; the first domain in the set's sort order is
            // then passed as the view context, so the wrapped view's dates are checked instead of
            // the raw ones.
            if(this.viewProvider != null && this.context != null && this.context.contains(source.getDomain()))
            {
                pagelet = this.viewProvider.wrap(source, this.context.first());
            }
            else
            {
                pagelet = source;
            }
            return this.target.apply(pagelet);
        }
    }

    /**
     * The Class DateCondition.
     *
     *
     *
     * @param <T>
     *            the generic type
     */
    protected static final class DateCondition<T extends ValidityPeriod> implements Predicate<T>
    {
        private Date date;

        /**
         * Instantiates a new date condition.
         *
         * @param date
         *            the date
         */
        public DateCondition(Date date)
        {
            this.date = date;
        }

        /*
         * (non-Javadoc)
         *
         * @see com.google.common.base.Predicate#apply(java.lang.Object)
         */
        @Override
        public boolean apply(T validityPeriod)
        {
            // An inactive object fails whatever its dates are.
            if(!validityPeriod.isActive())
            {
                return false;
            }

            Date validFrom = validityPeriod.getValidFrom();
            Date validTo = validityPeriod.getValidTo();

            // No bounds means the object is valid at any date.
            if(validFrom == null && validTo == null)
            {
                return true;
            }
            else if(validFrom != null && validTo != null)
            {
                // Both bounds are inclusive, so a search date equal to validFrom or to validTo
                // passes.
                return validFrom.compareTo(this.date) <= 0 && validTo.compareTo(this.date) >= 0;
            }
            else if(validFrom != null)
            {
                // Only a lower bound, so the object is valid from validFrom onwards.
                return validFrom.compareTo(this.date) <= 0;
            }
            else
            // validTo only set
            {
                // Only an upper bound, so the object is valid up to and including validTo.
                return validTo.compareTo(this.date) >= 0;
            }
        }
    }

    /**
     * The Class VisibilityPredicate.
     *
     *
     *
     * @param <V>
     *            the value type
     */
    protected static final class VisibilityPredicate<V extends PageletAssignment<?>> implements Predicate<V>
    {
        private final PageletVisibilityFilter filter;

        /**
         * Instantiates a new visibility predicate.
         *
         * @param filters
         *            the filters
         */
        public VisibilityPredicate(Collection<? extends PageletVisibilityFilter> filters)
        {
            // The filters are combined into one compound filter, which is asked once per
            // assignment.
            this.filter = new CompoundPageletVisibilityFilter(filters);
        }

        /*
         * (non-Javadoc)
         *
         * @see com.google.common.base.Predicate#apply(java.lang.Object)
         */
        @Override
        public boolean apply(V v)
        {
            // Only an explicit DENY excludes the pagelet; any other reply keeps the assignment.
            return this.filter.decide(v.getPagelet()) != PageletVisibilityFilterReply.DENY;
        }

    }

}
