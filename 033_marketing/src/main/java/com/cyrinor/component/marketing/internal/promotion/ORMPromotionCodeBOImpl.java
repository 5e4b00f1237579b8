/*
 * Wraps one persisted promotion code and answers redemption and visibility questions for it,
 * leaving most limits to the code group its PO points at. The group is fetched anew on each call
 * through the PromotionCodeGroupBORepository taken from the context variable
 * CurrentBusinessObjectRepositoryContext. Redemption checks compare the counts from two named
 * queries, one per code and one per code and user, with the group's reuse limits, where a limit of
 * zero means unlimited. Accessibility and activity are decided first by extension handlers of the
 * current application type and then by the group, and each answer is kept on this instance after
 * the first call.
 */
package com.cyrinor.component.marketing.internal.promotion;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectContext;
import com.cyrinor.beehive.core.capi.domain.AbstractExtensibleObjectBO;
import com.cyrinor.beehive.core.capi.domain.Application;
import com.cyrinor.beehive.core.capi.domain.ApplicationType;
import com.cyrinor.beehive.core.capi.domain.CurrentApplicationProvider;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.performance.PerformanceMgr;
import com.cyrinor.beehive.core.capi.performance.RuntimeSensor;
import com.cyrinor.beehive.core.capi.query.Query;
import com.cyrinor.beehive.core.capi.query.QueryContext;
import com.cyrinor.beehive.core.capi.query.QueryMgr;
import com.cyrinor.beehive.core.capi.query.processor.QueryRejectedException;
import com.cyrinor.component.marketing.capi.promotion.PromotionConfiguration;
import com.cyrinor.component.marketing.internal.code.PromotionCodePO;
import com.cyrinor.component.promotion.capi.PromotionBO;
import com.cyrinor.component.promotion.capi.PromotionCodeBO;
import com.cyrinor.component.promotion.capi.PromotionCodeBOAccessibilityHandler;
import com.cyrinor.component.promotion.capi.PromotionCodeBOIsActiveHandler;
import com.cyrinor.component.promotion.capi.PromotionCodeGroupBO;
import com.cyrinor.component.promotion.capi.PromotionCodeGroupBORepository;
import com.cyrinor.component.repository.capi.BusinessObjectRepositoryContext;
import com.cyrinor.component.user.capi.UserBO;
import com.cyrinor.platform.extension.capi.ExtensionPoint;

import java.util.Collection;
import java.util.Collections;

import javax.inject.Inject;

/**
 * Implementation of the interface {@link com.cyrinor.component.promotion.capi.PromotionCodeBO}. This class uses the
 * {@link com.cyrinor.component.marketing.internal.code.PromotionCodePO} to persist the reused and redeemed code.
 */
public class ORMPromotionCodeBOImpl extends AbstractExtensibleObjectBO<PromotionCodePO> implements PromotionCodeBO
{
    @Inject
    private CurrentApplicationProvider currentApplicationProvider;

    @Inject
    private PromotionConfiguration promotionConfiguration;

    @Inject
    private QueryMgr queryMgr;

    @Inject
    private PerformanceMgr performanceMgr;

    /**
     * query for checking the number of promotion code reuses by code.
     */
    public static final String COUNT_PROMOTION_CODE_REUSES_PER_CODE = "marketing/CountPromotionCodeReusesPerCode";

    /**
     * query for checking the number of promotion code reuses by customer.
     */
    public static final String COUNT_PROMOTION_CODE_REUSES_PER_USER = "marketing/CountPromotionCodeReusesPerCustomer";

    /**
     * Status values written to the PO by updateStatus; 0 is also the status the code repository
     * passes when it creates a PO.
     */
    static final int STATUS_NOT_REDEEMED = 0;

    static final int STATUS_REDEEMED = 1;

    /**
     * Stored result of isAccessible, where null means not yet computed. It is never reset, so an
     * instance kept in the repository cache keeps its first answer.
     */
    private Boolean accessible;

    /**
     * Stored result of isActive, with the same null-means-uncomputed rule and no reset.
     */
    private Boolean active;

    /**
     * Creates a {@link com.cyrinor.component.promotion.capi.PromotionCodeBO} with a persistence object, wrapped by
     * this business object.
     *
     * @param delegate
     *            the persistence delegate
     * @param context
     *            the context in which the business object is created
     */
    public ORMPromotionCodeBOImpl(PromotionCodePO delegate, BusinessObjectContext context)
    {
        super(delegate, context);
    }

