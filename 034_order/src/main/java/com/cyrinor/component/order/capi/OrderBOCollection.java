package com.cyrinor.component.order.capi;

import java.util.Collection;

/**
 * OrderBOCollection contains OrderBOs as well as the total count of the orders in the database in case the
 * maximum items of a list has been limited which is done in order to avoid excessive memory consumption.
 */
public interface OrderBOCollection extends Collection<OrderBO>
{
    /**
     * @return totalCount of orders in database with applied filter and range restriction.
     */
    Integer getTotalCount();
}
