/*
 * Returns the short description of the warranty for WARRANTY contexts, and of the product for
 * every other type, including LINE_ITEM. A null description is mapped to an empty string.
 */
package com.cyrinor.component.punchout.internal.placeholders;

import com.cyrinor.component.punchout.capi.configuration.PunchoutConfigurationContext;
import com.cyrinor.component.punchout.internal.AbstractPunchoutPlaceholder;

public class PunchoutDescriptionPlaceholderImpl extends AbstractPunchoutPlaceholder {
    public static final String ID = "Description";

    @Override
    public String getValue(PunchoutConfigurationContext punchoutConfigurationContext) {
        Type contextType = getContextType(punchoutConfigurationContext);

        String value = "";

        // The warranty case reads getWarranty() itself, not getWarrantyProduct() as the
        // manufacturer and supplier placeholders do.
        switch (contextType) {
            case WARRANTY:
                value = punchoutConfigurationContext.getWarranty().getShortDescription();
                break;
            default:
                value = punchoutConfigurationContext.getProduct().getShortDescription();
        }

        return value != null ? value : "";
    }

    @Override
    public String getId() {
        return ID;
    }
}
