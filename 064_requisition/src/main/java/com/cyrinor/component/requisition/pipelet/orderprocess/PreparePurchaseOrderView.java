/*
 * Maps each product line item of an optional container to the item named by its origin ID, and
 * each origin ID back to its item. `init` looks up the basket manager that `execute` uses to
 * resolve those origin IDs, so `init` must run first. `execute` walks the container's product line
 * items once and fills both maps in the same pass. It always puts both maps into the dictionary,
 * empty when no container is given.
 */
package com.cyrinor.component.requisition.pipelet.orderprocess;

import com.cyrinor.beehive.bts.capi.orderprocess.LineItemCtnr;
import com.cyrinor.beehive.bts.capi.orderprocess.ProductLineItem;
import com.cyrinor.beehive.bts.capi.orderprocess.basket.BasketMgr;
import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;

import java.util.HashMap;
import java.util.Iterator;

/**
 * This pipelet provides two maps which map the
 * given ProductLineItems to their corresponding ProductLineItem
 * from the Requisition, and vice versa.
 */
public class PreparePurchaseOrderView extends Pipelet
{
    public static final String IO_PRODUCTLINEITEMCTNR_NAME = "ProductLineItemCtnr";
    public static final String IO_ORIGINPRODUCTLINEITEMS_NAME = "OriginProductLineItems";
    public static final String IO_CHILDRENPRODUCTLINEITEMS_NAME = "ChildrenProductLineItems";

    /**
     * Assigned only in `init` and read in `execute`, where it turns each item's origin ID into a
     * line item.
     */
    BasketMgr basketMgr;

    /**
     * Initializes the Basket manager.
     */
    public void init()
        throws PipelineInitializationException, SystemException
    {
        basketMgr = (BasketMgr)NamingMgr.getInstance().lookupManager("BasketMgr");
    }

    public int execute(PipelineDictionary dict)
        throws PipeletExecutionException, SystemException
    {
        // Optional input: when it is absent the loop is skipped and both outputs are empty maps
        // rather than missing entries.
        LineItemCtnr productLineItemCtnr = (LineItemCtnr)dict.get(IO_PRODUCTLINEITEMCTNR_NAME);

        HashMap originMap = new HashMap();
        HashMap childrenMap = new HashMap();

        if(productLineItemCtnr !=null)
        {
            for(Iterator plis = productLineItemCtnr.createProductLineItemsIterator(); plis.hasNext();)
            {
                ProductLineItem pli = (ProductLineItem)plis.next();

                String originID = pli.getOriginID();
                ProductLineItem originPli = basketMgr.resolveProductLineItemFromID(originID);
                // Keyed by the current item's UUID, so each item in the container gets its own
                // entry.
                originMap.put(pli.getUUID(), originPli);
                // Keyed by origin ID, so if two items share one origin ID, only the one iterated
                // last stays in this map.
                childrenMap.put(originID, pli);
            }
        }

        // Both maps are put on every path, so later steps can read them without a null check.
        dict.put(IO_ORIGINPRODUCTLINEITEMS_NAME, originMap);
        dict.put(IO_CHILDRENPRODUCTLINEITEMS_NAME, childrenMap);
        return PIPELET_NEXT;
    }
}
