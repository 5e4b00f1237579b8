/*
 * Registers the organization component's managers, its authorization context provider, two license
 * auditors and a business-object extension factory with the naming module, so other code can
 * obtain them by interface. Each manager and the provider is bound from its interface to one
 * implementation class in singleton scope, so all injections share one instance per injector. The
 * auditors and the extension factory are not bound one to one. Instead they are added to Guice
 * multibound sets, so several modules can each contribute entries to the same Set of Auditor or
 * BusinessObjectExtensionFactory.
 */
package com.cyrinor.component.organization.internal.modules;

import com.google.inject.multibindings.Multibinder;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtensionFactory;
import com.cyrinor.beehive.core.capi.license.Auditor;
import com.cyrinor.beehive.core.capi.naming.AbstractNamingModule;
import com.cyrinor.component.foundation.capi.jndi.isfile.AuthorizationContextProvider;
import com.cyrinor.component.organization.capi.OrganizationRoleMgr;
import com.cyrinor.component.organization.capi.OrganizationStructureMgr;
import com.cyrinor.component.organization.capi.OrganizationUserMgr;
import com.cyrinor.component.organization.capi.account.AccountMgr;
import com.cyrinor.component.organization.capi.budget.BudgetMgr;
import com.cyrinor.component.organization.capi.channel.ApplicationMgr;
import com.cyrinor.component.organization.internal.account.AccountMgrImpl;
import com.cyrinor.component.organization.internal.budget.BudgetMgrImpl;
import com.cyrinor.component.organization.internal.channel.ApplicationMgrImpl;
import com.cyrinor.component.organization.internal.jndi.isfile.OrganizationAuthorizationContextProviderImpl;
import com.cyrinor.component.organization.internal.OrganizationBORepositoryExtensionFactory;
import com.cyrinor.component.organization.internal.license.OrganizationAuditor;
import com.cyrinor.component.organization.internal.license.UserAuditor;
import com.cyrinor.component.organization.internal.manager.OrganizationRoleMgrImpl;
import com.cyrinor.component.organization.internal.manager.OrganizationStructureMgrImpl;
import com.cyrinor.component.organization.internal.manager.OrganizationUserMgrImpl;

import javax.inject.Singleton;

public class BcOrganizationNamingModule extends AbstractNamingModule
{
    /**
     * Configures this naming module.
     * @see com.cyrinor.beehive.core.capi.naming.AbstractNamingModule#configure()
     */
    @Override
    protected void configure()
    {
        // Singleton scope means Guice builds one implementation instance per injector and hands
        // that same object to every caller of the manager interface.
        bindManager(OrganizationRoleMgr.class).to(OrganizationRoleMgrImpl.class).in(Singleton.class);
        bindManager(OrganizationStructureMgr.class).to(OrganizationStructureMgrImpl.class).in(Singleton.class);
        bindManager(OrganizationUserMgr.class).to(OrganizationUserMgrImpl.class).in(Singleton.class);
        bindManager(AccountMgr.class).to(AccountMgrImpl.class).in(Singleton.class);
        bindManager(BudgetMgr.class).to(BudgetMgrImpl.class).in(Singleton.class);
        bindManager(ApplicationMgr.class).to(ApplicationMgrImpl.class).in(Singleton.class);
        bindProvider(AuthorizationContextProvider.class).to(OrganizationAuthorizationContextProviderImpl.class).in(Singleton.class);
        // Calling newSetBinder again for the same type is allowed in Guice and yields a binder for
        // the same Set<Auditor>, so OrganizationAuditor and UserAuditor land in one set. With no
        // scope given, each provision of the set creates fresh auditor instances.
        Multibinder.newSetBinder(binder(), Auditor.class).addBinding().to(OrganizationAuditor.class);
        Multibinder.newSetBinder(binder(), Auditor.class).addBinding().to(UserAuditor.class);
        // This uses the same multibinding pattern as the auditors: the factory joins any other
        // BusinessObjectExtensionFactory entries bound elsewhere, and it is unscoped.
        Multibinder.newSetBinder(binder(), BusinessObjectExtensionFactory.class).addBinding()
                        .to(OrganizationBORepositoryExtensionFactory.class);
    }
}
