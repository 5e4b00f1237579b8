package com.cyrinor.component.marketing.internal.affiliate;

import com.cyrinor.beehive.core.capi.domain.AttributeValue;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPO;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.profile.Profile;
import com.cyrinor.beehive.core.capi.profile.ProfileMgr;
import com.cyrinor.beehive.core.capi.user.User;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;
import com.cyrinor.component.marketing.capi.affiliate.AffiliateMgr;
import com.cyrinor.component.marketing.capi.affiliate.AffiliatePartner;
import com.cyrinor.component.marketing.capi.affiliate.AffiliateProgram;
import com.cyrinor.component.marketing.capi.affiliate.AffiliateSession;

import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

/**
 * The persistent implementation of the affiliate session object.
 * This object is used for managing sessions of different sources.
 * 
 */
public class AffiliateSessionPO extends ExtensibleObjectPO implements AffiliateSession
{
/**
 * These descriptions stay null until AffiliateSessionPOFactory is constructed, which fills them
 * from the class description; any accessor called before that passes null to the attribute lookup.
 */
public static AttributeDescription sessionIDAttribute = null;
    
    public static AttributeDescription startTimeAttribute = null;
    
    public static AttributeDescription partnerUUIDAttribute = null;
    
    public static AttributeDescription programUUIDAttribute = null;
    
    public static AttributeDescription profileIDAttribute = null;
    
    public static RelationDescription programPORelation = null;
    
    public static RelationDescription partnerPORelation = null;
    
    public static RelationDescription attributeValuePOsRelation = null;
    
    /**
     * Constructor.
     */
    public AffiliateSessionPO(ORMObjectFactory factory, AffiliateSessionPOKey key)
    {
        super(factory, key);
    }
    
    /**
     * Return the name of the factory which created this object.
     */
	public String getFactoryName()
    {
        return this.getClass().getName();
    }
    
    /**
     * Initialize the java attributes with persistent object values.
     */
	public void load()
    {
        this.refresh();
    }
    
    /**
     * Mark this object as modified. This will be done automatically when you change values through the
     * business logic interface, so you typically don't need to call this method.
     */
    @Override
	public void onChange()
    {
        super.onChange();
    }
    
    /**
     * Retrieve the session ID of this session.
     */
    @Override
    public String getSessionID()
    {
        // An unset session ID comes back as an empty string, not null, so callers cannot tell
        // unset from empty here; use the attribute directly if that matters.
        String value = (String)this.getAttributeValue(AffiliateSessionPO.sessionIDAttribute);
        return value != null ? value : "";
    }
    
    /**
     * Retrieve the start date and time of the session.
     */
    @Override
    public Date getStartTime()
    {
        return (java.util.Date)this.getAttributeValue(AffiliateSessionPO.startTimeAttribute);
    }
    
    /**
     * Set the start date and time of the session.
     */
    @Override
    public void setStartTime(Date aValue)
    {
        // onChange is only called when setAttributeValue reports that the stored value actually
        // changed, so setting the same value again does not mark the object modified.
        if (this.setAttributeValue(AffiliateSessionPO.startTimeAttribute, aValue))
        {
            this.onChange();
        }
    }
    
    /**
     * Retrieve the attribute startTime null flag.
     */
    public boolean getStartTimeNull()
    {
        // This is true when no start time is stored; getStartTime returns null in that case.
        return this.getAttributeValue(AffiliateSessionPO.startTimeAttribute) == null;
    }
    
    /**
     * Set the attribute startTime null flag.
     */
    public void setStartTimeNull(boolean aFlag)
    {
        // The flag argument is ignored: calling this with true or false always clears the start
        // time.
        if (this.setAttributeValue(AffiliateSessionPO.startTimeAttribute, null))
        {
            this.onChange();
        }
    }
    
