package com.cyrinor.component.organization.pipelet.account;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.component.organization.capi.account.Account;
import com.cyrinor.component.organization.capi.account.AccountMgr;

import java.util.Date;
import java.util.Map;

/**
 * This pipelet fetches the actual balance of the given account.
 * <p>
 * The following pipeline parameters are used by this pipelet:
 * <p>
 * <ul>
 * <li><code>DN_ACCOUNT</code> is the account for which balances are fetched.
 * <li><code>DN_TRANSACTIONS_FROM</code> is the optional start date of the period.
 * <li><code>DN_TRANSACTIONS_TO</code> is the optional end date of the period.
 * <li><code>DN_ACCOUNT_BALANCE</code> is the first fetched balance. If no balances exist then
 * <code>Money.NOT_AVAILABLE</code> is returned.
 * <li><code>DN_ACCOUNT_BALANCES</code> is the fetched balances.
 * </ul>
 */

public class GetAccountBalance extends Pipelet
{
    /**
     * Named input parameter referring to the account whose balance is fetched.
     */
    public static final String DN_ACCOUNT = "Account";

    /**
     * Optional transactions validity (from date) different from the default ones.
     */
    public static final String DN_TRANSACTIONS_FROM = "TransactionsFrom";

    /**
     * Optional transactions validity (to date) different from the default ones.
     */
    public static final String DN_TRANSACTIONS_TO = "TransactionsTo";

    /**
     * Fetched balance.
     */
    public static final String DN_ACCOUNT_BALANCE = "AccountBalance";

    /**
     * Fetched balances.
     */
    public static final String DN_ACCOUNT_BALANCES = "AccountBalances";

    /**
     * Fetches balance for given account.
     */
    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException, SystemException
    {
        // check input variables
        Date transactionsTo = (Date)dict.get(DN_TRANSACTIONS_TO);
        // Both dates are optional, but only the from-only, the to-only and the both-set cases are
        // told apart below.
        Date transactionsFrom = (Date)dict.get(DN_TRANSACTIONS_FROM);
        Account account = (Account)dict.get(DN_ACCOUNT);
        if (null == account)
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + DN_ACCOUNT
                            + "' not available in pipeline dictionary.");
        }

        // The manager is looked up on each execution, because this pipelet has no init().
        AccountMgr accountMgr = (AccountMgr)NamingMgr.getInstance().lookupManager("com.cyrinor.component.organization.capi.account.AccountMgr");

        Map balances = null;
        if (transactionsFrom == null && transactionsTo == null)
        {
            balances = accountMgr.getBalances(account);
        }
        else if (transactionsFrom != null && transactionsTo == null)
        {
            balances = accountMgr.getBalances(account, transactionsFrom);
        }
        else if (transactionsFrom == null || transactionsTo == null)
        {
            return 2;
        }
        else
        {
            // A reversed range returns 2, while equal dates are accepted.
            if (transactionsTo.before(transactionsFrom))
            {
                return 2;
            }
            balances = accountMgr.getBalances(account, transactionsFrom, transactionsTo);
        }

        if (balances.isEmpty())
        {
            dict.put(DN_ACCOUNT_BALANCE, Money.NOT_AVAILABLE);
        }
        else
        {
            // This takes whatever value the map's iteration order yields first, so it is the
            // single balance only when the map holds one entry.
            dict.put(DN_ACCOUNT_BALANCE, (Money)balances.values().iterator().next());
        }
        // The whole map is always published, even when it is empty.
        dict.put(DN_ACCOUNT_BALANCES, balances);

        return 1;
    }
}
