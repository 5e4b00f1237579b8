package com.cyrinor.component.marketing.internal.affiliate;

import com.cyrinor.beehive.core.capi.domain.AttributeValue;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPO;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.user.User;
import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.beehive.core.capi.user.UserGroupMgr;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;
import com.cyrinor.component.marketing.capi.affiliate.AffiliateMgr;
import com.cyrinor.component.marketing.capi.affiliate.AffiliatePartner;
import com.cyrinor.component.marketing.capi.affiliate.AffiliateProgram;

import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

/**
 * AffiliateProgramPO implements the PersistentObject of the Standard Business Object 'AffiliateProgram'.
 *
 */
public class AffiliateProgramPO extends ExtensibleObjectPO implements AffiliateProgram
{
    /**
     * These descriptors stay null until AffiliateProgramPOFactory is constructed, which fills them
     * from the class description; any accessor called before that passes null to the attribute
     * lookup.
     */
    public static AttributeDescription idAttribute=null;
    public static AttributeDescription partnerIDAttribute=null;
    public static AttributeDescription programUserIDAttribute=null;
    public static AttributeDescription programUserGroupIDAttribute=null;
    public static AttributeDescription enabledFlagAttribute=null;
    public static AttributeDescription programStartAttribute=null;
    public static AttributeDescription programEndAttribute=null;

    /**
     * Relation descriptors are filled by the same factory constructor as the attribute descriptors
     * above, so the same ordering rule applies.
     */
    public static RelationDescription partnerPORelation=null;
    public static RelationDescription sessionPOsRelation=null;
    public static RelationDescription attributeValuePOsRelation=null;
    /**
     * Constructor of class AffiliateProgramPO
     * @param factory the factory which created this PersistentObject
     * @param primaryKey The primary key of this Persistent Object.
     */
    public AffiliateProgramPO(ORMObjectFactory factory, AffiliateProgramPOKey primaryKey)
    {
        super(factory, primaryKey);
        
    }

    public String getFactoryName()
    {
        return getClass().getName();
    }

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
     * Retrieves the unique business object identifier of this AffiliateProgram.
     * @return The unique identifier
     */
    public String getId()
    {
        // A missing id is reported as an empty string rather than null, so callers cannot tell
        // unset from empty here; use the attribute value directly if that matters.
        String ret=(String)getAttributeValue(idAttribute);
        return ret != null ? ret : "";
    }

    /**
     * Sets the unique business object identifier of this AffiliateProgram.
     * @param aValue The id to set
     */
    public void setId(String aValue)
    {
        // onChange fires only when setAttributeValue reports a real change, so writing the same
        // value again does not mark the object modified.
        if (setAttributeValue(idAttribute, aValue))
        {
            onChange();
        }
    }

    /**
     * Retrieves the business object unique identifier of the related AffiliatePartner
     */
    public String getPartnerID()
    {
        // Like getId, an unset partner ID comes back as an empty string; getPartnerIDNull is the
        // only way to detect the null case.
        String ret=(String)getAttributeValue(partnerIDAttribute);
        return ret != null ? ret : "";
    }

    public boolean getPartnerIDNull()
    {
        return getAttributeValue(partnerIDAttribute) == null;
    }

    /**
     * Retrieves the business object unique identifier of the related User.
     */
    public String getProgramUserID()
    {
        String ret=(String)getAttributeValue(programUserIDAttribute);
        return ret != null ? ret : "";
    }

    public void setProgramUserID(String aValue)
    {
        if (setAttributeValue(programUserIDAttribute, aValue))
        {
            onChange();
        }
    }

    public boolean getProgramUserIDNull()
    {
        return getAttributeValue(programUserIDAttribute) == null;
    }

    /**
     * The flag argument is ignored: the attribute is always cleared to null, even when false is
     * passed.
     */
    public void setProgramUserIDNull(boolean aFlag)
    {
        if (setAttributeValue(programUserIDAttribute, null))
        {
            onChange();
        }
    }

