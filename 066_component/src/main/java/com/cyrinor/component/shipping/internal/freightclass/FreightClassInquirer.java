/*
 * Declares one lookup that turns a parameter map and a page size into a pageable iterator, and may
 * reject the query.
 */
package com.cyrinor.component.shipping.internal.freightclass;

import com.cyrinor.beehive.core.capi.paging.PageableIterator;
import com.cyrinor.beehive.core.capi.query.processor.QueryRejectedException;

import java.util.Map;

/**
 * The Interface FreightClassInquirer.
 */
public interface FreightClassInquirer
{

    PageableIterator getAllPageable(Map<String, Object> parameters, int pageCount) throws QueryRejectedException;
}
