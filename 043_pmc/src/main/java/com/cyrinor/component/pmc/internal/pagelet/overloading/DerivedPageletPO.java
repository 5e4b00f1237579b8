package com.cyrinor.component.pmc.internal.pagelet.overloading;

import com.cyrinor.beehive.core.capi.domain.AttributeValue;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;
import com.cyrinor.component.pmc.capi.definition.pagelet.ConfigurationParameterDefinitionCtnr;
import com.cyrinor.component.pmc.capi.pagelet.ConfigurationParameterCtnr;
import com.cyrinor.component.pmc.capi.pagelet.DerivedPagelet;
import com.cyrinor.component.pmc.capi.pagelet.Pagelet;
import com.cyrinor.component.pmc.capi.pagelet.PageletMgr;
import com.cyrinor.component.pmc.capi.pagelet.overriding.PageletView;
import com.cyrinor.component.pmc.capi.pagelet.overriding.PageletViewProvider;
import com.cyrinor.component.pmc.capi.sharing.ContentSharingHelper;
import com.cyrinor.component.pmc.capi.sharing.ContentSharingHelperProvider;
import com.cyrinor.component.pmc.internal.pagelet.ConfigurationParameterCtnrPO;

import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

/**
 * PMC component implementation for interface DerivedPagelet
 * 
 */
public class DerivedPageletPO extends ConfigurationParameterCtnrPO implements DerivedPagelet
{

    /**
     * Filled in by the DerivedPageletPOFactory constructor; stays null until that factory has been
     * created, so accessors used earlier pass null to the attribute lookup.
     */
    public static AttributeDescription    basePageletIDAttribute = null;

    public static AttributeDescription    validToAttribute = null;

    public static AttributeDescription    validFromAttribute = null;

    public static AttributeDescription    onlineFlagAttribute = null;

    /**
     * Relation to the attribute values owned by this pagelet, also set by DerivedPageletPOFactory.
     */
    public static RelationDescription     attributeValuePOsRelation = null;

    public DerivedPageletPO(ORMObjectFactory factory, DerivedPageletPOKey key)
    {
        super(factory, key);
    }

    /**
     * Return the factory name.
     */
    public String getFactoryName()
    {
        return getClass().getName();
    }

    /**
     * 
     * @see com.cyrinor.beehive.orm.capi.common.ORMObject#load()
     */
    public void load()
    {
        // Loading just refreshes the persistent state from the ORM engine.
        refresh();
    }

    public void onChange()
    {
        super.onChange();
    }

    public String getBasePageletID()
    {
        String value = (String) getAttributeValue(basePageletIDAttribute);
        // An unset base pagelet ID reads as "" rather than null, so callers and getBasePagelet
        // always get a string.
        return value != null ? value : "";
    }

    public void setBasePageletID(String aValue)
    {
        // onChange fires only when setAttributeValue reports a changed value; setting the same ID
        // again does not mark the object changed.
        if (setAttributeValue(basePageletIDAttribute, aValue))
        {
            onChange();
        }
    }

    /**
     * Get the value for 'ValidTo' attribute. The date indicates when the pagelet is invalid.
     * 
     * @return Date value of 'validTo' field.
     */
    public Date getValidTo()
    {
        return (Date)getAttributeValue(validToAttribute);
    }

    /**
     * Set the value for 'ValidTo' attribute. The date indicates when the pagelet is invalid.
     * 
     * @param aValue the Date value to be set.
     */
    public void setValidTo(Date aValue)
    {
        if (setAttributeValue(validToAttribute, aValue))
        {
            onChange();
        }
    }

    /**
     * Get flag that indicates if value for 'ValidTo' is unspecified.
     * 
     * @return true if 'ValidTo' is unspecified, false otherwise.
     * @see #setValidToNull
     */
    public boolean getValidToNull()
    {
        return (getAttributeValue(validToAttribute) == null);
    }

    /**
     * Set flag that indicates if value for 'ValidTo' is unspecified. If this flag is set, the value of the field must be set to null as well.
     * 
     * @param aFlag boolean value.
     * @see #getValidToNull
     */
    public void setValidToNull(boolean aFlag)
    {
        // The flag argument is ignored: the call always clears ValidTo, even for false.
        if (setAttributeValue(validToAttribute, null))
        {
            onChange();
        }
    }

    /**
     * Get the value for 'ValidFrom' attribute. The date indicates when the pagelet becomes valid.
     * 
     * @return Date value of 'validFrom' field.
     */
    public Date getValidFrom()
    {
        return (Date)getAttributeValue(validFromAttribute);
    }

    /**
     * Set the value for 'ValidFrom' attribute. The date indicates when the pagelet becomes valid.
     * 
     * @param aValue the Date value to be set.
     */
    public void setValidFrom(Date aValue)
    {
        if (setAttributeValue(validFromAttribute, aValue))
        {
            onChange();
        }
    }

