package com.cyrinor.component.mail;

import com.cyrinor.beehive.core.capi.cartridge.Cartridge;
import com.cyrinor.beehive.core.capi.environment.LifecycleListenerException;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.component.mail.internal.chain.handler.MailValidatorHandler;
import com.cyrinor.component.service.capi.chain.ServiceChainMgr;

/**
 * The BcMailCartridge is responsible for the definition of all needed aspects on
 * cartridge level for the bc_mail cartridge.
 */
public class BcMailCartridge extends Cartridge
{

    /**
     * Registration runs on database initialization as well as on the ready hook, so the handler is
     * known to the service chain in both lifecycle phases.
     */
    @Override
    public void onDBInit() throws LifecycleListenerException
    {
        super.onDBInit();

        //register chain elements
        registerChainElements();
    }

    @Override
    public void onReadyHook() throws LifecycleListenerException
    {
        super.onReadyHook();

        //register the service chain handler
        registerChainElements();
    }

    /**
     * Registers the mail validator handler under the name "MailValidatorHandler". This runs once
     * per lifecycle hook, so it may run more than once per startup.
     */
    private void registerChainElements()
    {
        ServiceChainMgr sm = (ServiceChainMgr) NamingMgr.getManager(ServiceChainMgr.class);
        sm.registerChainElement("MailValidatorHandler", MailValidatorHandler.class);
    }
}
