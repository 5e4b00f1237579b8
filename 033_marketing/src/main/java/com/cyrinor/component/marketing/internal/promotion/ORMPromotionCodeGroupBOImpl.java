package com.cyrinor.component.marketing.internal.promotion;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectContext;
import com.cyrinor.beehive.core.capi.domain.AbstractExtensibleObjectBO;
import com.cyrinor.beehive.core.capi.domain.Application;
import com.cyrinor.beehive.core.capi.domain.ApplicationType;
import com.cyrinor.beehive.core.capi.domain.CurrentApplicationProvider;
import com.cyrinor.beehive.core.capi.performance.PerformanceMgr;
import com.cyrinor.beehive.core.capi.performance.RuntimeSensor;
import com.cyrinor.beehive.core.capi.user.User;
import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.beehive.core.capi.user.UserGroupMgr;
import com.cyrinor.beehive.core.capi.user.UserGroupProvider;
import com.cyrinor.component.application.capi.ApplicationBO;
import com.cyrinor.component.marketing.capi.promotion.PromotionUserGroupProvider;
import com.cyrinor.component.marketing.internal.code.PromoCodeGroupAppAssignmentPO;
import com.cyrinor.component.marketing.internal.code.PromoCodeGroupAppAssignmentPOFactory;
import com.cyrinor.component.marketing.internal.code.PromoCodeGroupPromoAssignmentPO;
import com.cyrinor.component.marketing.internal.code.PromoCodeGroupPromoAssignmentPOFactory;
import com.cyrinor.component.marketing.internal.code.PromoCodeGroupUGrpAssignmentPO;
import com.cyrinor.component.marketing.internal.code.PromotionCodeGroupPO;
import com.cyrinor.component.promotion.capi.PromotionBO;
import com.cyrinor.component.promotion.capi.PromotionBORepository;
import com.cyrinor.component.promotion.capi.PromotionCodeGroupBO;
import com.cyrinor.component.promotion.capi.PromotionCodeGroupBOAccessibilityHandler;
import com.cyrinor.component.promotion.capi.PromotionCodeGroupBOIsActiveHandler;
import com.cyrinor.component.repository.capi.BusinessObjectRepositoryContext;
import com.cyrinor.component.user.capi.UserBO;
import com.cyrinor.platform.extension.capi.ExtensionPoint;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.Set;
import java.util.stream.Collectors;

import javax.inject.Inject;

/**
 * Represents a promotion code group in Java world.
 */
