/*
 * Builds the status of one promotion entirely in its constructor, and the getters only return what
 * it stored. The constructor reads the promotion business object, its persistent object (for
 * application and order assignments), its campaign extension and the configuration (locales,
 * current date, application manager, user group provider, status provider). The campaign status
 * and each order's information come back through the configuration's status provider. The final
 * status is the conjunction of the separate checks, so each flag also shows on its own why a
 * promotion fails.
 */
package com.cyrinor.component.marketing.internal.promotioncodesearch;

import com.google.common.base.Strings;
import com.cyrinor.beehive.core.capi.domain.Application;
import com.cyrinor.beehive.core.capi.domain.PersistentObjectBOExtension;
import com.cyrinor.beehive.core.capi.user.User;
import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.component.marketing.capi.promotion.PromotionBOCampaignExtension;
import com.cyrinor.component.marketing.capi.promotioncodesearch.CampaignStatus;
import com.cyrinor.component.marketing.capi.promotioncodesearch.PromotionCodeOrderInformation;
import com.cyrinor.component.marketing.capi.promotioncodesearch.PromotionCodeStatusConfiguration;
import com.cyrinor.component.marketing.capi.promotioncodesearch.PromotionStatus;
import com.cyrinor.component.marketing.internal.promotion.assignment.PromotionAppAssignmentPO;
import com.cyrinor.component.marketing.internal.promotion.assignment.PromotionOrderAssignmentPO;
import com.cyrinor.component.marketing.internal.rebate.PromotionPO;
import com.cyrinor.component.promotion.capi.PromotionBO;
import com.cyrinor.component.user.capi.UserBO;
import java.util.ArrayList;
import java.util.Collection;
import com.cyrinor.beehive.core.capi.currency.Currency;
import java.util.Date;

/**
 * The status of a promotion that a promotion code triggers, as the code's status shows it: its period (the
 * campaign's if it uses the campaign's time frame), its applications, whether it is enabled, whether its target
 * group holds the user (the campaign's if it uses the campaign's target groups), its campaign's status and the
 * user's orders with it; in the same way as the campaign's and the code group's status (CampaignStatusImpl,
 * PromotionCodeGroupStatusImpl).
 */
public class PromotionStatusImpl implements PromotionStatus
{
    private final String promotionName, promotionUUID;
    private final Currency currency;
    private final Date startDate, endDate;
    /**
     * All of these flags are final and set once in the constructor; status is derived from the
     * others at its end, so it must stay the last assignment.
     */
    private final boolean isStartDateError, isEndDateError, isCampaignTime, isEnabled, isCampaignTargetGroupsUsed,
                    isTargetGroup, isAssignedToUser, status;
    private final CampaignStatus campaignStatus;
    private final Collection<String> applications = new ArrayList<>();
    private final Collection<PromotionCodeOrderInformation> orderInformations = new ArrayList<>();

