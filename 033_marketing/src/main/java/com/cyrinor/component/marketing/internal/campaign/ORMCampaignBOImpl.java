/*
 * Wraps a stored campaign record as a business object. Plain properties are read and written
 * straight through to the CampaignPO. Accessibility and activity are decided by handler extensions
 * registered on the current application type. Instances are built by
 * ORMCampaignBORepositoryImpl.resolve, which injects the application, user group and performance
 * services after construction, so those fields stay null until then. The accessibility verdict,
 * the activity verdict and the assigned promotion list are each computed on first request and then
 * kept for the object's lifetime. Assigning or unassigning a promotion rewrites flags on the
 * promotion's own persistent object rather than on the campaign.
 */
package com.cyrinor.component.marketing.internal.campaign;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectContext;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectRepository;
import com.cyrinor.beehive.core.capi.domain.AbstractExtensibleObjectBO;
import com.cyrinor.beehive.core.capi.domain.Application;
import com.cyrinor.beehive.core.capi.domain.ApplicationType;
import com.cyrinor.beehive.core.capi.domain.CurrentApplicationProvider;
import com.cyrinor.beehive.core.capi.domain.PersistentObjectBOExtension;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.performance.PerformanceMgr;
import com.cyrinor.beehive.core.capi.performance.RuntimeSensor;
import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.component.marketing.capi.campaign.Campaign;
import com.cyrinor.component.marketing.capi.campaign.CampaignBO;
import com.cyrinor.component.marketing.capi.campaign.CampaignBOAccessibilityHandler;
import com.cyrinor.component.marketing.capi.campaign.CampaignBOIsActiveHandler;
import com.cyrinor.component.marketing.capi.campaign.CampaignUserGroupProvider;
import com.cyrinor.component.marketing.internal.rebate.PromotionPO;
import com.cyrinor.component.promotion.capi.PromotionBO;
import com.cyrinor.component.promotion.capi.PromotionBORepository;
import com.cyrinor.component.repository.capi.BusinessObjectRepositoryContext;
import com.cyrinor.platform.extension.capi.ExtensionPoint;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

import javax.inject.Inject;

/**
 * Implementation of {@link CampaignBO} elaborated by the ORM layer.
 */
public class ORMCampaignBOImpl extends AbstractExtensibleObjectBO<CampaignPO> implements CampaignBO
{
    /**
     * Repository that created this object, handed back unchanged by getRepository.
     */
    private final BusinessObjectRepository repository;

    /**
     * Set by member injection after construction, not by the constructor, and used only to find
     * the handler extensions.
     */
    @Inject
    private CurrentApplicationProvider currentApplicationProvider;

    /**
     * Supplies the current user's groups for isAssignedToCurrentUser.
     */
    @Inject
    private CampaignUserGroupProvider campaignUserGroupProvider;

    /**
     * Times each handler call made by isAccessible and isActive.
     */
    @Inject
    private PerformanceMgr performanceMgr;

    /**
     * Null until the first getAssignedPromotions call, then the cached result; assignPromotion and
     * unassignPromotion do not update it.
     */
    private Collection<PromotionBO> assignedPromotions;

    /**
     * Cached accessibility verdict, where null means not yet computed; nothing in this class
     * clears it once set.
     */
    private Boolean accessible;

    /**
     * Cached activity verdict with the same null-means-unknown rule as the accessibility field.
     */
    private Boolean active;

    /**
     * Instantiates a new ORM campaign Business Object.
     *
     * @param delegate
     *            the delegating persistent object.
     * @param context
     *            the business object context.
     * @param repository
     *            the business object repository.
     */
    public ORMCampaignBOImpl(CampaignPO delegate, BusinessObjectContext context,
                             BusinessObjectRepository repository)
    {
        super(delegate, context);
        this.repository = repository;
    }

    @Override
    public Date getStartDate()
    {
        return getExtensibleObject().getStartDate();
    }

    @Override
    public void setStartDate(Date startDate)
    {
        getExtensibleObject().setStartDate(startDate);
    }

    @Override
    public Date getEndDate()
    {
        return getExtensibleObject().getEndDate();
    }

    @Override
    public void setEndDate(Date endDate)
    {
        getExtensibleObject().setEndDate(endDate);
    }

    @Override
    public boolean isEnabled()
    {
        return getExtensibleObject().isEnabled();
    }

    @Override
    public boolean isAccessible()
    {
        // Handlers run at most once per object, and every later call reuses the first computed
        // answer.
        if (accessible != null)
        {
            return accessible.booleanValue();
        }

        // All handlers must agree: the loop stops at the first handler that returns false, and an
        // empty handler collection yields true. With three handlers where the second refuses, the
        // third is never called and false is cached.
        Collection<CampaignBOAccessibilityHandler> handlers = getAccessibilityHandlers();
        for (CampaignBOAccessibilityHandler handler : handlers)
        {
            // performance protocol catch
            try (final RuntimeSensor sensor = performanceMgr.start(
                                            "CLASS",
                                            "CampaignBOAccessibilityHandler.isAccessible(): " + handler.getClass().getName()))
            {
                // The try-with-resources closes this handler's sensor even on the early return, so
                // each handler's time is recorded separately under its class name.
                if (!handler.isAccessible(this))
                {
                    accessible = false;
                    return accessible.booleanValue();
                }
            }
        }

        accessible = true;
        return accessible.booleanValue();
    }

