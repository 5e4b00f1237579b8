package com.cyrinor.component.shipping.pipelet.advancedshipping;

import com.cyrinor.beehive.bts.capi.orderprocess.ProductLineItem;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.component.shipping.internal.shippingmethod.ShippingMethodHandler;
import com.cyrinor.component.shipping_data.capi.shippingmethod.ShippingMethod;

import java.util.Iterator;

/**
 * Pipelet for setting and persisting the selected shipping method.
 */
public class SetSelectedShippingMethod extends Pipelet
{
    /**
     * the pipeline parameters
     */
    public static final String DN_PRODUCT_LINE_ITEMS = "ProductLineItems";
    public static final String DN_SHIPPING_METHOD = "ShippingMethod";
    public static final String DN_SPECIAL_SHIPPING_INSTRUCTIONS = "SpecialShippingInstructions";
    public static final String DN_REQUESTE_DELIVERY_DATE = "RequesteDeliveryDate";
    
    /**
     * The handler is created with the pipelet. Its dependencies are filled only in init, so
     * execute must not run before init.
     */
    private ShippingMethodHandler shippingMethodHandler = new ShippingMethodHandler();

    @Override
    public void init() throws PipelineInitializationException
    {
        super.init();
        // super.init() runs first so the base pipelet is set up before the handler's members are
        // injected.
        NamingMgr.injectMembers(shippingMethodHandler);
    }
    
    /**
     * This action can be used to add a shipping method with addition instructions.
     * <p/>
     * Input:
     * <ul>
     * <li><code>SpecialShippingInstructions</code> - the special shipping instruction is an optional parameter (can be null)</li>
     * <li><code>ShippingMethod</code> - the shipping method is an required parameter (not null)</li>
     * <li><code>ProductLineItems</code> - the product line items are an required parameter (not null)</li>
     * </ul>
     * Return codes:
     * <ul>
     * <li>1 - for success</li>
     * <li>else - for errors</li>
     * </ul>
     * 
     * @param dict the pipeline dictionary
     * @return the return code
     * @throws PipeletExecutionException wrapper exception for execution of pipelet
     */
    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        // The special instructions are optional and may be null. A RequesteDeliveryDate key is
        // declared but not read here.
        String specialShippingInstructions = (String)dict.get(DN_SPECIAL_SHIPPING_INSTRUCTIONS);
        // getRequired enforces presence for the method and the items, rather than an explicit null
        // check.
        ShippingMethod shippingMethod = (ShippingMethod)dict.getRequired(DN_SHIPPING_METHOD);
        // The cast is unchecked. The dictionary entry must be an iterator of ProductLineItem, and
        // it is consumed by the handler, so it cannot be reused afterwards.
        @SuppressWarnings("unchecked")
        Iterator<ProductLineItem> productLineItems = (Iterator<ProductLineItem>)dict.getRequired(DN_PRODUCT_LINE_ITEMS);
        
        shippingMethodHandler.addShippingMethod(specialShippingInstructions, shippingMethod, productLineItems);
        
        return PIPELET_NEXT;
    }

}
