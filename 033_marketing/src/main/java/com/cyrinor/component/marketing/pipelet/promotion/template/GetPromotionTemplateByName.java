package com.cyrinor.component.marketing.pipelet.promotion.template;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.marketing.capi.promotion.template.PromotionTemplateMgr;

import javax.inject.Inject;

/**
 * This pipelet is used to retrieve a specific PromotionTemplateConfiguration by the template name.
 * 
 */
public class GetPromotionTemplateByName extends Pipelet {

    /**
     * The field is injected; the result goes into the dictionary as returned.
     */
    @Inject
    PromotionTemplateMgr promotionTemplateMgr;

    /**
     * Get the configured template with the given name.
     * 
     * @param aPipelineDictionary - the PipeletDictionary provides the name of the template
     * @return {@link Pipelet#PIPELET_NEXT} to continue
     * @throws PipeletExecutionException - if the template name is not available in the pipeline dictionary
     */
    @Override
    public int execute(PipelineDictionary aPipelineDictionary) throws PipeletExecutionException {

        String name = (String)aPipelineDictionary.getRequired("TemplateName");
        // An unknown name is not rejected here; "TemplateConfig" gets whatever the manager returns
        // for it.
        aPipelineDictionary.put("TemplateConfig", promotionTemplateMgr.getPromotionTemplateConfigByName(name));
        return PIPELET_NEXT;
    }

}