    /**
     * Retrieves the business object unique identifier of the related UserGroup.
     * The unique identifier is only unique in the scope of a domain. Therefore
     * a UserGroup is only valid in its domain context.
     */
    public String getProgramUserGroupID()
    {
        String ret=(String)getAttributeValue(programUserGroupIDAttribute);
        return ret != null ? ret : "";
    }

    public void setProgramUserGroupID(String aValue)
    {
        if (setAttributeValue(programUserGroupIDAttribute, aValue))
        {
            onChange();
        }
    }

    public boolean getProgramUserGroupIDNull()
    {
        return getAttributeValue(programUserGroupIDAttribute) == null;
    }

    /**
     * As with setProgramUserIDNull, aFlag is ignored and the group ID is always set to null.
     */
    public void setProgramUserGroupIDNull(boolean aFlag)
    {
        if (setAttributeValue(programUserGroupIDAttribute, null))
        {
            onChange();
        }
    }

    /**
    * 
    * Returns the displayName of this object in the current locale.
    * @return The displayName for the current locale, null if there is no displayName for the current locale.
    * 
    */
    public String getDisplayName()
    {
        return getString("displayName");
    }

    /**
    * 
    * Returns the displayName of this object in the given locale.
    * @param aLocale The locale for which the displayName is to be returned.
    * @return The displayName for the given locale, null if there is no displayName for that locale.
    * 
    */
    public String getDisplayName(LocaleInformation aLocale)
    {
        return getLocalizedString("displayName", aLocale);
    }

    /**
    * 
    * Sets the displayName for this object in the given locale.
    * @param aDisplayName The displayName to be set for this object.
    * @param aLocale The locale in which the displayName parameter is provided.
    * 
    */
    public void setDisplayName(java.lang.String aDisplayName, LocaleInformation aLocale)
    {
        // onChange is called unconditionally here, unlike the attribute setters, because
        // putLocalizedString gives no change indication.
        putLocalizedString("displayName", aDisplayName, aLocale);
        onChange();
    }

    /**
    * 
    * Returns the description of this object in the current locale.
    * @return The description for the current locale, null if there is no description for the current locale.
    * 
    */
    public String getDescription()
    {
        return getString("description");
    }

    /**
    * 
    * Returns the description of this object in the given locale.
    * @param aLocale The locale for which the description is to be returned.
    * @return The description for the given locale, null if there is no description for that locale.
    * 
    */
    public String getDescription(LocaleInformation aLocale)
    {
        return getLocalizedString("description", aLocale);
    }

    /**
    * 
    * Sets the description for this object in the given locale.
    * @param aDescription The description to be set for this object.
    * @param aLocale The locale in which the description parameter is provided.
    * 
    */
    public void setDescription(java.lang.String aDescription, LocaleInformation aLocale)
    {
        putLocalizedString("description", aDescription, aLocale);
        onChange();
    }

    /**
    * 
    * Determines whether this object is enabled or not.
    * @return Whether this object is enabled or not.
    * 
    */
    public boolean isEnabled()
    {
        Boolean ret=(Boolean)getAttributeValue(enabledFlagAttribute);
        // A null flag in storage is treated as disabled, so a newly created program is not enabled
        // until setEnabled(true) is called.
        return ret != null ? ret.booleanValue() : false;
    }

    /**
    * 
    * Sets whether this object is enabled or not.
    * @param aFlag Whether to set this object enabled or not.
    * 
    */
    public void setEnabled(boolean aFlag)
    {
        if (setAttributeValue(enabledFlagAttribute, new Boolean(aFlag)))
        {
            onChange();
        }
    }

    /**
     * Retrieves the start date for the associated affiliate program.
     * @return the start date for the associated affiliate program. The start date
     *         will be only taken into account if it is not null.
     */
    public Date getProgramStart()
    {
        return (Date)getAttributeValue(programStartAttribute);
    }

