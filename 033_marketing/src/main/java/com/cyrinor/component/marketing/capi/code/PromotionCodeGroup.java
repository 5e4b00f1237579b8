package com.cyrinor.component.marketing.capi.code;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.component.marketing.capi.rebate.Promotion;

import java.util.Date;
import java.util.Iterator;

/**
 * A promotion code group collects promotion codes. If the promotion code group is enabled, its promotion codes can be
 * used. A group is associated with channels, target groups and promotions and defines an availability period (start and
 * end date), the number of reuses of a single promotion code and the number of reuses per customer.
 */
public interface PromotionCodeGroup
{
    /**
     * Returns the current absolute number of promotion codes of the underlying promotion code group. The following
     * parameter needs to be passed at least to retrieve the requested information: CodeGroup PromotionCodeGroup object,
     * domain Domain object of environment
     *
     * @return Amount of code promotions
     * @capi.finder name CodeGroupAbsoluteCodeQuantity
     * @capi.contract return.type int
     */
    public int getCurrentAbsoluteCodeQuantity();

    /**
     * Returns the current number of promotion codes which were already created. The following parameter needs to be
     * passed at least to retrieve the requested information: CodeGroup PromotionCodeGroup object, domain Domain object
     * of environment
     *
     * @return Amount of created promotion codes
     * @capi.finder name CodeGroupCreatedCodeQuantity
     * @capi.contract return.type int
     */
    public int getCurrentCreatedCodeQuantity();

    /**
     * Returns the promotion codes of this promotion code group.
     *
     * @return iterator of the promotion codes
     */
    public Iterator<PromotionCode> getPromotionCodes();

    /**
     * Returns the number of reuses allowed for the given user group within this promotion code
     * group.
     */
    public int getNumberOfReusesPerUserGroup(UserGroup userGroup);

    /**
     * Sets the number of reuses allowed for the given user group within this promotion code group.
     */
    public void setNumberOfReusesPerUserGroup(UserGroup userGroup, int newNumberOfRedemption);

    /**
     * Returns how many redemptions have been counted so far for the given user group within this
     * group.
     */
    public int getNumberOfRedemptionsPerUserGroup(UserGroup userGroup);

    /**
     * Increments the redemption count of this group for each user group the iterator yields; an
     * empty iterator changes nothing.
     */
    public void incrementNumberOfRedemptions(Iterator<UserGroup> userGroups);

    /**
     * Returns all predict application IDs (apps IDs) which can be used
     * 
     * @return iterator which contains all app IDs
     * @capi.finder name Apps
     * @capi.contract return.type Iterator
     */
    Iterator<String> createAppIDsIterator();

    /**
     * This method checks if the given application ID (app ID) is assigned to a predict application.
     * 
     * @param appID
     *            Application ID to check the assignment
     * @return true, if the given app ID is assigned to this object.
     */
    public boolean hasAppID(String appID);

    /**
     * Tells whether this group holds at least one promotion code.
     */
    public boolean hasPromotionCodes();

    /**
     * This method returns the unique ID for this PromotionCodeGroup.
     * 
     * @return Attribute ID (mandatory)
     * @capi.attribute fieldname ID
     * @capi.attribute key y
     * @capi.attribute type string
     * @capi.attribute required y
     * @capi.attribute maxsize 64
     */
    public String getID();

    /**
     * This method sets the unique ID for this PromotionCodeGroup.
     * 
     * @param ID
     *                Attribute ID (mandatory)
     * @capi.attribute fieldname ID
     * @capi.attribute key y
     * @capi.attribute type string
     * @capi.attribute required y
     * @capi.attribute maxsize 64
     */
    public void setID(String id);

    /**
     * This method returns the Name in the default locale.
     * For every property that can be empty the method has a literal "null ()"
     * method which returns true if the current value is empty. Otherwise
     * returns false.
     * 
     * @return Attribute name (optional)
     * @capi.attribute fieldname Name
     * @capi.attribute type localizedstring
     * @capi.attribute required y
     * @capi.attribute maxsize 255
     */
    public String getName();

    /**
     * This method returns the Name in the associated locale.
     * For every property that can be empty the method has a literal "null ()"
     * method which returns true if the current value is empty. Otherwise
     * returns false.
     * 
     * @return Attribute name (optional)
     * @capi.attribute fieldname Name
     * @capi.attribute type localizedstring
     * @capi.attribute required y
     * @capi.attribute maxsize 255
     */
    public String getName(LocaleInformation locale);

