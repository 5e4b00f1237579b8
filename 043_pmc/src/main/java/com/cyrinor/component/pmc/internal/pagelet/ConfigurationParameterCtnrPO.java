package com.cyrinor.component.pmc.internal.pagelet;

import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPO;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.emf.core.ResourceSetIdentifiable;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;
import com.cyrinor.component.pmc.capi.pagelet.ConfigurationParameter;
import com.cyrinor.component.pmc.capi.pagelet.ConfigurationParameterCtnr;
import com.cyrinor.component.pmc.capi.pagelet.PageletMgr;
import com.cyrinor.component.pmc.capi.pagelet.configuration.ParameterContainerOverloadingInfo;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Implementation for abstract class ConfigurationParameterCtnr
 * 
 * @generated
 */
public abstract class ConfigurationParameterCtnrPO extends ExtensibleObjectPO implements
                ConfigurationParameterCtnr, ResourceSetIdentifiable
{
    // Meta-objects
    /** @generated */
    public static AttributeDescription definitionQualifiedNameAttribute = null;
    /** @generated */
    public static AttributeDescription resourceSetIdAttribute = null;
    /** @generated */
    public static RelationDescription configurationParameterPOsRelation = null;
    /** reference to the PageletMgr */
    protected PageletMgr pageletMgr;

    // Constructors
    /**
     * Constructs a new ConfigurationParameterCtnrPO.
     * 
     * @param factory
     *        the factory to create objects of this type.
     * @param objectKey
     *        the primary key used by the persistency framework to identify this object.
     * @generated
     */
    public ConfigurationParameterCtnrPO(ORMObjectFactory factory,
                    com.cyrinor.component.pmc.internal.pagelet.ConfigurationParameterCtnrPOKey objectKey)
    {
        super(factory, objectKey);
    }

    /**
     * Returns the name of the factory that creates the object instance. This method is used by the
     * ORMObjectFactory to validate that the key instance assigned to this object instance has been
     * created by the associated object factory.
     * 
     * @return name of object factory
     * @generated
     */
    public String getFactoryName()
    {
        return getClass().getName();
    }

    /**
     * This method loads the object data from the persistent storage.
     * 
     * @generated
     */
    public void load()
    {
        refresh();
    }

    /**
     * Called when CopyFactory is performing a copy. Various post-save code can be invoked here (as
     * the new PersistentObject is empty at this point)
     * 
     * @generated
     */
    @Override
    public void onChange()
    {
        super.onChange();
    }

    /**
     * Method getDefinitionQualifiedName.
     * 
     * @return String
     */
    // DSAttribute(id=definitionqualifiedname)
    @Override
    public String getDefinitionQualifiedName()
    {
        String value = (String)getAttributeValue(definitionQualifiedNameAttribute);
        return (value != null) ? value : "";
    }

    /**
     * Method getResourceSetId.
     * 
     * @return String
     */
    // DSAttribute(id=resourcesetid)
    @Override
    public String getResourceSetId()
    {
        String value = (String)getAttributeValue(resourceSetIdAttribute);
        return (value != null) ? value : "";
    }

    /**
     * Method getConfigurationParameterPOs.
     * 
     * @return Collection<ConfigurationParameterPO>
     */
    // DSRelation(id=configurationparameterpos, toType=ConfigurationParameterPO)
    public Collection<com.cyrinor.component.pmc.internal.pagelet.ConfigurationParameterPO> getConfigurationParameterPOs()
    {
        return (Collection<com.cyrinor.component.pmc.internal.pagelet.ConfigurationParameterPO>)getRelatedObjects(configurationParameterPOsRelation);
    }

    /**
     * Method isInConfigurationParameterPOs
     * 
     * @param anElement
     *        com.cyrinor.component.pmc.internal.pagelet.ConfigurationParameterPO
     * @return boolean
     */
    public boolean isInConfigurationParameterPOs(ConfigurationParameterPO anElement)
    {
        return getConfigurationParameterPOs().contains(anElement);
    }

    /**
     * Method getConfigurationParameterPOsCount
     * 
     * @return int
     */
    public int getConfigurationParameterPOsCount()
    {
        return getConfigurationParameterPOs().size();
    }

    /**
     * Method createConfigurationParameterPOsIterator
     * 
     * @return Iterator<com.cyrinor.component.pmc.internal.pagelet.ConfigurationParameterPO>
     */
    public Iterator<com.cyrinor.component.pmc.internal.pagelet.ConfigurationParameterPO> createConfigurationParameterPOsIterator()
    {
        return getConfigurationParameterPOs().iterator();
    }

    /**
     * Returns true, if internal set includes the specified ConfigurationParameter instance.
     * 
     * @param anElement
     *        the instance to check.
     * @generated
     */
    @Override
    public boolean isInConfigurationParameters(
                    com.cyrinor.component.pmc.capi.pagelet.ConfigurationParameter anElement)
    {
        return isInConfigurationParameterPOs((com.cyrinor.component.pmc.internal.pagelet.ConfigurationParameterPO)anElement);
    }

    /**
     * Returns the size of internal Set of ConfigurationParameter instances.
     * 
     * @generated
     */
    @Override
    public int getConfigurationParametersCount()
    {
        return getConfigurationParameterPOsCount();
    }

    /**
     * Creates a new collection iterator for the internal Set of ConfigurationParameter instances.
     * 
     * @generated
     */
    @Override
    public Iterator<com.cyrinor.component.pmc.capi.pagelet.ConfigurationParameter> createConfigurationParametersIterator()
    {
        return (Iterator<com.cyrinor.component.pmc.capi.pagelet.ConfigurationParameter>)(Iterator<?>)createConfigurationParameterPOsIterator();
    }

    /**
     * returns the ConfigurationParameter with the specified qualified name
     * 
     */
    @Override
    public ConfigurationParameter getConfigurationParameter(String qualifiedName)
    {

        for (ConfigurationParameter configParam : getConfigurationParameterPOs())
        {
            if (configParam.getDefinitionQualifiedName().equals(qualifiedName))
            {
                return configParam;
            }
        }
        return null;
    }

    /**
     * 
     * {@inheritDoc}
     * 
     * @see com.cyrinor.component.pmc.capi.pagelet.ConfigurationParameterCtnr#getConfigurationParametersAsMap()
     */
    @Override
    public Map<String, ConfigurationParameter> getConfigurationParametersAsMap()
    {
        Map<String, ConfigurationParameter> m = new HashMap<String, ConfigurationParameter>(
                        getConfigurationParametersCount());
        for (ConfigurationParameter param : getConfigurationParameterPOs())
        {
            m.put(param.getName(), param);
        }
        return m;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.cyrinor.component.pmc.capi.pagelet.ConfigurationParameterCtnr#getParentContainer()
     */
    @Override
    public ConfigurationParameterCtnr getParentContainer()
    {
        return null;
    }

    /**
     * The method returns the reference to the manager class for Pagelets and Placeholders.
     * 
     * @return The reference to the PageletManager.
     */
    protected PageletMgr getPageletMgr()
    {
        if (pageletMgr == null)
        {
            pageletMgr = (PageletMgr)NamingMgr.getInstance()
                            .lookupManager("com.cyrinor.component.pmc.capi.pagelet.PageletMgr");
        }
        return pageletMgr;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.cyrinor.component.pmc.capi.pagelet.ConfigurationParameterCtnr#getOverloadingInfo()
     */
    @Override
    public ParameterContainerOverloadingInfo getOverloadingInfo()
    {
        return new ParameterContainerOverloadingInfoImpl(this);
    }
}
