package com.cyrinor.component.requisition.pipelet.orderprocess;

import com.cyrinor.beehive.bts.capi.orderprocess.LineItem;
import com.cyrinor.beehive.bts.capi.orderprocess.ProductLineItem;
import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;

import java.util.Iterator;

/**
 * The Pipelet is used to update product line item of the basket with ship to address and status information.
 */

public class UpdateProductLineItem extends Pipelet
{
    public static final String IO_PRODUCTLINEITEM_NAME = "ProductLineItem";
    public static final String IO_SHIPTOADDRESSID_NAME = "ShipToAddressID";
    public static final String IO_STATUS_NAME          = "Status";
    public static final String IO_STATUS2_NAME         = "Status2";


    /**
     * Initializes the execution context
     */
    public void init()     throws PipelineInitializationException, SystemException
    {}

    /**
     * Executes this <code>Pipelet</code>.
     * @param   dict  <code>PipelineDictionary</code> to get the necessary
     *                parameters from and store the results in.
     * @return Number that indicates the result of the <code>Pipelet</code> method.
     *         It marks the path of the <code>Pipeline</code> to follow.
     */
    public int execute(PipelineDictionary dict)
        throws PipeletExecutionException, SystemException
    {

        // Get the product line item from parameters.
        ProductLineItem productLineItem = (ProductLineItem)dict.get(IO_PRODUCTLINEITEM_NAME);
        if (productLineItem == null)
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + IO_PRODUCTLINEITEM_NAME +
                                                "' not available in pipeline dictionary.");
        }

        // All three inputs are optional; a null value leaves that field unchanged.
        String shipToAddressID = (String)dict.get(IO_SHIPTOADDRESSID_NAME);
        String status          = (String)dict.get(IO_STATUS_NAME);
        String status2         = (String)dict.get(IO_STATUS2_NAME);

        // Update ship to address
        if (shipToAddressID != null)
        {
            productLineItem.setShipToAddressID(shipToAddressID);
            // The same address is pushed down to dependent items, so the ship-to stays consistent
            // through the hierarchy.
            setDependentPLIsShipToAddressIDRecursive(productLineItem, shipToAddressID);
        }

        // Update status
        if(status != null)
        {
            // The status strings must be decimal integers; anything else throws
            // NumberFormatException, possibly after the address has already been changed.
            productLineItem.setStatus( new Integer(status) );
        }

        // Update status2
        if(status2 != null)
        {
            productLineItem.setStatus2( new Integer(status2) );
        }

        return PIPELET_NEXT;
    }

    /**
     * Sets the shipToAddressID for all dependent ProductLineItems.
     */
    private void setDependentPLIsShipToAddressIDRecursive(LineItem lineItem, String addressID) {
        Iterator<LineItem> deps = lineItem.createDependentLineItemsIterator();
        while(deps.hasNext()) {
            LineItem item = deps.next();
            // Recursion stops at the first product line item in each branch; its own dependents
            // are not visited, while items of other kinds are only walked through and not updated.
            if(item instanceof ProductLineItem) {
                ((ProductLineItem) item).setShipToAddressID(addressID);
            } else {
                setDependentPLIsShipToAddressIDRecursive(item, addressID);
            }
        }
    }
}
