package com.cyrinor.component.transport.ormdata;

import com.cyrinor.beehive.core.capi.domain.AttributeValue;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPO;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;
import com.cyrinor.component.transport.capi.config.TransportConfiguration;

import java.util.Collection;

/**
 * Persistent transport configuration backed by the ORM engine. Every attribute and relation
 * description starts as null and is filled in by the TransportConfigurationPOFactory constructor,
 * so no accessor may be called before that factory exists.
 */
public class TransportConfigurationPO extends ExtensibleObjectPO implements TransportConfiguration
{
	/**
	 * Attribute description for ID.
	 */
	static public AttributeDescription IDAttribute = null;
	
	/**
	 * Attribute description for propertyGroupKey.
	 */
	static public AttributeDescription propertyGroupKeyAttribute = null;
	
	/**
	 * Attribute description for displayName.
	 */
	static public AttributeDescription displayNameAttribute = null;
	
	/**
	 * Attribute description for fileInlcudePatternExpr.
	 */
	static public AttributeDescription fileInlcudePatternExprAttribute = null;
	
	/**
	 * Attribute description for fileExcludePatternExpr.
	 */
	static public AttributeDescription fileExcludePatternExprAttribute = null;
	
	/**
	 * Attribute description for localLocation.
	 */
	static public AttributeDescription localLocationAttribute = null;
	
	/**
	 * Attribute description for archive.
	 */
	static public AttributeDescription archiveAttribute = null;
	
	/**
	 * Attribute description for archiveFileRenamePatternExpr.
	 */
	static public AttributeDescription archiveFileRenamePatternExprAttribute = null;
	
	/**
	 * Attribute description for transferLimitMegaBytes.
	 */
	static public AttributeDescription transferLimitMegaBytesAttribute = null;
	
	/**
	 * Attribute description for configType.
	 */
	static public AttributeDescription configTypeAttribute = null;
	
	/**
	 * Relation description for attributeValuePOs.
	 */
	static public RelationDescription attributeValuePOsRelation = null;
	
	/**
	 * Constructor.
	 */
	public TransportConfigurationPO(ORMObjectFactory factory, TransportConfigurationPOKey key)
	{
		// The key carries only the UUID; the domain ID is set separately by the factory after
		// creation.
		super(factory, key);
	}
	
	/**
	 * @see com.cyrinor.beehive.orm.capi.common.ORMObject#getFactoryName()
	 */
	public String getFactoryName()
	{
		// The factory name is the runtime class name, which matches
		// TransportConfigurationPOFactory.FACTORY_NAME for this class.
		return getClass().getName();
	}
	
	/**
	 * Loads the data from the DB.
	 */
	@Deprecated
	public void load()
	{
		refresh();
	}
	
	/**
	 * @see com.cyrinor.beehive.orm.capi.common.ORMObject#onChange()
	 */
	public void onChange()
	{
		super.onChange();
	}
	
	/**
	 * Returns the ID value.
	 */
	public String getID()
	{
		// A null stored value is returned as an empty string, so callers must use getIDNull to
		// tell "unset" apart from "empty".
		String value = (String)getAttributeValue(IDAttribute);
		return ((value != null) ? value : "");
	}
	
	/**
	 * Checks if the ID is set.
	 */
	public boolean getIDNull()
	{
		return (getAttributeValue(IDAttribute) == null);
	}
	
	/**
	 * Sets the ID value.
	 */
	public void setID(String aValue)
	{
		// onChange runs only when setAttributeValue reports that the stored value changed, so
		// setting an equal value fires no change notification.
		if (setAttributeValue(IDAttribute, aValue))
		{
			onChange();
		}
	}
	
	/**
	 * Sets the ID value to null.
	 */
	public void setIDNull(boolean aFlag)
	{
		// The flag is ignored: the attribute is cleared whether aFlag is true or false.
		if (setAttributeValue(IDAttribute, null))
		{
			onChange();
		}
	}
	
    /**
	 * Returns the propertyGroupKey value of the TransportConfiguration.
	 */
	public String getPropertyGroupKey()
	{
		// A null stored value becomes an empty string; use getPropertyGroupKeyNull to detect an
		// unset value.
		String value = (String)getAttributeValue(propertyGroupKeyAttribute);
		return ((value != null) ? value : "");
	}
	
	/**
	 * Checks if the propertyGroupKey of the TransportConfiguration is set.
	 */
	public boolean getPropertyGroupKeyNull()
	{
		return (getAttributeValue(propertyGroupKeyAttribute) == null);
	}
	
	/**
	 * Sets the propertyGroupKey value of the TransportConfiguration.
	 */
	public void setPropertyGroupKey(String aValue)
	{
		if (setAttributeValue(propertyGroupKeyAttribute, aValue))
		{
			onChange();
		}
	}
	
	/**
	 * Sets the propertyGroupKey to null for the TransportConfiguration.
	 */
	public void setPropertyGroupKeyNull(boolean aFlag)
	{
		// Clears the value regardless of aFlag.
		if (setAttributeValue(propertyGroupKeyAttribute, null))
		{
			onChange();
		}
	}
	
