package com.cyrinor.component.marketing.internal.affiliate;

import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPOKey;

/**
 * AffiliateProgramPOKey contains the primary key definitions.
 *
 */
public class AffiliateProgramPOKey extends ExtensibleObjectPOKey
{
    /**
     * A fixed serial version lets serialized keys stay compatible while the class shape is
     * unchanged.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Constructor of class AffiliateProgramPOKey
     * Use this member function if you want to create an non-initialized instance of this class.
     */
    public AffiliateProgramPOKey()
    {
        super();
    }

    /**
     * Constructor of class AffiliateProgramPOKey
     * @param UUID unique object identifier
     */
    public AffiliateProgramPOKey (String UUID)
    {
        super(UUID);
    }

}
