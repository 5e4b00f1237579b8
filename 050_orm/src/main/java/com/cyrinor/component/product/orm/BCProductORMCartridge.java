/*
 * Attaches a CacheClearProductLinkObserver as an object listener on the persistent-object factory
 * for ProductLinkPO once the cartridge reaches its ready phase.
 */
package com.cyrinor.component.product.orm;

import com.cyrinor.beehive.core.capi.cartridge.Cartridge;
import com.cyrinor.beehive.core.capi.environment.LifecycleListenerException;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.beehive.xcs.internal.product.ProductLinkPO;
import com.cyrinor.beehive.xcs.internal.product.ProductLinkPOFactory;
import com.cyrinor.component.product.orm.internal.link.cache.CacheClearProductLinkObserver;

/**
 * ProductORM cartridge - register a cache clearing observer.
 */
public class BCProductORMCartridge extends Cartridge
{
    /**
     * @see com.cyrinor.beehive.core.capi.cartridge.Cartridge#onReadyHook()
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onReadyHook() throws LifecycleListenerException
    {
        // The superclass hook runs first, so its ready-phase work is done before the listener is
        // added.
        super.onReadyHook();
        
        // The factory is looked up by the ProductLinkPO class through the naming manager
        // singleton.
        ProductLinkPOFactory productLinkPOFactory = NamingMgr.getInstance().lookupFactory(ProductLinkPO.class);
        // A new observer instance is registered together with an empty attribute description
        // array.
        productLinkPOFactory.addObjectListener(new CacheClearProductLinkObserver(),
                        new AttributeDescription[] {});
    }
}
