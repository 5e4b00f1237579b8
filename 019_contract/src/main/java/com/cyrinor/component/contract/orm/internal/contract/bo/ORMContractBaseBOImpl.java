/*
 * Wraps a ContractBasePO as a contract business object. Plain getters and setters pass through to
 * the persistent object, while sales targets, revenue and deletion carry the logic. Sales targets
 * are unique per contract level, and the active one is the first target in persistent order not
 * marked invalidated; it drives the level, level name, price list and user group. The active
 * target PO and the BO list are cached, rebuilt together from the persistent object and cleared
 * when targets are added or removed. Order line items registered for this contract become revenue
 * assignments, which feed getCurrentRevenue, getOrderBOs, isErasable and delete.
 */
package com.cyrinor.component.contract.orm.internal.contract.bo;

import com.google.inject.Inject;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectContext;
import com.cyrinor.beehive.core.capi.domain.AbstractPersistentObjectBO;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.PersistentObjectBOExtension;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.beehive.core.capi.user.UserGroupMgr;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.component.contract.capi.ContractBaseBO;
import com.cyrinor.component.contract.capi.ContractConstants;
import com.cyrinor.component.contract.capi.ContractSalesTargetBO;
import com.cyrinor.component.contract.capi.OrderProductLineItemBOContractExtension;
import com.cyrinor.component.contract.capi.PriceListBOUserGroupExtension;
import com.cyrinor.component.contract.orm.internal.contract.orm.ContractBasePO;
import com.cyrinor.component.contract.orm.internal.contract.orm.ContractRevenueAssignmentPO;
import com.cyrinor.component.contract.orm.internal.contract.orm.ContractRevenueAssignmentPOFactory;
import com.cyrinor.component.contract.orm.internal.contract.orm.ContractSalesTargetPO;
import com.cyrinor.component.contract.orm.internal.contract.orm.ContractSalesTargetPOAlternateKey;
import com.cyrinor.component.contract.orm.internal.contract.orm.ContractSalesTargetPOFactory;
import com.cyrinor.component.customer.capi.CustomerBO;
import com.cyrinor.component.customer.capi.CustomerBORepository;
import com.cyrinor.component.order.capi.OrderBO;
import com.cyrinor.component.order.capi.OrderBORepository;
import com.cyrinor.component.order.capi.OrderProductLineItemBO;
import com.cyrinor.component.pricing.capi.pricelist.PriceListBO;
import com.cyrinor.component.pricing.capi.pricelist.PriceListBORepository;
import com.cyrinor.component.repository.capi.BusinessObjectRepositoryContext;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;

/**
 * Component internal implementation of ContractBaseBO
 */
public class ORMContractBaseBOImpl extends AbstractPersistentObjectBO<ContractBasePO> implements ContractBaseBO
{
    /**
     * Cached persistent object of the active sales target. Null means it must be recomputed by
     * updateCachedSalesTargetList, so when no target is valid every lookup rebuilds the list.
     */
    ContractSalesTargetPO activeSalesTarget;

    /**
     * List of references to all attached contractSalesTargets
     */
    List<ContractSalesTargetBO> salesTargetBOList;

    /**
     * Finds sales targets by contract UUID and level, and creates new ones in createSalesTargetBO.
     */
    @Inject
    ContractSalesTargetPOFactory salesTargetFactory;

    /**
     * Creates the revenue assignment records written by registerOrderProductLineItemBO.
     */
    @Inject
    ContractRevenueAssignmentPOFactory contractRevenueAssignmentPOFactory;

    /**
     * Resolves the price list user group in getUserGroup.
     */
    @Inject
    UserGroupMgr userGroupMgr;

    /**
     * Constructor
     * 
     * @param po persistent object
     * @param context business object context
     */
    public ORMContractBaseBOImpl(ContractBasePO po, BusinessObjectContext context)
    {
        super(po, context);
    }

    public PriceListBO getPriceList(PriceListBORepository aPriceListBORepository)
    {
        // All four conditions must hold before the repository is queried; a missing repository, no
        // valid target, or a null or empty price list UUID each yield null.
        ContractSalesTargetPO activeSalesTarget = getActiveSalesTargetPO();
        if (aPriceListBORepository != null && activeSalesTarget != null
                        && activeSalesTarget.getPriceListUUID() != null
                        && !activeSalesTarget.getPriceListUUID().isEmpty())
        {
            return aPriceListBORepository.getPriceListBOByID(activeSalesTarget.getPriceListUUID());
        }
        return null;
    }

