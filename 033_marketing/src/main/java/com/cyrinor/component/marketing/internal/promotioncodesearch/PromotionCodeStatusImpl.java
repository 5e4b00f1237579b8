package com.cyrinor.component.marketing.internal.promotioncodesearch;

import com.cyrinor.beehive.core.capi.domain.PersistentObjectBOExtension;
import com.cyrinor.component.marketing.capi.promotioncodesearch.PromotionCodeGroupStatus;
import com.cyrinor.component.marketing.capi.promotioncodesearch.PromotionCodeOrderInformation;
import com.cyrinor.component.marketing.capi.promotioncodesearch.PromotionCodeStatus;
import com.cyrinor.component.marketing.capi.promotioncodesearch.PromotionCodeStatusConfiguration;
import com.cyrinor.component.marketing.capi.promotioncodesearch.PromotionCodeUserInformation;
import com.cyrinor.component.marketing.capi.promotioncodesearch.PromotionStatus;
import com.cyrinor.component.marketing.internal.code.PromotionCodeOrderAssignmentPO;
import com.cyrinor.component.marketing.internal.code.PromotionCodePO;
import com.cyrinor.component.promotion.capi.PromotionBO;
import com.cyrinor.component.promotion.capi.PromotionCodeBO;
import com.cyrinor.component.promotion.capi.PromotionCodeGroupBO;
import com.cyrinor.component.user.capi.UserBO;

import java.util.ArrayList;
import java.util.Collection;

/**
 * PromotionCodeStatus implementation
 * @see com.cyrinor.component.marketing.capi.promotioncodesearch.PromotionCodeStatus
 */
public class PromotionCodeStatusImpl implements PromotionCodeStatus
{
    /**
     * All fields are a snapshot taken in the constructor.
     */
    private String code;
    private boolean singleCode, status,redemptionStatus;
    private int numberOfReuses,numberOfRedemptions;
    private boolean isSessionBased, isEnabled, isNumberOfReusesUnlimited;
    private PromotionCodeGroupStatus promotionCodeGroupStatus;
    private Collection<PromotionStatus> promotionStatusList;
    private PromotionCodeUserInformation promotionCodeUserInformation;
    private Collection<PromotionCodeOrderInformation> promotionCodeOrderInformations;
    /**
     * PromotionCodeStatusImpl constructor.
     * Is needed to get the promotion code status object in one call
     * @param promotionCodeBO {@link PromotionCodeBO}
     * @param userBO {@link UserBO}
     * @param configuration {@link PromotionCodeStatusConfiguration}
     */
    public PromotionCodeStatusImpl(PromotionCodeBO promotionCodeBO, UserBO userBO, PromotionCodeStatusConfiguration configuration)
    {
        this.code = promotionCodeBO.getCode();
        this.singleCode = promotionCodeBO.isSingleCode();


        // Without a user, the code-wide counters and redeemability are reported.
        if(userBO == null )
        {
            this.redemptionStatus = promotionCodeBO.canBeRedeemed();
            this.numberOfRedemptions = promotionCodeBO.getNumberOfRedemptions();
            this.numberOfReuses = promotionCodeBO.getNumberOfReuses();
            this.isNumberOfReusesUnlimited = promotionCodeBO.isNumberOfReusesUnlimited();
        }
        else
        {
            // With a user, the more restrictive of the two limits is shown, either the total or
            // the per-customer limit. The redemption count then matches that limit. For example,
            // with a total of 10 and 3 per customer, the view shows 3 reuses and the user's own
            // redemptions.
            this.redemptionStatus = canBeRedeemed(promotionCodeBO,userBO);
            // the number of reuses of the promotionCodeBO is unlimited
            if(promotionCodeBO.isNumberOfReusesUnlimited())
            {
                // An unlimited total leaves the per-customer limit as the only bound, even when
                // that limit is also unlimited.
                this.numberOfReuses = promotionCodeBO.getNumberOfReusesPerCustomer();
                this.isNumberOfReusesUnlimited = promotionCodeBO.isNumberOfReusesPerCustomerUnlimited();
                this.numberOfRedemptions = promotionCodeBO.getNumberOfRedemptionsByUserBO(userBO);
            }

            // number of reuses per customer are unlimited
            else if(promotionCodeBO.isNumberOfReusesPerCustomerUnlimited())
            {
                this.numberOfReuses = promotionCodeBO.getNumberOfReuses();
                this.isNumberOfReusesUnlimited = promotionCodeBO.isNumberOfReusesUnlimited();
                this.numberOfRedemptions = promotionCodeBO.getNumberOfRedemptions();
            }

            // the number of reuses per customer are greater than number of reuses -->For customers only the number of reuses are displayed
            else if(promotionCodeBO.getNumberOfReusesPerCustomer() > promotionCodeBO.getNumberOfReuses())
            {
                this.numberOfReuses = promotionCodeBO.getNumberOfReuses();
                this.isNumberOfReusesUnlimited = false;
                this.numberOfRedemptions = promotionCodeBO.getNumberOfRedemptions();
            }

            // the number of reuses per customer is lower than or equal to the number of reuses -->For customers only the number of reuses per customer are displayed
            else
            {
                this.numberOfReuses = promotionCodeBO.getNumberOfReusesPerCustomer();
                this.isNumberOfReusesUnlimited = false;
                this.numberOfRedemptions = promotionCodeBO.getNumberOfRedemptionsByUserBO(userBO);
            }
        }

        // The group status, promotion statuses and user information are all delegated to the
        // provider, which receives the same user, possibly null.
        this.promotionCodeGroupStatus = configuration.getPromotionCodeStatusProvider().getPromotionCodeGroupStatus(promotionCodeBO, userBO ,configuration);
        this.promotionStatusList = configuration.getPromotionCodeStatusProvider().getPromotionStatuses(promotionCodeBO, userBO, configuration);
        this.promotionCodeUserInformation = configuration.getPromotionCodeStatusProvider().getPromotionCodeUserInformation(userBO);
        this.isEnabled = isActive(promotionCodeBO);
        // Status covers only the code itself. Group, promotion and campaign checks are combined in
        // getTotalStatus.
        this.status =  this.isEnabled && this.redemptionStatus;
        this.isSessionBased = configuration.isPromotionValidityBehaviorSessionBased();

        //create the promotionCodeOrderInformation List for single and multi promotion codes
        if(userBO != null )
        {
            // The order list stays null when there is no user, and callers must allow for that.
            this.promotionCodeOrderInformations = new ArrayList<>();
            if (promotionCodeBO.isSingleCode())
            {
                //single promotion codes
                promotionStatusList.forEach(promotionStatus ->
                {
                    //add all OrderInformation objects to the list
                    this.promotionCodeOrderInformations.addAll(promotionStatus.getPromotionCodeOrderInformations());
                });
            } else
            {
                //multi promotion codes
                //cache the promotionCodePO
                PersistentObjectBOExtension persistentObjectBOExtension = promotionCodeBO.getExtension( PersistentObjectBOExtension.class );
                PromotionCodePO promotionCodePO = (PromotionCodePO) persistentObjectBOExtension.getPersistentObject();

                //get all promotionCodeOrderAssignmentPO of the promotionCodePO
                Collection<PromotionCodeOrderAssignmentPO> promotionCodeOrderAssignmentPOs = promotionCodePO.getPromotionCodeOrderAssignmentPOs();
                //iterate over all the promotionCodeOrderAssignmentPOs
                promotionCodeOrderAssignmentPOs.forEach(promotionCodeOrderAssignmentPO ->
                {
                    //check if the promotionCodeOrderAssignmentPO belongs to the userBO
                    if (promotionCodeOrderAssignmentPO.getUserID().equals(userBO.getID()))
                    {
                        //adds the orderInformation to the list
                        this.promotionCodeOrderInformations.add(configuration.getPromotionCodeStatusProvider().getPromotionCodeOrderInformation(
                                promotionCodeOrderAssignmentPO.getOrderDocumentNo(), promotionCodeOrderAssignmentPO.getOrderUUID()));
                    }
                });
            }

        }
    }