    /**
     * Get flag that indicates if value for 'ValidFrom' is unspecified.
     * 
     * @return true if 'ValidFrom' is unspecified, false otherwise.
     * @see #setValidFromNull
     */
    public boolean getValidFromNull()
    {
        return (getAttributeValue(validFromAttribute) == null);
    }

    /**
     * Set flag that indicates if value for 'ValidFrom' is unspecified. If this flag is set, the value of the field must be set to null as well.
     * 
     * @param aFlag boolean value.
     * @see #getValidFromNull
     */
    public void setValidFromNull(boolean aFlag)
    {
        // Like setValidToNull, this always clears ValidFrom whatever the flag is.
        if (setAttributeValue(validFromAttribute, null))
        {
            onChange();
        }
    }

    /**
     * Returns flag 'Online' that indicates whether the pagelet is online.
     * 
     * @return true if the pagelet is online, false otherwise.
     */
    public boolean isOnline()
    {
        Boolean value = (Boolean) getAttributeValue(onlineFlagAttribute);
        // A missing online flag counts as offline.
        return value != null ? value.booleanValue() : false;
    }

    /**
     * Sets flag 'Online'.
     * 
     * @param aFlag boolean value.
     */
    public void setOnline(boolean aFlag)
    {
        if (setAttributeValue(onlineFlagAttribute, new Boolean(aFlag)))
        {
            onChange();
        }
    }

    @SuppressWarnings("unchecked")
    public Collection<DerivedPageletPOAttributeValuePO> getAttributeValuePOs()
    {
        // The relation yields untyped objects; the cast relies on the relation holding only
        // DerivedPageletPOAttributeValuePO instances.
        return (Collection<DerivedPageletPOAttributeValuePO>)getRelatedObjects(attributeValuePOsRelation);
    }

    public boolean isInAttributeValuePOs(DerivedPageletPOAttributeValuePO anElement)
    {
        return getAttributeValuePOs().contains(anElement);
    }

    public int getAttributeValuePOsCount()
    {
        return getAttributeValuePOs().size();
    }

    public Iterator<DerivedPageletPOAttributeValuePO> createAttributeValuePOsIterator()
    {
        return getAttributeValuePOs().iterator();
    }

    public boolean isInAttributeValues(AttributeValue anElement)
    {
        // Throws ClassCastException for an AttributeValue that is not a
        // DerivedPageletPOAttributeValuePO.
        return isInAttributeValuePOs((DerivedPageletPOAttributeValuePO)anElement);
    }

    public int getAttributeValuesCount()
    {
        return getAttributeValuePOsCount();
    }

    @SuppressWarnings("unchecked")
    public Iterator<AttributeValue> createAttributeValuesIterator()
    {
        // Double cast through the raw Iterator widens the element type without copying; the
        // iterator is read-only in intent, as adding is not possible through it.
        return (Iterator<AttributeValue>)(Iterator)createAttributeValuePOsIterator();
    }

    @Override
    public Pagelet getBasePagelet()
    {
        // The manager is looked up on every call rather than cached.
        PageletMgr factory = (PageletMgr)NamingMgr.getInstance().lookupManager("com.cyrinor.component.pmc.capi.pagelet.PageletMgr");
        // With no base ID set, the empty string is passed in for resolution.
        return factory.resolvePageletFromID(getBasePageletID());
    }

    public void setBasePagelet(Pagelet basePagelet)
    {
        if (basePagelet == null)
        {
            // Fails early, before getUUID would be called on null.
            throw new NullPointerException("Pagelet parameter is null.");
        }
        this.setBasePageletID(basePagelet.getUUID());
    }



    @Override
    public ConfigurationParameterDefinitionCtnr getConfigurationParameterDefinitionCtnr()
    {
        // Parameter definitions come only from the base pagelet; a derived pagelet has none of its
        // own.
        return getBasePagelet().getConfigurationParameterDefinitionCtnr();
    }


    @Override
    public ConfigurationParameterCtnr getParentContainer()
    {
        // Resolve parent domain by means of sharing helper provider

        PageletViewProvider viewProvider = NamingMgr.getObjectGraph().getInstance(PageletViewProvider.class);

        // The sharing helper is taken for this pagelet's own domain, not the current request's.
        ContentSharingHelperProvider csh = NamingMgr.getObjectGraph().getInstance(ContentSharingHelperProvider.class);

        ContentSharingHelper helper = csh.get(getDomain());
        Domain parent = helper.getParent();

        // When the domain is its own sharing parent there is nothing to inherit from, so the
        // parent container is null.
        if (parent.equals(getDomain()))
        {
            return null;
        }
        else
        {
            PageletView view = viewProvider.wrap(getBasePagelet(), parent);
            // The view of the base pagelet in the parent domain is used only if shared there;
            // otherwise the plain base pagelet is the parent.
            return view.isShared() ? view : this.getBasePagelet();
        }

    }


}
