package com.cyrinor.component.order.impex.capi.export.scenario;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.foundation.quantity.Money;

import java.util.Collection;
import java.util.Date;

/**
 * Gives you the order-specific conditions an export scenario may have to check before executing it.
 * All parameters are combined by "AND", so that our export method must consider all parameters for every order.
 *
 */
public interface OrderConditions
{
    /**
     * Get the order statuses, which should be exportable by this {@link ExportScenario}.
     *
     * @return the stated selection.
     */
    public StatusSelection getOrderStatuses();

    /**
     * Set the order statuses. If empty all statuses are possible.
     *
     * @param statuses
     *            the statuses.
     */
    public void setOrderStatuses(final Collection<String> statuses);

    /**
     * Get the selection for order line item statuses.
     *
     * @return the stated selection.
     */
    public StatusSelection getOrderLineItemStatuses();

    /**
     * Set which order line item statuses should be considered for export.
     * Not required - in this case, there is no order line item status selection.
     *
     * @param statuses
     *            the line item statuses.
     */
    public void setOrderLineItemStatuses(final Collection<String> statuses);

    /**
     * Get the payment transaction statuses, which should be exportable by this {@link ExportScenario}.
     * Example: only export "paid" orders.
     *
     * @return the stated selection.
     */
    public StatusSelection getOrderPaymentTransactionStatuses();
    
    /**
     * Sets which payment transaction statuses should be considered for export of an order.
     * Example: only export "paid" orders. If it is empty, the is no limit on payment state for export.
     *
     * @param statuses
     *            the stati.
     */
    public void setOrderPaymentTransactionStatuses(final Collection<String> statuses);

    

    /**
     * Get the single-customer-model: which is the login name of the involved customer. Using single-customer exports makes it
     * easier to guarantee data privacy issues when log files are exported.
     *
     * @return the login name or null if not given.
     */
    public String getLoginName();

    /**
     * Set the login name of the single-customer-model mode. That overrides customer type and customer no. restrictions.
     *
     * @param loginName
     *            the login name.
     */
    public void setLoginName(final String loginName);

 
    /**
     * Get the selection for order customer types.
     *
     * @return the affected customer types.
     */
    public CustomerTypeSelection getCustomerTypes();
    
    /**
     * Sets which customer types should be considered for export of an order.
     * Example: If customer types [B2C, B2B] are chosen, only orders with customers of type B2C OR B2B are exported. Customers
     * of all other customer types are NOT be considered. If this parameter is not provided, all customers/orders are allowed.
     *
     * @param customerTypes
     *            the stated list of selected customer types.
     */
    public void setCustomerTypes(final Collection<String> customerTypes);
    
    /**
     * Get every numeric customer ID involved in this export scenario.
     *
     * @return all customer numbers.
     */
    public Collection<String> getCustomerNo();

    /**
     * Sets which customer numbers should be considered. Might be useful if a single customer orders
     * are exported (together with log file exports, e.g.) If empty; the is no restriction on customer.
     *
     * @param customerNos
     *            the numbers.
     */
    public void setCustomerNo(final Collection<String> customerNos);

    /**
     * The starting date for all order creations.
     *
     * @return the date or null if not set.
     */
    public Date getDateFrom();

    /**
     * Define a starting date for all order creations that can be exported. Orders before this date should NOT be considered
     * for export. If null, there is no starting date restriction.
     *
     * @param date
     *            the starting date.
     */
    public void setDateFrom(final Date date);

    /**
     * The ending date for all order creations.
     *
     * @return the date or null if not set.
     */
    public Date getDateTo();

    /**
     * Define an ending date for all order creations that can be exported. Orders AFTER this date should NOT be
     * considered for export. If null, there is no ending date restriction.
     *
     * @param date
     *            the ending date.
     */
    public void setDateTo(final Date date);

    /**
     * Get the minimum amount of an order. Only orders with at least the given value should be exported.
     *
     * @return the minimum amount or null if not set.
     */
    public Money getAmountFrom();

    /**
     * Define the minimum order amount for all that can be exported. Maybe orders with smaller amounts should NOT be
     * considered for export. If null, there is no minimum amount restriction.
     *
     * @param money
     *            the minimum amount as quantity.
     */
    public void setAmountFrom(Money money);

    /**
     * Get the maximum amount of an order. Only orders not more than the given amount should be exported.
     *
     * @return the maximum amount or null if not set.
     */
    public Money getAmountTo();

    /**
     * Define the maximum order amount that can be exported. Maybe orders with larger amounts should NOT be considered for
     * export. If null, there is no maximum amount restriction.
     *
     * @param money
     *            the maximum amount as quantity.
     */
    public void setAmountTo(Money money);

    /**
     * An exact number or alphanumeric token where at least one must match the number of an order in order to have it
     * exported.
     *
     * @return the numbers or tokens or an empty collection.
     */
    public Collection<String> getDocumentNos();

    /**
     * Set the list of possible document numbers. Only exported orders with one of the specified numbers are considered for
     * export. If empty there is no restriction on order numbers.
     *
     * @param ordernos
     *            the numbers.
     */
    public void setDocumentNos(Collection<String> ordernos);

    /**
     * The SKUs an order must have. Only orders with at least one of this SKUs you want to have exported.
     *
     * @return the SKUs available or an empty collection.
     */
    public Collection<String> getSKUs();

    /**
     * Set the SKUs. If empty all SKUs can be exported.
     *
     * @param skus
     *            the SKUs.
     */
    public void setSKUs(final Collection<String> skus);

    /**
     * The domain the order can be in. Only orders with this domain are considered. If this parameter is not provided, the
     * order can be in ANY domain.
     *
     * @return the domain.
     */
    public String getDomainName();

    /**
     * Sets a domain name to which the orders must belong in order to be exported.
     *
     * @param domainName
     *            the name to set or null if the order should belong to netstores of any domain.
     */
    public void setDomainName(final String domainName);

    /**
     * Gives you the domain where the order must belong to.
     *
     * @return a collection containing the domain where the order must belong to.
     */
    public Collection<Domain> getDomains();
}