    @Override
    public Collection<PromotionBO> getAssignedPromotionBOs()
    {
        PromotionCodeGroupBO promotionCodeGroupBO = getPromotionCodeGroupBO();
        // Only this method guards against a missing group; the other callers dereference
        // getPromotionCodeGroupBO() directly and would throw NullPointerException if the
        // repository returned null.
        if (promotionCodeGroupBO != null)
        {
            return promotionCodeGroupBO.getAssignedPromotionBOs();
        }
        else
        {
            return Collections.emptyList();
        }
    }

    @Override
    public PromotionCodeGroupBO getPromotionCodeGroupBO()
    {
        // Goes through the group repository by the group PO's ID instead of wrapping that PO
        // directly, so the group BO comes from that repository and is looked up again on every
        // call.
        return getPromotionCodeGroupBORepository().getPromotionCodeGroupBOByID(getExtensibleObject().getPromotionCodeGroupPO().getID());
    }

    private PromotionCodeGroupBORepository getPromotionCodeGroupBORepository()
    {
        // If the context variable is not set, context is null and the next line throws
        // NullPointerException.
        BusinessObjectRepositoryContext context = ((BusinessObjectRepositoryContext) getContext().getVariable(
                        "CurrentBusinessObjectRepositoryContext"));
        PromotionCodeGroupBORepository promotionCodeGroupBORepository = ((PromotionCodeGroupBORepository) context.getRepository("PromotionCodeGroupBORepository"));
        return promotionCodeGroupBORepository;
    }

    @Override
    public String getCode()
    {
        return getExtensibleObject().getCode();
    }

    @Override
    public boolean isSingleCode()
    {
        // A PromotionCodePO-backed code always belongs to a code group; single codes are served by
        // PromotionSingleCodeBOImpl, which the code repository returns in their place.
        return false;
    }

    @Override
    public boolean canBeRedeemed()
    {
        return !isPromotionCodeBOAlreadyRedeemed();
    }

    @Override
    public boolean canBeRedeemed(UserBO userBO)
    {
        // Checks stop at the first failure: the overall reuse limit, then the group's own rule for
        // this user, then this code's per-user limit, so later count queries are skipped once one
        // check fails.
        if (!canBeRedeemed())
        {
            return false;
        }
        if (!getPromotionCodeGroupBO().canBeRedeemed(userBO))
        {
            return false;
        }
        if (isPromotionCodeBOAlreadyRedeemedByUserBO(userBO))
        {
            return false;
        }
        return true;
    }

    public void updateStatus(UserBO userBO)
    {
        // Writes the outcome for the given user to the PO, 0 when it is still redeemable and 1
        // otherwise, so the stored status reflects the last user passed in.
        if (canBeRedeemed(userBO))
        {
            getExtensibleObject().setStatus(STATUS_NOT_REDEEMED);
        }
        else
        {
            getExtensibleObject().setStatus(STATUS_REDEEMED);
        }
    }

    private boolean isPromotionCodeBOAlreadyRedeemed()
    {
        PromotionCodeGroupBO promotionCodeGroupBO = getPromotionCodeGroupBO();
        // A limit of zero turns the check off. For example, a limit of 3 with 3 counted
        // redemptions gives 3 >= 3, so the code counts as redeemed, while with 2 it stays
        // redeemable.
        if (promotionCodeGroupBO.getNumberOfReuses() == 0)
        {
            return false;
        }
        return getNumberOfRedemptions() >= promotionCodeGroupBO.getNumberOfReuses();
    }

    private boolean isPromotionCodeBOAlreadyRedeemedByUserBO(UserBO userBO)
    {
        PromotionCodeGroupBO promotionCodeGroupBO = getPromotionCodeGroupBO();
        // The same rule per customer: zero means no per-customer limit, and a limit of 1 with one
        // counted redemption by this user blocks further use by that user.
        if (promotionCodeGroupBO.getNumberOfReusesPerCustomer() == 0)
        {
            return false;
        }
        return getNumberOfRedemptionsByUserBO(userBO) >= promotionCodeGroupBO.getNumberOfReusesPerCustomer();
    }

    @Override
    public boolean isAccessible()
    {
        if (this.accessible != null)
        {
            return this.accessible.booleanValue();
        }
        // Any handler returning false decides the result, and only when all handlers pass is the
        // group's accessibility used. Each handler call is timed by a RuntimeSensor that
        // try-with-resources closes even on the early return.
        Collection<PromotionCodeBOAccessibilityHandler> handlers = getAccessibilityHandlers();
        for (PromotionCodeBOAccessibilityHandler handler : handlers)
        {
            try (RuntimeSensor sensor = this.performanceMgr.start("CLASS",
                            "PromotionCodeBOAccessibilityHandler.isAccessible(): " + handler.getClass().getName()))
            {
                if (!handler.isAccessible(this))
                {
                    this.accessible = Boolean.valueOf(false);
                    return this.accessible.booleanValue();
                }
            }
        }
        this.accessible = Boolean.valueOf(getPromotionCodeGroupBO().isAccessible());
        return this.accessible.booleanValue();
    }

