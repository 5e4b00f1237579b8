package com.cyrinor.component.marketing.internal.promotioncodesearch;

import com.google.common.base.Strings;
import com.cyrinor.beehive.core.capi.domain.PersistentObjectBOExtension;
import com.cyrinor.beehive.core.capi.user.User;
import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.beehive.core.internal.user.UserGroupPO;
import com.cyrinor.component.marketing.capi.campaign.CampaignBO;
import com.cyrinor.component.marketing.capi.promotioncodesearch.CampaignStatus;
import com.cyrinor.component.marketing.capi.promotioncodesearch.PromotionCodeStatusConfiguration;
import com.cyrinor.component.marketing.internal.campaign.CampaignPO;
import com.cyrinor.component.user.capi.UserBO;

import java.util.Date;

/**
 * Implementation of the CampaignStatus
 */
public class CampaignStatusImpl implements CampaignStatus
{
    private String displayName;
    private String campaignUUID;
    private Date startDate, endDate;
    private boolean isEnabled;
    private boolean status;
    private boolean isStartDateError,isEndDateError,isAssignedToUser, isTargetGroup;
    private UserBO userBO;
    private CampaignPO campaignPO;
    private PromotionCodeStatusConfiguration configuration;

    /**
     * Constructor for the CampaignStatusImpl
     * @param campaignBO {@link CampaignBO}
     * @param userBO {@link UserBO} user of the search
     * @param configuration {@link PromotionCodeStatusConfiguration}
     */
    public CampaignStatusImpl(CampaignBO campaignBO, UserBO userBO, PromotionCodeStatusConfiguration configuration)
    {
        // Search for displayName in requestLocale. If no entry was found use displayName from leadLocale
        this.displayName = campaignBO.getDisplayName(configuration.getLocale());
        // An empty name counts as missing, so a blank request-locale entry also falls back to the
        // lead locale.
        if(Strings.isNullOrEmpty(this.displayName))
        {
            this.displayName = campaignBO.getDisplayName(configuration.getLeadLocale());
        }

        this.campaignUUID = campaignBO.getID();
        this.startDate = campaignBO.getStartDate();
        this.endDate = campaignBO.getEndDate();
        this.isEnabled = campaignBO.isEnabled();
        Date currentDate = configuration.getCurrentDate();
        // A missing start date counts as an error, and so does a start after the request start
        // time. A start equal to that time is not an error.
        this.isStartDateError = this.startDate == null || this.startDate.after(currentDate);
        // A missing end date counts as an error, and so does an end before the request start time.
        // An end equal to that time is not an error.
        this.isEndDateError = this.endDate == null || this.endDate.before(currentDate);
        this.userBO = userBO;
        this.configuration = configuration;

        // get target group information of Campaign
        PersistentObjectBOExtension persistentCampaignBOExtension = campaignBO.getExtension(PersistentObjectBOExtension.class);
        // The target group checks below read the persistent object directly, so the BO must expose
        // a PersistentObjectBOExtension whose object is a CampaignPO.
        this.campaignPO = (CampaignPO)persistentCampaignBOExtension.getPersistentObject();
        UserGroupPO targetGroup = (UserGroupPO) campaignPO.getTargetGroup();
        // The target group counts as used if it has at least one group assignment or at least one
        // user assignment. It is false only when both are empty.
        this.isTargetGroup = ! (targetGroup.getUserGroupAssignments().isEmpty() && targetGroup.getUserGroupUserAssignments().isEmpty()) ;
        // This must run after userBO, configuration and campaignPO are set, because the membership
        // check reads all three.
        this.isAssignedToUser = isAssignedToUserInternal();

        // Calculate status
        this.status = isEnabled && ! isStartDateError && ! isEndDateError && isAssignedToUser && isTargetGroup();
    }

    /**
     * Indicate a valid status. True, if the status has a valid promotion.
     * This means the system is configured and the promotion can be used.
     *
     * @return {@link Boolean} status
     */
    public boolean getStatus() {
        return this.status;
    }

    /**
     * returns the display name of the campaign in format displayName considering required fallback to leadLocale
     * @return {@link String}
     */
    @Override
    public String getCampaignName() {
        return this.displayName;
    }

    /**
     * returns GUID (Global Unique Identifier) of a campaign
     * @return {@link String} UUID
     */
    public String getCampaignUUID() {
        return this.campaignUUID;
    }

    /**
     * Is true if the campaign is enabled.
     * @return {@link Boolean} status
     */
    public boolean isEnabled()
    {
        return this.isEnabled;
    }

    /**
     * returns the start date of the campaign
     * @return {@link Date}
     */
    public Date getStartDate()
    {
        return this.startDate;
    }

    /**
     * If is false the current date could be later or equals the start date of the campaign.
     * @return {@link Boolean} status
     */
    public boolean isStartDateError()
    {
        return this.isStartDateError;
    }

    /**
     * returns the end date of the campaign
     * @return {@link Date}
     */
    public Date getEndDate()
    {
        return this.endDate;
    }

    /**
     * If is false the current date could be earlier or equals the end date of the campaign.
     * @return {@link Boolean} status
     */
    public boolean isEndDateError()
    {
        return this.isEndDateError;
    }

    /**
     * state if the campaign has at least one target group assigned
     * @return {@link Boolean} status
     */
    public boolean isTargetGroup()
    {
        return this.isTargetGroup;
    }

    /**
     * determines if the searching user is member of one of the assigned user groups in the campaign
     * @return {@link Boolean} status
     */
    public boolean isAssignedToUser()
    {
        return this.isAssignedToUser;
    }


    /**
     * determines if searching user is member of one of the assigned targetgroups in this campaign
     * @return {@link Boolean} status
     */
    private boolean isAssignedToUserInternal()
    {
        // With no user to check, membership is assumed, so the status depends only on dates, the
        // enabled flag and the target group.
        if(userBO == null)
        {
            return true;
        }

        // Check if the user is assigned to one of the campaign
        // target group assigned user groups
        UserGroup targetGroup = campaignPO.getTargetGroup();
        // This is true only if one of the user's groups equals the campaign's target group itself.
        // Groups nested inside the target group are not matched here.
        return configuration.getUserGroupProvider().getUserUserGroups(new User(this.userBO.getID()))
                .stream()
                .filter(userGroup -> userGroup.equals(targetGroup))
                .findAny()
                .isPresent();
    }
}
