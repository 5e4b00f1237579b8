/*
 * Stands in for a customer segment business object while holding only the segment's ID and its
 * repository, so a cached copy keeps no reference to the object it was built from. Every business
 * call, reads and writes alike, goes through getDelegate, which asks the repository for the
 * segment by ID each time. Changes such as setName or add therefore land on whatever object the
 * repository returns at that moment. equals and hashCode use the same two values, the segment ID
 * and the repository's ID, so adapters built from different instances of one segment are equal.
 */
package com.cyrinor.component.marketing.internal.preview;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectContext;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectInvalidationHandler;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectListener;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.component.customer.capi.CustomerBO;
import com.cyrinor.component.customer.capi.CustomerSegmentBO;
import com.cyrinor.component.customer.capi.CustomerSegmentBORepository;
import com.cyrinor.platform.property.capi.model.PropertyGroupDescriptor;

import java.util.Collection;

/**
 * The wrapper allows to work with a copy of the interface CustomerSegmentBO. This
 * is useful for caching.
 * 
 */
class CustomerSegmentBOAdapter implements CustomerSegmentBO
{
    /**
     * These two fields are the only state kept; both are fixed at construction and serve for
     * lookup and identity.
     */
    private String id;
    private CustomerSegmentBORepository repository;

    /**
     * Creates a CustomerSegmentBO wrapper.
     * 
     * @param anCustomerSegmentBO CustomerSegmentBO business object, which this
     *            object should be create for.
     */
    CustomerSegmentBOAdapter(CustomerSegmentBO anCustomerSegmentBO)
    {
        // Only the ID and the repository are copied; the passed object itself is not retained
        // after the constructor returns.
        this.id = anCustomerSegmentBO.getID();
        this.repository = anCustomerSegmentBO.getRepository();

    }

    /**
     * @see com.cyrinor.beehive.businessobject.capi.PersistableBusinessObject#getID()
     */
    @Override
    public String getID()
    {
        return id;
    }

    /**
     * @see com.cyrinor.beehive.businessobject.capi.PersistableBusinessObject#getRepository()
     */
    @Override
    public CustomerSegmentBORepository getRepository()
    {
        return repository;
    }

    /**
     * @see com.cyrinor.beehive.businessobject.capi.BusinessObject#addListener()
     */
    @Override
    public void addListener(BusinessObjectListener<?> listener)
    {
        // The listener is registered on the delegate fetched for this call, not on the adapter
        // itself.
        getDelegate().addListener(listener);
    }

    /**
     * @see com.cyrinor.beehive.businessobject.capi.BusinessObject#removeListener()
     */
    @Override
    public void removeListener(BusinessObjectListener<?> listener)
    {
        getDelegate().removeListener(listener);
    }

    /**
     * @see com.cyrinor.beehive.businessobject.capi.BusinessObject#getInvalidationHandler()
     */
    @Override
    public BusinessObjectInvalidationHandler getInvalidationHandler()
    {
        return getDelegate().getInvalidationHandler();
    }

    /**
     * @see com.cyrinor.beehive.businessobject.capi.BusinessObject#getContext()
     */
    @Override
    public BusinessObjectContext getContext()
    {
        return getDelegate().getContext();
    }

    /**
     * @see com.cyrinor.beehive.businessobject.capi.BusinessObject#getExtension(java.lang.Class)
     */
    @Override
    public <E> E getExtension(Class<E> type)
    {
        return getDelegate().getExtension(type);
    }

    /**
     * @see com.cyrinor.beehive.businessobject.capi.BusinessObject#getExtension(java.lang.String)
     */
    @Override
    public <E> E getExtension(String extensionID)
    {
        return getDelegate().getExtension(extensionID);
    }

    /**
     * @see com.cyrinor.beehive.businessobject.capi.BusinessObject#getExtensions()
     */
    @Override
    public Collection<BusinessObjectExtension<?>> getExtensions()
    {
        return getDelegate().getExtensions();
    }

    /**
     * @see com.cyrinor.beehive.businessobject.capi.BusinessObject#getConfiguration(java.lang.Class)
     */
    @Override
    public <T> T getConfiguration(Class<T> propertyGroupInterface) throws IllegalArgumentException
    {
        return getDelegate().getConfiguration(propertyGroupInterface);
    }

