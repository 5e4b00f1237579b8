package com.cyrinor.component.marketing.pipelet.code;

import com.cyrinor.beehive.core.capi.domain.Application;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.marketing.capi.code.PromotionCodeGroup;
import com.cyrinor.component.marketing.internal.code.PromoCodeGroupAppAssignmentPO;
import com.cyrinor.component.marketing.internal.code.PromoCodeGroupAppAssignmentPOFactory;
import com.cyrinor.component.marketing.internal.code.PromoCodeGroupAppAssignmentPOKey;
import com.cyrinor.component.marketing.internal.code.PromotionCodeGroupImpl;
import com.cyrinor.component.marketing.internal.code.PromotionCodeGroupPO;

/**
 * This pipelet unassigns a promotion code group from an application.
 */
public class UnassignPromotionCodeGroupFromApplication extends Pipelet
{

    /**
     * Domain related to application.
     */
    public static final String DN_DOMAIN = "Domain";

    /**
     * Application to remove promotion code group from.
     */
    public static final String DN_APPLICATION = "Application";

    /**
     * Promotion code group to remove from the application.
     */
    public static final String DN_PROMOTION_CODE_GROUP = "PromotionCodeGroup";

    /**
     * This default pipelet method will be called from within the workflow while we have
     * the context of a currently open transaction for the current pipeline thread and
     * application context.
     * You can start sub-transaction from this point if required (e.g. for use cases where
     * this pipelet should continue working in case of back-office or proxy user access
     * violations).
     * 
     * @param dict
     *            the {@link PipelineDictionary} passed to the pipelet
     * @return the status code to be returned
     * @throws PipeletExecutionException
     *             an exception which leads the workflow engine to
     *             stop immediately the executing workflow call stack
     */
    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        PromotionCodeGroup promotionCodeGroup = (PromotionCodeGroup) dict.getRequired(DN_PROMOTION_CODE_GROUP);
        Application application = (com.cyrinor.beehive.core.capi.domain.Application) dict.getRequired(DN_APPLICATION);
        // Domain is optional. When it is absent, the group's own domain is used to build the
        // assignment key.
        Domain domain = (Domain) dict.get(DN_DOMAIN);

        // An application that is not assigned is a no-op and still returns next.
        if (promotionCodeGroup.hasAppID(application.getUUID()))
        {
            // The assignment key needs the persistence object's UUID, which only the Impl type
            // provides, so any other implementation is rejected.
            if (promotionCodeGroup instanceof PromotionCodeGroupImpl)
            {
                PromotionCodeGroupPO promotionCodeGroupPO = ((PromotionCodeGroupImpl) promotionCodeGroup)
                                .getPromotionCodeGroupPO();

                if (null == domain)
                {
                    domain = promotionCodeGroup.getDomain();
                }
                {
                    PromoCodeGroupAppAssignmentPOKey key = new PromoCodeGroupAppAssignmentPOKey(
                                    promotionCodeGroupPO.getUUID(), application.getUUID(), domain.getUUID());

                    PromoCodeGroupAppAssignmentPOFactory poFactory = (PromoCodeGroupAppAssignmentPOFactory) NamingMgr
                                    .getInstance().lookupFactory(PromoCodeGroupAppAssignmentPO.class);

                    // The assignment is removed by its three-part key of group, application and
                    // domain, so the domain has to match the one used when it was assigned.
                    poFactory.remove(key);
                }
            }
            else
            {
                // parameter check
                throw new IllegalArgumentException(
                                "promotionCodeGroup is of type " + promotionCodeGroup.getClass().getName()
                                                + ", expected was " + PromotionCodeGroupImpl.class.getName());
            }
        }
        return PIPELET_NEXT;
    }

}
