package com.cyrinor.component.marketing.capi.promotion.cache;

/**
 * Filter return all promotions which are in the given range or all not yet expired promotions
 */
public enum FilterRangeType
{
    /** filters all promotions which are in the given range */
    ACTIVE, 
    /** filters all promotions which have the start date in the given range or promotions with the end date after start date */
    NOT_EXPIRED
}
