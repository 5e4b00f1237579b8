package com.cyrinor.component.marketing.internal.affiliate;

import com.cyrinor.beehive.core.capi.domain.AttributeValue;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPO;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.profile.Address;
import com.cyrinor.beehive.core.capi.profile.Profile;
import com.cyrinor.beehive.core.capi.profile.ProfileMgr;
import com.cyrinor.beehive.core.capi.user.User;
import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.beehive.core.capi.user.UserGroupMgr;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;
import com.cyrinor.component.marketing.capi.affiliate.AffiliatePartner;

import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

/**
 * Persistent partner of an affiliate program.
 *
 * @generated
 */
@SuppressWarnings("unchecked")
public  class AffiliatePartnerPO extends ExtensibleObjectPO implements AffiliatePartner
{


    /**
     * This static member caches the attribute description for the "id" attribute.
     *
     * @generated
     */
    public static AttributeDescription idAttribute = null;

    /**
     * This static member caches the attribute description for the "partnerUserID" attribute.
     *
     * @generated
     */
    public static AttributeDescription partnerUserIDAttribute = null;

    /**
     * This static member caches the attribute description for the "partnerUserGroupID" attribute.
     *
     * @generated
     */
    public static AttributeDescription partnerUserGroupIDAttribute = null;

    /**
     * This static member caches the attribute description for the "profileID" attribute.
     *
     * @generated
     */
    public static AttributeDescription profileIDAttribute = null;

    /**
     * This static member caches the attribute description for the "addressID" attribute.
     *
     * @generated
     */
    public static AttributeDescription addressIDAttribute = null;

    /**
     * This static member caches the attribute description for the "creationDate" attribute.
     *
     * @generated
     */
    public static AttributeDescription creationDateAttribute = null;

    /**
     * This static member caches the relation description for the "programPOs" relation.
     *
     * @generated
     */
    public static RelationDescription programPOsRelation = null;

    /**
     * This static member caches the relation description for the "sessionPOs" relation.
     *
     * @generated
     */
    public static RelationDescription sessionPOsRelation = null;

    /**
     * This static member caches the relation description for the "attributeValuePOs" relation.
     *
     * @generated
     */
    public static RelationDescription attributeValuePOsRelation = null;





    /**
     * The constructor is needed for the Factory class. Instances
     * may not be created using the new operator.
     * The constructor need be marked as public.
     *
     * @generated
     */
    public AffiliatePartnerPO(ORMObjectFactory factory, AffiliatePartnerPOKey key)
    {
        super(factory, key);
    }

    /**
     * Returns the factory name for this ORMObject.
     * Automatically generated.
     *
     * @return String The factory name.
     */
    public String getFactoryName()
    {
        return this.getClass().getName();
    }

    /**
     * Reloads this object from the persistence system.
     *
     * @generated
     */
    public void load()
    {
        refresh();
    }

    /**
     * This method is called whenever the object is changed.
     * It delegates to the superclass implementation.
     *
     * @generated
     */
    public void onChange()
    {
        super.onChange();
    }



    /**
     * Returns the "id" attribute.
     *
     * @generated
     */
    public String getId()
    {
        String value = (String)getAttributeValue(idAttribute);
        return (value != null)
             ? value : "";
    }

    /**
     * Sets the "id" attribute.
     *
     * @generated
     */
    public void setId(String aValue)
    {
        if (setAttributeValue(idAttribute, aValue))
        {
            onChange();
        }
    }




    /**
     * Returns the "partnerUserID" attribute.
     *
     * @generated
     */
    public String getPartnerUserID()
    {
        String value = (String)getAttributeValue(partnerUserIDAttribute);
        return (value != null)
             ? value : "";
    }

    /**
     * Sets the "partnerUserID" attribute.
     *
     * @generated
     */
    public void setPartnerUserID(String aValue)
    {
        if (setAttributeValue(partnerUserIDAttribute, aValue))
        {
            onChange();
        }
    }




    /**
     * Tells you if the "partnerUserID" attribute is null.
     *
     * @generated
     */
    public boolean getPartnerUserIDNull()
    {
        return getAttributeValue(partnerUserIDAttribute) == null;
    }

    /**
     * Sets the "partnerUserID" attribute to null.
     * The flag is not evaluated.
     *
     * @generated
     */
    public void setPartnerUserIDNull(boolean aFlag)
    {
        if (setAttributeValue(partnerUserIDAttribute, null))
        {
            onChange();
        }
    }


    /**
     * Returns the "partnerUserGroupID" attribute.
     *
     * @generated
     */
    public String getPartnerUserGroupID()
    {
        String value = (String)getAttributeValue(partnerUserGroupIDAttribute);
        return (value != null)
             ? value : "";
    }

    /**
     * Sets the "partnerUserGroupID" attribute.
     *
     * @generated
     */
    public void setPartnerUserGroupID(String aValue)
    {
        if (setAttributeValue(partnerUserGroupIDAttribute, aValue))
        {
            onChange();
        }
    }




