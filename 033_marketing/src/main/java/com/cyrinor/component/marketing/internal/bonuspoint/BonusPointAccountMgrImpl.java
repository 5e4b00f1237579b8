/*
 * Manages bonus point accounts and their entries, and keeps used points spread over the redeemable
 * entries in order of expiration. Accounts and entries are persistent objects reached through
 * factories looked up from NamingMgr. Granting merges points into the redeemable entry with the
 * same expiration date, or creates one. Redeeming consumes unused points from the
 * earliest-expiring entries first, and undoing a redemption releases used points again. After
 * grants and redeemable modifications, normalizePointUsage redistributes the total used value over
 * all unexpired redeemable entries; a leftover marks the current transaction rollback-only and
 * throws.
 */
package com.cyrinor.component.marketing.internal.bonuspoint;

import com.cyrinor.beehive.core.capi.domain.PersistentObject;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.component.marketing.capi.bonuspoint.BonusPointAccount;
import com.cyrinor.component.marketing.capi.bonuspoint.BonusPointAccountMgr;
import com.cyrinor.component.marketing.capi.bonuspoint.BonusPointEntry;
import com.cyrinor.component.marketing.capi.bonuspoint.BonusPointRedeemingException;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

/**
 * Implementation of {@link BonusPointAccountMgr}.
 *
 */
public class BonusPointAccountMgrImpl implements BonusPointAccountMgr
{
    /**
     * default 0-point value
     */
    private static final BigDecimal ZEROPOINTS = new BigDecimal(0);

    /* (non-Javadoc)
     * @see com.cyrinor.component.marketing.capi.bonuspoint.BonusPointAccountMgr#
     *      createAccount(com.cyrinor.beehive.core.capi.domain.PersistentObject)
     */
    @Override
    public BonusPointAccount createAccount(final PersistentObject owner)
    {
        final BonusPointAccountPOFactory factory =
                        (BonusPointAccountPOFactory)NamingMgr.getInstance()
            .lookupFactory((Class)(BonusPointAccountPO.class));
        // The account is created in the owner's domain and keyed to the owner's UUID, which
        // getAccountByOwner later queries on.
        return factory.create(owner.getDomain(), owner.getUUID());
    }

    @Override
    public BonusPointAccount getAcountByUUID(final String uuid)
    {
        final BonusPointAccountPOFactory factory =
                        (BonusPointAccountPOFactory)NamingMgr.getInstance()
            .lookupFactory((Class)(BonusPointAccountPO.class));
        return factory.getObjectByPrimaryKey(new BonusPointAccountPOKey(uuid));
    }

    @Override
    public BonusPointAccount getAccountByOwner(final PersistentObject owner)
    {
        final BonusPointAccountPOFactory factory =
                        (BonusPointAccountPOFactory)NamingMgr.getInstance()
            .lookupFactory((Class)(BonusPointAccountPO.class));
        final Iterator iter = factory.getObjectsByOwnerID(owner.getUUID()).iterator();
        // If several accounts carry the owner's UUID, only the first one the factory returns is
        // used; if there are none, null is returned.
        return iter.hasNext() ? (BonusPointAccount)iter.next() : null;
    }

    @Override
    public void removeAccount(final BonusPointAccount account)
    {
        ((BonusPointAccountPO)account).remove();
    }

    @Override
    public BonusPointEntry createAccountEntry(final BonusPointAccount account,
                    final BigDecimal points, final String reference)
    {
        // Zero and negative amounts are rejected before anything is created; for example, 0 or -5
        // throws IllegalArgumentException. The same check guards granting, redeeming, undoing and
        // modifying.
        if (points.compareTo(ZEROPOINTS) <= 0)
        {
            throw new IllegalArgumentException("Points must be a positive number, but was " + points
                                               + " .");
        }

        final BonusPointEntryPOFactory factory =
                        (BonusPointEntryPOFactory)NamingMgr.getInstance()
            .lookupFactory((Class)(BonusPointEntryPO.class));

        // The entry is created in the account's domain with ZEROPOINTS passed alongside the
        // granted points; the cast requires the account to be a BonusPointAccountPO.
        final BonusPointEntryPO entry =
                        factory.create(account.getDomain(), ZEROPOINTS, points,
                                        (BonusPointAccountPO)account);
        // The reference may be null, which is what grantRedeemablePoints passes.
        entry.setReference(reference);
        return entry;
    }

    @Override
    public BonusPointEntry getAccountEntry(final String uuid)
    {
        final BonusPointEntryPOFactory factory =
                        (BonusPointEntryPOFactory)NamingMgr.getInstance()
            .lookupFactory((Class)(BonusPointEntryPO.class));
        return factory.getObjectByPrimaryKey(new BonusPointEntryPOKey(uuid));
    }