    @Override
    public boolean isRedemptionStatus() {
        return redemptionStatus;
    }
    /**
     * If is true the promotion code is a single code or a multi code that is not inactive.
     * @return {@link Boolean}
     */
    public boolean isEnabled()
    {
        return this.isEnabled;
    }

    /**
     *
     * @return {@link PromotionCodeGroupStatus}
     */
    public PromotionCodeGroupStatus getPromotionCodeGroupStatus()
    {
        return this.promotionCodeGroupStatus;
    }

    /**
     *
     * @return {@link Collection} of {@link PromotionStatus}
     */
    public Collection<PromotionStatus> getPromotionStatusList()
    {
        return this.promotionStatusList;
    }

    /**
     *
     * @return {@link String}
     */
    @Override
    public String getCode() {
        return this.code;
    }

    /**
     *
     * @return {@link Boolean}
     */
    @Override
    public boolean isSingleCode() {
        return this.singleCode;
    }

    /**
     * Indicate a valid status. True, if the status has a valid promotion.
     * This means the system is configured and the promotion can be used.
     *
     * @return {@link Boolean}
     */
    @Override
    public boolean getStatus() {
        return this.status;
    }

    /**
     * @return number of reuses shown for the code, per customer if a user is given
     */
    @Override
    public int getNumberOfReuses()
    {
        return this.numberOfReuses;
    }

    /**
     * @return number of redemptions of the code, by the user if one is given
     */
    @Override
    public int getNumberOfRedemptions()
    {
        return this.numberOfRedemptions;
    }

    /**
     * If is true the promotion validity is only session based.
     * @return {@link Boolean}
     */
    @Override
    public boolean isSessionBased() {
        return this.isSessionBased;
    }