    @Override
    public int getContractLevel()
    {
        // With no valid sales target the contract reports level 0, which increaseContractLevel
        // then uses as the base, looking for a level 1 target.
        if (this.getActiveSalesTargetPO() != null)
            return this.getActiveSalesTargetPO().getContractLevel();
        else
            return 0; // default
    }

    @Override
    public String getContractLevelName()
    {
        // Level names come from the active target, so they change when increaseContractLevel
        // activates another level.
        if (this.getActiveSalesTargetPO() != null)
            return this.getActiveSalesTargetPO().getName();
        else
            return null; // default
    }

    @Override
    public String getContractLevelName(LocaleInformation aLocale)
    {
        if (this.getActiveSalesTargetPO() != null)
            return this.getActiveSalesTargetPO().getName(aLocale);
        else
            return null; // default
    }

    @Override
    public void setNotificationSentDateNow()
    {
        this.getPersistentObject().setNotificationSentDate(new Date());
    }

    @Override
    public void setNotificationSentDate(Date aDate)
    {
        this.getPersistentObject().setNotificationSentDate(aDate);
    }

    @Override
    public Date getNotificationSentDate()
    {
        return this.getPersistentObject().getNotificationSentDate();
    }

    @Override
    public boolean isNotificationSent()
    {
        return this.getPersistentObject().isNotificationSent();
    }

    @Override
    public void setNotificationSent(boolean aFlag)
    {
        this.getPersistentObject().setNotificationSent(aFlag);
    }

    @Override
    public void setStartDate(Date aStartDate)
    {
        this.getPersistentObject().setStartDate(aStartDate);
    }

    @Override
    public Date getStartDate()
    {
        return this.getPersistentObject().getStartDate();
    }

    @Override
    public void setEndDate(Date anEndDate)
    {
        this.getPersistentObject().setEndDate(anEndDate);
    }

    @Override
    public Date getEndDate()
    {
        return this.getPersistentObject().getEndDate();
    }

    @Override
    public void setDescription(LocaleInformation aLocale, String aDescription)
    {
        // Null and empty descriptions are both stored as null for the locale, so an empty string
        // never reaches the persistent object.
        if (aDescription == null || aDescription.isEmpty())
        {
            this.getPersistentObject().setDescription(null, aLocale);

        }
        else
        {
            this.getPersistentObject().setDescription(aDescription, aLocale);
        }
    }

    @Override
    public String getDescription()
    {
        return this.getPersistentObject().getDescription();
    }

    @Override
    public void setContractID(String aContractID)
    {
        // The contract ID is the persistent object's ID field. equals and hashCode use getID
        // instead, and the basket line item extension stores the two values in separate
        // attributes.
        this.getPersistentObject().setID(aContractID);
    }

    @Override
    public String getContractID()
    {
        return this.getPersistentObject().getID();
    }

    @Override
    public void setName(LocaleInformation aLocale, String aName)
    {
        // Same normalization as setDescription: an empty name is stored as null.
        if (aName == null || aName.isEmpty())
        {
            this.getPersistentObject().setName(null, aLocale);

        }
        else
        {
            this.getPersistentObject().setName(aName, aLocale);
        }
    }

    @Override
    public String getName()
    {
        return this.getPersistentObject().getName();
    }

    @Override
    public String getName(LocaleInformation aLocale)
    {
        return this.getPersistentObject().getName(aLocale);
    }

    @Override
    public String getDescription(LocaleInformation aLocale)
    {
        return this.getPersistentObject().getDescription(aLocale);
    }

    @Override
    public ContractSalesTargetBO addSalesTarget(BigDecimal targetRevenue, String targetRevenueUnit, int contractLevel,
                    String priceListUUID)
    {
        // Clearing the caches first makes the following getSalesTarget and getSalesTargetList
        // calls rebuild from the persistent object.
        this.clearCachedSalesTargetObjects();
        ContractSalesTargetBO bo = this.createSalesTargetBO(targetRevenue, targetRevenueUnit, contractLevel,
                        priceListUUID);
        // If an active target exists and the rebuilt list holds more than one entry, the returned
        // target is marked invalidated, so the current active target keeps its place. For example,
        // a contract with a valid level 0 target gets a new level 1 target that stays inactive
        // until increaseContractLevel. If a target already exists for the level, that existing
        // target is the one returned and possibly invalidated.
        if (this.getSalesTarget() != null && this.getSalesTargetList().size() > 1)
        {
            bo.setInvalidateTarget(true);
        }
        return bo;
    }