    /**
     * Sets the start date for the associated affiliate program. The start date
     * should be the first valid date for processing functions of the affiliate
     * program. Otherwise, during this time span, no transactions for the
     * program shall be processed; even if any are started. Provide null to
     * remove a start date.
     * @param aValue the start date to set for the program. The date will not
     *               be copied but the original reference stored. Thus any changes
     *               made to the date object will change the start date for the
     *               program.
     */
    public void setProgramStart(Date aValue)
    {
        if (setAttributeValue(programStartAttribute, aValue))
        {
            onChange();
        }
    }

    public boolean getProgramStartNull()
    {
        return getAttributeValue(programStartAttribute) == null;
    }

    /**
     * aFlag is ignored; the start date is always cleared, which removes the lower bound used by
     * isExpired.
     */
    public void setProgramStartNull(boolean aFlag)
    {
        if (setAttributeValue(programStartAttribute, null))
        {
            onChange();
        }
    }

    /**
     * Retrieves the end date for the associated affiliate program.
     * @return the end date for the associated affiliate program. The end date
     *         will be only taken into account if it is not null.
     */
    public Date getProgramEnd()
    {
        return (Date)getAttributeValue(programEndAttribute);
    }

    /**
     * Sets the end date for the associated affiliate program. The end date
     * should be the last valid date for processing functions of the affiliate
     * program. Otherwise, during this time span, no transactions for the
     * program shall be processed; even if any are started. Provide null to
     * remove an end date.
     * @param aValue the end date to set for the program. The date will not be
     *               copied but the original reference stored. Thus any changes
     *               made to the date object will change the end date for the
     *               program.
     */
    public void setProgramEnd(Date aValue)
    {
        if (setAttributeValue(programEndAttribute, aValue))
        {
            onChange();
        }
    }

    public boolean getProgramEndNull()
    {
        return getAttributeValue(programEndAttribute) == null;
    }

    /**
     * aFlag is ignored; the end date is always cleared, which removes the upper bound used by
     * isExpired.
     */
    public void setProgramEndNull(boolean aFlag)
    {
        if (setAttributeValue(programEndAttribute, null))
        {
            onChange();
        }
    }

    public AffiliatePartnerPO getPartnerPO()
    {
        return (AffiliatePartnerPO)getRelatedObject(partnerPORelation);
    }

    public void setPartnerPO(AffiliatePartnerPO instance)
    {
        setRelatedObject(partnerPORelation, instance);
    }

    public Collection<AffiliateSessionPO> getSessionPOs()
    {
        return getRelatedObjects(sessionPOsRelation);
    }

    public boolean isInSessionPOs(AffiliateSessionPO anElement)
    {
        return getSessionPOs().contains(anElement);
    }

    public int getSessionPOsCount()
    {
        return getSessionPOs().size();
    }

    public Iterator<AffiliateSessionPO> createSessionPOsIterator()
    {
        return getSessionPOs().iterator();
    }

    /**
     * Null is rejected up front so the relation never receives a null member.
     */
    public void addToSessionPOs(AffiliateSessionPO instance)
    {
        if(instance == null)
        {
            throw new NullPointerException("AffiliateSessionPO parameter is null.");
        }
        addToRelatedObjects(sessionPOsRelation, instance);
    }

    public void removeFromSessionPOs(AffiliateSessionPO instance)
    {
        if(instance == null)
        {
            throw new NullPointerException("AffiliateSessionPO parameter is null.");
        }
        removeFromRelatedObjects(sessionPOsRelation, instance);
    }

    public Collection<AffiliateProgramPOAttributeValuePO> getAttributeValuePOs()
    {
        return getRelatedObjects(attributeValuePOsRelation);
    }

    public boolean isInAttributeValuePOs(AffiliateProgramPOAttributeValuePO anElement)
    {
        return getAttributeValuePOs().contains(anElement);
    }

    public int getAttributeValuePOsCount()
    {
        return getAttributeValuePOs().size();
    }

    public Iterator<AffiliateProgramPOAttributeValuePO> createAttributeValuePOsIterator()
    {
        return getAttributeValuePOs().iterator();
    }

