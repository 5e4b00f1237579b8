package com.cyrinor.component.shipping.pipelet.freightclass;

import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.shipping.capi.freightclass.FreightClass;
import com.cyrinor.component.shipping.capi.freightclass.FreightClassRepository;

/**
 * This pipeline sets a freight class to be the default.
 */
public class SetDefaultFreightClass extends Pipelet
{

    // input dictionary names

    /**
     * DN_DEFAULT: DictionaryName of the default indicator. If the value is true, the freight class is set to the default.
     *             Otherwise the freightclass is removed as default.
     */
    public static final String DN_DEFAULT       = "Default";

    /**
     * DN_FREIGHT_CLASS: DictionaryName of the FreightClass.
     */
    public static final String DN_FREIGHT_CLASS = "FreightClass";

    // constants

    /**
     * ISDEFAULT: value marking the freight class as default.
     */
    protected static final String    ISDEFAULT = "true";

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
        FreightClass freightClass = (FreightClass) dict.get(DN_FREIGHT_CLASS);

        if (null == freightClass)
        {
            throw new PipeletExecutionException("Mandatory input parameter 'FreightClass' not available in pipeline dictionary.");
        }

        String defaultValue = (String) dict.get(DN_DEFAULT);
	    FreightClassRepository repository = (FreightClassRepository) AppContextUtil.getCurrentAppContext().getApp()
	                    .getNamedObject("freightClassRepository");
	    
        // Compared case-insensitively, so "TRUE" also sets the default; null or any other value
        // unsets it for this freight class.
        if (defaultValue != null && ISDEFAULT.equalsIgnoreCase(defaultValue))
        {
            repository.setDefaultFreightClass(freightClass);
        }
        else
        {
            repository.unsetDefaultFreightClass(freightClass);
        }

        return PIPELET_NEXT;
    }
}