    @Override
    public ContractSalesTargetBO createSalesTarget(double targetRevenue, String targetRevenueUnit, String priceListUUID)
    {
        this.clearCachedSalesTargetObjects();
        // Unlike addSalesTarget, this always uses the default level and never invalidates the
        // result. new BigDecimal(double) keeps the exact binary value, so the doubleValue stored
        // later equals the given double.
        ContractSalesTargetBO bo = this.createSalesTargetBO(new BigDecimal(targetRevenue), targetRevenueUnit,
                        ContractConstants.DEFAULT_CONTRACT_LEVEL, priceListUUID);
        return bo;
    }

    @Override
    public void removeSalesTarget(String salestargetUUID)
    {
        List<ContractSalesTargetBO> targetList = this.getSalesTargetList();

        // iterate to find the given target
        Iterator<ContractSalesTargetBO> targetallIter = targetList.iterator();
        ContractSalesTargetBO target = null;
        ContractSalesTargetBO previousTarget = null;
        // An ID matching no target, including null, leaves all targets unchanged.
        while (targetallIter.hasNext())
        {
            target = targetallIter.next();
            if (target.getID().equals(salestargetUUID))
            {
                // Only a valid target hands its status back. For example, with targets A
                // (invalidated) then B (valid), removing B makes A valid again. Removing the first
                // target, or an invalidated one, changes no other target.
                if (!target.isInvalidated() && previousTarget != null)
                {
                    // the removed target was valid, so the previous target becomes valid again
                    previousTarget.setInvalidateTarget(false);
                }
                // The loop returns right after this removal, so the iterator is never advanced
                // over the changed list. The caches are then cleared so the next lookup recomputes
                // the active target.
                targetList.remove(target);
                ((ORMContractSalesTargetBOImpl)target).delete();
                this.clearCachedSalesTargetObjects();
                return;
            }
            else
            {
                previousTarget = target;
            }
        }
    }

    @Override
    public ContractSalesTargetBO getSalesTarget()
    {
        ContractSalesTargetPO stPO = this.getActiveSalesTargetPO();
        if (stPO != null)
        {
            // Each call builds a new ORMContractSalesTargetBOImpl around the cached PO, so callers
            // never receive the same BO instance twice.
            return this.mapSalesTargetPOToBO(stPO);
        }
        return null;
    }


    @Override
    public boolean increaseContractLevel()
    {
        // Trace: the active target is at level 2 and targets exist at levels 1, 2 and 3. nextlevel
        // is 3, all three targets are invalidated, level 3 is re-validated and becomes active, and
        // the result is true. Without a level 3 target nothing changes and the result is false.
        int nextlevel = this.getContractLevel() + 1;
        List<ContractSalesTargetBO> targets = this.getSalesTargetList();
        for (ContractSalesTargetBO target : targets)
        {
            if (target.getContractLevel() == nextlevel)
            {
                List<ContractSalesTargetBO> salesTargetList = this.getSalesTargetList();
                if (!salesTargetList.isEmpty())
                {
                    for (ContractSalesTargetBO aSalesTarget : salesTargetList)
                    {
                        aSalesTarget.setInvalidateTarget(true);
                    }
                }
                target.setInvalidateTarget(false);
                // set as the new active object
                this.activeSalesTarget = (ContractSalesTargetPO)((PersistentObjectBOExtension)target
                                .getExtension(PersistentObjectBOExtension.class)).getPersistentObject();
                return true;
            }
        }
        return false;
    }

    @Override
    public List<ContractSalesTargetBO> getSalesTargetList()
    {
        // The list is built lazily and the cached mutable instance itself is returned, which
        // removeSalesTarget modifies in place.
        if (this.salesTargetBOList == null)
        {
            this.updateCachedSalesTargetList();
        }

        return this.salesTargetBOList;
    }

    /**
     * sets the cached SalesBOTargetobjects to null so they get refreshed the next time they are requested
     */
    private void clearCachedSalesTargetObjects()
    {
        this.activeSalesTarget = null;
        this.salesTargetBOList = null;
    }

