package com.cyrinor.component.user.orm.internal;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObject;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectContext;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.profile.Profile;
import com.cyrinor.beehive.core.capi.user.AuthenticationException;
import com.cyrinor.beehive.core.capi.user.User;
import com.cyrinor.beehive.core.capi.user.UserMgr;
import com.cyrinor.component.address.capi.AddressBO;
import com.cyrinor.component.address.capi.AddressBORepository;
import com.cyrinor.component.address.capi.handler.AddressDeletionResult;
import com.cyrinor.component.address.capi.resolver.AddressBOResolver;
import com.cyrinor.component.user.capi.UserAddressHandler;
import com.cyrinor.component.user.capi.UserBO;
import com.cyrinor.component.user.capi.UserBORepository;
import com.cyrinor.component.user.orm.internal.address.ORMProfileAddressBORepositoryImpl;

import java.util.Arrays;
import java.util.BitSet;
import java.util.Collection;
import java.util.Date;
import java.util.Objects;

import javax.inject.Inject;

/**
 * Default implementation of the interface <code>UserBO</code>, backed by the
 * profile of the user.
 */
public class ORMUserBOImpl extends AbstractBusinessObject implements UserBO
{
    /**
     * Resolves the stored preferred ship-to and invoice-to URNs back into address objects; it is
     * injected, so it is null until NamingMgr.injectMembers has run on this object.
     */
    @Inject
    AddressBOResolver addressBOResolver;

    /**
     * Decides whether an address may serve as preferred ship-to or invoice-to address for this
     * user, both when reading and when writing the preference.
     */
    @Inject
    private UserAddressHandler userAddressHandler;

    /**
     * All address operations go through this delegate, which is built on the same cached profile,
     * so address calls see the same registered or unregistered state as this object.
     */
    private final AddressBORepository addressBORepositoryDelegate;


    private final UserBORepository userBORepository;

    /**
     * Caches the user profile.
     */
    private final Profile userProfile;

    /**
     * Looked up once in the constructor; delete, password, reminder and secure code calls go
     * through it with a fresh User handle for this ID.
     */
    private UserMgr userMgr = null;

    /**
     * Creates a new user business object.
     *
     * @param userID   the ID of the user.
     * @param context  the business object context the user belongs to.
     * @param userBORepository the repository the user belongs to.
     */
    public ORMUserBOImpl(String userID, BusinessObjectContext context, UserBORepository userBORepository)
    {
        super(userID, context);
        this.userBORepository = userBORepository;
        // The profile is read once and kept; a null profile marks an unregistered user, and every
        // getter and setter below checks it before touching the data sheet or credentials.
        this.userProfile = new User(getID()).getProfile();
        this.addressBORepositoryDelegate = new ORMProfileAddressBORepositoryImpl(userBORepository, userProfile);
        // Field injection has not happened yet at this point, so anything needed during
        // construction must be looked up directly rather than injected.
        this.userMgr = NamingMgr.getManager(UserMgr.class);
    }

    /**
     * Deletes this user.
     */
    @Override
    public void delete()
    {
        // The business object is removed first and the user second; the user record is removed
        // even when no profile exists.
        super.delete();
        userMgr.removeUser(new User(getID()));
    }

   /**
     * Return the login of this user.
     *
     * @return the login of this user.
     */
    @Override
    public String getLogin()
    {
        if (userProfile == null)
        {
            return null;
        }
        else
        {
            return userProfile.getCredentials().getLogin();
        }
    }

    /**
     * Return the first name of this user.
     *
     * @return the first name of this user.
     */
    @Override
    public String getFirstName()
    {
        if (userProfile == null)
        {
            return null;
        }
        else
        {
            return userProfile.getDataSheet().getFirstName();
        }
    }

    /**
     * Return the last name of this user.
     *
     * @return the last name of this user.
     */
    @Override
    public String getLastName()
    {
        if (userProfile == null)
        {
            return null;
        }
        else
        {
            return userProfile.getDataSheet().getLastName();
        }
    }

