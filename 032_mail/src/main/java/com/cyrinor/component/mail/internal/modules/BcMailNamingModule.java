/*
 * Configures the naming framework so that a request for the MailMgr manager is served by
 * MailMgrImpl, with one instance shared by every requester.
 */
package com.cyrinor.component.mail.internal.modules;

import com.cyrinor.beehive.core.capi.naming.AbstractNamingModule;
import com.cyrinor.component.mail.capi.MailMgr;
import com.cyrinor.component.mail.internal.MailMgrImpl;

import javax.inject.Singleton;

/**
 * Binding module for BcMail.
 */
public class BcMailNamingModule extends AbstractNamingModule
{

    /**
     * Binds the MailMgr interface.
     */
    @Override
    protected void configure()
    {
        // Singleton scope means any state held in MailMgrImpl is seen by all its callers.
        bindManager(MailMgr.class).to(MailMgrImpl.class).in(Singleton.class);
    }

}
