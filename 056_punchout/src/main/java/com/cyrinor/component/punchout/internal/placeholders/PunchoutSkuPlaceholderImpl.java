/*
 * Returns the SKU for the punchout context. For WARRANTY it reads the SKU on the warranty's
 * product reference, and for every other type it reads the product's SKU. A null SKU becomes an
 * empty string.
 */
package com.cyrinor.component.punchout.internal.placeholders;

import com.cyrinor.component.punchout.capi.configuration.PunchoutConfigurationContext;
import com.cyrinor.component.punchout.internal.AbstractPunchoutPlaceholder;

public class PunchoutSkuPlaceholderImpl extends AbstractPunchoutPlaceholder {
    public static final String ID = "Sku";

    @Override
    public String getValue(PunchoutConfigurationContext punchoutConfigurationContext) {
        Type contextType = getContextType(punchoutConfigurationContext);

        String value = null;

        switch (contextType) {
            case WARRANTY:
                // This follows warranty, then product reference, then SKU, so both the warranty
                // and its product reference must be non-null.
                value = punchoutConfigurationContext.getWarranty().getProductRef().getProductSKU();
                break;
            default: {
                value = punchoutConfigurationContext.getProduct().getSKU();
            }
        }

        return value == null ? "" : value;
    }

    @Override
    public String getId() {
        return ID;
    }
}
