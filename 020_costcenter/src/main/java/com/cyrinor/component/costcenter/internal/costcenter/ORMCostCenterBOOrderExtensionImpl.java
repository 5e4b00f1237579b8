/*
 * Works out which orders belong to a cost center and how much of its budget they use. getOrders
 * asks the order repository of the current application for every order of the cost center's
 * customer, then keeps in memory those that are not cancelled and whose additional information
 * names this cost center's ID. counted narrows these to orders after the stored budget reset date
 * and, for a periodic budget, from the period's start. total sums their gross grand totals, and
 * the budget figures build on that sum. Nothing is cached, so each getter reruns the repository
 * search.
 */
package com.cyrinor.component.costcenter.internal.costcenter;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtension;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.component.application.capi.ApplicationBO;
import com.cyrinor.component.b2b.capi.order.OrderBOAdditionalInformationExtension;
import com.cyrinor.component.costcenter.capi.CostCenterBO;
import com.cyrinor.component.costcenter.capi.CostCenterBOOrderExtension;
import com.cyrinor.component.order.capi.OrderBO;
import com.cyrinor.component.order.capi.OrderBORepository;
import com.cyrinor.component.order.capi.OrderSearchContext;
import com.cyrinor.component.user.capi.UserBO;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.TemporalAdjusters;
import java.util.Collection;
import java.util.Date;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * The orders of a cost center: the orders of its customer in the application's order repository that bear its ID as
 * their cost center (OrderBOAdditionalInformationExtension), but for cancelled ones. Its budget counts the orders
 * placed since its budget was last reset, and, for a budget of a period, within the current week, month or quarter.
 */
