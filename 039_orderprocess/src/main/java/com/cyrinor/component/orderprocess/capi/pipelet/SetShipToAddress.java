package com.cyrinor.component.orderprocess.capi.pipelet;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.address.capi.AddressBO;
import com.cyrinor.component.basket.capi.BasketProductLineItemBO;

/**
 * Sets the AddressBO with the DictionaryName "ShipToAddress" on
 * the ProductLineItemBO with the DictionaryName "ProductLineItem" as new ship to
 * address.
 */
public class SetShipToAddress extends Pipelet
{
    /** Default Dictionary Name for the input parameter for the AddressBO to set
     *  as the ShipToAddress.*/
    public static final String DN_SHIP_TO_ADDRESS = "ShipToAddress";

    /** Default Dictionary Name for the input parameter for the ProductLineItemBO
     * to set the ship to address on.*/
    public static final String DN_PRODUCT_LINE_ITEM = "ProductLineItem";

    /** Constructor */
    public SetShipToAddress()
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
        BasketProductLineItemBO pli = (BasketProductLineItemBO)pdict.getRequired(DN_PRODUCT_LINE_ITEM);
        // Both inputs are required; the address goes on one line item, not on the whole basket.
        AddressBO address = (AddressBO)pdict.getRequired(DN_SHIP_TO_ADDRESS);

        // set ShipToAddress
        try
        {
            // A refused assignment is reported as IllegalArgumentException and mapped to the error
            // exit.
            pli.setShipToAddressBO(address);
        }
        catch(IllegalArgumentException ex)
        {
            // the assignment of the address to the line item is not allowed
            return PIPELET_ERROR;
        }

        // return
        return PIPELET_NEXT;
    }
}
