package com.cyrinor.component.calculation.capi.orderprocess;

import com.cyrinor.beehive.businessobject.capi.BusinessObject;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.foundation.quantity.Money;

/**
 * Business object interface allowing to access information about the cost that a {@link OrderPricePO}
 * line item or a {@link OrderLineItemPO} has.
 */
@Deprecated
public interface CostInformationBO extends BusinessObject
{
    /**
     * Both overloads exist side by side; the variant without a locale leaves the choice of
     * language to the implementation.
     */
    @Deprecated
    String getDisplayName();

    @Deprecated
    String getDisplayName(LocaleInformation locale);

    @Deprecated
    String getShortDisplayName();

    @Deprecated
    String getShortDisplayName(LocaleInformation locale);

    @Deprecated
    String getDescription();

    @Deprecated
    String getDescription(LocaleInformation locale);

    /**
     * The cost amount as a money value, with no split into net and gross.
     */
    @Deprecated
    Money getAmount();
}
