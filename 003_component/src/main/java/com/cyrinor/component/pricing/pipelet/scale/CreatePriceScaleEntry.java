package com.cyrinor.component.pricing.pipelet.scale;

import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.foundation.quantity.Quantity;
import com.cyrinor.component.pricing.capi.scale.PriceScaleEntry;
import com.cyrinor.component.pricing.capi.scale.PriceScaleMgr;
import com.cyrinor.component.pricing.capi.scale.PriceScaleTable;

/**
 * Creates a PriceScaleEntry object.
 *  
 * @input Table (PriceScaleTable):          The price scale table the entry will belonge to
 * @input QuantityLevel (Quantity):         The quantity level this price scale will be valid for
 * @input Value (Object):                   The value of this entry, it can be a Money or a Double object in order to
 *                                          create a PriceScaleAmount or a PriceScalePercentage. 
 * @input TypeCode (Integer):               The type code for this entry
 * @output Entry (PriceScaleEntry):         The new entry created.
 *  
 * @pipelet CreatePriceScaleEntry
 */
public class CreatePriceScaleEntry extends Pipelet
{
    /**
     * Dictionary parameter for the PriceScaleTable
     */
    public static final String DN_TABLE = "Table";
    
    /**
     * Dictionary parameter for the PriceScaleEntry
     */
    public static final String DN_ENTRY = "Entry";
    
    /**
     * Dictionary parameter for the quantity level
     */
    public static final String DN_QUANTITY_LEVEL = "QuantityLevel";
    
    /**
     * Dictionary parameter for the single base price, not read by this pipelet; DN_VALUE is used instead
     */
    public static final String DN_SINGLE_BASE_PRICE = "SingleBasePrice";
    
    /**
     * Dictionary parameter for the percentage, not read by this pipelet; DN_VALUE is used instead
     */
    public static final String DN_PERCENTAGE = "Percentage";
    
    /**
     * Dictionary parameter for the PriceScaleEntry's type code
     */
    public static final String DN_TYPE_CODE = "TypeCode";
    
    /**
     * Dictionary parameter for the actual value to create the price scale entry with
     */
    public static final String DN_VALUE = "Value";

    /**
     * The execute method creates a new PriceScaleEntry object and 
     * puts it as output parameter to the dictionary.
     */
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        // Stays null when Value is neither Money nor Double, which ends the pipelet with
        // PIPELET_ERROR.
        PriceScaleEntry entry = null;
        
        // get input parameter
        Object value = dict.get(DN_VALUE);
        if (null == value)
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + DN_VALUE
                            + "' not available in pipeline dictionary.");
        }

        // Value is checked first, so a missing Value is reported even when Table is also missing.
        PriceScaleTable table = (PriceScaleTable)dict.get(DN_TABLE);
        if (null == table)
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + DN_TABLE
                            + "' not available in pipeline dictionary.");
        }

        Quantity quantityLevel = (Quantity)dict.get(DN_QUANTITY_LEVEL);
        if (null == quantityLevel)
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + DN_QUANTITY_LEVEL
                            + "' not available in pipeline dictionary.");
        }

        // Optional; when absent the entry keeps the type code set by the manager on creation.
        Integer typeCode = (Integer)dict.get(DN_TYPE_CODE);// may be null

        // Looked up on every execute call since this pipelet has no init method.
        PriceScaleMgr priceScaleMgr = (PriceScaleMgr)NamingMgr.getInstance().lookupManager(PriceScaleMgr.class.getName());

        // create new entry depending on the type of the value (Money or Double)
        if (value instanceof Money)
        {
            // A Money value creates an amount entry, type code 1 in the copy pipelet's terms.
            entry = priceScaleMgr.createPriceScaleAmount(table, quantityLevel, (Money)value);
        }
        // A Double value creates a percentage entry; the two checks exclude each other since a
        // value cannot be both types.
        if (value instanceof Double)
        {
            entry = priceScaleMgr.createPriceScalePercentage(table, quantityLevel, (Double)value);
        }

        // return PIPELET_ERROR if CreatePriceScaleEntry could not be created
        if (null == entry)
        {
            // Reached for any value type other than Money or Double, or when the manager returns
            // null.
            return PIPELET_ERROR;
        }
        
        // set TypeCode if necessary
        if (typeCode != null)
        {
            // Overrides the manager's type code after creation, so a type code that does not match
            // the entry class is not rejected here.
            entry.setTypeCode(typeCode.intValue());
        }

        // put the entry
        dict.put(DN_ENTRY, entry);
        // leave the return code
        return PIPELET_NEXT;
    }
}
