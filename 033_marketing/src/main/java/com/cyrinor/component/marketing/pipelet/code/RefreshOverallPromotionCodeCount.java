/*
 * Resolves the ComponentMgr once during init. Each execution then fetches the
 * "promotionCodeRepository" component from it and calls refreshOverallPromotionCodeCount. A
 * missing manager fails initialization, and a missing repository aborts execution with an
 * exception rather than the error exit.
 */
package com.cyrinor.component.marketing.pipelet.code;

import com.cyrinor.beehive.core.capi.component.ComponentMgr;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.component.marketing.capi.code.PromotionCodeRepository;

/**
 * Use this pipelet to refresh the overall count if a big number of new promotions codes has been imported with the
 * CreatePromotionCodes pipelet.
 *
 */
public class RefreshOverallPromotionCodeCount extends Pipelet {

    /**
     * Set only by init, which must run before execute; otherwise execute dereferences null.
     */
    private ComponentMgr compMgr;
    
    public void init() throws PipelineInitializationException {
        compMgr = (ComponentMgr) NamingMgr.getManager(ComponentMgr.class);
        if ( compMgr == null ) {
            throw new PipelineInitializationException("unable to get ComponentMgr from NamingMgr");
        }
        // The base init runs only after the manager check has passed.
        super.init();
    }
    
    
    public int execute(PipelineDictionary dict) throws PipeletExecutionException {
        
        // Looked up on every execution rather than cached, so each call uses whatever component is
        // currently registered under this name.
        PromotionCodeRepository codeRepository = (PromotionCodeRepository)compMgr.getComponent("promotionCodeRepository");
        
        if ( codeRepository == null ) {
            throw new PipeletExecutionException("unable to get repository PromotionCodeRepository from ComponentMgr"); 
        }
        
        codeRepository.refreshOverallPromotionCodeCount();
        
        return PIPELET_NEXT;
    }

}
