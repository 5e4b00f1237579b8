package com.cyrinor.component.organization.internal.account;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.DomainMgr;
import com.cyrinor.beehive.core.capi.domain.PersistentObject;
import com.cyrinor.beehive.core.capi.jdbc.JDBCQueryMgr;
import com.cyrinor.beehive.core.capi.jdbc.JDBCUtils;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.paging.PageableIterator;
import com.cyrinor.beehive.core.capi.query.Query;
import com.cyrinor.beehive.core.capi.query.QueryMgr;
import com.cyrinor.beehive.core.capi.query.processor.QueryRejectedException;
import com.cyrinor.beehive.core.capi.request.Request;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.foundation.util.Iterators;
import com.cyrinor.component.organization.capi.account.Account;
import com.cyrinor.component.organization.capi.account.AccountMgr;
import com.cyrinor.component.organization.capi.account.AccountTransaction;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TimeZone;

/**
 * AccountMgrImpl implements AccountMgr for using the ORM framework
 *
 */
public class AccountMgrImpl
    implements AccountMgr
{
    /**
     * Returns the execution site of the current request, or the root site if there is none.
     */
    protected Domain getSiteContext()
    {
        // The execution site of the current request wins; the root site is the fallback when there
        // is no request or it has no site.
        Request currentRequest = Request.getCurrent();

        if (currentRequest != null && currentRequest.getExecutionSite() != null)
        {
            return currentRequest.getExecutionSite();
        }

        DomainMgr domainMgr = (DomainMgr)NamingMgr.getInstance().lookupManager("DomainMgr");

        return domainMgr.getRootSite();
    }

     /**
     * Creates a new <code>Account</code>-based on <code>typeCode</code> and a reference to the holding business object
     *
     * @param po
     *            reference to the holding business object
     * @param typeCode
     *            the type code of the account
     * @return the new account object
     */
    @Override
    public Account createAccount(PersistentObject po, int typeCode)
    {
        // Creation is idempotent per context and type code: an existing account is returned
        // unchanged, and nothing new is written.
        Account account = getAccountByContext(po, typeCode);

        if (account != null)
        {
            return account;
        }

        AccountPOFactory factory = (AccountPOFactory) NamingMgr.getInstance().lookupFactory(AccountPO.class);
        // The new account belongs to the domain of the context object and points back to it by
        // UUID.
        AccountPO bean = factory.create(po.getDomain());

        bean.setTypeCode(typeCode);
        bean.setContextID(po.getUUID());

        return bean;
    }

    /**
     * Removes the given <code>account</code> from the database
     *
     * @param account
     *            The account to remove. The account should be a valid account
     */
    @Override
    public void removeAccount(Account account)
    {
        ((AccountPO) (account)).remove();
    }

    /**
     * Retrieves the corresponding <code>account</code> returned by <code>getUUID</code>. Returns null if the
     * <code>account</code> was not found.
     *
     * @param accountID
     *            the account's UUID
     * @return The requested account or null, if the account was not found.
     */
    @Override
    public Account getAccountByUUID(String accountID)
    {
        AccountPOFactory factory = (AccountPOFactory)NamingMgr.getInstance().lookupFactory(AccountPO.class);

        return factory.getObjectByPrimaryKey(new AccountPOKey(accountID));
    }

    /**
     * Returns the account of the given context <code>po</code>.
     *
     * @param po
     *            The context of the account.
     * @return The account of the context or null.
     */
    @Override
    public Account getAccountByContext(PersistentObject po)
    {
        // A null context gives null rather than an exception.
        if (po != null)
        {
            return getAccountByContextID(po.getUUID());
        }
        return null;
    }

    /**
     * Returns the first account of the given context ID.
     *
     * @param contextID
     *            The ID of the context of the accounts.
     * @return The account of the context.
     */
    @Override
    public Account getAccountByContextID(String contextID)
    {
        AccountPOFactory factory = (AccountPOFactory) NamingMgr.getInstance().lookupFactory(AccountPO.class);

        // When several accounts share the context ID, the first one the factory returns is taken,
        // whatever its type code.
        Iterator result = factory.getObjectsByContextID(contextID).iterator();

        if (!result.hasNext())
        {
            return null;
        }

        return (Account) result.next();
    }

    /**
     * Returns the account of the given context <code>po</code> with the specified <code>typeCode</code>.
     *
     * @param po
     *            The context of the account.
     * @param typeCode
     *            The account's type code.
     * @return The corresponding account or null, if the account was not found.
     */
    @Override
    public Account getAccountByContext(PersistentObject po, int typeCode)
    {
        Account account = null;
        AccountPOFactory factory = (AccountPOFactory) NamingMgr.getInstance().lookupFactory(AccountPO.class);

        String whereClause = "ContextID=? and TypeCode=?";
        // Unlike the lookup by context alone, this one does not check po for null and throws on a
        // null argument.
        Object[] args = new Object[] { po.getUUID(), new Integer(typeCode) };

        Iterator accounts = factory.getObjectsBySQLWhere(whereClause, args).iterator();

        // Only the first match is used; more accounts with the same context and type code are
        // ignored.
        if (accounts.hasNext())
        {
            account = (Account) accounts.next();
        }

        return account;
    }

    /**
     * Returns the account of the given contextID with the specified <code>typeCode</code>.
     *
     * @param contextID
     *            the contextID of the account.
     * @param typeCode
     *            The account's type code.
     * @return The corresponding account or null, if the account was not found.
     */
    @Override
    public Account getAccountByContextID(String contextID, int typeCode)
    {
        Account account = null;
        AccountPOFactory factory = (AccountPOFactory) NamingMgr.getInstance().lookupFactory(AccountPO.class);

        String whereClause = "ContextID=? and TypeCode=?";
        Object[] args = new Object[] { contextID, new Integer(typeCode) };

        // Only the first match is returned; a second account with the same context and type code
        // would never be seen here.
        Iterator accounts = factory.getObjectsBySQLWhere(whereClause, args).iterator();

        if (accounts.hasNext())
        {
            account = (Account) accounts.next();
        }

        return account;
    }

    /**
     * Returns all accounts of the given domain
     *
     * @param domain
     *            The domain the accounts were created for
     * @return The accounts of the domain
     */
    @Override
    public Iterator getAccounts(Domain domain)
    {
        AccountPOFactory factory = (AccountPOFactory)NamingMgr.getInstance().lookupFactory(AccountPO.class);

        return factory.getObjectsByDomainID(domain.getUUID()).iterator();
    }

    /**
     * Returns all accounts of the given domain having the specified <code>typeCode</code>.
     *
     * @param domain
     *            The domain the accounts were created for.
     * @param typeCode
     *            The accounts type code.
     * @return The accounts of the domain and having the given type code.
     */
    @Override
    public Iterator getAccounts(Domain domain, int typeCode)
    {
        AccountPOFactory factory = (AccountPOFactory)NamingMgr.getInstance().lookupFactory(AccountPO.class);

        String whereClause = "DomainID=? and TypeCode=?";
        Object[] args = new Object[] { domain.getUUID(), new Integer(typeCode) };

        return factory.getObjectsBySQLWhere(whereClause, args).iterator();
    }

    /**
     * Creates a new <code>AccountTransaction</code> for the domain with the specified <code>typeCode</code>
     *
     * @param domain
     *            The domain the transactions belongs to
     * @param typeCode
     *            The transaction's type code
     * @return The new transaction
     */
    @Override
    public AccountTransaction createTransaction(Domain domain, int typeCode)
    {
        AccountTransactionPOFactory factory = (AccountTransactionPOFactory)NamingMgr.getInstance().lookupFactory(AccountTransactionPO.class);
        AccountTransactionPO bean = factory.create(domain);

        bean.setTypeCode(typeCode);
        // The timestamp is set to the time of creation, and the interval balance queries filter on
        // it.
        bean.setTimestamp(new Date());

        return bean;
    }

    /**
     * Removes the given <code>transaction</code> from the database
     *
     * @param transaction
     *            The transaction to remove. The transaction should be a valid transaction
     */
    @Override
    public void removeTransaction(AccountTransaction transaction)
    {
        ((AccountTransactionPO) (transaction)).remove();
    }

    /**
     * Returns the corresponding <code>transaction</code>. Returns null if the <code>transaction</code> was not found.
     *
     * @param transactionID
     *            the transaction's UUID
     * @return The requested transaction or null, if the transaction was not found.
     */
    @Override
    public AccountTransaction getTransaction(String transactionID)
    {
        AccountTransactionPOFactory factory = (AccountTransactionPOFactory)NamingMgr.getInstance().lookupFactory(AccountTransactionPO.class);

        return factory.getObjectByPrimaryKey(new AccountTransactionPOKey(transactionID));
    }

    /**
     * Returns all transactions on an account
     *
     * @param account
     *            The account to retrieve the transactions for
     * @return The transactions iterator of the given <code>account</code>
     */
    @Override
    public Iterator getTransactions(Account account)
    {
        return account.createTransactionsIterator();
    }

    /**
     * Returns all transactions of the given domain
     *
     * @param domain
     *            The domain the transactions belong to
     * @return The transactions of the domain
     */
    @Override
    public Iterator getTransactions(Domain domain)
    {
        AccountTransactionPOFactory factory = (AccountTransactionPOFactory)NamingMgr.getInstance().lookupFactory(AccountTransactionPO.class);

        return factory.getObjectsByDomainID(domain.getUUID()).iterator();
    }

    /**
     * Returns all transactions of the given account referred to interval
     *
     * @param account
     *            The account to retrieve the transactions for
     * @param from
     *            the start date
     * @param to
     *            the end date
     * @return The transactions of the given <code>account</code> referred to given interval
     */
    @Override
    public Iterator getTransactions(Account account, Date from, Date to)
    {
        if (account == null)
        {
            // A null account gives an empty iterator, so no query runs.
            return Iterators.createEmptyIterator();
        }

        QueryMgr queryMgr = (QueryMgr) NamingMgr.getInstance().lookupManager("QueryMgr");
        PageableIterator result = null;

        // The query is loaded for the site of the current request, or the root site when there is
        // none.
        Query query = queryMgr.loadQuery(getSiteContext(), "account/GetAccountTransactionListByAccountID");

        query.setParameter("AccountUUID", account.getUUID());
        query.setParameter("StartDate", from);
        query.setParameter("EndDate", to);

        try
        {
            // A rejected query is rethrown as an unchecked SystemException, so callers do not have
            // to catch it.
            result = queryMgr.executePageableQuery(query, null);
        }
        catch (QueryRejectedException e)
        {
            throw new SystemException(e.getMessage(), e);
        }

        return result;
    }


    /**
     * Returns all transactions of the given accounts referred to interval
     *
     * @param account1
     *            The first accounts to retrieve the transactions for
     * @param account2
     *            The second accounts to retrieve the transactions for
     * @param from
     *            the start date
     * @param to
     *            the end date
     * @return The transactions of the given <code>accounts</code> referred to given interval
     */
    @Override
    public Iterator getTransactions(Account account1, Account account2, Date from, Date to)
    {
        // If either account is null, an empty iterator is returned and no query runs.
        if ((account1 == null) || (account2 == null))
        {
            return Iterators.createEmptyIterator();
        }

        QueryMgr queryMgr = (QueryMgr) NamingMgr.getInstance().lookupManager("QueryMgr");
        PageableIterator result = null;

        // This uses the same named query as the one-account variant, with an extra Account2UUID
        // parameter.
        Query query = queryMgr.loadQuery(getSiteContext(), "account/GetAccountTransactionListByAccountID");

        query.setParameter("AccountUUID", account1.getUUID());
        query.setParameter("Account2UUID", account2.getUUID());
        query.setParameter("StartDate", from);
        query.setParameter("EndDate", to);

        try
        {
            result = queryMgr.executePageableQuery(query, null);
        }
        catch (QueryRejectedException e)
        {
            throw new SystemException(e.getMessage(), e);
        }

        return result;

    }


    /**
     * Returns the balance of the account. If the account contains multiple currencies, the method has no warranty for
     * the currency that it returns. In this case the application has to ask for Balances in order to get money for each
     * currency. Returns <code>Money.NOT_AVAILABLE</code> in case <code>account=null</code>
     *
     * @param account
     *            The account to get the balance for.
     * @return The balance of the account.
     */
    @Override
    public Money getBalance(Account account)
    {
        // With several currencies, the Money taken is whichever one the map yields first, so the
        // result is not stable.
        return getValue(getBalances(account));
    }

    /**
     * Returns all different balances of the account. 1 to n Money objects, containing all in transactions contained
     * currencies of the account
     *
     * @param account
     *            The account to get the balance for.
     * @return a map of balances of the account.
     */
    @Override
    public Map<String, Money> getBalances(Account account)
    {
        if (account == null)
        {
            // A null account gives an empty map, which getValue turns into NOT_AVAILABLE.
            return new HashMap<>();
        }
        else
        {
            // Amounts are summed per currency over every transaction bound to the account, so the
            // map has one entry per currency. For example, bindings to transactions of 10 EUR, 5
            // EUR and 3 USD give EUR=15 and USD=3.
            String q = "select sum(t.amountvalue) as balance,t.amountcode as currency "
                            + "from accounttransaction t,accounttransactionbinding b "
                            + "where   b.accountid = ? and   b.transactionid = t.uuid group by t.amountcode";

            return executeSumQuery(q, new Object[] { account.getUUID() });
        }
    }

    /**
     * Returns the balance of the account in the interval from the specified <code>from</code> until now
     *
     * @param account
     *            The account to get the balance for.
     * @param from
     *            The interval start.
     * @return The balance of the account in the interval.
     */
    @Override
    public Money getBalance(Account account, Date from)
    {
        // The end of the interval is the current time, taken when the call is made.
        return getBalance(account, from, new Date());
    }

    /**
     * Returns all different balances in the interval from the specified <code>from</code> until now. 1 to n Money
     * objects, containing all in transactions contained currencies of the account
     *
     * @param account
     *            The account to get the balance for.
     * @param from
     *            The interval start.
     * @return all different balances in the interval for the specified <code>from</code>.
     */
    @Override
    public Map<String, Money> getBalances(Account account, Date from)
    {
        return getBalances(account, from, new Date());
    }

    /**
     * Returns the balance of the account in the given interval. If the account contains multiple currencies, the
     * method has no warranty for the currency that it returns.
     *
     * @param account
     *            The account to get the balance for.
     * @param from
     *            The interval start.
     * @param to
     *            The interval end.
     * @return The balance of the account.
     */
    @Override
    public Money getBalance(Account account, Date from, Date to)
    {
        return getValue(getBalances(account, from, to));
    }

    /**
     * Returns all different balances of the account in the interval. 1 to n Money objects, containing all in
     * transactions contained currencies of the account
     *
     * @param account
     *            The account to get the balance for.
     * @param from
     *            The interval start.
     * @param to
     *            The interval end.
     * @return all different balances of the account in the interval.
     */
    @Override
    public Map<String, Money> getBalances(Account account, Date from, Date to)
    {
        if (account == null)
        {
            return new HashMap<>();
        }
        else
        {
            String q = "select sum(t.amountvalue) as balance,t.amountcode as currency "
                            + "from accounttransaction t,accounttransactionbinding b "
                            + "where   b.accountid = ? and   b.transactionid = t.uuid and   "
                            + "t.timestamp between ? and ? group by t.amountcode";

            return executeSumQuery(q, new Object[] { account.getUUID(), from, to });
        }
    }

    /**
     * Returns the balance of <code>account1</code> in respect to <code>account2</code>.
     *
     * @param account1
     *            The account to get the balance for.
     * @param account2
     *            The other account
     * @return The balance of the account in respect to <code>account2</code>.
     */
    @Override
    public Money getBalance(Account account1, Account account2)
    {
        return getValue(getBalances(account1, account2));
    }

    /**
     * Returns all different balances of <code>account1</code> in respect to <code>account2</code>. 1 to n Money
     * objects, containing all in transactions contained currencies of the account
     *
     * @param account1
     *            The account to get the balance for.
     * @param account2
     *            The other account
     * @return all different balances of <code>account1</code> in respect to <code>account2</code>.
     */
    @Override
    public Map<String, Money> getBalances(Account account1, Account account2)
    {
        // A null for either account yields an empty map.
        if (account1 == null || account2 == null)
        {
            return new HashMap<>();
        }

        // Joining the bindings table twice keeps only transactions bound to both accounts; their
        // amounts are summed per currency.
        String q = "select sum(t.amountvalue) as balance,t.amountcode as currency "
                        + "from accounttransaction t,accounttransactionbinding b1,accounttransactionbinding b2 "
                        + "where   b1.accountid = ? and   b2.accountid = ? and   "
                        + "b1.transactionid = t.uuid and   b2.transactionid = t.uuid group by t.amountcode";

        return executeSumQuery(q, new Object[] { account1.getUUID(), account2.getUUID() });
    }

    /**
     * Returns the balance of <code>account1</code> in respect to <code>account2</code> in the interval from the
     * specified <code>from</code> until now
     *
     * @param account1
     *            The account to get the balance for.
     * @param account2
     *            The other account
     * @param from
     *            The interval start.
     * @return The balance of the account in respect to <code>account2</code> in the interval.
     */
    @Override
    public Money getBalance(Account account1, Account account2, Date from)
    {
        return getBalance(account1, account2, from, new Date());
    }

    /**
     * Returns all different balances of <code>account1</code> in respect to <code>account2</code> in the interval from
     * the specified <code>from</code> until now. 1 to n Money objects, containing all in transactions contained
     * currencies of the account
     *
     * @param account1
     *            The account to get the balance for.
     * @param account2
     *            The other account
     * @param from
     *            The interval start.
     * @return all different balances of <code>account1</code> in respect to <code>account2</code> in the interval.
     */
    @Override
    public Map<String, Money> getBalances(Account account1, Account account2, Date from)
    {
        return getBalances(account1, account2, from, new Date());
    }

    /**
     * Returns the balance of <code>account1</code> in respect to <code>account2</code> in the interval. If the account
     * contains multiple currencies, the method has no warranty for the currency that it returns.
     *
     * @param account1
     *            The account to get the balance for.
     * @param account2
     *            The other account
     * @param from
     *            The interval start.
     * @param to
     *            The interval end.
     * @return The balance of the account in respect to <code>account2</code> in the interval.
     */
    @Override
    public Money getBalance(Account account1, Account account2, Date from, Date to)
    {
        return getValue(getBalances(account1, account2, from, to));
    }

    /**
     * Returns all different balances of <code>account1</code> in respect to <code>account2</code> in the interval. 1 to
     * n Money objects, containing all in transactions contained currencies of the accounts
     *
     * @param account1
     *            The account to get the balance for.
     * @param account2
     *            The other account
     * @param from
     *            The interval start.
     * @param to
     *            The interval end.
     * @return all different balances of <code>account1</code> in respect to <code>account2</code> in the interval.
     */
    @Override
    public Map<String, Money> getBalances(Account account1, Account account2, Date from, Date to)
    {
        if (account1 == null || account2 == null)
        {
            return new HashMap<>();
        }

        String q = "select sum(t.amountvalue) as balance,t.amountcode as currency "
                        + "from accounttransaction t,accounttransactionbinding b1,accounttransactionbinding b2 "
                        + "where   b1.accountid = ? and   b2.accountid = ? and   b1.transactionid = t.uuid and   "
                        + "b2.transactionid = t.uuid and   t.timestamp between ? and ? group by t.amountcode";

        return executeSumQuery(q, new Object[] { account1.getUUID(), account2.getUUID(), from, to });
    }

    /**
     * Binds the transaction to the corresponding <code>accounts</code>, if the transaction is already bound to the
     * accounts this method has no side effect
     *
     * @param account
     *            an account to which the transaction should be bound
     * @param transaction
     *            the transaction to be bound
     */
    @Override
    public void bind(Account account, AccountTransaction transaction)
    {
        AccountTransactionBindingPOFactory factory = (AccountTransactionBindingPOFactory) NamingMgr.getInstance().lookupFactory(AccountTransactionBindingPO.class);
        // A binding is keyed by the pair of account UUID and transaction UUID, so it can exist
        // only once per pair and bind is idempotent.
        AccountTransactionBindingPO bean = (AccountTransactionBindingPO) factory.getObjectByPrimaryKey(new AccountTransactionBindingPOKey(account.getUUID(), transaction.getUUID()));

        if (bean != null)
        {
            return;
        }

        // The casts assume that both arguments are the ORM implementations; any other Account or
        // AccountTransaction throws ClassCastException.
        factory.create((AccountPO) account, (AccountTransactionPO) transaction);
    }

    /**
     * Unbinds the transaction from the corresponding <code>accounts</code>, if the transaction is not bound to the
     * accounts this method has no side effect.
     *
     * @param account
     *            the account to unbind
     * @param transaction
     *            the transaction to unbind
     */
    @Override
    public void unbind(Account account, AccountTransaction transaction)
    {
        AccountTransactionBindingPOFactory factory = (AccountTransactionBindingPOFactory) NamingMgr.getInstance().lookupFactory(AccountTransactionBindingPO.class);
        AccountTransactionBindingPO bean = (AccountTransactionBindingPO) factory.getObjectByPrimaryKey(new AccountTransactionBindingPOKey(account.getUUID(), transaction.getUUID()));

        // if not bound at all, this call let no side effect
        if (bean == null)
        {
            return;
        }

        // remove the binding
        bean.remove();
    }

    /**
     * Executes a sum query. If the set contains more than one currency, multiple values will be returned. The
     * caller has to handle this.
     *
     * @param sql
     *            Query to be applied.
     * @param params
     *            Object array of params.
     * @return Map of currency code to Money objects.
     */
    private Map<String, Money> executeSumQuery(String sql, Object[] params)
    {
        HashMap<String, Money> balances = new HashMap<>();
        PreparedStatement stmt = null;

        try
        {
            JDBCQueryMgr jdbcMgr = (JDBCQueryMgr) NamingMgr.getInstance().lookupManager("JDBCQueryMgr");
            // Balance queries use plain JDBC against the "bc_organization" data source instead of
            // the ORM factories.
            Connection con = jdbcMgr.getConnection(JDBCUtils.getDataSourceName("bc_organization"));
            stmt = con.prepareStatement(sql);

            // build params
            for (int i = 0; i < params.length; i++)
            {
                Object param = params[i];

                if (param instanceof Date)
                {
                    // Dates are bound as timestamps read in GMT, so the comparison does not depend
                    // on the JVM's default time zone.
                    stmt.setTimestamp(i + 1, new Timestamp(((Date) param).getTime()), GregorianCalendar.getInstance(TimeZone.getTimeZone("GMT")));
                }
                else
                {
                    stmt.setObject(i + 1, param);
                }
            }

            ResultSet result = stmt.executeQuery();

            while (result.next())
            {
                BigDecimal balance = result.getBigDecimal("balance");
                String currency = result.getString("currency");

                // Rows with a null sum or a null currency are dropped, so the map has no null keys
                // or values.
                if (balance != null && currency != null)
                {
                    // If the same currency code came back in two rows, the later row would replace
                    // the earlier one in the map.
                    balances.put(currency, new Money(currency, balance));
                }
            }
        }
        catch (SQLException ex)
        {
            // something went wrong
            Logger.error(this, ex.getMessage(), ex);
        }
        finally
        {
            try
            {
                if (stmt != null)
                {
                    // Only the statement is closed here; the ResultSet is closed along with it, as
                    // JDBC requires.
                    stmt.close();
                }
            }
            catch (SQLException ex)
            {
                Logger.error(this, ex.getMessage(), ex);
            }
        }

        return balances;
    }

    /**
     * Returns the single value of the map or NOT_AVAILABLE if there is none
     *
     * @param map
     *            Map of results
     * @return Money
     */
    private Money getValue(Map map)
    {
        if (map.isEmpty())
        {
            return Money.NOT_AVAILABLE;
        }
        else
        {
            // With several currencies, the map's iteration order decides which Money is returned.
            return (Money) map.values().iterator().next();
        }
    }
}
