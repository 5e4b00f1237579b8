package com.cyrinor.component.shipping.pipelet.freightclass;

import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.shipping.capi.freightclass.FreightClass;
import com.cyrinor.component.shipping.capi.freightclass.FreightClassRepository;

/**
 * This pipeline queries the FreightClass based on the ID
 * 
 */
public class GetFreightClassByID extends Pipelet
{

    // input dictionary names

    /**
     * DN_ID: DictionaryName of the ID of the queried FreightClass
     */
    public static final String DN_ID            = "ID";

    // output dictionary names   
    
    /**
     * DN_FreightClass: DictionaryName of the FreightClass
     */
    public static final String DN_FREIGHT_CLASS = "FreightClass";

    /**
     * Executes the pipelet.
     * 
     * @param dict PipelineDictionary with the necessary parameters
     * @return PIPELET_NEXT on success, PIPELET_ERROR if no freight class is found
     * @throws PipeletExecutionException in case a parameter is missing or null
     */
    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        String id = (String) dict.get(DN_ID);

        if (null == id)
        {
            throw new PipeletExecutionException(
                            "Mandatory input parameter 'ID' not available in pipeline dictionary.");
        }

        FreightClassRepository repository = (FreightClassRepository) AppContextUtil.getCurrentAppContext().getApp()
                        .getNamedObject("freightClassRepository");

        // Unlike the create and remove pipelets, this one does not check the repository lookup for
        // null.
        FreightClass freightClass = repository.get(id);

        if (freightClass == null)
        {
            return PIPELET_ERROR;
        }

        dict.put(DN_FREIGHT_CLASS, freightClass);

        return PIPELET_NEXT;
    }
}