    /**
     * This method sets the Name in the associated locale.
     * For every property that can be empty the method has a literal "null ()"
     * method which returns true if the current value is empty. Otherwise
     * returns false.
     * 
     * @param Name
     *                Attribute name (optional)
     */
    public void setName(String name, LocaleInformation locale);

    /**
     * This method returns the Description in the default locale.
     * For every property that can be empty the method has a literal "null ()"
     * method which returns true if the current value is empty. Otherwise
     * returns false.
     * 
     * @return Attribute description (optional)
     * @capi.attribute fieldname Description
     * @capi.attribute type multilinelocalizedstring
     * @capi.attribute maxsize 2000
     */
    public String getDescription();

    /**
     * This method returns the Description in the associated locale.
     * For every property that can be empty the method has a literal "null ()"
     * method which returns true if the current value is empty. Otherwise
     * returns false.
     * 
     * @return Attribute description (optional)
     * @capi.attribute fieldname Description
     * @capi.attribute type multilinelocalizedstring
     * @capi.attribute maxsize 2000
     */
    public String getDescription(LocaleInformation locale);

    /**
     * This method set the Description in the associated locale.
     * For every property that can be empty the method has a literal "null ()"
     * method which returns true if the current value is empty. Otherwise
     * returns false.
     * 
     * @param Description
     *                Attribute description (optional)
     */
    public void setDescription(String description, LocaleInformation locale);

    /**
     * This method returns the Enables the usage of Start Date and End Date.
     * 
     * @return Attribute usepromotiontime (optional)
     * @capi.attribute fieldname UsePromotionTime
     * @capi.attribute type boolean
     */
    public boolean isUsePromotionTime();

    /**
     * This method set the Enables the usage of Start Date and End Date.
     * 
     * @param UsePromotionTime
     *                Attribute usepromotiontime (optional)
     */
    public void setUsePromotionTime(boolean usePromotionTime);

    /**
     * This method returns the Enables the usage of specific target groups for this Promotion code group.
     * 
     * @return Attribute usepromotiontargetgroups (optional)
     * @capi.attribute fieldname UsePromotionTargetGroups
     * @capi.attribute type boolean
     */
    public boolean isUsePromotionTargetGroups();

    /**
     * This method set the Enables the usage of specific target groups for this Promotion code group.
     * 
     * @param UsePromotionTargetGroups
     *                Attribute usepromotiontargetgroups (optional)
     */
    public void setUsePromotionTargetGroups(boolean usePromotionTargetGroups);

    /**
     * This method returns the usePromotionApps.
     * 
     * @return Attribute usepromotionapps (optional)
     * @capi.attribute fieldname UsePromotionApps
     * @capi.attribute type boolean
     */
    public boolean isUsePromotionApps();

    /**
     * This method set the usePromotionApps.
     * 
     * @param usePromotionApps
     *                Attribute usepromotionapps (optional)
     */
    public void setUsePromotionApps(boolean usePromotionApps);

    /**
     * This method returns the Start Date of the promotion code group.
     * For every property that can be empty the method has a literal "null ()"
     * method which returns true if the current value is empty. Otherwise
     * returns false.
     * 
     * @return Attribute startdate (optional)
     * @capi.attribute fieldname StartDate
     * @capi.attribute type date
     */
    public Date getStartDate();

    /**
     * This method set the Start Date of the promotion code group.
     * For every property that can be empty the method has a literal "null ()"
     * method which returns true if the current value is empty. Otherwise
     * returns false.
     * 
     * @param StartDate
     *                Attribute startdate (optional)
     */
    public void setStartDate(Date startDate);

    /**
     * This method returns the StartDateNull.
     * For every property that can be empty the method has a literal "null ()"
     * method which returns true if the current value is empty. Otherwise
     * returns false.
     * 
     * @return Attribute startdatenull (optional)
     * @capi.attribute fieldname StartDateNull
     * @capi.attribute type boolean
     */
    public boolean getStartDateNull();

    /**
     * This method set the StartDateNull.
     * For every property that can be empty the method has a literal "null ()"
     * method which returns true if the current value is empty. Otherwise
     * returns false.
     * 
     * @param StartDateNull
     *                Attribute startdatenull (optional)
     */
    public void setStartDateNull(boolean startDateNull);

    /**
     * This method returns the End Date of the promotion code group.
     * For every property that can be empty the method has a literal "null ()"
     * method which returns true if the current value is empty. Otherwise
     * returns false.
     * 
     * @return Attribute enddate (optional)
     * @capi.attribute fieldname EndDate
     * @capi.attribute type date
     */
    public Date getEndDate();

