package com.cyrinor.component.requisition.pipelet.budget;

import com.cyrinor.beehive.bts.capi.orderprocess.LineItem;
import com.cyrinor.beehive.bts.capi.orderprocess.basket.Basket;
import com.cyrinor.beehive.core.capi.log.LogScope;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.beehive.foundation.quantity.CurrencyException;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.foundation.quantity.MoneyCalculator;
import com.cyrinor.component.organization.capi.CostCenter;
import com.cyrinor.component.organization.capi.Department;
import com.cyrinor.component.organization.capi.OrganizationStructureMgr;
import com.cyrinor.component.organization.capi.account.Account;
import com.cyrinor.component.organization.capi.account.AccountMgr;
import com.cyrinor.component.organization.capi.budget.Budget;
import com.cyrinor.component.organization.capi.budget.BudgetMgr;
import com.cyrinor.component.requisition.capi.RequisitionMgr;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Determine if a requisition exceeds any budgets. There are many different types 
 * of budgets: user/department, user/cost center, department, and cost center. 
 * When the requisition is added to the department and any cost centers, the 
 * budgets that are exceeded must be identified. If none of the budgets are 
 * exceeded by the requisition, then SUCCESS is returned.
 * 
 * If budgets are exceeded:
 * <br/> ExceededUserBudgets - List of user budgets exceeded.
 * <br/> ExceededDepartmentBudgets - List of department budgets exceeded.
 * <br/> ExceededCostCenterBudgets - List of cost center budgets exceeded.
 * <br/> ExceededBudgetScopes - Map of the scopes of the budgets exceeded
 * <br/> ExceededBudgetAmounts - Map of the amounts of the budgets exceeded
 * @see com.cyrinor.component.organization.capi.budget.Budget
 * @see com.cyrinor.component.organization.capi.account.Account
 */
public class CheckBudgets extends Pipelet
{
    /**
     * Input parameter defining the requisition.
     */
    public static final String IO_REQUISITION_NAME = "Requisition";
    
    /**
     * Output parameter defining the exceeded user budgets.
     */
    public static final String IO_EXCEEDEDUSERBUDGETS_NAME = "ExceededUserBudgets";
    
    /**
     * Output parameter defining the exceeded department budgets.
     */
    public static final String IO_EXCEEDEDDEPARTMENTBUDGETS_NAME = "ExceededDepartmentBudgets";
    
    /**
     * Output parameter defining the exceeded cost center budgets.
     */
    public static final String IO_EXCEEDEDCOSTCENTERBUDGETS_NAME = "ExceededCostCenterBudgets";
    
    /**
     * Output parameter defining the exceeded budget scopes.
     */
    public static final String IO_EXCEEDEDBUDGETSCOPES_NAME = "ExceededBudgetScopes";
    
    /**
     * Output parameter defining the exceeded budget amounts.
     */
    public static final String IO_EXCEEDEDBUDGETAMOUNTS_NAME = "ExceededBudgetAmounts";

    /**
     * These managers and the calculator are set once in init and shared by every execute call on
     * this pipelet instance.
     */
    private OrganizationStructureMgr orgStructureMgr = null;
    private BudgetMgr budgetMgr = null;
    private AccountMgr accountMgr = null;
    private MoneyCalculator calculator = null;

    /**
     * Constructor for the CheckBudgets pipelet.
     */
    public CheckBudgets()
    {
        super();
    }

    /**
     * Initialization routine for CheckBudgets. Gets references 
     * to the OrganizationStructureMgr, BudgetMgr and AccountMgr 
     * and creates an instance of the MoneyCalculator.
     *
     * @exception com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException if problems occur with the specified pipeline or dictionary.
     * @see com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException
     */
    @Override
    public void init() throws PipelineInitializationException {
        // The managers are looked up once here, so execute and getBudgetRemaining rely on init
        // having run before them.
        orgStructureMgr = (OrganizationStructureMgr) NamingMgr.getInstance().
            lookupManager(OrganizationStructureMgr.class.getName());
        budgetMgr = (BudgetMgr) NamingMgr.getInstance().
            lookupManager(BudgetMgr.class.getName());
        accountMgr = (AccountMgr) NamingMgr.getInstance().
            lookupManager(AccountMgr.class.getName());
        // A low-precision calculator is used for all budget arithmetic in getBudgetRemaining.
        calculator = MoneyCalculator.createLowPrecisionCalculator();
    }

