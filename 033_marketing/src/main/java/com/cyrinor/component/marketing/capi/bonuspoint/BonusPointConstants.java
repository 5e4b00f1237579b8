package com.cyrinor.component.marketing.capi.bonuspoint;

/**
 * Constants for BonusPoint.
 *
 */
public class BonusPointConstants
{
    /**
     * Default currency string for bonusPoints points value.
     * 
     */
    public static final String BONUSPOINTVALUE_CURRENCY = "BPV";

    /**
     * Default currency representation of BonusPoints points price.
     */
    public static final String BONUSPOINTPRICE_CURRENCY = "BPP";

    /**
     * Name of the LineItem attribute which specifies the single value of bonus points received by a customer on purchase or
     * return.
     * 
     */
    public static final String BONUSPOINTPRICE_LINEITEMATTRIBUTE_SINGLEVALUE = "BonusPointsPrice_Single";

    /**
     * Name of the LineItem attribute which specifies the total value of bonus points received by a customer on
     * purchase or return.
     * 
     */
    public static final String BONUSPOINTPRICE_ATTRIBUTE_TOTALVALUE = "BonusPointsPrice_Total";

    /**
     * Name of the LineItem attribute which specifies the single value of bonus points vs. 1 money unit
     */
    public static final String BONUSPOINTVALUE_LINEITEMATTRIBUTE_SINGLEVALUE = "BonusPointsValue_Single";
    
    /**
     * Name of the LineItem attribute which specifies the whole value of bonus points vs. 1 money unit
     */
    public static final String BONUSPOINTVALUE_ATTRIBUTE_TOTALVALUE = "BonusPointsValue_Total";

    /**
     * Name of the LineItem attribute which specifies the factor value of bonus points
     */
    public static final String BONUSPOINTVALUE_ATTRIBUTE_FACTORVALUE = "BonusPointsValue_Factor";

}
