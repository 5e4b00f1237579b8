package com.cyrinor.component.marketing.capi.promotion.cache;

/**
 * Defines which comparators should be used
 */
public enum ComparatorType
{
    /**
     * This comparator compares the promotions based on rank, then start date and then ID
     */
    RANK_OR_START_DATE_OR_ID,
    /**
     * This comparator compares the promotions based on the next start or end date
     */
    NEXT_START_OR_END_DATE
}