    /**
     * If is true all definition for the promotion are true.
     * @return {@link Boolean}
     */
    @Override
    public boolean getTotalStatus()
    {
        // All of these must hold: the code status is true, the group status is absent or valid,
        // and at least one promotion is valid with its campaign absent or valid. An empty
        // promotion list gives false.
        if ( this.status && ( this.promotionCodeGroupStatus == null || this.promotionCodeGroupStatus.getStatus() ) ) {

            for ( PromotionStatus state : this.promotionStatusList ) {
                if (  state.getStatus() &&
                        ( state.getCampaignStatus() == null ||
                                state.getCampaignStatus().getStatus() ) )
                {
                    return true;
                }
            }

        }
        return false;
    }

    /**
     * If is true the number of reuses is unlimited.
     *
     * @return {@link Boolean}
     */
    @Override
    public boolean isNumberOfReusesUnlimited() {
        return this.isNumberOfReusesUnlimited;
    }

    /**
     * returns the PromoCode UserInformation of the promotion code search
     * @return {@link PromotionCodeUserInformation}
     */
    @Override
    public PromotionCodeUserInformation getPromotionCodeUserInformation()
    {
        return this.promotionCodeUserInformation;
    }

    /**
     * returns a collection of the {@link PromotionCodeOrderInformation}
     * @return {@link Collection} of all {@link PromotionCodeOrderInformation}
     */
    @Override
    public Collection<PromotionCodeOrderInformation> getPromotionCodeOrderInformations() {
        return this.promotionCodeOrderInformations;
    }

    /**
     *
     * @param promotionCodeBO {@link PromotionCodeBO}
     * @return {@link Boolean}
     */
    private boolean isActive(PromotionCodeBO promotionCodeBO)
    {
        // Single codes have no stored status here and always count as active.
        if (promotionCodeBO.isSingleCode())
        {
            return true;
        }

        // cache the promotionCodePO
        PersistentObjectBOExtension persistentObjectBOExtension = promotionCodeBO.getExtension( PersistentObjectBOExtension.class );
        PromotionCodePO promotionCodePO = (PromotionCodePO) persistentObjectBOExtension.getPersistentObject();

        // a status of 2 marks the code as inactive
        return ! (promotionCodePO.getStatus() == 2) ;
    }

    /**
     *
     * @param promotionCodeBO {@link PromotionCodeBO}
     * @param userBO {@link UserBO}
     * @return {@link Boolean}
     */
    private boolean canBeRedeemed(PromotionCodeBO promotionCodeBO,UserBO userBO)
    {
        // The code-wide check comes first. If it fails, the per-user rules are not consulted.
        if (!promotionCodeBO.canBeRedeemed())
        {
            // the code can't be redeemed at all
            return false;
        }
        else
        {
            // single codes are redeemable if one assigned promotion wasn't redeemed by the user yet
            if (promotionCodeBO.isSingleCode())
            {
                boolean canBeRedeemed = false;

                // A single code stays redeemable while at least one of its promotions is still
                // open to this user. With no assigned promotions, the result is false.
                for (PromotionBO promotionBO : promotionCodeBO.getAssignedPromotionBOs())
                {
                    if (!isSingleCodeAlreadyRedeemedByUserBO(promotionCodeBO, promotionBO, userBO))
                    {
                        canBeRedeemed = true;
                        break;
                    }
                }
                return canBeRedeemed;
            }
            // check redemption by users for code
            else
            {
                // multi code is always used until max number of reuses per customer is reached
                return !isPromotionCodeBOAlreadyRedeemedByUserBO(promotionCodeBO, userBO);
            }
        }
    }

    /**
     *
     * @param promotionCodeBO {@link PromotionCodeBO}
     * @param userBO {@link UserBO}
     * @return {@link Boolean}
     */
    private boolean isPromotionCodeBOAlreadyRedeemedByUserBO(PromotionCodeBO promotionCodeBO, UserBO userBO)
    {
        PromotionCodeGroupBO promotionCodeGroupBO = promotionCodeBO.getPromotionCodeGroupBO();

        // no restriction on specific promotion code
        if(promotionCodeGroupBO.getNumberOfReusesPerCustomer() == 0)
        {
            return false;
        }
        else
        {
            // For example, with a limit of 2, a user with 2 redemptions is exhausted, and a user
            // with 1 is not.
            return promotionCodeBO.getNumberOfRedemptionsByUserBO(userBO) >= promotionCodeGroupBO.getNumberOfReusesPerCustomer();
        }
    }

    /**
     *
     * @param promotionCodeBO {@link PromotionCodeBO}
     * @param promotionBO {@link PromotionBO}
     * @param userBO {@link UserBO}
     * @return {@link Boolean}
     */
    private boolean isSingleCodeAlreadyRedeemedByUserBO(PromotionCodeBO promotionCodeBO, PromotionBO promotionBO, UserBO userBO)
    {
        // An unlimited code-per-customer promotion is never exhausted for the user.
        if (promotionBO.isCodeCustomerUnlimited())
        {
            return false;
        }
        else
        {
            // Otherwise a single redemption of the code by the user exhausts it for this
            // promotion. The count is per code, not per promotion.
            return promotionCodeBO.getNumberOfRedemptionsByUserBO(userBO) == 0 ? false : true;
        }
    }

}
