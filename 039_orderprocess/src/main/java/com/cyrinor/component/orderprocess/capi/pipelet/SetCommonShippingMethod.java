package com.cyrinor.component.orderprocess.capi.pipelet;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.basket.capi.BasketBO;
import com.cyrinor.component.basket.capi.extension.BasketBOShippingMethodExtension;
import com.cyrinor.component.shipping_data.capi.shippingmethod.ShippingMethod;

/**
 * Set a new common shipping method on a BasketBO
 *
 */
public class SetCommonShippingMethod extends Pipelet
{
    /** Default Dictionary Name for the input parameter for the shipping method to set */
    public static final String DN_SHIPPING_METHOD = "ShippingMethod";

    /** Default Dictionary Name for the input parameter for the BasketBO to set the shipping method on */
    public static final String DN_BASKET = "Basket";

    /** Constructor */
    public SetCommonShippingMethod()
    {
        // contructor for javadoc/PMD
    }

    /**
     * Executes the Pipelet.
     * This method implementation contains the main functionality of the
     * pipelet. Execute is invoked by the pipeline. With the
     * <code>PipeletStatus</code> information returned by the execute method,
     * the pipeline decides if execution will be ended, continued or restarted.
     * @param pdict
     * the pipelets dictionary
     * @return a PipeletStatus object that provides success/error status
     * information and return codes
     * @exception PipeletExecutionException
     * PipeletExecutionException aids the user to express runtime exceptions.
     * The pipeline may react to these exceptions using the status code.
     */
    @Override
    public int execute(PipelineDictionary pdict) throws PipeletExecutionException
    {
        // get DictionaryData
        BasketBO basket = (BasketBO)pdict.getRequired(DN_BASKET);
        // Both inputs are required; no check is made that the method is valid for the basket here.
        ShippingMethod shipmeth = (ShippingMethod)pdict.getRequired(DN_SHIPPING_METHOD);

        // set common shipping method
        final BasketBOShippingMethodExtension basketBOExtension = (BasketBOShippingMethodExtension)basket
                        .getExtension(BasketBOShippingMethodExtension.class);
        // The common shipping method is set through the basket's shipping extension rather than
        // the basket itself, so the extension must be registered for BasketBO.
        basketBOExtension.setCommonShippingMethod(shipmeth);

        // return
        return PIPELET_NEXT;
    }
}
