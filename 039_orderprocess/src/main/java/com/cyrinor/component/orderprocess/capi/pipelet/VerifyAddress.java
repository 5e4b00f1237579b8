/*
 * Decides whether address data submitted in a form already exists among the customer's stored
 * addresses. The form values are gathered once into a map keyed by field name, then each stored
 * address is compared against that map field by field, ignoring case. The first address that
 * matches on every compared field ends the search with PIPELET_ERROR. If none matches, including
 * when the customer has no addresses, the pipelet returns PIPELET_NEXT so the caller can treat the
 * data as new.
 */
package com.cyrinor.component.orderprocess.capi.pipelet;

import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.pipelet.user.UserHandling;
import com.cyrinor.component.address.capi.AddressBO;
import com.cyrinor.component.customer.capi.CustomerBO;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Verifies the address form data with the address data stored at the {@link CustomerBO}.
 *  
 * If the form data differs from the data in the {@link CustomerBO}, the pipelet will return PIPELET_NEXT. If the data is already in the
 * {@link CustomerBO}, the pipelet will return PIPELET_ERROR.
 * 
 * @pipelet VerifyAddress
 */
public class VerifyAddress extends UserHandling
{
    /** {@value}: CustomerBO, In, Required */
    public static final String DN_CUSTOMER_BO = "CustomerBO";
    
    /* (non-Javadoc)
     * @see com.cyrinor.beehive.core.capi.pipeline.Pipelet#execute(com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary)
     */
    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        CustomerBO customerBO = (CustomerBO) dict.getRequired(DN_CUSTOMER_BO);        
        Collection<AddressBO> addressBOs = customerBO.getAllAddressBOs();
        // The form map is built before the loop so every stored address is compared against the
        // same values without reading the form again.
        HashMap<String, String> addressMap = collectAddressData(dict);
        
        Iterator<AddressBO> iterator = addressBOs.iterator();
        while(iterator.hasNext())
        {
            AddressBO addressBO = iterator.next();
            
            // One full match is enough, so the remaining addresses are not checked.
            if (matchWithExistingAddress(addressMap, addressBO))
            {
                return PIPELET_ERROR;
            }
        }
        
        // Reached when the address collection is empty or when no address matched on all fields.
        return PIPELET_NEXT;
    }
    
    /**
     * All eleven fields must be equal for a match; the && chain stops at the first field that
     * differs, so the later getters are not called for that address.
     */
    private Boolean matchWithExistingAddress(HashMap<String, String> map, AddressBO addressBO)
    {
        return  isFieldsEquals(addressBO.getAddress1(),    map.get("Street")) && 
                isFieldsEquals(addressBO.getAddress2(),    map.get("Street2")) &&
                isFieldsEquals(addressBO.getAddress3(),    map.get("Street3")) &&
                isFieldsEquals(addressBO.getCity(),        map.get("City")) &&
                isFieldsEquals(addressBO.getPostalCode(),  map.get("PostalCode")) &&
                isFieldsEquals(addressBO.getFirstName(),   map.get("FirstName")) &&
                isFieldsEquals(addressBO.getLastName(),    map.get("LastName")) &&
                isFieldsEquals(addressBO.getCountryCode(), map.get("CountryCode")) &&
                isFieldsEquals(addressBO.getPhoneHome(),   map.get("PhoneHome")) &&
                isFieldsEquals(addressBO.getState(),       map.get("State")) &&
                isFieldsEquals(addressBO.getTitle(),       map.get("Title"));
    }
    
    /**
     * Treats two nulls as equal and a single null as unequal; otherwise it compares ignoring case,
     * so a stored "Main St" matches a form value "MAIN ST".
     */
    private static boolean isFieldsEquals(String field1, String field2)
    {
        if(field1 == null && field2 == null)
        {
            return true;
        }
        if((field1 != null && field2 == null) || (field1 == null && field2 != null))
        {
            return false;
        }
        
        return field1.equalsIgnoreCase(field2);
    }
    
    /**
     * The first eight keys keep null when the form field is absent, while Street3, State and Title
     * are replaced by an empty string, so a stored null in one of those three compares unequal to
     * a missing form value.
     */
    private HashMap<String, String> collectAddressData(PipelineDictionary dictionary)
    {
        HashMap<String, String> addressHashMap = new HashMap<String, String>();
        
        addressHashMap.put("FirstName",     dictionary.getFormValue("FirstName"));
        addressHashMap.put("LastName",      dictionary.getFormValue("LastName"));
        addressHashMap.put("Street",        dictionary.getFormValue("Street"));
        addressHashMap.put("Street2",       dictionary.getFormValue("Street2"));
        addressHashMap.put("City",          dictionary.getFormValue("City"));
        addressHashMap.put("PostalCode",    dictionary.getFormValue("PostalCode"));
        addressHashMap.put("CountryCode",   dictionary.getFormValue("CountryCode"));
        addressHashMap.put("PhoneHome",     dictionary.getFormValue("PhoneHome"));
        
        if (dictionary.getFormValue("Street3") != null)
        {
            addressHashMap.put("Street3",   dictionary.getFormValue("Street3"));
        }
        else
        {
            addressHashMap.put("Street3",   "");
        }
        
        if (dictionary.getFormValue("State") != null)
        {
            addressHashMap.put("State",     dictionary.getFormValue("State"));
        }
        else
        {
            addressHashMap.put("State",     "");
        }
        
        if (dictionary.getFormValue("Title") != null)
        {
            addressHashMap.put("Title",     dictionary.getFormValue("Title"));
        }
        else
        {
            addressHashMap.put("Title",     "");
        }
        
        return addressHashMap;
    }
}