    @Override
    public BonusPointEntry grantRedeemablePoints(final BonusPointAccount account,
                    final BigDecimal points, final Date expirationDate)
    {
        if (points.compareTo(ZEROPOINTS) <= 0)
        {
            throw new IllegalArgumentException("Points must be a positive number, but was " + points
                                               + " .");
        }

        // Grants for the same expiration date, or grants that both have no date, accumulate in one
        // redeemable entry instead of creating a new entry each time.
        BonusPointEntryPO redeemable = getRedeemableByExpirationDate(account, expirationDate);

        if (redeemable == null)
        {
            // A new entry is made through createAccountEntry without a reference, then flagged
            // redeemable and given the expiration date.
            redeemable = (BonusPointEntryPO)createAccountEntry(account, points, null);
            redeemable.setRedeemable(true);
            redeemable.setExpirationDate(expirationDate);

            // The current transaction is stored before normalizePointUsage, which reads the
            // entries back through an SQL query.
            redeemable.getEngine().getTransactionManager().getCurrentTransaction().store();
        }
        else
        {
            // For example, an existing entry of 100 points with the same date that receives a
            // grant of 30 becomes 130; its used value is left to normalization.
            redeemable.setValue(redeemable.getValue().add(points));
        }

        // Moves existing usage onto entries that expire earlier. For example, a new entry of 5
        // that expires before an entry of 10 with 6 used ends up with 5 used, and the later entry
        // keeps 1.
        normalizePointUsage(account);
        return redeemable;
    }

    @Override
    public void redeemPoints(final BonusPointAccount account, BigDecimal points)
                    throws BonusPointRedeemingException
    {
        if (points.compareTo(ZEROPOINTS) <= 0)
        {
            throw new IllegalArgumentException("Points must be a positive number, but was " + points
                                               + " .");
        }

        // Throws BonusPointRedeemingException before any entry is touched when the unused points
        // of redeemable, unexpired entries are fewer than requested.
        if (account.getRedeemableValue().compareTo(points) < 0)
        {
            throw new BonusPointRedeemingException();
        }

        // Entries come nearest expiration first and undated entries last, with expired entries
        // excluded, so the soonest-expiring points are consumed first.
        final Collection redeemables = getOrderedRedeemableEntries(account);

        for (final Iterator iter = redeemables.iterator(); iter.hasNext();)
        {
            final BonusPointEntryPO entry = (BonusPointEntryPO)iter.next();
            final BigDecimal unused = entry.getUnusedValue();

            // Entries that are already fully used are skipped.
            if (unused.compareTo(ZEROPOINTS) > 0)
            {
                // For example, redeeming 12 from entries with 5 and 10 unused fills the first
                // entry, leaving 7; the second entry then gains 7 used and the method returns.
                if (unused.compareTo(points) >= 0)
                {
                    // all points could be redeemed from actual bonus point entry
                    entry.setUsedValue(entry.getUsedValue().add(points));
                    return;
                }

                // only part of the points could be redeemed from actual bonus point entry
                // -> try to redeem the rest from the next bonus point entry
                points = points.subtract(unused);
                // Setting the used value to the entry's full value marks the entry as completely
                // consumed.
                entry.setUsedValue(entry.getValue());
            }
        }

        // this should not happen depending on the right calculation of the point usage and to check
        // the redeemable value of the entries
        ((BonusPointAccountPO)account).getEngine().getTransactionManager().getCurrentTransaction()
                        .markRollbackOnly();
        // Thrown after the rollback mark, so usage already written to earlier entries in the loop
        // is not committed.
        throw new RuntimeException();
    }

