package com.cyrinor.component.marketing.internal.promotioncodesearch;

import com.cyrinor.component.application.capi.CurrentApplicationBOProvider;
import com.cyrinor.component.customer.capi.CustomerBORepository;
import com.cyrinor.component.marketing.capi.campaign.CampaignBO;
import com.cyrinor.component.marketing.capi.promotion.PromotionBOCampaignExtension;
import com.cyrinor.component.marketing.capi.promotioncodesearch.CampaignStatus;
import com.cyrinor.component.marketing.capi.promotioncodesearch.PromotionCodeGroupStatus;
import com.cyrinor.component.marketing.capi.promotioncodesearch.PromotionCodeOrderInformation;
import com.cyrinor.component.marketing.capi.promotioncodesearch.PromotionCodeStatus;
import com.cyrinor.component.marketing.capi.promotioncodesearch.PromotionCodeStatusConfiguration;
import com.cyrinor.component.marketing.capi.promotioncodesearch.PromotionCodeStatusProvider;
import com.cyrinor.component.marketing.capi.promotioncodesearch.PromotionCodeUserInformation;
import com.cyrinor.component.marketing.capi.promotioncodesearch.PromotionStatus;
import com.cyrinor.component.promotion.capi.PromotionBO;
import com.cyrinor.component.promotion.capi.PromotionCodeBO;
import com.cyrinor.component.user.capi.UserBO;
import java.util.ArrayList;
import java.util.Collection;
import javax.inject.Inject;

/**
 * Gives the status of a promotion code, of its group, of the promotions it triggers and of their campaigns, for a
 * user (or for any user), and what the status shows of the user and of the orders.
 */
public class PromotionCodeStatusProviderImpl implements PromotionCodeStatusProvider
{
    /**
     * The application whose customer repository supplies the customer of a user.
     */
    @Inject
    private CurrentApplicationBOProvider applicationBOProvider;

    @Override
    public PromotionCodeStatus getPromotionCodeStatus(PromotionCodeBO promotionCodeBO, UserBO user,
                    PromotionCodeStatusConfiguration statusConfiguration)
    {
        // Nothing is cached: each call builds a new status.
        return new PromotionCodeStatusImpl(promotionCodeBO, user, statusConfiguration);
    }

    /** What the status shows of the user; none without a user. */
    @Override
    public PromotionCodeUserInformation getPromotionCodeUserInformation(UserBO user)
    {
        if (user == null)
        {
            return null;
        }
        // The repository is looked up by name on each call. Without it, the information still has
        // the user's names, login and disabled flag, but no customer number or type.
        CustomerBORepository customers = (CustomerBORepository)applicationBOProvider.get().getRepository("CustomerBORepository");
        return new PromotionCodeUserInformationImpl(user, customers == null ? null : customers.getCustomerBO(user));
    }

    @Override
    public PromotionCodeOrderInformation getPromotionCodeOrderInformation(String orderDocumentNo, String orderUUID)
    {
        // The constructor takes the UUID first, the reverse of this method's parameters, so keep
        // the order straight when either one changes.
        return new PromotionCodeOrderInformationImpl(orderUUID, orderDocumentNo);
    }

    /** The statuses of the promotions that the code triggers (those of a single code, else of its group). */
    @Override
    public Collection<PromotionStatus> getPromotionStatuses(PromotionCodeBO promotionCodeBO, UserBO user,
                    PromotionCodeStatusConfiguration statusConfiguration)
    {
        Collection<PromotionStatus> statuses = new ArrayList<>();
        // A code with no promotions gives an empty collection. Each call returns a new, modifiable
        // list.
        for (PromotionBO promotionBO : promotionCodeBO.getAssignedPromotionBOs())
        {
            statuses.add(new PromotionStatusImpl(promotionBO, user, statusConfiguration));
        }
        return statuses;
    }

    /** The status of the promotion's campaign; none if it belongs to none. */
    @Override
    public CampaignStatus getCampaignStatus(PromotionBO promotionBusinessObject, UserBO user,
                    PromotionCodeStatusConfiguration statusConfiguration)
    {
        PromotionBOCampaignExtension campaignExtension = promotionBusinessObject.getExtension(PromotionBOCampaignExtension.class);
        // A missing extension and an extension without a campaign both mean no campaign.
        // PromotionStatusImpl asks for a campaign status only when both are present.
        CampaignBO campaignBO = campaignExtension == null ? null : campaignExtension.getCampaignBO();
        return campaignBO == null ? null : new CampaignStatusImpl(campaignBO, user, statusConfiguration);
    }

    /** The status of the code's group; none for a single code (which belongs to no group). */
    @Override
    public PromotionCodeGroupStatus getPromotionCodeGroupStatus(PromotionCodeBO promotionCodeBO, UserBO user,
                    PromotionCodeStatusConfiguration statusConfiguration)
    {
        return promotionCodeBO.getPromotionCodeGroupBO() == null ? null
                        : new PromotionCodeGroupStatusImpl(promotionCodeBO.getPromotionCodeGroupBO(), user, statusConfiguration);
    }
}
