/*
 * Returns the display name for the punchout context. The name comes from the line item's stored
 * product name, from the warranty product's name, or, for any other type, from the product. A null
 * result becomes an empty string.
 */
package com.cyrinor.component.punchout.internal.placeholders;

import com.cyrinor.component.punchout.capi.configuration.PunchoutConfigurationContext;
import com.cyrinor.component.punchout.internal.AbstractPunchoutPlaceholder;

public class PunchoutNamePlaceholderImpl extends AbstractPunchoutPlaceholder {
    /**
     * getId reports "ProductName", which does not follow the class name, so anything that refers
     * to this placeholder must use that string.
     */
    public static final String ID = "ProductName";

    @Override
    public String getValue(PunchoutConfigurationContext punchoutConfigurationContext) {
        String value = null;

        Type contextType = getContextType(punchoutConfigurationContext);

        switch (contextType) {
            // Unlike most placeholders here, LINE_ITEM reads the name held on the line item, which
            // can differ from the product's current name.
            case LINE_ITEM:
                value = punchoutConfigurationContext.getLineItem().getProductName();
                break;
            case WARRANTY:
                value = punchoutConfigurationContext.getWarrantyProduct().getName();
                break;
            default:
                value = punchoutConfigurationContext.getProduct().getName();
        }

        return value == null ? "" : value;
    }

    @Override
    public String getId() {
        return ID;
    }
}