    /**
     * This method set the End Date of the promotion code group.
     * For every property that can be empty the method has a literal "null ()"
     * method which returns true if the current value is empty. Otherwise
     * returns false.
     * 
     * @param EndDate
     *                Attribute enddate (optional)
     */
    public void setEndDate(Date endDate);

    /**
     * This method returns the EndDateNull.
     * For every property that can be empty the method has a literal "null ()"
     * method which returns true if the current value is empty. Otherwise
     * returns false.
     * 
     * @return Attribute enddatenull (optional)
     * @capi.attribute fieldname EndDateNull
     * @capi.attribute type boolean
     */
    public boolean getEndDateNull();

    /**
     * This method set the EndDateNull.
     * For every property that can be empty the method has a literal "null ()"
     * method which returns true if the current value is empty. Otherwise
     * returns false.
     * 
     * @param EndDateNull
     *                Attribute enddatenull (optional)
     */
    public void setEndDateNull(boolean endDateNull);

    /**
     * This method returns the Number of reuses per promotion code requesting the promotion is unlimited. This value is
     * only set, if requesting the promotion is unlimited.
     * For every property that can be empty the method has a literal "null ()"
     * method which returns true if the current value is empty. Otherwise
     * returns false.
     * 
     * @return Attribute numberofreuses (optional)
     * @capi.attribute fieldname NumberOfReuses
     * @capi.attribute type int
     */
    public int getNumberOfReuses();

    /**
     * This method set the NumberOfReuses.
     * For every property that can be empty the method has a literal "null ()"
     * method which returns true if the current value is empty. Otherwise
     * returns false.
     * 
     * @param NumberOfReuses
     *                Attribute numberofreuses (optional)
     */
    public void setNumberOfReuses(int numberOfReuses);

    /**
     * This method returns the NumberOfReusesNull.
     * For every property that can be empty the method has a literal "null ()"
     * method which returns true if the current value is empty. Otherwise
     * returns false.
     * 
     * @return Attribute numberofreusesnull (optional)
     * @capi.attribute fieldname NumberOfReusesNull
     * @capi.attribute type boolean
     */
    public boolean getNumberOfReusesNull();

    /**
     * This method set the NumberOfReusesNull.
     * For every property that can be empty the method has a literal "null ()"
     * method which returns true if the current value is empty. Otherwise
     * returns false.
     * 
     * @param NumberOfReusesNull
     *                Attribute numberofreusesnull (optional)
     */
    public void setNumberOfReusesNull(boolean numberOfReusesNull);

    /**
     * This method returns the Amount of allowed reuses per customer requesting the promotion code group. This value is
     * applied only if CheckReusesPerCustomer is enabled. Otherwise this value is set to zero.
     * For every property that can be empty the method has a literal "null ()"
     * method which returns true if the current value is empty. Otherwise
     * returns false.
     * 
     * @return Attribute numberofreusespercustomer (optional)
     * @capi.attribute fieldname NumberOfReusesPerCustomer
     * @capi.attribute type int
     */
    public int getNumberOfReusesPerCustomer();

    /**
     * This method set the Amount of allowed reuses per customer requesting the promotion code group. This value is
     * applied only if CheckReusesPerCustomer is enabled. Otherwise this value is set to zero.
     * For every property that can be empty the method has a literal "null ()"
     * method which returns true if the current value is empty. Otherwise
     * returns false.
     * 
     * @param NumberOfReusesPerCustomer
     *                Attribute numberofreusespercustomer (optional)
     */
    public void setNumberOfReusesPerCustomer(int numberOfReusesPerCustomer);

    /**
     * This method returns the NumberOfReusesPerCustomerNull.
     * For every property that can be empty the method has a literal "null ()"
     * method which returns true if the current value is empty. Otherwise
     * returns false.
     * 
     * @return Attribute numberofreusespercustomernull (optional)
     * @capi.attribute fieldname NumberOfReusesPerCustomerNull
     * @capi.attribute type boolean
     */
    public boolean getNumberOfReusesPerCustomerNull();

    /**
     * This method set the NumberOfReusesPerCustomerNull.
     * For every property that can be empty the method has a literal "null ()"
     * method which returns true if the current value is empty. Otherwise
     * returns false.
     * 
     * @param NumberOfReusesPerCustomerNull
     *                Attribute numberofreusespercustomernull (optional)
     */
    public void setNumberOfReusesPerCustomerNull(boolean numberOfReusesPerCustomerNull);

