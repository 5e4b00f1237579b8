package com.cyrinor.component.orderprocess.capi.pipelet;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.address.capi.AddressBO;
import com.cyrinor.component.basket.capi.BasketBO;

/**
 * Sets the AddressBO with the DictionaryName "ShipToAddress" on
 * the BasketBO with the DictionaryName "Basket" as new common
 * ship to address.
 */
public class SetCommonShipToAddress extends Pipelet
{
    /** Default Dictionary Name for the input parameter for the AddressBO to set
     *  as the common ShipToAddress.*/
    public static final String DN_SHIP_TO_ADDRESS    = "ShipToAddress";

    /** Default Dictionary Name for the input parameter for the BasketBO to set
     *  the the common ShipToAddress on.*/
    public static final String DN_BASKET             = "Basket";

    /** Constructor */
    public SetCommonShipToAddress()
    {
        // contructor for javadoc/PMD
    }

    /** Executes the Pipelet.
     *  This method implementation contains the main functionality of the
     *  pipelet. Execute is invoked by the pipeline. With the <code>PipeletStatus</code>
     *  information returned by the execute method, the pipeline decides
     *  if execution will be ended, continued or restarted.
     *
     *  @param pdict the pipelets dictionary
     *  @return a PipeletStatus object that provides success/error status information and
     *          return codes
     *  @exception PipeletExecutionException
     *             PipeletExecutionException aids the user to express runtime
     *             exceptions. The pipeline may react to these exceptions using
     *             the status code.
     */
    public int execute(PipelineDictionary pdict) throws PipeletExecutionException
    {
        // get DictionaryData
        BasketBO basket = (BasketBO) pdict.getRequired(DN_BASKET);
        // Both inputs are required, so a missing basket or address fails before anything is
        // changed.
        AddressBO address = (AddressBO) pdict.getRequired(DN_SHIP_TO_ADDRESS);

        // set common ShipToAddress
        try
        {
            // The basket rejects an address it does not accept with IllegalArgumentException,
            // which is mapped to the error exit instead of failing the pipeline.
            basket.setCommonShipToAddressBO(address);
        }
        catch(IllegalArgumentException ex)
        {
            // the assignment of the address to the basket is not allowed
            return PIPELET_ERROR;
        }

        // return
        return PIPELET_NEXT;
    }
}
