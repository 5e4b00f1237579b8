/*
 * Hooks the order approval persistence cartridge into startup by wiring a user delete observer
 * onto the factory of persistent basic profiles.
 */
package com.cyrinor.component.order.approval.orm;

import com.cyrinor.beehive.core.capi.cartridge.Cartridge;
import com.cyrinor.beehive.core.capi.environment.LifecycleListenerException;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.internal.profile.BasicProfilePO;
import com.cyrinor.beehive.core.internal.profile.BasicProfilePOFactory;
import com.cyrinor.component.order.approval.orm.internal.businessobject.UserDeleteObserver;

public class BCOrderApprovalORMCartridge extends Cartridge
{

    /**
     * Registers an observer for deleted user profiles.
     *
     * {@inheritDoc}
     */
    @Override
    public void onReadyHook() throws LifecycleListenerException
    {
        // The base readiness work runs first, before the observer is registered.
        super.onReadyHook();

        UserDeleteObserver userDeleteObserver = new UserDeleteObserver();
        // Members are injected before registration so that the observer's dependencies are in
        // place before it can receive any event.
        NamingMgr.injectMembers(userDeleteObserver);
        ((BasicProfilePOFactory) (Object) NamingMgr.getInstance().lookupFactory(BasicProfilePO.class))
                        .addObjectListener(userDeleteObserver);
    }
}