    /**
     * Retrieve the ID of the partner.
     */
    public String getPartnerUUID()
    {
        // Returns an empty string when no partner UUID is stored; getPartnerUUIDNull distinguishes
        // that case.
        String value = (String)this.getAttributeValue(AffiliateSessionPO.partnerUUIDAttribute);
        return value != null ? value : "";
    }
    
    /**
     * Retrieve the attribute partnerUUID null flag.
     */
    public boolean getPartnerUUIDNull()
    {
        return this.getAttributeValue(AffiliateSessionPO.partnerUUIDAttribute) == null;
    }
    
    /**
     * Retrieve the ID of the program.
     */
    public String getProgramUUID()
    {
        // Returns an empty string when no program UUID is stored; getProgramUUIDNull distinguishes
        // that case.
        String value = (String)this.getAttributeValue(AffiliateSessionPO.programUUIDAttribute);
        return value != null ? value : "";
    }
    
    /**
     * Retrieve the attribute programUUID null flag.
     */
    public boolean getProgramUUIDNull()
    {
        return this.getAttributeValue(AffiliateSessionPO.programUUIDAttribute) == null;
    }
    
    /**
     * Retrieve the ID of the profile which is registered with this session.
     */
    public String getProfileID()
    {
        String value = (String)this.getAttributeValue(AffiliateSessionPO.profileIDAttribute);
        return value != null ? value : "";
    }
    
    /**
     * Set the ID of the profile which is registered with this session.
     */
    public void setProfileID(String aValue)
    {
        // The profile ID is stored as given, without checking that a profile exists;
        // setRegisteredUser is the path that checks.
        if (this.setAttributeValue(AffiliateSessionPO.profileIDAttribute, aValue))
        {
            this.onChange();
        }
    }
    
    /**
     * Retrieve the attribute profileID null flag.
     */
    public boolean getProfileIDNull()
    {
        return this.getAttributeValue(AffiliateSessionPO.profileIDAttribute) == null;
    }
    
    /**
     * Set the attribute profileID null flag.
     */
    public void setProfileIDNull(boolean aFlag)
    {
        // The flag argument is ignored: any call clears the profile ID.
        if (this.setAttributeValue(AffiliateSessionPO.profileIDAttribute, null))
        {
            this.onChange();
        }
    }
    
    /**
     * Retrieve the program of this session. (N-1 relation)
     */
    public AffiliateProgramPO getProgramPO()
    {
        return (AffiliateProgramPO)this.getRelatedObject(AffiliateSessionPO.programPORelation);
    }
    
    /**
     * Set the program of this session. (N-1 relation)
     */
    public void setProgramPO(AffiliateProgramPO instance)
    {
        // Only the relation is set here, not onChange; partnerUUID and programUUID are read
        // through their own attribute descriptions.
        this.setRelatedObject(AffiliateSessionPO.programPORelation, instance);
    }
    
    /**
     * Retrieve the partner of this session. (N-1 relation)
     */
    public AffiliatePartnerPO getPartnerPO()
    {
        return (AffiliatePartnerPO)this.getRelatedObject(AffiliateSessionPO.partnerPORelation);
    }
    
    /**
     * Set the partner of this session. (N-1 relation)
     */
    public void setPartnerPO(AffiliatePartnerPO instance)
    {
        this.setRelatedObject(AffiliateSessionPO.partnerPORelation, instance);
    }
    
    /**
     * Retrieve the collection of all attribute values of this object.
     */
    public Collection<AffiliateSessionPOAttributeValuePO> getAttributeValuePOs()
    {
        return this.getRelatedObjects(AffiliateSessionPO.attributeValuePOsRelation);
    }
    
    /**
     * Check if a specific attribute value is defined.
     */
    public boolean isInAttributeValuePOs(AffiliateSessionPOAttributeValuePO anElement)
    {
        return this.getAttributeValuePOs().contains(anElement);
    }
    
    /**
     * Return the number of defined attribute values.
     */
    public int getAttributeValuePOsCount()
    {
        return this.getAttributeValuePOs().size();
    }
    
