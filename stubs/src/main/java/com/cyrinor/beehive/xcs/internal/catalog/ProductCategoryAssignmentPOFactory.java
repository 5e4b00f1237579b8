/* Stand-in of the host's factory of persistent product category assignments. */
package com.cyrinor.beehive.xcs.internal.catalog;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;

public class ProductCategoryAssignmentPOFactory extends Factory
{
    public ProductCategoryAssignmentPOFactory(ORMEngine engine, ClassDescription cd)
    {
        super(engine, cd);
    }
}
