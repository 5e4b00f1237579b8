/*
 * Wraps one persisted promotion code group record and exposes it through the PromotionCodeGroup
 * interface. Nearly every accessor first checks that the wrapped record exists and otherwise
 * returns null, false, true or -1 rather than touching it. Links from the group to channels, user
 * groups and promotions are separate assignment records: they are created and removed through
 * factories that the constructor looks up once from NamingMgr, and read back through the record's
 * own assignment iterators. The group's codes are found by a named query keyed by domain ID and
 * group UUID. Redemption counting picks one user group assignment, ordered by its remaining
 * capacity, and raises its counter.
 */
package com.cyrinor.component.marketing.internal.code;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.beehive.core.capi.user.UserGroupMgr;
import com.cyrinor.beehive.core.internal.domain.DomainPO;
import com.cyrinor.component.marketing.capi.code.PromotionCode;
import com.cyrinor.component.marketing.capi.code.PromotionCodeGroup;
import com.cyrinor.component.marketing.capi.rebate.Promotion;
import com.cyrinor.component.marketing.internal.promotion.QueryHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PromotionCodeGroupImpl implements PromotionCodeGroup
{
    /**
     * The wrapped record. It is null when the no-argument constructor is used or null was passed
     * in, which is why almost every method guards on it before delegating.
     */
    private PromotionCodeGroupPO promotionCodeGroupPO = null;
    /**
     * Only checked for null in hasPromotionCodes before that method runs its query.
     */
    private PromotionCodePOFactory promotionCodeHome = null;
    /**
     * Writes and deletes group-to-promotion assignment records; addToPromotions also uses it to
     * search for an existing assignment.
     */
    private PromoCodeGroupPromoAssignmentPOFactory promoCodeGroupPromoAssignmentHome = null;
    /**
     * Creates, removes and looks up user group assignments by their composite key of group UUID,
     * user group ID and user group domain ID.
     */
    private PromoCodeGroupUGrpAssignmentPOFactory promoCodeGroupUGrpAssignmentHome = null;
    private PromoCodeGrpChannelAssignmentPOFactory promoCodeGroupChannelAssignmentHome = null;
	/**
	 * Turns the user group ID and domain ID stored in each assignment back into UserGroup objects,
	 * in createTargetGroupsIterator and incrementNumberOfRedemptions.
	 */
	private UserGroupMgr userGroupMgr = null;
	private PromotionCodePOFactory promotionCodePOFactory = null;
	
	
	/**
	 * Creates the wrapper for the given persistent promotion code group
	 * @param promotionCodeGroupPO
	 */
	public PromotionCodeGroupImpl(PromotionCodeGroupPO promotionCodeGroupPO)
	{
		this.promotionCodeGroupPO = promotionCodeGroupPO;
		
        // The lookups happen once, here, and later calls reuse the results. Write methods check
        // their factory for null and do nothing at all if a lookup returned null.
        this.promotionCodeHome = getPromotionCodeHome();
		this.promoCodeGroupPromoAssignmentHome = getPromoCodeGroupPromoAssignmentHome();
		this.promoCodeGroupUGrpAssignmentHome = getPromoCodeGroupUGrpAssignmentHome();
        this.promoCodeGroupChannelAssignmentHome = getPromoCodeGroupChannelAssignmentHome();
		this.userGroupMgr = getUserGroupMgr();
		this.promotionCodePOFactory = (PromotionCodePOFactory)NamingMgr.getInstance().lookupFactory(PromotionCodePO.class);
	}
	
	// return the promotionCodeGroupPO
	public PromotionCodeGroupPO getPromotionCodeGroupPO()
	{
		return promotionCodeGroupPO;
	}
	
	/**
	 * Builds a new list of the channel domain records from the group's channel assignments, so the
	 * caller gets an iterator over that list rather than over the live assignments. Returns null,
	 * not an empty iterator, when there is no wrapped record.
	 */
	@SuppressWarnings("unchecked")
    public Iterator<Domain> createChannelsIterator() 
	{
		if(null != promotionCodeGroupPO)
		{
	        Iterator<PromoCodeGrpChannelAssignmentPO> channelAssignmentPOs = promotionCodeGroupPO.createPromoCodeGrpChannelAssignmentPOsIterator();
	        List<Domain> channels = new ArrayList<Domain>();
	        PromoCodeGrpChannelAssignmentPO channelAssignmentPO = null;
	        DomainPO domainPO = null;
	        while(channelAssignmentPOs.hasNext())
	        {
		   		channelAssignmentPO = channelAssignmentPOs.next();
		   		// The domain record is stored as a Domain, and the raw List cast on the next line
		   		// gets past the generic element type check.
		   		domainPO = channelAssignmentPO.getChannelDomainIDPO();
		   		((List)channels).add(domainPO);
	        }
	        return channels.iterator();		
		}
		
		return null;
	}
		
    /**
     * Runs the named query with the record's domain ID and UUID as parameters and casts the result
     * unchecked. Each call runs the query again.
     */
    @SuppressWarnings("unchecked")
    public Iterator<PromotionCode> createPromotionCodesIterator() 
	{
		if(null != promotionCodeGroupPO)
		{
	        Map<String,Object> params = new HashMap<String,Object>();
	        params.put("DomainID", promotionCodeGroupPO.getDomainID());
	        params.put("PromotionCodeGroupID", promotionCodeGroupPO.getUUID());     
	        return (Iterator<PromotionCode>)QueryHelper.getObjectsByQuery("promotion/GetPromotionByGroupAndDomain", params);
		}
		return null;
	}    
    
    /**
     * Same result as createPromotionCodesIterator, including null when there is no record.
     */
    @SuppressWarnings("unchecked")
    public Iterator<PromotionCode> getPromotionCodes() 
	{
	   return createPromotionCodesIterator();
	}   
	
    /**
     * Counts codes by walking every query result. For example, a query that yields 3 codes runs
     * the loop 3 times and returns 3. The cost grows with the size of the group, and -1 means
     * there is no record.
     */
    @SuppressWarnings("unchecked")
    public int getPromotionCodesCount()
    {
    	if(null != promotionCodeGroupPO)
        {
	        Map<String,Object> params = new HashMap<String,Object>();
	        params.put("DomainID", promotionCodeGroupPO.getDomainID());
	        params.put("PromotionCodeGroupID", promotionCodeGroupPO.getUUID());
	        Iterator iter = QueryHelper.getObjectsByQuery("promotion/GetPromotionByGroupAndDomain", params);
	        int result = 0;
	        while(iter.hasNext()){
	        	result++;
	        	iter.next();
	        }
	        return result;
        }
    	
    	return -1;
		
    }

	/**
	 * Reads the configured code quantity stored on the record. createdCodeQuantity, below, is a
	 * separate stored counter, and both methods return -1 when there is no record.
	 */
	public int getCurrentAbsoluteCodeQuantity()
	{
		if(null != promotionCodeGroupPO)
		{
			return promotionCodeGroupPO.getCodeQuantity();
		}
		return -1;
	}

	public int getCurrentCreatedCodeQuantity()
	{
		if(null != promotionCodeGroupPO)
		{
			return promotionCodeGroupPO.getCreatedCodeQuantity();
		}
		return -1;
		
	}
	    
	/**
	 * Creates an assignment keyed by the channel's UUID and linked to this group's record. Unlike
	 * addToPromotions, it does not search for an existing assignment first. The instance must not
	 * be null, because its UUID is read directly.
	 */
	public void addToChannels(Domain instance) 
    {
    	 if( (null != promotionCodeGroupPO) && 
		   		 (null != promoCodeGroupChannelAssignmentHome) )
	   	 {     		
		   		promoCodeGroupChannelAssignmentHome.create(instance.getUUID(),promotionCodeGroupPO);
		 } 
	}
	
	/**
	 * Scans the channel assignments linearly and compares UUIDs. A null argument, or an argument
	 * with a null UUID, gives false.
	 */
	public boolean isInChannels(Domain anElement) 
	{
		if( (null != promotionCodeGroupPO) && (anElement != null) )
		{
            Iterator<PromoCodeGrpChannelAssignmentPO> channelAssignmentPOs = promotionCodeGroupPO.createPromoCodeGrpChannelAssignmentPOsIterator();
		   	PromoCodeGrpChannelAssignmentPO channelAssignmentPO = null;
		   	String domainUUID = anElement.getUUID();
		   	DomainPO domainPO = null;
		   	while(channelAssignmentPOs.hasNext())
		   	{
		   		channelAssignmentPO = channelAssignmentPOs.next();
		   		domainPO = channelAssignmentPO.getChannelDomainIDPO();
		   		if ((domainUUID != null) && (domainUUID.equals(domainPO.getUUID())))
		   		{
		   			return true;
		   		}
		   	}
		}
	   	return false;
	}
	
    /**
     * Counts assignment records through the record itself, without loading the channel domains.
     */
    public int getChannelsCount()
	{
	    if (null != promotionCodeGroupPO) 
	    {
            return promotionCodeGroupPO.getPromoCodeGrpChannelAssignmentPOsCount();
	    }
	    
	    return -1;
    }
		
	    
	/**
	 * The key is built as group UUID followed by channel UUID. That order must match the key class
	 * for the remove to find the assignment.
	 */
	public void removeFromChannels(Domain instance) 
	{
	   	if( (null != promotionCodeGroupPO) && 
			  (null != promoCodeGroupChannelAssignmentHome) )
		{
            PromoCodeGrpChannelAssignmentPOKey key = new PromoCodeGrpChannelAssignmentPOKey(
                    promotionCodeGroupPO.getUUID(),instance.getUUID());
	   		promoCodeGroupChannelAssignmentHome.remove(key);
		}
	}
	    
	/**
	 * The assignment stores the user group's ID and domain ID, not an object reference. Those two
	 * values plus the group UUID form the key used by the remove and the reuse and redemption
	 * lookups below.
	 */
	public void addToTargetGroups(UserGroup instance) 
	{
	   	if( (null != promotionCodeGroupPO) && 
			  (null != promoCodeGroupUGrpAssignmentHome) )
		{
	   		promoCodeGroupUGrpAssignmentHome.create(instance.getID(),instance.getDomainID(),promotionCodeGroupPO);
		}
	}
	    
	/**
	 * Builds the same three-part key as getNumberOfReusesPerUserGroup and deletes that assignment
	 * through the factory.
	 */
	public void removeFromTargetGroups(UserGroup instance) 
	{
	   	if( (null != promotionCodeGroupPO) && 
		    			(null != promoCodeGroupUGrpAssignmentHome) )
        {
            PromoCodeGroupUGrpAssignmentPOKey key = new PromoCodeGroupUGrpAssignmentPOKey(
                    promotionCodeGroupPO.getUUID(), instance.getID(), instance.getDomainID());
	   		promoCodeGroupUGrpAssignmentHome.remove(key);
		}
	}
	
	// create usergroups iterator
    @SuppressWarnings("unchecked")
    public Iterator<UserGroup> createTargetGroupsIterator() 
    {
   	 	if( (null != promotionCodeGroupPO) && (null != userGroupMgr) )
   	 	{
            Iterator<PromoCodeGroupUGrpAssignmentPO> userGroupAssignmentPOs = promotionCodeGroupPO.createPromoCodeGroupUGrpAssignmentPOsIterator();
	   		List<UserGroup> userGroups = new ArrayList<UserGroup>();
	   		PromoCodeGroupUGrpAssignmentPO userGroupAssignmentPO = null;
	   		UserGroup userGroup = null;
	   		while(userGroupAssignmentPOs.hasNext())
	   		{
			   	userGroupAssignmentPO = userGroupAssignmentPOs.next();
			   	userGroup = userGroupMgr.getUserGroup(userGroupAssignmentPO.getUserGroupID(), userGroupAssignmentPO.getUserGroupDomainID());
			   	userGroups.add(userGroup);
	   		}
	   		return userGroups.iterator();
   	 	}
   	 	
   	 	return null;
    }

	/**
	 * Counts assignment records, not resolved user groups, so it can differ from the number of
	 * groups createTargetGroupsIterator can resolve.
	 */
	public int getTargetGroupsCount()
	{
        if (null != promotionCodeGroupPO) 
        {
            return promotionCodeGroupPO.getPromoCodeGroupUGrpAssignmentPOsCount();
        }
        
        return -1;
	}
    
	/**
	 * A match needs both the user group ID and its domain ID to equal the stored values. A group
	 * with the same ID in another domain does not match.
	 */
	public boolean isInTargetGroups(UserGroup anElement) 
	{
		if( (null != promotionCodeGroupPO) && (anElement != null) )
		{
            Iterator<PromoCodeGroupUGrpAssignmentPO> userGroupAssignmentPOs = promotionCodeGroupPO.createPromoCodeGroupUGrpAssignmentPOsIterator();
		   	String elementDomainID = anElement.getDomainID();
		   	String elementID = anElement.getID();
		   	String userGroupDomainID = null;
		   	String userGroupID = null;
		   	PromoCodeGroupUGrpAssignmentPO userGroupAssignmentPO = null;
		   	while(userGroupAssignmentPOs.hasNext())
		   	{
		   		userGroupAssignmentPO = userGroupAssignmentPOs.next();
		   		userGroupDomainID = userGroupAssignmentPO.getUserGroupDomainID();
		   		userGroupID = userGroupAssignmentPO.getUserGroupID();
                if ((elementDomainID != null) && (elementID != null)
                        && (elementDomainID.equals(userGroupDomainID))
                        && (elementID.equals(userGroupID)))
		   		{
		   			return true;
		   		}
		   	}
		}
	   	return false;
	}
	
	/**
	 * Searches for an assignment with this group UUID and promotion UUID before creating one.
	 * Calling this twice with the same promotion therefore leaves a single assignment.
	 */
	public void addToPromotions(Promotion instance) 
    {
   	 	if( ( null != promotionCodeGroupPO) && 
   	 			(null != promoCodeGroupPromoAssignmentHome) )
   	 	{
   	 		Collection result = null;
   	 		String promotionUUID  = instance.getUUID();
   	 		
   	 		// create new assignment and save it to DB
   	 		// but only if such an assignment is not already there
            result = promoCodeGroupPromoAssignmentHome.getObjectsBySQLWhere("PROMOCODEGROUPUUID = ? AND PROMOTIONUUID = ?",
                    new String[] { promotionCodeGroupPO.getUUID(), promotionUUID });
   	 		if(result.isEmpty())
   	 		{
   	 			promoCodeGroupPromoAssignmentHome.create(instance.getUUID(),promotionCodeGroupPO);
   	 		}
   	 	}
    }
	    
	/**
	 * The key is group UUID followed by promotion UUID, the same pair the duplicate check in
	 * addToPromotions searches on.
	 */
	public void removeFromPromotions(Promotion instance) 
    {
	   	if( (null != promotionCodeGroupPO) && (null != promoCodeGroupPromoAssignmentHome) )
		{
            PromoCodeGroupPromoAssignmentPOKey key = new PromoCodeGroupPromoAssignmentPOKey(
                    promotionCodeGroupPO.getUUID(),instance.getUUID());
	   		promoCodeGroupPromoAssignmentHome.remove(key);
		}
	}
	    
    /**
     * Adds the promotion record held by each assignment to a new list and returns an iterator over
     * that list.
     */
    @SuppressWarnings("unchecked")
    public Iterator<Promotion> createPromotionsIterator() 
	{
		if (null != promotionCodeGroupPO) 
		{
            Iterator<PromoCodeGroupPromoAssignmentPO> promotionAssignmentPOs = 
                promotionCodeGroupPO.createPromoCodePromoAssignmentPOsIterator();
	   		List<Promotion> promotions = new ArrayList<Promotion>();
	   		while(promotionAssignmentPOs.hasNext())
	   		{
	   			promotions.add(promotionAssignmentPOs.next().getPromotionPO());
	   		}
	   		return promotions.iterator();
		}

		return null;
	}

    /**
     * -1 means there is no wrapped record. 0 means the record has no promotion assignments.
     */
    public int getPromotionsCount()
	{
	    if (null != promotionCodeGroupPO) 
	    {
            return promotionCodeGroupPO.getPromoCodePromoAssignmentPOsCount();
	    }
	    
	    return -1;
    }

	/**
	 * Compares the argument's UUID with the promotion UUID stored on each assignment. The next()
	 * call sits inside the condition, so the iterator moves forward only while the argument's UUID
	 * is not null.
	 */
	public boolean isInPromotions(Promotion anElement) 
	{
		if( (null != promotionCodeGroupPO) && (anElement != null) )
		{
            Iterator<PromoCodeGroupPromoAssignmentPO> promotionAssignmentPOs = promotionCodeGroupPO
                    .createPromoCodePromoAssignmentPOsIterator();
		   	String puuid = null;
		   	while(promotionAssignmentPOs.hasNext())
		   	{
		   		puuid = anElement.getUUID();
		   		if((puuid!=null)&&(puuid.equals(promotionAssignmentPOs.next().getPromotionUUID())))
		   		{
		   			return true;
		   		}
		   	}
		}
	   	return false;
	}
	

	/**
	 * Has no null guard, unlike most setters here, so it needs a wrapped record.
	 */
	public void setDomain(Domain domain)
	{
		promotionCodeGroupPO.setDomain(domain);
	}
	
    /**
     * Only PromotionCodeImpl instances are handled, by pointing their code record at this group's
     * record. Any other implementation, or a code without a record, is ignored.
     */
    public void addToPromotionCodes(PromotionCode instance) 
    {
		if( null != promotionCodeGroupPO && instance instanceof PromotionCodeImpl )
		{ 
			PromotionCodeImpl code = (PromotionCodeImpl)instance;
			PromotionCodePO codePO = code.getPromotionCodePO(); 
			if( null != codePO)
			{
				codePO.setPromotionCodeGroupPO(promotionCodeGroupPO);
			}
		}
		
	}
	    
	/**
	 * Clears the code's group reference without checking which group it currently points to, and
	 * does not need a wrapped record.
	 */
	public void removeFromPromotionCodes(PromotionCode instance) 
	{
		if(  instance instanceof PromotionCodeImpl )
		{ 
			PromotionCodeImpl code = (PromotionCodeImpl)instance;
			PromotionCodePO codePO = code.getPromotionCodePO(); 
			if( null != codePO)
			{
				codePO.setPromotionCodeGroupPO(null);
			}
		}
	
	}
	    
	/**
	 * Membership holds only when the code's group has the same ID and the same domain UUID as this
	 * record. It returns false for codes that are not PromotionCodeImpl or have no record.
	 */
	public boolean isInPromotionCodes(PromotionCode anElement) 
	{
		if(  (null != promotionCodeGroupPO) && ( anElement instanceof PromotionCodeImpl) )
		{
			PromotionCodeImpl code = (PromotionCodeImpl)anElement;
			PromotionCodePO codePO = code.getPromotionCodePO(); 
			
			if( null != codePO)
			{ 
					return ( code.getPromotionCodeGroup().getID().equals(promotionCodeGroupPO.getID())
				 				&& code.getPromotionCodeGroup().getDomain().getUUID().equals(promotionCodeGroupPO.getDomain().getUUID()) );
			}
		}
		return false;
			
	
	}
	
	


	// if there is no assignment for the user group, return -1
    public int getNumberOfReusesPerUserGroup(UserGroup userGroup) 
	{
		// Looks up the assignment directly by its three-part primary key instead of scanning. It
		// returns -1 if the record, the argument or the factory is missing, or if the group has no
		// assignment for that user group.
		if((promotionCodeGroupPO != null) && 
				(userGroup != null) && (promoCodeGroupUGrpAssignmentHome != null))
		{
            PromoCodeGroupUGrpAssignmentPOKey key = new PromoCodeGroupUGrpAssignmentPOKey(
                    promotionCodeGroupPO.getUUID(), userGroup.getID(),
                    userGroup.getDomainID());
			PromoCodeGroupUGrpAssignmentPO assignment = promoCodeGroupUGrpAssignmentHome.
			getObjectByPrimaryKey(key);
			if(assignment != null)
			{
				return assignment.getNumberOfReusesPerUgrp();
			}
		}
		return -1;
	}
	
    /**
     * Changes only an existing assignment. The user group must first be added through
     * addToTargetGroups, otherwise the call has no effect.
     */
    public void setNumberOfReusesPerUserGroup(UserGroup userGroup, int totalReuse) 
	{
		if((promotionCodeGroupPO != null) && 
				(userGroup != null) && (promoCodeGroupUGrpAssignmentHome != null))
		{

            PromoCodeGroupUGrpAssignmentPOKey key = new PromoCodeGroupUGrpAssignmentPOKey(
                    promotionCodeGroupPO.getUUID(), userGroup.getID(),
                    userGroup.getDomainID());
			PromoCodeGroupUGrpAssignmentPO assignment = promoCodeGroupUGrpAssignmentHome.getObjectByPrimaryKey(key);
			
			if(assignment != null)
			{
				assignment.setNumberOfReusesPerUgrp(totalReuse);
			}
		}
	}
	
	// if there is no assignment for the user group, return -1
    public int getNumberOfRedemptionsPerUserGroup(UserGroup userGroup) 
	{
		// Reads the counter that incrementNumberOfRedemptions maintains, using the same key lookup
		// and the same -1 rules as the reuse getter.
		if((promotionCodeGroupPO != null) && 
				(userGroup != null) && (promoCodeGroupUGrpAssignmentHome != null))
		{
            PromoCodeGroupUGrpAssignmentPOKey key = new PromoCodeGroupUGrpAssignmentPOKey(
                    promotionCodeGroupPO.getUUID(), userGroup.getID(),
                    userGroup.getDomainID());
			PromoCodeGroupUGrpAssignmentPO assignment = promoCodeGroupUGrpAssignmentHome.
			getObjectByPrimaryKey(key);
			if(assignment != null)
			{
				return assignment.getNumberOfRedemptions();
			}
		}
		return -1;
	}
	
	/**
	 * Each helper asks the NamingMgr singleton for the factory registered for a persistent class.
	 * They are called only from the constructor.
	 */
	private PromoCodeGroupPromoAssignmentPOFactory  getPromoCodeGroupPromoAssignmentHome()
	{
		return (PromoCodeGroupPromoAssignmentPOFactory)NamingMgr.getInstance().lookupFactory(PromoCodeGroupPromoAssignmentPO.class);
	}
	
	private PromoCodeGroupUGrpAssignmentPOFactory  getPromoCodeGroupUGrpAssignmentHome()
	{
		return (PromoCodeGroupUGrpAssignmentPOFactory)NamingMgr.getInstance().lookupFactory(PromoCodeGroupUGrpAssignmentPO.class); 
	}
	
    private PromoCodeGrpChannelAssignmentPOFactory getPromoCodeGroupChannelAssignmentHome()
    {
        return (PromoCodeGrpChannelAssignmentPOFactory) NamingMgr
                .getInstance().lookupFactory(
                        PromoCodeGrpChannelAssignmentPO.class);
    }
	
	private PromotionCodePOFactory getPromotionCodeHome()
	{
		return (PromotionCodePOFactory)NamingMgr.getInstance().lookupFactory(PromotionCodePO.class); 	
	}
	
	/**
	 * The manager is found by the registered name "UserGroupMgr", not by class.
	 */
	private UserGroupMgr getUserGroupMgr()
	{
		return (UserGroupMgr)NamingMgr.getInstance().lookupManager("UserGroupMgr");
	}

	/**
	 * Returns null without a record, and setID below does nothing in that case.
	 */
	public String getID() 
	{
		if(null != promotionCodeGroupPO)
		{
			return promotionCodeGroupPO.getID();
		}
		return null;
	}

	public void setID(String ID) 
	{
		if(null != promotionCodeGroupPO)
		{
			promotionCodeGroupPO.setID(ID);
		}
		
	}

	/**
	 * Leaves every field null, so guarded methods return their defaults, writes are ignored, and
	 * setDomain and getDomain throw NullPointerException.
	 */
	public PromotionCodeGroupImpl() 
	{	
	}

	/**
	 * These flag getters return false and their setters do nothing when there is no record.
	 */
	public boolean isEnabled()
	{
		if(null != promotionCodeGroupPO)
		{
			return promotionCodeGroupPO.isEnabled(); 
		}
		return false;
	}

	public boolean isUsePromotionTargetGroups()
	{
		if(null != promotionCodeGroupPO)
		{
			return promotionCodeGroupPO.isUsePromotionTargetGroups(); 
		}
		return false;
	}

	public boolean isUsePromotionTime()
	{
		if(null != promotionCodeGroupPO)
		{
			return promotionCodeGroupPO.isUsePromotionTime(); 
		}
		return false;
	}

	public void setEnabled(boolean enabled)
	{
		if(null != promotionCodeGroupPO)
		{
			promotionCodeGroupPO.setEnabled(enabled);
		}
		
	}

	public void setUsePromotionTargetGroups(boolean usePromotionTargetGroups)
	{
		if(null != promotionCodeGroupPO)
		{
			promotionCodeGroupPO.setUsePromotionTargetGroups(usePromotionTargetGroups);
		}
	}

	public void setUsePromotionTime(boolean usePromotionTime)
	{
		if(null != promotionCodeGroupPO)
		{
			promotionCodeGroupPO.setUsePromotionTime(usePromotionTime);
		}
	}

	public String getDescription()
	{
		if(null != promotionCodeGroupPO)
		{
			return promotionCodeGroupPO.getDescription(); 
		}
		return null;
	}

	public String getDescription(LocaleInformation aLocale)
	{
		if(null != promotionCodeGroupPO)
		{
			return promotionCodeGroupPO.getDescription(aLocale); 
		}
		return null;
	}

	public void setDescription(String aDescription, LocaleInformation aLocale)
	{
		if(null != promotionCodeGroupPO)
		{
			promotionCodeGroupPO.setDescription(aDescription, aLocale);
		}
		
	}

	public void setName(String aName, LocaleInformation aLocale)
	{
		if(null != promotionCodeGroupPO)
		{
			promotionCodeGroupPO.setName(aName, aLocale);
		}
	}

	public String getName()
	{
		if(null != promotionCodeGroupPO)
		{
			return promotionCodeGroupPO.getName(); 
		}
		return null;
	}

	public String getName(LocaleInformation aLocale)
	{
		if(null != promotionCodeGroupPO)
		{
			return promotionCodeGroupPO.getName(aLocale);
		}
		return null;
	}

	public Date getStartDate()
	{
		if(null != promotionCodeGroupPO)
		{
			return promotionCodeGroupPO.getStartDate();
		}
		return null;
	}

	public void setStartDate(Date startDate)
	{
		if(null != promotionCodeGroupPO)
		{
			promotionCodeGroupPO.setStartDate(startDate);
		}
	}

	/**
	 * Returns true without a record, so a missing record reads the same as an unset start date.
	 * getEndDateNull follows the same rule.
	 */
	public boolean getStartDateNull()
	{
		if(null != promotionCodeGroupPO)
		{
			return promotionCodeGroupPO.getStartDateNull();
		}
		return true;
	}

	public void setStartDateNull(boolean aFlag)
	{
		if(null != promotionCodeGroupPO)
		{
			promotionCodeGroupPO.setStartDateNull(aFlag);
		}
	}

	public Date getEndDate()
	{
		if(null != promotionCodeGroupPO)
		{
			return promotionCodeGroupPO.getEndDate();
		}
		return null;
	}

	public void setEndDate(Date endDate)
	{
		if(null != promotionCodeGroupPO)
		{
			promotionCodeGroupPO.setEndDate(endDate);
		}
	}

	public boolean getEndDateNull()
	{
		if(null != promotionCodeGroupPO)
		{
			return promotionCodeGroupPO.getEndDateNull();
		}
		return true;
	}

	public void setEndDateNull(boolean aFlag)
	{
		if(null != promotionCodeGroupPO)
		{
			promotionCodeGroupPO.setEndDateNull(aFlag);
		}
	}

	/**
	 * -1 marks a missing record. getNumberOfReusesNull tells whether the stored value is unset.
	 */
	public int getNumberOfReuses()
	{
		if(null != promotionCodeGroupPO)
		{
			return promotionCodeGroupPO.getNumberOfReuses();
		}
		return -1;
	}

	public void setNumberOfReuses(int numberOfReuses)
	{
		if(null != promotionCodeGroupPO)
		{
			promotionCodeGroupPO.setNumberOfReuses(numberOfReuses);
		}
	}

	public boolean getNumberOfReusesNull()
	{
		if(null != promotionCodeGroupPO)
		{
			return promotionCodeGroupPO.getNumberOfReusesNull();
		}
		return true;
	}

	public void setNumberOfReusesNull(boolean aFlag)
	{
		if(null != promotionCodeGroupPO)
		{
			promotionCodeGroupPO.setNumberOfReusesNull(aFlag);
		}
	}

	/**
	 * The same -1 and true defaults apply as for the group-wide reuse count.
	 */
	public int getNumberOfReusesPerCustomer()
	{
		if(null != promotionCodeGroupPO)
		{
			return promotionCodeGroupPO.getNumberOfReusesPerCustomer();
		}
		return -1;
	}

	public void setNumberOfReusesPerCustomer(int numberOfReusesPerCustomer)
	{
		if(null != promotionCodeGroupPO)
		{
			promotionCodeGroupPO.setNumberOfReusesPerCustomer(numberOfReusesPerCustomer);
		}
	}

	public boolean getNumberOfReusesPerCustomerNull()
	{
		if(null != promotionCodeGroupPO)
		{
			return promotionCodeGroupPO.getNumberOfReusesPerCustomerNull();
		}
		return true;
	}

	public void setNumberOfReusesPerCustomerNull(boolean aFlag)
	{
		if(null != promotionCodeGroupPO)
		{
			promotionCodeGroupPO.setNumberOfReusesPerCustomerNull(aFlag);
		}
	}

	/**
	 * Has no null guard, so it needs a wrapped record.
	 */
	public Domain getDomain()
	{
		return promotionCodeGroupPO.getDomain();
	}

	/**
	 * Raises the redemption counter of a single user group assignment by one. With exactly one
	 * assignment, that assignment is used without checking the user's groups. Otherwise the first
	 * assignment in capacity order whose group the current user belongs to is used.
	 */
	public void incrementNumberOfRedemptions(Iterator<UserGroup> currentUserUserGroups)
	{
		if(null != promotionCodeGroupPO)
		{
			Collection<PromoCodeGroupUGrpAssignmentPO> userGroupAssignmentPOs = promotionCodeGroupPO.getPromoCodeGroupUGrpAssignmentPOs();
			// The sort and the membership matching run only when the count is not 1. With zero
			// assignments the loop below has nothing to visit, so nothing changes.
			if (userGroupAssignmentPOs.size() != 1)
			{
				// A null reuse or redemption count reads as 0. Assignments with a reuse count of 0
				// come first, ordered by fewer redemptions. The rest follow in order of larger
				// remaining capacity, reuses minus redemptions. Example: A has 5 reuses and 2
				// redemptions, leaving 3, and B has 10 and 9, leaving 1, so A sorts before B. C
				// has 0 reuses and 4 redemptions, so it sorts before both.
				Comparator<PromoCodeGroupUGrpAssignmentPO> cmp = new Comparator<PromoCodeGroupUGrpAssignmentPO>()
				{
					public int compare(PromoCodeGroupUGrpAssignmentPO first,
							PromoCodeGroupUGrpAssignmentPO second)
					{
						int firstReuses = 0;
						int secondReuses = 0;
						int firstRedemption = 0;
						int secondRedemption = 0;
						if (!first.getNumberOfReusesPerUgrpNull())
						{
							firstReuses = first.getNumberOfReusesPerUgrp();
						}						
						if (!second.getNumberOfReusesPerUgrpNull())
						{
							secondReuses =  second.getNumberOfReusesPerUgrp();
						}
						if (!first.getNumberOfRedemptionsNull())
						{
							firstRedemption = first.getNumberOfRedemptions();
						}
						
						if (!second.getNumberOfRedemptionsNull())
						{
							secondRedemption = second.getNumberOfRedemptions();
						}
						
						// Both counts are 0: order by redemptions, fewest first.
						if ((firstReuses == 0) && (secondReuses == 0))
						{
							if (firstRedemption < secondRedemption)
							{
								return -1;
							}
							else if (firstRedemption > secondRedemption)
							{
								return 1;
							}
							else
							{
								return 0;
							}
						}
						else if ((firstReuses == 0) && (secondReuses != 0))
						{
							return -1;
						}
						else if ((firstReuses != 0) && (secondReuses != 0))
						{
							if ((firstReuses - firstRedemption) > (secondReuses - secondRedemption))
							{
								return -1;
							}
							else if ((firstReuses - firstRedemption) < (secondReuses - secondRedemption))
							{
								return 1;
							}
							else
							{
								return 0;
							}
						}
						else
						{
							return 1;
						}			
					}
				};
				// Sorting a copy leaves the record's own collection in its original order.
				List<PromoCodeGroupUGrpAssignmentPO> sorted = new ArrayList<PromoCodeGroupUGrpAssignmentPO>(userGroupAssignmentPOs);
				Collections.sort(sorted, cmp);

				// The user's groups are copied into a list so that contains can be tested for each
				// assignment. The passed iterator is consumed by this loop.
				List<UserGroup> userUserGroups = new ArrayList<UserGroup>();
				while (currentUserUserGroups.hasNext())
				{
					userUserGroups.add(currentUserUserGroups.next());
				}
				
				// The first sorted assignment whose resolved group is among the user's groups gets
				// the increment, and the return stops the method there. If none match, no counter
				// changes.
				for (PromoCodeGroupUGrpAssignmentPO part : sorted)
				{
					UserGroup userGroup = this.userGroupMgr.getUserGroup(part.getUserGroupID(), part.getUserGroupDomainID());
					if (userGroup != null && userUserGroups.contains(userGroup))
					{
						// A null counter counts as 0, so the first redemption stores 1.
						int numberOfRedemptions = 1;
						if(!part.getNumberOfRedemptionsNull())
						{
							numberOfRedemptions += part.getNumberOfRedemptions();
						}
				   		part.setNumberOfRedemptions(numberOfRedemptions);
						return;
					}
				}
			}
	   		else
	   		{
	   			// This branch runs only for exactly one assignment, so the loop body runs once.
	   			// Example: a stored count of 4 becomes 5, and a null count becomes 1.
	   			int numberOfRedemptions = 1;
	   			for (PromoCodeGroupUGrpAssignmentPO userGroupAssignmentPO : userGroupAssignmentPOs)
		   		{
		   			if(!userGroupAssignmentPO.getNumberOfRedemptionsNull())
		   			{
		   				numberOfRedemptions += userGroupAssignmentPO.getNumberOfRedemptions();
		   			}
		   			userGroupAssignmentPO.setNumberOfRedemptions(numberOfRedemptions);		   			
		   		}
	   		}
		}
	}
	
    /**
     * Builds a new list of the app ID strings held by the group's app assignments. Returns null
     * when there is no record.
     */
    public Iterator<String> createAppIDsIterator()
    {
        if (null != promotionCodeGroupPO)
        {
            Iterator<PromoCodeGroupAppAssignmentPO> appAssignmentPOs = promotionCodeGroupPO.createPromoCodeGroupAppAssignmentPOsIterator();
            List<String> appIDs = new ArrayList<String>();
            PromoCodeGroupAppAssignmentPO appAssignmentPO = null;
            while (appAssignmentPOs.hasNext())
            {
                appAssignmentPO = appAssignmentPOs.next();
                appIDs.add(appAssignmentPO.getAppID());
            }
            return appIDs.iterator();
        }

        return null;
    }
    
    /**
     * A null or empty ID returns false without scanning. Otherwise the method stops at the first
     * assignment whose app ID is equal.
     */
    public boolean hasAppID(String appID)
    {
        if((null != promotionCodeGroupPO) && (appID != null) && !appID.isEmpty())
        {
            Iterator<PromoCodeGroupAppAssignmentPO> appAssignmentPOs = promotionCodeGroupPO.createPromoCodeGroupAppAssignmentPOsIterator();
            while (appAssignmentPOs.hasNext())
            {
                if (appID.equals(appAssignmentPOs.next().getAppID()))
                {
                    return true;
                }
            }
        }
        return false;
    }
    
    /**
     * Returns false and the setter does nothing when there is no record.
     */
    public boolean isUsePromotionApps()
    {
        if(null != promotionCodeGroupPO)
        {
            return promotionCodeGroupPO.isUsePromotionApps(); 
        }
        return false;
    }
    
    public void setUsePromotionApps(boolean usePromotionApps)
    {
        if(null != promotionCodeGroupPO)
        {
            promotionCodeGroupPO.setUsePromotionApps(usePromotionApps);
        }
    }
    
    /**
     * Runs the same query as getPromotionCodesCount but only checks for a first result, so it
     * avoids counting. It also requires the promotionCodeHome lookup to have returned a factory.
     */
    @SuppressWarnings("unchecked")
    public boolean hasPromotionCodes()
    {
        if (null != promotionCodeGroupPO && null != promotionCodeHome)
        {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("DomainID", promotionCodeGroupPO.getDomainID());
            params.put("PromotionCodeGroupID", promotionCodeGroupPO.getUUID());
            Iterator<PromotionCode> iter = (Iterator<PromotionCode>)QueryHelper.getObjectsByQuery("promotion/GetPromotionByGroupAndDomain",
                            params);
            return iter.hasNext();
        }
        return false;
    }

}