    @Override
    public BigDecimal undoRedeemPoints(final BonusPointAccount account, BigDecimal points)
    {
        if (points.compareTo(ZEROPOINTS) <= 0)
        {
            throw new IllegalArgumentException("Points must be a positive number, but was " + points
                                               + " .");
        }

        final BonusPointEntryPOFactory factory =
                        (BonusPointEntryPOFactory)NamingMgr.getInstance()
            .lookupFactory((Class)(BonusPointEntryPO.class));
        // No expiration filter is applied here. Dated entries come latest expiration first and
        // undated entries last, so usage is released from the latest-expiring dated entries before
        // undated ones.
        final Collection redeemables = factory.getObjectsBySQLWhere(
                        "BONUSPOINTACCOUNTUUID = ? AND REDEEMABLEFLAG = 1 "
                                        +
                                        "ORDER BY CASE WHEN EXPIRATIONDATE is null THEN 1 ELSE 0 END, "
                                        + "EXPIRATIONDATE DESC",
                        new Object[] {account.getUUID()});

        // Counts the points actually released; it is lower than requested when the entries hold
        // too little usage.
        BigDecimal result = ZEROPOINTS;

        for (final Iterator iter = redeemables.iterator(); iter.hasNext();)
        {
            final BonusPointEntryPO entry = (BonusPointEntryPO)iter.next();
            final BigDecimal used = entry.getUsedValue();

            // The comparison is strict, so an entry whose used value equals the remaining points
            // is emptied in the else branch. For example, releasing 8 from entries with 5 and then
            // 10 used empties the first, leaving 3; the second drops to 7, and the result is 8.
            if (used.compareTo(points) > 0)
            {
                // there is enough usage on the actual entry to receive back all points
                result = result.add(points);
                entry.setUsedValue(used.subtract(points));
                break;
            }
            else
            {
                // if a rest points is left then try to receive these from the next entry
                points = points.subtract(used);
                result = result.add(used);
                entry.setUsedValue(ZEROPOINTS);
            }
        }
        return result;
    }

    @Override
    public BonusPointEntry modifyAccountEntry(final BonusPointEntry entry,
                    final boolean redeemable, final BigDecimal points, final BigDecimal usedPoints,
                    final Date expirationDate)
    {
        if (points.compareTo(ZEROPOINTS) <= 0)
        {
            throw new IllegalArgumentException("Points must be a positive number, but was " + points
                                               + " .");
        }

        // Together with the next check, this requires 0 <= usedPoints <= points; for example, 10
        // points with 12 used points is rejected.
        if (usedPoints.compareTo(ZEROPOINTS) < 0)
        {
            throw new IllegalArgumentException(
                            "Used points must be not a negative number, but was " + usedPoints + " .");
        }

        if (points.compareTo(usedPoints) < 0)
        {
            throw new IllegalArgumentException(
                            "Used points must be less or equal to the granted points, but values were: "
                                            + points
                                            + " granted points and "
                                            + usedPoints + " used points.");
        }

        BonusPointEntryPO result = (BonusPointEntryPO)entry;

        // Non-redeemable entries are updated in place, and no normalization is run for them.
        if (!redeemable)
        {
            result.setRedeemable(redeemable);
            result.setValue(points);
            result.setUsedValue(usedPoints);
            result.setExpirationDate(expirationDate);
        }
        else
        {
            final BonusPointAccount account = result.getBonusPointAccount();
            final BonusPointEntryPO old = result;
            boolean removeOld = false;

            // Looks for the redeemable entry that already has the target expiration date; it may
            // be the entry being modified.
            result = getRedeemableByExpirationDate(account, expirationDate);

            if (result == null)
            {
                // When no entry matches, a replacement entry is created with the new values, and
                // the old entry is removed below.
                result = (BonusPointEntryPO)createAccountEntry(account, points, null);
                result.setRedeemable(true);
                result.setUsedValue(usedPoints);
                result.setExpirationDate(expirationDate);
                removeOld = true;
            }
            else if (old.getUUID().equals(result.getUUID()))
            {
                // The match is the entry itself, so its values are overwritten in place.
                result.setValue(points);
                result.setUsedValue(usedPoints);
            }
            else
            {
                removeOld = true;
                // Merges into the other entry. For example, an entry of 5 points with 2 used,
                // moved to a date whose entry holds 10 with 3 used, produces 15 with 5 used, and
                // the old entry is removed.
                result.setValue(result.getValue().add(points));
                result.setUsedValue(result.getUsedValue().add(usedPoints));
            }

            if (removeOld)
            {
                old.remove();
                // The removal is stored before normalizePointUsage queries the entries.
                result.getEngine().getTransactionManager().getCurrentTransaction().store();
            }

            normalizePointUsage(account);
        }

        return result;
    }

    @Override
    public BonusPointEntry getAccountEntry(final BonusPointAccount account, final String reference)
    {
        // A null reference is rejected because equals is called on it; entries whose reference is
        // null never match.
        if (reference == null)
        {
            throw new IllegalArgumentException("Reference must not be null.");
        }

        // Scans every entry of the account and returns the first match.
        for (final Iterator iter = account.createBonusPointEntriesIterator(); iter.hasNext();)
        {
            final BonusPointEntry entry = (BonusPointEntry)iter.next();

            if (reference.equals(entry.getReference()))
            {
                return entry;
            }
        }
        return null;
    }

    @Override
    public void removeAccountEntry(final BonusPointEntry entry)
    {
        ((BonusPointEntryPO)entry).remove();
    }

