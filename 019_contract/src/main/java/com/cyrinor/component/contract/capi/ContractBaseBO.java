package com.cyrinor.component.contract.capi;

import com.cyrinor.beehive.businessobject.capi.BusinessObject;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.component.customer.capi.CustomerBO;
import com.cyrinor.component.order.capi.OrderBO;
import com.cyrinor.component.order.capi.OrderBORepository;
import com.cyrinor.component.order.capi.OrderProductLineItemBO;
import com.cyrinor.component.pricing.capi.pricelist.PriceListBO;
import com.cyrinor.component.pricing.capi.pricelist.PriceListBORepository;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.Date;
import java.util.List;

/**
 * A contract of a customer: its ID, names, validity, type and state, its sales targets (one a contract level, the
 * first valid one active) and the revenue of the order line items booked to it.
 */
public interface ContractBaseBO extends BusinessObject
{
    /**
     * The business ID given at creation, such as "CT-1001". It is not the UUID by which the
     * repository's getContractBO(String) finds a contract.
     */
    String getContractID();

    void setContractID(String aContractID);

    String getName();

    String getName(LocaleInformation aLocale);

    void setName(LocaleInformation aLocale, String aName);

    String getDescription();

    String getDescription(LocaleInformation aLocale);

    void setDescription(LocaleInformation aLocale, String aDescription);

    /**
     * May be null, since a contract can be created with no start or end date.
     */
    Date getStartDate();

    void setStartDate(Date aStartDate);

    Date getEndDate();

    void setEndDate(Date anEndDate);

    boolean isNotificationSent();

    void setNotificationSent(boolean aFlag);

    Date getNotificationSentDate();

    void setNotificationSentDate(Date aDate);

    void setNotificationSentDateNow();

    ContractConstants.ContractType getContractType();

    /**
     * The stored code behind getContractType: 0 is Undefined and 1 is Standard.
     */
    int getTypeCode();

    void setTypeCode(int typeCode);

    boolean isTypeStandard();

    /**
     * Until this is called the type stays Undefined, and the repository's getContractBOs leaves
     * the contract out.
     */
    void setTypeCodeStandard();

    ContractConstants.ContractStatus getStatus();

    /**
     * The stored code behind getStatus. A new contract has 0, which is New.
     */
    int getStatusID();

    /**
     * @return whether the code is that of a state, and so set
     */
    boolean setStatus(int statusCode);

    CustomerBO getCustomerBO();

    /**
     * @return the price list of the active sales target, or null
     */
    PriceListBO getPriceList(PriceListBORepository aPriceListBORepository);

    /**
     * @return the user group of the price list of the active sales target, or null
     */
    UserGroup getUserGroup();

    /**
     * The level of the active sales target. It is 0 while the contract has no active target.
     */
    int getContractLevel();

    String getContractLevelName();

    String getContractLevelName(LocaleInformation aLocale);

    /**
     * Makes the sales target of the contract level (or gives the one there is); it is invalidated while another one
     * is active.
     */
    ContractSalesTargetBO addSalesTarget(BigDecimal targetRevenue, String targetRevenueUnit, int contractLevel,
                    String priceListUUID);

    /**
     * Makes the sales target of the default contract level (or gives the one there is).
     */
    ContractSalesTargetBO createSalesTarget(double targetRevenue, String targetRevenueUnit, String priceListUUID);

    /**
     * Removing a waiting target touches no other target. Removing the active one makes the target
     * of the level below active again.
     */
    void removeSalesTarget(String salestargetUUID);

    /**
     * @return the active sales target, or null
     */
    ContractSalesTargetBO getSalesTarget();

    /**
     * Adding a target for a level that already has one returns that target, so this list does not
     * grow.
     */
    List<ContractSalesTargetBO> getSalesTargetList();

    /**
     * Makes the sales target of the next contract level the active one.
     *
     * @return whether there is one
     */
    boolean increaseContractLevel();

    /**
     * Books the order line item's revenue to the contract if the line item is of this contract.
     */
    void registerOrderProductLineItemBO(OrderProductLineItemBO orderProductLineItemBO);

    /**
     * @return the sum of the revenues booked to the contract (in the currency of the first), or null
     */
    Money getCurrentRevenue();

    /**
     * @return the orders whose revenue is booked to the contract, the newest first
     */
    Collection<OrderBO> getOrderBOs(OrderBORepository aOrderBORepository);

    /**
     * @return whether no revenue is booked to the contract
     */
    boolean isErasable();
}
