package com.cyrinor.component.marketing.internal.code;

import com.cyrinor.beehive.bts.capi.orderprocess.LineItemCtnr;
import com.cyrinor.beehive.bts.capi.orderprocess.OrderProcessMgr;
import com.cyrinor.beehive.bts.capi.orderprocess.OrderProcessMgrHelper;
import com.cyrinor.beehive.bts.capi.orderprocess.ServiceLineItem;
import com.cyrinor.beehive.core.capi.common.RemoveException;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.foundation.util.Iterators;
import com.cyrinor.component.marketing.capi.code.PromotionCode;
import com.cyrinor.component.marketing.capi.code.PromotionCodeBasketHelper;
import com.cyrinor.component.marketing.capi.code.PromotionCodeGroup;
import com.cyrinor.component.marketing.capi.code.PromotionCodeRepository;
import com.cyrinor.component.marketing.capi.promotion.calculation.rule.PromotionCalculationHelper;
import com.cyrinor.component.marketing.capi.rebate.Promotion;
import com.cyrinor.component.marketing.capi.rebate.RebateMgr;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * Implementation of the PromotionCodeBasketHelper
 */
public class PromotionCodeBasketHelperImpl implements PromotionCodeBasketHelper
{
    /** name of service line item data attribute to hold code */
    public static final String PROMOTION_CODE_ATTRIBUTE = "PromotionCode";
    /** name of PromotionUUID iterator */
    public static final String PROMOTION_UUID_ITERATOR = "PromotionUUIDs";
    /** name of PromotionCodeGroupID */
    public static final String PROMOTION_CODE_GROUP_ID = "PromotionCodeGroupID";
    /** value of service line item name to hold code */
    public static final String SERVICE_LINE_ITEM_NAME = "Promotion Code: ";
    /** name of PromotionCodeGroupEndDate */
    public static final String PROMOTION_CODE_GROUP_END_DATE = "PromotionCodeGroupEndDate";

    /** repository for promotion codes */
    private PromotionCodeRepository codeRepository;

    /**
     * Creates a zero-priced service line item whose name is the fixed prefix followed by the code,
     * so "SAVE10" yields "Promotion Code: SAVE10". An empty or null group ID is not stored.
     */
    @Deprecated
    @Override
    public void createPromotionCodeServiceLineItem(LineItemCtnr requisition, String code,
                    String promotionCodeGroupID, Iterator<String> promotionUUIDs)
    {
        OrderProcessMgr omgr = OrderProcessMgrHelper.getOrderProcessMgr(requisition);

        // The code string is concatenated into the item name, so a null code gives "Promotion
        // Code: null" as the name while the code attribute itself stays null.
        ServiceLineItem sli = omgr.createServiceLineItem(requisition, SERVICE_LINE_ITEM_NAME + code);

        // set prices to 0.00
        Money zeroMoney = Money.getZeroMoney(requisition.getPurchaseCurrencyCode());

        // All four price fields are zero in the basket's purchase currency, so the marker item
        // never changes the basket total.
        sli.setBasePricePC(zeroMoney);
        sli.setGrossPricePC(zeroMoney);
        sli.setNetPricePC(zeroMoney);
        sli.setTaxPC(zeroMoney);

        // save code string in service line item
        sli.putString(PromotionCodeBasketHelperImpl.PROMOTION_CODE_ATTRIBUTE, code);

        // save promotion uuids in service line item
        sli.putMultipleStrings(PROMOTION_UUID_ITERATOR, promotionUUIDs);

        // if group id is set, store it on the service line item
        if (promotionCodeGroupID != null && promotionCodeGroupID.length() > 0)
        {
            sli.putString(PROMOTION_CODE_GROUP_ID, promotionCodeGroupID);
        }
    }

