/*
 * When the ORM cartridge reaches its ready state, it attaches a UserDeleteObserver as an object
 * listener on the factory registered for BasicProfilePO, so the observer receives that factory's
 * object events.
 */
package com.cyrinor.component.rating.orm;

import com.cyrinor.beehive.core.capi.cartridge.Cartridge;
import com.cyrinor.beehive.core.capi.environment.LifecycleListenerException;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.internal.profile.BasicProfilePO;
import com.cyrinor.beehive.core.internal.profile.BasicProfilePOFactory;
import com.cyrinor.component.rating.orm.internal.businessobject.UserDeleteObserver;

/**
 * Cartridge class for the rating (ORM) component.
 */
public class RatingORMCartridge extends Cartridge
{
    /**
     * {@inheritDoc}
     *
     * @see com.cyrinor.beehive.core.capi.cartridge.Cartridge#onReadyHook()
     */
    @Override
    public void onReadyHook() throws LifecycleListenerException
    {
        // The base cartridge's ready processing runs before the listener is attached.
        super.onReadyHook();

        NamingMgr namingMgr = NamingMgr.getInstance();

        // The cast requires the factory registered for BasicProfilePO to be a
        // BasicProfilePOFactory; otherwise a ClassCastException ends the hook.
        BasicProfilePOFactory profileFactory = (BasicProfilePOFactory)namingMgr.lookupFactory(BasicProfilePO.class);
        profileFactory.addObjectListener(new UserDeleteObserver());
    }

}
