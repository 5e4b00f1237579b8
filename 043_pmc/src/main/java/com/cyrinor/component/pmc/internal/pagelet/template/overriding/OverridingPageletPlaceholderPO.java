package com.cyrinor.component.pmc.internal.pagelet.template.overriding;

import com.cyrinor.beehive.core.capi.domain.Application;
import com.cyrinor.beehive.core.capi.domain.CurrentApplicationProvider;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.localization.LocaleMgr;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;
import com.cyrinor.component.pmc.capi.model.PageletModelRepository;
import com.cyrinor.component.pmc.capi.pagelet.Pagelet;
import com.cyrinor.component.pmc.capi.pagelet.Placeholder;
import com.cyrinor.component.pmc.capi.pagelet.PlaceholderDefinition;
import com.cyrinor.component.pmc.capi.pagelet.template.overriding.OverrideDefinition;
import com.cyrinor.component.pmc.capi.pagelet.template.overriding.OverridingPlaceholder;
import com.cyrinor.component.pmc.internal.definition.pagelet.loader.ApplicationBasedPageletModelRepository;
import com.cyrinor.component.pmc.internal.pagelet.PageletPO;
import com.cyrinor.component.pmc.internal.pagelet.template.AbstractPlaceholderPO;
import com.cyrinor.platform.objectgraph.capi.ObjectGraph;

/**
 * This is the persistent placeholder tied to one OverrideDefinitionPO and one owning pagelet. Its
 * definition data is taken from the override definition instead of a slot definition.
 */
public class OverridingPageletPlaceholderPO extends AbstractPlaceholderPO implements OverridingPlaceholder, Placeholder
{
	/**
	 * AttributeDescription for the attribute id
	 */
	public static AttributeDescription idAttribute = null;
	/**
	 * AttributeDescription for the attribute overrideDefinitionID
	 */
	public static AttributeDescription overrideDefinitionIDAttribute = null;
	/**
	 * AttributeDescription for the attribute pageletID
	 */
	public static AttributeDescription pageletIDAttribute = null;
	/**
	 * RelationDescription for the relation pageletPO
	 */
	public static RelationDescription pageletPORelation = null;
	/**
	 * RelationDescription for the relation overrideDefinitionPO
	 */
	public static RelationDescription overrideDefinitionPORelation = null;

	/**
	 * Constructor of OverridingPageletPlaceholderPO
	 */
	public OverridingPageletPlaceholderPO(ORMObjectFactory factory, OverridingPageletPlaceholderPOKey key)
	{
		super(factory, key);
	}

	/**
	 * Implements <code>getFactoryName()</code> of PersistentObject
	 * 
	 * @return a factory name
	 */
	@Override
	public String getFactoryName()
	{
		return this.getClass().getName();
	}

	/**
	 * Reloads this object by refreshing it
	 */
	@Override
	@Deprecated
	public void load()
	{
		refresh();
	}

	@Override
	public void onChange()
	{
		super.onChange();
	}

	/**
	 * Getter for attribute id
	 * 
	 * @return String
	 */
	@Override
	public String getId()
	{
		// A null stored value is turned into an empty string, so callers must use the ...Null
		// check to tell an empty ID from an absent one.
		String value = (String) getAttributeValue(idAttribute);
		return value != null ? value : "";
	}

	/**
	 * Getter for attribute overrideDefinitionID
	 * 
	 * @return String
	 */
	public String getOverrideDefinitionID()
	{
		String value = (String) getAttributeValue(overrideDefinitionIDAttribute);
		return value != null ? value : "";
	}

	/**
	 * Checks whether attribute overrideDefinitionID is null
	 * 
	 * @return boolean
	 */
	public boolean getOverrideDefinitionIDNull()
	{
		// This is the only way to detect a missing override definition ID, because
		// getOverrideDefinitionID never returns null.
		return getAttributeValue(overrideDefinitionIDAttribute) == null;
	}

	/**
	 * Getter for attribute pageletID
	 * 
	 * @return String
	 */
	public String getPageletID()
	{
		String value = (String) getAttributeValue(pageletIDAttribute);
		return value != null ? value : "";
	}

	/**
	 * Getter for relation pageletPO
	 * 
	 * @return PageletPO
	 */
	public PageletPO getPageletPO()
	{
		return (PageletPO) getRelatedObject(pageletPORelation);
	}