public class ORMCostCenterBOOrderExtensionImpl extends AbstractBusinessObjectExtension<CostCenterBO>
                implements CostCenterBOOrderExtension
{
    public ORMCostCenterBOOrderExtensionImpl(String extensionID, CostCenterBO extendedObject)
    {
        super(extensionID, extendedObject);
    }

    @Override
    public boolean hasOrders()
    {
        // Runs the whole search and filtering of getOrders, so only non-cancelled orders of this
        // cost center make this true.
        return !getOrders().isEmpty();
    }

    @Override
    public Collection<OrderBO> getOrders()
    {
        CostCenterBO costCenter = getExtendedObject();
        // The repository is reached through the application held in the context under
        // "CurrentApplicationBO", so this must run where that variable is set.
        ApplicationBO application = getContext().getVariable("CurrentApplicationBO");
        OrderSearchContext search = new OrderSearchContext();
        search.setCustomerBO(costCenter.getCustomerBO());
        // The search narrows by customer only; the match on the cost center happens in the stream
        // below.
        Collection<OrderBO> orders = ((OrderBORepository)application.getRepository("OrderBORepository")).getOrderBOs(search);
        // An order whose cost center attribute is null or another ID is dropped, because the
        // comparison starts from this cost center's own ID.
        return orders.stream().filter(order -> !isCancelled(order))
                        .filter(order -> costCenter.getID().equals(order.getExtension(
                                        OrderBOAdditionalInformationExtension.class).getCostCenter()))
                        .collect(Collectors.toList());
    }

    @Override
    public Money getOrdersTotal()
    {
        // Only orders inside the current budget window are summed; see counted.
        return total(counted(getExtendedObject().getBudgetPeriod()));
    }

    @Override
    public Money getBuyerOrdersTotal(UserBO buyer)
    {
        // Uses the same window as getOrdersTotal, further narrowed to orders placed by the buyer,
        // matched by user ID; orders with no user are left out.
        return total(counted(getExtendedObject().getBudgetPeriod())
                        .filter(order -> order.getUserBO() != null && order.getUserBO().getID().equals(buyer.getID())));
    }

    @Override
    public Money getRemainingBudget()
    {
        Money budget = getExtendedObject().getBudget();
        Money spent = getOrdersTotal();
        // With no budget, or no available sum, the result is zero(), which is NOT_AVAILABLE when
        // the budget is null. Otherwise the result may go negative: a budget of 1000 with 1200
        // spent gives -200 in the budget's currency.
        return budget == null || !spent.isAvailable() ? zero()
                        : new Money(budget.getCurrencyMnemonic(), budget.getValue().subtract(spent.getValue()));
    }

    @Override
    public BigDecimal getBudgetLevel()
    {
        Money spent = getOrdersTotal();
        // An unavailable sum, as with no budget and no counted orders, reads as 0.
        return spent.isAvailable() ? spent.getValue() : BigDecimal.ZERO;
    }

    @Override
    public BigDecimal getBudgetLevelPercentage()
    {
        Money budget = getExtendedObject().getBudget();
        // Guards the division below: no budget or a zero budget gives 0 instead of an
        // ArithmeticException.
        if (budget == null || budget.getValue().signum() == 0)
        {
            return BigDecimal.ZERO;
        }
        // Gives a percentage to two places, rounded half up: 250 spent of a 1000 budget gives
        // 25000 / 1000 = 25.00.
        return getBudgetLevel().multiply(BigDecimal.valueOf(100)).divide(budget.getValue(), 2, RoundingMode.HALF_UP);
    }

    @Override
    public BigDecimal getRemainingBudgetLevelPercentage()
    {
        // Clamped at 0 once spending passes the budget: at 120.00 percent used, 100 - 120 = -20
        // becomes 0.
        return BigDecimal.valueOf(100).subtract(getBudgetLevelPercentage()).max(BigDecimal.ZERO);
    }

    /** From now on, the orders placed so far no longer count against the budget. */
    @Override
    public void resetBudgetSpent()
    {
        ((ORMCostCenterBOImpl)getExtendedObject()).getPersistentObject().set("budgetResetDate", new Date());
    }

    /** Whether the order's status is a cancellation (CANCELLED, Cancelled, CANCELLEDANDEXPORTED). */
    static boolean isCancelled(OrderBO order)
    {
        // The status is compared upper-cased, so any casing of the prefix matches; a null status
        // counts as not cancelled.
        return order.getStatus() != null && order.getStatus().toUpperCase().startsWith("CANCELLED");
    }

    /** The orders that count against a budget of the period (null: fixed). */
    private Stream<OrderBO> counted(String period)
    {
        // resetBudgetSpent writes this date; while it is null, every order passes the reset
        // filter.
        Date reset = ((ORMCostCenterBOImpl)getExtendedObject()).getPersistentObject().get("budgetResetDate");
        Date start = periodStart(period);
        // The reset bound is exclusive, so an order created exactly at the reset no longer counts,
        // while the period start is inclusive. Both bounds apply together, so the later of the two
        // decides.
        return getOrders().stream().filter(order -> reset == null || order.getCreationDate().after(reset))
                        .filter(order -> start == null || !order.getCreationDate().before(start));
    }

    /** The beginning of the current week, month or quarter, null for a fixed budget. */
    static Date periodStart(String period)
    {
        // Uses the system clock and default time zone, so the window follows the server's local
        // date.
        LocalDate today = LocalDate.now();
        LocalDate start;
        if (CostCenterBO.BUDGET_PERIOD_WEEKLY.equals(period))
        {
            // This is Monday of the current week, or today if today is a Monday.
            start = today.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
        }
        else if (CostCenterBO.BUDGET_PERIOD_MONTHLY.equals(period))
        {
            start = today.withDayOfMonth(1);
        }
        else if (CostCenterBO.BUDGET_PERIOD_QUARTERLY.equals(period))
        {
            // This is the first month of the quarter: in August, (8 - 1) / 3 * 3 + 1 = 2 * 3 + 1 =
            // 7, so the start is the 1st of July. The day is set to 1 first, so the result is the
            // first of that month.
            start = today.withDayOfMonth(1).withMonth((today.getMonthValue() - 1) / 3 * 3 + 1);
        }
        else
        {
            // Any other value, null included, means a fixed budget with no lower date bound.
            return null;
        }
        // This is midnight at the start of that day in the system time zone.
        return Date.from(start.atStartOfDay(ZoneId.systemDefault()).toInstant());
    }

    private Money total(Stream<OrderBO> orders)
    {
        // The sum starts at zero in the budget's currency, or at NOT_AVAILABLE without a budget.
        // In the second case the first order's amount becomes the running total and sets its
        // currency.
        Money total = zero();
        // The method reference turns the stream into an Iterable so a plain loop can reassign
        // total; the stream is consumed once.
        for (OrderBO order : (Iterable<OrderBO>)orders::iterator)
        {
            Money amount = order.getGrandTotalGross();
            // Each addition keeps the running total's currency mnemonic and adds the order's raw
            // value.
            total = total.isAvailable() ? new Money(total.getCurrencyMnemonic(), total.getValue().add(amount.getValue()))
                            : amount;
        }
        return total;
    }

    private Money zero()
    {
        Money budget = getExtendedObject().getBudget();
        // Ties the currency of zero to the budget's currency.
        return budget == null ? Money.NOT_AVAILABLE : Money.getZeroMoney(budget.getCurrencyMnemonic());
    }
}
