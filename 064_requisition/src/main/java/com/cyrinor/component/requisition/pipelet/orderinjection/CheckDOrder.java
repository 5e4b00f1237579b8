/*
 * Checks a DOrder taken from the pipeline dictionary against four consistency rules and reports
 * the first rule it breaks. It tests, in this order: at least one line item, a ship-to address, an
 * invoice-to address, and both a buyer number and a document number. On the first failure it
 * stores a DOrderStatus under "DOrderStatus" and returns 2, the error exit. If every check passes
 * it returns 1 and writes nothing to the dictionary.
 */
package com.cyrinor.component.requisition.pipelet.orderinjection;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.component.requisition.rapi.orderprocess.order.DOrder;
import com.cyrinor.component.requisition.rapi.orderprocess.order.DOrderStatus;

/**
 * Checks DOrder for consistency and sets DOrderStatus accordingly.<br>
 * <br>
 * <strong>Input:</strong>
 * <ul>
 * <li>DOrder</li>
 * </ul>
 * <strong>Output:</strong>
 * <ul>
 * <li>DOrderStatus</li>
 * </ul>
 * <strong>Returns:</strong>
 * <ul>
 * <li>next</li>
 * <li>error</li>
 * </ul>
 */
public class CheckDOrder extends Pipelet
{
    /**
     * Common name of DOrder pipeline dictionary entry (input).
     */
    public static final String IO_DORDER_NAME = "DOrder";

    /**
     * Common name of DOrderStatus pipeline dictionary entry (output).
     */
    public static final String IO_DORDERSTATUS_NAME = "DOrderStatus";

    /**
     * Initialize the Pipelet.
     */
    @Override
    public void init() throws PipelineInitializationException, SystemException
    {
    }

    /**
     * ENTRY POINT.
     */
    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException, SystemException
    {
        DOrder dOrder = (DOrder)dict.get(IO_DORDER_NAME);
        // Every outcome uses the code "Init"; only the value ("1" to "4") and the description tell
        // the failures apart.
        DOrderStatus dOrderStatus = new DOrderStatus ();
        dOrderStatus.setCode("Init");

        // The first failing check wins. An order with no line items and no addresses gets value
        // "1" only. This check only asks whether the iterator has a first element; the line items
        // themselves are not inspected.
        if (!dOrder.createLineItemsIterator().hasNext())
        {
          dOrderStatus.setValue("1");
          dOrderStatus.setDescription("No line items in given DOrder");
          dict.put(IO_DORDERSTATUS_NAME, dOrderStatus);
          return 2;
        }
        // Only a null address fails here; an address object with empty fields passes.
        if (dOrder.getShipToAddress()== null)
        {
          dOrderStatus.setValue("2");
          dOrderStatus.setDescription("No ship to address in given DOrder");
          dict.put(IO_DORDERSTATUS_NAME, dOrderStatus);
          return 2;
        }
        if (dOrder.getInvoiceToAddress()== null)
        {
          dOrderStatus.setValue("3");
          dOrderStatus.setDescription("No invoice to address in given DOrder");
          dict.put(IO_DORDERSTATUS_NAME, dOrderStatus);
          return 2;
        }
        // Value "4" covers a null buyer number, a null document number, or both, so the status
        // does not say which one is missing.
        if (dOrder.getBuyerNo()== null|| dOrder.getDocumentNo()== null)
        {
          dOrderStatus.setValue("4");
          dOrderStatus.setDescription("No buyerNO or documentNo in given DOrder");
          dict.put(IO_DORDERSTATUS_NAME, dOrderStatus);
          return 2;
        }
        // On success the DOrderStatus built above is discarded, so no "DOrderStatus" entry is
        // written on this path.
        return 1;
    }
}
