package com.cyrinor.component.user.capi;

import com.cyrinor.beehive.businessobject.capi.BusinessObject;
import com.cyrinor.beehive.core.capi.user.AuthenticationException;
import com.cyrinor.component.address.capi.AddressBO;
import com.cyrinor.component.address.capi.AddressBORepository;

import java.util.Collection;
import java.util.Date;

/**
 * Interface for the business logic of a {@code User}.
 * 
 */
public interface UserBO extends BusinessObject, AddressBORepository
{
    /**
     * enumeration representing the gender of a user object
     * 
     */
    public enum GenderEnum
    {
        /**
         * constant: male user
         */
        MALE,

        /**
         * constant: female user
         */
        FEMALE,

        /**
         * constant: unknown user
         */
        UNKNOWN;

        /**
         * returns the enum name of this item, e.g. for lookups
         */
        public String getName()
        {
            // Returns the constant name, e.g. "FEMALE", so renaming a constant changes lookup
            // keys.
            return name();
        }
    }

    /**
     * Deletes the UserBO
     */
    public void delete();

    /**
     * Returns the login of the user
     * 
     * @return login string
     */
    public String getLogin();

    /**
     * Returns the firstname of the user
     * 
     * @return String firstname
     */
    public String getFirstName();

    /**
     * Sets the first name
     * 
     * @param theFirstName
     */
    public void setFirstName(String theFirstName);

    /**
     * Returns the lastname of the user
     * 
     * @return String lastname
     */
    public String getLastName();

    /**
     * Sets the last name
     * 
     * @param theLastName
     */
    public void setLastName(String theLastName);

    /**
     * Returns the {@link AddressBO} which the user has preferred as shipping address
     * 
     * @return the object representing the address
     * @deprecated use {@link #getPreferredShipToAddressBO()} instead
     */
    @Deprecated
    public AddressBO getPreferredShippingAddressBO();

    /**
     * Sets the {@link AddressBO} which the user has preferred as shipping address
     * 
     * @param shippingAddressBO the address
     * @deprecated use {@link #setPreferredShipToAddressBO(AddressBO)}
     */
    @Deprecated
    public void setPreferredShippingAddressBO(AddressBO shippingAddressBO);

    /**
     * Returns the {@link AddressBO} which the user has preferred as shipping address
     * 
     * @return the object representing the address
     */
    public AddressBO getPreferredShipToAddressBO();

    /**
     * Sets the {@link AddressBO} which the user has preferred as shipping address
     * 
     * @param shippingAddressBO the address
     */
    public void setPreferredShipToAddressBO(AddressBO shippingAddressBO);
    
    /**
     * Returns the {@link AddressBO} which the user has preferred as billing address
     * 
     * @return the object representing the address
     * @see #setPreferredBillingAddressBO(AddressBO)
     */
    @Deprecated
    public AddressBO getPreferredBillingAddressBO();

    /**
     * Sets the {@link AddressBO} which the user has preferred as billing address
     * 
     * @param billingAddressBO the address
     * @see #getPreferredBillingAddressBO
     */
    @Deprecated
    public void setPreferredBillingAddressBO(AddressBO billingAddressBO);
    
    /**
     * Returns the {@link AddressBO} which the user has preferred as billing address
     * 
     * @return the object representing the address
     */
    public AddressBO getPreferredInvoiceToAddressBO();
    /**
     * Sets the {@link AddressBO} which the user has preferred as billing address
     * 
     * @param invoiceToAddressBO the address
     * @see #getPreferredInvoiceToAddressBO
     */
    public void setPreferredInvoiceToAddressBO(AddressBO invoiceToAddressBO);

    /**
     * provides a list of all gender values supported by user objects
     * 
     * @return list of gender values
     */
    public Collection<UserBO.GenderEnum> getAllGenders();

    /**
     * returns the gender value of this user object
     * 
     * @return gender value
     */
    public UserBO.GenderEnum getGender();

    /**
     * sets the gender value of this user object
     * 
     * @param genderValue gender value to set
     */
    public void setGender(UserBO.GenderEnum genderValue);

    /**
     * Gets the birthday date of the user
     */
    public Date getBirthdayDate();

    /**
     * Sets the birthday date of the user
     */
    public void setBirthdayDate(Date birthdayDate);

    /**
     * Returns the security question of the user
     * 
     * @return String security question
     */
    public String getSecurityQuestion();

