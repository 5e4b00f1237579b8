package com.cyrinor.component.marketing.pipelet.promotion.preview;

import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.marketing.capi.promotion.preview.PromotionPreviewConfigurationMgr;

/**
 * A pipelet to get a {@link PromotionPreviewConfiguration}
 * 
 * 
 */
public class GetPromotionPreviewConfiguration extends Pipelet {

    /**
     * Constant for the pipeline dictionary key
     */
    public static final String DN_PROMOTION_PREVIEW_CONFIGURATION = "PromotionPreviewConfiguration";

    /**
     * The field is static, so each init call reassigns it for all instances.
     */
    private static PromotionPreviewConfigurationMgr previewMgr;

    /**
     * Gets a {@link PromotionPreviewConfiguration}.
     * 
     * @param dict the pipeline dictionary that receives the key {@value #DN_PROMOTION_PREVIEW_CONFIGURATION}
     * @return {@link Pipelet#PIPELET_NEXT} if the preview mode is active and
     *         {@link Pipelet#PIPELET_ERROR} if not.
     */
    public int execute(PipelineDictionary dict) {
        // Only a preview-mode request yields a configuration; the error exit lets the pipeline
        // take the non-preview branch.
        if (previewMgr.isPreviewMode()) {
            dict.put(DN_PROMOTION_PREVIEW_CONFIGURATION, previewMgr.getCurrentPromotionPreviewConfiguration());
            return PIPELET_NEXT;
        }
        return PIPELET_ERROR;
    }

    /**
     * Init the pipelet. Initialization of {@link PromotionPreviewConfigurationMgr}
     */
    @Override
    public void init() {
        previewMgr = (PromotionPreviewConfigurationMgr)NamingMgr.getManager(PromotionPreviewConfigurationMgr.class);
    }

}
