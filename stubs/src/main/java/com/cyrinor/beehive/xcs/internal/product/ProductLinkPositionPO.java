/* Stand-in of the host's persistent position of a product link in a domain other than the link's own
   (attributes linkID, domainID, position); no part in the build makes one. */
package com.cyrinor.beehive.xcs.internal.product;

import com.cyrinor.beehive.core.capi.domain.PersistentObjectPO;
import com.cyrinor.beehive.core.capi.domain.PersistentObjectPOKey;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;

public class ProductLinkPositionPO extends PersistentObjectPO
{
    public ProductLinkPositionPO(ORMObjectFactory factory, PersistentObjectPOKey key)
    {
        super(factory, key);
    }
}
