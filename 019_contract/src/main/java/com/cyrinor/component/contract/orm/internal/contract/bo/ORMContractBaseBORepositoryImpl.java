/*
 * Implements the contract repository on top of the ORM layer. It creates, looks up, lists and
 * deletes contracts for the repository's domain, and wraps each persistent contract row as a
 * business object. Every path that returns contracts goes through resolve, which builds an
 * ORMContractBaseBOImpl with this repository's context and then lets the injector fill its
 * members. Lookups by price list join against the contractsalestarget table. The lookup by basket
 * line item first prices the item through the product price manager to find the price list that
 * applied, then reuses that join. The injected fields must be set before any method runs, which
 * the extension factory does right after construction.
 */
package com.cyrinor.component.contract.orm.internal.contract.bo;

import com.google.inject.Injector;
import com.cyrinor.beehive.core.capi.domain.CurrentApplicationProvider;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.paging.PageableIterator;
import com.cyrinor.beehive.core.capi.query.processor.QueryRejectedException;
import com.cyrinor.beehive.core.capi.user.User;
import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.beehive.core.capi.user.UserMgr;
import com.cyrinor.beehive.core.capi.util.ObjectMapper;
import com.cyrinor.beehive.orm.capi.common.ORMObjectCollection;
import com.cyrinor.beehive.xcs.capi.price.ProductPriceEntry;
import com.cyrinor.beehive.xcs.capi.price.ProductPriceMapping;
import com.cyrinor.beehive.xcs.capi.price.ProductPriceMgr;
import com.cyrinor.component.basket.capi.BasketProductLineItemBO;
import com.cyrinor.component.contract.capi.ContractBaseBO;
import com.cyrinor.component.contract.capi.ContractBaseBORepository;
import com.cyrinor.component.contract.capi.ContractConstants;
import com.cyrinor.component.contract.orm.internal.contract.orm.ContractBasePO;
import com.cyrinor.component.contract.orm.internal.contract.orm.ContractBasePOFactory;
import com.cyrinor.component.contract.orm.internal.contract.orm.ContractBasePOKey;
import com.cyrinor.component.customer.capi.CustomerBO;
import com.cyrinor.component.pricing.capi.pricelist.PriceList;
import com.cyrinor.component.pricing.capi.pricelist.PriceListBO;
import com.cyrinor.component.pricing.capi.pricelist.PriceListMgr;
import com.cyrinor.component.product.capi.ProductBO;
import com.cyrinor.component.repository.capi.AbstractDomainRepositoryBOExtension;
import com.cyrinor.component.repository.capi.RepositoryBO;
import com.cyrinor.component.user.capi.UserBO;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

import javax.inject.Inject;

