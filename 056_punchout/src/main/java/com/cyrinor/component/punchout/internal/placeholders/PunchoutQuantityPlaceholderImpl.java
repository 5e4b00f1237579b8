/*
 * Produces the formatted quantity for the punchout context. It uses the line item's or the
 * warranty line item's quantity, and otherwise builds a quantity of one. The chosen Quantity is
 * formatted by OCIFormatHelper.getFormattedQuantity, with "" when there is none.
 */
package com.cyrinor.component.punchout.internal.placeholders;

import com.cyrinor.beehive.foundation.quantity.Quantity;
import com.cyrinor.component.punchout.capi.OCIFormatHelper;
import com.cyrinor.component.punchout.capi.configuration.PunchoutConfigurationContext;
import com.cyrinor.component.punchout.internal.AbstractPunchoutPlaceholder;

import java.math.BigDecimal;

public class PunchoutQuantityPlaceholderImpl extends AbstractPunchoutPlaceholder {

    public static final String ID = "Quantity";

    private OCIFormatHelper helper = new OCIFormatHelper();

    @Override
    public String getValue(PunchoutConfigurationContext punchoutConfigurationContext) {
        String value = "";
        Quantity quantity = null;
        Type contextType = getContextType(punchoutConfigurationContext);

        // without a line item, a quantity of one in the product's unit is used
        switch (contextType) {
            case LINE_ITEM:
                quantity = punchoutConfigurationContext.getLineItem().getQuantity();
                break;
            case WARRANTY:
                quantity = punchoutConfigurationContext.getWarrantyLineItem().getQuantity();
                break;
            default:
                // new BigDecimal(1).setScale(0) is the value 1 with scale 0. The unit is the
                // product's unit as returned, so this branch always yields a non-null Quantity.
                quantity = new Quantity(new BigDecimal(1).setScale(0), punchoutConfigurationContext.getProduct().getUnit());
        }

        // Only the LINE_ITEM and WARRANTY branches can leave quantity null, and then the value
        // stays "".
        if (quantity != null) {
            value = helper.getFormattedQuantity(quantity);
        }

        return value;
    }

    @Override
    public String getId() {
        return ID;
    }
}
