/*
 * Extends a price list with the user group it belongs to, read through getUserGroup.
 */
package com.cyrinor.component.contract.capi;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.component.pricing.capi.pricelist.PriceListBO;

/**
 * The user group of a price list.
 */
public interface PriceListBOUserGroupExtension extends BusinessObjectExtension<PriceListBO>
{
    UserGroup getUserGroup();
}
