/* Stand-in of the host's price range strategy of a retail set's parts. */
package com.cyrinor.beehive.xcs.capi.price;

public class RetailSetProductPriceRangeStrategy extends ProductPriceRangeStrategy
{
}
