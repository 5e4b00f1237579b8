package com.cyrinor.component.shipping.pipelet.advancedshipping;

import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.shipping.capi.productextracharge.ProductShippingSurcharge;
import com.cyrinor.component.shipping.capi.productextracharge.ProductShippingSurchargeRepository;

/**
 * This pipelet fetches a {@link Product} shipping surcharge for the given id
 */
public class GetShippingSurchargeByID extends Pipelet
{
    /**
     * the pipeline parameters
     */
    public static final String DN_ID = "ID";
    public static final String DN_SHIPPING_SURCHARGE = "ShippingSurcharge";

    
    /**
     * Fetches a {@link Product} shipping surcharge for the given id.
     * <p/>
     * Input:
     * <ul>
     * <li><code>ID</code> - the id (can not be null)</li>
     * </ul>
     * Return codes:
     * <ul>
     * <li>0 - for errors</li>
     * <li>1 - for success: A shipping surcharge was found. The following is added to the pipeline dictionary:<br>
     * <code>ShippingSurcharge</code> - the {@link ProductShippingSurcharge}</li>
     * <li>2 - no shipping surcharge for the given parameters found</li>
     * </ul>
     * 
     * @param dict the pipeline dictionary
     * @return the return code
     * @throws PipeletExecutionException wrapper exception for execution of pipelet
     */
    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        String id = (String) dict.get(DN_ID);

        // The error names 'UUID', but the value is read from the 'ID' key.
        if (null == id)
        {
            throw new PipeletExecutionException("Mandatory input parameter 'UUID' not available in pipeline dictionary.");
        }

        // Resolved by name on every execution, with a null result failing at the lookup below.
        ProductShippingSurchargeRepository rep = (ProductShippingSurchargeRepository) AppContextUtil
                        .getCurrentAppContext().getApp().getNamedObject("productShippingSurchargeRepository");


        ProductShippingSurcharge shippingSurcharge = rep.getByID(id);

        // Code 2 means the ID matched nothing. Any earlier ShippingSurcharge entry is left as it
        // was.
        if (shippingSurcharge == null)
        {
            return 2; // no shipping surcharge found
        }
        dict.put(DN_SHIPPING_SURCHARGE, shippingSurcharge);
        return PIPELET_NEXT;
    }
}