    /**
     * @see com.cyrinor.beehive.businessobject.capi.BusinessObject#getConfiguration(com.cyrinor.platform.property.capi.model.PropertyGroupDescriptor)
     */
    @Override
    public <T> T getConfiguration(PropertyGroupDescriptor propertyGroup) throws IllegalArgumentException
    {
        return getDelegate().getConfiguration(propertyGroup);
    }

    /**
     * @see com.cyrinor.component.customer.capi.CustomerSegmentBO#getName(com.cyrinor.beehive.core.capi.localization.LocaleInformation)
     */
    @Override
    public String getName(LocaleInformation locale)
    {
        return getDelegate().getName(locale);
    }

    /**
     * @see com.cyrinor.component.customer.capi.CustomerSegmentBO#setName(java.lang.String,
     *      com.cyrinor.beehive.core.capi.localization.LocaleInformation)
     */
    @Override
    public void setName(String name, LocaleInformation locale)
    {
        // Writes pass straight through to the repository's current object; the adapter caches no
        // values that could go stale.
        getDelegate().setName(name, locale);
    }

    /**
     * @see com.cyrinor.component.customer.capi.CustomerSegmentBO#getDescription(com.cyrinor.beehive.core.capi.localization.LocaleInformation)
     */
    @Override
    public String getDescription(LocaleInformation locale)
    {
        return getDelegate().getDescription(locale);
    }

    /**
     * @see com.cyrinor.component.customer.capi.CustomerSegmentBO#setDescription(java.lang.String,
     *      com.cyrinor.beehive.core.capi.localization.LocaleInformation)
     */
    @Override
    public void setDescription(String description, LocaleInformation locale)
    {
        getDelegate().setDescription(description, locale);
    }

    /**
     * @see com.cyrinor.component.customer.capi.CustomerSegmentBO#add(com.cyrinor.component.customer.capi.CustomerBO)
     */
    @Override
    public void add(CustomerBO customerBO)
    {
        getDelegate().add(customerBO);
    }

    /**
     * @see com.cyrinor.component.customer.capi.CustomerSegmentBO#remove(com.cyrinor.component.customer.capi.CustomerBO)
     */
    @Override
    public void remove(CustomerBO customerBO)
    {
        getDelegate().remove(customerBO);
    }

    /**
     * @see com.cyrinor.component.customer.capi.CustomerSegmentBO#isCustomerBOAssigned(com.cyrinor.component.customer.capi.CustomerBO)
     */
    @Override
    public boolean isCustomerBOAssigned(CustomerBO customerBO)
    {
        return getDelegate().isCustomerBOAssigned(customerBO);
    }

    /**
     * @see com.cyrinor.beehive.businessobject.capi.BusinessObject#delete()
     */
    @Override
    public void delete()
    {
        getDelegate().delete();
    }

    /**
     * The adapter compares the involved customer segment id and the repository id.
     * 
     * @see java.lang.Object#equals()
     */
    @Override
    public boolean equals(Object obj)
    {
        // The check to see that we are comparing apples to apples
        if (obj == null)
        {
            return false;
        }

        if (obj == this)
        {
            return true;
        }

        // The exact-class check means an adapter never equals the plain CustomerSegmentBO it was
        // built from, even with the same ID and repository, which keeps equality symmetric.
        if (obj.getClass() != this.getClass())
        {
            return false;
        }

        // Both the segment ID and the repository ID must match, so the same segment ID in two
        // repositories gives unequal adapters.
        return getID().equals(((CustomerSegmentBO)obj).getID())
                        && getRepository().getRepositoryID().equals(
                                        ((CustomerSegmentBO)obj).getRepository().getRepositoryID());
    }

    /**
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode()
    {
        final String repositoryID = getRepository().getRepositoryID();
        final String segmentID = getID();
        int prime = 31;
        // A null ID contributes 0 here. Example: a repository ID hashing to 7 and a segment ID
        // hashing to 3 give 31 * 7 + 3 = 220.
        int result = (repositoryID == null) ? 0 : repositoryID.hashCode();
        result = prime * result + ((segmentID == null) ? 0 : segmentID.hashCode());
        return result;
    }

    /**
     * @return CustomerSegmentBO, which this wrapper uses as real business object.
     */
    private CustomerSegmentBO getDelegate()
    {
        // The lookup runs on every delegating call, so each forwarded method costs one repository
        // lookup by ID.
        return repository.getCustomerSegmentBOByID(getID());
    }
}
