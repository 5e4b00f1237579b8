/*
 * Reads customer types from the classpath resource once, in the constructor. Every key "type.<ID>"
 * becomes a type whose applicable extensions are the IDs in its value, split at commas and
 * whitespace. The key "default" names the default type. Lookups afterwards only read the map that
 * was built.
 */
package com.cyrinor.component.customer.orm.internal;

import com.cyrinor.component.customer.capi.customertype.CustomerType;
import com.cyrinor.component.customer.capi.customertype.CustomerTypeProvider;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * The customer types of the resource customer/customertypes.properties (standing for the missing component
 * files): type.&lt;ID&gt; names the customer business object extensions of the type, default the default type.
 */
public class CustomerTypeProviderImpl implements CustomerTypeProvider
{
    private final Map<String, CustomerType> types = new LinkedHashMap<>();
    private final String defaultTypeID;

    public CustomerTypeProviderImpl()
    {
        Properties settings = new Properties();
        // An IOException while reading is rethrown unchecked, so a provider whose resource cannot
        // be read is never created.
        try (InputStream in = getClass().getResourceAsStream("/customer/customertypes.properties"))
        {
            settings.load(in);
        }
        catch(IOException e)
        {
            throw new UncheckedIOException(e);
        }
        for (String key : settings.stringPropertyNames())
        {
            if (key.startsWith("type."))
            {
                String id = key.substring("type.".length());
                // For example, "type.B2B=CompanyCustomer, GroupCustomer" gives the type "B2B" with
                // the extensions CompanyCustomer and GroupCustomer; any run of commas and
                // whitespace counts as one separator.
                List<String> extensions = Arrays.asList(settings.getProperty(key).split("[,\\s]+"));
                // Each type captures its own id and extension list. isApplicableExtension is an
                // exact, case-sensitive list lookup, and toString shows the ID.
                types.put(id, new CustomerType()
                {
                    @Override
                    public String getCustomerTypeID()
                    {
                        return id;
                    }

                    @Override
                    public boolean isApplicableExtension(String extensionID)
                    {
                        return extensions.contains(extensionID);
                    }

                    @Override
                    public String toString()
                    {
                        return id;
                    }
                });
            }
        }
        // When the "default" key is absent, or names no "type." entry, getDefaultCustomerType
        // returns null.
        defaultTypeID = settings.getProperty("default");
    }

    @Override
    public CustomerType getCustomerTypeByID(String customerTypeID)
    {
        return types.get(customerTypeID);
    }

    @Override
    public CustomerType getDefaultCustomerType()
    {
        return types.get(defaultTypeID);
    }

    @Override
    public Collection<CustomerType> getAllCustomerTypes()
    {
        // A copy is returned, so callers cannot add or remove types in the provider's map.
        return new ArrayList<>(types.values());
    }
}
