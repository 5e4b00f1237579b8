package com.cyrinor.component.marketing.pipelet.promotion.template;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.marketing.capi.promotion.template.PromotionTemplateMgr;

import javax.inject.Inject;

/**
 * This pipelet is used to retrieve all configured promotion templates.
 * 
 */
public class GetAvailablePromotionTemplates extends Pipelet {

    /**
     * The field is injected; the result goes into the dictionary as returned, with no check.
     */
    @Inject
    PromotionTemplateMgr promotionTemplateMgr;

    /**
     * Get all configured templates.
     * 
     * @param aPipelineDictionary - the PipeletDictionary provides place where the information regarding templates will
     *        be stored.
     * @return {@link Pipelet#PIPELET_NEXT} to continue
     * @throws PipeletExecutionException - if the configuration could not be read
     */
    @Override
    public int execute(PipelineDictionary aPipelineDictionary) throws PipeletExecutionException {

        // Stored under "TemplateConfigs", whatever it holds, including null or an empty result.
        aPipelineDictionary.put("TemplateConfigs", promotionTemplateMgr.getPromotionTemplateConfigs());
        return PIPELET_NEXT;
    }

}
