package com.cyrinor.component.requisition.internal.approval;

import com.cyrinor.beehive.bts.capi.orderprocess.ProductLineItem;
import com.cyrinor.beehive.bts.capi.orderprocess.basket.Basket;
import com.cyrinor.beehive.configuration.capi.common.Configuration;
import com.cyrinor.beehive.core.capi.common.CreateException;
import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.configuration.ConfigurationMgr;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.PersistentObject;
import com.cyrinor.beehive.core.capi.log.LogScope;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.user.User;
import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.beehive.core.capi.user.UserGroupMgr;
import com.cyrinor.beehive.foundation.quantity.CurrencyException;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.foundation.quantity.MoneyCalculator;
import com.cyrinor.component.approval.capi.ApprovalExpression;
import com.cyrinor.component.approval.capi.ApprovalExpressionAllOf;
import com.cyrinor.component.approval.capi.ApprovalExpressionConstant;
import com.cyrinor.component.approval.capi.ApprovalExpressionEscalation;
import com.cyrinor.component.approval.capi.ApprovalExpressionFactory;
import com.cyrinor.component.approval.capi.ApprovalExpressionOneOf;
import com.cyrinor.component.approval.capi.ApprovalExpressionSequentialAllOf;
import com.cyrinor.component.approval.capi.ApprovalExpressionUser;
import com.cyrinor.component.approval.capi.ApprovalObject;
import com.cyrinor.component.approval.capi.ApprovalObjectForPersistentObject;
import com.cyrinor.component.approval.capi.ApprovalStrategy;
import com.cyrinor.component.mvc.capi.commodity.CommodityGroup;
import com.cyrinor.component.organization.capi.CostCenter;
import com.cyrinor.component.organization.capi.Department;
import com.cyrinor.component.organization.capi.OrganizationException;
import com.cyrinor.component.organization.capi.OrganizationStructureMgr;
import com.cyrinor.component.organization.capi.account.Account;
import com.cyrinor.component.organization.capi.account.AccountMgr;
import com.cyrinor.component.organization.capi.budget.Budget;
import com.cyrinor.component.organization.capi.budget.BudgetMgr;
import com.cyrinor.component.requisition.capi.RequisitionConstants;
import com.cyrinor.component.requisition.capi.RequisitionMgr;
import com.cyrinor.component.requisition.capi.approval.RelativeRoleUtil;
import com.cyrinor.component.requisition.capi.approval.RequisitionAWFConstants;
import com.cyrinor.component.requisition.capi.approval.RequisitionAWFDefinition;
import com.cyrinor.component.requisition.capi.approval.RequisitionAWFMgr;
import com.cyrinor.component.requisition.capi.approval.RequisitionAWFSequence;
import com.cyrinor.component.requisition.capi.approval.RequisitionAWFStep;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Vector;

/**
 * approval strategy for requisitions
 */