    /**
     * Gets the AddressBO object identified by the supplied ID.
     *
     * @param addressID the ID of the address which should be returned. Cannot be <code>null</code>.
     * @return the address if it exists or <code>null</code> if no address object with the supplied UUID exists.
     * @throws NullPointerException in case of the <code>addressID</code> is <code>null</code>
     */
    @Override
    public AddressBO getAddressBOByID(String addressID)
    {
        // Fails fast here, while the deprecated getAddressByID below passes a null ID straight to
        // the delegate.
        Objects.requireNonNull(addressID, "Address ID cannot be null.");

        AddressBO addressBO = this.addressBORepositoryDelegate.getAddressBOByID(addressID);
        return addressBO;
    }

    @Deprecated
    @Override
    public AddressBO getAddressByID(String addressID)
    {
        return this.addressBORepositoryDelegate.getAddressBOByID(addressID);
    }

    @Override
    public String getRepositoryID()
    {
        return userBORepository.getRepositoryID();
    }

    @Deprecated
    @Override
    public AddressBO getPreferredShippingAddressBO()
    {
        return getPreferredShipToAddressBO();
    }

    @Deprecated
    @Override
    public void setPreferredShippingAddressBO(AddressBO preferredAddress)
    {
        setPreferredShipToAddressBO(preferredAddress);
    }

    @Override
    public AddressBO getPreferredShipToAddressBO()
    {
        if (userProfile == null)
        {
            return null;
        }

        String urn = userProfile.getDataSheet().getPreferredShipToAddressURN();
        if (urn == null)
        {
            return null;
        }

        // A stored URN may point to an address that no longer resolves or no longer passes the
        // handler's check, so both cases yield null instead of a stale address.
        AddressBO preferredShipToAddress = addressBOResolver.resolve(urn);
        if (preferredShipToAddress != null
                && userAddressHandler.isValidShipToAddressBO(this, preferredShipToAddress))
        {
            return preferredShipToAddress;
        }

        return null;
    }

    @Override
    public void setPreferredShipToAddressBO(AddressBO addressBO)
    {
        if (userProfile == null)
        {
            // Unregistered users have no data sheet to store the preference in, so this setter
            // throws, while most other setters silently do nothing.
            throw new UnsupportedOperationException("This operation is not supported for unregistered users!");
        }

        // Passing null clears the stored preference; a non-null address is checked by the handler
        // before its URN is stored.
        String addressURN = null;
        if (addressBO != null)
        {
            if (!userAddressHandler.isValidShipToAddressBO(this, addressBO))
            {
                throw new IllegalArgumentException("Address '" + addressBO.getID()
                        + "' cannot be used as preferred ship-to address.");
            }

            addressURN = addressBO.getURN();
        }

        userProfile.getDataSheet().setPreferredShipToAddressURN(addressURN);
    }

    @Override
    @Deprecated
    public void setPreferredBillingAddressBO(AddressBO preferredAddress)
    {
        setPreferredInvoiceToAddressBO(preferredAddress);
    }

    @Override
    @Deprecated
    public AddressBO getPreferredBillingAddressBO()
    {
        return getPreferredInvoiceToAddressBO();
    }

    @Override
    public AddressBO getPreferredInvoiceToAddressBO()
    {
        if (userProfile == null)
        {
            return null;
        }

        String urn = userProfile.getDataSheet().getPreferredInvoiceToAddressURN();
        if (urn == null)
        {
            return null;
        }

        // Same rule as for ship-to: an address that does not resolve or fails the invoice-to check
        // reads as no preference.
        AddressBO preferredInvoiceToAddress = addressBOResolver.resolve(urn);
        if (preferredInvoiceToAddress != null
                && userAddressHandler.isValidInvoiceToAddressBO(this, preferredInvoiceToAddress))
        {
            return preferredInvoiceToAddress;
        }

        return null;
    }

