package com.cyrinor.component.orderprocess.capi.pipelet;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.platform.property.capi.PropertyGroupValue;
import com.cyrinor.platform.property.capi.model.PropertyGroupDescriptor;

import java.util.List;
import java.util.Map;

/**
 * CreatePropertyGroupValueFromProperties creates a property group value. It collects all properties needed and built a
 * {link PropertyGroupValue}.
 *
 * Depending on the {link PropertyGroupDescriptor} the required properties are collected from the configuration.
 * The configuration keys are built from the configured "ResourcePrefix" followed by the property ID.
 *
 * Will store the result in the "PropertyGroupValue" PipelineDictionary variable
 */

public class CreatePropertyGroupValueFromProperties extends Pipelet
{
    /**
     * Set once in init and shared by every execution of this pipelet instance.
     */
    String cfgPrefix;

    /**
     * Creates a new instance of this pipelet.
     */
    public CreatePropertyGroupValueFromProperties()
    {
    }

    @Override
    public void init() throws PipelineInitializationException
    {
        // Without a configured prefix, property IDs are looked up in the configuration unchanged.
        cfgPrefix = (String)this.getConfiguration().getOrDefault( "ResourcePrefix", "" );
    }

    @Override
    public int execute( final PipelineDictionary dict )
                    throws PipeletExecutionException
    {
        // An existing value is filled further rather than replaced; its descriptor is not checked
        // against the given one.
        PropertyGroupValue propertyGroupValue = (PropertyGroupValue)dict.getOptional( "PropertyGroupValue" );

        final Map<String, Object> config = (Map<String, Object>)dict.getRequired( "Configuration" );

        final PropertyGroupDescriptor propertyGroupDescriptor = (PropertyGroupDescriptor)dict
                        .getRequired( "PropertyGroupDescriptor" );

        if( propertyGroupValue == null )
        {
            propertyGroupValue = new PropertyGroupValue( propertyGroupDescriptor );
        }

        final List<String> propertyIDs = propertyGroupDescriptor.getPropertyIDs();

        for( final String id : propertyIDs )
        {
            // Each property ID is read as prefix plus ID, for example prefix "Pay." and ID "Key"
            // reads "Pay.Key".
            addProperty( config, propertyGroupValue, id );
        }

        dict.put( "PropertyGroupValue", propertyGroupValue );

        return PIPELET_NEXT;
    }

    /**
     * Adds a property to the {link PropertyGroupValue }
     *
     * @param config
     *            map containing the configuration values
     * @param propertyGroupValue
     *            {link PropertyGroupValue }
     * @param propertyKey
     *            name of the Property
     */
    private void addProperty( final Map<String, Object> config, final PropertyGroupValue propertyGroupValue,
                    final String propertyKey )
    {
        final Object value = config.get( cfgPrefix + propertyKey );

        // Missing configuration entries leave the property unset, so an existing value is kept.
        if( value != null )
        {
            propertyGroupValue.setProperty( propertyKey, value );
        }
    }

}