    /**
     * Return an iterator for all defined attribute values.
     */
    public Iterator<AffiliateSessionPOAttributeValuePO> createAttributeValuePOsIterator()
    {
        return this.getAttributeValuePOs().iterator();
    }
    
    /**
     * Check if the specified attribute value is defined.
     */
    public boolean isInAttributeValues(AttributeValue anElement)
    {
        return this.isInAttributeValuePOs((AffiliateSessionPOAttributeValuePO)anElement);
    }
    
    /**
     * Return the number of defined attribute values.
     */
    public int getAttributeValuesCount()
    {
        return this.getAttributeValuePOsCount();
    }
    
    /**
     * Return an iterator for all defined attribute values.
     */
    public Iterator<AttributeValue> createAttributeValuesIterator()
    {
        // the cast to AttributeValue (super class instead of subclass) is needed, because of OO type checking
        return (Iterator)this.createAttributeValuePOsIterator();
    }
    
    /**
     * Looked up lazily and cached per instance by getAffiliateMgr.
     */
    private AffiliateMgr aMgr = null;
    
    /**
     * Retrieve the partner of this session.
     */
    @Override
	public AffiliatePartner getPartner()
    {
        return this.getPartnerPO();
    }
    
    /**
     * Set the partner of this session.
     */
    @Override
	public void setPartner(AffiliatePartner partner)
    {
        // The cast throws ClassCastException for any AffiliatePartner that is not an
        // AffiliatePartnerPO.
        this.setPartnerPO((AffiliatePartnerPO) partner);
    }
    
    /**
     * Retrieve the program of this session.
     */
    @Override
	public AffiliateProgram getProgram()
    {
        return this.getProgramPO();
    }
    
    /**
     * Set the program of this session.
     */
    @Override
	public void setProgram(AffiliateProgram program)
    {
        // The cast throws ClassCastException for any AffiliateProgram that is not an
        // AffiliateProgramPO.
        this.setProgramPO((AffiliateProgramPO) program);
    }
    
    /**
     * Retrieve the instance of the affiliate manager. This is a private method, which provides access to the
     * affiliate manager.
     * 
     * @return The affiliate manager instance.
     */
    private AffiliateMgr getAffiliateMgr()
    {
        // Not synchronized; concurrent first calls may each look the manager up, and the last
        // assignment wins.
        if (this.aMgr == null)
        {
            this.aMgr = (AffiliateMgr) NamingMgr.getInstance().lookupManager("com.cyrinor.component.marketing.capi.affiliate.AffiliateMgr");
        }
        return this.aMgr;
    }
    
    /**
     * Return the user who registered with this session. If no user have been registered with the session, this
     * method will return null.
     */
    @Override
	public User getRegisteredUser()
    {
        // Without a stored profile ID there is no user, so the profile manager is not consulted.
        if (this.getProfileIDNull())
        {
            return null;
        }
        ProfileMgr profileMgr = (ProfileMgr) NamingMgr.getInstance().lookupManager("ProfileMgr");
        try
        {
            // An ID the User constructor rejects with IllegalArgumentException is treated like a
            // missing user and yields null.
            User user = new User(this.getProfileID());
            Profile profile = profileMgr.getProfile(user);
            // A stored ID whose profile no longer exists also yields null, so a non-null result
            // always has a profile.
            if (profile != null)
            {
                return user;
            }
            return null;
        }
        catch (IllegalArgumentException ex)
        {
            return null;
        }
    }
    
    /**
     * Sets the user who registered with this session. The user is only stored if a profile exists for it.
     */
    @Override
	public void setRegisteredUser(User registeredUser)
    {
        // A null user or one without a profile leaves the stored profile ID unchanged rather than
        // clearing it.
        ProfileMgr profileMgr = (ProfileMgr) NamingMgr.getInstance().lookupManager("ProfileMgr");
        Profile profile = profileMgr.getProfile(registeredUser);
        if (profile != null)
        {
            this.setProfileID(registeredUser.getID());
        }
    }
}