	/**
	 * Returns the displayName value of the TransportConfiguration.
	 */
	public String getDisplayName()
	{
		String value = (String)getAttributeValue(displayNameAttribute);
		return ((value != null) ? value : "");
	}

	/**
	 * Checks if the displayName of the TransportConfiguration is set.
	 */
	public boolean getDisplayNameNull()
	{
		return (getAttributeValue(displayNameAttribute) == null);
	}

	/**
	 * Sets the displayName value of the TransportConfiguration.
	 */
	public void setDisplayName(String aValue)
	{
		if (setAttributeValue(displayNameAttribute, aValue))
		{
			onChange();
		}
	}

	/**
	 * Sets the displayName to null for the TransportConfiguration.
	 */
	public void setDisplayNameNull(boolean aFlag)
	{
		if (setAttributeValue(displayNameAttribute, null))
		{
			onChange();
		}
	}
	
	/**
	 * Returns the fileInlcudePatternExpr value.
	 */
	public String getFileInlcudePatternExpr()
	{
		// The attribute name keeps the spelling "Inlcude" because it must match the name looked up
		// in the class description.
		String value = (String)getAttributeValue(fileInlcudePatternExprAttribute);
		return ((value != null) ? value : "");
	}
	
	/**
	 * Checks if the fileInlcudePatternExpr is set.
	 */
	public boolean getFileInlcudePatternExprNull()
	{
		return (getAttributeValue(fileInlcudePatternExprAttribute) == null);
	}
	
	/**
	 * Sets the fileInlcudePatternExpr value.
	 */
	public void setFileInlcudePatternExpr(String aValue)
	{
		if (setAttributeValue(fileInlcudePatternExprAttribute, aValue))
		{
			onChange();
		}
	}
	
	/**
	 * Sets the fileInlcudePatternExpr to null.
	 */
	public void setFileInlcudePatternExprNull(boolean aFlag)
	{
		// Clears the value regardless of aFlag.
		if (setAttributeValue(fileInlcudePatternExprAttribute, null))
		{
			onChange();
		}
	}
	
	/**
	 * Returns the fileExcludePatternExpr value.
	 */
	public String getFileExcludePatternExpr()
	{
		String value = (String)getAttributeValue(fileExcludePatternExprAttribute);
		return ((value != null) ? value : "");
	}
	
	/**
	 * Checks if the fileExcludePatternExpr is set.
	 */
	public boolean getFileExcludePatternExprNull()
	{
		return (getAttributeValue(fileExcludePatternExprAttribute) == null);
	}
	
	/**
	 * Sets the fileExcludePatternExpr value.
	 */
	public void setFileExcludePatternExpr(String aValue)
	{
		if (setAttributeValue(fileExcludePatternExprAttribute, aValue))
		{
			onChange();
		}
	}
	
	/**
	 * Sets the fileExcludePatternExpr to null.
	 */
	public void setFileExcludePatternExprNull(boolean aFlag)
	{
		if (setAttributeValue(fileExcludePatternExprAttribute, null))
		{
			onChange();
		}
	}
	
	/**
	 * Returns the localLocation value.
	 */
	public String getLocalLocation()
	{
		String value = (String)getAttributeValue(localLocationAttribute);
		return ((value != null) ? value : "");
	}
	
	/**
	 * Checks if the localLocation is set.
	 */
	public boolean getLocalLocationNull()
	{
		return (getAttributeValue(localLocationAttribute) == null);
	}
	
	/**
	 * Sets the localLocation value.
	 */
	public void setLocalLocation(String aValue)
	{
		if (setAttributeValue(localLocationAttribute, aValue))
		{
			onChange();
		}
	}
	
	/**
	 * Sets the localLocation to null.
	 */
	public void setLocalLocationNull(boolean aFlag)
	{
		if (setAttributeValue(localLocationAttribute, null))
		{
			onChange();
		}
	}
	
	/**
	 * Returns the archive value.
	 */
	public String getArchive()
	{
		String value = (String)getAttributeValue(archiveAttribute);
		return ((value != null) ? value : "");
	}
	
	/**
	 * Checks if the archive is set.
	 */
	public boolean getArchiveNull()
	{
		return (getAttributeValue(archiveAttribute) == null);
	}
	
	/**
	 * Sets the archive value.
	 */
	public void setArchive(String aValue)
	{
		if (setAttributeValue(archiveAttribute, aValue))
		{
			onChange();
		}
	}
	
	/**
	 * Sets the archive to null.
	 */
	public void setArchiveNull(boolean aFlag)
	{
		if (setAttributeValue(archiveAttribute, null))
		{
			onChange();
		}
	}
	
	/**
	 * Returns the archiveFileRenamePatternExpr value.
	 */
	public String getArchiveFileRenamePatternExpr()
	{
		String value = (String)getAttributeValue(archiveFileRenamePatternExprAttribute);
		return ((value != null) ? value : "");
	}
	