    /**
     * Updates the cached {@link ContractSalesTargetPO} objects by resetting {@link #salesTargetBOList} and
     * {@link #activeSalesTarget} to properly reflect information found in the persistent object.
     */
    private void updateCachedSalesTargetList()
    {
        // The active target is only assigned while still null, so one set by increaseContractLevel
        // survives a rebuild of the list. Otherwise the first non-invalidated PO in collection
        // order becomes active.
        this.salesTargetBOList = new ArrayList<ContractSalesTargetBO>();
        Collection<ContractSalesTargetPO> salesTargets = this.getPersistentObject().getContractSalesTargetPOs();
        if (salesTargets != null && ! salesTargets.isEmpty())
        {
            for (ContractSalesTargetPO salesTargetPO : salesTargets)
            {
                this.salesTargetBOList.add(this.mapSalesTargetPOToBO(salesTargetPO));
                if (! salesTargetPO.isInvalidateTarget() && this.activeSalesTarget == null)
                {
                    this.activeSalesTarget = salesTargetPO;
                }
            }
        }
    }

    /**
     * get the Usergroup representing the given pricelist
     * 
     * @param aPriceListBO PriceListBO
     * @return Usergroup
     */
    private UserGroup getUserGroupByPriceList(PriceListBO aPriceListBO)
    {
        PriceListBOUserGroupExtension ugExtension = null;
        ugExtension = (PriceListBOUserGroupExtension)aPriceListBO.getExtension(PriceListBOUserGroupExtension.class);
        return ugExtension.getUserGroup();
    }

    @Override
    public UserGroup getUserGroup()
    {
        UserGroup targetGroup = null;
        ContractSalesTargetPO salesTarget = this.getActiveSalesTargetPO();
        if (salesTarget != null)
        {
            // The group is looked up by the name PriceList_ followed by the price list UUID, in
            // the contract's domain; a null UUID or no active target gives null.
            String priceListUUID = this.getActiveSalesTargetPO().getPriceListUUID();
            if (priceListUUID != null)
                targetGroup = this.userGroupMgr.getUserGroup(
                                "PriceList_" + priceListUUID,
                                this.getPersistentObject().getDomain());
        }
        return targetGroup;
    }

    /**
     * Internal implementation of getActiveSalesTarget()
     * 
     * @return active sales target
     */
    private ContractSalesTargetPO getActiveSalesTargetPO()
    {
        if (this.activeSalesTarget == null)
        {
            this.updateCachedSalesTargetList();
        }
        return this.activeSalesTarget;
    }

    /**
     * Returns the contract sales target business object of the given contract level, creating it if it does not exist
     * 
     * @param targetAmount target amount
     * @param amountUnit target amount unit
     * @param contractLevel contract level
     * @param priceListUUID price list UUID
     * @return the contract sales target
     */
    private ContractSalesTargetBO createSalesTargetBO(BigDecimal targetAmount, String amountUnit, int contractLevel,
                    String priceListUUID)
    {
        // A sales target is unique per contract UUID and level. An existing one is returned
        // unchanged, and the given amount, unit and price list are ignored.
        ContractSalesTargetPOAlternateKey key = new ContractSalesTargetPOAlternateKey(this.getPersistentObject().getUUID(),
                        contractLevel);
        ContractSalesTargetPO salesTargetPO = this.salesTargetFactory.getObjectByAlternateKey(key);
        if (salesTargetPO == null)
        {
            salesTargetPO = this.salesTargetFactory.create(this.getPersistentObject().getDomain(),
                            this.getPersistentObject());
            // A new target starts with zero actual amount and as valid. Its target amount is left
            // unset when targetAmount is null.
            salesTargetPO.setActualAmount(0.0d);
            if (targetAmount != null)
            {
                salesTargetPO.setTargetAmount(targetAmount.doubleValue());
            }
            salesTargetPO.setAmountUnit(amountUnit);
            salesTargetPO.setInvalidateTarget(false);
            salesTargetPO.setContractLevel(contractLevel);
            salesTargetPO.setPriceListUUID(priceListUUID);

        }
        return this.mapSalesTargetPOToBO(salesTargetPO);
    }