    /**
     * Tells you if the "partnerUserGroupID" attribute is null.
     *
     * @generated
     */
    public boolean getPartnerUserGroupIDNull()
    {
        return getAttributeValue(partnerUserGroupIDAttribute) == null;
    }

    /**
     * Sets the "partnerUserGroupID" attribute to null.
     * The flag is not evaluated.
     *
     * @generated
     */
    public void setPartnerUserGroupIDNull(boolean aFlag)
    {
        if (setAttributeValue(partnerUserGroupIDAttribute, null))
        {
            onChange();
        }
    }


    /**
     * Returns the "profileID" attribute.
     *
     * @generated
     */
    public String getProfileID()
    {
        String value = (String)getAttributeValue(profileIDAttribute);
        return (value != null)
             ? value : "";
    }

    /**
     * Sets the "profileID" attribute.
     *
     * @generated
     */
    public void setProfileID(String aValue)
    {
        if (setAttributeValue(profileIDAttribute, aValue))
        {
            onChange();
        }
    }




    /**
     * Tells you if the "profileID" attribute is null.
     *
     * @generated
     */
    public boolean getProfileIDNull()
    {
        return getAttributeValue(profileIDAttribute) == null;
    }

    /**
     * Sets the "profileID" attribute to null.
     * The flag is not evaluated.
     *
     * @generated
     */
    public void setProfileIDNull(boolean aFlag)
    {
        if (setAttributeValue(profileIDAttribute, null))
        {
            onChange();
        }
    }


    /**
     * Returns the "addressID" attribute.
     *
     * @generated
     */
    public String getAddressID()
    {
        String value = (String)getAttributeValue(addressIDAttribute);
        return (value != null)
             ? value : "";
    }

    /**
     * Sets the "addressID" attribute.
     *
     * @generated
     */
    public void setAddressID(String aValue)
    {
        if (setAttributeValue(addressIDAttribute, aValue))
        {
            onChange();
        }
    }




    /**
     * Tells you if the "addressID" attribute is null.
     *
     * @generated
     */
    public boolean getAddressIDNull()
    {
        return getAttributeValue(addressIDAttribute) == null;
    }

    /**
     * Sets the "addressID" attribute to null.
     * The flag is not evaluated.
     *
     * @generated
     */
    public void setAddressIDNull(boolean aFlag)
    {
        if (setAttributeValue(addressIDAttribute, null))
        {
            onChange();
        }
    }


    /**
     * Returns the "creationDate" attribute.
     *
     * @generated
     */
    public Date getCreationDate()
    {
        return (Date)getAttributeValue(creationDateAttribute);
    }

    /**
     * Sets the "creationDate" attribute.
     *
     * @generated
     */
    public void setCreationDate(Date aValue)
    {
        if (setAttributeValue(creationDateAttribute, aValue))
        {
            onChange();
        }
    }




    /**
     * Tells you if the "creationDate" attribute is null.
     *
     * @generated
     */
    public boolean getCreationDateNull()
    {
        return getAttributeValue(creationDateAttribute) == null;
    }

    /**
     * Sets the "creationDate" attribute to null.
     * The flag is not evaluated.
     *
     * @generated
     */
    public void setCreationDateNull(boolean aFlag)
    {
        if (setAttributeValue(creationDateAttribute, null))
        {
            onChange();
        }
    }




    /**
     * Returns the displayName for this object and the default locale.
     *
     * @generated
     */
    public String getDisplayName()
    {
        return getString("displayName");
    }

    /**
     * Returns the displayName for this object and a specific locale.
     *
     * @generated
     */
    public String getDisplayName(LocaleInformation aLocale)
    {
        return getLocalizedString("displayName", aLocale);
    }

    /**
     * Sets the displayName for this object and a specific locale.
     *
     * @generated
     */
    public void setDisplayName(String aDisplayName, LocaleInformation aLocale)
    {
        putLocalizedString("displayName", aDisplayName, aLocale);
        onChange();
    }


    /**
     * Returns the description for this object and the default locale.
     *
     * @generated
     */
    public String getDescription()
    {
        return getString("description");
    }

    /**
     * Returns the description for this object and a specific locale.
     *
     * @generated
     */
    public String getDescription(LocaleInformation aLocale)
    {
        return getLocalizedString("description", aLocale);
    }

    /**
     * Sets the description for this object and a specific locale.
     *
     * @generated
     */
    public void setDescription(String aDescription, LocaleInformation aLocale)
    {
        putLocalizedString("description", aDescription, aLocale);
        onChange();
    }


    /**
     * Returns the "programPOs" related objects.
     *
     * @generated
     */
    public Collection<AffiliateProgramPO> getProgramPOs()
    {
        return getRelatedObjects(programPOsRelation);
    }

