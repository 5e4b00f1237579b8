package com.cyrinor.component.requisition.pipelet.requisition;

import com.cyrinor.beehive.bts.capi.orderprocess.BundledProductLineItem;
import com.cyrinor.beehive.bts.capi.orderprocess.basket.BasketMgr;
import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;

/**
 * Retrieves a single bundled product line item by its UUID, which must be provided as input parameter.
 * 
 * <b>input parameters:</b>
 * <ul>
 * <li><i>LineItemUUID:String</i> - the UUID of the bundled product line item.</li>
 * </ul>
 * 
 * <b>output parameters:</b>
 * <ul>
 * <li><i>BundledProductLineItem:BundledProductLineItem</i> - the bundled product line item that is resolved by the UUID.</li>
 * </ul>
 *
 * 
 *
 */
public class GetBundledProductLineItemByUUID extends Pipelet
{
    
    /** Input parameter for lineItemUUID */
    public static final String DN_LINE_ITEM_UUID = "LineItemUUID";

    /** Output parameter for bundled product line item */
    public static final String DN_BUNDLED_PRODUCT_LINE_ITEM = "BundledProductLineItem";

    /**
     * The BasketMgr instance
     */
    private BasketMgr basketMgr = null;

    /**
     * Initializes the basket manager.
     * 
     * @exception PipelineInitializationException if the basket manager could not be initialized.
     * @exception SystemException
     * @see com.cyrinor.beehive.core.capi.pipeline.Pipelet#init()
     */
    @Override
    public void init() throws PipelineInitializationException, SystemException
    {
        // The manager is resolved once at init and reused by every execution.
        basketMgr = (BasketMgr)NamingMgr.getInstance().lookupManager("BasketMgr");
    }

    /**
     * This method resolves the UUID passed as input parameter to a bundled product line item.
     * 
     * @param dict {@link PipelineDictionary}
     * @return int (Pipeline.NEXT_PORT)
     * @exception PipeletExecutionException
     * @see com.cyrinor.beehive.core.capi.pipeline.Pipelet#execute(PipelineDictionary)
     */
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        String lineItemUUID = (String)dict.get(DN_LINE_ITEM_UUID);
        // A missing UUID is a configuration fault and throws, while an unknown UUID only takes the
        // error port.
        if (null == lineItemUUID)
        {
            //throw exception
            throw new PipeletExecutionException("Mandatory input parameter '" + DN_LINE_ITEM_UUID + "' not available in pipeline dictionary.");
        }

        //resolve the uuid of the line item
        BundledProductLineItem li = basketMgr.resolveBundledProductLineItemFromID(lineItemUUID);
        if (li == null)
        {
            // The output is not written on this path, so any earlier dictionary value stays in
            // place.
            return PIPELET_ERROR;
        }

        dict.put(DN_BUNDLED_PRODUCT_LINE_ITEM ,li);

        return PIPELET_NEXT;
    }
}
