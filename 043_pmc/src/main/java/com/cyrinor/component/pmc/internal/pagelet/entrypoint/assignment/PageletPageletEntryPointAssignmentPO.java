package com.cyrinor.component.pmc.internal.pagelet.entrypoint.assignment;

import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;
import com.cyrinor.component.foundation.capi.assignment.Assignment;
import com.cyrinor.component.foundation.capi.assignment.Resolver;
import com.cyrinor.component.pmc.capi.pagelet.Pagelet;
import com.cyrinor.component.pmc.capi.pagelet.PageletEntryPoint;
import com.cyrinor.component.pmc.capi.pagelet.assignment.PageletPageletEntryPointAssignment;
import com.cyrinor.component.pmc.internal.pagelet.PageletEntryPointPO;
import com.cyrinor.component.pmc.internal.pagelet.assignment.AbstractPositionableValidityPeriodPageletAssignmentPO;

/**
 * 
 * Persistent implementation of {@link PageletPageletEntryPointAssignment}. It extends
 * {@link AbstractPositionableValidityPeriodPageletAssignmentPO} in order to support valid_from and valid_to.
 * 
 */
public class PageletPageletEntryPointAssignmentPO extends AbstractPositionableValidityPeriodPageletAssignmentPO
		implements PageletPageletEntryPointAssignment, Resolver<Pagelet, PageletEntryPoint>
{

	/**
	 * Description of the attribute @link PageletPageletEntryPointAssignmentPO#getEntryPointID().
	 */
	public static AttributeDescription entryPointIDAttribute = null;

	/**
	 * Description of the relation @link {@link PageletPageletEntryPointAssignmentPO#getPageletEntryPO()}.
	 */
	public static RelationDescription pageletEntryPORelation = null;

	/**
	 * This is the ORM constructor used internally by the persistence layer. Never invoke this directly, use
	 * the create methods of {@link PageletPageletEntryPointAssignmentPOFactory} instead!
	 */
	public PageletPageletEntryPointAssignmentPO(ORMObjectFactory factory, PageletPageletEntryPointAssignmentPOKey key)
	{
		super(factory, key);
	}

	@Override
	public String getFactoryName()
	{
		// The factory name is the runtime class name, which equals FACTORY_NAME in
		// PageletPageletEntryPointAssignmentPOFactory for this class.
		return getClass().getName();
	}

	/**
	 * load/refresh an instance of PageletPageletEntryPointAssignmentPO.
	 */
	public void load()
	{
		refresh();
	}

	/**
	 * Callback method, called by ORMEngine if database selects from table belonging to the instance.
	 */
	@Override
	public void onChange()
	{
		super.onChange();
	}

	/**
	 * Gets the ID of the assigned entry point.
	 * 
	 * @return entry point ID
	 */
	public String getEntryPointID()
	{
		final String value = (String) getAttributeValue(entryPointIDAttribute);
		// A missing entry point ID is returned as an empty string, never null, so callers do not
		// need a null check.
		return value != null ? value : "";
	}

	public PageletEntryPointPO getPageletEntryPO()
	{
		return (PageletEntryPointPO) getRelatedObject(pageletEntryPORelation);
	}

	public void setPageletEntryPO(PageletEntryPointPO instance)
	{
		setRelatedObject(pageletEntryPORelation, instance);
	}

	@Override
	public Pagelet getPagelet()
	{
		return getPageletPO();
	}

	public String getFromReferenceString()
	{
		return getPageletID();
	}

	/**
	 * The object acts as its own resolver, and resolveFrom and resolveTo read the persisted
	 * relations.
	 */
	public Resolver<? extends Pagelet, ? extends PageletEntryPoint> getResolver()
	{
		return this;
	}

	public String getToReferenceString()
	{
		return getEntryPointID();
	}

	/**
	 * The resolver cannot be replaced, because getResolver always returns this object.
	 */
	public void setResolver(Resolver<? extends Pagelet, ? extends PageletEntryPoint> resolver)
	{
		// NOP
	}

	public Pagelet getFrom()
	{
		return getPageletPO();
	}

	public PageletEntryPoint getTo()
	{
		return getPageletEntryPO();
	}

	/**
	 * The object returns itself here.
	 */
	public Assignment<Pagelet, PageletEntryPoint> getAssignment()
	{
		// return a reference to this persistent object as the assignment because it implements the
		// Assignment interface itself.
		return this;
	}

	public Pagelet resolveFrom()
	{
		return getPageletPO();
	}

	public PageletEntryPoint resolveTo()
	{
		return getPageletEntryPO();
	}

}