    /**
     * Shows whether this promotion code group is currently in use or not.
     * 
     * @return Attribute enabled (optional)
     * @capi.attribute fieldname Enabled
     * @capi.attribute type boolean
     */
    public boolean isEnabled();

    /**
     * Shows whether this promotion code group is currently in use or not.
     * 
     * @param Enabled
     *                Attribute enabled (optional)
     */
    public void setEnabled(boolean enabled);

    /**
     * Returns the currently associated domain (environment) for this promotion code group.
     * 
     * @return Attribute domain (optional)
     * @capi.attribute fieldname Domain
     * @capi.attribute type id
     */
    public Domain getDomain();

    /**
     * Sets the current associated domain (environment) for this promotion code group.
     * 
     * @param Domain
     *                Attribute domain (optional)
     */
    public void setDomain(Domain domain);

    // <-- One-to-many -------------------------------------------------------->
    /**
     * This method checks whether the PromotionCodeGroup is already in the Channel collection Channels. The following
     * parameter needs to be passed at least to retrieve the associated Object: Channels : the Domain object which has
     * to be checked. (mandatory)
     * 
     * @return true if this PromotionCodeGroup is already in the Channel collection Channels, otherwise false.
     * @capi.contract fieldname Channels
     * @capi.contract opposite CodeGroup
     * @capi.contract return.type boolean
     */
    public boolean isInChannels(Domain domain);

    /**
     * This method returns the number of PromotionCodeGroup objects stored in the Channel collection Channels.
     * 
     * @return Amount of PromotionCodeGroup objects in this relationship
     * @capi.contract fieldname Channels
     * @capi.contract opposite CodeGroup
     * @capi.contract return.type int
     */
    public int getChannelsCount();

    /**
     * This method returns an iterator for the collection Channels.
     * 
     * @return collection iterator
     * @capi.contract fieldname Channels
     * @capi.contract opposite CodeGroup
     * @capi.contract return.type List
     */
    public Iterator<Domain> createChannelsIterator();

    /**
     * This method adds a Channel to the collection Channels. The following parameter needs to be passed at least to make
     * the corresponding object object persistent: Channels : the Domain object which of the assigned association.
     * (mandatory)
     * 
     * @capi.contract fieldname Channels
     * @capi.contract opposite CodeGroup
     */
    public void addToChannels(Domain domain);

    /**
     * This method removes a Channel from the collection Channels. The following parameter needs to be passed at least to
     * remove the underlying association: Channels : the business object of the assigned association. (mandatory)
     * 
     * @capi.contract fieldname Channels
     * @capi.contract opposite CodeGroup
     */
    public void removeFromChannels(Domain domain);

    /**
     * This method checks whether the PromotionCodeGroup is already in the UserGroup collection TargetGroups. The
     * following parameter needs to be passed at least to retrieve the associated Object: TargetGroups : the UserGroup
     * object which has to be checked. (mandatory)
     * 
     * @param userGroup
     *            the UserGroup which has to be checked.
     * @return true if this PromotionCodeGroup is already in the UserGroup collection TargetGroups, otherwise false.
     *         (mandatory)
     * @capi.contract fieldname TargetGroups
     * @capi.contract opposite CodeGroup
     * @capi.contract return.type boolean
     */
    public boolean isInTargetGroups(UserGroup userGroup);

    /**
     * This method returns the number of PromotionCodeGroup objects stored in the UserGroup collection TargetGroups.
     * 
     * @return Amount of PromotionCodeGroup objects in this relationship
     * @capi.contract fieldname TargetGroups
     * @capi.contract opposite CodeGroup
     * @capi.contract return.type int
     */
    public int getTargetGroupsCount();

    /**
     * This method returns an iterator for the collection TargetGroups.
     * 
     * @return collection iterator
     * @capi.contract fieldname TargetGroups
     * @capi.contract opposite CodeGroup
     * @capi.contract return.type List
     */
    public Iterator<UserGroup> createTargetGroupsIterator();

    /**
     * This method adds a UserGroup to the collection TargetGroups. The following parameter needs to be passed at least
     * to make the corresponding object object persistent: TargetGroups : the UserGroup object which our of the assigned
     * association. (mandatory)
     * 
     * @param userGroup
     *            the UserGroup to add to this collection.
     * @capi.contract fieldname TargetGroups
     * @capi.contract opposite CodeGroup
     */
    public void addToTargetGroups(UserGroup userGroup);

