package com.cyrinor.component.processstatistics.internal;

import com.cyrinor.beehive.core.capi.domain.XMLExtensibleObjectPOKey;

/**
 * The ProcessStatisticsPOKey represents the persistent object key.
 * It can be used to identify a specific instance of a ProcessStatisticsPO.
 * 
 * @see com.cyrinor.component.processstatistics.internal.ProcessStatisticsPO
 *
 */
public class ProcessStatisticsPOKey extends XMLExtensibleObjectPOKey
{
	/**	primary key serialization ID */
	private static final long serialVersionUID = 1L;

	/**
     * Constructor for ProcessStatisticsPOKey
     */
    public ProcessStatisticsPOKey()
    {
        super();
    }
    
    /**
     * Constructor for ProcessStatisticsPOKey
     * 
     * @param UUID
     */
    public ProcessStatisticsPOKey(String UUID)
    {
        // Wraps the UUID given to the factory's create method; the default constructor leaves the
        // UUID unset.
        super(UUID);
    }
}
