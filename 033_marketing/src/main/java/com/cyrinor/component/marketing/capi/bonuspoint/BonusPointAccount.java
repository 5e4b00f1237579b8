package com.cyrinor.component.marketing.capi.bonuspoint;

import com.cyrinor.beehive.core.capi.domain.ExtensibleObject;

import java.math.BigDecimal;
import java.util.Iterator;

/**
 * Interface of bonus point account.
 *
 */
public interface BonusPointAccount extends ExtensibleObject
{
    /**
     * Get redeemable value.
     * 
     * @return redeemable bonus point value
     */
    BigDecimal getRedeemableValue();

    /**
     * Get the total available bonus point value.
     *
     * @return total available bonus point value
     */
    BigDecimal getAvailableValue();
    /**
     * Returns an iterator over the bonus point entries ordered by the last modification date
     * in ascending order. There are no entries returned, which are not redeemable.
     * 
     * @return an iterator over the bonus point entries
     */
    Iterator getOrderedEntries();

    /**
     * Get the value which specified the owner of this BonusPointAccount.
     * 
     * @return a User ID which specified the owner of this BonusPointAccount
     */
    public String getOwnerID();

    /**
     * Set the value which specified the owner of this BonusPointAccount.
     * 
     * @param value
     *            User ID which specified the owner of this BonusPointAccount
     */
    public void setOwnerID(String value);

    /**
     * @param entry
     * @return true, if the entries collection contain the specified entry
     */
    boolean isInBonusPointEntries(BonusPointEntry entry);

    /**
     * Gets the size of bonusPointEntries from DB.
     * 
     * @return the size of bonusPointEntries (int size).
     */
    int getBonusPointEntriesCount();

    /**
     * This method creates a new {@link Iterator} over all {@link BonusPointEntry} entities of
     * this account. The iterator implements the interface method {@link Iterator#remove()} so it could be used
     * to remove the objects from the iterator.
     *
     * @return A new {@link Iterator} instance of {@link BonusPointEntry} objects. The iterator
     *          assumes an active and started TransactionContext. Therefore it
     *          is also the responsibility of the caller to handle the TransactionContext life cycle.
     */
    Iterator<BonusPointEntry> createBonusPointEntriesIterator();
}
