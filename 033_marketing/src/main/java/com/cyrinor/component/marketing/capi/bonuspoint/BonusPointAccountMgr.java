package com.cyrinor.component.marketing.capi.bonuspoint;

import com.cyrinor.beehive.core.capi.common.Manager;
import com.cyrinor.beehive.core.capi.domain.PersistentObject;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Bonus point account manager.
 * 
 */
public interface BonusPointAccountMgr extends Manager
{

    /** Beehive registry name */
    String REGISTRY_NAME = "com.cyrinor.component.marketing.capi.bonuspoint.BonusPointAccountMgr";

    /**
     * Creates a bonus point account for an owner if such does not exist. If such does exist invoking this method has no
     * effect.
     * 
     * @param owner
     *            owner of the bonus point account, may not be <code>null</code>.
     * @return bonus point account
     * @throws IllegalArgumentException
     *             in case owner is <code>null</code>.
     */
    BonusPointAccount createAccount(PersistentObject owner);

    /**
     * Removes a bonus point account. Removes also dependent objects.
     * 
     * @param account
     *            bonus point account
     */
    void removeAccount(BonusPointAccount account);

    /**
     * Retrieves the bonus point account with the specified UUID.
     * 
     * @param uuid
     *            identifies the account by its UUID
     * @return the bonus point account or <code>null</code> if none could be found.
     */
    BonusPointAccount getAcountByUUID(String uuid);

    /**
     * Retrieves a bonus point account based on an owner object, if such exists. Returns <code>null</code> if none could
     * be found.
     * 
     * @param owner
     *            owner of the bonus point account, may not be <code>null</code>.
     * @return bonus point account.
     * @throws IllegalArgumentException
     *             in case owner is <code>null</code>.
     */
    BonusPointAccount getAccountByOwner(PersistentObject owner);

    /**
     * Creates a bonus point account entry.
     * 
     * @param account
     *            bonus point account
     * @param value
     *            value's magnitude units the bonus point account shall be debited or credited. Positive values credit.
     * @param reference
     *            reference to the domain object causing the bonus point entry
     * @return bonus point account entry
     */
    BonusPointEntry createAccountEntry(BonusPointAccount account, BigDecimal value, String reference);

    /**
     * Retrieves a bonus point account entry based on a reference to a domain object causing the bonus point entry. If
     * no such account entry exists <code>null</code> is returned.
     * 
     * @param account
     *            bonus point account where the entry shall be looked for. May not be <code>null</code>.
     * @param reference
     *            reference to the domain object causing the bonus point entry. May not be <code>null</code>.
     * @return bonus point account entry resulting entry
     */
    BonusPointEntry getAccountEntry(BonusPointAccount account, String reference);

    /**
     * Retrieves the bonus point account entry with the specified UUID.
     * 
     * @param uuid
     *            identifies the account entry by its UUID
     * @return the account entry or <code>null</code> if none could be found.
     */
    BonusPointEntry getAccountEntry(String uuid);

    /**
     * Removes a bonus point account entry. References to Bonus Point Entry from associated LineItems will be set to null.
     */
    void removeAccountEntry(BonusPointEntry entry);

    /**
     * Grants redeemable points by creating a new AccountEntry.
     * 
     * @param account account to be awarded
     * @param value value to be added
     * @param expirationDate date of expiration
     * @return created reward entry
     */
    BonusPointEntry grantRedeemablePoints(BonusPointAccount account, BigDecimal value, Date expirationDate);

    /**
     * 
     * Adds redeem entry to account by changing used fields on already existing entries. Cheapest points will be used by
     * default first, then if expiration dates are same newer points.
     * 
     * @param account account to be changed
     * @param value value to change and so add as redeem entry
     * @throws BonusPointRedeemingException if value is negative or bigger then accumulated redeemable values
     */
    void redeemPoints(BonusPointAccount account, BigDecimal value) throws BonusPointRedeemingException;

    /**
     * 
     * Undo redeem to account by changing used fields on already existing entries. Newest points will be used by default
     * first, then older.
     * 
     * @param account account to be changed
     * @param value value to relieve from used value, positive only
     * @return unused value, that have not been moved to entries, positive only
     * @throws IllegalArgumentException if value is negative
     */
    BigDecimal undoRedeemPoints(BonusPointAccount account, BigDecimal value);

    /**
     * Modifies given account entry with given parameters.
     * 
     * @param entry an entry to be modified
     * @param redeemable switch for redeemable points
     * @param value to set as value
     * @param usedValue to set as used value
     * @param expirationDate to set as expiration date
     * @return modified entry
     */
    BonusPointEntry modifyAccountEntry(BonusPointEntry entry, boolean redeemable, BigDecimal value,
                    BigDecimal usedValue, Date expirationDate);
}