	/**
	 * Checks if the archiveFileRenamePatternExpr is set.
	 */
	public boolean getArchiveFileRenamePatternExprNull()
	{
		return (getAttributeValue(archiveFileRenamePatternExprAttribute) == null);
	}
	
	/**
	 * Sets the archiveFileRenamePatternExpr value.
	 */
	public void setArchiveFileRenamePatternExpr(String aValue)
	{
		if (setAttributeValue(archiveFileRenamePatternExprAttribute, aValue))
		{
			onChange();
		}
	}
	
	/**
	 * Sets the archiveFileRenamePatternExpr to null.
	 */
	public void setArchiveFileRenamePatternExprNull(boolean aFlag)
	{
		if (setAttributeValue(archiveFileRenamePatternExprAttribute, null))
		{
			onChange();
		}
	}
	
	/**
	 * Returns the transferLimitMegaBytes value.
	 */
	public long getTransferLimitMegaBytes()
	{
		// An unset limit reads as 0L, which cannot be told apart from an explicit zero without
		// getTransferLimitMegaBytesNull.
		Long value = (Long)getAttributeValue(transferLimitMegaBytesAttribute);
		return ((value != null) ? value.longValue() : 0L);
	}
	
	/**
	 * Checks if the transferLimitMegaBytes is set.
	 */
	public boolean getTransferLimitMegaBytesNull()
	{
		return (getAttributeValue(transferLimitMegaBytesAttribute) == null);
	}
	
	/**
	 * Sets the transferLimitMegaBytes value.
	 */
	public void setTransferLimitMegaBytes(long aValue)
	{
		// The primitive is boxed to a Long because the getter casts the stored value to Long;
		// storing another numeric type would fail that cast.
		if (setAttributeValue(transferLimitMegaBytesAttribute, new Long(aValue)))
		{
			onChange();
		}
	}
	
	/**
	 * Sets the transferLimitMegaBytes to null.
	 */
	public void setTransferLimitMegaBytesNull(boolean aFlag)
	{
		// Clears the value regardless of aFlag.
		if (setAttributeValue(transferLimitMegaBytesAttribute, null))
		{
			onChange();
		}
	}
	
	/**
	 * Returns the type of the transport configuration.
	 */
	public String getConfigType()
	{
		// A null stored type is returned as an empty string.
		String value = (String)getAttributeValue(configTypeAttribute);
		return ((value != null) ? value : "");
	}
	
	/**
	 * Checks if the type of the transport configuration is set.
	 */
	public boolean getConfigTypeNull()
	{
		return (getAttributeValue(configTypeAttribute) == null);
	}
	
	/**
	 * Sets  the type of the transport configuration.
	 */
	public void setConfigType(String aValue)
	{
		if (setAttributeValue(configTypeAttribute, aValue))
		{
			onChange();
		}
	}
	
	/**
	 * Sets the type of the transport configuration to null.
	 */
	public void setConfigTypeNull(boolean aFlag)
	{
		if (setAttributeValue(configTypeAttribute, null))
		{
			onChange();
		}
	}
	
	/**
	 * Returns the related objects of type <code>attributeValuePOs</code>.
	 */
	public Collection<TransportConfigurationPOAttributeValuePO> getAttributeValuePOs()
	{
		// Every count, membership and iterator method below goes through this relation, so each
		// call fetches the related collection again.
		return getRelatedObjects(attributeValuePOsRelation);
	}
	
	/**
	 * Checks whether the element is related using the relation <code>attributeValuePOs</code>.
	 */
	public boolean isInAttributeValuePOs(TransportConfigurationPOAttributeValuePO anElement)
	{
		return getAttributeValuePOs().contains(anElement);
	}
	
	/**
	 * Returns the number of related objects of type <code>attributeValuePOs</code>.
	 */
	public int getAttributeValuePOsCount()
	{
		return getAttributeValuePOs().size();
	}
	
	/**
	 * Returns an iterator for the related objects of type <code>attributeValuePOs</code>.
	 */
	public java.util.Iterator<TransportConfigurationPOAttributeValuePO> createAttributeValuePOsIterator()
	{
		return getAttributeValuePOs().iterator();
	}
	
	/**
	 * Checks whether the element is related using the relation <code>attributeValues</code>.
	 */
	public boolean isInAttributeValues(AttributeValue anElement)
	{
		// The cast throws ClassCastException for an AttributeValue of any other implementation,
		// even though the parameter type accepts it.
		return isInAttributeValuePOs((TransportConfigurationPOAttributeValuePO)anElement);
	}
	
	/**
	 * Returns the number of related objects of type <code>attributeValues</code>.
	 */
	public int getAttributeValuesCount()
	{
		return getAttributeValuePOsCount();
	}
	
	/**
	 * Returns an iterator for the related objects of type <code>attributeValues</code>.
	 */
	public java.util.Iterator<AttributeValue> createAttributeValuesIterator()
	{
		// The double cast widens the element type; it is sound only because every element is a
		// TransportConfigurationPOAttributeValuePO, which is an AttributeValue.
		return (java.util.Iterator<AttributeValue>)(java.util.Iterator)createAttributeValuePOsIterator();
	}
}
