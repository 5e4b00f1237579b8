package com.cyrinor.component.organization.dbinit.preparer;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.log.LogScope;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.profile.Address;
import com.cyrinor.beehive.core.capi.profile.AddressBook;
import com.cyrinor.beehive.core.dbinit.capi.Preparer;
import com.cyrinor.component.organization.capi.Department;
import com.cyrinor.component.organization.capi.Organization;
import com.cyrinor.component.organization.capi.OrganizationConstants;
import com.cyrinor.component.organization.capi.OrganizationStructureMgr;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Imports addresses from a properties bundle with keys Address.<i>.<Field>, counting i up from 1.
 */
public class AddressPreparer extends Preparer {
	
	/**
	 * Bundle name taken from the only preparer parameter.
	 */
	private String addressPropertySpec;
	
	/**
	 * Prefix for all address-environment variables
	 */
	private static final String ADDRESSPREFIX = "Address";
	private static final String TRUE = "true";
	
	/* (non-Javadoc)
	 * @see com.cyrinor.beehive.core.dbinit.capi.Preparer#checkParameters()
	 */
	public boolean checkParameters() {
		// Exactly one parameter is expected, the name of the address bundle.
		if (getNumberOfParameters() != 1) {
			Logger.log(LogScope.ERROR,
					"organization", this, "organization.Error",
					"Invalid amount of parameters.");
			return false;
		}

		addressPropertySpec = getParameter(0);
		Logger.log(LogScope.DEBUG, "organization", this,
				"organization.Debug",
				"Parameter for AddressPreparer found.");
		return true;
	}

	/* (non-Javadoc)
	 * @see com.cyrinor.beehive.core.dbinit.capi.Preparer#prepare()
	 */
	public boolean prepare() {

		Logger.log(LogScope.DEBUG, "organization", this,
				"organization.Debug", "AddressPreparer called");
		
		ResourceBundle addressSpec = null;

		// A bundle that cannot be found fails the preparer.
		if ((addressSpec = getParameterBundle(addressPropertySpec)) == null) {
			return false;
		}

		return createAddresses(addressSpec);
	}