    /**
     * Denotes if the user has already registered
     * 
     * @return true, if user has been setup for login
     */
    public boolean isRegistered();

    /**
     * Returns the {@link UserBORepository} the user belongs to
     * 
     * @return the repository
     */
    public UserBORepository getRepository();

    /**
     * Returns the {@code isPasswordReminderExpired} Flag
     * 
     * @return the flag
     */
    public boolean isPasswordReminderExpired();

    /**
     * Sets the Login
     * 
     * @param newLogin new login
     */
    public void setLogin(String newLogin);

    /**
     * Sets the Password
     * 
     * @param newPassword
     * @throws AuthenticationException
     */
    public void setPassword(String newPassword) throws AuthenticationException;

    /**
     * Denotes if the user has been disabled
     * 
     * @return the status flag
     */
    public boolean isDisabled();

    /**
     * Sets a User to {@code disabled}
     * 
     * @param isDisabled
     */
    public void setDisabled(boolean isDisabled);

    /**
     * Returns the date when the user has last logged in into the system
     * 
     * @return the date
     */
    public Date getLastLoggedIn();

    /**
     * Sets the last login date
     * 
     * @param lastLoggedInDate
     */
    public void setLastLoggedIn(Date lastLoggedInDate);

    /**
     * Returns the system address ranges allowed for login
     * 
     * @return the intervall
     */
    public String getIPRange();

    /**
     * Sets login address range
     * 
     * @param ipRange the range
     */
    public void setIPRange(String ipRange);

    /**
     * Sets the security question
     * 
     * @param securityQuestion
     */
    public void setSecurityQuestion(String securityQuestion);

    /**
     * Sets the {@code newPasswordExpiry}
     * 
     * @param passwordExpiry
     */
    public void setNewPasswordExpiry(Date passwordExpiry);

    /**
     * Sets the password reminder
     * 
     * @param passwordReminder
     * @throws AuthenticationException
     */
    public void setPasswordReminder(String passwordReminder) throws AuthenticationException;

    /**
     * @return The creation date for this object.
     */
    public Date getCreationDate();
    
    /**
     * Returns the business partner number of the user
     * 
     * @return String number
     */
    public String getBusinessPartnerNumber();

    /**
     * Sets the business partner number of the user
     * 
     * @param bpNo
     */
    public void setBusinessPartnerNumber(String bpNo);

    /**
     * Returns the title of the user
     * 
     * @return String title
     */
    public String getTitle();

    /**
     * Sets the title 
     * 
     * @param title
     */
    public void setTitle(String title);

    /**
     * Returns the department of the user
     * 
     * @return String department
     */
    public String getDepartment();

    /**
     * Sets the department
     * 
     * @param department
     */
    public void setDepartment(String department);

    /**
     * Returns the home Phone of the user
     * 
     * @return String phone number
     */
    public String getPhoneHome();

    /**
     * Sets the home phone number
     * 
     * @param phone
     */
    public void setPhoneHome(String phone);

    /**
     * Returns the business Phone of the user
     * 
     * @return String phone number
     */
    public String getPhoneBusiness();

    /**
     * Sets the business phone number
     * 
     * @param phone
     */
    public void setPhoneBusiness(String phone);

    /**
     * Returns the mobile Phone of the user
     * 
     * @return String phone number
     */
    public String getPhoneMobile();

    /**
     * Sets the mobile phone number
     * 
     * @param phone
     */
    public void setPhoneMobile(String phone);

    /**
     * Returns the fax-Number of the user
     * 
     * @return String fax number
     */
    public String getFax();

    /**
     * Sets the fax-number
     * 
     * @param fax
     */
    public void setFax(String fax);

    /**
     * Returns the mail-address of the user
     * 
     * @return String email address
     */
    public String getEmail();

    /**
     * Sets the email address
     * 
     * @param email
     */
    public void setEmail(String email);

    /**
     * Gets the birthday date of the user
     */
    public Date getBirthday();

    /**
     * Sets the birthday date of the user
     */
    public void setBirthday(Date birthday);

    /**
     * Returns the secure code of the user
     * 
     * @return String security code
     */
    public String getSecureCode();

    /**
     * Sets the secure code
     * 
     * @param code
     */
    public void setSecureCode(String code);

    /**
     * Returns the honorific of the user
     * 
     * @return String honorific
     */
    public String getHonorific();

    /**
     * Sets the honorific
     * 
     * @param honorific
     */
    public void setHonorific(String honorific);
}
