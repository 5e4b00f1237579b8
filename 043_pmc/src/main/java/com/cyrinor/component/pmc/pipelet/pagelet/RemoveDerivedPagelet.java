/*
 * Deletes the derived pagelet found in the pipeline dictionary by handing it to the injected
 * pagelet manager, then continues the pipeline.
 */
package com.cyrinor.component.pmc.pipelet.pagelet;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.pmc.capi.pagelet.DerivedPagelet;
import com.cyrinor.component.pmc.capi.pagelet.PageletMgr;

import javax.inject.Inject;

/**
 * Pipelet is used to delete a DerivedPagelet.
 *
 */
public class RemoveDerivedPagelet extends Pipelet
{
    
    /**
     * The manager is set by field injection, so this pipelet needs to be created through the
     * injector; a plain constructor call leaves it null.
     */
    @Inject
    private PageletMgr mgr;

    /**
     * Deletes a DerivedPagelet.
     * 
     * @param dict
     *            Pipeline Dictionary
     * @return PIPELET_NEXT
     * @throws PipeletExecutionException
     */
    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        // The cast assumes the entry holds a DerivedPagelet; a value of another type fails here
        // with a ClassCastException.
        DerivedPagelet derived = (DerivedPagelet)dict.getRequired("DerivedPagelet");
        
        mgr.removeDerivedPagelet(derived);
        return PIPELET_NEXT;
    }

}