    /**
     * maps the given salesTargetPO to its business object
     * 
     * @param aSalesTarget ContractSalesTargetPO
     * @return ContractSalesTargetBO for given salesTargetPO
     */
    private ContractSalesTargetBO mapSalesTargetPOToBO(ContractSalesTargetPO aSalesTarget)
    {
        // requireNonNull makes a null PO fail here with a NullPointerException rather than later
        // inside the BO.
        return new ORMContractSalesTargetBOImpl(Objects.requireNonNull(aSalesTarget), this.getContext());
    }

    @Override
    public void registerOrderProductLineItemBO(OrderProductLineItemBO orderProductLineItemBO)
    {
        OrderProductLineItemBOContractExtension ext = (OrderProductLineItemBOContractExtension)orderProductLineItemBO
                        .getExtension("Contract");
        // Resolves the line item's contract through its Contract extension. equals compares IDs,
        // so a separate BO instance of this same contract still passes.
        ContractBaseBO actualContract = ext.getContractBO();
        if (actualContract == null || ! actualContract.equals(this))
        {
            // different Contract
            return;
        }

        Domain domain = this.getPersistentObject().getDomain();

        OrderBO order = orderProductLineItemBO.getOrderBO();

        // Each call adds one assignment; the price recorded here is what getCurrentRevenue later
        // sums.
        ContractRevenueAssignmentPO craPO = this.contractRevenueAssignmentPOFactory.create(domain,
                        this.getPersistentObject());
        craPO.setOrderUUID(order.getID());
        craPO.setOrderDocumentNo(order.getDocumentNo());
        craPO.setProductLineItemUUID(orderProductLineItemBO.getID());
        craPO.setRevenue(orderProductLineItemBO.getPrice());
    }

    @Override
    public ContractConstants.ContractType getContractType()
    {
        return ContractConstants.ContractType.forValue(this.getPersistentObject().getTypeCode());
    }

    @Override
    public int getTypeCode()
    {
        return this.getPersistentObject().getTypeCode();
    }

    @Override
    public boolean isTypeStandard()
    {
        // Compares the raw stored code with the Standard ID, so the result does not depend on
        // forValue.
        return this.getTypeCode() == ContractConstants.ContractType.Standard.getID();
    }

    @Override
    public void setTypeCode(int typeCode)
    {
        this.getPersistentObject().setTypeCode(typeCode);
    }

    @Override
    public void setTypeCodeStandard()
    {
        this.getPersistentObject().setTypeCode(ContractConstants.ContractType.Standard.getID());
    }

    @Override
    public ContractConstants.ContractStatus getStatus()
    {
        return ContractConstants.ContractStatus.forValue(this.getPersistentObject().getStatus());
    }

    @Override
    public int getStatusID()
    {
        return this.getPersistentObject().getStatus();
    }

    @Override
    public boolean setStatus(int statusCode)
    {
        // A code is accepted only when forValue maps it to a status; otherwise the stored status
        // stays and false is returned.
        if (ContractConstants.ContractStatus.forValue(statusCode) != null)
        {
            this.getPersistentObject().setStatus(statusCode);
            return true;
        }
        return false;
    }

    /*
     * Implements getCurrentRevenue()
     * 
     * @see com.cyrinor.component.contract.capi.ContractBaseBO#getCurrentRevenue()
     */
    @Override
    public Money getCurrentRevenue()
    {
        Collection<ContractRevenueAssignmentPO> contractRAPOs = this.getContractRevenueAssignments();
        Money totalRevenue = null;

        if (contractRAPOs != null)
        {
            for (Iterator<ContractRevenueAssignmentPO> iterator = contractRAPOs.iterator(); iterator.hasNext();)
            {
                ContractRevenueAssignmentPO contractRevenueAssignmentPO = iterator.next();
                Money revenue = contractRevenueAssignmentPO.getRevenue();

                // A null first revenue is stored as the total and replaced by the next one, so
                // null entries before the first real value are skipped.
                if (totalRevenue == null)
                {
                    // set first revenue retrieved as total revenue
                    totalRevenue = revenue;
                }
                else
                {
                    // add revenue only of same currencies
                    if (revenue != null && totalRevenue.isOfSameCurrency(revenue))
                    {
                        totalRevenue = new Money(totalRevenue.getCurrencyMnemonic(),
                                        totalRevenue.getValue().add(revenue.getValue()));
                    }
                }
            }
        }
        return totalRevenue;
    }