    /**
     * Tells you wether the given element is contained in the
     * "programPOs" relation or not.
     *
     * @generated
     */
    public boolean isInProgramPOs( AffiliateProgramPO anElement)
    {
        return getProgramPOs().contains(anElement);
    }

    /**
     * Returns the current size of the "programPOs" relation.
     *
     * @generated
     */
    public int getProgramPOsCount()
    {
        return getProgramPOs().size();
    }

    /**
     * Returns the iterator for the "programPOs" related objects.
     *
     * @generated
     */
    public Iterator<AffiliateProgramPO> createProgramPOsIterator()
    {
        return getProgramPOs().iterator();
    }


    /**
     * Returns the "sessionPOs" related objects.
     *
     * @generated
     */
    public Collection<AffiliateSessionPO> getSessionPOs()
    {
        return getRelatedObjects(sessionPOsRelation);
    }

    /**
     * Tells you wether the given element is contained in the
     * "sessionPOs" relation or not.
     *
     * @generated
     */
    public boolean isInSessionPOs( AffiliateSessionPO anElement)
    {
        return getSessionPOs().contains(anElement);
    }

    /**
     * Returns the current size of the "sessionPOs" relation.
     *
     * @generated
     */
    public int getSessionPOsCount()
    {
        return getSessionPOs().size();
    }

    /**
     * Returns the iterator for the "sessionPOs" related objects.
     *
     * @generated
     */
    public Iterator<AffiliateSessionPO> createSessionPOsIterator()
    {
        return getSessionPOs().iterator();
    }


    /**
     * Returns the "attributeValuePOs" related objects.
     *
     * @generated
     */
    public Collection<AffiliatePartnerPOAttributeValuePO> getAttributeValuePOs()
    {
        return getRelatedObjects(attributeValuePOsRelation);
    }

    /**
     * Tells you wether the given element is contained in the
     * "attributeValuePOs" relation or not.
     *
     * @generated
     */
    public boolean isInAttributeValuePOs( AffiliatePartnerPOAttributeValuePO anElement)
    {
        return getAttributeValuePOs().contains(anElement);
    }

    /**
     * Returns the current size of the "attributeValuePOs" relation.
     *
     * @generated
     */
    public int getAttributeValuePOsCount()
    {
        return getAttributeValuePOs().size();
    }

    /**
     * Returns the iterator for the "attributeValuePOs" related objects.
     *
     * @generated
     */
    public Iterator<AffiliatePartnerPOAttributeValuePO> createAttributeValuePOsIterator()
    {
        return getAttributeValuePOs().iterator();
    }


    
    /**
     * Tells you wether the given element is contained in the
     * "attributeValuePOs" relation or not.
     *
     */
    public boolean isInAttributeValues( AttributeValue anElement)
    {
        return isInAttributeValuePOs((AffiliatePartnerPOAttributeValuePO)anElement);
    }

    /**
     * Returns the current size of the "attributeValuePOs" relation.
     *
     */
    public int getAttributeValuesCount()
    {
        return getAttributeValuePOsCount();
    }

    /**
     * Returns the iterator for the "attributeValuePOs" related objects.
     *
     */
    public Iterator<AttributeValue> createAttributeValuesIterator()
    {
        return (Iterator)createAttributeValuePOsIterator();
    }

    /** API: a UserGroupMgr */
    private UserGroupMgr ugMgr = null;
    
    /** API: a ProfileMgr */
    private ProfileMgr pMgr = null;
    
    /**
     * Returns the default address of this affiliate partner.
     */
    public Address getDefaultAddress()
    {
        return getProfile()
                .getAddressBook()
                .getDefaultAddress();
    }

  

 
    /**
     * @return the profile this affiliate partner is tied to
     */
    public Profile getProfile()
    {
        return getProfileMgr().getProfile(new User(getProfileID()));
    }
    
    @Override
    public User getPartnerUser()
    {
        return new User(getPartnerUserID());
    }
    
    @Override
    public void setPartnerUser(User partnerUser)
    {
        setPartnerUserID(partnerUser.getID());
    }
    
    @Override
    public UserGroup getPartnerUserGroup()
    {
        return getUserGroupMgr().getUserGroup(getPartnerUserGroupID(), getDomainID());
    }
    
    @Override
    public void setPartnerUserGroup(UserGroup partnerUserGroup)
    {
        setPartnerUserGroupID(partnerUserGroup.getID());
    }

    /**
     * API: get the UserGroupMgr
     */
    private UserGroupMgr getUserGroupMgr()
    {
        if (this.ugMgr == null )
        {
            this.ugMgr = (UserGroupMgr)NamingMgr.getInstance().lookupManager("UserGroupMgr");
        }
        return this.ugMgr;
    }      
    
    /**
     * API: get the ProfileMgr
     */
    private ProfileMgr getProfileMgr()
    {
        if (this.pMgr == null )
        {
            this.pMgr = (ProfileMgr)NamingMgr.getInstance().lookupManager("ProfileMgr");
        }
        return this.pMgr;
    }      

}