	/**
	 * Imports the addresses described in the given bundle using the <code>OrganizationStructureMgr</code>
	 * 
	 * @param addressSpec the bundle holding the address data
	 * @return <code>true</code> if Address import was successful
	 * @throws SystemException
	 *             internal error during Address import
	 */
	private boolean createAddresses(ResourceBundle addressSpec)
			throws SystemException {
		
		// The organization manager is looked up by name, once for all addresses.
		NamingMgr naming = NamingMgr.getInstance();
		OrganizationStructureMgr mgr = 
			(OrganizationStructureMgr) naming
				.lookupManager("com.cyrinor.component.organization.capi.OrganizationStructureMgr");

			// Address numbers start at 1, so Address.1 must exist or nothing is imported.
			int i = 1;
			// The loop ends only at the first number missing OrganizationID or AddressName, so a
			// gap stops the import and later numbers are never read.
			while (true) {
				// get all data for address
				
				String aOrganizationID = null;
				String aAddressName = null;

				Logger.log(LogScope.DEBUG, "organization",
						this, "organization.Debug",
						"Processing Address " + i);

				// At first try to read mandatory argument OrganizationID and
				// AddressName, break off if it does not exist
				try {
					aOrganizationID = addressSpec.getString(ADDRESSPREFIX
							+ "." + i + ".OrganizationID");
					aAddressName = addressSpec.getString(ADDRESSPREFIX + "."
							+ i + ".AddressName");
				} catch (MissingResourceException mre) {
					Logger.log(LogScope.DEBUG, "organization",
							this, "organization.Debug",
							"OrganizationID or AddressName for address " + i
									+ " is not provided. "
									+ "The address import will stop now.");
					// Reaching the end of the numbering counts as success.
					return true;
				}

				
				
				// optional Address properties
				String aDepartmentID = getString(addressSpec, i, "DepartmentID");
				String aTitle = getString(addressSpec, i, "Title");
				String aFirstName = getString(addressSpec, i, "FirstName");
				String aLastName = getString(addressSpec,i,"LastName");
				String aStreet = getString(addressSpec,i,"Street");
				String aZipPostalCode = getString(addressSpec,i,"ZipPostalCode");
				String aState = getString(addressSpec,i,"State");
				String aCountryCode = getString(addressSpec,i,"CountryCode");
				String aCity = getString(addressSpec,i,"City");
				String aEMail = getString(addressSpec,i,"EMail");
				String aFax = getString(addressSpec,i,"Fax");
				String aPhoneBusinessDirect = getString(addressSpec,i,"PhoneBusinessDirect");
				String aPhoneBusiness = getString(addressSpec,i,"PhoneBusiness");
				String aCompany = getString(addressSpec,i,"Company");
				String aAddressField1 = getString(addressSpec,i,"AddressField1");
				String aAddressField2 = getString(addressSpec,i,"AddressField2");
				String aAddressField3 = getString(addressSpec,i,"AddressField3");
				String aWebsite = getString(addressSpec,i,"Website");
				
				// optional Address flags, all default <code>false</code>
				boolean isDefault = getBoolean(addressSpec,i,"IsDefault");
				boolean isShipTo = getBoolean(addressSpec,i,"IsShipTo");
				boolean isShipFrom = getBoolean(addressSpec,i,"IsShipFrom");
				boolean isInvoiceTo = getBoolean(addressSpec,i,"IsInvoiceTo");
				boolean isServiceTo = getBoolean(addressSpec,i,"IsServiceTo");
				boolean isInstallTo = getBoolean(addressSpec,i,"IsInstallTo");
				
				// An empty ID or name also ends the import, not just a missing key.
				if (isEmpty(aOrganizationID)
						|| isEmpty(aAddressName)) {
					Logger.log(LogScope.DEBUG, "organization",
							this, "organization.Debug",
							"OrganizationID or AddressName for address " + i
									+ " is not provided. "
									+ "The address import will stop now.");
					return true;
				}

				Organization organization = 
					mgr.getOrganizationByID(aOrganizationID);
				
				// A broken entry is logged and skipped, so one bad address does not stop the ones
				// that follow.
				if (organization == null) {
                    Logger.log(LogScope.ERROR, "organization", this,
                            "organization.Error", "No Organization for the provided OrganizationID "
                                    + aOrganizationID + " does exist!");
                    i++;
                    continue;
				}
				

				// get correct Address book
                AddressBook aAddressBook = null;

                // assigned an address of a department
                if (aDepartmentID != null && aDepartmentID.length() != 0) {
                	// A department ID applies only to buying organizations; for other
                	// organizations it is ignored.
                	if (isByingOrganization(organization)) {
                    	Department department = mgr.getDepartmentByID(
                    			aDepartmentID, organization);
                    	if (department == null) {
                            Logger.log(LogScope.ERROR, "organization", this,
                                    "organization.Error", "No department for the provided DepartmentID "
                                            + aDepartmentID + " does exist!");
                            i++;
                            continue;
                    	}
                    	Logger.warn(this,
        						"Preparing an address for department (id = '{}') may not work in the future. Departments will be removed from Platform.",
        						new Object[] { aDepartmentID });
                    	// The address goes into the department's address book instead of the
                    	// organization's.
                    	aAddressBook = department.getProfile().getAddressBook();
                	}
                	else { 
                        Logger.log(LogScope.ERROR, "organization", this,
                                "organization.Error",
                                "In the Address data you can provide a DepartmentID "
                                        + "for Buying Organizations only. "
                                        + "DepartmentID '" + aDepartmentID + "' "
                                        + "will be ignored.");
        				aAddressBook = organization.getProfile().getAddressBook();
                	}
                }
                else {
    				// Without a profile there is no address book, so the entry is skipped.
    				if (organization.getProfile() == null) {
                        Logger.log(LogScope.ERROR, "organization", this,
                                "organization.Error",
                                "Organiazation profile for organization " +
                                organization.getDisplayName()
                                + "(" + organization.getID() + ") is null");
                        i++;
                        continue;
    				}
    				aAddressBook = organization.getProfile().getAddressBook();
                }

				Address address = null;
				
				try {
					// IsDefault renames and overwrites the existing default address instead of
					// creating a new one.
					if (isDefault) {
						address = aAddressBook.getDefaultAddress();
						address.setAddressName(aAddressName);
					}
					else {
						address = aAddressBook.createAddress(aAddressName);
					}
				}
				catch (SystemException re) {
					Logger.log(LogScope.ERROR, "organization",
							this, "organization.Error",
							"Could not create or update Address " + i);
					Logger.log(LogScope.ERROR, "organization",
							this, "organization.Error", re);
					i++;
					continue;
				}
				
				// Optional fields missing from the bundle are passed on as null.
				address.setCompanyName(aCompany);
				address.setTitle(aTitle);
				address.setFirstName(aFirstName);
				address.setLastName(aLastName);
				address.setStreet(aStreet);
				address.setPostalCode(aZipPostalCode);
				address.setState(aState);
				address.setCountryCode(aCountryCode);
				address.setCity(aCity);
				address.setEMail(aEMail);
				address.setPhoneBusiness(aPhoneBusiness);
				address.setPhoneBusinessDirect(aPhoneBusinessDirect);
				address.setFax(aFax);
				address.setHomepage(aWebsite);
				
                address.setShipToAddress(isShipTo);
                address.setShipFromAddress(isShipFrom);
                address.setInvoiceToAddress(isInvoiceTo);
                address.setServiceToAddress(isServiceTo);
                address.setInstallToAddress(isInstallTo);
				
				// Extra fields are stored only when set, so stored values are not overwritten with
				// null.
				if (aAddressField1 != null) {
					address.putString("Field1", aAddressField1);
				}
				if (aAddressField2 != null) {
					address.putString("Field2", aAddressField2);
				}
				if (aAddressField3 != null) {
					address.putString("Field3", aAddressField3);
				}
				
				if (isDefault) {
					Logger.log(LogScope.DEBUG, "organization",
							this, "organization.Debug",
							"Default Address '" + aAddressName + "' successfully updated!");
				}
				else {
					Logger.log(LogScope.DEBUG, "organization",
							this, "organization.Debug",
							"Address " + aAddressName + " successfully created!");
				}

				// Every path that moves on to the next address must increment i, or the loop would
				// repeat the same number.
				i++;
			}
		}

