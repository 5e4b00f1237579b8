package com.cyrinor.component.ruleengine.internal.repository;

/**
 * Factory class for RHSAction objects.
 */
public class RHSActionPOFactory extends com.cyrinor.beehive.core.capi.common.Factory {
	/**
	 * Registry name of this factory; it names the persistent class RHSActionPO.
	 */
	public static final String FACTORY_NAME = "com.cyrinor.component.ruleengine.internal.repository.RHSActionPO";

	/**
	 * constructor.
	 */
	public RHSActionPOFactory(final com.cyrinor.beehive.orm.capi.engine.ORMEngine anEngine,
			final com.cyrinor.beehive.orm.capi.description.ClassDescription aClassDescription) {
		// The superclass must hold the engine and class description before the static descriptions
		// below are used.
		super(anEngine, aClassDescription);

		// get fields
		RHSActionPO.rhsIdAttribute = aClassDescription.getAttributeDescription("rhsId");
		// These static descriptions are shared by every RHSActionPO and stay null until this
		// constructor has run.
		RHSActionPO.bindingIDAttribute = aClassDescription.getAttributeDescription("bindingID");
		RHSActionPO.updateWorkingMemoryFlagAttribute = aClassDescription
				.getAttributeDescription("updateWorkingMemoryFlag");

		// get relations
		RHSActionPO.rhsPORelation = aClassDescription.getRelationDescription("rhsPO");
		// The names must match the class description of the persistent class.
		RHSActionPO.bindingPORelation = aClassDescription.getRelationDescription("bindingPO");
		RHSActionPO.rhsOperationPOsRelation = aClassDescription.getRelationDescription("rhsOperationPOs");

	}

	/**
	 * create a new instance
	 */
	public RHSActionPO create(String aUUID, final String aDomainID) {
		// create an identifier object for the new instance
		RHSActionPOKey anOid = new RHSActionPOKey(aUUID);

		// create new instance
		final com.cyrinor.beehive.orm.capi.common.PersistenceManager aPersistenceManager = getEngine()
				.getPersistenceManager();
		// The persistence manager builds the instance and binds it to this factory's class
		// description.
		RHSActionPO anInstance = (RHSActionPO) aPersistenceManager.createObject(anOid, getClassDescription());

		// initialize attributes
		anInstance.setAttributeValue(RHSActionPO.domainIDAttribute, aDomainID);

		// Only the domain ID is set; rhsId, bindingID and the flag stay unset, so they read as ""
		// and false.
		return anInstance;
	}

	/**
	 * create a new instance
	 */
	public RHSActionPO create(final com.cyrinor.beehive.core.capi.domain.Domain aDomain) {
		// Draws a fresh UUID, so every call creates a new RHSActionPO.
		String aUUID = com.cyrinor.beehive.core.capi.util.UUIDMgr.getInstance().createUUIDString();

		// aDomain must not be null, since its UUID is read here.
		return create(aUUID, aDomain.getUUID());
	}

	/**
	 * remove instance
	 */
	public void remove(RHSActionPOKey anOid) {
		// An unknown key is ignored instead of raising an error.
		RHSActionPO anObject = getObjectByPrimaryKey(anOid);

		if (anObject != null) {
			anObject.remove();
		}
	}

	/**
	 * find an instance by its primary key. This method throws a
	 * FinderException, if the instance is not found.
	 */
	@SuppressWarnings("deprecation")
	public RHSActionPO findByPrimaryKey(RHSActionPOKey anOid)
			throws com.cyrinor.beehive.core.capi.common.FinderException {
		// Throws FinderException when no instance exists; the deprecated superclass call is why
		// the warning is suppressed.
		return (RHSActionPO) super.findByPrimaryKeyObject(anOid);
	}

	/**
	 * find an instance by its primary key. If the instance is not found, a null
	 * reference is returned.
	 */
	public RHSActionPO getObjectByPrimaryKey(RHSActionPOKey anOid) {
		// Null-returning counterpart of findByPrimaryKey.
		return (RHSActionPO) super.getObjectByPrimaryKeyObject(anOid);
	}

	/**
	 * find an instance by its primary key. This method throws a
	 * FinderException, if the instance is not found.
	 */
	public RHSActionPO findByPrimaryKey(RHSActionPOKey anOid, com.cyrinor.beehive.orm.capi.common.FindMode aFindMode)
			throws com.cyrinor.beehive.core.capi.common.FinderException {
		// Lookup with the given find mode passed on.
		return (RHSActionPO) super.findByPrimaryKeyObject(anOid, aFindMode);
	}

	/**
	 * find an instance by its primary key. If the instance is not found, a null
	 * reference is returned.
	 */
	public RHSActionPO getObjectByPrimaryKey(RHSActionPOKey anOid, com.cyrinor.beehive.orm.capi.common.FindMode aFindMode) {
		// Null-returning lookup with the given find mode passed on.
		return (RHSActionPO) super.getObjectByPrimaryKeyObject(anOid, aFindMode);
	}

	/**
	 * find instances for an equal attribute value
	 */
	public java.util.Enumeration findByDomainID(String aDomainID) {
		// Every match is fetched before the Enumeration wraps it.
		return java.util.Collections.enumeration(getObjectsByDomainID(aDomainID));
	}

	/**
	 * find instances for an equal attribute value
	 */
	public com.cyrinor.beehive.orm.capi.common.ORMObjectCollection getObjectsByDomainID(String aDomainID) {
		final com.cyrinor.beehive.orm.capi.common.PersistenceManager aPersistenceManager = getEngine()
				.getPersistenceManager();
		// Matches on the domain ID set in create.
		return aPersistenceManager.getObjectsByAttribute(aDomainID, RHSActionPO.domainIDAttribute, getClassDescription());
	}

	/**
	 * find instances for an equal attribute value
	 */
	public com.cyrinor.beehive.orm.capi.common.ORMObjectCollection getObjectsByDomainID(String aDomainID,
			com.cyrinor.beehive.orm.capi.common.CacheMode aCacheMode) {
		final com.cyrinor.beehive.orm.capi.common.PersistenceManager aPersistenceManager = getEngine()
				.getPersistenceManager();
		// The cache mode decides whether cached objects may answer the query.
		return aPersistenceManager.getObjectsByAttribute(aDomainID, RHSActionPO.domainIDAttribute, getClassDescription(),
				aCacheMode);
	}

}
