/*
 * Builds a snapshot of whether a promotion code group can be used in a search. All the work
 * happens in the constructor, which reads the group's business object, its persistent object and
 * the shared configuration; the getters only read stored fields. The constructor resolves the
 * localized name, the application display names, the date window against the configuration's
 * current date and the user-group match. It then combines these into one status flag. The order of
 * assignments in the constructor matters, because the user check reads userBO, configuration and
 * promotionCodeGroupPO.
 */
package com.cyrinor.component.marketing.internal.promotioncodesearch;

import com.google.common.base.Strings;
import com.cyrinor.beehive.core.capi.domain.Application;
import com.cyrinor.beehive.core.capi.domain.PersistentObjectBOExtension;
import com.cyrinor.beehive.core.capi.user.User;
import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.component.marketing.capi.promotioncodesearch.PromotionCodeGroupStatus;
import com.cyrinor.component.marketing.capi.promotioncodesearch.PromotionCodeStatusConfiguration;
import com.cyrinor.component.marketing.internal.code.PromoCodeGroupAppAssignmentPO;
import com.cyrinor.component.marketing.internal.code.PromoCodeGroupUGrpAssignmentPO;
import com.cyrinor.component.marketing.internal.code.PromotionCodeGroupPO;
import com.cyrinor.component.promotion.capi.PromotionCodeGroupBO;
import com.cyrinor.component.user.capi.UserBO;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * Implementation of the PromoCodeGroupStatus
 * @see com.cyrinor.component.marketing.capi.promotioncodesearch.PromotionCodeGroupStatus
 */
public class PromotionCodeGroupStatusImpl implements PromotionCodeGroupStatus
{
    private String promotionCodeGroupName, promotionCodeGroupID;
    private Date startDate, endDate;
    /**
     * The isTargetGroup field only records whether group-level assignment rows exist. The
     * isTargetGroup() method also ORs in isPromotionTargetGroupsUsed, so the field and the method
     * can disagree.
     */
    private boolean status, isEnabled, isPromotionTime, isPromotionApps, isStartDateError,isEndDateError, isPromotionTargetGroupsUsed, isAssignedToUser, isTargetGroup;
    private UserBO userBO;
    private PromotionCodeGroupPO promotionCodeGroupPO;
    private PromotionCodeStatusConfiguration configuration;
    private Collection<String> applications;

    public PromotionCodeGroupStatusImpl(PromotionCodeGroupBO promotionCodeGroupBO, UserBO userBO, PromotionCodeStatusConfiguration configuration)
    {
        // The list is created before the branch below, so getApplications returns an empty list
        // rather than null when promotion applications are used.
        this.applications = new ArrayList<String>();
        // cache the promotionCodeGroupPO
        PersistentObjectBOExtension persistentObjectBOExtension = promotionCodeGroupBO.getExtension( PersistentObjectBOExtension.class );
        this.promotionCodeGroupPO = (PromotionCodeGroupPO) persistentObjectBOExtension.getPersistentObject();

        // Search for the name in requestLocale. If no entry was found use the default name
        this.promotionCodeGroupName = promotionCodeGroupPO.getName(configuration.getLocale());

        // An empty localized name is treated like a missing one, and both fall back to the
        // persistent object's unlocalized name.
        if(Strings.isNullOrEmpty(promotionCodeGroupName))
        {
            this.promotionCodeGroupName = promotionCodeGroupPO.getName();
        }

        this.promotionCodeGroupID= promotionCodeGroupPO.getID();
        this.isPromotionTargetGroupsUsed = promotionCodeGroupBO.isPromotionTargetGroupsUsed();

        this.isPromotionApps = promotionCodeGroupPO.isUsePromotionApps();

        // Application names are collected only when the group does not use the promotion's
        // applications. Each assignment's app ID is resolved through the configuration's
        // ApplicationMgr, and the display name is added in iteration order.
        if(!isPromotionApps)
        {
            // iterate over all application assignments of this promotion code group
            Iterator<PromoCodeGroupAppAssignmentPO> promoCodeGroupAppAssignmentPOIterator = promotionCodeGroupPO.createPromoCodeGroupAppAssignmentPOsIterator();
            promoCodeGroupAppAssignmentPOIterator.forEachRemaining(promoCodeGroupAppAssignmentPO ->
            {
                Application application = configuration.getApplicationMgr().getApplicationByUUID(promoCodeGroupAppAssignmentPO.getAppID());
                applications.add(application.getDisplayName());
            });

        }
        this.isEnabled = promotionCodeGroupBO.isEnabled();

        this.isPromotionTime = promotionCodeGroupBO.isUsePromotionTime();

        // When the group follows the promotion's time, its own dates are not checked. Both dates
        // stay null and neither date error is set, so time never blocks the status here.
        if(this.isPromotionTime)
        {
            this.startDate = null;
            this.endDate = null;
            this.isStartDateError = false;
            this.isEndDateError = false;
        }
        else
        {
            this.startDate = promotionCodeGroupBO.getStartDate();
            this.endDate = promotionCodeGroupBO.getEndDate();
            Date currentDate = configuration.getCurrentDate();
            // Example: a start date equal to the current date is not after it, so there is no
            // error. A missing start or end date counts as an error and forces the status to
            // false.
            this.isStartDateError = this.startDate == null || this.startDate.after(currentDate);
            this.isEndDateError = this.endDate == null || this.endDate.before(currentDate);
        }

        // Both fields must be set before isAssignedToUserInternal runs further down, because it
        // reads them.
        this.userBO = userBO;
        this.configuration = configuration;

        // check if target groups are assigned to this PromotionCodeGroupBO
        Collection<PromoCodeGroupUGrpAssignmentPO> promoCodeGroupUGrpAssignmentPOs = promotionCodeGroupPO.getPromoCodeGroupUGrpAssignmentPOs();
        // A null assignment collection and an empty one both mean the group has no target groups
        // of its own.
        this.isTargetGroup = promoCodeGroupUGrpAssignmentPOs != null && ! promoCodeGroupUGrpAssignmentPOs.isEmpty();

        this.isAssignedToUser = isAssignedToUserInternal();

        // Calculate status
        this.status = isEnabled && ! isStartDateError && ! isEndDateError && isAssignedToUser && isTargetGroup();
    }