    @Override
    public boolean isActive()
    {
        if (this.active != null)
        {
            return this.active.booleanValue();
        }
        // Same scheme as isAccessible, with the isActive extension handlers followed by the
        // group's isActive.
        Collection<PromotionCodeBOIsActiveHandler> handlers = getIsActiveHandlers();
        for (PromotionCodeBOIsActiveHandler handler : handlers)
        {
            try (RuntimeSensor sensor = this.performanceMgr.start("CLASS",
                            "PromotionCodeBOIsActiveHandler.isActive(): " + handler.getClass().getName()))
            {
                if (!handler.isActive(this))
                {
                    this.active = Boolean.valueOf(false);
                    return this.active.booleanValue();
                }
            }
        }
        this.active = Boolean.valueOf(getPromotionCodeGroupBO().isActive());
        return this.active.booleanValue();
    }

    @ExtensionPoint(id = "isAccessible", type = PromotionCodeBOAccessibilityHandler.class)
    private Collection<PromotionCodeBOAccessibilityHandler> getAccessibilityHandlers()
    {
        // The handlers are the Java extensions registered under the id isAccessible for the
        // current application's type, so the set can differ from one application to another.
        ApplicationType appType = ((Application) this.currentApplicationProvider.get()).getApplicationType();
        return appType.getJavaExtensions(PromotionCodeBOAccessibilityHandler.class, "isAccessible");
    }

    @ExtensionPoint(id = "isActive", type = PromotionCodeBOIsActiveHandler.class)
    private Collection<PromotionCodeBOIsActiveHandler> getIsActiveHandlers()
    {
        ApplicationType appType = ((Application) this.currentApplicationProvider.get()).getApplicationType();
        return appType.getJavaExtensions(PromotionCodeBOIsActiveHandler.class, "isActive");
    }

    @Override
    public int getNumberOfReuses()
    {
        // Reuse limits are not stored per code; both come from the group, so a missing group
        // raises NullPointerException here.
        return getPromotionCodeGroupBO().getNumberOfReuses();
    }

    @Override
    public int getNumberOfReusesPerCustomer()
    {
        return getPromotionCodeGroupBO().getNumberOfReusesPerCustomer();
    }

    @Override
    public int getNumberOfRedemptions()
    {
        Query query = this.queryMgr.loadQuery(
                        (Application) this.currentApplicationProvider.get(),
                        COUNT_PROMOTION_CODE_REUSES_PER_CODE);
        // Counted per domain and code. CurrentDate comes from PromotionConfiguration and
        // IncludeReservations is always TRUE, and how both narrow the count is defined in the
        // named query.
        query.setParameter("DomainID", this.getPersistentObject().getDomainID());
        query.setParameter("Code", getCode());
        query.setParameter("CurrentDate", this.promotionConfiguration.getCurrentDate());
        query.setParameter("IncludeReservations", Boolean.TRUE);
        int reusesPerCode = 0;
        try
        {
            // A rejected query is logged and rethrown unchecked, so redemption checks fail with a
            // RuntimeException instead of treating the code as unused.
            reusesPerCode = this.queryMgr.executeCountQuery(query, new QueryContext());
        }
        catch(QueryRejectedException e)
        {
            Logger.error(this, "Promotion code is redeemed from database failed with exception", e);
            throw new RuntimeException(e);
        }
        return reusesPerCode;
    }

    @Override
    public int getNumberOfRedemptionsByUserBO(UserBO userBO)
    {
        Query query = this.queryMgr.loadQuery(
                        (Application) this.currentApplicationProvider.get(),
                        COUNT_PROMOTION_CODE_REUSES_PER_USER);
        // This count is keyed by the user's ID and the code with no domain parameter, and it uses
        // the same date and reservation parameters as getNumberOfRedemptions.
        query.setParameter("ConsumerUUID", userBO.getID());
        query.setParameter("Code", getCode());
        query.setParameter("CurrentDate", this.promotionConfiguration.getCurrentDate());
        query.setParameter("IncludeReservations", Boolean.TRUE);
        int reusesPerCode = 0;
        try
        {
            reusesPerCode = this.queryMgr.executeCountQuery(query, new QueryContext());
        }
        catch(QueryRejectedException e)
        {
            Logger.error(this, "Promotion code is redeemed from database failed with exception", e);
            throw new RuntimeException(e);
        }
        return reusesPerCode;
    }
}
