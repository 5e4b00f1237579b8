package com.cyrinor.component.organization.capi.account;

import com.cyrinor.beehive.core.capi.domain.ExtensibleObject;
import com.cyrinor.beehive.foundation.quantity.Money;

import java.util.Date;
import java.util.Iterator;

/**
 * Transactions attach to two accounts, these are tracked also. A transaction uses up a certain amount which
 * belongs to the assignee (owner). The credit and debit accounts could be any account. No matter if a system
 * or user account.
 */

public interface AccountTransaction extends ExtensibleObject {

	/**
	 * The type code given when the transaction was created.
	 */
	int getTypeCode();

	/**
	 * Returns the consumed money.
	 */
	Money getAmount();

	/**
	 * The amount's sign together with the source or target role gives the direction of the money
	 * flow.
	 */
	void setAmount(Money amount);

	/**
	 * The timestamp decides whether a transaction falls into a date-ranged query.
	 */
	Date getTimestamp();

	void setTimestamp(Date timestamp);

	/*
	 * account retrieval and matching
	 */

	// checks whether the given account is assigned to this
	// transaction
	boolean isInAccounts(Account account);

	// Returns the number of accounts assigned to this transaction
	int getAccountsCount();

	// returns an iterator for the accounts assigned to this transaction
	Iterator<Account> createAccountsIterator();
}
