/*
 * Overwrites each of the eleven fields of an affiliate partner's default address from the
 * dictionary. Each input that is present replaces its field, and each one that is absent clears
 * it, so a caller must pass current values to keep them. The address is fetched from the partner
 * once and changed in place. Execute returns PIPELET_NEXT unless the partner is missing.
 */
package com.cyrinor.component.marketing.pipelet.affiliate;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.profile.Address;
import com.cyrinor.component.marketing.capi.affiliate.AffiliatePartner;

/**
 * Updates the default address of an <code>AffiliatePartner</code>.<p>
 *
 * <p><code>
 * public int execute(PipelineDictionary dict) throws PipeletExecutionException;<br>
 * </code></p><p>
 *
 * REQUIRED PARAMETERS<br>
 *
 * AffiliatePartner  affiliate partner<br>
 *
 * OPTIONAL PARAMETERS<br>
 *
 * FirstName first name of the contact<br>
 * LastName last name of the contact<br>
 * Title the title<br>
 * Street street of the contact address<br>
 * Street2 an additional street field<br>
 * City the city of the contact address<br>
 * State the state<br>
 * PostalCode the postal code<br>
 * CountryCode the country of the address<br>
 * CompanyName company name<br>
 * CompanyName2 company name 2 as an addition<br>
 *
 * </p>
 *
 * @pipelet UpdateAffiliatePartnerAddress
 *
 */
public class UpdateAffiliatePartnerAddress extends Pipelet {
    /** mandatory */
    public static final String DN_AFFILIATE_PARTNER = "AffiliatePartner";
    /** optional */
    public static final String DN_STREET = "Street";
    /** optional */
    public static final String DN_CITY = "City";
    /** optional */
    public static final String DN_COMPANY_NAME = "CompanyName";
    /** optional */
    public static final String DN_COMPANY_NAME2 = "CompanyName2";
    /** optional */
    public static final String DN_FIRST_NAME = "FirstName";
    /** optional */
    public static final String DN_POSTAL_CODE = "PostalCode";
    /** optional */
    public static final String DN_TITLE = "Title";
    /** optional */
    public static final String DN_LAST_NAME = "LastName";
    /** optional */
    public static final String DN_STATE = "State";
    /** optional */
    public static final String DN_STREET_2 = "Street2";
    /** optional */
    public static final String DN_COUNTRY_CODE = "CountryCode";

    /**
     * Executes the pipelet
     */
    public int execute(PipelineDictionary dict) throws SystemException, PipeletExecutionException {
        // CountryCode and CompanyName2 are read with getOptional and the other nine with get; in
        // every case a null result below means "clear this field".
        String countryCode = (String) dict.getOptional(DN_COUNTRY_CODE);
        String state = (String) dict.get(DN_STATE);
        String lastName = (String) dict.get(DN_LAST_NAME);
        String title = (String) dict.get(DN_TITLE);
        String street2 = (String) dict.get(DN_STREET_2);
        String postalCode = (String) dict.get(DN_POSTAL_CODE);
        String firstName = (String) dict.get(DN_FIRST_NAME);
        String companyName = (String) dict.get(DN_COMPANY_NAME);
        String companyName2 = (String) dict.getOptional(DN_COMPANY_NAME2);
        String city = (String) dict.get(DN_CITY);
        String street = (String) dict.get(DN_STREET);
        // The partner is read after all address values, and its null check still comes before any
        // field is changed.
        AffiliatePartner affiliatePartner = (AffiliatePartner) dict.get(DN_AFFILIATE_PARTNER);

        if (null == affiliatePartner) {
            throw new PipeletExecutionException(
                    "Mandatory input parameter 'AffiliatePartner' not available in pipeline dictionary.");
        }

        // Every later setter acts on this one object, so all eleven updates land on the same
        // default address.
        Address a = affiliatePartner.getDefaultAddress();

        // Example: LastName "Doe" overwrites the stored last name. A missing LastName with "Doe"
        // stored leads to setLastName(null), and a missing LastName with nothing stored makes no
        // call at all.
        if (lastName != null) {
            a.setLastName(lastName);
        } else {
            // The setter gets null only when a value is stored, so an already empty field is not
            // written again; the same pattern repeats for each field below.
            if (a.getLastName() != null) {
                a.setLastName(null);
            }
        }

        if (title != null) {
            a.setTitle(title);
        } else {
            if (a.getTitle() != null) {
                a.setTitle(null);
            }
        }

        if (postalCode != null) {
            a.setPostalCode(postalCode);
        } else {
            if (a.getPostalCode() != null) {
                a.setPostalCode(null);
            }
        }

        // No format check is made on the country code; the given string is passed to the address
        // as it is.
        if (countryCode != null) {
            a.setCountryCode(countryCode);
        } else {
            if (a.getCountryCode() != null) {
                a.setCountryCode(null);
            }
        }

        if (firstName != null) {
            a.setFirstName(firstName);
        } else {
            if (a.getFirstName() != null) {
                a.setFirstName(null);
            }
        }

        if (companyName != null) {
            a.setCompanyName(companyName);
        } else {
            if (a.getCompanyName() != null) {
                a.setCompanyName(null);
            }
        }

        // CompanyName2 follows the same present-sets, absent-clears rule as the fields read with
        // get.
        if (companyName2 != null) {
            a.setCompanyName2(companyName2);
        } else {
            if (a.getCompanyName2() != null) {
                a.setCompanyName2(null);
            }
        }

        if (city != null) {
            a.setCity(city);
        } else {
            if (a.getCity() != null) {
                a.setCity(null);
            }
        }

        if (street != null) {
            a.setStreet(street);
        } else {
            if (a.getStreet() != null) {
                a.setStreet(null);
            }
        }

        // Street2 is handled on its own, so clearing it leaves Street as it is, and the reverse.
        if (street2 != null) {
            a.setStreet2(street2);
        } else {
            if (a.getStreet2() != null) {
                a.setStreet2(null);
            }
        }

        if (state != null) {
            a.setState(state);
        } else {
            if (a.getState() != null) {
                a.setState(null);
            }
        }

        // The address is neither stored back nor put into the dictionary; the changes exist only
        // on the object returned by getDefaultAddress.
        return PIPELET_NEXT;
    }
}
