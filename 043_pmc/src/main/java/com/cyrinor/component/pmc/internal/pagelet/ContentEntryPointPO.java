package com.cyrinor.component.pmc.internal.pagelet;

import com.google.common.collect.Collections2;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.user.UserGroupProvider;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.component.foundation.capi.assignment.Assignment;
import com.cyrinor.component.foundation.capi.assignment.AssignmentStrategy;
import com.cyrinor.component.foundation.capi.assignment.AssignmentStrategyProvider;
import com.cyrinor.component.pmc.capi.model.PageletModelRepository;
import com.cyrinor.component.pmc.capi.pagelet.ContentEntryPoint;
import com.cyrinor.component.pmc.capi.pagelet.ContentSharingProvider;
import com.cyrinor.component.pmc.capi.pagelet.Pagelet;
import com.cyrinor.component.pmc.capi.pagelet.assignment.PageletAssignmentLookupStrategy;

import java.util.Collection;
import java.util.Date;
import java.util.Optional;

/**
 * This class is the implementation of interface <code>ContentEntryPoint</code>.
 * It provides access to pagelets (<code>Pagelet</code>).
 *
 * @see com.cyrinor.component.pmc.capi.pagelet.ContentEntryPoint
 */
public abstract class ContentEntryPointPO<S extends ContentEntryPoint<S>> extends ConfigurationParameterCtnrPO
        implements ContentEntryPoint<S>
{
    /** Attribute description of attribute sorting. */
    public static AttributeDescription sortingFlagAttribute = null;

    /**
     * Constructor, needed for internal processing.
     */
    public ContentEntryPointPO(ORMObjectFactory factory, ContentEntryPointPOKey key)
    {
        // The static sortingFlagAttribute is filled only by the ContentEntryPointPOFactory
        // constructor, so the sorting accessors depend on that factory having been built.
        super(factory, key);
    }

    /**
     * Factory name is used internally to dispatch a call from a relation
     * description to the correct factory instance.
     * 
     * @return Name of the corresponding factory
     */
    public String getFactoryName()
    {
        // Returns the runtime subclass name, so each concrete entry point type dispatches to its
        // own factory.
        return getClass().getName();
    }

    /**
     * Loads the object data from the persistence. Since this is an object of
     * this class, there will be no attribute data to load from the
     * persistence by means of this method.
     * 
     * @deprecated this method is not needed anymore
     * @see PersistentObject#load()
     */
    @Deprecated
    public void load()
    {
        refresh();
    };

    /**
     * The <code>onChange</code> method is called by the point of creation if
     * any attribute or relation of the <code>PersistentObject</code> has been
     * modified. <BR>
     * An exception is thrown, if the method was not called by the correct
     * instance.
     * 
     * @see PersistentObject
     */
    public void onChange()
    {
        super.onChange();
    }
    
    /**
     * This method determines if sorting is enabled for the assignments.
     * 
     * @return true, if sorting is enabled, otherwise false.
     */
    public boolean isSorting()
    {
    	Boolean value = (Boolean)getAttributeValue(sortingFlagAttribute);
        // A stored null counts as sorting disabled.
        return (value != null ? value.booleanValue() : false);
    }
    
    /**
     * This method sets the sorting flag.
     * 
     * @param aFlag The new setting of the sorting flag.
     */
    public void setSorting(boolean aFlag)
    {
        // onChange fires only when setAttributeValue reports a change, so setting the same value
        // again triggers nothing.
        if (setAttributeValue(sortingFlagAttribute, Boolean.valueOf(aFlag)))
        {
            onChange();
        }
    }
    
    /**
     * Get the assignment lookup strategy for a specific site.
     *
     * @param domain domain that defines the site in which the assignment will be provided
     * @return the assignment lookup strategy that should be used
     */
    @SuppressWarnings("unchecked")
	private PageletAssignmentLookupStrategy<S> getAssignmentLookupStrategy(Domain domain)
    {
        // A null domain falls back to the site of this entry point's own domain for choosing the
        // strategy.
        Domain site = Optional.ofNullable(domain).map(d -> d.getSite()).orElse(getDomain().getSite());

        AssignmentStrategyProvider provider = (AssignmentStrategyProvider) NamingMgr
            .getProvider(AssignmentStrategyProvider.class);

        // The strategy is chosen per site and by the runtime entry point class, so subclasses can
        // get different lookup behaviour.
        AssignmentStrategy as = provider.getAssignmentStrategy(site, Pagelet.class, getClass());
        PageletAssignmentLookupStrategy<S> als = (PageletAssignmentLookupStrategy<S>) as
            .getAssignmentLookupStrategy((Pagelet) null, this);

        return als;
    }

    private Domain getContentRepositoryDomainByCurrentApplication()
    {
        ContentSharingProvider provider = (ContentSharingProvider) NamingMgr
            .getProvider(ContentSharingProvider.class);
        return provider.getContentRepositoryDomainByCurrentApplication();
    }
    
    /**
     * Returns a collection of pagelet assignments related to the given content
     * entry point. The assignments returned are already sorted using their order
     * rank and should be ready to use. The results returned should take the
     * given date and the current user (including its user group assignments)
     * into consideration.
     */
    public Collection<? extends Assignment<Pagelet, S>> getPageletAssignments(Date effectiveDate)
    {
        // Overloads without a domain search the content repository domain of the current
        // application.
        return getPageletAssignments(effectiveDate, getContentRepositoryDomainByCurrentApplication());
    }

    /**
     * Gets page lets depending on model id.
     * @see com.cyrinor.component.pmc.capi.pagelet.ContentEntryPoint#getPageletAssignments(PageletModelRepository)
     */
    public Collection<? extends Assignment<Pagelet, S>> getPageletAssignments(Date date, PageletModelRepository pageletModel)
    {
        return getPageletAssignments(date, getContentRepositoryDomainByCurrentApplication(), pageletModel);
    }
    
    /**
     * Returns a collection of pagelet assignments related to the given content
     * entry point. The assignments returned are already sorted using their order
     * rank and should be ready to use.
     */
    public Collection<? extends Assignment<Pagelet, S>> getPageletAssignments()
    {
        // A null date skips the date and user group restrictions in the full overload.
        return getPageletAssignments(null, getContentRepositoryDomainByCurrentApplication());
    }
    
    /**
     * Gets page lets depending on model id.
     * @see com.cyrinor.component.pmc.capi.pagelet.ContentEntryPoint#getPageletAssignments(PageletModelRepository)
     */
    public Collection<? extends Assignment<Pagelet, S>> getPageletAssignments(PageletModelRepository pageletModel)
    {
        return getPageletAssignments(getContentRepositoryDomainByCurrentApplication(), pageletModel);
    }

    /**
     * Returns a collection of pagelet assignments related to the given content
     * entry point. The assignments returned are already sorted using their order
     * rank and should be ready to use.
     */
    public Collection<? extends Assignment<Pagelet, S>> getPageletAssignments(Domain domain)
    {
        return getPageletAssignments(null, domain);
    }
    
    /**
     * Gets page lets depending on model id.
     * @see com.cyrinor.component.pmc.capi.pagelet.ContentEntryPoint#getPageletAssignments(PageletModelRepository)
     */
    public Collection<? extends Assignment<Pagelet, S>> getPageletAssignments(Domain domain, PageletModelRepository pageletModel)
    {
        // This overload never sets a date or user groups, and it passes the pagelet model even if
        // it is null.
        PageletAssignmentLookupStrategy<S> als = getAssignmentLookupStrategy(domain);
        
        als.setSearchParameterDomain(domain);
        als.setSearchParameterPageletModel(pageletModel);
        als.setSearchParameterTo((S)this);

        return als.getAssignments();
    }
    
    /**
     * Returns a collection of pagelet assignments related to the given content
     * entry point. The assignments returned are already sorted using their order
     * rank and should be ready to use. The results returned should take the given
     * date into consideration.
     */
    public Collection<? extends Assignment<Pagelet, S>> getPageletAssignments(Date date, Domain domain)
    {
        return getPageletAssignments(date, domain, null);
    }

    /**
     * Gets page lets depending on model id.
     * @see com.cyrinor.component.pmc.capi.pagelet.ContentEntryPoint#getPageletAssignments(PageletModelRepository)
     */
    @SuppressWarnings("unchecked")
	public Collection<? extends Assignment<Pagelet, S>> getPageletAssignments(Date date, Domain domain, PageletModelRepository pageletModel)
    {
        PageletAssignmentLookupStrategy<S> als = getAssignmentLookupStrategy(domain);

        // The domain passed in here may be null; only strategy selection falls back to the own
        // site, while the search parameter stays null.
        als.setSearchParameterDomain(domain);

        // User groups are applied only together with a date, so an undated lookup ignores the
        // current user.
        if (date != null)
        {
            als.setSearchParameterDate(date);
            // Determine the current user's user groups
            UserGroupProvider ugp = (UserGroupProvider) NamingMgr
                    .getProvider(UserGroupProvider.class);

            // When no UserGroupProvider is registered, the search runs without a user group
            // restriction.
            if (ugp != null)
            {
                als.setSearchParameterUserGroups(ugp.getCurrentUserUserGroups());
            }
        }
        // A null model leaves the strategy's model parameter untouched rather than setting it to
        // null.
        if (pageletModel != null)
        {
            als.setSearchParameterPageletModel(pageletModel);
        }
        // The search target is always this entry point, set last before the query runs.
        als.setSearchParameterTo((S)this);

        return als.getAssignments();
    }
    
    /**
     * Gets a collection of assigned page lets sorted by their natural ranking.
     * 
     * @see com.cyrinor.component.pmc.capi.pagelet.ContentEntryPoint#getPagelets()
     */
    public Collection<Pagelet> getPagelets()
    {
    	 // Collections2.transform returns a lazy view; each pagelet is mapped from its assignment
    	 // again whenever the view is iterated.
    	 return Collections2.transform( getPageletAssignments(), PageletAssignment2PageletMapper.INSTANCE );
    }

    /**
     * @see com.cyrinor.component.pmc.capi.pagelet.ContentEntryPoint#getPagelets(Date, Domain)
     */
    public Collection<Pagelet> getPagelets(Date effectiveDate, Domain domain)
    {
    	return Collections2.transform( getPageletAssignments(effectiveDate, domain), PageletAssignment2PageletMapper.INSTANCE );
    }

    /**
     * @see com.cyrinor.component.pmc.capi.pagelet.ContentEntryPoint#getPagelets(Date, Domain, PageletModelRepository)
     */
    public Collection<Pagelet> getPagelets(Date effectiveDate, Domain domain,
            PageletModelRepository pageletModel)
    {
    	return Collections2.transform( getPageletAssignments(effectiveDate, domain, pageletModel), PageletAssignment2PageletMapper.INSTANCE );
    }
    
    /**
     * @see com.cyrinor.component.pmc.capi.pagelet.ContentEntryPoint#getPagelets(Date)
     */
    public Collection<Pagelet> getPagelets(Date effectiveDate)
    {
    	return Collections2.transform( getPageletAssignments(effectiveDate), PageletAssignment2PageletMapper.INSTANCE );
    }

    /**
     * @see com.cyrinor.component.pmc.capi.pagelet.ContentEntryPoint#getPagelets(Date, PageletModelRepository)
     */
    public Collection<Pagelet> getPagelets(Date effectiveDate, PageletModelRepository pageletModel)
    {
    	return Collections2.transform( getPageletAssignments(effectiveDate, pageletModel), PageletAssignment2PageletMapper.INSTANCE );
    }
    
	/**
     * @see com.cyrinor.component.pmc.capi.pagelet.ContentEntryPoint#getPagelets(Domain)
     */
    public Collection<Pagelet> getPagelets(Domain domain)
    {
    	return Collections2.transform( getPageletAssignments(domain), PageletAssignment2PageletMapper.INSTANCE );
    }
    
    /**
     * Disable sorting of assignments.
     *
     * @see com.cyrinor.component.pmc.capi.pagelet.ContentEntryPoint#disableSorting()
     */
    public void disableSorting()
    {
        setSorting(false);
    }

    /**
     * Enable sorting of assignments.
     *
     * @see com.cyrinor.component.pmc.capi.pagelet.ContentEntryPoint#enableSorting()
     */
    public void enableSorting()
    {
        setSorting(true);
    }

    /**
     * This method determines if sorting is enabled for the assignments.
     * 
     * @return true, if sorting is enabled, otherwise false.
     * 
     * @see com.cyrinor.component.pmc.capi.pagelet.ContentEntryPoint#isSortingEnabled()
     */
    public boolean isSortingEnabled()
    {
        return isSorting();
    }
}
