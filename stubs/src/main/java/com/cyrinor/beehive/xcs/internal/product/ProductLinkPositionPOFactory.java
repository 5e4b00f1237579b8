/* Stand-in of the host's factory of product link positions in the in-memory ORM. */
package com.cyrinor.beehive.xcs.internal.product;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;

public class ProductLinkPositionPOFactory extends Factory
{
    public ProductLinkPositionPOFactory(ORMEngine engine, ClassDescription cd)
    {
        super(engine, cd);
    }
}
