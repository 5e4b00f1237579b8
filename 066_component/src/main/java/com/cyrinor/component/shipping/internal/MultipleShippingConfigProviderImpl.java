/*
 * Reads from the current application's configuration whether multiple shipments are allowed.
 */
package com.cyrinor.component.shipping.internal;

import com.google.inject.Inject;
import com.cyrinor.beehive.bts.capi.shipping.MultipleShippingConfigProvider;
import com.cyrinor.beehive.core.capi.domain.CurrentApplicationProvider;

public class MultipleShippingConfigProviderImpl implements MultipleShippingConfigProvider {

    @Inject
    private CurrentApplicationProvider applicationProvider;

    /**
     * (non-Javadoc)
     * @see com.cyrinor.beehive.bts.capi.shipping.MultipleShippingConfigProvider#isMultipleShippingAllowed()
     */
    @Override
    public boolean isMultipleShippingAllowed() {
        // A missing key falls back to "true". Boolean.parseBoolean gives false for anything other
        // than "true" in any case, e.g. "yes" gives false.
        String multiple = applicationProvider.get().getConfiguration().getString(ShippingConstants.MULTIPLE_SHIPMENTS_SUPPORTED, "true");
        boolean multipleShippingAllowed = Boolean.parseBoolean(multiple);
        return multipleShippingAllowed;
    }

}
