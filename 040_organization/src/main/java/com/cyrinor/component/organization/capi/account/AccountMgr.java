package com.cyrinor.component.organization.capi.account;

import com.cyrinor.beehive.core.capi.common.Manager;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.PersistentObject;
import com.cyrinor.beehive.foundation.quantity.Money;

import java.util.Date;
import java.util.Iterator;
import java.util.Map;

/**
 * A manager for all kind of accounting and counting purposes, for example, budgeting or billing.
 * 
 * A transaction is attached to two accounts: the source account and the target account. One has to consume a
 * positive amount from both. Money flow is represented in the amount: to determine the money flow for an
 * account, one has to determine it first based on the account being the source or the target in accordance with
 * the sign of the amount. For example: I First use 10 $ from my account (transaction1 with account1 and
 * account2 where account1 is the source account and account2 is the target account). After some while I am
 * getting money (20$) into my account (transaction2 with account2 and account1 where account2 is the source
 * account and account1 is the target account). The difference between the two for my account (the balance) is
 * let's say 100 $. From my perspective (money flow) I spent 10$ in a first step and got 20 $ in a second step.
 */

public interface AccountMgr extends Manager {

	/**
	 * Name under which the manager is registered and looked up.
	 */
	public static final String REGISTRY_NAME = "com.cyrinor.component.organization.capi.account.AccountMgr";

	/**
	 * Creates an account owned by the given context object; the type is stored as the account's
	 * type code.
	 */
	Account createAccount(PersistentObject contextObj, int type);

	void removeAccount(Account account);

	Account getAccountByUUID(String uuid);

	/**
	 * Lookups by context without a type return a single account, while the overloads below filter
	 * by type.
	 */
	Account getAccountByContext(PersistentObject contextObj);

	Account getAccountByContextID(String contextID);

	Iterator getAccounts(Domain domain);

	Iterator getAccounts(Domain contextDomain, int type);

	AccountTransaction createTransaction(Domain domain, int type);

	void removeTransaction(AccountTransaction accountTransaction);

	AccountTransaction getTransaction(String uuid);

	Iterator getTransactions(Domain domain);

	Iterator getTransactions(Account account);

	Iterator getTransactions(Account account, Date fromDate, Date toDate);

	/**
	 * Transactions between a source and a target account within the given date range.
	 */
	Iterator getTransactions(Account source, Account target, Date fromDate, Date toDate);

	/**
	 * Balances are derived from the signs of transaction amounts and whether the account is source
	 * or target, as described above.
	 */
	Money getBalance(Account account);

	Money getBalance(Account account, Date date);

	Money getBalance(Account account, Date fromDate, Date toDate);

	Money getBalance(Account source, Account target);

	Money getBalance(Account source, Account target, Date date);

	Money getBalance(Account source, Account target, Date fromDate, Date toDate);

	/**
	 * Assigns a transaction to an account; unbind removes that assignment again.
	 */
	void bind(Account account, AccountTransaction accountTransaction);

	void unbind(Account account, AccountTransaction accountTransaction);

	/**
	 * Same queries as getBalance, returned as a map rather than a single amount.
	 */
	Map getBalances(Account account);

	Map getBalances(Account account, Date date);

	Map getBalances(Account account, Date fromDate, Date toDate);

	Map getBalances(Account source, Account target);

	Map getBalances(Account account, Account target, Date date);

	Map getBalances(Account source, Account target, Date fromDate, Date toDate);

	/**
	 * Get the account of an object filtered by type
	 */
	Account getAccountByContext(PersistentObject context, int type);

	/**
	 * Get the account by ID filtered by type
	 */
	Account getAccountByContextID(String contextID, int type);
}