	/**
	 * Setter for relation pageletPO
	 * 
	 * @param instance the PageletPO to set
	 */
	public void setPageletPO(PageletPO instance)
	{
		setRelatedObject(pageletPORelation, instance);
	}

	/**
	 * Getter for relation pageletPO
	 * 
	 * @return Pagelet
	 */
	@Override
	public Pagelet getTemplate()
	{
		return this.getPageletPO();
	}

	/**
	 * Setter for relation pageletPO
	 * 
	 * @param instance the PageletPO to set
	 */
	public void setTemplate(Pagelet instance)
	{
		setPageletPO((PageletPO) instance);
	}

	/**
	 * Getter for relation overrideDefinitionPO
	 * 
	 * @return OverrideDefinitionPO
	 */
	public OverrideDefinitionPO getOverrideDefinitionPO()
	{
		return (OverrideDefinitionPO) getRelatedObject(overrideDefinitionPORelation);
	}

	/**
	 * Setter for relation overrideDefinitionPO
	 * 
	 * @param instance the OverrideDefinitionPO to set
	 */
	public void setOverrideDefinitionPO(OverrideDefinitionPO instance)
	{
		setRelatedObject(overrideDefinitionPORelation, instance);
	}

	/**
	 * @see com.cyrinor.component.pmc.capi.pagelet.PlaceholderAssignment#getTargetPlaceholderDefinition()
	 */
	@Override
	public PlaceholderDefinition getTargetPlaceholderDefinition()
	{
		// The current application and the lead locale are resolved from the object graph on every
		// call. Each call therefore builds a new mapper and a new repository, so repeated calls do
		// not return the same instance.
		ObjectGraph og = NamingMgr.getObjectGraph();
		CurrentApplicationProvider application = (CurrentApplicationProvider) og.getInstance(CurrentApplicationProvider.class);
		LocaleMgr lMgr = (LocaleMgr) og.getInstance(LocaleMgr.class);
		return new OverrideDefinitionPOToPlaceholderDefinitionMapper(getOverrideDefinitionPO(), lMgr.getLeadLocale(),
				pmr((Application) application.get()));
	}

	private PageletModelRepository pmr(Application application)
	{
		return new ApplicationBasedPageletModelRepository(application);
	}

	/**
	 * @see com.cyrinor.component.pmc.capi.definition.Localizable#getDisplayName()
	 */
	@Override
	public String getDisplayName()
	{
		// This assumes an override definition exists and that it has a target slot or a target
		// placeholder; otherwise it throws NullPointerException.
		return this.getOverrideDefinition().getTargetSlot() != null ? this.getOverrideDefinition().getTargetSlot().getDisplayName()
				: this.getOverrideDefinitionPO().getTargetPlaceholderPO().getDisplayName();
	}

	public String getDisplayName(LocaleInformation aLocale)
	{
		return this.getOverrideDefinition().getTargetSlot() != null
				? this.getOverrideDefinition().getTargetSlot().getDisplayName(aLocale)
				: this.getOverrideDefinitionPO().getTargetPlaceholderPO().getDisplayName();
	}

	/**
	 * @see com.cyrinor.component.pmc.capi.definition.Localizable#getDescription()
	 */
	@Override
	public String getDescription()
	{
		return null;
	}

	/**
	 * @see com.cyrinor.component.pmc.capi.pagelet.Placeholder#getDefinitionQualifiedName()
	 */
	@Override
	public String getDefinitionQualifiedName()
	{
		// This needs a related OverrideDefinitionPO; without one it throws NullPointerException.
		return getOverrideDefinitionPO().getDefinitionQualifiedName();
	}

	/**
	 * @see com.cyrinor.component.pmc.capi.pagelet.template.overriding.OverridingPlaceholder#getOverrideDefinition()
	 */
	@Override
	public OverrideDefinition getOverrideDefinition()
	{
		return this.getOverrideDefinitionPO();
	}

	@Override
	public String getTemplateID()
	{
		return this.getPageletID();
	}

	@Override
	public PageletPO getTemplatePO()
	{
		return this.getPageletPO();
	}

	@Override
	public void setTemplatePO(PageletPO instance)
	{
		this.setPageletPO(instance);
	}
}
