/*
 * Returns the manufacturer name for the punchout context, taken from the warranty product for
 * WARRANTY and from the context's product for every other type. A null name becomes an empty
 * string.
 */
package com.cyrinor.component.punchout.internal.placeholders;

import com.cyrinor.component.punchout.capi.configuration.PunchoutConfigurationContext;
import com.cyrinor.component.punchout.internal.AbstractPunchoutPlaceholder;

public class PunchoutManufacturerNamePlaceholderImpl extends AbstractPunchoutPlaceholder {
    public static final String ID = "ManufacturerName";

    @Override
    public String getValue(PunchoutConfigurationContext punchoutConfigurationContext) {
        Type contextType = getContextType(punchoutConfigurationContext);

        String value = "";

        // LINE_ITEM has no case of its own, so a line item reports the name stored on the product,
        // not anything on the line item.
        switch (contextType) {
            case WARRANTY:
                value = punchoutConfigurationContext.getWarrantyProduct().getManufacturerName();
                break;
            default:
                value = punchoutConfigurationContext.getProduct().getManufacturerName();
        }

        return value != null ? value : "";
    }


    @Override
    public String getId() {
        return ID;
    }
}
