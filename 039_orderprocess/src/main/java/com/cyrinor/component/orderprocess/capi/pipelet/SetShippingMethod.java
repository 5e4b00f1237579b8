package com.cyrinor.component.orderprocess.capi.pipelet;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.basket.capi.BasketProductLineItemBO;
import com.cyrinor.component.basket.capi.extension.BasketProductLineItemBOShippingMethodExtension;
import com.cyrinor.component.shipping_data.capi.shippingmethod.ShippingMethod;

/**
 * Set a new shipping method on a ProductLineItemBO.
 *
 */
public class SetShippingMethod extends Pipelet
{
    /** Default Dictionary Name for the input parameter for the shipping method to set */
    public static final String DN_SHIPPING_METHOD_PO = "ShippingMethodPO";

    /** Default Dictionary Name for the input parameter for the ProductLineItemBO to set the shipping method on.*/
    public static final String DN_PRODUCT_LINE_ITEM = "ProductLineItem";

    /** Constructor */
    public SetShippingMethod()
    {
        // contructor for javadoc/PMD
    }

    /**
     * Executes the Pipelet. This method implementation contains the main functionality of the pipelet. Execute is
     * invoked by the pipeline. With the <code>PipeletStatus</code> information returned by the execute method, the
     * pipeline decides if execution will be ended, continued or restarted.
     * 
     * @param pdict
     *            the pipelets dictionary
     * @return a PipeletStatus object that provides success/error status information and return codes
     * @exception PipeletExecutionException
     *                PipeletExecutionException aids the user to express runtime exceptions. The pipeline may react to
     *                these exceptions using the status code.
     */
    @Override
    public int execute(PipelineDictionary pdict) throws PipeletExecutionException
    {
        // get DictionaryData
        BasketProductLineItemBO pli = (BasketProductLineItemBO)pdict.getRequired(DN_PRODUCT_LINE_ITEM);
        // Read from "ShippingMethodPO", a different key than the one used for the common method.
        ShippingMethod shipmeth = (ShippingMethod)pdict.getRequired(DN_SHIPPING_METHOD_PO);

        // set shipping method
        final BasketProductLineItemBOShippingMethodExtension pliPersistentObjectExtension = (BasketProductLineItemBOShippingMethodExtension)pli
                        .getExtension(BasketProductLineItemBOShippingMethodExtension.class);
        // Sets the method on this one line item through its shipping extension, which must be
        // registered for the line item.
        pliPersistentObjectExtension.setShippingMethod(shipmeth);

        // Always continues; there is no error exit here.
        return PIPELET_NEXT;
    }
}