	/**
	 * Checks if the given organization is a buying organization or not. 
	 * 
	 * If it is a buying organization, then return true, otherwise return false.
	 * 
	 * @param organization The given organization
	 * @return true if it is a buying organization, otherwise returns false
	 */
	private boolean isByingOrganization(Organization organization) {
		// Type codes 1, 20 and 30 are treated as buying organizations.
		return organization.getTypeCode() == OrganizationConstants.BUYING_ORGANIZATION_TYPECODE ||
			organization.getTypeCode() == OrganizationConstants.B2B_ENTERPRISE_ORGANIZATION_TYPECODE ||
			organization.getTypeCode() == OrganizationConstants.B2B_PARTNER_ORGANIZATION_TYPECODE;
	}
	
	/**
	 * Checks if a string is <code>null</code> or empty
	 * 
	 * @param value the String to check
	 * @return <code>true</code> if the String is <code>null</code> or empty
	 */
	private boolean isEmpty(String value) {
		if ((value == null) || (value.length() == 0)) {
			return true;
		}
		return false;
	}

	/**
	 * Reads the property <code>Address.&lt;i&gt;.&lt;keyName&gt;</code> from the given bundle.
	 * 
	 * @param addressSpec bundle to search in
	 * @param i the number of the address
	 * @param keyName the name of the address property
	 * @return the String for the given key; null if a specified key does not exist
	 */
	private String getString(ResourceBundle addressSpec, int i,
			String keyName) {
		
		String value = null;
		
		try {
			value = addressSpec.getString(ADDRESSPREFIX + "." + i + "." + keyName);
		}
		catch (MissingResourceException mre) {
			// A missing optional key is logged at debug level only and yields null.
			Logger.debug(this, mre.getMessage(), mre);
		}
		
		return value;
	}

	/**
	 * Reads the property <code>Address.&lt;i&gt;.&lt;keyName&gt;</code> from the given bundle as a flag.
	 * 
	 * @param addressSpec bundle to search in
	 * @param i the number of the address
	 * @param keyName the name of the address property
	 * @return <code>true</code> if the value is "true" (ignoring case), otherwise <code>false</code>
	 */
	private boolean getBoolean(ResourceBundle addressSpec, int i,
			String keyName) {
		
		boolean value = false;
		
		try {
			// Anything except "true" in any letter case, including a missing key, gives false.
			value = TRUE.equalsIgnoreCase(getString(addressSpec,i,keyName));
		}
		catch (MissingResourceException mre) {
			Logger.debug(this, mre.getMessage(), mre);
		}
		
		return value;
	}

	/**
	 * Loads the ResourceBundle with the given name.
	 * 
	 * @param propertyFile name of the bundle
	 * @return the ResourceBundle, or <code>null</code> if it could not be found
	 */
	private ResourceBundle getParameterBundle(String propertyFile) {

		try {
			ResourceBundle bundle = ResourceBundle.getBundle(propertyFile);
			return bundle;
		}
		catch (MissingResourceException misEx) {
			Logger.log(LogScope.ERROR, "organization", this,
					"organization.Error", "Resource file " + propertyFile
							+ " not found.");
			return null;
		}
	}


}
