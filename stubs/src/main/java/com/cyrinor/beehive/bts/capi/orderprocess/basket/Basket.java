/* Stand-in of the host's basket: a line item container of a user. */
package com.cyrinor.beehive.bts.capi.orderprocess.basket;

import com.cyrinor.beehive.bts.capi.orderprocess.LineItemCtnr;

public interface Basket extends LineItemCtnr
{
}
