package com.cyrinor.component.shipping.pipelet.freightclass;

import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.common.CreateException;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.shipping.capi.freightclass.FreightClass;
import com.cyrinor.component.shipping.capi.freightclass.FreightClassRepository;

/**
 * This pipeline creates a freight class.
 */
public class CreateFreightClass extends Pipelet
{

    // input dictionary names

    /**
     * DN_ID: DictionaryName of the freight class ID, that has to be created.
     */
    public static final String DN_ID = "ID";

    // output dictionary names

    /**
     * DN_FreightClass: DictionaryName of the FreightClass, which was created.
     */
    public static final String DN_FREIGHT_CLASS = "FreightClass";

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
        String id = (String) dict.get(DN_ID);

        if (null == id)
        {
            throw new PipeletExecutionException("Mandatory input parameter 'ID' not available in pipeline dictionary.");
        }

        FreightClassRepository repository = (FreightClassRepository) AppContextUtil.getCurrentAppContext().getApp()
                        .getNamedObject("freightClassRepository");

        if (repository == null)
        {
            return PIPELET_ERROR;
        }

        // An existing freight class with this ID ends in the error exit instead of a duplicate
        // create.
        if (repository.get(id) != null)
        {
            return PIPELET_ERROR;
        }

        FreightClass freightClass = null;
        try
        {
            freightClass = repository.create(id);
        }
        catch (CreateException e)
        {
            // The repository domain name is only resolved here, for the log message.
            Logger.error(this, "Could not create FreightClass '{}' for domain '{}'. Caused by : " + e.getMessage(),
                            new Object[] { id, repository.getDomain().getDomainName() });
            return PIPELET_ERROR;
        }

        dict.put(DN_FREIGHT_CLASS, freightClass);

        return PIPELET_NEXT;
    }
}
