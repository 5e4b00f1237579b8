package com.cyrinor.component.organization.internal.account;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.common.FinderException;
import com.cyrinor.beehive.orm.capi.common.FindMode;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;

/**
 * Constructing this factory fills the static descriptions of AccountTransactionBindingPO.
 */
public class AccountTransactionBindingPOFactory extends Factory
{
	/**
	 * Name of the class which is managed by this factory.
	 */
	public static final String FACTORY_NAME = "com.cyrinor.component.organization.internal.account.AccountTransactionBindingPO";

	/**
	 * Creates a factory instance.
	 */
	public AccountTransactionBindingPOFactory(ORMEngine anEngine, ClassDescription cd)
	{
		super(anEngine, cd);

		AccountTransactionBindingPO.accountIDAttribute = cd.getAttributeDescription("accountID");

		AccountTransactionBindingPO.transactionIDAttribute = cd.getAttributeDescription("transactionID");

		AccountTransactionBindingPO.ocaAttribute = cd.getAttributeDescription("oca");

		AccountTransactionBindingPO.accountPORelation = cd.getRelationDescription("accountPO");

		AccountTransactionBindingPO.accountTransactionPORelation = cd.getRelationDescription("accountTransactionPO");
	}

	/**
	 * Creates a new persistent object.
	 * 
	 * @param accountPO referenced object.
	 * @param accountTransactionPO referenced object.
	 */
	public AccountTransactionBindingPO create(AccountPO accountPO, AccountTransactionPO accountTransactionPO)
	{
		// create key object
		String accountPOUUID = accountPO.getUUID();
		// Both objects must be non-null; their UUIDs become the key, so binding the same pair
		// twice gives an equal key.
		String accountTransactionPOUUID = accountTransactionPO.getUUID();
		AccountTransactionBindingPOKey key = new AccountTransactionBindingPOKey(accountPOUUID, accountTransactionPOUUID);

		// create persistent object
		AccountTransactionBindingPO accountTransactionBinding = (AccountTransactionBindingPO)getEngine().getPersistenceManager().createObject(key, getClassDescription());

		// set relation
		accountTransactionBinding.setRelatedObject(AccountTransactionBindingPO.accountPORelation, accountPO);
		// Both relations are set after creation so the binding reaches either side.
		accountTransactionBinding.setRelatedObject(AccountTransactionBindingPO.accountTransactionPORelation, accountTransactionPO);

		return accountTransactionBinding;
	}

	/**
	 * Removes a persistent object.
	 * 
	 * @param key persistent object key.
	 */
	public void remove(AccountTransactionBindingPOKey key)
	{
		// A missing binding is ignored.
		AccountTransactionBindingPO obj = getObjectByPrimaryKey(key);
		if (obj != null)
		{
			obj.remove();
		}
	}

	/**
	 * Finds a persistent object by its key.
	 * 
	 * @param key persistent object key.
	 */
	public AccountTransactionBindingPO findByPrimaryKey(AccountTransactionBindingPOKey key) throws FinderException
	{
		return (AccountTransactionBindingPO)super.findByPrimaryKeyObject(key);
	}

	/**
	 * Gets a persistent object by its key.
	 * 
	 * @param key persistent object key.
	 */
	public AccountTransactionBindingPO getObjectByPrimaryKey(AccountTransactionBindingPOKey key)
	{
		return (AccountTransactionBindingPO)super.getObjectByPrimaryKeyObject(key);
	}

	/**
	 * Finds a persistent object by its key with specified find mode.
	 * 
	 * @param key persistent object key.
	 * @param findMode find mode.
	 */
	public AccountTransactionBindingPO findByPrimaryKey(AccountTransactionBindingPOKey key, FindMode findMode) throws FinderException
	{
		return (AccountTransactionBindingPO)super.findByPrimaryKeyObject(key, findMode);
	}

	/**
	 * Gets a persistent object by its key with specified find mode.
	 * 
	 * @param key persistent object key.
	 * @param findMode find mode.
	 */
	public AccountTransactionBindingPO getObjectByPrimaryKey(AccountTransactionBindingPOKey key, FindMode findMode)
	{
		return (AccountTransactionBindingPO)super.getObjectByPrimaryKeyObject(key, findMode);
	}

}
