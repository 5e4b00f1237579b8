package com.cyrinor.component.organization.internal.account;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.common.FinderException;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.util.UUIDMgr;
import com.cyrinor.beehive.orm.capi.common.CacheMode;
import com.cyrinor.beehive.orm.capi.common.FindMode;
import com.cyrinor.beehive.orm.capi.common.ORMObjectCollection;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;

import java.util.Collections;
import java.util.Enumeration;

/**
 * Constructing this factory fills the static attribute and relation descriptions of AccountPO;
 * accessors on AccountPO depend on it.
 */
public class AccountPOFactory extends Factory
{
	/**
	 * Name of the class which is managed by this factory.
	 */
	public static final String FACTORY_NAME = "com.cyrinor.component.organization.internal.account.AccountPO";

	/**
	 * Creates a factory instance.
	 */
	public AccountPOFactory(ORMEngine anEngine, ClassDescription cd)
	{
		super(anEngine, cd);

		// These names must match the class description, or the lookup result is stored as is and
		// later accessors receive it.
		AccountPO.contextIDAttribute = cd.getAttributeDescription("contextID");

		AccountPO.typeCodeAttribute = cd.getAttributeDescription("typeCode");

		AccountPO.accountTransactionBindingPOsRelation = cd.getRelationDescription("accountTransactionBindingPOs");

		AccountPO.attributeValuePOsRelation = cd.getRelationDescription("attributeValuePOs");
	}

	/**
	 * Creates a new persistent object.
	 * 
	 * @param UUID UUID of the instance.
	 * @param domainID value for mapped attribute.
	 */
	public AccountPO create(String UUID, String domainID)
	{
		// create key object
		AccountPOKey key = new AccountPOKey(UUID);

		// create persistent object
		AccountPO account = (AccountPO)getEngine().getPersistenceManager().createObject(key, getClassDescription());

		// set non key values
		account.setAttributeValue(AccountPO.domainIDAttribute, domainID);

		return account;
	}

	/**
	 * Creates a new persistent object for specified <tt>Domain</tt>.
	 * 
	 * @param domain the specific <tt>Domain</tt> to be in association
	 * 			with the object
	 */
	public AccountPO create(Domain domain)
	{
		// Each call makes a fresh UUID, so repeated calls for one domain create separate accounts.
		return create(UUIDMgr.getInstance().createUUIDString(), domain.getUUID());
	}

	/**
	 * Removes a persistent object.
	 * 
	 * @param key persistent object key.
	 */
	public void remove(AccountPOKey key)
	{
		// A key with no stored object is ignored.
		AccountPO obj = getObjectByPrimaryKey(key);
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
	public AccountPO findByPrimaryKey(AccountPOKey key) throws FinderException
	{
		return (AccountPO)super.findByPrimaryKeyObject(key);
	}

	/**
	 * Gets a persistent object by its key.
	 * 
	 * @param key persistent object key.
	 */
	public AccountPO getObjectByPrimaryKey(AccountPOKey key)
	{
		return (AccountPO)super.getObjectByPrimaryKeyObject(key);
	}

	/**
	 * Finds a persistent object by its key with specified find mode.
	 * 
	 * @param key persistent object key.
	 * @param findMode find mode.
	 */
	public AccountPO findByPrimaryKey(AccountPOKey key, FindMode findMode) throws FinderException
	{
		return (AccountPO)super.findByPrimaryKeyObject(key, findMode);
	}

	/**
	 * Gets a persistent object by its key with specified find mode.
	 * 
	 * @param key persistent object key.
	 * @param findMode find mode.
	 */
	public AccountPO getObjectByPrimaryKey(AccountPOKey key, FindMode findMode)
	{
		return (AccountPO)super.getObjectByPrimaryKeyObject(key, findMode);
	}

	/**
	 * Gets all persistent objects for a given domainID.
	 * 
	 * @param value value for the domainID.
	 * @return {@link Enumeration Enumeration<AccountPO>}, <code>not null</code>
	 */
	public Enumeration findByDomainID(String value)
	{
		// The enumeration wraps the collection from getObjectsByDomainID; the documented result is
		// never null, empty when nothing matches.
		return Collections.enumeration(getObjectsByDomainID(value));
	}

	/**
	 * Gets all persistent objects for a given domainID.
	 * 
	 * @param value value for the domainID.
	 * 
	 * @return {@link ORMObjectCollection ORMObjectCollection<AccountPO>}, <code>not null</code>
	 */
	public ORMObjectCollection getObjectsByDomainID(String value)
	{
		return getEngine().getPersistenceManager().getObjectsByAttribute(value, AccountPO.domainIDAttribute, getClassDescription());
	}

	/**
	 * Gets all persistent objects for a given domainID.
	 * 
	 * @param value value for the domainID.
	 * @param cacheMode mode used to access the object cache
	 * 			while executing the query
	 * 
	 * @return {@link ORMObjectCollection ORMObjectCollection<AccountPO>}, <code>not null</code>
	 */
	public ORMObjectCollection getObjectsByDomainID(String value, CacheMode cacheMode)
	{
		return getEngine().getPersistenceManager().getObjectsByAttribute(value, AccountPO.domainIDAttribute, getClassDescription(), cacheMode);
	}

	/**
	 * Gets all persistent objects for a given contextID.
	 * 
	 * @param value value for the contextID.
	 * @return {@link Enumeration Enumeration<AccountPO>}, <code>not null</code>
	 */
	public Enumeration findByContextID(String value)
	{
		return Collections.enumeration(getObjectsByContextID(value));
	}

	/**
	 * Gets all persistent objects for a given contextID.
	 * 
	 * @param value value for the contextID.
	 * 
	 * @return {@link ORMObjectCollection ORMObjectCollection<AccountPO>}, <code>not null</code>
	 */
	public ORMObjectCollection getObjectsByContextID(String value)
	{
		// Accounts whose contextID is null are stored as null, not as the empty string
		// getContextID shows, so querying with "" may not find them.
		return getEngine().getPersistenceManager().getObjectsByAttribute(value, AccountPO.contextIDAttribute, getClassDescription());
	}

	/**
	 * Gets all persistent objects for a given contextID.
	 * 
	 * @param value value for the contextID.
	 * @param cacheMode mode used to access the object cache
	 * 			while executing the query
	 * 
	 * @return {@link ORMObjectCollection ORMObjectCollection<AccountPO>}, <code>not null</code>
	 */
	public ORMObjectCollection getObjectsByContextID(String value, CacheMode cacheMode)
	{
		return getEngine().getPersistenceManager().getObjectsByAttribute(value, AccountPO.contextIDAttribute, getClassDescription(), cacheMode);
	}

}