    /**
     * Same as the variant taking a group ID, but stores the group end date only when the group
     * does not use the promotion time.
     */
    @Deprecated
    @Override
    public void createPromotionCodeServiceLineItem(LineItemCtnr requisition, String code,
                    PromotionCodeGroup promotionCodeGroup, Iterator<String> promotionUUIDs)
    {
        OrderProcessMgr omgr = OrderProcessMgrHelper.getOrderProcessMgr(requisition);

        ServiceLineItem sli = omgr.createServiceLineItem(requisition, SERVICE_LINE_ITEM_NAME + code);

        // set prices to 0.00
        Money zeroMoney = Money.getZeroMoney(requisition.getPurchaseCurrencyCode());

        sli.setBasePricePC(zeroMoney);
        sli.setGrossPricePC(zeroMoney);
        sli.setNetPricePC(zeroMoney);
        sli.setTaxPC(zeroMoney);

        // save code string in service line item
        sli.putString(PromotionCodeBasketHelperImpl.PROMOTION_CODE_ATTRIBUTE, code);

        // save promotion uuids in service line item
        sli.putMultipleStrings(PROMOTION_UUID_ITERATOR, promotionUUIDs);

        // if group is set, store its id (and end date, if the group defines its own time) on the service line item
        if (promotionCodeGroup != null)
        {
            sli.putString(PROMOTION_CODE_GROUP_ID, promotionCodeGroup.getID());
            if (!promotionCodeGroup.isUsePromotionTime())
            {
                // The end date is stored only for groups with their own time window; readers must
                // expect the attribute to be absent otherwise.
                sli.putDate(PROMOTION_CODE_GROUP_END_DATE, promotionCodeGroup.getEndDate());
            }
        }
    }

    /**
     * Items are scanned in last-modified order, so when several codes list the same promotion
     * UUID, the first match in that order wins. Returns null when none matches.
     */
    @Override
    public String getCodeForAppliedPromotion(Iterator<ServiceLineItem> serviceLineItems, String promotionUUID)
    {
        // get a sorted list of service line items by last modified date
        List<ServiceLineItem> slis = PromotionCalculationHelper.getServiceLineItemsSortedByLastModifiedDate(serviceLineItems, true);

        // iterate through service line items and find correct code
        for (ServiceLineItem sli : slis)
        {
            if (sli != null)
            {
                // get collection of promotion UUIDs from service line item
                Iterator<String> promoUUIDs = sli.getMultipleStrings(PROMOTION_UUID_ITERATOR);

                // Items without stored UUIDs are skipped rather than treated as matching every
                // promotion.
                if (promoUUIDs != null)
                {
                    // transform iterator to collection to get more feature methods
                    Collection<String> promotionUUIDs = Iterators.createCollection(promoUUIDs);

                    // Get promotion code from sli
                    String promotionCode = sli.getString(PROMOTION_CODE_ATTRIBUTE);

                    // Check if promotion code is set and promotion uuid passed as parameter is assigned to this code
                    if (StringUtils.isNotEmpty(promotionCode) && promotionUUIDs.contains(promotionUUID))
                    {
                        // A code attribute that is null or empty never counts as a match, even if
                        // the UUID list contains the promotion.
                        return promotionCode;
                    }
                }
            }
        }

        // Return null if no code is assigned to the promotion
        return null;
    }

    /**
     * Removes only the first item carrying the code. Returns false when no item matches or when
     * removal fails, and in the failure case the item stays in the basket.
     */
    @Deprecated
    @Override
    public boolean removePromotionCodeServiceLineItem(Iterator<ServiceLineItem> serviceLineItems, String code)
    {
        boolean result = false;
        // get service line item
        ServiceLineItem sli = getServiceLineItemByCode(serviceLineItems, code);

        if (sli != null)
        {
            OrderProcessMgr ordProcessMgr = OrderProcessMgrHelper.getOrderProcessMgr(sli.getLineItemCtnr());
            // remove existing service line items from order requisition
            try
            {
                ordProcessMgr.removeServiceLineItem(sli);
                result = true;
            }
            catch (RemoveException ex)
            {
                // Removal failure is only logged, so callers learn of it solely through the false
                // result.
                Logger.warn(this, "bc_marketing.BasketHelperRemoveServiceLineItem", new Object[] { code });
            }
        }
        return result;
    }

    @Override
    public Collection<String> getAssignedCodes(Iterator<ServiceLineItem> serviceLineItems)
    {
        Collection<String> result = new ArrayList<>();
        // The iterator is wrapped as a one-shot Iterable and is consumed here, so it cannot be
        // reused afterwards.
        for (ServiceLineItem sli : (Iterable<ServiceLineItem>) () -> serviceLineItems)
        {
            // Items without the code attribute, such as ordinary services, are ignored.
            if (sli.containsAttribute(PromotionCodeBasketHelperImpl.PROMOTION_CODE_ATTRIBUTE))
            {
                result.add(sli.getAttribute(PromotionCodeBasketHelperImpl.PROMOTION_CODE_ATTRIBUTE).toString());
            }
        }
        return result;
    }

    @Override
    public int getNumberOfAssignedCodes(Iterator<ServiceLineItem> serviceLineItems)
    {
        // Consumes the iterator, and duplicate codes on separate items are each counted.
        return getAssignedCodes(serviceLineItems).size();
    }