public class RequisitionApprovalStrategy

     implements ApprovalStrategy {

    static final long serialVersionUID = -4142527143106940483L;

    // error codes for ApprovalExpressionConstant
    // 1 - user not found
    // 2 - role not found
    // 3 - relative role not found
    public final int ERRRORCODE_USERNOTFOUND = 1;
    public final int ERRRORCODE_ROLENOTFOUND = 2;
    public final int ERRRORCODE_RELATIVEROLENOTFOUND = 3;

    // error codes for approval escalations
    // 4 - automatic answer
    public final int ESCALATION_AUTOANSWER = 4;

    // separator for aspects
    public static final String ASPECTSEPARATOR = "&";

    // aspect of escalations
    // Escalation%<userExprID>$<old aspect>

    // escalation aspects for OneOf
    public static final String ESCALATIONASPECT = "Escalation"; // key for escalation aspect
    public static final String ESCALATIONASPECTSEPARATOR1 = "%"; // separator between key
    // and user id
    public static final String ESCALATIONASPECTSEPARATOR2 = "$"; // separator between user id
    // and old aspect

    // settings
    public static final String DEPARTMENTAPPROVAL_PREFERENCE = "DepartmentApproval";
    public static final String DEPARTMENT_BUDGET_APPROVAL_PREFERENCE = "DepartmentBudgetApproval";
    public static final String DEPARTMENT_USER_BUDGET_APPROVAL_PREFERENCE =
        "DepartmentUserBudgetApproval";
    public static final String COSTCENTERAPPROVAL_PREFERENCE = "CostCenterApproval";
    public static final String COSTCENTER_BUDGET_APPROVAL_PREFERENCE = "CostCenterBudgetApproval";
    public static final String COSTCENTER_USER_BUDGET_APPROVAL_PREFERENCE =
        "CostCenterUserBudgetApproval";
    public static final String COMMODITY_GROUP_APPROVAL_PREFERENCE = "CommodityGroupApproval";
    public static final String ADDITIONAL_APPROVAL_PREFERENCE = "AdditionalApproval";

    public static final String ESCALATIONSTRATEGY_PREFERENCE = "EscalationStrategy";
    public static final String ESCALATIONTIME_PREFERENCE = "EscalationTime";
    public static final String ESCALATIONOWNERTIME_PREFERENCE = "EscalationOwnerTime";
    public static final String ESCALATIONOWNER_PREFERENCE = "EscalationOwner";

    public static final String ESCALATIONSTRATEGY_PREFERENCE_AUTOAPPROVE = "AutoApprove";
    public static final String ESCALATIONSTRATEGY_PREFERENCE_AUTOREJECT = "AutoReject";
    public static final String ESCALATIONSTRATEGY_PREFERENCE_SINGLEUSER = "SingleUser";
    public static final String ESCALATIONSTRATEGY_PREFERENCE_USERGROUP = "UserGroup";


    protected String submitterDepartmentUUID;
    protected transient Department submitterDepartment = null;

    // Cached approval settings. If null, the setting is read from the
    // configuration on each use.
    //
    protected Boolean departmentApprovalEnabled = null;
    protected Boolean costcenterApprovalEnabled = null;
    protected Boolean commoditygroupApprovalEnabled = null;
    protected Boolean additionalApprovalEnabled = null;

    // Maps a key composed of the UUID and the AWF type of the PersistentObject
    // that defines the AWF definition (department, cost center, commodity group, ...)
    // to the UUID of the private copy of the AWF definition, or to null if
    // there is no AWF definition. Set by makeAWFDefinitionsPrivate.
    //
    protected HashMap privateAWFDefinitions = null;

    // A transient cache that maps a key composed of the objectUUID and
    // the AWF type of the PersistentObject that defines the
    // AWF definition to the AWF definitions themselves.
    // A null reference indicates no AWF definition found.
    //
    protected transient HashMap awfDefinitions = null;

    // lazily created MoneyCalculator
    //
    protected transient MoneyCalculator calculator = null;


    /**
     * constructor method for objects of class request approval strategy.
     * 
     * @param submitterDepartment
     */
    public RequisitionApprovalStrategy(Department submitterDepartment) throws SystemException {
        // The constructor needs a non-null department because its UUID is read right away.
        this.submitterDepartment = submitterDepartment;
        submitterDepartmentUUID = submitterDepartment.getUUID();
    }


    /**
     * getter method for submitterDepartment.
     * 
     * @return submitterDepartment
     */
    public Department getSubmitterDepartment() throws SystemException {

        // The department is transient. After deserialization it is reloaded by the stored UUID.
        if (submitterDepartment == null) {
            OrganizationStructureMgr orgmgr =
                (OrganizationStructureMgr) NamingMgr.getInstance().lookupManager(
                    "com.cyrinor.component.organization.capi.OrganizationStructureMgr");
            submitterDepartment = orgmgr.getDepartmentByUUID(submitterDepartmentUUID);
        }

        return submitterDepartment;
    }


    /**
     * calculates the approval expression for the basket or product line item of the approval object.
     * 
     * @see com.cyrinor.component.approval.capi.ApprovalStrategy#calculateApproval(com.cyrinor.component.approval.capi.ApprovalExpressionFactory,
     *      com.cyrinor.component.approval.capi.ApprovalObject,
     *      com.cyrinor.beehive.core.capi.user.User)
     */
    public ApprovalExpression calculateApproval(ApprovalExpressionFactory factory,
                                                ApprovalObject approvalObject, User submitter) {

        // Only approval objects that wrap a persistent object are supported. Others are logged and
        // get null, meaning no approval.
        if (!(approvalObject instanceof ApprovalObjectForPersistentObject)) {
            Logger
                .log(LogScope.ERROR, "requisition", this, "requisition.Error",
                    "Unsupported type of approval object");
            return null;
        }

        try {
            ProductLineItem productLineItem = null;

            PersistentObject o =
                ((ApprovalObjectForPersistentObject) approvalObject).getPersistentObject();

            Basket basket;

            // For a line item, the department approvals still use its whole basket. The cost
            // center, commodity group and additional approvals are limited to that item.
            if (o instanceof ProductLineItem) {
                productLineItem = (ProductLineItem) o;
                basket = (Basket) productLineItem.getLineItemCtnr();
            } else if (o instanceof Basket) {
                basket = (Basket) o;
            } else {
                Logger.log(LogScope.ERROR, "requisition", this, "requisition.Error",
                    "Unsupported type of approval object");
                return null;
            }

            // All branches are combined in one all-of. Each branch adds zero or more sequential
            // expressions and skips the ones it returned as null.
            ApprovalExpressionAllOf root = factory.createAllOf();
            ApprovalExpressionSequentialAllOf expr = null;

            // department-related AWFs

            // request address
            expr = calculateDepartmentApproval(factory, basket);
            if (expr != null) {
                root.add(expr);
            }

            // address-specific department budget
            expr = calculateDepartmentBudgetApproval(factory, basket, getSubmitterDepartment());
            if (expr != null) {
                root.add(expr);
            }

            // address-specific user budget
            expr = calculateDepartmentUserBudgetApproval(factory, basket, getSubmitterDepartment());
            if (expr != null) {
                root.add(expr);
            }

            // cost center-related AWFs

            Vector costcenterexpr;

            // cost center itself
            costcenterexpr = calculateCostCentersApproval(factory, basket, productLineItem);
            for (int i = 0; i < costcenterexpr.size(); i++) {
                root.add((ApprovalExpressionSequentialAllOf) costcenterexpr.get(i));
            }

            // cost center-related budget
            costcenterexpr = calculateCostCentersBudgetApproval(factory, basket, productLineItem);
            for (int i = 0; i < costcenterexpr.size(); i++) {
                root.add((ApprovalExpressionSequentialAllOf) costcenterexpr.get(i));
            }

            // cost center-related user budget
            costcenterexpr = calculateCostCentersUserBudgetApproval(factory, basket, productLineItem);
            for (int i = 0; i < costcenterexpr.size(); i++) {
                root.add((ApprovalExpressionSequentialAllOf) costcenterexpr.get(i));
            }

            // commodity group-related AWFs

            // commodity group itself
            Vector commoditygroupexpr = calculateCommodityGroupsApproval(factory, basket, productLineItem);
            for (int i = 0; i < commoditygroupexpr.size(); i++) {
                root.add((ApprovalExpressionSequentialAllOf) commoditygroupexpr.get(i));
            }

            // additional AWFs

            // object itself
            Vector additionalexpr = calculateAdditionalsApproval(factory, basket, productLineItem);
            for (int i = 0; i < additionalexpr.size(); i++) {
                root.add((ApprovalExpressionSequentialAllOf) additionalexpr.get(i));
            }

            // return value is null if the allof is empty

            if (root.getSubExpressions().length == 0) {
                return null;
            } else {
                return root;
            }

        } catch (SystemException ex) {
            Logger.log(LogScope.ERROR, "requisition", this, "requisition.Exception", ex);
            throw new IllegalStateException("Approval could not be calculated", ex);
        }

    }



    /**
     * calculates a request approval expression for the submitter department,
     * triggered by the gross total of the basket.
     * 
     * @param basket
     * @throws SystemException
     */
    public ApprovalExpressionSequentialAllOf calculateDepartmentApproval(ApprovalExpressionFactory factory,
                                                                         Basket basket) throws SystemException {

        // check department approval setting is active

        if (departmentApprovalEnabled != null) {
            if (!departmentApprovalEnabled.booleanValue()) {
                return null;
            }
        } else if (!isApprovalEnabled(DEPARTMENTAPPROVAL_PREFERENCE)) {
            return null;
        }

        Department department = getSubmitterDepartment();

        if (department == null) {
            return null;
        }

        RequisitionAWFDefinition definition = getAWFDefinition(department, RequisitionAWFConstants.DEFINITIONTYPE_DEPARTMENT);

        if (definition == null) {
            return null;
        }

        RequisitionAWFMgr mgr =
            (RequisitionAWFMgr) NamingMgr.getInstance().lookupManager(
                "com.cyrinor.component.requisition.capi.approval.RequisitionAWFMgr");

        // need the price of the basket

        Money costs = basket.getGrandTotalGrossPricePC();

        RequisitionAWFSequence sequence = mgr
            .getMatchingAWFTriggerSequence(definition, costs);

        if (sequence == null) {
            return null;
        }

        return calculateSequence(sequence, factory, department, null);
    }



    /**
     * calculates approval expressions for each individual cost center.
     * 
     * The total price is taken for the appropriate cost center.
     * 
     * @param basket
     */
    public Vector calculateCostCentersApproval(ApprovalExpressionFactory factory, Basket basket,
                                               ProductLineItem productLineItem) throws SystemException {

        Vector r = new Vector();

        // check cost center approval setting is active

        boolean enabled =
            ((costcenterApprovalEnabled != null) && (costcenterApprovalEnabled.booleanValue()))
                            || ((costcenterApprovalEnabled == null) && (isApprovalEnabled(COSTCENTERAPPROVAL_PREFERENCE)));

        if (!enabled) {
            return r;
        }

        RequisitionMgr rmgr =
            (RequisitionMgr) NamingMgr.getInstance().lookupManager(
                "com.cyrinor.component.requisition.capi.RequisitionMgr");

        RequisitionAWFMgr awfMgr =
            (RequisitionAWFMgr) NamingMgr.getInstance().lookupManager(
                "com.cyrinor.component.requisition.capi.approval.RequisitionAWFMgr");

        Iterator costcenters = getCostCenters(basket, productLineItem);

        while (costcenters.hasNext()) {

            CostCenter cc = (CostCenter) costcenters.next();

            RequisitionAWFDefinition definition = getAWFDefinition(cc, RequisitionAWFConstants.DEFINITIONTYPE_COSTCENTER);

            if (definition == null) {
                continue;
            }

            // The trigger is matched against the price of this cost center's share of the basket,
            // not against the basket total.
            Money costs = rmgr.getPrice(basket, cc);

            RequisitionAWFSequence sequence = awfMgr
                .getMatchingAWFTriggerSequence(definition, costs);

            if (sequence == null) {
                continue;
            }

            ApprovalExpressionSequentialAllOf e =
                calculateSequence(sequence, factory, cc, null);

            if (e != null) {
                r.add(e);
            }

        }

        return r;
    }



    /**
     * calculates approval expressions for the product line item, or for the basket
     * if no product line item is given.
     * 
     * @param basket
     * @param productLineItem
     */
    public Vector calculateAdditionalsApproval(ApprovalExpressionFactory factory, Basket basket,
                                               ProductLineItem productLineItem) throws SystemException {

        Vector r = new Vector();

        // check additional objects approval setting is active

        boolean enabled =
            ((additionalApprovalEnabled != null) && (additionalApprovalEnabled.booleanValue()))
                            || ((additionalApprovalEnabled == null) && (isApprovalEnabled(ADDITIONAL_APPROVAL_PREFERENCE)));

        if (!enabled) {
            return r;
        }

        RequisitionAWFMgr awfMgr =
            (RequisitionAWFMgr) NamingMgr.getInstance().lookupManager(
                "com.cyrinor.component.requisition.capi.approval.RequisitionAWFMgr");

        // the product line item defines the AWF, if given - otherwise the basket

        PersistentObject awfDefiningObject = (productLineItem != null) ? productLineItem : basket;

        RequisitionAWFDefinition definition = getAWFDefinition(awfDefiningObject, RequisitionAWFConstants.DEFINITIONTYPE_ADDITIONAL);

        if (definition == null) {
            return r;
        }

        // no conditions - generate an expression for each sorted sequence

        Iterator sequences = awfMgr.getSortedAWFSequences(definition);
        RequisitionAWFSequence sequence = null;

        while (sequences.hasNext()) {

            sequence = (RequisitionAWFSequence) sequences.next();

            if (sequence == null) {
                continue;
            }

            ApprovalExpressionSequentialAllOf e =
                calculateSequence(sequence, factory, awfDefiningObject, null);

            if (e != null) {
                r.add(e);
            }

        }

        return r;
    }



    /**
     * calculates approval expressions for the budget of each individual cost center,
     * based on the remaining budget.
     * 
     * The uuid of the budget is appended to the answer aspects.
     * 
     * @param basket
     */
    public Vector calculateCostCentersBudgetApproval(ApprovalExpressionFactory factory, Basket basket,
                                                     ProductLineItem productLineItem) throws SystemException {

        Vector r = new Vector();

        // check cost center budget approval settings is active

        if (!isApprovalEnabled(COSTCENTER_BUDGET_APPROVAL_PREFERENCE)) {
            return r;
        }

        RequisitionMgr reqMgr =
            (RequisitionMgr) NamingMgr.getInstance().lookupManager(
                "com.cyrinor.component.requisition.capi.RequisitionMgr");

        RequisitionAWFMgr awfMgr =
            (RequisitionAWFMgr) NamingMgr.getInstance().lookupManager(
                "com.cyrinor.component.requisition.capi.approval.RequisitionAWFMgr");

        AccountMgr accountMgr =
            (AccountMgr) NamingMgr.getInstance().lookupManager(
                "com.cyrinor.component.organization.capi.account.AccountMgr");

        BudgetMgr budgetMgr =
            (BudgetMgr) NamingMgr.getInstance().lookupManager(
                "com.cyrinor.component.organization.capi.budget.BudgetMgr");

        Iterator costcenters = getCostCenters(basket, productLineItem);

        while (costcenters.hasNext()) {

            CostCenter cc = (CostCenter) costcenters.next();

            RequisitionAWFDefinition definition = getAWFDefinition(cc, RequisitionAWFConstants.DEFINITIONTYPE_COSTCENTER_BUDGET);

            if (definition == null) {
                continue;
            }

            // The cost center budget belongs to the account of the cost center. The user budget
            // variant below uses the basket user's account instead.
            Account account = accountMgr.getAccountByContext(cc);

            if (account == null) {
                continue;
            }

            Budget budget = budgetMgr.getBudget(account);

            if (budget == null) {
                continue;
            }

            Money amount = budgetMgr.getBudgetAmount(budget);

            if ((amount == null) || (!amount.isAvailable())) {
                continue;
            }

            Money spending = budgetMgr.getBudgetSpending(budget);

            if ((spending == null) || (!spending.isAvailable())) {
                continue;
            }

            Money ccTotal = reqMgr.getPrice(basket, cc);

            if ((ccTotal == null) || (!ccTotal.isAvailable())) {
                continue;
            }

            // the total is only counted for baskets with a status below 11

            Money current =
                (basket.getStatus() < RequisitionConstants.REQUISITION_SUBMITTED) ? ccTotal : Money
                    .getZeroMoney(ccTotal.getCurrencyMnemonic());

            Money remaining = getBudgetRemaining(amount, spending, current);

            if ((remaining == null) || (!remaining.isAvailable())) {
                continue;
            }

            // Budgets are matched against the remaining amount with threshold matching, not
            // against the cost.
            RequisitionAWFSequence sequence = awfMgr
                .getMatchingAWFThresholdSequence(definition, remaining);

            if (sequence == null) {
                continue;
            }

            // The budget UUID becomes the aspect suffix, so answers can be traced to this budget.
            ApprovalExpressionSequentialAllOf expr =
                calculateSequence(sequence, factory, cc, budget.getUUID());

            if (expr != null) {
                r.add(expr);
            }

        }

        return r;
    }



    /**
     * calculates approval expressions for the cost center specific user budget of the
     * basket user, based on the remaining budget.
     * 
     * The uuid of the budget is appended to the answer aspects.
     * 
     * @param basket
     */
    public Vector calculateCostCentersUserBudgetApproval(ApprovalExpressionFactory factory, Basket basket,
                                                         ProductLineItem productLineItem) throws SystemException {

        Vector r = new Vector();

        // check cost center budget approval settings is active

        if (!isApprovalEnabled(COSTCENTER_USER_BUDGET_APPROVAL_PREFERENCE)) {
            return r;
        }

        RequisitionMgr reqMgr =
            (RequisitionMgr) NamingMgr.getInstance().lookupManager(
                "com.cyrinor.component.requisition.capi.RequisitionMgr");

        RequisitionAWFMgr awfMgr =
            (RequisitionAWFMgr) NamingMgr.getInstance().lookupManager(
                "com.cyrinor.component.requisition.capi.approval.RequisitionAWFMgr");

        AccountMgr accountMgr =
            (AccountMgr) NamingMgr.getInstance().lookupManager(
                "com.cyrinor.component.organization.capi.account.AccountMgr");

        BudgetMgr budgetMgr =
            (BudgetMgr) NamingMgr.getInstance().lookupManager(
                "com.cyrinor.component.organization.capi.budget.BudgetMgr");

        // user settings

        User user = basket.getUser();

        if (user == null) {
            return r;
        }

        Iterator costcenters = getCostCenters(basket, productLineItem);

        while (costcenters.hasNext()) {

            CostCenter cc = (CostCenter) costcenters.next();

            RequisitionAWFDefinition definition = getAWFDefinition(cc, RequisitionAWFConstants.DEFINITIONTYPE_COSTCENTER_USER_BUDGET);

            if (definition == null) {
                continue;
            }

            // The account is looked up by the user's id, and the budget by that account and the
            // cost center.
            Account account = accountMgr.getAccountByContextID(user.getID());

            if (account == null) {
                continue;
            }

            Budget budget = budgetMgr.getBudget(account, cc);

            if (budget == null) {
                continue;
            }

            Money amount = budgetMgr.getBudgetAmount(budget);

            if ((amount == null) || (!amount.isAvailable())) {
                continue;
            }

            Money spending = budgetMgr.getBudgetSpending(budget);

            if ((spending == null) || (!spending.isAvailable())) {
                continue;
            }

            Money ccTotal = reqMgr.getPrice(basket, cc);

            if ((ccTotal == null) || (!ccTotal.isAvailable())) {
                continue;
            }

            // the total is only counted for baskets with a status below 11

            Money current =
                (basket.getStatus() < RequisitionConstants.REQUISITION_SUBMITTED) ? ccTotal : Money
                    .getZeroMoney(ccTotal.getCurrencyMnemonic());

            Money remaining = getBudgetRemaining(amount, spending, current);

            if ((remaining == null) || (!remaining.isAvailable())) {
                continue;
            }

            RequisitionAWFSequence sequence = awfMgr
                .getMatchingAWFThresholdSequence(definition, remaining);

            if (sequence == null) {
                continue;
            }

            ApprovalExpressionSequentialAllOf expr =
                calculateSequence(sequence, factory, cc, budget.getUUID());

            if (expr != null) {
                r.add(expr);
            }

        }

        return r;
    }



    /**
     * calculates approval expressions for each individual commodity group.
     * 
     * The total price is taken for the appropriate commodity group.
     * 
     * @param basket
     */
    public Vector calculateCommodityGroupsApproval(ApprovalExpressionFactory factory, Basket basket,
                                                   ProductLineItem productLineItem) throws SystemException {

        Vector r = new Vector();

        // check commodity group approval setting is active

        boolean enabled =
            ((commoditygroupApprovalEnabled != null) && (commoditygroupApprovalEnabled
                                                                                       .booleanValue()))
                            || ((commoditygroupApprovalEnabled == null) && (isApprovalEnabled(COMMODITY_GROUP_APPROVAL_PREFERENCE)));

        if (!enabled) {
            return r;
        }

        RequisitionMgr rmgr =
            (RequisitionMgr) NamingMgr.getInstance().lookupManager(
                "com.cyrinor.component.requisition.capi.RequisitionMgr");

        RequisitionAWFMgr awfMgr =
            (RequisitionAWFMgr) NamingMgr.getInstance().lookupManager(
                "com.cyrinor.component.requisition.capi.approval.RequisitionAWFMgr");

        Iterator commoditygroups = getCommodityGroups(basket, productLineItem);

        while (commoditygroups.hasNext()) {

            CommodityGroup cg = (CommodityGroup) commoditygroups.next();

            RequisitionAWFDefinition definition = getAWFDefinition(cg, RequisitionAWFConstants.DEFINITIONTYPE_COMMODITYGROUP);

            if (definition == null) {
                continue;
            }

            // The trigger is matched against the price of this commodity group's share of the
            // basket.
            Money costs = rmgr.getPrice(basket, cg);

            RequisitionAWFSequence sequence = awfMgr
                .getMatchingAWFTriggerSequence(definition, costs);

            if (sequence == null) {
                continue;
            }

            ApprovalExpressionSequentialAllOf e =
                calculateSequence(sequence, factory, cg, null);

            if (e != null) {
                r.add(e);
            }

        }

        return r;
    }



    /**
     * calculates the budget approval expression of the specified department for the basket.
     * 
     * @param basket
     */
    public ApprovalExpressionSequentialAllOf calculateDepartmentBudgetApproval(ApprovalExpressionFactory factory,
                                                                               Basket basket,
                                                                               Department department) throws SystemException {

        // check department budget approval setting is active

        if (!isApprovalEnabled(DEPARTMENT_BUDGET_APPROVAL_PREFERENCE)) {
            return null;
        }

        RequisitionAWFDefinition definition = getAWFDefinition(department, RequisitionAWFConstants.DEFINITIONTYPE_DEPARTMENT_BUDGET);

        if (definition == null) {
            return null;
        }

        // take budget, if available

        AccountMgr accountMgr =
            (AccountMgr) NamingMgr.getInstance().lookupManager(
                "com.cyrinor.component.organization.capi.account.AccountMgr");

        Account account = accountMgr.getAccountByContext(department);

        if (account == null) {
            return null;
        }

        BudgetMgr budgetMgr =
            (BudgetMgr) NamingMgr.getInstance().lookupManager(
                "com.cyrinor.component.organization.capi.budget.BudgetMgr");

        Budget budget = budgetMgr.getBudget(account);

        if (budget == null) {
            return null;
        }

        // take amount, spending and calculate remaining budget

        Money amount = budgetMgr.getBudgetAmount(budget);

        if ((amount == null) || (!amount.isAvailable())) {
            return null;
        }

        Money spending = budgetMgr.getBudgetSpending(budget);

        if ((spending == null) || (!spending.isAvailable())) {
            return null;
        }

        // The budget uses the net grand total, unlike calculateDepartmentApproval, which uses the
        // gross total.
        Money total = basket.getGrandTotalNetPricePC();

        // the total is only counted for baskets with a status below 11

        Money current =
            (basket.getStatus() < RequisitionConstants.REQUISITION_SUBMITTED) ? total : Money
                .getZeroMoney(total.getCurrencyMnemonic());

        Money remaining = getBudgetRemaining(amount, spending, current);

        if ((remaining == null) || (!remaining.isAvailable())) {
            return null;
        }

        RequisitionAWFMgr awfMgr =
            (RequisitionAWFMgr) NamingMgr.getInstance().lookupManager(
                "com.cyrinor.component.requisition.capi.approval.RequisitionAWFMgr");

        // take matching AWF sequence

        RequisitionAWFSequence sequence = awfMgr
            .getMatchingAWFThresholdSequence(definition, remaining);

        if (sequence == null) {
            return null;
        }

        return calculateSequence(sequence, factory, department, budget.getUUID());
    }



    /**
     * calculates the approval expression for the department specific user budget
     * of the basket user.
     * 
     * @param basket
     */
    public ApprovalExpressionSequentialAllOf calculateDepartmentUserBudgetApproval(ApprovalExpressionFactory factory,
                                                                                   Basket basket,
                                                                                   Department department) throws SystemException {

        // check department budget user approval setting is active

        if (!isApprovalEnabled(DEPARTMENT_USER_BUDGET_APPROVAL_PREFERENCE)) {
            return null;
        }

        RequisitionAWFDefinition definition = getAWFDefinition(department, RequisitionAWFConstants.DEFINITIONTYPE_DEPARTMENT_USER_BUDGET);

        if (definition == null) {
            return null;
        }

        // take budget, if available

        User user = basket.getUser();

        if (user == null) {
            return null;
        }

        AccountMgr accountMgr =
            (AccountMgr) NamingMgr.getInstance().lookupManager(
                "com.cyrinor.component.organization.capi.account.AccountMgr");

        // The user budget is the user account's budget for the given department.
        Account account = accountMgr.getAccountByContextID(user.getID());

        if (account == null) {
            return null;
        }

        BudgetMgr budgetMgr =
            (BudgetMgr) NamingMgr.getInstance().lookupManager(
                "com.cyrinor.component.organization.capi.budget.BudgetMgr");

        Budget budget = budgetMgr.getBudget(account, department);

        if (budget == null) {
            return null;
        }

        // take amount, spending and calculate remaining budget

        Money amount = budgetMgr.getBudgetAmount(budget);

        if ((amount == null) || (!amount.isAvailable())) {
            return null;
        }

        Money spending = budgetMgr.getBudgetSpending(budget);

        if ((spending == null) || (!spending.isAvailable())) {
            return null;
        }

        Money total = basket.getGrandTotalNetPricePC();

        // the total is only counted for baskets with a status below 11

        Money current =
            (basket.getStatus() < RequisitionConstants.REQUISITION_SUBMITTED) ? total : Money
                .getZeroMoney(total.getCurrencyMnemonic());

        Money remaining = getBudgetRemaining(amount, spending, current);

        if ((remaining == null) || (!remaining.isAvailable())) {
            return null;
        }

        RequisitionAWFMgr awfMgr =
            (RequisitionAWFMgr) NamingMgr.getInstance().lookupManager(
                "com.cyrinor.component.requisition.capi.approval.RequisitionAWFMgr");

        // take matching AWF sequence

        RequisitionAWFSequence sequence = awfMgr
            .getMatchingAWFThresholdSequence(definition, remaining);

        if (sequence == null) {
            return null;
        }

        return calculateSequence(sequence, factory, department, budget.getUUID());
    }



    /**
     * calculates the approval expression for the sequence of the object's AWF definition
     * that matches the given costs.
     * 
     * @param awfDefiningObject the persistent object that defines the awf
     * @param costs the costs to match
     */
    public ApprovalExpressionSequentialAllOf calculateSequence(ApprovalExpressionFactory factory,
                                                               PersistentObject awfDefiningObject, Money costs)
        throws SystemException {

        // take AWF definition, if available

        RequisitionAWFDefinition definition = getAWFDefinition(awfDefiningObject);

        if (definition == null) {
            return null;
        }

        RequisitionAWFMgr mgr =
            (RequisitionAWFMgr) NamingMgr.getInstance().lookupManager(
                "com.cyrinor.component.requisition.capi.approval.RequisitionAWFMgr");

        RequisitionAWFSequence sequence = mgr
            .getMatchingAWFSequence(definition, costs);

        if (sequence == null) {
            return null;
        }

        return calculateSequence(sequence, factory, awfDefiningObject);
    }



    /**
     * calculates the approval expression for the given sequence.
     * 
     * @param sequence the sequence to use
     * @param awfDefiningObject the persistent object that defines the awf
     */
    public ApprovalExpressionSequentialAllOf calculateSequence(RequisitionAWFSequence sequence,
                                                               ApprovalExpressionFactory factory,
                                                               PersistentObject awfDefiningObject)
        throws SystemException {

        return calculateSequence(sequence, factory, awfDefiningObject, null);
    }



    /**
     * calculates the approval expression for the given sequence.
     * 
     * Each step becomes a one-of expression, wrapped by an escalation if one is configured.
     * 
     * @param sequence the sequence to use
     * @param awfDefiningObject the persistent object that defines the awf
     * @param aspect the budget uuid to append to the answer aspect, null if not applicable
     */
    public ApprovalExpressionSequentialAllOf calculateSequence(RequisitionAWFSequence sequence,
                                                               ApprovalExpressionFactory factory,
                                                               PersistentObject awfDefiningObject, String aspect)
        throws SystemException {

        // A null factory returns before any expression is built. makeAWFDefinitionsPrivate relies
        // on this to load definitions without building expressions.
        if (factory == null) {
            return null;
        }

        if (sequence == null) {
            return null;
        }

        // need an AWF mgr

        RequisitionAWFMgr awfmgr =
            (RequisitionAWFMgr) NamingMgr.getInstance().lookupManager(
                "com.cyrinor.component.requisition.capi.approval.RequisitionAWFMgr");

        ApprovalExpressionSequentialAllOf root = (ApprovalExpressionSequentialAllOf) factory
            .createSequentialAllOf();

        Iterator i = awfmgr.getSortedAWFSteps(sequence);

        while (i.hasNext()) {

            RequisitionAWFStep awfstep = (RequisitionAWFStep) i.next();

            ApprovalExpressionUser userexpr = null; // means unset
            ApprovalExpressionConstant errorexpr = null; // means unset
            String userexprID = null; // used for escalation

            // Only type codes 1 to 3 produce an expression. Other codes leave both userexpr and
            // errorexpr null, so the step adds nothing to the sequence.
            switch (awfstep.getTypeCode()) {
                case RequisitionAWFConstants.STEPTYPE_USER: // user

                    User u = awfstep.getUser();

                    // A user without a profile is treated as not found and turns into an error
                    // constant, not a user expression.
                    if (u.getProfile() != null) {
                        userexpr = factory.createSingleUser(u);
                        userexprID = u.getID();
                    } else {
                        if (awfstep instanceof RequisitionAWFStepPO) {
                            Logger.log(LogScope.DEBUG, "requisition", this, "requisition.Debug", "User '"
                                                               + ((RequisitionAWFStepPO) awfstep).getUserID()
                                                               + "' not found.");
                        } else {
                            Logger.log(LogScope.DEBUG, "requisition", this, "requisition.Debug",
                                "User not found.");
                        }
                        errorexpr = factory.createConstant(2,
                            ERRRORCODE_USERNOTFOUND, "User not found.");
                    }

                    break;
                case RequisitionAWFConstants.STEPTYPE_ROLE: // role

                    UserGroup g = awfstep.getRole();

                    if (g != null) {
                        userexpr = factory.createUserGroup(g);
                        userexprID = g.getID();
                    } else {
                        if (awfstep instanceof RequisitionAWFStepPO) {
                            Logger.log(LogScope.DEBUG, "requisition", this, "requisition.Debug", "UserGroup '"
                                                               + ((RequisitionAWFStepPO) awfstep).getUserGroupID()
                                                               + "' not found.");
                        } else {
                            Logger.log(LogScope.DEBUG, "requisition", this, "requisition.Debug",
                                "UserGroup not found.");
                        }
                        errorexpr = factory.createConstant(2,
                            ERRRORCODE_ROLENOTFOUND, "Role not found.");
                    }

                    break;
                case RequisitionAWFConstants.STEPTYPE_RELATIVEROLE: // relative role

                    // Relative roles are resolved against the defining department only. For any
                    // other defining object the step becomes an error constant and is logged as an
                    // error.
                    if (awfDefiningObject instanceof Department) {
                        UserGroup mr = awfstep.getRelativeRole();
                        String p = awfstep.getRelativePath();

                        if (mr == null) {
                            if (awfstep instanceof RequisitionAWFStepPO) {
                                Logger.log(LogScope.DEBUG, "requisition", this, "requisition.Debug", "UserGroup '"
                                                                   + ((RequisitionAWFStepPO) awfstep)
                                                                       .getUserGroupID() + "' not found.");
                            } else {
                                Logger.log(LogScope.DEBUG, "requisition", this, "requisition.Debug",
                                    "UserGroup not found.");
                            }
                            errorexpr = factory.createConstant(2,
                                ERRRORCODE_RELATIVEROLENOTFOUND, "Master role not found.");
                        } else {
                            if (p == null) {
                                Logger.log(LogScope.DEBUG, "requisition", this, "requisition.Debug",
                                    "Relative path == null.");
                                errorexpr = factory.createConstant(2,
                                    ERRRORCODE_RELATIVEROLENOTFOUND, "No relative path.");
                            } else {
                                try {
                                    // Resolution failures are reported as OrganizationException.
                                    // They are logged at debug level and turned into an error
                                    // constant, so one bad step does not abort the whole sequence.
                                    g = RelativeRoleUtil.resolveRelativeRole((Department) awfDefiningObject,
                                        mr, p);
                                    userexpr = factory.createUserGroup(g);
                                    userexprID = g.getID();
                                } catch (OrganizationException ex) {
                                    Logger.log(LogScope.DEBUG, "requisition", this,
                                        "requisition.Exception", ex);
                                    errorexpr = factory.createConstant(2,
                                        ERRRORCODE_RELATIVEROLENOTFOUND,
                                        "Relative role could not be resolved.");
                                }
                            }
                        }
                    } else {
                        Logger.log(LogScope.ERROR, "requisition", this,
                            "requisition.AWFStepInvalidRelativeRole", awfDefiningObject.getClass()
                                .getName());
                        errorexpr = factory.createConstant(2,
                            ERRRORCODE_RELATIVEROLENOTFOUND, "Relative role expression not supported for type"
                                                                 + awfDefiningObject.getClass().getName());
                    }

                    break;
                default:
                    break;
            }

            if (userexpr != null) {

                // set answer aspect, extended by the given aspect

                if (aspect != null) {
                    userexpr.setAnswerAspect(awfstep.getAspect() + ASPECTSEPARATOR + aspect);
                } else {
                    userexpr.setAnswerAspect(awfstep.getAspect());
                }

                // create one of with user expression

                ApprovalExpressionOneOf oneof = (ApprovalExpressionOneOf) factory.createOneOf();
                oneof.add(userexpr);

                // The escalation aspect is built from the final answer aspect, so it includes any
                // appended budget UUID.
                ApprovalExpressionEscalation escalation = (ApprovalExpressionEscalation) createEscalation(
                    factory, userexpr.getAnswerAspect(), userexprID);

                if (escalation != null) {
                    escalation.setExpression(oneof);
                    root.add(escalation);
                } else {
                    root.add(oneof);
                }

            } else if (errorexpr != null) {
                // create one of with error expression

                ApprovalExpressionOneOf oneof = (ApprovalExpressionOneOf) factory.createOneOf();
                oneof.add(errorexpr);
                root.add(oneof);
            }

        }

        // return value is null if the allof is empty

        if (root.getSubExpressions().length == 0) {
            return null;
        } else {
            return root;
        }
    }



    /**
     * creates an escalation expression according to the escalation preferences
     * of the submitter department's domain.
     * 
     * Returns null if no known escalation strategy is configured.
     * 
     * @param aspect the answer aspect of the escalated expression
     * @param userExprID the id of the escalated user or user group
     */
    public ApprovalExpressionEscalation createEscalation(ApprovalExpressionFactory factory, String aspect,
                                                         String userExprID)
        throws SystemException {

        // determine configuration for the department

        String strategy = null;
        int time = -1;
        String owner = null;
        int ownerTime = -1;

        Domain d = getSubmitterDepartment().getDomain();

        ConfigurationMgr configurationMgr = ConfigurationMgr.getInstance();
        Configuration configuration = configurationMgr.getConfiguration(d);

        // Missing settings fall back to an empty strategy and owner, and to -1 for both time
        // limits.
        strategy = configuration.getString(ESCALATIONSTRATEGY_PREFERENCE, "");
        time = configuration.getInteger(ESCALATIONTIME_PREFERENCE, -1);
        owner = configuration.getString(ESCALATIONOWNER_PREFERENCE, "");
        ownerTime = configuration.getInteger(ESCALATIONOWNERTIME_PREFERENCE, -1);

        // aspect

        if (aspect == null) {
            aspect = "";
        }
        if (userExprID == null) {
            userExprID = "";
        }

        // Format: key, %, user or group id, $, then the escalated answer aspect. Example: id "u42"
        // and aspect "A&B" give "Escalation%u42$A&B". Null inputs become empty strings, so the
        // separators are always present.
        String escalationAspect = ESCALATIONASPECT + ESCALATIONASPECTSEPARATOR1 + userExprID
                                  + ESCALATIONASPECTSEPARATOR2 + aspect;

        // create escalation and escalation within escalation

        ApprovalExpressionEscalation r = (ApprovalExpressionEscalation) factory.createEscalation();
        ApprovalExpression escalation = null;

        // The strategy must match one of the four constants exactly (equals is case-sensitive).
        // Anything else, including the empty default, returns null so the step is added without
        // escalation.
        if (ESCALATIONSTRATEGY_PREFERENCE_AUTOAPPROVE.equals(strategy)) {
            escalation = factory.createConstant(1, ESCALATION_AUTOANSWER,
                "Auto approve after time limit exceeded.");
        } else if (ESCALATIONSTRATEGY_PREFERENCE_AUTOREJECT.equals(strategy)) {
            escalation = factory.createConstant(2, ESCALATION_AUTOANSWER,
                "Auto reject after time limit exceeded.");
        } else if (ESCALATIONSTRATEGY_PREFERENCE_SINGLEUSER.equals(strategy)) {
            // The owner setting is taken as a user id here, and as a user group name within the
            // department's domain in the UserGroup branch.
            User approver = new User(owner);

            // A missing profile means the configured owner does not resolve to a user. The
            // escalation then becomes an error constant instead of a user expression.
            if (approver.getProfile() == null) {
                Logger.log(LogScope.DEBUG, "requisition", this, "requisition.Debug", "User '"
                                                   + approver.getID() + "' not found.");
                escalation = factory.createConstant(2,
                    ERRRORCODE_USERNOTFOUND, "User not found.");
            } else {
                ApprovalExpressionUser approverExpr =
                    (ApprovalExpressionUser) factory.createSingleUser(approver);

                approverExpr.setAnswerAspect(escalationAspect);

                // The inner escalation for the owner always ends in auto reject once ownerTime
                // passes, whatever the outer strategy is.
                ApprovalExpression approverEsclExpr = factory.createConstant(
                    2, ESCALATION_AUTOANSWER,
                    "Auto reject after time limit exceeded.");

                ApprovalExpressionOneOf oneof = (ApprovalExpressionOneOf) factory.createOneOf();
                oneof.add(approverExpr);

                ApprovalExpressionEscalation expr = (ApprovalExpressionEscalation) factory.createEscalation();
                expr.setExpression(oneof);
                expr.setEscalationExpression(approverEsclExpr);
                // The owner's time limit is ownerTime. The outer escalation below uses time.
                expr.setTimeLimit(ownerTime);

                escalation = expr;
            }
        } else if (ESCALATIONSTRATEGY_PREFERENCE_USERGROUP.equals(strategy)) {
            UserGroupMgr ugmgr =
                (UserGroupMgr) NamingMgr.getInstance().lookupManager("UserGroupMgr");

            UserGroup approvers = ugmgr.getUserGroup(owner, d);

            if (approvers == null) {
                Logger.log(LogScope.DEBUG, "requisition", this, "requisition.Debug", "UserGroup '" + owner
                                                   + "' not found.");
                escalation = factory.createConstant(2,
                    ERRRORCODE_ROLENOTFOUND, "Role not found.");
            } else {
                ApprovalExpressionUser approverExpr =
                    (ApprovalExpressionUser) factory.createUserGroup(approvers);

                approverExpr.setAnswerAspect(escalationAspect);

                ApprovalExpression approverEsclExpr = factory.createConstant(
                    2, ESCALATION_AUTOANSWER,
                    "Auto reject after time limit exceeded.");

                ApprovalExpressionOneOf oneof = (ApprovalExpressionOneOf) factory.createOneOf();
                oneof.add(approverExpr);

                ApprovalExpressionEscalation expr = (ApprovalExpressionEscalation) factory.createEscalation();
                expr.setExpression(oneof);
                expr.setEscalationExpression(approverEsclExpr);
                expr.setTimeLimit(ownerTime);

                escalation = expr;
            }
        } else {
            return null;
        }

        // The outer escalation wraps the step's one-of, which calculateSequence sets. This method
        // only fills in the fallback and the time limit.
        r.setEscalationExpression(escalation);
        r.setTimeLimit(time);

        return r;
    }



    /**
     * makes the AWF definitions private.
     * 
     * Caches the approval settings, loads the AWF definitions relevant for the
     * department, cost center and commodity group approvals, and replaces them
     * by copies owned by the basket. May only be called once.
     * 
     * @param basket
     */
    public synchronized void makeAWFDefinitionsPrivate(Basket basket)
        throws SystemException, CreateException {

        // A non-null map means the method has already run. A second run would copy the copies
        // again, so it is refused.
        if (privateAWFDefinitions != null) {
            throw new IllegalStateException(
                "The method can't be executed, it must only be run once.");
        }

        privateAWFDefinitions = new HashMap();

        // cache the approval settings

        departmentApprovalEnabled = new Boolean(isApprovalEnabled(DEPARTMENTAPPROVAL_PREFERENCE));
        costcenterApprovalEnabled = new Boolean(isApprovalEnabled(COSTCENTERAPPROVAL_PREFERENCE));
        commoditygroupApprovalEnabled = new Boolean(
            isApprovalEnabled(COMMODITY_GROUP_APPROVAL_PREFERENCE));
        additionalApprovalEnabled = new Boolean(isApprovalEnabled(ADDITIONAL_APPROVAL_PREFERENCE));

        // load the AWF definitions of the department and of all line items into the cache

        calculateDepartmentApproval(null, basket);

        Iterator i = basket.createProductLineItemsIterator();

        while (i.hasNext()) {
            ProductLineItem productLineItem = (ProductLineItem) i.next();

            // Each line item is passed on its own, so only that item's cost centers and commodity
            // groups are looked up. Together the loop covers every line item of the basket.
            calculateCostCentersApproval(null, basket, productLineItem);

            calculateCommodityGroupsApproval(null, basket, productLineItem);
        }

        // copy the cached AWF definitions - the copies are owned by the basket

        if (awfDefinitions != null) {
            RequisitionAWFMgr awfmgr =
                (RequisitionAWFMgr) NamingMgr.getInstance().lookupManager(
                    "com.cyrinor.component.requisition.capi.approval.RequisitionAWFMgr");
            RequisitionAWFDefinition org = null;
            RequisitionAWFDefinition copy = null;

            HashMap copies = new HashMap();

            // Every key in the cache is copied here, including keys cached before this method ran,
            // such as those from earlier budget or additional calculations.
            Iterator k = awfDefinitions.keySet().iterator();
            while (k.hasNext()) {

                String awfDefiningObjectUUID = (String) k.next();

                org = (RequisitionAWFDefinition) awfDefinitions.get(awfDefiningObjectUUID);

                copy = null;

                if (org != null) {
                    copy = awfmgr.copyAWFDefinition(org);
                    // The copy is owned by the basket, so its lifetime follows the basket rather
                    // than the shared definition.
                    copy.setOwner(basket);

                    privateAWFDefinitions.put(awfDefiningObjectUUID, copy.getUUID());
                    Logger.log(LogScope.DEBUG, "requisition", this, "requisition.Debug",
                        "RequisitionApprovalStrategy has created a copy of a RequisitionAWFDefinition. Orig. UUID: '"
                                    + org.getUUID() + "' copy UUID: '" + copy.getUUID() + "'.");
                } else {
                    // marks that there is no AWF definition for this key
                    privateAWFDefinitions.put(awfDefiningObjectUUID, null);
                }

                copies.put(awfDefiningObjectUUID, copy);
            }

            // replace definitions for subsequent lookups but preserve the keys

            awfDefinitions = copies;
        }
    }



    /**
     * checks, whether the given approval preference is enabled in the configuration
     * of the submitter department's domain.
     */
    protected boolean isApprovalEnabled(String preference) throws SystemException {

        Domain d = getSubmitterDepartment().getDomain();

        ConfigurationMgr configurationMgr = ConfigurationMgr.getInstance();
        Configuration configuration = configurationMgr.getConfiguration(d);

        // Only a value of "true", in any letter case, enables the preference. A missing preference
        // counts as disabled.
        String r = configuration.getString(preference, "false");

        return Boolean.valueOf(r).booleanValue();
    }



    /**
     * returns the AWF definition of type 0 for the specified PersistentObject.
     * 
     * It is loaded and cached, if necessary.
     * 
     * @param awfDefiningObject the persistent object that defines the awf
     */
    protected RequisitionAWFDefinition getAWFDefinition(PersistentObject awfDefiningObject)
        throws SystemException {

        return getAWFDefinition(awfDefiningObject, RequisitionAWFConstants.DEFINITIONTYPE_UNDEFINED);
    }



    /**
     * returns an AWF definition for the specified PersistentObject and AWF type.
     * 
     * It is loaded and cached, if necessary.
     * 
     * @param awfDefiningObject the persistent object that defines the awf
     * @param type AWF type
     */
    protected RequisitionAWFDefinition getAWFDefinition(PersistentObject awfDefiningObject, int type)
        throws SystemException {

        // The cache is created lazily because it is transient, so after deserialization it starts
        // empty and is rebuilt on demand.
        if (awfDefinitions == null) {
            awfDefinitions = new HashMap();
        }

        // the key combines the object UUID and the AWF type

        String key = awfDefiningObject.getUUID() + "-" + type;

        // containsKey is used instead of a null check because a cached null means "looked up, no
        // definition". That result must not trigger another lookup.
        if (awfDefinitions.containsKey(key)) {
            return (RequisitionAWFDefinition) awfDefinitions.get(key);
        }

        RequisitionAWFMgr awfmgr =
            (RequisitionAWFMgr) NamingMgr.getInstance().lookupManager(
                "com.cyrinor.component.requisition.capi.approval.RequisitionAWFMgr");
        RequisitionAWFDefinition awfdef = null;

        // Once makeAWFDefinitionsPrivate has run, a key found here always resolves to the
        // basket-owned copy and never to the currently active definition. A key mapped to null
        // stays without a definition even if one becomes active later.
        if ((privateAWFDefinitions != null) && (privateAWFDefinitions.containsKey(key))) {

            // use the private copy of the awf definition

            String awfuuid = (String) privateAWFDefinitions.get(key);

            if (awfuuid != null) {
                awfdef = awfmgr.getAWFDefinitionByUUID(awfuuid);
            }

        } else {

            // no private entry - use the active awf definition

            awfdef = awfmgr.getActiveAWFDefinition(awfDefiningObject, type);
        }

        // Put the value in the HashMap, even if null.

        awfDefinitions.put(key, awfdef);

        return awfdef;
    }



    /**
     * computes the remaining budget for the given value.
     * 
     * If the spending is null or not available, then zero is used
     * for the spending.
     * 
     * @param amount the budget amount
     * @param spending the budget spending
     * @param value the value
     * @return the remaining budget, or Money.NOT_AVAILABLE if the currencies don't match.
     * @throws SystemException only in a specialized implementation
     */
    protected Money getBudgetRemaining(Money amount, Money spending, Money value) throws SystemException {

        // A missing or unavailable spending counts as zero in the amount's currency. The callers
        // in this class already skip such spending before calling.
        if ((spending == null) || !spending.isAvailable()) {
            spending = Money.getZeroMoney(amount.getCurrencyMnemonic());
        }

        Money remaining = null;

        try {

            // remaining = amount + spending - value

            remaining = getCalculator().add(amount, spending);
            remaining = getCalculator().subtract(remaining, value);

            return remaining;

        } catch (CurrencyException ex) {
            // Mixed currencies produce NOT_AVAILABLE instead of an exception. Callers check
            // isAvailable and then skip the budget.
            return Money.NOT_AVAILABLE;
        }
    }



    /**
     * returns the MoneyCalculator.
     * 
     * There is one MoneyCalculator per instance of this approval strategy.
     * 
     * @return the MoneyCalculator.
     */
    protected MoneyCalculator getCalculator() {

        if (calculator == null) {
            // The calculator is transient and created on first use, so a deserialized instance
            // builds its own.
            calculator = MoneyCalculator.createLowPrecisionCalculator();
        }

        return calculator;
    }



    /**
     * determines the cost centers related to the basket.
     * 
     * Cost centers collected from all line items are distinct by UUID.
     * 
     * @param basket the basket
     * @param productLineItem the product line item, if only the product line item should be taken into account,
     * otherwise <code>null</code>
     */
    protected Iterator getCostCenters(Basket basket, ProductLineItem productLineItem) {

        RequisitionMgr rmgr =
            (RequisitionMgr) NamingMgr.getInstance().lookupManager(
                "com.cyrinor.component.requisition.capi.RequisitionMgr");

        // With a line item given, only its cost centers are returned, without dedup across items.
        if (productLineItem != null) {
            return rmgr.getCostCenters(productLineItem);
        }

        // LinkedHashMap keyed by UUID drops cost centers that several line items share. It keeps
        // the first-seen order by line item position, so each cost center yields at most one
        // expression.
        LinkedHashMap r = new LinkedHashMap();

        Iterator i = basket.createProductLineItemsOrderedByPositionIterator();

        while (i.hasNext()) {
            ProductLineItem pli = (ProductLineItem) i.next();

            Iterator c = rmgr.getCostCenters(pli);

            while (c.hasNext()) {
                CostCenter cc = (CostCenter) c.next();
                r.put(cc.getUUID(), cc);
            }
        }

        return r.values().iterator();
    }



    /**
     * determines the commodity groups related to the basket.
     * 
     * Commodity groups collected from all line items are distinct by UUID.
     * 
     * @param basket the basket
     * @param productLineItem the product line item, if only the product line item should be taken into account,
     *            otherwise <code>null</code>
     */
    protected Iterator getCommodityGroups(Basket basket, ProductLineItem productLineItem) {

        RequisitionMgr rmgr =
            (RequisitionMgr) NamingMgr.getInstance().lookupManager(
                "com.cyrinor.component.requisition.capi.RequisitionMgr");

        if (productLineItem != null) {
            return rmgr.getCommodityGroups(productLineItem);
        }

        // Same dedup as in getCostCenters. Each commodity group appears once, in order of first
        // appearance by position.
        LinkedHashMap r = new LinkedHashMap();

        Iterator i = basket.createProductLineItemsOrderedByPositionIterator();

        while (i.hasNext()) {
            ProductLineItem pli = (ProductLineItem) i.next();

            Iterator c = rmgr.getCommodityGroups(pli);

            while (c.hasNext()) {
                CommodityGroup cg = (CommodityGroup) c.next();
                r.put(cg.getUUID(), cg);
            }
        }

        return r.values().iterator();
    }
}
