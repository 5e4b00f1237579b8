/*
 * Keeps a cost center's fields in its persistent object and its user links in separate assignment
 * records, each holding the cost center's UUID, a user ID and a type, buyer or user. Buyers carry
 * a budget and a period on their assignment. Approvers are not stored but computed on each call
 * from the user assignments and the users' role permissions. User IDs from assignments are turned
 * back into users through the customer's group customer extension, so only users that extension
 * returns are given back. Assignment records are read and made through a factory looked up from
 * NamingMgr.
 */
package com.cyrinor.component.costcenter.internal.costcenter;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObject;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectRepository;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.component.b2b.role.capi.user.UserBORoleExtension;
import com.cyrinor.component.costcenter.capi.CostCenterBO;
import com.cyrinor.component.costcenter.internal.orm.CostCenterPO;
import com.cyrinor.component.costcenter.internal.orm.CostCenterUserAssignmentPO;
import com.cyrinor.component.costcenter.internal.orm.CostCenterUserAssignmentPOFactory;
import com.cyrinor.component.customer.capi.CustomerBO;
import com.cyrinor.component.customer.capi.CustomerBOGroupCustomerExtension;
import com.cyrinor.component.user.capi.UserBO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

/**
 * A customer's cost center over its persistent object: its ID is the cost center ID it was made with. Its buyers
 * (with a budget and budget period each) and its users are users of the customer assigned to it; its approvers are
 * those of its users whose roles grant the order approval permission.
 */
public class ORMCostCenterBOImpl extends AbstractBusinessObject implements CostCenterBO
{
    /** The permission of the users that may approve orders (as the approval rules' approvers). */
    public static final String APPROVAL_PERMISSION = "APP_B2B_ORDER_APPROVAL";

    /**
     * The accepted budget period values; BUDGET_FIXED is among them so a fixed budget can be set
     * explicitly, while null is not.
     */
    static final List<String> PERIODS = Arrays.asList(BUDGET_FIXED, BUDGET_PERIOD_WEEKLY, BUDGET_PERIOD_MONTHLY,
                    BUDGET_PERIOD_QUARTERLY);

    private final CostCenterPO po;
    private final ORMCustomerBOCostCenterExtensionImpl repository;

    public ORMCostCenterBOImpl(CostCenterPO po, ORMCustomerBOCostCenterExtensionImpl repository)
    {
        // The business object ID is the persistent object's costCenterID, and the context is that
        // of the owning customer extension.
        super(po.get("costCenterID"), repository.getContext());
        this.po = po;
        this.repository = repository;
    }

    @Override
    public CostCenterPO getPersistentObject()
    {
        return po;
    }

    @Override
    public BusinessObjectRepository getRepository()
    {
        return repository;
    }

    @Override
    public CustomerBO getCustomerBO()
    {
        return repository.getExtendedObject();
    }

    @Override
    public String getName()
    {
        return po.get("name");
    }

    @Override
    public void setName(String name)
    {
        po.set("name", name);
    }

    @Override
    public String getDisplayName()
    {
        return po.get("displayName");
    }

    @Override
    public void setDisplayName(String displayName)
    {
        po.set("displayName", displayName);
    }

    @Override
    public Money getBudget()
    {
        return po.get("budget");
    }

    @Override
    public void setBudget(Money budget)
    {
        po.set("budget", budget);
    }

    @Override
    public boolean isFixedBudget()
    {
        // Fixed when the stored period is BUDGET_FIXED or nothing is stored, since getBudgetPeriod
        // maps both to null.
        return getBudgetPeriod() == null;
    }

    @Override
    public String getBudgetPeriod()
    {
        String period = po.get("budgetPeriod");
        // BUDGET_FIXED reads back as null, so callers see a period only for periodic budgets.
        return BUDGET_FIXED.equals(period) ? null : period;
    }

    @Override
    public void setBudgetPeriod(String budgetPeriod)
    {
        po.set("budgetPeriod", checkPeriod(budgetPeriod));
    }

    static String checkPeriod(String budgetPeriod)
    {
        // Null, or any value outside PERIODS, throws IllegalArgumentException naming the value and
        // the accepted list; setBudgetPeriod and addBuyer both check before writing anything.
        if (!PERIODS.contains(budgetPeriod))
        {
            throw new IllegalArgumentException("Unknown budget period '" + budgetPeriod + "', not one of " + PERIODS);
        }
        return budgetPeriod;
    }

    @Override
    public Collection<UserBO> getBuyers()
    {
        return users(CostCenterUserAssignmentPO.BUYER);
    }

