/* Stand-in of the host's extension point of the product import's validation of product relations. */
package com.cyrinor.beehive.xcs.capi.impex.product.extension;

import com.cyrinor.beehive.core.capi.impex.Controller;
import com.cyrinor.beehive.xcs.internal.impex.product.ElementProductRelation;

public interface ElementValidatorProductRelationExtension
{
    boolean prepareExtension(Controller controller);

    boolean isValidExtension(ElementProductRelation productRelation);

    boolean finishExtension();
}
