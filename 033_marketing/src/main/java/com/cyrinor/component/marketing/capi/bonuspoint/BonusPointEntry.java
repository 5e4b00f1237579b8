package com.cyrinor.component.marketing.capi.bonuspoint;

import com.cyrinor.beehive.core.capi.domain.ExtensibleObject;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Bonus point account entry.
 * 
 */
public interface BonusPointEntry extends ExtensibleObject
{
    /**
     * Gets the expiration flag.
     * 
     * @return the expired
     */
    boolean isExpired();

    /**
     * Get unused value.
     * 
     * @return unused bonuspoint value
     */
    BigDecimal getUnusedValue();

    
    /**
     * Get the date on which the entry expires.
     * 
     * @return expiration date
     */
    Date getExpirationDate();
    
    /**
     * Get used value.
     * 
     * @return used bonusPoint value
     */
    BigDecimal getUsedValue();

    /**
     * Get value.
     * 
     * @return bonus point value
     */
    BigDecimal getValue();

    /**
     * Get reference.
     * 
     * @return reference.
     */
    String getReference();

    /**
     * Get flag whether the points value is redeemable or not.
     * 
     * @return the redeemable
     */
    boolean isRedeemable();

    /**
     * Gets the related bonuspoint account.
     */
    BonusPointAccount getBonusPointAccount();

}
