package com.cyrinor.component.marketing.pipelet.promotion;

import com.cyrinor.beehive.core.capi.domain.Application;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.marketing.capi.rebate.Promotion;
import com.cyrinor.component.marketing.internal.promotion.assignment.PromotionAppAssignmentPO;
import com.cyrinor.component.marketing.internal.promotion.assignment.PromotionAppAssignmentPOFactory;
import com.cyrinor.component.marketing.internal.promotion.assignment.PromotionAppAssignmentPOKey;

/**
 * This pipelet unassigns a defined promotion from a requested application.
 *
 */
public class UnassignPromotionFromApplication extends Pipelet
{

    /**
     * Dictionary name for the application
     */
    public static final String DN_APPLICATION = "Application";

    /**
     * Dictionary name for the domain
     */
    public static final String DN_DOMAIN = "Domain";

    /**
     * Dictionary name for the promotion
     */
    public static final String DN_PROMOTION = "Promotion";

    /**
     * This method is used for unassigning a promotion from an application.
     * 
     * If the promotion is not assigned to the application, nothing is done. Without a given domain the domain of the
     * promotion is used.
     * 
     * @param dict
     *            PipelineDictionary
     * @throws PipeletExecutionException
     *             error if unassigning fails.
     */
    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        Promotion promotion = (Promotion) dict.getRequired(DN_PROMOTION);
        Domain domain = (Domain) dict.getOptional(DN_DOMAIN);
        Application application = (Application) dict.getRequired(DN_APPLICATION);

        // Nothing happens unless the promotion already lists this application, so repeated calls
        // are harmless.
        if (promotion.hasAppID(application.getUUID()))
        {
            PromotionAppAssignmentPOFactory poFactory = (PromotionAppAssignmentPOFactory) NamingMgr.getInstance()
                            .lookupFactory(PromotionAppAssignmentPO.class);

            // The domain is needed only for the key, so the fallback is applied only when
            // removing.
            if (null == domain)
            {
                domain = promotion.getDomain();
            }
            // The assignment key combines the promotion, application and domain UUIDs; a wrong
            // domain addresses no matching assignment.
            PromotionAppAssignmentPOKey key = new PromotionAppAssignmentPOKey(promotion.getUUID(), application.getUUID(),
                            domain.getUUID());
            poFactory.remove(key);
        }

        return PIPELET_NEXT;
    }
}