    @Override
    public boolean isActive()
    {
        if (active != null)
        {
            return active.booleanValue();
        }

        // Same all-must-agree rule as isAccessible, applied to the activity handlers; no handlers
        // means active.
        Collection<CampaignBOIsActiveHandler> handlers = getIsActiveHandlers();
        for (CampaignBOIsActiveHandler handler : handlers)
        {
            // performance protocol catch
            try (final RuntimeSensor sensor = performanceMgr.start(
                                            "CLASS",
                                            "CampaignBOIsActiveHandler.isActive(): " + handler.getClass().getName()))
            {
                if (!handler.isActive(this))
                {
                    active = false;
                    return active.booleanValue();
                }
            }
        }

        active = true;
        return active.booleanValue();
    }

    @Override
    public BusinessObjectRepository getRepository()
    {
        return this.repository;
    }

    @Override
    public boolean isAssignedToCurrentUser()
    {
        // Compares the campaign's target group by equals against each group of the current user.
        // The result is true as soon as one matches and false for a user with no groups.
        UserGroup targetGroup = ((CampaignPO) this.getPersistentObject()).getTargetGroup();
        return campaignUserGroupProvider.getCurrentUserGroups().stream()
                        .filter(userGroup -> userGroup.equals(targetGroup))
                        .findAny()
                        .isPresent();
    }

    /**
     * Returns the list of campaign accessibility handlers defined within the campaign accessibility extension point.
     *
     * @return a collection of campaign accessibility handlers.
     */
    @ExtensionPoint(id = "isAccessible", type = CampaignBOAccessibilityHandler.class)
    private Collection<CampaignBOAccessibilityHandler> getAccessibilityHandlers()
    {
        // Handlers are fetched on each call from the current application's type, so different
        // application types can register different handler sets under the id isAccessible or
        // isActive.
        ApplicationType appType = currentApplicationProvider.get().getApplicationType();
        return appType.getJavaExtensions(CampaignBOAccessibilityHandler.class, "isAccessible");
    }

    /**
     * Returns the list of campaign activity handlers defined within the campaign activity extension point.
     *
     * @return a collection of campaign activity handlers.
     */
    @ExtensionPoint(id = "isActive", type = CampaignBOIsActiveHandler.class)
    private Collection<CampaignBOIsActiveHandler> getIsActiveHandlers()
    {
        ApplicationType appType = currentApplicationProvider.get().getApplicationType();
        return appType.getJavaExtensions(CampaignBOIsActiveHandler.class, "isActive");
    }

    @Override
    public void enable()
    {
        getExtensibleObject().setEnabled(true);
    }

    @Override
    public void disable()
    {
        getExtensibleObject().setEnabled(false);
    }

    @Override
    public String getDisplayName(LocaleInformation locale)
    {
        return getExtensibleObject().getDisplayName(locale);
    }

    @Override
    public void setDisplayName(String displayName, LocaleInformation locale)
    {
        getExtensibleObject().setDisplayName(displayName, locale);
    }

    @Override
    public String getDescription(LocaleInformation locale)
    {
        return getExtensibleObject().getDescription(locale);
    }

    @Override
    public void setDescription(String description, LocaleInformation locale)
    {
        getExtensibleObject().setDescription(description, locale);
    }

    @Override
    public Collection<PromotionBO> getAssignedPromotions()
    {
        // The promotion repository comes from the context variable
        // CurrentBusinessObjectRepositoryContext, which must be set. Each linked PromotionPO is
        // turned into a business object by its ID, in the persistent object's iteration order.
        if (assignedPromotions == null)
        {
            BusinessObjectRepositoryContext boRepositoryContext =
                            (BusinessObjectRepositoryContext)getContext().getVariable("CurrentBusinessObjectRepositoryContext");

            PromotionBORepository promotionBORepository =
                            (PromotionBORepository) boRepositoryContext.getRepository("PromotionBORepository");

            assignedPromotions = new ArrayList<PromotionBO>();
            getExtensibleObject().getPromotionPOs()
                            .forEach(promotionPO -> assignedPromotions.add(promotionBORepository.getPromotionBOByID(promotionPO.getID())));
        }
        return assignedPromotions;
    }

    @Override
    public void assignPromotions(Collection<PromotionBO> promotionBOs)
    {
        // Each element goes through assignPromotion in iteration order.
        promotionBOs.forEach(promotionBO -> assignPromotion(promotionBO));
    }

    @Override
    public void assignPromotion(PromotionBO promotionBO)
    {
        // Works on the promotion's persistent object, reached through its
        // PersistentObjectBOExtension, so the link is stored on the promotion side.
        PersistentObjectBOExtension persistentObjectBOExtension = (PersistentObjectBOExtension) promotionBO.getExtension("PersistentObjectBOExtension");
        PromotionPO promotion = (PromotionPO)persistentObjectBOExtension.getPersistentObject();
        promotion.setCampaign(getExtensibleObject());
        // The promotion copies the campaign's enabled state at the time of assignment; later
        // enable or disable calls on the campaign do not change it here.
        promotion.setEnabled(isEnabled());
        promotion.setUseCampaignTargetGroup(true);
        promotion.setUseCampaignTimeFrame(true);
    }

    @Override
    public void unassignPromotions(Collection<PromotionBO> promotionBOs)
    {
        promotionBOs.forEach(promotionBO -> unassignPromotion(promotionBO));
    }

    @Override
    public void unassignPromotion(PromotionBO promotionBO)
    {
        PersistentObjectBOExtension persistentObjectBOExtension = (PersistentObjectBOExtension) promotionBO.getExtension("PersistentObjectBOExtension");
        PromotionPO promotion = (PromotionPO)persistentObjectBOExtension.getPersistentObject();
        // Reverses assignPromotion: the promotion stops following the campaign's target group and
        // time frame, is disabled whatever its earlier state, and loses its campaign link.
        promotion.setUseCampaignTargetGroup(false);
        promotion.setUseCampaignTimeFrame(false);
        promotion.setEnabled(false);
        promotion.setCampaign(null);
    }
}
