package com.cyrinor.component.addresscheck.internal;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtension;
import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.internal.profile.AddressPO;
import com.cyrinor.beehive.core.internal.profile.AddressPOFactory;
import com.cyrinor.component.address.capi.AddressBO;
import com.cyrinor.component.addresscheck.capi.AddressBOAddressValidatorExtension;
import com.cyrinor.component.addresscheck.capi.AddressValidationRequest;
import com.cyrinor.component.addresscheck.capi.AddressValidationResponse;
import com.cyrinor.component.addresscheck.capi.AddressValidationResults;
import com.cyrinor.component.region.capi.geoobject.Country;
import com.cyrinor.component.region.capi.geoobject.Location;
import com.cyrinor.component.region.capi.region.RegionRepository;
import com.cyrinor.component.user.orm.internal.AddressPOToAddressBOMapper;

import java.util.ArrayList;
import java.util.List;

/**
 * Validates addresses against the geo objects of the current application's region repository: the country
 * of the address must be known, and its postal code and city must be those of one of the country's
 * locations (with the location's state, if it has one). Locations that share only the postal code or only
 * the city are offered as suggested addresses.
 */
public class AddressBOAddressValidatorExtensionImpl extends AbstractBusinessObjectExtension<AddressBO>
                implements AddressBOAddressValidatorExtension
{
    /**
     * @param extensionID the ID of the extension
     * @param extendedObject the address that the extension belongs to
     */
    public AddressBOAddressValidatorExtensionImpl(String extensionID, AddressBO extendedObject)
    {
        super(extensionID, extendedObject);
    }

    @Override
    public AddressValidationResponse validateAddress(final AddressValidationRequest pRequest)
    {
        AddressValidationResponse response = new AddressValidationResponseImpl();
        AddressBO address = pRequest.getAddressBO();
        // The repository is looked up by name in the current application context, so a current
        // context must be set before validating.
        RegionRepository regions = (RegionRepository)AppContextUtil.getCurrentAppContext().getApp()
                        .getNamedObject("regionRepository");
        // A missing address or repository is a processing error, kept apart from an address that
        // fails the check.
        if (address == null || regions == null)
        {
            response.setResult(AddressValidationResults.ADDRESS_VALIDATION_PROCESSING_ERROR);
            return response;
        }
        // A blank country code is not looked up. An unknown or blank country fails just like a
        // blank street, postal code or city, with no suggestions.
        Country country = isEmpty(address.getCountryCode()) ? null : regions.getCountry(address.getCountryCode());
        if (country == null || isEmpty(address.getStreet()) || isEmpty(address.getPostalCode()) || isEmpty(address.getCity()))
        {
            response.setResult(AddressValidationResults.ADDRESS_VALIDATION_FAILED);
            return response;
        }
        List<Location> candidates = new ArrayList<>();
        // Iterates over a copy of the country's locations; its size also decides the final result.
        List<Location> locations = new ArrayList<>(regions.getLocationsByCountry(country));
        for (Location location : locations)
        {
            // The postal code must match exactly, and the city ignoring case. For example, the
            // city "mitte" matches a location named "Mitte".
            boolean samePostalCode = address.getPostalCode().equals(location.getPostalCode());
            boolean sameCity = address.getCity().equalsIgnoreCase(location.getName());
            // The state is checked only when the location has one. The first full match returns
            // OKAY at once and drops any candidates gathered before it.
            if (samePostalCode && sameCity && (location.getStateProvince() == null
                            || location.getStateProvince().getId().equals(address.getState())))
            {
                response.setResult(AddressValidationResults.ADDRESS_VALIDATION_OKAY);
                return response;
            }
            // A location that matches postal code and city but not the state also becomes a
            // candidate.
            if (samePostalCode || sameCity)
            {
                candidates.add(location);
            }
        }
        // Suggestions follow the order of the country's locations.
        for (Location location : candidates)
        {
            response.addSuggestedAddress(suggestion(address, location));
        }
        // without locations of the country there is nothing to check the address against
        response.setResult(locations.isEmpty() ? AddressValidationResults.ADDRESS_VALIDATION_UNDEFINED
                        : candidates.isEmpty() ? AddressValidationResults.ADDRESS_VALIDATION_FAILED
                                        : AddressValidationResults.ADDRESS_VALIDATION_SUGGESTLIST);
        return response;
    }

    /**
     * A new address like the given one, with the postal code, city and state of the location.
     */
    private AddressBO suggestion(AddressBO address, Location location)
    {
        // Each suggestion is a new address, so the requested address itself is never changed.
        AddressPO suggested = ((AddressPOFactory)NamingMgr.getInstance().lookupFactory(AddressPO.class)).create();
        suggested.setFirstName(address.getFirstName());
        suggested.setLastName(address.getLastName());
        suggested.setCompanyName(address.getCompanyName());
        suggested.setStreet(address.getStreet());
        suggested.setStreet2(address.getStreet2());
        suggested.setStreet3(address.getStreet3());
        suggested.setCountryCode(address.getCountryCode());
        suggested.setPostalCode(location.getPostalCode());
        suggested.setCity(location.getName());
        // A location without a state keeps the state of the requested address.
        suggested.setState(location.getStateProvince() == null ? address.getState() : location.getStateProvince().getId());
        return new AddressPOToAddressBOMapper(getContext()).resolve(suggested);
    }

    private static boolean isEmpty(String value)
    {
        // Whitespace-only values count as empty, so a street of " " fails validation.
        return value == null || value.trim().isEmpty();
    }
}
