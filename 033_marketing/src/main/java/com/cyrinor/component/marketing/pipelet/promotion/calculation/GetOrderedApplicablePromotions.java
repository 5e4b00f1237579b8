package com.cyrinor.component.marketing.pipelet.promotion.calculation;

import com.cyrinor.beehive.core.capi.domain.Application;
import com.cyrinor.beehive.core.capi.domain.ApplicationMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.component.marketing.capi.cache.UserGroupPromotionCacheHelper;
import com.cyrinor.component.marketing.capi.promotion.PromotionUserGroupProvider;
import com.cyrinor.component.marketing.capi.promotion.cache.ComparatorType;
import com.cyrinor.component.marketing.capi.promotion.cache.FilterRangeType;
import com.cyrinor.component.marketing.capi.rebate.Promotion;

import java.util.Collection;
import java.util.Date;

import javax.inject.Inject;

/**
 * This Pipelet returns a collection of the currently applicable Promotions. The Promotions are ordered as defined by the
 * ComperatorType. Default ComparatorType is RANK_OR_START_DATE_OR_ID.
 * 
 */
public class GetOrderedApplicablePromotions extends Pipelet
{
    /** application UUID */
    public static final String DN_APPLICATION_UUID = "ApplicationUUID";

    /** Input pipeline dictionary key for the current date */
    public static final String DN_FILTER_DATE = "FilterDate";

    /** Input pipeline dictionary key for the current currency */
    public static final String DN_CURRENCY_CODE = "CurrencyCode";

    /** pipeline dictionary output parameter which specifies the available promotions. */
    public static final String DN_PROMOTIONS = "Promotions";

    /** Switch to display only the promotions that are relevant for products that are on stock */
    public static final String DN_SHOW_AVAILABLE_PROMOTIONS_ONLY = "ShowAvailablePromotionsOnly";

    /** The comparator, which determines the order of the output promotions */
    public static final String DN_COMPARATOR_TYPE = "ComparatorType";

    /** The filter, which determines the selection of the output promotions */
    public static final String DN_FILTER_RANGE_TYPE = "FilterRangeType";

    /**
     * Service to retrieve Application
     */
    @Inject
    private ApplicationMgr applicationMgr;

    /**
     * Manager to get the promotion specific UserGroups
     */
    @Inject
    private PromotionUserGroupProvider promoUserGroupProvider;

    /**
     * Executes this Pipelet.
     */
    @Override
    public int execute(PipelineDictionary aPipelineDictionary)
        throws PipeletExecutionException
    {
        String applicationUUID = aPipelineDictionary.getRequired(DN_APPLICATION_UUID);
        Date filterDate = aPipelineDictionary.getRequired(DN_FILTER_DATE);
        String currencyCode = aPipelineDictionary.getRequired(DN_CURRENCY_CODE);

        // This value may be null and is handed to the helper unchanged.
        Boolean showAvailablePromotionsOnly = aPipelineDictionary.getOptional(DN_SHOW_AVAILABLE_PROMOTIONS_ONLY);

        String comparatorTypeString = aPipelineDictionary.getOptional(DN_COMPARATOR_TYPE);
        String filterRangeTypeString = aPipelineDictionary.getOptional(DN_FILTER_RANGE_TYPE);

        // retrieve Application
        Application application = applicationMgr.getApplicationByUUID(applicationUUID);

        // User groups come from the promotion user group provider for the application, not from
        // the dictionary.
        Collection<UserGroup> vUserGroups = promoUserGroupProvider.getUserGroups(application);

        // Null leaves the order to the helper. Only the exact, case-sensitive string
        // NEXT_START_OR_END_DATE selects a comparator. RANK_OR_START_DATE_OR_ID and any unknown
        // value both end as null.
        ComparatorType comparatorType = null;
        if (comparatorTypeString != null)
        {
            switch (comparatorTypeString)
            {
                case "NEXT_START_OR_END_DATE":
                {
                    comparatorType = ComparatorType.NEXT_START_OR_END_DATE;
                    break;
                }
                case "RANK_OR_START_DATE_OR_ID":
                default:
                {
                    // no explicit comparator type
                    break;
                }
            }
        }
        // Null leaves the range to the helper. Only the exact string NOT_EXPIRED selects a filter.
        // ACTIVE and any unknown value both end as null.
        FilterRangeType filterRangeType = null;
        if (filterRangeTypeString != null)
        {
            switch (filterRangeTypeString)
            {
                case "NOT_EXPIRED":
                {
                    filterRangeType = FilterRangeType.NOT_EXPIRED;
                    break;
                }
                case "ACTIVE":
                default:
                {
                    // no explicit filter range type
                    break;
                }
            }
        }
        // The raw input UUID is passed here; the looked-up application is used only to get the
        // user groups.
        UserGroupPromotionCacheHelper helper = new UserGroupPromotionCacheHelper(applicationUUID, currencyCode,
                        vUserGroups, filterDate, comparatorType, filterRangeType, showAvailablePromotionsOnly);
        
        Collection<Promotion> promotions = helper.getApplicablePromotions();

        // The result is published as an Iterator, so pipeline consumers can walk it only once.
        aPipelineDictionary.put(DN_PROMOTIONS, promotions.iterator());
        return PIPELET_NEXT;
    }
}
