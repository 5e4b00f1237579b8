package com.cyrinor.component.user.capi;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectRepository;
import com.cyrinor.beehive.core.capi.common.CreateException;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.user.PasswordValidationResult;

import java.util.Collection;

/**
 * The UserBORepository represent the class for all high level operations on {@link UserBO}s.
 * 
 */

public interface UserBORepository extends BusinessObjectRepository
{
    /**
     * Deletes the UserBO with the given login.
     * 
     * @param theLogin login to delete
     */
    public void deleteUserBO(String theLogin);

    /**
     * Deletes the given UserBO.
     * 
     * @param theUserBO UserBO to delete
     */
    public void deleteUserBO(UserBO theUserBO);

    /**
     * getter method for UserBO instance.
     * 
     * @param theID the ID of the user
     * @return UserBO UserBO instance for the given ID
     */
    public UserBO getUserBOByID(String theID);

    /**
     * getter method for a collection of UserBOs.
     * 
     * @param theLastname lastname, may contain wildcard characters
     * @param theFirstname firstname, may contain wildcard characters
     * @param theEmail email, may contain wildcard characters
     * @return Collection (&lt;UserBO&gt;) all userBOs for the passed input values
     */
    public Collection<UserBO> getUserBOs(String theLastname, String theFirstname, String theEmail);

    /**
     * getter method for UserBO instance.
     * 
     * @param theLogin session.authenticatedLogin
     * @return UserBO UserBO instance for the current user
     */
    public UserBO getUserBOByLogin(String theLogin);

    /**
     * Returns a collection of all UserBOs.
     * 
     * @return Colleciton (&lt;UserBO&gt;) all users
     */
    public Collection<UserBO> getAllUserBOs();

    /**
     * checks, if the given password is an acceptable password for the user and returns a value denoting success or
     * details in case of an error
     * 
     * @param login login name
     * @param password password to check
     * @return the validation result object holding the result
     */
    public PasswordValidationResult validatePassword(String login, String password);

    /**
     * Determines if login is valid. Possible issues are that the login is too short/long, contains invalid characters
     * or contains reserved words.
     * 
     * @param theLogin a String that should be used for a login
     */
    public boolean isAcceptableLogin(String theLogin);

    /**
     * creates a new UserBO with the selected login
     * 
     * @param theNewLogin new login to use
     * @return UserBO The newly created UserBO
     * @throws CreateException if a UserBO with the passed login already exists
     */
    public UserBO createUserBO(String theNewLogin) throws CreateException;

    /**
     * Returns the login rule description according to the cyrinor.businessobjectmodel.LoginRuleTextKey resource.
     * 
     * @return the login rule description according to the cyrinor.businessobjectmodel.LoginRuleTextKey resource.
     */
    public String getLoginRuleDescription(LocaleInformation theLocaleInfo);

    /**
     * Determines if the submitted business partner number is unique among the users.
     * 
     * @param businessPartnerNo the business partner number to check
     * @return true if the business partner number is unique
     */
    public boolean isBusinessPartnerNoUnique(String businessPartnerNo);

    /**
     * Returns true if the password reminder is as valid, false if not
     * 
     * @param userBO and reminder
     * @return boolean value
     */
    public boolean isValidPasswordReminder(UserBO userBO, String reminder);
}