    public PromotionStatusImpl(PromotionBO promotionBO, UserBO userBO, PromotionCodeStatusConfiguration configuration)
    {
        // If the display name in the configured locale is null or empty, the lead locale's name is
        // used instead; that name may itself still be null.
        String name = promotionBO.getDisplayName(configuration.getLocale());
        this.promotionName = Strings.isNullOrEmpty(name) ? promotionBO.getDisplayName(configuration.getLeadLocale()) : name;
        this.promotionUUID = promotionBO.getID();
        this.currency = promotionBO.getCurrency();
        this.isEnabled = promotionBO.isEnabled();
        // The cast assumes the persistent object behind the business object is a PromotionPO; it
        // is needed below for the application and order assignment lists.
        PromotionPO promotionPO = (PromotionPO)((PersistentObjectBOExtension<?>)promotionBO
                        .getExtension(PersistentObjectBOExtension.class)).getPersistentObject();
        PromotionBOCampaignExtension campaignExtension = promotionBO.getExtension(PromotionBOCampaignExtension.class);
        // Both the extension and its campaign must exist; if not, isCampaignTime and
        // isCampaignTargetGroupsUsed stay false, so the null campaignStatus is never dereferenced
        // below.
        boolean hasCampaign = campaignExtension != null && campaignExtension.getCampaignBO() != null;
        this.campaignStatus = hasCampaign
                        ? configuration.getPromotionCodeStatusProvider().getCampaignStatus(promotionBO, userBO, configuration)
                        : null;
        // Must be assigned before startDate and endDate, which read it.
        this.isCampaignTime = hasCampaign && campaignExtension.useCampaignTimeFrame();
        this.startDate = isCampaignTime ? campaignStatus.getStartDate() : promotionBO.getStartDate();
        this.endDate = isCampaignTime ? campaignStatus.getEndDate() : promotionBO.getEndDate();
        Date currentDate = configuration.getCurrentDate();
        // A missing date counts as an error. A start after the current date or an end before it is
        // an error; a date equal to the current date passes. Example: with the current date on the
        // 10th, a start on the 11th sets isStartDateError, and an end on the 10th does not set
        // isEndDateError.
        this.isStartDateError = startDate == null || startDate.after(currentDate);
        this.isEndDateError = endDate == null || endDate.before(currentDate);
        // One display name per application assignment, in assignment order; the same application
        // assigned twice appears twice.
        for (PromotionAppAssignmentPO assignment : promotionPO.getPromotionAppAssignmentPOs())
        {
            Application application = configuration.getApplicationMgr().getApplicationByUUID(assignment.getAppID());
            applications.add(application.getDisplayName());
        }
        this.isCampaignTargetGroupsUsed = hasCampaign && campaignExtension.useCampaignTargetGroups();
        UserGroup targetGroup = promotionBO.getTargetGroup();
        // Without campaign target groups this only checks that the promotion has a target group at
        // all; membership is checked separately.
        this.isTargetGroup = isCampaignTargetGroupsUsed ? campaignStatus.isTargetGroup() : targetGroup != null;
        // With no user the check counts as passed, so a status for any user is not blocked by
        // group membership. Otherwise the user's groups are loaded by user ID and searched for the
        // promotion's target group.
        this.isAssignedToUser = userBO == null || (isCampaignTargetGroupsUsed ? campaignStatus.isAssignedToUser()
                        : configuration.getUserGroupProvider().getUserUserGroups(new User(userBO.getID())).contains(targetGroup));
        // Orders are only collected for a user; an assignment is kept only when its user ID equals
        // the user's ID.
        if (userBO != null)
        {
            for (PromotionOrderAssignmentPO assignment : promotionPO.getPromotionOrderAssignmentPOs())
            {
                if (userBO.getID().equals(assignment.getUserID()))
                {
                    orderInformations.add(configuration.getPromotionCodeStatusProvider()
                                    .getPromotionCodeOrderInformation(assignment.getOrderDocumentNo(), assignment.getOrderUUID()));
                }
            }
        }
        // The campaign only counts when there is one. Example: enabled, dates valid, user assigned
        // and a target group present, but a campaign status of false gives false.
        this.status = isEnabled && !isStartDateError && !isEndDateError && isAssignedToUser && isTargetGroup
                        && (campaignStatus == null || campaignStatus.getStatus());
    }

    @Override
    public Date getStartDate()
    {
        return startDate;
    }

    @Override
    public boolean isStartDateError()
    {
        return isStartDateError;
    }

    @Override
    public Date getEndDate()
    {
        return endDate;
    }

    @Override
    public boolean isEndDateError()
    {
        return isEndDateError;
    }

    @Override
    public boolean isCampaignTime()
    {
        return isCampaignTime;
    }

    @Override
    public String getPromotionName()
    {
        return promotionName;
    }

    @Override
    public String getPromotionUUID()
    {
        return promotionUUID;
    }

    @Override
    public Currency getPromotionCurrency()
    {
        return currency;
    }

    /**
     * The combined result computed at the end of the constructor.
     */
    @Override
    public boolean getStatus()
    {
        return status;
    }

    @Override
    public CampaignStatus getCampaignStatus()
    {
        return campaignStatus;
    }

    @Override
    public Collection<String> getApplications()
    {
        return applications;
    }

    @Override
    public boolean isEnabled()
    {
        return isEnabled;
    }

    /**
     * True whenever the status was built without a user.
     */
    @Override
    public boolean isAssignedToUser()
    {
        return isAssignedToUser;
    }

    @Override
    public boolean isCampaignTargetGroupsUsed()
    {
        return isCampaignTargetGroupsUsed;
    }

    @Override
    public boolean isTargetGroup()
    {
        return isTargetGroup;
    }

    @Override
    public Collection<PromotionCodeOrderInformation> getPromotionCodeOrderInformations()
    {
        return orderInformations;
    }
}