    /**
     * The cast throws ClassCastException for any AttributeValue that is not an
     * AffiliateProgramPOAttributeValuePO.
     */
    public boolean isInAttributeValues(AttributeValue anElement)
    {
        return isInAttributeValuePOs((AffiliateProgramPOAttributeValuePO)anElement);
    }

    public int getAttributeValuesCount()
    {
        return getAttributeValuePOsCount();
    }

    public Iterator<AttributeValue> createAttributeValuesIterator()
    {
        // The double cast widens the element type without copying; it holds because every element
        // of the relation is an AttributeValue subclass.
        return (Iterator<AttributeValue>)(Iterator)createAttributeValuePOsIterator();
    }
    
    /**
     * Managers are looked up lazily on first use and cached per instance, not shared between
     * program objects.
     */
    private AffiliateMgr aMgr = null;
    private UserGroupMgr ugMgr = null;
    
    /**
     * Returns, whether the affiliate program is expired at the current time.
     * @return Returns <b>true</b> if the program is expired
     * at the current time, otherwise <b>false</b>
     */
    public boolean isExpired()
    {
        return isExpired(new Date());
    }
    
    /**
     * Returns, whether the affiliate program is expired at a given time <b>t</b>.
     * @param  t the time at which the period is checked.
     * @return Returns <b>true</b> if the program is expired at this
     * time, otherwise <b>false</b>
     */
    public boolean isExpired(Date t)
    {
        Date from = this.getProgramStart();
        Date to = this.getProgramEnd();
        
        if (from != null && t.before(from))
            return true;
        
        if (to != null && t.after(to))
            return true;
        
        return false;
    }
    
    /**
     * Retrieves the related affiliate partner.
     * @return The related affiliate partner.
     */
    public AffiliatePartner getAffiliatePartner()
    {
        // An unset partner ID is passed as an empty string, not null, because getPartnerID never
        // returns null.
        return getAffiliateMgr().getAffiliatePartnerByUUID(this.getPartnerID());
    }

    /**
     * Retrieves the related user which is set as program user. The program user will
     * be set as user for the session.
     * @return A user for the stored program user ID.
     */    
    public User getProgramUser()
    {
        // A User is built from the stored ID without a lookup, so an unset ID yields a User with
        // an empty ID rather than null.
        return new User(this.getProgramUserID());
    }
    
    /**
     * Changes the related user. The user will be set as user for the session.
     * @param programUser The user to set.
     */
    public void setProgramUser(User programUser)
    {
        // programUser must not be null; its ID is dereferenced directly.
        this.setProgramUserID(programUser.getID());
    }

    /**
     * Retrieves the related organization which is set as program organization. The program
     * organization will be set as organization for the session.
     * @return The organization, if any is set, null otherwise.
     */    
    public UserGroup getProgramUserGroup()
    {
        // Group IDs are only unique within a domain, so the lookup is scoped to this program's
        // domain ID.
        return this.getUserGroupMgr().getUserGroup(this.getProgramUserGroupID(), this.getDomainID());
    }
    
    /**
     * Changes the related organization. The organization will be set as organization for the session.
     * @param programUserGroup The organization to set.
     */
    public void setProgramUserGroup(UserGroup programUserGroup)
    {
        // programUserGroup must not be null; its ID is dereferenced directly.
        this.setProgramUserGroupID(programUserGroup.getID());
    }
    
    private AffiliateMgr getAffiliateMgr()
    {
        // The lookup uses the full interface name as the manager key, while getUserGroupMgr uses a
        // short name; each key must match its registration.
        if (aMgr == null)
            aMgr = (AffiliateMgr)NamingMgr.getInstance().lookupManager("com.cyrinor.component.marketing.capi.affiliate.AffiliateMgr");
        return aMgr;
    }
    
    private UserGroupMgr getUserGroupMgr()
    {
        if (ugMgr == null)
            ugMgr = (UserGroupMgr) NamingMgr.getInstance().lookupManager("UserGroupMgr");
        return ugMgr;
    }
}