    /**
     * This method removes a UserGroup from the collection TargetGroups. The following parameter needs to be passed at
     * least to remove the underlying association: TargetGroups : the business object of the assigned association.
     * (mandatory)
     * 
     * @param userGroup
     *            the UserGroup the to remove.
     * @capi.contract fieldname TargetGroups
     * @capi.contract opposite CodeGroup
     */
    public void removeFromTargetGroups(UserGroup userGroup);

    /**
     * This method checks whether the PromotionCodeGroup is already in the PromotionCode collection PromotionCodes. The
     * following parameter needs to be passed at least to retrieve the associated Object: PromotionCodes : the
     * PromotionCode object which has to be checked. (mandatory)
     * 
     * @return true if this PromotionCodeGroup is already in the PromotionCode collection PromotionCodes, otherwise
     *         false.
     * @capi.contract fieldname PromotionCodes
     * @capi.contract opposite PromotionCodeGroup
     * @capi.contract return.type boolean
     */
    public boolean isInPromotionCodes(PromotionCode promotionCode);

    /**
     * This method returns the number of PromotionCodeGroup objects stored in the PromotionCode collection
     * PromotionCodes.
     * 
     * @return Amount of PromotionCodeGroup objects in this relationship
     * @capi.contract fieldname PromotionCodes
     * @capi.contract opposite PromotionCodeGroup
     * @capi.contract return.type int
     */
    public int getPromotionCodesCount();

    /**
     * This method returns an iterator for the collection PromotionCodes.
     * 
     * @return collection iterator
     * @capi.contract fieldname PromotionCodes
     * @capi.contract opposite PromotionCodeGroup
     * @capi.contract return.type List
     */
    public Iterator<PromotionCode> createPromotionCodesIterator();

    /**
     * This method adds a PromotionCode to the collection PromotionCodes. The following parameter needs to be passed at
     * least to make the corresponding object object persistent: PromotionCodes : the PromotionCode object which of the
     * assigned association. (mandatory)
     *
     * @capi.contract fieldname PromotionCodes
     * @capi.contract opposite PromotionCodeGroup
     */
    public void addToPromotionCodes(PromotionCode promotionCode);

    /**
     * This method removes a PromotionCode from the collection PromotionCodes. The following parameter needs to be
     * passed at least to remove the underlying association: PromotionCodes : the business object of the assigned
     * association. (mandatory)
     *
     * @capi.contract fieldname PromotionCodes
     * @capi.contract opposite PromotionCodeGroup
     */
    public void removeFromPromotionCodes(PromotionCode promotionCode);

    // <-- One-to-many -------------------------------------------------------->
    /**
     * This method checks whether the PromotionCodeGroup is already in the Promotion collection Promotions. The
     * following parameter needs to be passed at least to retrieve the associated Object: Promotions : the Promotion
     * object which has to be checked. (mandatory)
     * 
     * @return true if this PromotionCodeGroup is already in the Promotion collection Promotions, otherwise false.
     * @capi.contract fieldname Promotions
     * @capi.contract opposite PromotionCodeGroups
     * @capi.contract return.type boolean
     */
    public boolean isInPromotions(Promotion promotion);

    /**
     * This method returns the number of PromotionCodeGroup objects stored in the Promotion collection Promotions.
     * 
     * @return Amount of PromotionCodeGroup objects in this relationship
     * @capi.contract fieldname Promotions
     * @capi.contract opposite PromotionCodeGroups
     * @capi.contract return.type int
     */
    public int getPromotionsCount();

    /**
     * This method returns an iterator for the collection Promotions.
     * 
     * @return collection iterator
     * @capi.contract fieldname Promotions
     * @capi.contract opposite PromotionCodeGroups
     * @capi.contract return.type List
     */
    public Iterator<Promotion> createPromotionsIterator();

    /**
     * This method adds a Promotion to the collection Promotions. The following parameter needs to be passed at least to
     * make the corresponding object object persistent: Promotions : the Promotion object which of the assigned
     * association. (mandatory)
     * 
     * @param promotion
     *            the Promotion to add to this collection
     * @capi.contract fieldname Promotions
     * @capi.contract opposite PromotionCodeGroups
     */
    public void addToPromotions(Promotion promotion);

    /**
     * This method removes a Promotion from the collection Promotions. The following parameter needs to be passed at
     * least to remove the underlying association: Promotions : the business object of the assigned association.
     * (mandatory)
     * 
     * @param promotion
     *            the Promotion to remove from this collection
     * @capi.contract fieldname Promotions
     * @capi.contract opposite PromotionCodeGroups
     */
    public void removeFromPromotions(Promotion promotion);
    
}