    @Override
    public boolean isEnabled()
    {
        return this.isEnabled;
    }

    @Override
    public boolean isPromotionTime()
    {
        return this.isPromotionTime;
    }

    @Override
    public boolean isPromotionApplications()
    {
        return this.isPromotionApps;
    }

    @Override
    public String getPromotionCodeGroupName() {
        return this.promotionCodeGroupName;
    }

    @Override
    public String getPromotionCodeGroupID()
    {
        return this.promotionCodeGroupID;
    }

    @Override
    public Date getStartDate() {
        return this.startDate;
    }

    @Override
    public boolean isStartDateError() {
        return this.isStartDateError;
    }

    @Override
    public Date getEndDate() {
        return this.endDate;
    }

    @Override
    public boolean isEndDateError() {
        return this.isEndDateError;
    }

    public boolean getStatus() {
        return this.status;
    }

    @Override
    public Collection<String> getApplications()
    {
        // Returns the same list instance that the constructor filled.
        return this.applications;
    }

    public boolean isPromotionTargetGroupsUsed()
    {
        return this.isPromotionTargetGroupsUsed;
    }

    /**
     * Also returns true when the promotion's target groups are used, even if the group has no
     * assignments. The constructor's status calculation calls this method rather than reading the
     * field.
     */
    public boolean isTargetGroup()
    {
        return this.isTargetGroup || this.isPromotionTargetGroupsUsed;
    }

    public boolean isAssignedToUser()
    {
        return this.isAssignedToUser;
    }

    /**
     * Checks run in order. With no user, the result is true. When the promotion's target groups
     * are used, it is true without any membership check. Otherwise the user needs at least one
     * matching group assignment.
     */
    private boolean isAssignedToUserInternal()
    {
        if(userBO == null)
        {
            return true;
        }

        if (this.isPromotionTargetGroupsUsed) {
            return true;
        }

        // Check if the user is assigned to one of the promotioncodegroup
        // target group assigned user groups
        Set<PromoCodeGroupUGrpAssignmentPO> activeAssignments = getActiveUserGroupAssignments(configuration);

         if (activeAssignments.isEmpty())
         {
             return false;
         }

         return true;
    }

    /**
     *
     * @param configuration {@link PromotionCodeStatusConfiguration}
     * @return {@link Set} {@link PromoCodeGroupUGrpAssignmentPO}
     */
    private Set<PromoCodeGroupUGrpAssignmentPO> getActiveUserGroupAssignments(PromotionCodeStatusConfiguration configuration)
    {
        // The user's groups are fetched once and reused for every assignment in the filter below.
        Collection<UserGroup> userUserGroups = configuration.getUserGroupProvider().getUserUserGroups(new User(userBO.getID()));

        // An assignment matches only when one of the user's groups has both the same group ID and
        // the same domain ID; the same ID in another domain does not match. The caller only tests
        // whether the resulting set is empty.
        Set<PromoCodeGroupUGrpAssignmentPO> activeAssignments = promotionCodeGroupPO.getPromoCodeGroupUGrpAssignmentPOs().stream()
                .filter(assignment -> {
                    return userUserGroups
                            .stream()
                            .filter(ug -> ug.getID().equals(assignment.getUserGroupID())
                                    && ug.getDomainID().equals(assignment.getUserGroupDomainID()))
                            .findAny()
                            .isPresent();
                })
                .collect(Collectors.toSet());

        return activeAssignments;
    }
}