    @Override
    public void setPreferredInvoiceToAddressBO(AddressBO addressBO)
    {
        if (userProfile == null)
        {
            // Throws for unregistered users, matching the ship-to setter.
            throw new UnsupportedOperationException("This operation is not supported for unregistered users!");
        }

        String addressURN = null;
        if (addressBO != null)
        {
            if (!userAddressHandler.isValidInvoiceToAddressBO(this, addressBO))
            {
                throw new IllegalArgumentException("Address '" + addressBO.getID()
                        + "' cannot be used as preferred invoice-to address.");
            }

            addressURN = addressBO.getURN();
        }

        userProfile.getDataSheet().setPreferredInvoiceToAddressURN(addressURN);
    }

    @Override
    public Collection<GenderEnum> getAllGenders()
    {
        return Arrays.asList(UserBO.GenderEnum.values());
    }

    @Override
    public GenderEnum getGender()
    {
        if (userProfile == null)
        {
            return UserBO.GenderEnum.UNKNOWN;
        }

        String genderString = userProfile.getDataSheet().getGender();
        if (genderString == null || genderString.isEmpty())
        {
            return UserBO.GenderEnum.UNKNOWN;
        }

        // The stored string must be an exact enum constant name, since setGender stores
        // gender.toString(); any other non-empty value makes valueOf throw
        // IllegalArgumentException.
        return UserBO.GenderEnum.valueOf(genderString);
    }

    @Override
    public Date getBirthdayDate()
    {
        return userProfile == null ? null : userProfile.getDataSheet().getBirthdayDate();
    }

    @Override
    public String getSecurityQuestion()
    {
        return userProfile == null ? null : userProfile.getCredentials().getSecurityQuestion();
    }

    @Override
    public Collection<AddressBO> getAllAddressBOs()
    {
        return this.addressBORepositoryDelegate.getAllAddressBOs();
    }

    @Deprecated
    @Override
    public Collection<AddressBO> getAllAddresses()
    {
        return this.addressBORepositoryDelegate.getAllAddresses();
    }

    @Override
    public boolean isRegistered()
    {
        return userProfile != null;
    }

    @Override
    public AddressBO createAddressBO(String addressName)
    {
        return this.addressBORepositoryDelegate.createAddressBO(addressName);
    }

    @Override
    public AddressDeletionResult deleteAddressBO(AddressBO addressBO)
    {
        return this.addressBORepositoryDelegate.deleteAddressBO(addressBO);
    }

    @Override
    public Collection<AddressBO> getAddressBOsForUsage(BitSet usage)
    {
        return this.addressBORepositoryDelegate.getAddressBOsForUsage(usage);
    }

    @Override
    public UserBORepository getRepository()
    {
        return userBORepository;
    }


    /**
     * This method checks if the user is disabled.
     *
     * @return <code>true</code> if the user is disabled, otherwise returns <code>false</code>
     */
    @Override
    public boolean isDisabled()
    {
        // Unregistered users are always reported as not disabled.
        return this.userProfile != null && this.userProfile.getCredentials().isDisabled();
    }

    /**
     * This method checks if the user has a new password reminder but has not used it yet.
     *
     * @return <code>true</code> if set password method has created a new password and
     *         the password is not expired, otherwise <code>false</code>
     */
    @Override
    public boolean isPasswordReminderExpired()
    {
        if (userProfile == null)
        {
            return false;
        }

        // The method name says expired, but it returns true while the expiry date still lies in
        // the future, and false when no date is set or the user is unregistered.
        Date pwdExpiryDate = userProfile.getCredentials().getNewPasswordExpiry();
        if (pwdExpiryDate != null)
        {
            Date now = new Date();
            return pwdExpiryDate.after(now);
        }
        else
        {
            return false;
        }
    }

