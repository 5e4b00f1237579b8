package com.cyrinor.component.contract.capi;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectRepository;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.component.basket.capi.BasketProductLineItemBO;
import com.cyrinor.component.customer.capi.CustomerBO;
import com.cyrinor.component.pricing.capi.pricelist.PriceList;
import com.cyrinor.component.pricing.capi.pricelist.PriceListBO;
import com.cyrinor.component.user.capi.UserBO;

import java.util.Collection;
import java.util.Date;

/**
 * The contracts of a repository's domain (extension "ContractBaseBORepository" of repositories).
 */
public interface ContractBaseBORepository extends BusinessObjectRepository
{
    /**
     * The contract starts as type Undefined in state New. from and to may be null.
     */
    ContractBaseBO createContractBO(CustomerBO customerBO, String contractId, String displayName,
                    LocaleInformation aLocale, Date from, Date to);

    /**
     * @return the contract of that UUID, or null
     */
    ContractBaseBO getContractBO(String anID);

    /**
     * @return the contracts of the customer of that UUID whose type is set
     */
    Collection<ContractBaseBO> getContractBOs(String customerId);

    Collection<ContractBaseBO> getContractBOs(CustomerBO customerBO);

    /**
     * The group is that of the price list of an active sales target. In the tests it is named
     * PriceList_ followed by the price list's UUID.
     */
    Collection<ContractBaseBO> getContractBOsByUserGroup(UserGroup userGroup);

    /**
     * @deprecated use {@link #getContractBOsByPriceListBO(PriceListBO)}
     */
    @Deprecated
    Collection<ContractBaseBO> getContractBOsByPriceList(PriceList priceList);

    /**
     * @return the contracts whose valid sales targets give the price list
     */
    Collection<ContractBaseBO> getContractBOsByPriceListBO(PriceListBO priceListBO);

    /**
     * @return the contracts of the price list by which the line item is priced for the user
     */
    Collection<ContractBaseBO> getContractBOsByLineItemBOAndByUserBO(BasketProductLineItemBO pliBO, UserBO userBO);

    /**
     * @return the first of those contracts that is the customer's, or null
     */
    ContractBaseBO getContractBOByLineItemBOByUserBOAndByCustomerBO(BasketProductLineItemBO pliBO, UserBO userBO,
                    CustomerBO customerBO);

    /**
     * Once the customer's last contract is deleted, CustomerBOContractExtension.isErasable turns
     * true again.
     */
    void deleteContractBO(ContractBaseBO aContractBaseBO);

    /**
     * @deprecated use {@link #deleteContractBO(ContractBaseBO)}
     */
    @Deprecated
    void deleteContract(ContractBaseBO aContractBaseBO);

    /**
     * @return whether the customer has any contract
     */
    boolean hasContracts(CustomerBO customer);
}
