package com.cyrinor.component.shipping.pipelet.freightclass;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.shipping.capi.freightclass.FreightClass;

/**
 * This pipeline activates / deactivates a freight class.
 */
public class ActivateFreightClass extends Pipelet
{

    // input dictionary names

    /**
     * DN_FreightClass: DictionaryName of the FreightClass, that has to be activated / deactivated.
     */
    public static final String DN_FREIGHT_CLASS = "FreightClass";
    /**
     * DN_Active: DictionaryName indicating, that the freight class is reachable.
     */
    public static final String DN_ACTIVE = "Active";

    // constants

    protected static final String    ACTIVE = "true";

    /**
     * Executes the pipelet.
     * 
     * @param dict PipelineDictionary with the necessary parameters
     * @return PIPELET_NEXT on success
     * @throws PipeletExecutionException in case a parameter is missing or null
     */
    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        // Any value other than exactly "true", including null or "TRUE", deactivates the freight
        // class.
        String active = (String) dict.get(DN_ACTIVE);
        
        FreightClass freightClass = (FreightClass) dict.get(DN_FREIGHT_CLASS);
        
        if (null == freightClass)
        {
            throw new PipeletExecutionException("Mandatory input parameter 'FreightClass' not available in pipeline dictionary.");
        }
        
        // Case-sensitive comparison, unlike SetDefaultFreightClass which ignores case.
        freightClass.setActive(ACTIVE.equals(active));
                
        return PIPELET_NEXT;
    }
}