    /**
     * This sets the login name related to this user.
     *
     * @param aValue The login to set.
     */
    @Override
    public void setLogin(String aValue)
    {
        if (isRegistered())
        {
            this.userProfile.getCredentials().setLogin(aValue);
        }
    }

    /**
     * Sets the login password related to this user.
     *
     * @param newPassword The login password to set.
     * @throws AuthenticationException thrown in case of the given password is not accepted
     */
    @Override
    public void setPassword(String newPassword) throws AuthenticationException
    {
        // Goes through UserMgr rather than the profile credentials, so it is not guarded by
        // isRegistered and the manager's rules decide the outcome.
        userMgr.setPassword(new User(getID()), newPassword);
    }

    /**
     * This sets the 'disabled' status related to this user.
     *
     * @param disabled The boolean value for 'disabled' to set.
     */
    @Override
    public void setDisabled(boolean disabled)
    {
        if (isRegistered())
        {
            this.userProfile.getCredentials().setDisabled(disabled);
        }
    }

    /**
     * This gets the date of the last login related to this user.
     *
     * @return The last login date.
     */
    @Override
    public Date getLastLoggedIn()
    {
        if (isRegistered())
        {
            return this.userProfile.getCredentials().getLastLoggedIn();
        }
        else
        {
            return null;
        }
    }

    /**
     * This sets the date of the last login date related to this user.
     *
     * @param aValue The date to set.
     */
    @Override
    public void setLastLoggedIn(Date aValue)
    {
        if (isRegistered())
        {
            this.userProfile.getCredentials().setLastLoggedIn(aValue);
        }
    }

    /**
     * This sets the IP range related to this user.
     *
     * @param aValue The IP range to set.
     */
    @Override
    public void setIPRange(String aValue)
    {
        if (isRegistered())
        {
            this.userProfile.getCredentials().setIPRange(aValue);
        }
    }

    /**
     * This sets the security question related to this user.
     *
     * @param aValue The security question to set.
     */
    @Override
    public void setSecurityQuestion(String aValue)
    {
        if (isRegistered())
        {
            this.userProfile.getCredentials().setSecurityQuestion(aValue);
        }
    }

    /**
     * This sets the new password expiry related to this user.
     *
     * @param aValue The new password expiry date to set.
     */
    @Override
    public void setNewPasswordExpiry(Date aValue)
    {
        if (isRegistered())
        {
            this.userProfile.getCredentials().setNewPasswordExpiry(aValue);
        }
    }

    /**
     * This sets the login password reminder related to this user.
     *
     * @param newPasswordReminder The login password reminderto set.
     * @throws AuthenticationException thrown in case of the given password reminder
     *             is not accepted
     */
    @Override
    public void setPasswordReminder(String newPasswordReminder) throws AuthenticationException
    {
        userMgr.setPasswordReminder(new User(getID()), newPasswordReminder);
    }

    /**
     * This method gets the creation date of the user.
     */
    @Override
    public Date getCreationDate()
    {
        if (isRegistered())
        {
            return this.userProfile.getDataSheet().getCreationDate();
        }
        else
        {
            return null;
        }
    }

    /**
     * Gets the business partner number associated with this user.
     *
     * @return the business partner number.
     */
    @Override
    public String getBusinessPartnerNumber()
    {
        if (isRegistered())
        {
            return this.userProfile.getDataSheet().getBusinessPartnerNo();
        }
        else
        {
            return null;
        }
    }

    /**
     * Gets the title of this user.
     *
     * @return the title of this user.
     */
    @Override
    public String getTitle()
    {
        if (isRegistered())
        {
            return this.userProfile.getDataSheet().getTitle();
        }
        else
        {
            return null;
        }
    }

    /**
     * Sets the title of this user.
     *
     * @param title the title of this user.
     */
    @Override
    public void setTitle(String title)
    {
        if (isRegistered())
        {
            this.userProfile.getDataSheet().setTitle(title);
        }
    }

