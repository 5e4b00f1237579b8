/*
 * Returns the unit of measure for the punchout context, read from the quantity of the line item or
 * the warranty line item. For any other type it is read from a quantity of one built with the
 * product's unit. It uses the same three cases as the quantity placeholder, so the unit always
 * matches the Quantity that placeholder formats.
 */
package com.cyrinor.component.punchout.internal.placeholders;

import com.cyrinor.beehive.foundation.quantity.Quantity;
import com.cyrinor.component.punchout.capi.configuration.PunchoutConfigurationContext;
import com.cyrinor.component.punchout.internal.AbstractPunchoutPlaceholder;

import java.math.BigDecimal;

public class PunchoutUnitPlaceholderImpl extends AbstractPunchoutPlaceholder {
    public static final String ID = "Unit";

    @Override
    public String getValue(PunchoutConfigurationContext punchoutConfigurationContext) {
        String value = "";
        Quantity quantity = null;
        Type contextType = getContextType(punchoutConfigurationContext);

        switch (contextType) {
            case LINE_ITEM:
                quantity = punchoutConfigurationContext.getLineItem().getQuantity();
                break;
            case WARRANTY:
                quantity = punchoutConfigurationContext.getWarrantyLineItem().getQuantity();
                break;
            default:
                // The Quantity here is built only to be read back below, so this branch simply
                // yields the product's unit. For example, a product with unit "PCE" gives "PCE".
                quantity = new Quantity(new BigDecimal(1).setScale(0), punchoutConfigurationContext.getProduct().getUnit());
        }

        // A null quantity, possible only in the LINE_ITEM and WARRANTY branches, leaves the value
        // as "".
        if (quantity != null) {
            value = quantity.getUnit();
        }

        return value;
    }

    @Override
    public String getId() {
        return ID;
    }
}
