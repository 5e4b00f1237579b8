/*
 * Answers which cost centers of the user's customer the user may see, buy with, manage or approve,
 * and what the user's orders without a cost center add up to. Every list goes through costCenters,
 * which loads all cost centers of the customer and filters them in memory with a predicate; a user
 * without a customer gets an empty list. Approval needs both the approval permission from the
 * user's roles and the cost center's own approver check. Open orders are fetched by user from the
 * current application's order repository.
 */
package com.cyrinor.component.costcenter.internal.costcenter;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtension;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.component.application.capi.ApplicationBO;
import com.cyrinor.component.b2b.capi.order.OrderBOAdditionalInformationExtension;
import com.cyrinor.component.b2b.role.capi.user.UserBORoleExtension;
import com.cyrinor.component.costcenter.capi.CostCenterBO;
import com.cyrinor.component.costcenter.capi.CustomerBOCostCenterExtension;
import com.cyrinor.component.costcenter.capi.user.UserBOCostCenterExtension;
import com.cyrinor.component.costcenter.internal.orm.CostCenterUserAssignmentPO;
import com.cyrinor.component.customer.capi.CustomerBO;
import com.cyrinor.component.customer.capi.UserBOCustomerExtension;
import com.cyrinor.component.order.capi.OrderBO;
import com.cyrinor.component.order.capi.OrderBORepository;
import com.cyrinor.component.order.capi.OrderSearchContext;
import com.cyrinor.component.user.capi.UserBO;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Optional;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * The cost centers of a user (extension "CostCenter" of users): those of the user's customer that the user is
 * assigned to as a buyer or as a user, owns or approves. A user may select the active cost centers he is a buyer of.
 */
public class ORMUserBOCostCenterExtensionImpl extends AbstractBusinessObjectExtension<UserBO>
                implements UserBOCostCenterExtension
{
    public ORMUserBOCostCenterExtensionImpl(String extensionID, UserBO extendedObject)
    {
        super(extensionID, extendedObject);
    }

    @Override
    public boolean isCostCenterApprover()
    {
        UserBORoleExtension roles = getExtendedObject().getExtension(UserBORoleExtension.class);
        // A user without a role extension is no approver.
        return roles != null && roles.hasPermission(ORMCostCenterBOImpl.APPROVAL_PERMISSION);
    }

    @Override
    public boolean isCostCenterApproverByCostCenterBO(CostCenterBO costCenterBO)
    {
        // The permission alone is not enough; the cost center must also accept the user as an
        // approver.
        return isCostCenterApprover() && costCenterBO.isApprover(getExtendedObject());
    }

    @Override
    public Optional<CostCenterBO> getCostCenterBOByName(String name)
    {
        // Searches only active cost centers where the user has a buyer or a user assignment.
        return getCostCenterBOs(true).stream().filter(c -> name.equals(c.getName())).findFirst();
    }

    @Override
    public Collection<CostCenterBO> getCostCenterBOs(boolean activeOnly)
    {
        String userID = getExtendedObject().getID();
        // With activeOnly false, inactive cost centers are included. Either a BUYER or a USER
        // assignment of this user qualifies.
        return costCenters(c -> (!activeOnly || c.isActive())
                        && (!((ORMCostCenterBOImpl)c).assignments(CostCenterUserAssignmentPO.BUYER, userID).isEmpty()
                                        || !((ORMCostCenterBOImpl)c).assignments(CostCenterUserAssignmentPO.USER, userID).isEmpty()));
    }

    @Override
    public Collection<CostCenterBO> getCostCenterBOs()
    {
        // Returns the active cost centers for which isBuyer holds, not the assignment-based
        // selection of getCostCenterBOs(boolean).
        return getBuyerCostCenterBOs();
    }

    @Override
    public Collection<CostCenterBO> getBuyerCostCenterBOs()
    {
        return costCenters(this::isCostCenterBOUsableByBuyer);
    }

    @Override
    public Collection<CostCenterBO> getManagedCostCenterBOs()
    {
        // Keeps active cost centers whose owner's ID equals this user's ID; a cost center without
        // an owner is skipped.
        return costCenters(c -> c.isActive() && c.getOwner() != null && c.getOwner().getID().equals(getExtendedObject().getID()));
    }

    @Override
    public boolean isCostCenterBOUsableByBuyer(CostCenterBO costCenterBO)
    {
        return costCenterBO.isActive() && costCenterBO.isBuyer(getExtendedObject());
    }

    @Override
    public Collection<CostCenterBO> getApproverCostCenterBOs()
    {
        // The role permission is checked once per cost center, because
        // isCostCenterApproverByCostCenterBO includes that check.
        return costCenters(c -> c.isActive() && isCostCenterApproverByCostCenterBO(c));
    }

    @Override
    public Money getAllOpenOrdersTotal()
    {
        // The total starts as NOT_AVAILABLE, so with no open orders it stays not available. The
        // first order's amount sets the currency, and later values are added to it.
        Money total = Money.NOT_AVAILABLE;
        for (OrderBO order : openOrders())
        {
            Money amount = order.getGrandTotalGross();
            total = total.isAvailable() ? new Money(total.getCurrencyMnemonic(), total.getValue().add(amount.getValue()))
                            : amount;
        }
        return total;
    }

    @Override
    public int getAllOpenOrdersCount()
    {
        // Reruns the same repository search as getAllOpenOrdersTotal.
        return openOrders().size();
    }

    /** The user's orders without cost center, but for cancelled ones. */
    private List<OrderBO> openOrders()
    {
        ApplicationBO application = getContext().getVariable("CurrentApplicationBO");
        OrderSearchContext search = new OrderSearchContext();
        search.setUserBO(getExtendedObject());
        // Keeps the user's orders that are not cancelled and carry no cost center. Orders charged
        // to a cost center are counted by the cost center's order extension instead.
        return ((OrderBORepository)application.getRepository("OrderBORepository")).getOrderBOs(search).stream()
                        .filter(order -> !ORMCostCenterBOOrderExtensionImpl.isCancelled(order))
                        .filter(order -> order.getExtension(OrderBOAdditionalInformationExtension.class).getCostCenter() == null)
                        .collect(Collectors.toList());
    }

    /** The cost centers of the user's customer that pass the filter. */
    private Collection<CostCenterBO> costCenters(Predicate<CostCenterBO> filter)
    {
        UserBOCustomerExtension customerExtension = getExtendedObject().getExtension(UserBOCustomerExtension.class);
        CustomerBO customer = customerExtension == null ? null : customerExtension.getCustomerBO();
        if (customer == null)
        {
            // Returns a fresh empty list, so callers get a collection and not null.
            return new ArrayList<>();
        }
        return customer.getExtension(CustomerBOCostCenterExtension.class).getCostCenterBOs().stream().filter(filter)
                        .collect(Collectors.toList());
    }
}