    /**
     * Gets the department of this user.
     *
     * @return the department of this user.
     */
    @Override
    public String getDepartment()
    {
        if (isRegistered())
        {
            return this.userProfile.getDataSheet().getDepartment();
        }
        else
        {
            return null;
        }
    }

    /**
     * Sets the department of this user.
     *
     * @param department the department of this user.
     */
    @Override
    public void setDepartment(String department)
    {
        if (isRegistered())
        {
            this.userProfile.getDataSheet().setDepartment(department);
        }
    }

    /**
     * Gets the phone home number of this user.
     *
     * @return the phone home number of this user.
     */
    @Override
    public String getPhoneHome()
    {
        if (isRegistered())
        {
            return this.userProfile.getDataSheet().getPhoneHome();
        }
        else
        {
            return null;
        }
    }

    /**
     * Sets the phone home number of this user.
     *
     * @param phoneHome the phone home number of this user.
     */
    @Override
    public void setPhoneHome(String phoneHome)
    {
        if (isRegistered())
        {
            this.userProfile.getDataSheet().setPhoneHome(phoneHome);
        }
    }

    /**
     * Gets the phone business number of this user.
     *
     * @return the phone number of this user.
     */
    @Override
    public String getPhoneBusiness()
    {
        if (isRegistered())
        {
            return this.userProfile.getDataSheet().getPhoneBusiness();
        }
        else
        {
            return null;
        }
    }

    /**
     * Sets the phone business number of this user.
     *
     * @param phoneBusiness the phone business number of this user.
     */
    @Override
    public void setPhoneBusiness(String phoneBusiness)
    {
        if (isRegistered())
        {
            this.userProfile.getDataSheet().setPhoneBusiness(phoneBusiness);
        }
    }

    /**
     * Gets the mobile phone number of this user.
     *
     * @return the mobile phone number of this user.
     */
    @Override
    public String getPhoneMobile()
    {
        if (isRegistered())
        {
            return this.userProfile.getDataSheet().getPhoneMobile();
        }
        else
        {
            return null;
        }
    }

    /**
     * Sets the mobile phone number of this user.
     *
     * @param phoneMobile the mobile phone number of this user.
     */
    @Override
    public void setPhoneMobile(String phoneMobile)
    {
        if (isRegistered())
        {
            this.userProfile.getDataSheet().setPhoneMobile(phoneMobile);
        }
    }


    /**
     * Gets the fax number of this user.
     *
     * @return the fax number of this user.
     */
    @Override
    public String getFax()
    {
        if (isRegistered())
        {
            return this.userProfile.getDataSheet().getFax();
        }
        else
        {
            return null;
        }
    }

    /**
     * Sets the fax number of this user.
     *
     * @param fax the fax number of this user.
     */
    @Override
    public void setFax(String fax)
    {
        if (isRegistered())
        {
            this.userProfile.getDataSheet().setFax(fax);
        }
    }

    /**
     * Gets the e-mail address of this user.
     *
     * @return the e-mail address of this user.
     */
    @Override
    public String getEmail()
    {
        if (isRegistered())
        {
            return this.userProfile.getDataSheet().getEmail();
        }
        else
        {
            return null;
        }
    }

    /**
     * Sets the e-mail address of this user.
     *
     * @param email the e-mail address of this user.
     */
    @Override
    public void setEmail(String email)
    {
        if (isRegistered())
        {
            // Setting the e-mail also overwrites the reminder e-mail, so a separate reminder
            // address does not survive a call to this method.
            this.userProfile.getDataSheet().setEmail(email);
            // the reminder e-mail is kept equal to the e-mail address
            this.userProfile.getCredentials().setReminderEmail(email);
        }
    }