    /**
     * Return all assigned orders to this {@link ContractBaseBO} sorted by creation date (from newest to oldest).
     * 
     * @param aOrderBORepository order BO Repository
     * @return Collection orderBO
     */
    @Override
    public Collection<OrderBO> getOrderBOs(OrderBORepository aOrderBORepository)
    {
        Collection<ContractRevenueAssignmentPO> contractRAPOs = this.getContractRevenueAssignments();
        // The set collapses an order referenced by several assignments, as far as OrderBO equality
        // identifies them; orders the repository cannot resolve are skipped.
        Set<OrderBO> orders = new HashSet<OrderBO>();
        for (Iterator<ContractRevenueAssignmentPO> iterator = contractRAPOs.iterator(); iterator.hasNext();)
        {
            ContractRevenueAssignmentPO contractRevenueAssignmentPO = (iterator.next());
            OrderBO order;
            if ((order = aOrderBORepository.getOrderBO(contractRevenueAssignmentPO.getOrderUUID())) != null)
            {
                orders.add(order);
            }
        }
        List<OrderBO> list = new ArrayList<OrderBO>(orders);
        Collections.sort(list, new Comparator<OrderBO>()
        {
            @Override
            public int compare(OrderBO o1, OrderBO o2)
            {
                // Comparing o2 to o1 sorts by creation date descending, newest first.
                return o2.getCreationDate().compareTo(o1.getCreationDate());
            }
        });
        return list;
    }

    /**
     * Returns the contract revenue assignments of the persistent object
     * 
     * @return collection of {@link ContractRevenueAssignmentPO}
     */
    private Collection<ContractRevenueAssignmentPO> getContractRevenueAssignments()
    {
        return this.getPersistentObject().getContractRevenueAssignmentPOs();
    }

    @Override
    public CustomerBO getCustomerBO()
    {
        String customerID;
        // The stored customer UUID is passed to getCustomerBOByCustomerID of the
        // CustomerBORepository in the current repository context; no stored UUID gives null.
        if ((customerID = this.getPersistentObject().getCustomerUUID()) != null)
        {
            BusinessObjectRepositoryContext context = (BusinessObjectRepositoryContext)this
                            .getContext().getVariable("CurrentBusinessObjectRepositoryContext");

            CustomerBORepository customerBORepository = (CustomerBORepository)context
                            .getRepository("CustomerBORepository");

            return customerBORepository.getCustomerBOByCustomerID(customerID);
        }
        return null;
    }

    @Override
    public void delete()
    {
        // delete associated SalesTargets
        List<ContractSalesTargetBO> associatedSalesTargets = this.getSalesTargetList();
        if (!associatedSalesTargets.isEmpty())
        {
            for (ContractSalesTargetBO salesTargetToDelete : associatedSalesTargets)
            {
                // Every list entry is made by mapSalesTargetPOToBO, so this check passes for each
                // of them.
                if (salesTargetToDelete instanceof ORMContractSalesTargetBOImpl)
                {
                    ((ORMContractSalesTargetBOImpl)salesTargetToDelete).delete();
                }
            }
        }

        // delete associated ContractRevenueAssignmentPOs
        Iterator<ContractRevenueAssignmentPO> craPOIter = this.getPersistentObject()
                        .createContractRevenueAssignmentPOsIterator();
        if (craPOIter != null && craPOIter.hasNext())
        {
            while (craPOIter.hasNext())
            {
                craPOIter.next().remove();
            }
        }

        super.delete();
        this.getPersistentObject().remove();
    }

    @Override
    public boolean isErasable()
    {
        // A contract with any revenue assignment, that is with any registered order line item, is
        // not erasable.
        Collection<ContractRevenueAssignmentPO> contractRevenueAssignmentPOs = this.getContractRevenueAssignments();
        return (contractRevenueAssignmentPOs == null || contractRevenueAssignmentPOs.size() == 0);
    }

    /**
     * A contract is the same as another business object of the same contract: the repository makes a business object
     * each time it resolves a contract, e.g. through the contract extension of a line item.
     */
    @Override
    public boolean equals(Object obj)
    {
        return obj == this || obj != null && obj.getClass() == getClass() && getID().equals(((ContractBaseBO)obj).getID());
    }

    @Override
    public int hashCode()
    {
        // Hashes the same ID that equals compares, so equal contracts hash alike in sets and maps.
        return getID().hashCode();
    }
}