    /**
     * Receives the redeemable point entry for a given expiration date.
     * If no expiration date is given, the redeemable entry without expiration date is returned.
     *
     * @param account The bonus point account to proof for.
     * @param expirationDate The expiration date to look for; can be null.
     * @return The bonus point entry or <b>null</b> if no entry is available.
     */
    protected BonusPointEntryPO getRedeemableByExpirationDate(final BonusPointAccount account,
                    final Date expirationDate)
    {
        final BonusPointEntryPOFactory factory =
                        (BonusPointEntryPOFactory)NamingMgr.getInstance()
            .lookupFactory((Class)(BonusPointEntryPO.class));
        Iterator iterator;

        // A null date needs IS NULL, because an = comparison with null matches no rows in SQL.
        if (expirationDate == null)
        {
            iterator = factory.getObjectsBySQLWhere("BONUSPOINTACCOUNTUUID = ? AND REDEEMABLEFLAG = 1 AND EXPIRATIONDATE IS NULL",
                            new Object[] {account.getUUID()})
                .iterator();
        }
        else
        {
            iterator = factory.getObjectsBySQLWhere("BONUSPOINTACCOUNTUUID = ? AND REDEEMABLEFLAG = 1 AND EXPIRATIONDATE = ?",
                            new Object[] {account.getUUID(), expirationDate}).iterator();
        }

        // Only the first matching entry is returned.
        return iterator.hasNext() ? (BonusPointEntryPO)iterator.next() : null;
    }

    /**
     * Normalizes the usage of the bonus point entries.
     * This should be invoked after granting or updating redeemable point entries to shift evtl. overhanging points to available entries.
     *
     * @param account The account to normalize for.
     */
    protected void normalizePointUsage(final BonusPointAccount account)
    {
        final Collection redeemables = getOrderedRedeemableEntries(account);
        // The first pass sums the used value of all unexpired redeemable entries. For example,
        // entries with values 10, 10 and 20 (the last undated) and used values 0, 12 and 5 give
        // 17; the second pass sets them to 10, 7 and 0.
        BigDecimal used = ZEROPOINTS;

        for (final Iterator iter = redeemables.iterator(); iter.hasNext();)
        {
            final BonusPointEntryPO entry = (BonusPointEntryPO)iter.next();
            used = used.add(entry.getUsedValue());
        }

        for (final Iterator iter = redeemables.iterator(); iter.hasNext();)
        {
            final BonusPointEntryPO entry = (BonusPointEntryPO)iter.next();

            // Each entry takes as much of the remaining usage as its value allows, in expiration
            // order.
            if (used.compareTo(entry.getValue()) <= 0)
            {
                // we can use the rest of the used points for this point entry
                entry.setUsedValue(used);
                used = ZEROPOINTS;
            }
            else
            {
                // there is more usage than points on this entry so we can use all available points
                // and the rest for the next entries
                entry.setUsedValue(entry.getValue());
                used = used.subtract(entry.getValue());
            }

        }

        // A remainder means the total usage exceeds the combined value of the unexpired redeemable
        // entries.
        if (used.compareTo(ZEROPOINTS) != 0)
        {
            // this should not happen depending of a correct point management!
            ((BonusPointAccountPO)account).getEngine().getTransactionManager().getCurrentTransaction()
                            .markRollbackOnly();
            throw new RuntimeException();
        }
    }

    /**
     * Returns all redeemable, not yet expired entries ordered by expiration date; entries without
     * expiration date come last.
     *
     * @param account The account to get entries for.
     * @return The ordered collection of bonus point entries.
     */
    protected Collection getOrderedRedeemableEntries(final BonusPointAccount account)
    {
        final BonusPointEntryPOFactory factory =
                        (BonusPointEntryPOFactory)NamingMgr.getInstance()
            .lookupFactory((Class)(BonusPointEntryPO.class));
        // EXPIRATIONDATE must be later than the current time, so an entry expiring at this instant
        // is excluded; the CASE expression places undated entries after the dated ones, which are
        // sorted ascending.
        final Collection redeemables = factory.getObjectsBySQLWhere(
                        "BONUSPOINTACCOUNTUUID = ? AND REDEEMABLEFLAG = 1 AND (EXPIRATIONDATE > ? OR EXPIRATIONDATE IS NULL) "
                                        +
                                        "ORDER BY CASE WHEN " + "EXPIRATIONDATE is null THEN 1 "
                                        + "ELSE 0 END, "
                                        + "EXPIRATIONDATE ASC",
                        new Object[] {account.getUUID(), new Date()});
        // Returned as a raw collection; callers cast its elements to BonusPointEntryPO.
        return redeemables;
    }
}
