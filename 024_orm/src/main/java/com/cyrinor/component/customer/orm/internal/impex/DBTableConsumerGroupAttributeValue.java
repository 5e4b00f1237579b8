package com.cyrinor.component.customer.orm.internal.impex;

import com.cyrinor.beehive.core.capi.impex.DBTableAttributeValue;

/**
 * 
 * The Class DBTableConsumerGroupAttributeValue is specialized to be used with the ImportExport (INEX) framework on
 * the consumer group attribute values.
 */
public class DBTableConsumerGroupAttributeValue extends DBTableAttributeValue
{

    /**
     * singleton.
     */
    private static DBTableConsumerGroupAttributeValue instance = new DBTableConsumerGroupAttributeValue();

    /**
     * Instantiates a new dB table consumer group attribute value.
     */
    private DBTableConsumerGroupAttributeValue()
    {
        // The constructor is private, so getInstance returns the only instance; it is built once
        // when the class loads.
        super("consumergroup_av");
    }

    /**
     * Direct load is not available for this table.
     * 
     * @return false
     */
    @Override
    public boolean isDirectLoadAvailable()
    {
        // Always false, so rows for this table never go through the direct load path.
        return false;
    }

    /**
     * The Method returns the singleton for this row.
     * 
     * @return singleton instance
     */
    public static DBTableConsumerGroupAttributeValue getInstance()
    {
        return instance;
    }
}
