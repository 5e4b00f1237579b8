/* Stand-in of the host's price range strategy of a master's variations. */
package com.cyrinor.beehive.xcs.capi.price;

public class VariationMasterProductPriceRangeStrategy extends ProductPriceRangeStrategy
{
}
