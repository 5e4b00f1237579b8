package com.cyrinor.component.requisition.pipelet.requisition;

import com.cyrinor.beehive.bts.capi.orderprocess.BundledProductLineItem;
import com.cyrinor.beehive.core.capi.common.CreateException;
import com.cyrinor.beehive.core.capi.domain.AttributeValue;
import com.cyrinor.beehive.core.capi.log.LogScope;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.xcs.capi.product.Product;

/**
 * This pipelet copies a single product attribute to a bundled product line item. The product to be used, the line item and the attribute
 * name are provided as pipeline dictionary entries.
 */
public class CopyProductAttributeToBundledProductLineItem extends Pipelet
{

    /** Default attribute name key. */
    public final static String CN_DEFAULT_ATTRIBUTE_NAME = "DefaultAttributeName";
    /**
     * Replaced in init by the configured value, which may be null; execute handles both null and
     * blank.
     */
    private String cfg_defaultAttributeName = "";

    /** Product name key. */
    public final static String DN_PRODUCT = "Product";

    /** Line item key. */
    public final static String DN_LINE_ITEM = "LineItem";

    /** Attribute name key. */
    public final static String DN_ATTRIBUTE_NAME = "AttributeName";

    /**
     *  Copies the product attribute to the bundled product line item.
     *
     * @return PIPELET_NEXT code to invoke the next pipelet
     *
     */
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        // A blank or whitespace-only AttributeName is treated like a missing one and falls back to
        // the configured default.
        String attributeName = (String)dict.get(DN_ATTRIBUTE_NAME);

        BundledProductLineItem lineItem = (BundledProductLineItem)dict.get(DN_LINE_ITEM);
        // Line item and product are checked before the attribute name, so missing inputs fail even
        // when no attribute name would be copied.
        if (null == lineItem)
        {
            throw new PipeletExecutionException(
                "Mandatory input parameter 'LineItem' not available in pipeline dictionary.");
        }

        Product product = (Product)dict.get(DN_PRODUCT);
        if (null == product)
        {
            throw new PipeletExecutionException(
                "Mandatory input parameter 'Product' not available in pipeline dictionary.");
        }

        // if attribute name is null try to get name from default attribute name
        if (null == attributeName || 0 == attributeName.trim().length())
        {
            attributeName = cfg_defaultAttributeName;

            // if attribute name is null exit
            if (null == attributeName || 0 == attributeName.trim().length())
            {
                // With no usable attribute name the pipelet does nothing and continues, logging
                // only at debug level.
                Logger.log(LogScope.DEBUG, "foundation", this, "foundation.Warning",
                    "Neither an AttributeName nor a " + "DefaultAttributeName" + "has been configured.");
                return PIPELET_NEXT;
            }
        }

        // get product attribute value
        AttributeValue av = product.getAttributeValue(attributeName);
        // A product without this attribute leaves the line item unchanged.
        if (null != av)
        {
            try
            {
                // add product attribute value to bundled product line item
                lineItem.putAttributeValue(av);
            }
            catch (CreateException exception)
            {
                // A failed write is only logged; the pipelet still returns PIPELET_NEXT.
                Logger.log(LogScope.ERROR, "foundation", this, "foundation.Error", exception);
            }
        }

        return PIPELET_NEXT;
    }

    /**
     * Gets the configuration attributes for this Pipelet:
     * <font face="Verdana,Helvetica,Arial,sans-serif" size="-1">
     * <code>cfg_defaultAttributeName</code>
     * </font></br>
     * <font face="Verdana,Helvetica,Arial,sans-serif" size="-1">
     * The configuration parameter determines the property name of the product attribute ID.
     * </font></br>
     */
    @Override
    public void init()
    {
        cfg_defaultAttributeName = (String)getConfiguration().get(CN_DEFAULT_ATTRIBUTE_NAME);
    }
}
