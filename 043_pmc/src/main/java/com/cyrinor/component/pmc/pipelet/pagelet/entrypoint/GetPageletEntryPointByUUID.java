package com.cyrinor.component.pmc.pipelet.pagelet.entrypoint;

import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.pmc.capi.pagelet.PageletEntryPoint;
import com.cyrinor.component.pmc.internal.pagelet.PageletEntryPointPO;
import com.cyrinor.component.pmc.internal.pagelet.PageletEntryPointPOFactory;
import com.cyrinor.component.pmc.internal.pagelet.PageletEntryPointPOKey;

/**
 * Returns a pagelet entry point for a certain UUID.
 *
 * @pipelet GetPageletEntryPointByUUID
 */
public class GetPageletEntryPointByUUID extends Pipelet
{
    /**
     * Returns a pagelet entry point for a certain UUID.
     *
     * @param dict pipeline Dictionary
     * @return the return code defined in {@link Pipelet#execute(PipelineDictionary)}
     * @throws PipeletExecutionException thrown in case of errors
     */
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        // The key is read as a string literal rather than a constant, so renaming the pipeline
        // input means changing it here and in the exception message.
        final String uuid = (String)dict.get("PageletEntryPointUUID");

        if (uuid == null)
        {
            throw new PipeletExecutionException(
                "Mandatory input parameter 'PageletEntryPointUUID' not available in pipeline dictionary.");
        }

        // The lookup goes through the persistent-object factory by primary key, so the UUID must
        // match the stored key exactly.
        final PageletEntryPointPOFactory factory =
            (PageletEntryPointPOFactory)NamingMgr.getInstance().lookupFactory(PageletEntryPointPO.class);

        final PageletEntryPoint pep =
            (PageletEntryPoint)factory.getObjectByPrimaryKeyObject(new PageletEntryPointPOKey(uuid));

        // A missing entry point is an expected outcome, not a failure: the pipelet takes the error
        // exit instead of throwing, and the output key is left unset.
        if (pep == null)
        {
            Logger.debug(this, "No PageletEntryPoint found with UUID={}", uuid);
            return PIPELET_ERROR;
        }
        dict.put("PageletEntryPoint", pep);

        return PIPELET_NEXT;
    }
}
