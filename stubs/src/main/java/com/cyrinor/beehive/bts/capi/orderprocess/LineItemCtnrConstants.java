/* Stand-in of the host's constants of line item containers (the parts use the values themselves). */
package com.cyrinor.beehive.bts.capi.orderprocess;

public interface LineItemCtnrConstants
{
}
