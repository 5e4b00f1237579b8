/*
 * Backfills approval steps for baskets that already wait for approval but have no step records.
 * migrate reads baskets by two stored status codes, skips any basket that already has a step, and
 * creates one pending step per required rule through createApprovalStep. prepare runs the same
 * migration, so both entry points behave alike, and the skip check means a repeated run adds
 * nothing for baskets it already handled.
 */
package com.cyrinor.component.approval.internal.dbmigrate.preparer;

import com.cyrinor.beehive.bts.capi.orderprocess.basket.Basket;
import com.cyrinor.beehive.bts.internal.orderprocess.basket.BasketPOFactory;
import com.cyrinor.beehive.core.capi.domain.DomainMgr;
import com.cyrinor.beehive.core.dbinit.capi.Preparer;
import com.cyrinor.component.approval.capi.step.ApprovalStepStatus;
import com.cyrinor.component.approval.internal.rule.BudgetThresholdApprovalRule;
import com.cyrinor.component.approval.internal.rule.SingleOrderThresholdApprovalRule;
import com.cyrinor.component.costcenter.internal.rule.CostCenterApprovalRule;
import com.cyrinor.component.order.approval.orm.internal.ApprovalStepPO;
import com.cyrinor.component.order.approval.orm.internal.ApprovalStepPOFactory;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;

import javax.inject.Inject;

public class ApprovalStepsMigrationPreparer extends Preparer 
{
    static final int PENDING = 11;
    static final int COSTCENTER_PENDING = 15;
    static final String BUDGET_APPROVAL_NEEDED_ATTRIBUTE = "BudgetApprovalNeeded";
    
    @Inject
    private BasketPOFactory basketPOFactory;
 
    @Inject 
    private ApprovalStepPOFactory approvalStepPOFactory;

    @Inject
    private DomainMgr domainMgr;
    
    /**
     * Set once in the constructor and never changed, so getTime returns that moment and every step
     * made by one preparer instance carries the same creation time.
     */
    private  Calendar calendar;
    
    /**
     * Default constructor.
     */
    public ApprovalStepsMigrationPreparer()
    {
        calendar = Calendar.getInstance();
    }
    
    @Override
    public boolean migrate()
    {
        Collection<Basket> basketsWithPendingApprovalStatus = basketPOFactory.getObjectsByStatus(PENDING);
        for (Basket basket : basketsWithPendingApprovalStatus)
        {
            // Any existing step for the basket UUID skips the basket, which keeps a second run
            // from adding duplicate steps.
            if (!hasApprovalSteps(basket))
            {
                createApprovalStep(basket, "ApprovalPermissionEligibleApproverPredicate", SingleOrderThresholdApprovalRule.class.getName());                
            }
            
        }
        
        Collection<Basket> basketsWithPendingCostCenterApprovalStatus = basketPOFactory.getObjectsByStatus(COSTCENTER_PENDING);
        for (Basket basket : basketsWithPendingCostCenterApprovalStatus)
        {
            // The check runs before either step is created, so a flagged basket gets the
            // cost-center step and the budget step in the same pass; a later run sees steps and
            // skips both.
            if (!hasApprovalSteps(basket))
            {
                createApprovalStep(basket, "CostCenterEligibleApproverPredicate", CostCenterApprovalRule.class.getName());
                Boolean budgetApprovalNeeded = (Boolean)basket.getBoolean(BUDGET_APPROVAL_NEEDED_ATTRIBUTE);
                // A missing attribute comes back as null and counts as not needed.
                if (budgetApprovalNeeded != null && budgetApprovalNeeded.booleanValue() == true) 
                {
                    createApprovalStep(basket, "ApprovalPermissionEligibleApproverPredicate", BudgetThresholdApprovalRule.class.getName());
                }
            }
            
        }
        
        // Returns true whatever was found, including when no basket matches either status.
        return true;
        
    }
    
    @Override
    public boolean prepare()
    {
        return migrate();
    }
    
    private boolean hasApprovalSteps(Basket basket)
    {
        if (!approvalStepPOFactory.getObjectsByApprovalItemID(basket.getUUID()).isEmpty())
        {
           return true; 
        }
        return false;       
    }
    
    private void createApprovalStep(Basket basket, String predicateID, String ruleID)
    {
        Collection<String> ruleIDs = Arrays.asList(ruleID);
        // The step lives in the basket's own domain and uses the basket UUID as its approval item
        // ID; the single rule ID is stored as a multi-valued string, hence the one-element list
        // and its iterator.
        ApprovalStepPO approvalStepPO = approvalStepPOFactory.create(domainMgr.getDomainByUUID(basket.getDomainID()), basket.getUUID(), predicateID, ApprovalStepStatus.PENDING.getValue(), calendar.getTime());
        approvalStepPO.putMultipleStrings("ApprovalRequiredRuleIDs", ruleIDs.iterator()); 
    }
}
