/* Stand-in of the host's price type: the kind of a price (list price, sale price, cost price, ...), known by
   its name. */
package com.cyrinor.beehive.xcs.capi.price;

public interface PriceType
{
    String getName();
}