    @Override
    public Collection<Promotion> getAppliedPromotionsByCode(Iterator<ServiceLineItem> serviceLineItems, String code)
    {
        Collection<Promotion> result = new ArrayList<>();

        // get service line item
        ServiceLineItem sli = getServiceLineItemByCode(serviceLineItems, code);
        // An unknown code yields an empty collection rather than null.
        if (sli != null)
        {
            // get collection of promotion UUIDs from service line item
            Iterator<Object> uuids = sli.getMultipleAttributes(PROMOTION_UUID_ITERATOR);

            if (uuids != null)
            {
                // get promotions from rebate manager
                RebateMgr mgr = (RebateMgr) NamingMgr.getInstance().lookupManager(RebateMgr.class.getName());

                for (Object uuid : (Iterable<Object>) () -> uuids)
                {
                    // Entries are added as returned by the manager, so UUIDs of promotions that no
                    // longer exist may add null elements.
                    result.add(mgr.getPromotion((String) uuid));
                }
            }
        }
        return result;
    }

    /**
     * Returns 1 when the exact code is already present and 2 when another code from the same group
     * is present. Returns 0 otherwise.
     */
    @Override
    public int isPromotionCodeAlreadyAssigned(Iterator<ServiceLineItem> serviceLineItems, Domain domain, String code)
    {
        List<String> promotionCodeGroupUUIDs = new ArrayList<>();
        // search for identical code
        for (ServiceLineItem sli : (Iterable<ServiceLineItem>) () -> serviceLineItems)
        {
            // An exact match returns at once, so group IDs are collected only from items seen
            // before it.
            if (sli.containsAttribute(PROMOTION_CODE_ATTRIBUTE))
            {
                // if codes are identical
                if (code != null && code.equals(sli.getAttribute(PROMOTION_CODE_ATTRIBUTE)))
                {
                    return 1;
                }
                else if (sli.containsAttribute(PROMOTION_CODE_GROUP_ID))
                {
                    // Only items carrying a different code contribute their group ID to the group
                    // check.
                    promotionCodeGroupUUIDs.add(sli.getAttribute(PROMOTION_CODE_GROUP_ID).toString());
                }
            }
        }

        // search for a code from identical group
        PromotionCode promotionCode = codeRepository.getPromotionCode(code);

        // The repository is looked up even when no group IDs were collected; the group test runs
        // only if the code exists and at least one group was seen.
        if (promotionCode != null && promotionCodeGroupUUIDs.size() > 0)
        {
            // Assumes every repository code has a group; a code without a group would throw here.
            if (promotionCodeGroupUUIDs.contains(promotionCode.getPromotionCodeGroup().getID()))
            {
                return 2;
            }
        }

        return 0;
    }

    /**
     * Gets service line item by code.
     *
     * @param serviceLineItems
     *            iterator of service line items
     * @param code
     *            code value
     * @return service line item with specified code
     */
    private ServiceLineItem getServiceLineItemByCode(Iterator<ServiceLineItem> serviceLineItems, String code)
    {
        // get service line item
        for (ServiceLineItem sli : (Iterable<ServiceLineItem>) () -> serviceLineItems)
        {
            // The stored attribute is compared with equals, so a null code never matches.
            if (sli.containsAttribute(PromotionCodeBasketHelperImpl.PROMOTION_CODE_ATTRIBUTE)
                            && sli.getAttribute(PromotionCodeBasketHelperImpl.PROMOTION_CODE_ATTRIBUTE).equals(code))
            {
                return sli;
            }
        }
        // default is returning null
        return null;
    }