public class ORMPromotionCodeGroupBOImpl extends
                AbstractExtensibleObjectBO<PromotionCodeGroupPO> implements PromotionCodeGroupBO
{
    /**
     * UserGroupProvider, provides the user groups of a user.
     */
    @Inject
    private UserGroupProvider userGroupProvider;

    /**
     * UserGroupMgr, provides the user groups which are assigned to the current promotion code group.
     */
    @Inject
    private UserGroupMgr userGroupMgr;

    /**
     * The promotion user group provider creates groups for promotion code context out of the user groups of the
     * current user
     */
    @Inject
    private PromotionUserGroupProvider promotionUserGroupProvider;

    @Inject
    private CurrentApplicationProvider currentApplicationProvider;

    @Inject
    private PerformanceMgr performanceMgr;
    
    /**
     * Factory for PromoCodeGroupAppAssignmentPOs
     */
    @Inject
    private PromoCodeGroupAppAssignmentPOFactory promoCodeGroupAppAssignmentPOFactory;
    
    /**
     * Factory for PromoCodeGroupPromoAssignmentPOs
     */
    @Inject
    private PromoCodeGroupPromoAssignmentPOFactory promoCodeGroupPromoAssignmentPOFactory;
    
    /**
     * Represents an accessibility check with result true if any assigned promotion is accessible
     */
    private Boolean accessible = null;

    /**
     * Represents an active check with result true if any assigned promotion is active
     */
    private Boolean active = null;
    
    /**
     * List of the BO's of the assigned promotions 
     */
    private Collection<PromotionBO> assignedPromotions;

    /**
     * ORMPromotionCodeGroupBOImpl constructor.
     * @param delegate
     * @param context
     */
    public ORMPromotionCodeGroupBOImpl(PromotionCodeGroupPO delegate, BusinessObjectContext context)
    {
        super(delegate, context);
    }

    /**
     * Lazily loaded once per instance; later changes to the promotion assignments are not seen by
     * this object, nor by isAccessible or isActive, which read the same collection.
     */
    @Override
    public Collection<PromotionBO> getAssignedPromotionBOs()
    {
        if (assignedPromotions == null) 
        {
            assignedPromotions = getPromotionBOs();
        }
        return assignedPromotions;
    }
    
    @Override
    public Date getEndDate()
    {
        return getExtensibleObject().getEndDate();
    }

    @Override
    public Date getStartDate()
    {
        return getExtensibleObject().getStartDate();
    }

    public String getPromotionCodeGroupID()
    {
        return getExtensibleObject().getID();
    }

    @Override
    public boolean isUsePromotionTime()
    {
        return getExtensibleObject().isUsePromotionTime();
    }

    @Override
    public boolean isPromotionTargetGroupsUsed()
    {
        return getExtensibleObject().isUsePromotionTargetGroups();
    }

    public void setUsePromotionTargetGroups(boolean isEnabled) 
    {
        this.getExtensibleObject().setUsePromotionTargetGroups(isEnabled);
    }
    
    /**
     * Builds one PromotionBO per promotion assignment, in iterator order, by looking each
     * promotion up by ID in the current repository. A lookup returning null is skipped, so the
     * result holds no null entries.
     */
    private Collection<PromotionBO> getPromotionBOs()
    {
        PromotionBORepository promoBORepository = getPromotionBORepository();
        Collection<PromotionBO> promotionBOs = new ArrayList<PromotionBO>();
        getExtensibleObject().createPromoCodePromoAssignmentPOsIterator().
            forEachRemaining(promoCodeGroupAssignment -> {
                PromotionBO promotionBO = promoBORepository.
                            getPromotionBOByID(promoCodeGroupAssignment.getPromotionPO().getID());
                if (promotionBO != null) promotionBOs.add(promotionBO);
            });
        return promotionBOs;
    }
        
    @Override
    public boolean isEnabled()
    {
        return getExtensibleObject().isEnabled();
    }

    @Override
    public boolean isPromotionApplicationsUsed()
    { 
        return getExtensibleObject().isUsePromotionApps();
    }

    /**
     * True only if an application assignment exists whose app ID equals the given application's
     * ID. No assignments means false. The isPromotionApplicationsUsed flag is not consulted here.
     */
    @Override
    public boolean isAvailableForApplication(ApplicationBO applicationBO)
    {
        Collection<PromoCodeGroupAppAssignmentPO> promoCodeGroupAppAssignmentPOs = new ArrayList<PromoCodeGroupAppAssignmentPO>();
        getExtensibleObject().createPromoCodeGroupAppAssignmentPOsIterator().
            forEachRemaining(promoCodeGroupAppAssignmentPOs::add);
        return promoCodeGroupAppAssignmentPOs.stream().anyMatch(promoCodeGroupAppAssignmentPO ->
                promoCodeGroupAppAssignmentPO.getAppID().equals(applicationBO.getID()));
    }
    
    @Override
    public int getNumberOfReuses()
    {
        return getExtensibleObject().getNumberOfReuses();
    }

    @Override
    public int getNumberOfReusesPerCustomer()
    {
        return getExtensibleObject().getNumberOfReusesPerCustomer();
    }
    
    /**
     * A zero per-group reuse count means unlimited. For example, an assignment with limit 3 and 2
     * redemptions still qualifies, but one with 3 redemptions does not. Customers with no matching
     * group assignment are refused, unless target groups are in use.
     */
    @Override
    public boolean canBeRedeemed(UserBO userBO)
    {
        // The PromotionCodeGroup can be redeemed in this context if promotionTargetGroups are used,
        // because it can be redeemed only through promotionTargetGroups. Individual checks for the
        // customer will be done later for each of the promotionTargetGroups.
        if (isPromotionTargetGroupsUsed()) 
        {
            return true;
        }
        // In other cases get the UserGroupAssignments which are active for this customer 
        Set<PromoCodeGroupUGrpAssignmentPO> activeAssignments = getActiveUserGroupAssignments(userBO);
        if (activeAssignments.isEmpty()) 
        {
            // If there are no active assignments then the promotionCodeGroup can not be redeemed
            return false;
        }
        // Check if any of the remaining promotionCodeGroupUGrpAssignments have still possible redeems 
        return activeAssignments.stream().filter(assignment -> assignment.getNumberOfReusesPerUgrp() == 0 ||
                        assignment.getNumberOfRedemptions() < assignment.getNumberOfReusesPerUgrp()).findAny().isPresent();
    }
    
    /**
     * The result is cached for the lifetime of this object, so it reflects the application and
     * handlers current at the first call. Any handler returning false short-circuits to false.
     * Otherwise the result is true only if at least one assigned promotion is accessible, and no
     * assigned promotions means false.
     */
    @Override
    public boolean isAccessible()
    {
		if (accessible != null) return accessible;
        Collection<PromotionCodeGroupBOAccessibilityHandler> handlers = getAccessibilityHandlers();
        for (final PromotionCodeGroupBOAccessibilityHandler handler : handlers)
        {
            // Each handler call is timed under its own sensor name, which includes the handler
            // class, and the sensor is closed even when the handler throws.
            try (RuntimeSensor sensor =
                    performanceMgr.start("CLASS",
                                    "PromotionCodeGroupBOAccessibilityHandler.isAccessible(): "
                                                    + handler.getClass().getName()))
            {
                if (!handler.isAccessible(this))
                {
                    accessible = false;
                    return accessible;
                }
            }
        }
        // Reached only when every handler agreed, so handlers can veto accessibility but cannot
        // grant it on their own.
        accessible = getAssignedPromotionBOs().stream().anyMatch(promotionBO -> promotionBO.isAccessible());
        return accessible; 
    }
    
    /**
     * Returns the currently active {@link PromoCodeGroupUGrpAssignmentPO assignments} for this promotion code group
     * and the given customer.
     * 
     * @param userBO Customer for which active assignments should be returned
     * @return Set with active {@link PromoCodeGroupUGrpAssignmentPO promo.code.UGrpAssignments} 
     */
    public Set<PromoCodeGroupUGrpAssignmentPO> getActiveUserGroupAssignments(UserBO userBO)
    {
        // Collect the user's UserGroups 
        Collection<UserGroup> userUserGroups = userGroupProvider.getUserUserGroups(new User(userBO.getID()));
        // Now we check whether the user is member of one of the groups assigned with promoCodeGroupUGrpAssignments
        // to this promotion code group (If any match exists, this match will be put into the returned Set) 
        Set<PromoCodeGroupUGrpAssignmentPO> activeAssignments = getExtensibleObject()
                        .getPromoCodeGroupUGrpAssignmentPOs().stream()
                        .filter(assignment -> userUserGroups.stream().filter(ug -> ug.getID().equals(assignment.getUserGroupID())
                                        && ug.getDomainID().equals(assignment.getUserGroupDomainID())).findAny().isPresent())
                        .collect(Collectors.toSet());
        return activeAssignments;
    }
    
    
    /**
     * Same caching and veto rules as isAccessible. The cached value never expires, even as dates
     * pass, so long-lived instances keep the first answer.
     */
    @Override
    public boolean isActive()
    {
        if (active != null) return active;
        Collection<PromotionCodeGroupBOIsActiveHandler> handlers = getIsActiveHandlers();
        for (final PromotionCodeGroupBOIsActiveHandler handler : handlers)
        {
            try (RuntimeSensor sensor =
                    performanceMgr.start("CLASS",
                                    "PromotionCodeGroupBOIsActiveHandler.isActive(): "
                                                    + handler.getClass().getName()))
            {
                if (!handler.isActive(this))
                {
                    active = false;
                    return active;
                }
            }
        }
        active = getAssignedPromotionBOs().stream().anyMatch(promotionBO -> promotionBO.isActive());
        return active; 
    }

    /**
     * Compares the provider's current user groups against groups resolved through userGroupMgr, so
     * the match relies on UserGroup equality. The assigned groups are reloaded for every group of
     * the current user.
     */
    @Override
    public boolean isAssignedToCurrentUser()
    {
        // True if any of the current user's groups is one of the groups assigned to this promotion code group
        return promotionUserGroupProvider.getCurrentUserGroups().stream()
                .anyMatch(userGroup -> getAssignedUserGroups().contains(userGroup));
    }

    /**
     * Returns a list of assigned user groups of the current promotion code group
     * @return Collection<UserGroup>
     */
    private Collection<UserGroup> getAssignedUserGroups()
    {
        // The count check avoids loading assignments when there are none, and returns an immutable
        // empty list.
        if (getExtensibleObject().getPromoCodeGroupUGrpAssignmentPOsCount() > 0)
        {
            Collection<UserGroup> directUserGroups = new ArrayList<>();
            Collection<PromoCodeGroupUGrpAssignmentPO> userGroupAssignments =
                            getExtensibleObject().getPromoCodeGroupUGrpAssignmentPOs();
            for (PromoCodeGroupUGrpAssignmentPO userGroupAssignment : userGroupAssignments)
            {
                String userGroupID = userGroupAssignment.getUserGroupID();
                String domainID = userGroupAssignment.getUserGroupDomainID();
                // A group that cannot be resolved is added as returned, without filtering.
                UserGroup userGroup = userGroupMgr.getUserGroup(userGroupID, domainID);
                directUserGroups.add(userGroup);
            }
            return directUserGroups;
        }
        return Collections.emptyList();
    }
    
    /**
     * Idempotent: a new application assignment in this group's domain is created only when none
     * exists for the application's ID.
     */
    public void assignToApplication(ApplicationBO applicationBO)
    {
        if (applicationBO == null)
        {
            throw new IllegalArgumentException("ApplicationBO must not be null");
        }
        if (! isAvailableForApplication(applicationBO)) 
        {
            promoCodeGroupAppAssignmentPOFactory.
                    create(applicationBO.getID(), this.getExtensibleObject().getDomain().getUUID(),
                                    this.getPersistentObject());
        }
    }
    
    /**
     * Creates an assignment only for promotions not yet linked to this group. All existence
     * queries run before any creation, so a promotion passed twice is created twice. A null array
     * does nothing.
     */
    public void assignPromotions(PromotionBO... promotionBOs)
    {
        if (promotionBOs != null) 
        {
            Collection<String> promotionsWithoutPromotionCodeGroup = new ArrayList<String>();
            Arrays.asList(promotionBOs).forEach(promotionBO -> {
                Iterator<PromoCodeGroupPromoAssignmentPO> assignmentPOs = 
                        promoCodeGroupPromoAssignmentPOFactory.getObjectsBySQLWhere("PROMOTIONUUID=? AND PROMOCODEGROUPUUID=?", new String[] {promotionBO.getID(), this.getID()}).iterator();
                if (! assignmentPOs.hasNext())  promotionsWithoutPromotionCodeGroup.add((String)promotionBO.getID());
                    }
            );
            promotionsWithoutPromotionCodeGroup.
                    forEach(promotionID -> promoCodeGroupPromoAssignmentPOFactory.create(
                            promotionID, this.getPersistentObject()));
        }
    }
    
    public void enable()
    {
        getPersistentObject().setEnabled(true);
    }
    
    public void disable() 
    {
        getPersistentObject().setEnabled(false);
    }
    
    public void setStartDate(Date startDate) 
    {
        getPersistentObject().setStartDate(startDate);
    }
    
    public void setEndDate(Date endDate)
    {
        getPersistentObject().setEndDate(endDate);
    }
    
    public void setUsePromotionApplications(boolean isEnabled) 
    {
        getPersistentObject().setUsePromotionApps(isEnabled);
    }
    
    public void setUsePromotionTime(boolean isEnabled) 
    {
        getPersistentObject().setUsePromotionTime(isEnabled);
    }

    public boolean isUsePromotionTargetGroups()
    {
        return getPersistentObject().isUsePromotionTargetGroups();
    }

    /**
     * Is able to get all Java extensions for {@link PromotionCodeGroupBOAccessibilityHandler} of the currently
     * configured application.
     * 
     * @return Collection of {@link PromotionCodeGroupBOAccessibilityHandler}.
     */
    @ExtensionPoint(
                    id = "isAccessible",
                    type = PromotionCodeGroupBOAccessibilityHandler.class)
    private Collection<PromotionCodeGroupBOAccessibilityHandler> getAccessibilityHandlers()
    {
        ApplicationType appType = ((Application) currentApplicationProvider.get()).getApplicationType();
        return appType.getJavaExtensions(PromotionCodeGroupBOAccessibilityHandler.class,
                        "isAccessible");
    }

    /**
     * Is able to get all Java extensions for {@link PromotionCodeGroupBOIsActiveHandler} of the currently configured
     * application.
     * 
     * @return Collection of {@link PromotionCodeGroupBOIsActiveHandler}.
     */
    @ExtensionPoint(
                    id = "isActive",
                    type = PromotionCodeGroupBOIsActiveHandler.class)
    private Collection<PromotionCodeGroupBOIsActiveHandler> getIsActiveHandlers()
    {
        ApplicationType appType = ((Application) currentApplicationProvider.get()).getApplicationType();
        return appType.getJavaExtensions(PromotionCodeGroupBOIsActiveHandler.class,
                        "isActive");
    }

    /**
     * Return PromotionBORepository
     * @return PromotionBORepository
     */
    private PromotionBORepository getPromotionBORepository()
    {
        // Requires the context variable CurrentBusinessObjectRepositoryContext. Without it, the
        // cast target is null and the next call fails.
        final BusinessObjectRepositoryContext boRepositoryContext = (BusinessObjectRepositoryContext)getContext()
                        .getVariable("CurrentBusinessObjectRepositoryContext");
        return (PromotionBORepository)boRepositoryContext.getRepository("PromotionBORepository");
    }

}