    /**
     * Sets the first name of this user.
     *
     * @param firstName the first name of this user.
     */
    @Override
    public void setFirstName(String firstName)
    {
        if (isRegistered())
        {
            this.userProfile.getDataSheet().setFirstName(firstName);
        }
    }

    /**
     * Sets the last name of this user.
     *
     * @param lastName the last name of this user.
     */
    @Override
    public void setLastName(String lastName)
    {
        if (isRegistered())
        {
            this.userProfile.getDataSheet().setLastName(lastName);
        }
    }

    /**
     * Sets the business partner number associated with this user.
     *
     * @param businessPartnerNumber the business partner nmber.
     */
    @Override
    public void setBusinessPartnerNumber(String businessPartnerNumber)
    {
        if (isRegistered())
        {
            this.userProfile.getDataSheet().setBusinessPartnerNo(businessPartnerNumber);
        }
    }

    /**
     * Gets the birthday of this user.
     *
     * @return the birthday of this user.
     */
    @Override
    public Date getBirthday()
    {
        if (isRegistered())
        {
            return this.userProfile.getDataSheet().getBirthdayDate();
        }
        else
        {
            return null;
        }
    }

    /**
     * Sets the birthday of this user.
     *
     * @param birthday the birthday of this user.
     */
    @Override
    public void setBirthday(Date birthday)
    {
        if (isRegistered())
        {
            this.userProfile.getDataSheet().setBirthdayDate(birthday);
        }
    }

    /**
     * Gets current security code
     *
     * @return current security code
     */
    @Override
    public String getSecureCode()
    {
        // Returns null for an unregistered user, like the other profile getters.
        return isRegistered() ? this.userProfile.getCredentials().getSecureCode() : null;
    }

    /**
     * Sets or reset  security code
     *
     * @param aValue - code to set or null if to reset
     */
    @Override
    public void setSecureCode(String aValue)
    {
        // Passing null resets the code, as stated in the Javadoc above.
        this.userMgr.setSecureCode(new User(getID()), aValue);
    }



    @Override
    public void setGender(final GenderEnum gender)
    {
        // Null is rejected before the registration check, so even unregistered users get a
        // NullPointerException for a null gender.
        Objects.requireNonNull(gender, "Gender must not be null!");

        if (isRegistered())
        {
            // The enum constant name is stored so that getGender can map it back with valueOf.
            String genderString = gender.toString();
            this.userProfile.getDataSheet().setGender(genderString);
        }
    }

    @Override
    public void setBirthdayDate(Date birthdayDate)
    {
        // Unlike setBirthday, this variant rejects null, so it cannot be used to clear the
        // birthday.
        Objects.requireNonNull(birthdayDate, "Birthday date must not be null!");

        if (isRegistered())
        {
            this.userProfile.getDataSheet().setBirthdayDate(birthdayDate);
        }
    }

    @Override
    public String getIPRange()
    {
        if (isRegistered())
        {
            return this.userProfile.getCredentials().getIPRange();
        }
        else
        {
            return null;
        }
    }

    @Override
    public Profile getPersistentObject()
    {
        // Null for unregistered users.
        return userProfile;
    }

    /**
     * Returns the user's honorific.
     *
     * @return the user's honorific
     */
    @Override
    public String getHonorific()
    {
        return isRegistered() ? userProfile.getDataSheet().getHonorific() : null;
    }

    /**
     * Sets the user's honorific.
     *
     * @param honorific the honorific to set; may be {@code null}
     */
    @Override
    public void setHonorific(final String honorific)
    {
        if (isRegistered())
        {
            userProfile.getDataSheet().setHonorific(honorific);
        }
    }

    /** The user business objects of the same user (ID) are equal; the repositories make them anew on each call. */
    @Override
    public boolean equals(Object o)
    {
        return o instanceof ORMUserBOImpl && ((ORMUserBOImpl)o).getID().equals(getID());
    }

    @Override
    public int hashCode()
    {
        return getID().hashCode();
    }
}