    @Override
    public void addBuyer(UserBO buyer, Money budget, String budgetPeriod)
    {
        checkPeriod(budgetPeriod);
        // Adding a buyer twice updates the first existing assignment's budget and period instead
        // of making a second one; the period check runs first, so a bad period changes nothing.
        List<CostCenterUserAssignmentPO> assignments = assignments(CostCenterUserAssignmentPO.BUYER, buyer.getID());
        CostCenterUserAssignmentPO assignment = assignments.isEmpty()
                        ? assignmentFactory().create(po.getUUID(), buyer.getID(), CostCenterUserAssignmentPO.BUYER)
                        : assignments.get(0);
        assignment.set("budget", budget);
        assignment.set("budgetPeriod", budgetPeriod);
    }

    @Override
    public void removeBuyer(UserBO buyer)
    {
        // Removes every buyer assignment of the user, duplicates included; a user with none is
        // left as is.
        assignments(CostCenterUserAssignmentPO.BUYER, buyer.getID()).forEach(CostCenterUserAssignmentPO::remove);
    }

    @Override
    public boolean isBuyer(UserBO user)
    {
        return !assignments(CostCenterUserAssignmentPO.BUYER, user.getID()).isEmpty();
    }

    @Override
    public Collection<UserBO> getApprovers()
    {
        // Approvers come from the user assignments, not from the buyers, and only those whose
        // roles grant APPROVAL_PERMISSION count.
        return users(CostCenterUserAssignmentPO.USER).stream()
                        .filter(user -> user.getExtension(UserBORoleExtension.class).hasPermission(APPROVAL_PERMISSION))
                        .collect(Collectors.toList());
    }

    @Override
    public boolean isApprover(UserBO user)
    {
        // Matching is by ID, and the approver list is rebuilt on every call, as it is in
        // hasApprovers.
        return getApprovers().stream().anyMatch(approver -> approver.getID().equals(user.getID()));
    }

    @Override
    public boolean hasApprovers()
    {
        return !getApprovers().isEmpty();
    }

    @Override
    public boolean isActive()
    {
        return Boolean.TRUE.equals(po.get("active"));
    }

    @Override
    public void setActive(boolean active)
    {
        po.set("active", active);
    }

    /** A cost center that orders were placed for stays. */
    @Override
    public boolean isRemovalAllowed()
    {
        return !getExtension(ORMCostCenterBOOrderExtensionImpl.class).hasOrders();
    }

    @Override
    public void setOwner(UserBO user)
    {
        // Only the owner's ID is stored; null clears it.
        po.set("ownerID", user == null ? null : user.getID());
    }

    @Override
    public UserBO getOwner()
    {
        String ownerID = po.get("ownerID");
        // The owner is looked up among the customer's users, so an ID the customer's extension
        // does not return gives null.
        Collection<UserBO> owner = ownerID == null ? Collections.emptyList() : users(Collections.singleton(ownerID));
        return owner.isEmpty() ? null : owner.iterator().next();
    }

    /** The assignments of the type, of the user if one is given. */
    List<CostCenterUserAssignmentPO> assignments(String type, String userID)
    {
        // Assignments are keyed by this cost center's persistent UUID, not by its costCenterID.
        return assignmentFactory().getAssignments(po.getUUID(), type, userID);
    }

    /** The users assigned as the type. */
    Collection<UserBO> users(String type)
    {
        // Reads each assignment's userID and resolves them all in one lookup.
        return users(assignments(type, null).stream().map(a -> (String)a.get("userID")).collect(Collectors.toList()));
    }

    /** The customer's users of the IDs. */
    private Collection<UserBO> users(Collection<String> userIDs)
    {
        CustomerBOGroupCustomerExtension users = getCustomerBO().getExtension(CustomerBOGroupCustomerExtension.class);
        // An empty ID list, or a customer without the group customer extension, gives an empty
        // list without a lookup; the result is always a new, modifiable list.
        return users == null || userIDs.isEmpty() ? new ArrayList<>() : new ArrayList<>(users.getSpecificUserBOs(userIDs));
    }

    static CostCenterUserAssignmentPOFactory assignmentFactory()
    {
        // Static so checkPeriod's callers and the instance methods share it; the factory is
        // fetched from NamingMgr on each call and cast to the assignment factory type.
        return (CostCenterUserAssignmentPOFactory)(Object)NamingMgr.getInstance().lookupFactory(CostCenterUserAssignmentPO.class);
    }
}