    /**
     * Main execution routine for CheckBudgets.
     * Gets the department and cost centers associated with the requisition.
     * Finds all the budgets associated with the requisition. Determines the 
     * total value of the requisition. The amount of each budget remaining is 
     * calculated. Any budgets that are exceeded will be added to an output 
     * parameter.
     *
     * @exception com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException if an error occurs during the execution process.
     * @see com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException
     */
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        // get input result and check if it isn't null
        Basket requisition = (Basket)dict.get(IO_REQUISITION_NAME);
        // A missing requisition is a hard error instead of a "no budgets exceeded" result.
        if (requisition == null)
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + IO_REQUISITION_NAME +
                "' not available in pipeline dictionary.");
        }
        
        // Each budget kind stays null when it does not apply, and a null remaining amount means
        // the budget is skipped, never reported as exceeded.
        HashMap totalsPerCostCenter = null;
        String departmentUUID = null;
        String costCenterUUID = null;    
        Department department = null;
        CostCenter costCenter = null;
        Account userAccount = null;
        Account departmentAccount= null;
        Account costCenterAccount= null;
        Budget userDepartmentBudget = null;
        Budget userCostCenterBudget = null;
        Budget departmentBudget = null;
        Budget costCenterBudget = null;
        Money reqTotal = null;
        Money costCenterTotal = null;
        Money departmentBudgetRemaining = null;
        Money userDepartmentBudgetRemaining = null;
        Money costCenterBudgetRemaining = null; 
        Money userCostCenterBudgetRemaining = null;
        boolean hasExceededBudgets = false;
        
        // Initialize collections to return.
        ArrayList exceededUserBudgetList = new ArrayList();
        ArrayList exceededDepartmentBudgetList = new ArrayList();
        ArrayList exceededCostCenterBudgetList = new ArrayList();
        HashMap exceededBudgetScopesMap = new HashMap();
        HashMap exceededBudgetAmountsMap = new HashMap();

        // Get associated budgets (if any) for the department.
        departmentUUID = requisition.getString("DepartmentUUID");
        // Without a department UUID the department stays null, yet the user/department budget is
        // still requested with that null department.
        if (departmentUUID != null) {
            department = orgStructureMgr.getDepartmentByUUID(departmentUUID);
        }
        userAccount = accountMgr.getAccountByContextID(requisition.getUser().getID());
        // The department UUID is passed even when it is null, so the account manager gets a null
        // context ID in that case.
        departmentAccount = accountMgr.getAccountByContextID(departmentUUID);
        if (userAccount != null) {
            userDepartmentBudget = budgetMgr.getBudget(userAccount, department);
        }
        if (departmentAccount != null) {
            departmentBudget = budgetMgr.getBudget(departmentAccount);
        }
        
        // Calculate remaining department and user/department budgets. 
        reqTotal = requisition.getGrandTotalNetPricePC();
        if (departmentBudget != null) {
            // The whole requisition net total counts against the department budgets, while cost
            // center budgets only see their own share.
            departmentBudgetRemaining = getBudgetRemaining(departmentBudget, reqTotal);
        }
        
        if (userDepartmentBudget != null) {
            userDepartmentBudgetRemaining = getBudgetRemaining(userDepartmentBudget, reqTotal);
        }
        
        // Check department budgets. 
        if (departmentBudgetRemaining != null && departmentBudgetRemaining.getValue().signum() < 0) {
            exceededDepartmentBudgetList.add(departmentBudget);
            // Budget UUIDs key both maps, so callers can pair each listed budget with its scope
            // and its shortfall.
            exceededBudgetScopesMap.put(departmentBudget.getUUID(), department);
            exceededBudgetAmountsMap.put(departmentBudget.getUUID(), departmentBudgetRemaining);
            hasExceededBudgets = true;
        }
        
        // Check user/department budgets. 
        if (userDepartmentBudgetRemaining != null && userDepartmentBudgetRemaining.getValue().signum() < 0) {
            exceededUserBudgetList.add(userDepartmentBudget);
            exceededBudgetScopesMap.put(userDepartmentBudget.getUUID(), department);
            exceededBudgetAmountsMap.put(userDepartmentBudget.getUUID(), userDepartmentBudgetRemaining);
            hasExceededBudgets = true;
        }
        
        // Check cost center and user/cost center budgets. 
        totalsPerCostCenter = getTotalsPerCostCenter(requisition);
        // The map gives no iteration order, so the order of the cost center lists is not defined.
        Iterator costCenterUUIDs = totalsPerCostCenter.keySet().iterator();
        while (costCenterUUIDs.hasNext()) {
            // These are reset for each cost center so that a value from the previous pass is never
            // reported again.
            costCenterBudgetRemaining = null;
            userCostCenterBudgetRemaining = null;
            costCenterUUID = (String) costCenterUUIDs.next();
            costCenter = orgStructureMgr.getCostCenterByUUID(costCenterUUID);
            // A cost center that no longer resolves, or that has no account, is skipped quietly
            // and adds no exceeded budgets.
            if (costCenter == null) {
                continue;
            }
            costCenterAccount = accountMgr.getAccountByContextID(costCenterUUID);
            if (costCenterAccount == null) {
                continue;
            }
            if (userAccount != null) {
                userCostCenterBudget = budgetMgr.getBudget(userAccount,costCenter); 
            } else {
                // This is cleared explicitly because the variable keeps its value from the
                // previous cost center.
                userCostCenterBudget = null;
            }
            costCenterBudget = budgetMgr.getBudget(costCenterAccount); 
            // This is the share of the requisition booked to this cost center, as computed in
            // getTotalsPerCostCenter.
            costCenterTotal = (Money) totalsPerCostCenter.get(costCenterUUID);
            if (costCenterBudget != null) {
                costCenterBudgetRemaining = getBudgetRemaining(costCenterBudget, costCenterTotal);
            }
            if (userCostCenterBudget != null) {
                userCostCenterBudgetRemaining = getBudgetRemaining(userCostCenterBudget, costCenterTotal);
            }  
            
            if (costCenterBudgetRemaining != null && costCenterBudgetRemaining.getValue().signum() < 0) {
                exceededCostCenterBudgetList.add(costCenterBudget);
                exceededBudgetScopesMap.put(costCenterBudget.getUUID(), costCenter);
                exceededBudgetAmountsMap.put(costCenterBudget.getUUID(), costCenterBudgetRemaining);
                hasExceededBudgets = true;
            }
            
            if (userCostCenterBudgetRemaining != null && userCostCenterBudgetRemaining.getValue().signum() < 0) {
                // User/cost center budgets go into the same user list as user/department budgets;
                // their scope entry tells them apart.
                exceededUserBudgetList.add(userCostCenterBudget);
                exceededBudgetScopesMap.put(userCostCenterBudget.getUUID(), costCenter);
                exceededBudgetAmountsMap.put(userCostCenterBudget.getUUID(), userCostCenterBudgetRemaining);
                hasExceededBudgets = true;
            }
        }

        // The lists are always written, even when empty, so the following pipeline nodes can rely
        // on these keys being set.
        dict.put(IO_EXCEEDEDUSERBUDGETS_NAME, exceededUserBudgetList.iterator());
        dict.put(IO_EXCEEDEDDEPARTMENTBUDGETS_NAME, exceededDepartmentBudgetList.iterator());
        dict.put(IO_EXCEEDEDCOSTCENTERBUDGETS_NAME, exceededCostCenterBudgetList.iterator());
        dict.put(IO_EXCEEDEDBUDGETAMOUNTS_NAME, exceededBudgetAmountsMap);
        dict.put(IO_EXCEEDEDBUDGETSCOPES_NAME, exceededBudgetScopesMap);
        
        // 2 signals that at least one budget is exceeded
        return hasExceededBudgets ? 2 : PIPELET_NEXT; 
    }
    
    /**
     * Utility routine used to determine the remaining funds available for the
     * budget.
     *
     * @param budget The budget to use.
     *
     * @param amount The amount to remove from the budget.
     *
     * @return A Money object representing the amount of the budget remaining
     *          after the specified amount has been removed.
     */
    protected Money getBudgetRemaining(Budget budget, Money amount) {
        // Returns null when the budget has no amount or the currencies don't match, so callers
        // treat the budget as not applicable.
        Money budgetAmount = budgetMgr.getBudgetAmount(budget);
        if (!budgetAmount.isAvailable()) {
            return null;
        }
        Money budgetSpending = budgetMgr.getBudgetSpending(budget);
        Money budgetRemaining = null;
        if (!budgetSpending.isAvailable()) {
            // Missing spending counts as zero in the budget's own currency, so the add below
            // cannot fail on currency.
            budgetSpending =  Money.getZeroMoney(budgetAmount.getCurrencyMnemonic());
        }
        try {
            // Spending is added rather than subtracted, so the spending figure is expected to be
            // zero or negative. For example, an amount of 1000 plus spending of -300 minus a
            // requisition of 800 leaves -100, which counts as exceeded.
            budgetRemaining = calculator.add(budgetAmount,budgetSpending);
            budgetRemaining = calculator.subtract(budgetRemaining, amount);
        } catch (CurrencyException ex) {
            Logger.log(LogScope.ERROR, "requisition", this, "requisition.Error", ex);
            budgetRemaining = null;
        }
        return budgetRemaining;
    }
    
    /**
     * Utility routine that builds a HashMap of accumulated totals for
     * each cost center. The key is the cost center UUID.
     *
     * @param requisition The requsition to get the cost center totals from.
     *
     * @return A HashMap containing the requastion total for each cost center.
     */  
    protected HashMap getTotalsPerCostCenter(Basket requisition) {
        HashMap totalsPerCostCenter = new HashMap();
        RequisitionMgr reqMgr = (RequisitionMgr) NamingMgr.getInstance().
            lookupManager(RequisitionMgr.class.getName());
        CostCenter cc;
        LineItem li;
        Iterator lis = requisition.createLineItemsIterator();
        while (lis.hasNext()) {
            li = (LineItem) lis.next();
            Iterator costCenters = reqMgr.getCostCenters(li);
            while (costCenters.hasNext()) {
               cc = (CostCenter) costCenters.next();
               // Several line items can share a cost center. Only the first one seen triggers the
               // lookup, because getPrice is called for the whole requisition and cost center, not
               // for each item.
               if (!totalsPerCostCenter.containsKey(cc.getUUID())) {
                   totalsPerCostCenter.put(cc.getUUID(), reqMgr.getPrice(requisition, cc));
               } 
            }
        }
         // The result is empty when no line item has a cost center, and then the caller checks no
         // cost center budgets.
         return totalsPerCostCenter;
    }
}
