package com.cyrinor.component.customer.capi;

import com.cyrinor.beehive.businessobject.capi.BusinessObject;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;

/**
 * A segment of customers (e.g. a consumer group), held by a repository of segments.
 */
public interface CustomerSegmentBO extends BusinessObject
{
    /**
     * Names and descriptions are kept per locale.
     */
    String getName(LocaleInformation locale);

    void setName(String name, LocaleInformation locale);

    String getDescription(LocaleInformation locale);

    void setDescription(String description, LocaleInformation locale);

    /** Assigns the customer (all its users) to the segment. */
    void add(CustomerBO customerBO);

    /** Unassigns the customer (all its users) from the segment. */
    void remove(CustomerBO customerBO);

    /** Whether the customer (null: the anonymous customer) is in the segment, explicitly or implicitly. */
    boolean isCustomerBOAssigned(CustomerBO customerBO);

    /**
     * Deletes the segment itself, not the customers in it.
     */
    void delete();

    /**
     * Narrows the repository type to the repository of segments.
     */
    @Override
    CustomerSegmentBORepository getRepository();
}
