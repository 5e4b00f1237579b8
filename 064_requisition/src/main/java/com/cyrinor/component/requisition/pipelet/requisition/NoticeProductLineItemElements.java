package com.cyrinor.component.requisition.pipelet.requisition;

import com.cyrinor.beehive.bts.capi.orderprocess.ProductLineItem;
import com.cyrinor.beehive.bts.capi.orderprocess.basket.Basket;
import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.log.LogScope;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.foundation.quantity.Quantity;
import com.cyrinor.component.requisition.capi.ProductLineItemCopyElement;

import java.util.HashMap;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

/**
 * The class <code>NoticeProductLineItemElements</code>  determines for every ProductLineItem associated 
 * with the current requisition important elements and write it to the pipeline dictionary 
 * ProductLineItemsCopyElements. The elements will be used to clone the values
 * of sent ProductLineItems. The quantity and prices of these ProductLineItems are reset to zero.
 * 
 * <br><br>The pipelet may take the configuration property "States" (String, separated by ';'). The list of stati
 * will be used to check if the product line item should be cloned  or not.<br>
 *  
 * 
 * Name="Requisition" Type="com.cyrinor.beehive.bts.capi.orderprocess.basket.Basket" 
 * Mandatory="true" Description
 * The parent requisition of the product line items created by selecting products
 * from the product list.
 * 
 * Name="ProductLineItemCopyElements" Type="java.util.HashMap" 
 * Mandatory="false" Description
 * Output: Instances of ProductLineItemCopyElement, related to the UUID of the
 * originally sent ProductLineItems.
 * 
 * 
 *
 */
public class NoticeProductLineItemElements extends Pipelet
{
    // io
    /**
     * IO string constant for the requisition
     */
    public static final String IO_REQUISITION_NAME = "Requisition";
    /**
     * IO string constant for output ProductLineItemElements
     */
    public static final String IO_PRODUCTLINEITEMCOPYELEMENTS_NAME = "ProductLineItemCopyElements";

    /**
     * Raw configuration string of ';'-separated status values; null means no item is ever
     * processed.
     */
    private String cfg_states;
    private HashMap statesMap;

    /**
     * Initializes the pipelet by reading the configured states.
     *
     * @exception PipelineInitializationException
     * @exception SystemException
     * @see com.cyrinor.beehive.core.capi.pipeline.Pipelet#init()
     */
    @Override
    public void init()
        throws PipelineInitializationException, SystemException
    {
        // read states from configuration
        cfg_states = (String)getConfiguration().get("States");
        // Only the keys are used, as a set of status strings; the values are empty placeholders.
        statesMap = new HashMap();

        if (cfg_states != null) 
        {
           try
           {
	            Logger.log(LogScope.DEBUG,"requisition", this, "requision.syntax", "-------------- STATES --------------");
	            // Empty tokens are dropped by StringTokenizer, so "1;;2" gives the states 1 and 2.
	            StringTokenizer st = new StringTokenizer(cfg_states, ";");
	            while (st.hasMoreTokens()) 
	            {
	                String state = st.nextToken();
	                Logger.log(LogScope.DEBUG,"requisition", this, "requision.stdio", "InitState: " + state);
	                statesMap.put(state, "");
	            }
            
            }
            catch (NoSuchElementException e)
            { 
                Logger.log(LogScope.DEBUG,"requisition", this, "requision.stdio", e.getMessage());
            }
            
        }

    }

    /**
     * Gets the requisition from the pipeline dictionary and saves instances
     * of the importand ProductLineItemElements to the pipeline dictionary.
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
        // get data from the pipelinedictionary
        Basket requisition = (Basket)dict.get(IO_REQUISITION_NAME);
        if (requisition == null)
        {
            //throw exception
            throw new PipeletExecutionException("Mandatory input parameter '" + IO_REQUISITION_NAME + "' not available in pipeline dictionary.");
        }

        //determine dict output parameter
        HashMap hashMap = new HashMap();
        // Only product line items are examined.
        Iterator requisitionLineItems = requisition.createProductLineItemsIterator();

        while (requisitionLineItems.hasNext())
        {
            ProductLineItem pli = (ProductLineItem)requisitionLineItems.next();            
            
            // Items whose status is configured are copied and then reset; all other items are left
            // unchanged.
            if(checkStatus(pli))
            {
                // use uuid as a key
                hashMap.put(pli.getUUID(), new ProductLineItemCopyElement(pli));
                //reset quantity and prices
                String unit = pli.getQuantity().getUnit();
                // Keeps the item's unit and sets only the amount to zero.
                pli.setQuantity(new Quantity("0", unit));
                pli.setNetPricePC(new Money(pli.getNetPricePC().getCurrencyMnemonic(), "0"));
                // The currency is read from the net price after that price was reset, so it keeps
                // the original currency.
                pli.setGrossPricePC(new Money(pli.getNetPricePC().getCurrencyMnemonic(), "0"));
                pli.setTaxPC(new Money(pli.getNetPricePC().getCurrencyMnemonic(), "0"));
            }
        }

        dict.put(IO_PRODUCTLINEITEMCOPYELEMENTS_NAME, hashMap);

        return PIPELET_NEXT;
    }
    
    /**
     * Checks if the status of the passed product line item matchs with an one of the 
     * stati configured by the pipelet property "States".
     * 
     *
     * @param pli The passed product line item.
     * @return <code>true</code> if the status of the passed product line item is one of the configured states, 
     * <code>false</code> otherwise.
     * @exception SystemException
     */
    private boolean checkStatus(ProductLineItem pli) throws SystemException 
    {
        // evaluate the selected document
        if(statesMap.get("" + pli.getStatus()) != null)
            return true;
        // The status is matched as the decimal string of getStatus against the configured tokens,
        // and the match is exact.
        return false;
    }

}
