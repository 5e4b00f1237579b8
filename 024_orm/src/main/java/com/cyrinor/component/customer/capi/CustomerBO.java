package com.cyrinor.component.customer.capi;

import com.cyrinor.beehive.businessobject.capi.BusinessObject;

/**
 * A customer (a private customer or a company) as a business object.
 */
public interface CustomerBO extends BusinessObject
{
}
