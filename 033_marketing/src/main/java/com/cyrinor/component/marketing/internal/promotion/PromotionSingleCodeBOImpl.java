/*
 * Represents one promotion code that can be shared by several promotions, and decides whether it
 * can still be redeemed. Redemption counts come from two named count queries run for the current
 * application, each given the promotion UUID, the current date from PromotionConfiguration and a
 * flag to include reservations. Accessibility and activity are decided first by extension handlers
 * of the current application type and then by the assigned promotions; each result is cached in a
 * field for the life of the object. The limit and count getters read only the first assigned
 * promotion and throw a RuntimeException when none is assigned.
 */
package com.cyrinor.component.marketing.internal.promotion;

import com.google.inject.Inject;
import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObject;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectContext;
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
import com.cyrinor.component.promotion.capi.PromotionBO;
import com.cyrinor.component.promotion.capi.PromotionCodeBO;
import com.cyrinor.component.promotion.capi.PromotionCodeBOAccessibilityHandler;
import com.cyrinor.component.promotion.capi.PromotionCodeBOIsActiveHandler;
import com.cyrinor.component.promotion.capi.PromotionCodeGroupBO;
import com.cyrinor.component.user.capi.UserBO;
import com.cyrinor.platform.extension.capi.ExtensionPoint;

import java.util.Collection;
import java.util.Iterator;

