package com.cyrinor.component.marketing.capi.bonuspoint;

/**
 * Represents an exception for the redeeming Points. The <code>BonusPointRedeemingException</code> class and its
 * subclasses are a form of Throwable that indicates conditions that an application developer might want to catch.
 * 
 */
public class BonusPointRedeemingException extends Exception
{

}
