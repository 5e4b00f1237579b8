/* Registers the commodity group and product list managers with the naming framework (stands for the missing
   component files of the catalog and product list component). */
package com.cyrinor.component.mvc.internal.modules;

import com.cyrinor.beehive.core.capi.naming.AbstractNamingModule;
import com.cyrinor.component.mvc.capi.commodity.CommodityGroupMgr;
import com.cyrinor.component.mvc.capi.product.ProductListMgr;

public class BcMVCNamingModule extends AbstractNamingModule
{
    @Override
    protected void configure()
    {
        // Managers are bound by their class, which is the key callers use to look them up.
        bindManager(CommodityGroupMgr.class);
        bindManager(ProductListMgr.class);
    }
}
