package com.cyrinor.component.foundation.capi.labeling;

import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPOKey;

/**
 * The primary key of a label: its UUID.
 */
public class LabelPOKey extends ExtensibleObjectPOKey
{
    private static final long serialVersionUID = 1L;

    /**
     * The UUID is the whole key, as in LabelPOFactory.create.
     */
    public LabelPOKey(String uuid)
    {
        super(uuid);
    }
}
