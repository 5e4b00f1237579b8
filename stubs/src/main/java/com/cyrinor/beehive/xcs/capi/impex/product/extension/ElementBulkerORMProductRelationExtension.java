/* Stand-in of the host's extension point of the product import's bulking of product relations. */
package com.cyrinor.beehive.xcs.capi.impex.product.extension;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.impex.Controller;
import com.cyrinor.beehive.xcs.internal.impex.product.ElementProductRelation;

public interface ElementBulkerORMProductRelationExtension
{
    boolean prepareExtension(Controller controller);

    void bulkProductRelationExtension(ElementProductRelation productRelation) throws SystemException;

    boolean finishExtension();
}
