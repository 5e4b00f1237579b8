package com.cyrinor.component.requisition.pipelet.requisition;

import com.cyrinor.beehive.bts.capi.orderprocess.basket.BasketMgr;
import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;

/**
 * The class <code>GetLineItemByUUID</code> determines a LineItem instance
 * from a given UUID from input.
 *
 *
 *
 * Name="LineItemUUID" Type="java.lang.String" Mandatory="true"
 * Description UUID for a line item.
 *
 * Name="LineItem" Type="com.cyrinor.beehive.xcs.capi.initialization.LineItem"
 * Mandatory="false" Description UUID resolved to a LineItem.
 *
 */

public class GetLineItemByUUID extends Pipelet
{
    /** Input parameter for UUID */
    public static final String IO_LINEITEMUUID_NAME = "LineItemUUID";

    /** Outpur parameter for LineItem */
    public static final String IO_LINEITEM_NAME = "LineItem";

    /**
     * The BasketMgr instance
     */
    private BasketMgr basketMgr = null;

    /**
     * Initializes the BasketMgr.
     *
     * @exception PipelineInitializationException
     *                if the BasketMgr could not be initialized.
     * @exception SystemException
     * @see com.cyrinor.beehive.core.capi.pipeline.Pipelet#init()
     */
    @Override
    public void init()
        throws PipelineInitializationException, SystemException
    {
        // The same BasketMgr serves both the product and the service lookup.
        basketMgr = (BasketMgr)NamingMgr.getInstance().lookupManager("BasketMgr");
    }

    /**
     * Gets a UUID for a line item from the pipeline dictionary, resolves the UUID 
     * to a line item and saves it to the pipeline dictionary.
     * Tries to resolve the given UUID to a ProductLineItem instance. If the
     * resolve fails the UUID will be resolved to a ServiceLineItem instance.
     *
     * @param dict {@link PipelineDictionary}
     * @return int (Pipeline.NEXT_PORT)
     * @exception PipeletExecutionException
     * @exception SystemException
     * @see com.cyrinor.beehive.core.capi.pipeline.Pipelet#execute(PipelineDictionary)
     */
    public int execute(PipelineDictionary dict)
        throws PipeletExecutionException, SystemException
    {
        String lineItemUUID = (String)dict.get(IO_LINEITEMUUID_NAME);
        if (lineItemUUID == null)
        {
            //throw exception
            throw new PipeletExecutionException("Mandatory input parameter '" + IO_LINEITEMUUID_NAME + "' not available in pipeline dictionary.");
        }

        //resolve the uuid of the line item
        Object o = basketMgr.resolveProductLineItemFromID(lineItemUUID);
        // Product line items are tried first, so a UUID that resolves to both kinds returns the
        // product line item.
        if (o == null)
        {
            o = basketMgr.resolveServiceLineItemFromID(lineItemUUID);
            if (o == null)
            {
                // Returns the error port when the UUID matches neither kind, and the output is not
                // written.
                return PIPELET_ERROR;
            }
        }

        // The output type depends on which lookup succeeded, so callers must check the type before
        // using it.
        dict.put(IO_LINEITEM_NAME, o);

        return PIPELET_NEXT;
    }
}
