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
import com.cyrinor.component.marketing.internal.code.PromotionCodeGroupImpl;
import com.cyrinor.component.marketing.internal.code.PromotionCodeGroupPO;

/**
 * Assigns a promotion code group to an application.
 */
public class AssignPromotionCodeGroupToApplication extends Pipelet
{
    /**
     * The key for the input parameter application.
     */
    public static final String DN_APPLICATION = "Application";

    /**
     * The key for the input parameter domain.
     */
    public static final String DN_DOMAIN = "Domain";

    /**
     * The key for the input parameter promotion code group.
     */
    public static final String DN_PROMOTION_CODE_GROUP = "PromotionCodeGroup";

    /**
     * Assigns a promotion code group <i>promotionCodeGroup</i> to an application.
     * 
     * @param dict
     *            the arguments of the pipelet.
     * @return <ul>
     *         <li>1 - if the promotion code group was successfully assigned to the application</li>
     *         </ul>
     *         .
     * @throws PipeletExecutionException
     *             if a mandatory parameter is missing
     */
    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        // Input parameters
        PromotionCodeGroup promotionCodeGroup = (PromotionCodeGroup)dict.getRequired(DN_PROMOTION_CODE_GROUP);

        // Domain is optional; when it is missing the group's own domain is used below.
        Domain domain = (Domain)dict.get(DN_DOMAIN);

        Application app = (Application)dict.getRequired(DN_APPLICATION);

        // Check if the application has been assigned
        if (promotionCodeGroup.hasAppID(app.getUUID()) == false)
        {
            // Assign promotion code group to application
            if (promotionCodeGroup instanceof PromotionCodeGroupImpl)
            {
                // The assignment is stored through the persistent object, so only the Impl type
                // can be handled; other types throw.
                PromotionCodeGroupPO pgPo = ((PromotionCodeGroupImpl)promotionCodeGroup).getPromotionCodeGroupPO();

                // POFactory
                PromoCodeGroupAppAssignmentPOFactory pgAppAssignmentPOFactory = (PromoCodeGroupAppAssignmentPOFactory)(NamingMgr
                                .getInstance()).lookupFactory(PromoCodeGroupAppAssignmentPO.class);

                // The fallback is applied only right before creation, so an already assigned
                // application never reads the group's domain.
                if (null == domain)
                {
                    domain = promotionCodeGroup.getDomain();
                }
                // The application UUID plus domain UUID form the new assignment row for this
                // group.
                pgAppAssignmentPOFactory.create(app.getUUID(), domain.getUUID(), pgPo);
            }
            else
            {
                // An unchecked exception, not PipeletExecutionException, so the pipeline's error
                // exit is not taken.
                throw new IllegalArgumentException("promotionCodeGroup is of type " + promotionCodeGroup.getClass().getName() + ", expected was "
                                + PromotionCodeGroupImpl.class.getName());
            }
        }
        // Returns 1 even when the application was already assigned, which makes the call
        // idempotent.
        return 1;
    }
}
