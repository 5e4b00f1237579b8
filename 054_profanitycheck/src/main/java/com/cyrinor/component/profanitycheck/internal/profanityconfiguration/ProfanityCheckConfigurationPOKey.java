package com.cyrinor.component.profanitycheck.internal.profanityconfiguration;

import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPOKey;

/**
 * Instance key for profanity check configurations.
 */
public class ProfanityCheckConfigurationPOKey extends ExtensibleObjectPOKey
{

	/**
	 * serial version uid
	 */
	private static final long serialVersionUID = 1L;

    /**
     * A no-argument constructor is kept next to the UUID constructor.
     */
    public ProfanityCheckConfigurationPOKey()
    {
        super();
    }

    /**
     * @param                  UUID the objects uuid
     */
    public ProfanityCheckConfigurationPOKey(String UUID)
    {
        // The UUID alone identifies a configuration.
        super(UUID);
    }
}
