package com.cyrinor.component.customer.capi;

import com.cyrinor.beehive.businessobject.capi.BusinessObject;

/**
 * A segment of customers (e.g. a consumer group), held by a repository of segments.
 */
public interface CustomerSegmentBO extends BusinessObject
{
}
