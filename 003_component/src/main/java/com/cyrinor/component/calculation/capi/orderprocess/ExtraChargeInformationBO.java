package com.cyrinor.component.calculation.capi.orderprocess;

import com.cyrinor.beehive.businessobject.capi.BusinessObject;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.foundation.quantity.Money;

/**
 * This class contains information over an additional charge, such as shipping, pre-payment, etc. The price is given
 * again.
 */
@Deprecated
public interface ExtraChargeInformationBO extends BusinessObject
{
    /**
     * The price of the extra charge, given once more alongside its display texts.
     */
    Money getAmount();

    String getDisplayName(LocaleInformation locale);

    String getDescription(LocaleInformation locale);
}
