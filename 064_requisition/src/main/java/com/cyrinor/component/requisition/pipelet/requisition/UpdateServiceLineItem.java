package com.cyrinor.component.requisition.pipelet.requisition;

import com.cyrinor.beehive.bts.capi.orderprocess.ServiceLineItem;
import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.foundation.quantity.Money;

/**
 * Sets monetary line-item values to the given service line-item.
 */
public class UpdateServiceLineItem extends Pipelet {

    /**
     * Name of input parameter ServiceLineItem. The serviceLineItem required for
     * processing.<BR>
     * type=(com.cyrinor.beehive.bts.capi.orderprocess.ServiceLineItem)<BR>
     */
    public static final String DN_SERVICE_LINE_ITEM = "ServiceLineItem";

    /**
     * Name of input parameter BasePricePC. The optional basePricePC to set.<BR>
     * type=(com.cyrinor.beehive.foundation.quantity.Money)<BR>
     */
    public static final String DN_BASE_PRICE_PC = "BasePricePC";

    /**
     * Name of input parameter DN_GROSS_PRICE_PC. The optional grossPricePC to set.<BR>
     * type=(com.cyrinor.beehive.foundation.quantity.Money)<BR>
     */
    public static final String DN_GROSS_PRICE_PC = "GrossPricePC";

    /**
     * Name of input parameter DN_NET_PRICE_PC. The optional netPricePC to set.<BR>
     * type=(com.cyrinor.beehive.foundation.quantity.Money)<BR>
     */
    public static final String DN_NET_PRICE_PC = "NetPricePC";

    /**
     * Name of input parameter DN_TAX_PC. The optional taxPC to set.<BR>
     * type=(com.cyrinor.beehive.foundation.quantity.Money)<BR>
     */
    public static final String DN_TAX_PC = "TaxPC";

    /**
     * Each price is optional and written only when present, so a missing or null entry leaves the
     * current value on the line item; no price is ever cleared.
     */
    public int execute(PipelineDictionary dict) throws PipeletExecutionException, SystemException {

        ServiceLineItem serviceLineItem = (ServiceLineItem) dict.get(DN_SERVICE_LINE_ITEM);
        // The line item is checked explicitly so a missing entry gives a named error and not a
        // NullPointerException.
        if (null == serviceLineItem) {
            throw new PipeletExecutionException("Mandatory input parameter '" + DN_SERVICE_LINE_ITEM
                            + "' not available in pipeline dictionary.");
        }

        // The casts fail with ClassCastException if an entry holds anything other than a Money.
        Money basePricePC = (Money) dict.get(DN_BASE_PRICE_PC);
        Money grossPricePC = (Money) dict.get(DN_GROSS_PRICE_PC);
        Money netPricePC = (Money) dict.get(DN_NET_PRICE_PC);
        Money taxPC = (Money) dict.get(DN_TAX_PC);

        if (null != basePricePC) {
            serviceLineItem.setBasePricePC(basePricePC);
        }
        if (null != grossPricePC) {
            serviceLineItem.setGrossPricePC(grossPricePC);
        }
        if (null != netPricePC) {
            serviceLineItem.setNetPricePC(netPricePC);
        }
        if (null != taxPC) {
            serviceLineItem.setTaxPC(taxPC);
        }

        return PIPELET_NEXT;
    }
}