    /**
     * Collects the distinct existing promotions referenced by all code items, ordered by rank from
     * highest to lowest.
     */
    @Override
    public List<Promotion> getAppliedPromotions(LineItemCtnr requisition)
    {
        RebateMgr mgr = (RebateMgr) NamingMgr.getInstance().lookupManager(RebateMgr.class.getName());
        List<Promotion> promotions = new ArrayList<>();
        for (Iterator<ServiceLineItem> i = requisition.createServiceLineItemsIterator(); i.hasNext();)
        {
            ServiceLineItem sli = i.next();
            if (sli.containsAttribute(PROMOTION_CODE_ATTRIBUTE))
            {
                Iterator<Object> uuids = sli.getMultipleAttributes(PROMOTION_UUID_ITERATOR);
                // Items without a UUID list are skipped, and UUIDs that resolve to no promotion
                // are dropped.
                while (uuids != null && uuids.hasNext())
                {
                    Promotion promotion = mgr.getPromotion((String) uuids.next());
                    if (promotion != null)
                    {
                        // The contains check on a list makes de-duplication quadratic in the
                        // number of promotions, which is acceptable for a basket-sized set.
                        if (!promotions.contains(promotion))
                        {
                            promotions.add(promotion);
                        }
                    }
                }
            }
        }
        // sort collection by rank (highest rank on first position)
        Comparator<Promotion> cmp = new Comparator<Promotion>() {
            @Override
            public int compare(Promotion p1, Promotion p2)
            {

                // Equal ranks compare as 0, and the list sort is stable, so tied promotions keep
                // the order in which they were collected.
                if (p1.getRank() == p2.getRank())
                {
                    return 0;
                }
                // Higher rank sorts first; for ranks 5 and 3 this returns -1, putting the rank-5
                // promotion ahead.
                return (p1.getRank() > p2.getRank()) ? -1 : 1;
            }
        };
        Collections.sort(promotions, cmp);
        return promotions;
    }

    /**
     * Each code is added to the result before removal is attempted, so codes whose removal failed
     * are still returned.
     */
    @Override
    public Collection<String> getPromotionCodesAndRemoveAllPromotionCodeServiceLineItems(Iterator<ServiceLineItem> serviceLineItems)
    {
        Collection<String> result = new ArrayList<>();
        for (ServiceLineItem sli : (Iterable<ServiceLineItem>) () -> serviceLineItems)
        {
            if (sli.containsAttribute(PromotionCodeBasketHelperImpl.PROMOTION_CODE_ATTRIBUTE))
            {
                result.add(sli.getAttribute(PromotionCodeBasketHelperImpl.PROMOTION_CODE_ATTRIBUTE).toString());
                // The manager is resolved per item from its own container, so items from different
                // containers are each handled by their own manager.
                OrderProcessMgr ordProcessMgr = OrderProcessMgrHelper.getOrderProcessMgr(sli.getLineItemCtnr());
                // remove existing service line items from order requisition
                try
                {
                    ordProcessMgr.removeServiceLineItem(sli);
                }
                catch (RemoveException ex)
                {
                    Logger.warn(this, "bc_marketing.BasketHelperRemoveServiceLineItem",
                                    new Object[] { sli.getAttribute(PROMOTION_CODE_ATTRIBUTE).toString() });
                }
            }
        }

        return result;
    }

    @Override
    public void removeAllPromotionCodes(LineItemCtnr requisition)
    {
        // A failed removal is logged and the loop continues with the remaining items.
        for (Iterator<ServiceLineItem> i = requisition.createServiceLineItemsIterator(); i.hasNext();)
        {
            ServiceLineItem sli = i.next();
            if (sli.containsAttribute(PROMOTION_CODE_ATTRIBUTE))
            {
                OrderProcessMgr ordProcessMgr = OrderProcessMgrHelper.getOrderProcessMgr(sli.getLineItemCtnr());
                try
                {
                    ordProcessMgr.removeServiceLineItem(sli);
                }
                catch (RemoveException ex)
                {
                    Logger.warn(this, "bc_marketing.BasketHelperRemoveServiceLineItem",
                                    new Object[] { sli.getAttribute(PROMOTION_CODE_ATTRIBUTE).toString() });
                }
            }
        }
    }

    /**
     * Returns the raw UUID strings, including any whose promotion no longer exists; an unknown
     * code gives an empty collection.
     */
    @Override
    public Collection<String> getAppliedPromotionUUIDsByCode(Iterator<ServiceLineItem> serviceLineItems, String code)
    {
        Collection<String> result = new ArrayList<>();
        // get service line item
        ServiceLineItem sli = getServiceLineItemByCode(serviceLineItems, code);
        if (sli != null)
        {
            // get collection of promotion UUIDs from service line item
            Iterator<Object> uuids = sli.getMultipleAttributes(PROMOTION_UUID_ITERATOR);
            if (uuids != null)
            {
                for (Object uuid : (Iterable<Object>) () -> uuids)
                {
                    result.add((String) uuid);
                }
            }
        }
        return result;
    }

    @Override
    public PromotionCodeRepository getPromotionCodeRepository()
    {
        return codeRepository;
    }

    /**
     * Must be called before isPromotionCodeAlreadyAssigned, which reads the repository without a
     * null check.
     */
    @Override
    public void setPromotionCodeRepository(PromotionCodeRepository repository)
    {
        this.codeRepository = repository;
    }
}
