package com.cyrinor.component.pmc.internal.constraint.assignment;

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
 * This class represents the factory for the persistent object <b>PageletConstraintCtnrPlaceholderDefinitionAssignment</b>.<br>
 * The PageletConstraintCtnrPlaceholderDefinitionAssignment entity relates pagelet constraint containers and Placeholder Definitions.<br>
 * It is stored with the class {@link com.cyrinor.component.pmc.internal.constraint.assignment.PageletConstraintCtnrPlaceholderDefinitionAssignmentPO}.<br>
 * 
 * @generated
 */
public class PageletConstraintCtnrPlaceholderDefinitionAssignmentPOFactory extends Factory
{
	/** @generated */
	public static final String FACTORY_NAME = "com.cyrinor.component.pmc.internal.constraint.assignment.PageletConstraintCtnrPlaceholderDefinitionAssignmentPO";

	/**
	 * Creates a new instance of PageletConstraintCtnrPlaceholderDefinitionAssignmentPOFactory.
	 * 
	 * @generated
	 * 
	 * @param engine
	 * @param classDescription
	 */
	public PageletConstraintCtnrPlaceholderDefinitionAssignmentPOFactory(ORMEngine engine, ClassDescription classDescription)
	{
		super(engine, classDescription);
		PageletConstraintCtnrPlaceholderDefinitionAssignmentPO.pageletConstraintCtnrIDAttribute = classDescription.getAttributeDescription("pageletConstraintCtnrID");
		PageletConstraintCtnrPlaceholderDefinitionAssignmentPO.placeholderDefinitionIDAttribute = classDescription.getAttributeDescription("placeholderDefinitionID");
	}

	/**
	 * Builds an PageletConstraintCtnrPlaceholderDefinitionAssignmentPO business object with the given id. <br>
	 * 
	 * @generated
	 * 
	 * @param id The UUID of the PageletConstraintCtnrPlaceholderDefinitionAssignmentPO business object.
	 * @param domainID Value for the attribute 'domainID'.
	 * @param pageletConstraintCtnrID Value for the attribute 'pageletConstraintCtnrID'.
	 * @param placeholderDefinitionID Value for the attribute 'placeholderDefinitionID'.
	 * @return a new created instance of the class PageletConstraintCtnrPlaceholderDefinitionAssignmentPO
	 */
	public PageletConstraintCtnrPlaceholderDefinitionAssignmentPO create(String id, String domainID, String pageletConstraintCtnrID, String placeholderDefinitionID)
	{
		// create the object
		PageletConstraintCtnrPlaceholderDefinitionAssignmentPOKey primarykey = new PageletConstraintCtnrPlaceholderDefinitionAssignmentPOKey(id);
		PageletConstraintCtnrPlaceholderDefinitionAssignmentPO object = (PageletConstraintCtnrPlaceholderDefinitionAssignmentPO)this.getEngine().getPersistenceManager()
		.createObject(primarykey, this.getClassDescription());

		// set the parameter values
		object.setAttributeValue(PageletConstraintCtnrPlaceholderDefinitionAssignmentPO.domainIDAttribute, domainID);
		object.setAttributeValue(PageletConstraintCtnrPlaceholderDefinitionAssignmentPO.pageletConstraintCtnrIDAttribute, pageletConstraintCtnrID);
		object.setAttributeValue(PageletConstraintCtnrPlaceholderDefinitionAssignmentPO.placeholderDefinitionIDAttribute, placeholderDefinitionID);
		return object;
	}

	/**
	 * Builds an PageletConstraintCtnrPlaceholderDefinitionAssignmentPO business object with the given domain object.<br>
	 * 
	 * @param domain The domain of the PageletConstraintCtnrPlaceholderDefinitionAssignmentPO business object.
	 * @param pageletConstraintCtnrID Value for the attribute 'pageletConstraintCtnrID'.
	 * @param placeholderDefinitionID Value for the attribute 'placeholderDefinitionID'.
	 * @return a newly created instance of the class PageletConstraintCtnrPlaceholderDefinitionAssignmentPO
	 * @generated
	 */
	public PageletConstraintCtnrPlaceholderDefinitionAssignmentPO create(Domain domain, String pageletConstraintCtnrID, String placeholderDefinitionID)
	{
		return create(UUIDMgr.getInstance().createUUIDString(), domain.getUUID(), pageletConstraintCtnrID, placeholderDefinitionID);
	}

	/**
	 * Destroys an PageletConstraintCtnrPlaceholderDefinitionAssignmentPO business object with the
	 * given primary key. If the object does not exists yet then nothing happens.
	 * 
	 * @param primaryKey The primary key of the object which will be destroyed.
	 * 
	 * @generated
	 */
	public void remove(PageletConstraintCtnrPlaceholderDefinitionAssignmentPOKey primaryKey)
	{
		PageletConstraintCtnrPlaceholderDefinitionAssignmentPO object = this.getObjectByPrimaryKey(primaryKey);
		if(object != null)
		{
			object.remove();
		}
	}