public class ORMContractBaseBORepositoryImpl extends AbstractDomainRepositoryBOExtension
                implements ContractBaseBORepository, ObjectMapper<ContractBasePO, ContractBaseBO>
{
    /**
     * These dependencies are filled by field injection, not through the constructor, so each stays
     * null until injectMembers has run on this instance.
     */
    @Inject
    protected ProductPriceMgr priceMgr;
    @Inject
    protected Injector injector;
    @Inject
    protected PriceListMgr priceListMgr;
    @Inject
    protected UserMgr userMgr;
    @Inject
    protected ContractBasePOFactory contractFactory;
    @Inject
    protected CurrentApplicationProvider appProvider;

    /**
     * The extended object is the repository this extension is attached to; getRepositoryID returns
     * its ID.
     */
    public ORMContractBaseBORepositoryImpl(String extensionID, RepositoryBO extendedObject)
    {
        super(extensionID, extendedObject);
    }

    @Override
    public String getRepositoryID()
    {
        return (getExtendedObject()).getID();
    }

    @Override
    public ContractBaseBO createContractBO(final CustomerBO customerBO, final String contractId, final String displayName, final LocaleInformation aLocale, final Date from, final Date to)
    {
        // The new row belongs to this repository's domain, and the given contract ID is its key.
        ContractBasePO contractBasePO = contractFactory.create(getDomain(), contractId);
        contractBasePO.setName(displayName, aLocale);
        contractBasePO.setCustomerUUID(customerBO.getID());
        // A new contract starts with type Undefined and status New. getContractBOs(String) leaves
        // out Undefined rows, so a freshly created contract is not listed there until its type
        // code changes.
        contractBasePO.setTypeCode(ContractConstants.ContractType.Undefined.getID());
        contractBasePO.setStatus(ContractConstants.ContractStatus.New.getID());
        contractBasePO.setNotificationSent(false);
        // A null date leaves that bound unset on the row instead of writing null.
        if (null != from)
        {
            contractBasePO.setStartDate(from);
        }
        if (null != to)
        {
            contractBasePO.setEndDate(to);
        }
        return resolve(contractBasePO);
    }

    @Override
    public ContractBaseBO getContractBO(String anID)
    {
        // A primary-key lookup that finds no row yields null, not an exception.
        ContractBasePO contractBasePO = contractFactory.getObjectByPrimaryKey(new ContractBasePOKey(anID));
        if (contractBasePO != null)
        {
            return resolve(contractBasePO);
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    @Override
    public Collection<ContractBaseBO> getContractBOs(String customerId)
    {
        Collection<ContractBaseBO> contractBaseBOs = new ArrayList<ContractBaseBO>();
        // Matches the customer's contracts in this domain and excludes rows still typed Undefined.
        // The three arguments bind in order: customer ID, domain UUID, and the Undefined ID as a
        // string.
        String condition = "customeruuid=? and domainid=? and typecode<>?";
        String[] args = new String[] {
            customerId, 
            getDomain().getUUID(), 
            Integer.toString(ContractConstants.ContractType.Undefined.getID())};
        ORMObjectCollection<ContractBasePO> customerAssignments = contractFactory.getObjectsBySQLWhere(
            condition, args);
        // A null or empty result gives an empty list, never null.
        if (customerAssignments != null && !customerAssignments.isEmpty())
        {
            Iterator<ContractBasePO> iterator = customerAssignments.iterator();
            while (iterator.hasNext())
            {
            	ContractBasePO contractBasePO = iterator.next();
                contractBaseBOs.add(resolve(contractBasePO));
            }
        }
        return contractBaseBOs;
    }

    @Override
    public Collection<ContractBaseBO> getContractBOs(CustomerBO customerBO)
    {
        // Delegates with the customer's ID, so customerBO must not be null.
        return getContractBOs(customerBO.getID());
    }

    @Override
    public Collection<ContractBaseBO> getContractBOsByUserGroup(UserGroup userGroup)
    {
        Collection<ContractBaseBO> contractBaseBOs = new ArrayList<ContractBaseBO>();

        // The named query receives the group's ID and the group's own domain ID under these keys.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("UserGroupID", userGroup.getID());
        params.put("DomainID", userGroup.getDomainID());
        try
        {
            PageableIterator<ContractBasePO> iterator;
            // Rows are read through a pageable iterator and resolved one at a time.
            iterator = appProvider.get().getQueryExecutor().<ContractBasePO> executePageableQuery("contract/GetContractsByUserGroup", params);
            while (iterator.hasNext())
            {
            	ContractBasePO po = iterator.next();
                contractBaseBOs.add(resolve(po));
            }
        }
        catch (QueryRejectedException e)
        {
            // A rejected query is logged, and callers then receive an empty or partial list
            // instead of an exception.
            Logger.error(this, e.getLocalizedMessage(), e);
        }
        return contractBaseBOs;
    }

    @Override
	@Deprecated
    public Collection<ContractBaseBO> getContractBOsByPriceList(PriceList priceList)
    {
        // Shares the same sales-target join as the BO variant below.
        return retrieveContractBOsByPriceList(priceList);
    }
    
    @Override
    public Collection<ContractBaseBO> getContractBOsByPriceListBO(PriceListBO priceListBO)
    {
        // The price list BO is turned back into the persistent price list by ID, because the join
        // needs that object's UUID.
        PriceList priceListPO = priceListMgr.resolvePriceListFromID(priceListBO.getID());
        return retrieveContractBOsByPriceList(priceListPO);
    }

    @Override
    public ContractBaseBO getContractBOByLineItemBOByUserBOAndByCustomerBO(
                    BasketProductLineItemBO pliBO, UserBO userBO,
                    CustomerBO customerBO)
    {
        ContractBaseBO contractBO = null;
        
        // If the customer has no contract at all, this returns null before the line item is ever
        // priced.
        if(!hasContracts(customerBO))
            return contractBO;
        
        // This stays null when there are no candidates or no customer, and the check below handles
        // that case.
        Optional<ContractBaseBO> matchingContract = null;
        
        Collection<ContractBaseBO> contracts = getContractBOsByLineItemBOAndByUserBO(pliBO, userBO);
        if (!contracts.isEmpty() && customerBO != null)
        {
        	// Takes the first contract, in join order, whose customer ID equals the given
        	// customer's ID.
        	matchingContract = contracts.stream().filter(aContract -> (aContract.getCustomerBO().getID().equals(customerBO.getID()))).findFirst();
        }
        if(matchingContract != null && matchingContract.isPresent())
        {
            contractBO = matchingContract.get();
        }
        return contractBO;
    }

    @Override
    public Collection<ContractBaseBO> getContractBOsByLineItemBOAndByUserBO(BasketProductLineItemBO pliBO, UserBO userBO)
    {
        PriceList priceList = retrievePriceListByLineItemBOAndUserBO(pliBO, userBO);
        // When no price list applies, the result is an immutable empty list.
        return (priceList != null) ? retrieveContractBOsByPriceList(priceList) : Collections.emptyList();
    }

    @SuppressWarnings("unchecked")
    protected Collection<ContractBaseBO> retrieveContractBOsByPriceList(PriceList priceList)
    {
        Collection<ContractBaseBO> ContractBaseBOs = new ArrayList<ContractBaseBO>();
        String joinTable = "contractsalestarget cst";
        // In the join, "this" is the contract table. Only sales targets whose invalidate flag is 0
        // and that point at the given price list link a contract.
        String condition = "this.uuid=cst.contractbaseuuid AND cst.invalidatetargetflag = 0 AND cst.pricelistuuid=?";
        String[] args = new String[] {priceList.getUUID()};
        ORMObjectCollection<ContractBasePO> contracts = contractFactory.getObjectsBySQLJoin(
            joinTable, condition, args);
        // A null or empty result gives an empty list.
        if (contracts != null && !contracts.isEmpty())
        {
            Iterator<ContractBasePO> iterator = contracts.iterator();
            while (iterator.hasNext())
            {
                ContractBasePO contract = iterator.next();
                ContractBaseBOs.add(resolve(contract));
            }
        }
        return ContractBaseBOs;
    }

    protected PriceList retrievePriceListByLineItemBOAndUserBO(BasketProductLineItemBO pliBO,
                    UserBO userBO)
    {
        // With no user, a null user is passed on to pricing.
        User resolveUser = userBO != null ? (User)userMgr.resolveUserFromID(userBO.getID()) : (null);
        PriceList retrievedPriceList = null;
        if (pliBO != null)
        {
            ProductBO product = pliBO.getProductBO();
            if (product != null)
            {
                // Prices the line item's product for that user at the item's quantity and
                // currency, with null as the last argument.
                ProductPriceMapping mapping = priceMgr
                                .getPrice(resolveUser,
                                          product.getProductRef(),
                                          pliBO.getQuantity(),
                                          pliBO.getPrice().getCurrencyMnemonic(),
                                          null);
                // The price entry's "PriceListPriceInfo" map holds, under "PriceList", the price
                // list that supplied the price. If the map is absent, the result is null.
                ProductPriceEntry entry = mapping.getEntry(product.getProductRef());
                @SuppressWarnings("unchecked")
                Map<String, Object> priceInfos = (Map<String, Object>)entry.getPriceInfo(
                    "PriceListPriceInfo");
                if (priceInfos != null)
                {
                    retrievedPriceList = (PriceList)priceInfos
                                    .get("PriceList");
                }
            }
        }
        return retrievedPriceList;
    }

    @Override
    public ContractBaseBO resolve(ContractBasePO aContractPO)
    {
        // A null row fails at once with NullPointerException.
        Objects.requireNonNull(aContractPO);
        ContractBaseBO ContractBaseBO;
        // Each call builds a new wrapper, so two calls for the same row give distinct objects.
        // Injection must follow construction so the BO's own dependencies are set before it is
        // returned.
        ContractBaseBO = new ORMContractBaseBOImpl(aContractPO, getContext());
        injector.injectMembers(ContractBaseBO);
        return ContractBaseBO;
    }

    @Override
    public void deleteContractBO(ContractBaseBO aContractBaseBO)
    {
        // The cast means only BOs built by resolve can be deleted. Any other ContractBaseBO
        // implementation throws ClassCastException.
        Objects.requireNonNull(aContractBaseBO);
        ((ORMContractBaseBOImpl)aContractBaseBO).delete();
    }

    @Override
    @Deprecated
    public void deleteContract(ContractBaseBO aContractBaseBO)
    {
        // Deprecated alias that only forwards to deleteContractBO.
        deleteContractBO(aContractBaseBO);
    }

    @Override
    public boolean hasContracts(CustomerBO customer)
    {
        // Unlike getContractBOs, this counts every contract of the customer regardless of domain
        // or type code. It can therefore be true while getContractBOs returns an empty list.
        ORMObjectCollection<?> contractCollection = contractFactory.getObjectsBySQLWhere("customeruuid = ?", new String[] {customer.getID()});
        return contractCollection != null && !contractCollection.isEmpty();
    }
}
