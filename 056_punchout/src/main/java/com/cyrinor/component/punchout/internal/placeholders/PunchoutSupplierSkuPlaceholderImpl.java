/*
 * Returns the supplier SKU for the punchout context, taken from the warranty product for WARRANTY
 * and from the context's product for every other type, including LINE_ITEM. A null SKU becomes an
 * empty string.
 */
package com.cyrinor.component.punchout.internal.placeholders;

import com.cyrinor.component.punchout.capi.configuration.PunchoutConfigurationContext;
import com.cyrinor.component.punchout.internal.AbstractPunchoutPlaceholder;

public class PunchoutSupplierSkuPlaceholderImpl extends AbstractPunchoutPlaceholder {
    public static final String ID = "SupplierSku";

    @Override
    public String getValue(PunchoutConfigurationContext punchoutConfigurationContext) {
        String value = null;
        Type contextType = getContextType(punchoutConfigurationContext);

        // Only WARRANTY is special-cased; a line item reports the supplier SKU stored on the
        // product.
        switch (contextType) {
            case WARRANTY:
                value = punchoutConfigurationContext.getWarrantyProduct().getSupplierSKU();
                break;
            default:
                value = punchoutConfigurationContext.getProduct().getSupplierSKU();
        }

        return value != null ? value : "";
    }

    @Override
    public String getId() {
        return ID;
    }
}