	/**
	 * Finds a PageletConstraintCtnrPlaceholderDefinitionAssignmentPO by its key.
	 * 
	 * @generated
	 * 
	 * @param key
	 * @return PageletConstraintCtnrPlaceholderDefinitionAssignmentPO
	 * @throws FinderException
	 */
	public PageletConstraintCtnrPlaceholderDefinitionAssignmentPO findByPrimaryKey(PageletConstraintCtnrPlaceholderDefinitionAssignmentPOKey key) throws FinderException
	{
		return (PageletConstraintCtnrPlaceholderDefinitionAssignmentPO)super.findByPrimaryKeyObject(key);
	}

	/**
	 * Returns a PageletConstraintCtnrPlaceholderDefinitionAssignmentPO by its key.
	 * 
	 * @generated
	 * 
	 * @param key
	 * @return PageletConstraintCtnrPlaceholderDefinitionAssignmentPO
	 */
	public PageletConstraintCtnrPlaceholderDefinitionAssignmentPO getObjectByPrimaryKey(PageletConstraintCtnrPlaceholderDefinitionAssignmentPOKey key)
	{
		return (PageletConstraintCtnrPlaceholderDefinitionAssignmentPO)super.getObjectByPrimaryKeyObject(key);
	}

	/**
	 * Finds a PageletConstraintCtnrPlaceholderDefinitionAssignmentPO by its key.
	 * 
	 * @generated
	 * 
	 * @param key
	 * @param mode
	 * @return PageletConstraintCtnrPlaceholderDefinitionAssignmentPO
	 * @throws FinderException
	 */
	public PageletConstraintCtnrPlaceholderDefinitionAssignmentPO findByPrimaryKey(PageletConstraintCtnrPlaceholderDefinitionAssignmentPOKey key, FindMode mode) throws FinderException
	{
		return (PageletConstraintCtnrPlaceholderDefinitionAssignmentPO)super.findByPrimaryKeyObject(key, mode);
	}

	/**
	 * Returns a PageletConstraintCtnrPlaceholderDefinitionAssignmentPO by its key.
	 * 
	 * @generated
	 * 
	 * @param key
	 * @param mode
	 * @return PageletConstraintCtnrPlaceholderDefinitionAssignmentPO
	 */
	public PageletConstraintCtnrPlaceholderDefinitionAssignmentPO getObjectByPrimaryKey(PageletConstraintCtnrPlaceholderDefinitionAssignmentPOKey key, FindMode mode)
	{
		return (PageletConstraintCtnrPlaceholderDefinitionAssignmentPO)super.getObjectByPrimaryKeyObject(key, mode);
	}

	/**
	 * Returns an enumeration of PageletConstraintCtnrPlaceholderDefinitionAssignmentPO objects by the attribute 'domainID'.
	 * 
	 * @generated
	 * 
	 * @param domainID The value of the attribute 'domainID'.
	 * @return Enumeration of PageletConstraintCtnrPlaceholderDefinitionAssignmentPO objects.
	 */
	public Enumeration findByDomainID(String domainID)
	{
		return Collections.enumeration(this.getObjectsByDomainID(domainID));
	}

	/**
	 * Returns a collection of PageletConstraintCtnrPlaceholderDefinitionAssignmentPO objects by the attribute 'domainID'.
	 * 
	 * @generated
	 * 
	 * @param domainID The value of the attribute 'domainID'.
	 * @return ORMObjectCollection of PageletConstraintCtnrPlaceholderDefinitionAssignmentPO objects.
	 */
	public ORMObjectCollection getObjectsByDomainID(String domainID)
	{
		return this.getEngine().getPersistenceManager().getObjectsByAttribute(domainID, PageletConstraintCtnrPlaceholderDefinitionAssignmentPO.domainIDAttribute, this.getClassDescription());
	}

	/**
	 * Returns a cached collection of PageletConstraintCtnrPlaceholderDefinitionAssignmentPO objects by the attribute 'domainID'.
	 * 
	 * @param domainID The value of the attribute 'domainID'.
	 * @param cacheMode The cache mode defining the load mechanism.
	 * @return ORMObjectCollection of PageletConstraintCtnrPlaceholderDefinitionAssignmentPO objects.
	 * @generated
	 */
	public ORMObjectCollection getObjectsByDomainID(String domainID, CacheMode cacheMode)
	{
		return this.getEngine().getPersistenceManager().getObjectsByAttribute(domainID, PageletConstraintCtnrPlaceholderDefinitionAssignmentPO.domainIDAttribute, this.getClassDescription(), cacheMode);
	}
}
