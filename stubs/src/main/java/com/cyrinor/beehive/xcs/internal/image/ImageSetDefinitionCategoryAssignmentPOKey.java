/* Stand-in of the host's primary key of image set definition category assignments: the UUID. */
package com.cyrinor.beehive.xcs.internal.image;

import com.cyrinor.beehive.core.capi.domain.PersistentObjectPOKey;

public class ImageSetDefinitionCategoryAssignmentPOKey extends PersistentObjectPOKey
{
    private static final long serialVersionUID = 1L;

    public ImageSetDefinitionCategoryAssignmentPOKey(String uuid)
    {
        super(uuid);
    }
}
