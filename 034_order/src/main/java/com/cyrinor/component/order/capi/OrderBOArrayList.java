/*
 * Holds orders in an ArrayList plus a separately supplied total count, which is stored unchecked
 * and need not match the list's size.
 */
package com.cyrinor.component.order.capi;

import java.util.ArrayList;
import java.util.Collection;

public class OrderBOArrayList extends ArrayList<OrderBO> implements OrderBOCollection
{

    /**
     * Boxed, so it may be null; getTotalCount returns it as given.
     */
    private Integer totalCount;

    public OrderBOArrayList(Integer totalCount)
    {
        super();
        this.totalCount = totalCount;
    }

    public OrderBOArrayList(Collection<OrderBO> c, Integer totalCount)
    {
        super(c);
        this.totalCount = totalCount;
    }

    @Override
    public Integer getTotalCount()
    {
        return totalCount;
    }
}