public class PromotionSingleCodeBOImpl extends AbstractBusinessObject implements
                PromotionCodeBO
{
	
	@Inject
	private CurrentApplicationProvider currentApplicationProvider;	
	
	@Inject
	private QueryMgr queryMgr;

	@Inject
	private PromotionConfiguration promotionConfiguration;
	
	@Inject
	private PerformanceMgr performanceMgr;	

    /**
     * This is the query returning the number of times a single code is already redeemed.
     */
    public final static String COUNT_SINGLE_CODE_REUSES_PER_CODE =  "marketing/CountPromotionReusesPerCode";

    /**
     * This is the query returning the number of times a single code is already redeemed by a customer.
     */
    public final static String COUNT_SINGLE_CODE_REUSES_PER_USER =  "marketing/CountPromotionReusesPerCustomer";

	/**
	 * Cached results of isAccessible and isActive, where null means not yet computed. They are
	 * never reset, so later changes to handlers or promotions are not seen by this instance.
	 */
	private Boolean accessible;
	
	private Boolean active;
	
	/**
	 * Promotions this code is assigned to. The redeemability checks loop over all of them, while
	 * the public limit and count getters use only the first.
	 */
	private Collection<PromotionBO> promotionBOs;

    private String code;

    /**
     * The business object id doubles as the code string.
     */
    public PromotionSingleCodeBOImpl(String id, BusinessObjectContext context, Collection<PromotionBO> promotionBOs)
    {
        super(id, context);
        this.promotionBOs = promotionBOs;
        this.code = id;
    }

    @Override
    public PromotionCodeGroupBO getPromotionCodeGroupBO()
    {
        // A single code belongs to no code group.
        return null;
    }

    @Override
    public Collection<PromotionBO> getAssignedPromotionBOs()
    {
        return promotionBOs;
    }

    @Override
    public String getCode()
    {
        return code;
    }

    @Override
    public boolean isSingleCode()
    {
        return true;
    }

    @Override
    public boolean canBeRedeemed()
    {
        // The code is redeemable when at least one assigned promotion still has uses left. An
        // empty collection yields false.
        boolean canBeRedeemed = false;
        for (PromotionBO promotionBO : promotionBOs)
        {
            if (!isSingleCodeAlreadyRedeemed(promotionBO))
            {
                canBeRedeemed = true;
                break;
            }
        }
        return canBeRedeemed;
    }

    @Override
    public boolean canBeRedeemed(UserBO userBO)
    {
        // Overall availability is checked first, so the per-customer queries run only when the
        // code is not used up in total. The result is then true if any promotion still allows this
        // user.
        boolean canBeRedeemed = canBeRedeemed();
        if (!canBeRedeemed)
        {
            return canBeRedeemed;
        }
        canBeRedeemed = false;
        for (PromotionBO promotionBO : promotionBOs)
        {
            if (!isSingleCodeAlreadyRedeemedByUserBO(promotionBO, userBO))
            {
                canBeRedeemed = true;
                break;
            }
        }
        return canBeRedeemed;
    }

    public void updateStatus(UserBO userBO)
    {
        // Only logs; the first assigned promotion's ID is used in the message.
        Logger.debug(this, "Single code for promotion {} has no status", getAssignedPromotionBOs().iterator().next().getID());
    }

    private boolean isSingleCodeAlreadyRedeemed(PromotionBO promotionBO)
    {
        // An unlimited total skips the query. Otherwise the code is used up once the count reaches
        // the total: with a total of 5, a count of 5 means already redeemed and a count of 4 does
        // not.
        if (promotionBO.isCodeTotalUnlimited())
        {
            return false;
        }
        return (getNumberOfRedemptions(promotionBO) >= promotionBO.getSingleCodeTotal());
    }


    private boolean isSingleCodeAlreadyRedeemedByUserBO(PromotionBO promotionBO, UserBO userBO)
    {
        // A limited code allows one use per customer, so any nonzero count for this user means
        // already redeemed.
        if (promotionBO.isCodeCustomerUnlimited())
        {
            return false;
        }
        return (getNumberOfRedemptionsByUserBO(promotionBO, userBO) != 0);
    }

	@Override
	public boolean isAccessible()
	{
		// A value cached by an earlier call is returned without consulting handlers again.
		if (accessible != null)
		{
			return accessible;
		}
		
        Collection<PromotionCodeBOAccessibilityHandler> handlers = getAccessibilityHandlers();
        for(PromotionCodeBOAccessibilityHandler handler: handlers){
        	// Each handler call is timed by a performance sensor, which try-with-resources closes
        	// even when the handler throws.
        	try(RuntimeSensor sensor = performanceMgr.start("CLASS", "PromotionCodeBOAccessibilityHandler.isAccessible(): " + handler.getClass().getName())){
        		// The first handler that rejects the code settles the answer as false, and the
        		// remaining handlers and promotions are not consulted.
        		if( ! handler.isAccessible(this)){
        			accessible = false;
        			return accessible;
        		}
        	}
        }
        
        // Without a handler veto, the code is accessible when any assigned promotion is
        // accessible; an empty collection gives false.
        accessible =  getAssignedPromotionBOs().stream().anyMatch(promotionBO->promotionBO.isAccessible());
        
        return accessible;
	}
	
	@Override
	public boolean isActive()
	{
		if (active != null)
		{
			return active;
		}
		
        // Uses the same veto-then-any scheme as isAccessible, with its own handler set and cache
        // field.
        Collection<PromotionCodeBOIsActiveHandler> handlers = getIsActiveHandlers();
        for(PromotionCodeBOIsActiveHandler handler: handlers){
        	try(RuntimeSensor sensor = performanceMgr.start("CLASS", "PromotionCodeBOIsActiveHandler.isActive(): " + handler.getClass().getName())){
        		if( ! handler.isActive(this)){
        			active = false;
        			return active;
        		}
        	}
        }
        
        // Active when any assigned promotion is active; an empty collection caches false.
        active = getAssignedPromotionBOs().stream().anyMatch(promotionBO->promotionBO.isActive());
        
        return active;
	}
	
	@ExtensionPoint(id = "isAccessible", type = PromotionCodeBOAccessibilityHandler.class)
	private Collection<PromotionCodeBOAccessibilityHandler> getAccessibilityHandlers(){
        // Handlers come from the current application type's Java extensions registered under the
        // id named in the annotation. A current application must be present, because it is
        // dereferenced without a check.
        Application app = currentApplicationProvider.get();
        ApplicationType appType = app.getApplicationType();
        return appType.getJavaExtensions(PromotionCodeBOAccessibilityHandler.class, "isAccessible");
	}
	
	@ExtensionPoint(id = "isActive", type = PromotionCodeBOIsActiveHandler.class)
	private Collection<PromotionCodeBOIsActiveHandler> getIsActiveHandlers(){
        Application app = currentApplicationProvider.get();
        ApplicationType appType = app.getApplicationType();
        return appType.getJavaExtensions(PromotionCodeBOIsActiveHandler.class, "isActive");
	}
	
    @Override
    public int getNumberOfReuses()
    {
        PromotionBO promotionBO = null;
        Iterator<PromotionBO> promotionBOsIter = promotionBOs.iterator();
        if (promotionBOsIter.hasNext())
        {
            promotionBO = promotionBOsIter.next();
        }

        if (promotionBO == null)
        {
            // Only the first promotion's limits are reported, even when the code is shared by
            // several promotions.
            throw new RuntimeException("No assigned promotion for promotion code '" + getCode() + "' available.");
        }
        else if (promotionBO.isCodeTotalUnlimited())
        {
            // In this method, 0 stands for an unlimited total.
            return 0;
        }
        else
        {
            return promotionBO.getSingleCodeTotal();
        }
    }

    @Override
    public int getNumberOfReusesPerCustomer()
    {
        PromotionBO promotionBO = null;
        Iterator<PromotionBO> promotionBOsIter = promotionBOs.iterator();
        if (promotionBOsIter.hasNext())
        {
            promotionBO = promotionBOsIter.next();
        }
        if (promotionBO == null)
        {
            throw new RuntimeException("No assigned promotion for promotion code '" + getCode() + "' available.");
        }
        else if (promotionBO.isCodeCustomerUnlimited())
        {
            return 0;
        }
        else
        {
            // A limited code allows each customer one use, which matches the nonzero check in
            // isSingleCodeAlreadyRedeemedByUserBO; 0 again means unlimited.
            return 1;
        }
    }

    @Override
    public int getNumberOfRedemptions()
    {
        PromotionBO promotionBO = null;
        Iterator<PromotionBO> promotionBOsIter = promotionBOs.iterator();
        if (promotionBOsIter.hasNext())
        {
            promotionBO = promotionBOsIter.next();
        }

        if (promotionBO == null)
        {
            throw new RuntimeException("No assigned promotion for promotion code '" + getCode() + "' available.");
        }
        else
        {
            return getNumberOfRedemptions(promotionBO);
        }
    }

    private int getNumberOfRedemptions(PromotionBO promotionBO)
    {
        // The query is loaded anew on each call. The date passed in comes from
        // PromotionConfiguration.getCurrentDate, so in preview mode redemptions are counted
        // against the preview date.
        Query query = queryMgr.loadQuery((Application) currentApplicationProvider.get(), COUNT_SINGLE_CODE_REUSES_PER_CODE);
        query.setParameter("PromotionUUID", promotionBO.getID());
        query.setParameter("CurrentDate", promotionConfiguration.getCurrentDate());
        query.setParameter("IncludeReservations", Boolean.TRUE);
        int reusesPerCode = 0;
        try
        {
            // A rejected query is logged and rethrown unchecked, so callers get a RuntimeException
            // rather than a count of zero.
            reusesPerCode = queryMgr.executeCountQuery(query, new QueryContext());
        }
        catch (QueryRejectedException e)
        {
            Logger.error(this, "Single code for promotion is redeemed from database failed with exception", e);
            throw new RuntimeException(e);
        }
        return reusesPerCode;
    }

    @Override
    public int getNumberOfRedemptionsByUserBO(UserBO userBO)
    {
        PromotionBO promotionBO = null;
        Iterator<PromotionBO> promotionBOsIter = promotionBOs.iterator();
        if (promotionBOsIter.hasNext())
        {
            promotionBO = promotionBOsIter.next();
        }
        if (promotionBO == null)
        {
            throw new RuntimeException("No assigned promotion for promotion code '" + getCode() + "' available.");
        }
        else
        {
            return getNumberOfRedemptionsByUserBO(promotionBO, userBO);
        }
    }

    private int getNumberOfRedemptionsByUserBO(PromotionBO promotionBO, UserBO userBO) {
        // Same as the per-code query, but narrowed to this user by passing the user's ID as
        // ConsumerUUID.
        Query query = queryMgr.loadQuery((Application) currentApplicationProvider.get(), COUNT_SINGLE_CODE_REUSES_PER_USER);
        query.setParameter("PromotionUUID", promotionBO.getID());
        query.setParameter("ConsumerUUID", userBO.getID());
        query.setParameter("CurrentDate", promotionConfiguration.getCurrentDate());
        query.setParameter("IncludeReservations", Boolean.TRUE);
        int reusesPerCode = 0;
        try
        {
            reusesPerCode = queryMgr.executeCountQuery(query, new QueryContext());
        }
        catch (QueryRejectedException e)
        {
            Logger.error(this, "Single code for promotion is redeemed from database failed with exception", e);
            throw new RuntimeException(e);
        }
        return reusesPerCode;
    }
}
