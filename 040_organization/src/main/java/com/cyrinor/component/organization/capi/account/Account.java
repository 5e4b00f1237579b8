package com.cyrinor.component.organization.capi.account;

import com.cyrinor.beehive.core.capi.domain.ExtensibleObject;

import java.util.Iterator;

/**
 * An account is the party on either side of a transaction; its transactions are the ones bound to
 * it.
 */
public interface Account extends ExtensibleObject {

	int getTypeCode();

	/**
	 * Identifies the context object the account was created for.
	 */
	String getContextID();

	/*
	 * Transaction retrieval and matching
	 */
	// checks whether the given transaction is assigned to
	// this account
	boolean isInTransactions(AccountTransaction transaction);

	// Returns the number of transactions assigned to this account
	int getTransactionsCount();

	// returns an iterator for the transactions assigned to this account
	Iterator<AccountTransaction> createTransactionsIterator();

}
