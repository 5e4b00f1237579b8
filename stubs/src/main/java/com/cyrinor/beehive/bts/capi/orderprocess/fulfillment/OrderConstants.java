/* Stand-in of the host's order constants (the parts use the values themselves). */
package com.cyrinor.beehive.bts.capi.orderprocess.fulfillment;

public interface OrderConstants
{
}
