package com.cyrinor.component.marketing.internal.cache;

import com.cyrinor.component.marketing.capi.rebate.Promotion;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Holds the cached promotion UUIDs of a UserGroupPromotionCache entry.
 */
public final class UserGroupPromotionCacheValue
{

    /**
     * The cached promotion uuids.
     */
    private final Collection<String> cachedPromotionUUIDs;

    /**
     * Creates an instance with all Promotion UUIDs.
     * @param promotionUUIDs the collection of promotionUUIDs directly obtained by the DB query.
     */
    public UserGroupPromotionCacheValue(Collection<String> promotionUUIDs)
    {
        // The collection is stored as given, not copied, so additions through addPromotionUUID
        // change the caller's collection, and an unmodifiable collection makes addPromotionUUID
        // fail.
        this.cachedPromotionUUIDs = promotionUUIDs;

    }

    /**
     * Gets the promotion uuids of this value
     * @return the PromotionUUIDs
     */
    public Collection<String> getPromotionUUIDs()
    {
        return this.cachedPromotionUUIDs;
    }

    /**
     * Adds a new PromotionUUID
     * @param newPromotionUUID the new Promotion UUID to be added to the list of contained uuids
     */
    public void addPromotionUUID(String newPromotionUUID)
    {
        this.cachedPromotionUUIDs.add(newPromotionUUID);
    }


    /**
     * Gets all current promotions for an application, optional restricted to availableOnly and for products.
     * @param applicationUUID the UUID of the application context. The queried promotions must be defined for this application.
     * @param skuPromotionUUIDs an optional list of promotionUUIDs assigned to an SKU. If null or empty no filtering is done.
     * @param showAvailablePromotionsOnly if true then only available Promotions (startDate been not 'null' and not later than now;
     * as well as .endDate been not 'null' and not earlier than now) are provided
     * @return a list of all current promotions for the application. The list is sorted.
     * @deprecated replaced by method {{@link #getPromotions(Date, String, Collection, Boolean)}}
     */
    @Deprecated
    public Collection<Promotion> getCurrentPromotions(String applicationUUID,
                                                      Collection<String> skuPromotionUUIDs,
                                                      Boolean showAvailablePromotionsOnly)
    {
        // Uses the current time and no coupon promotions.
        return getPromotions(new Date(), null, applicationUUID, skuPromotionUUIDs, showAvailablePromotionsOnly);
    }

    /**
     * Gets all current promotions, optional restricted to availableOnly and for products.
     * @param couponPromotionUUIDs an optional list of promotionUUIDs directly assigned to a customer.  If null or empty no filtering is done.
     * @param applicationUUID the UUID of the application context. The queried promotions must be defined for this application.
     * @param skuPromotionUUIDs an optional list of promotionUUIDs assigned to an SKU. If null or empty no filtering is done.
     * @param showAvailablePromotionsOnly if true then only available Promotions (startDate been not 'null' and not later than now;
     * as well as .endDate been not 'null' and not earlier than now) are provided
     * @return a list of all current promotions, at least filtered for the provided application. The list is sorted.
     * @deprecated replaced by method {{@link #getPromotions(Date, Collection, String, Collection, Boolean)}}
     */
    @Deprecated
    public Collection<Promotion> getCurrentPromotions(Collection<String> couponPromotionUUIDs,
                                                      String applicationUUID,
                                                      Collection<String> skuPromotionUUIDs,
                                                      Boolean showAvailablePromotionsOnly)
    {
        return getPromotions(new Date(), couponPromotionUUIDs, applicationUUID, skuPromotionUUIDs, showAvailablePromotionsOnly);
    }

    /**
     * Gets all promotions for the given date, optional restricted to availableOnly and for products.
     * @param dateofValidity the date with respect to which the promotion validity must be checked.
     * @param applicationUUID the UUID of the application context. The queried promotions must be defined for this application.
     * @param skuPromotionUUIDs an optional list of promotionUUIDs assigned to an SKU. If null or empty no filtering is done.
     * @param showAvailablePromotionsOnly if true then only available Promotions (startDate been not 'null' and not later than dateofValidity;
     * as well as .endDate been not 'null' and not earlier than dateofValidity) are provided
     * @return a list of all promotions for the given date. The list is sorted.
     * @deprecated replaced by method {{@link #getPromotions(Date, Collection, String, Collection, Boolean)}}
     */
    @Deprecated
    public Collection<Promotion> getPromotions(Date dateofValidity,
                                               String applicationUUID,
                                               Collection<String> skuPromotionUUIDs,
                                               Boolean showAvailablePromotionsOnly)
    {
        return getPromotions(dateofValidity, null, applicationUUID, skuPromotionUUIDs, showAvailablePromotionsOnly);
    }

    /**
     * Gets all promotions for the given date, optional restricted to availableOnly and for products.
     * @param dateofValidity the date with respect to which the promotion validity must be checked.
     * @param couponPromotionUUIDs an optional list of promotionUUIDs directly assigned to a customer.  If null or empty no filtering is done.
     * @param applicationUUID the UUID of the application context. The queried promotions must be defined for this application.
     * @param skuPromotionUUIDs an optional list of promotionUUIDs assigned to an SKU. If null or empty no filtering is done.
     * @param showAvailablePromotionsOnly if true then only available Promotions (startDate been not 'null' and not later than dateofValidity;
     * as well as .endDate been not 'null' and not earlier than dateofValidity) are provided
     * @return a list of all promotions for the given date, at least filtered for the provided application. The list is sorted.
     */
    @Deprecated
    public Collection<Promotion> getPromotions(Date dateofValidity,
                                               Collection<String> couponPromotionUUIDs,
                                               String applicationUUID,
                                               Collection<String> skuPromotionUUIDs,
                                               Boolean showAvailablePromotionsOnly)
    {
        // This copy means later filtering and additions never change the cached UUIDs.
        List<String> ugpcPromotionUUIDs = new ArrayList<>(this.cachedPromotionUUIDs);

        // filter with promotionUUIDs from this productId:
        Collection<String> intersection = SkuPromotionCachePromotionProductsHelper.getIntersection(ugpcPromotionUUIDs, skuPromotionUUIDs);

        // add promotionUUIDs from session coupons:
        if (couponPromotionUUIDs != null && (!couponPromotionUUIDs.isEmpty()))
        {
            // Coupon UUIDs are added after the SKU filter, so a coupon promotion is kept even if
            // it is not in the SKU list or the user-group list; later date and availability
            // filtering still applies to it.
            intersection.addAll(couponPromotionUUIDs);
        }

        // The list is sized to the candidate count, which is an upper bound because the filter
        // below can drop candidates.
        List<Promotion> sortedPromotions = new ArrayList<>(intersection.size());
        // collect the filtered promotions
        Iterator<Promotion> promotions = new PromotionFilterList(intersection.iterator(), dateofValidity, showAvailablePromotionsOnly);
        while (promotions.hasNext())
        {
            Promotion promotion = promotions.next();
            sortedPromotions.add(promotion);
        }

        // sort the list based on rank and startDate:
        Collections.sort(sortedPromotions, new UserGroupPromotionCacheInstance.RankStartDateBasedPromotionComparator());

        return sortedPromotions;
    }

}
