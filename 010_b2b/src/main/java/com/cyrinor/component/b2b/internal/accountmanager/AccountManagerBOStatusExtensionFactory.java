/*
 * Creates the active-status extension for ORM account managers. getExtendedType names
 * ORMAccountManagerBOImpl as the extended type, and each createExtension call returns a new
 * extension bound to the given object.
 */
package com.cyrinor.component.b2b.internal.accountmanager;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtensionFactory;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.b2b.capi.accountmanager.AccountManagerBOStatusExtension;

/**
 * Factory defining constructor calls for generating the status extension implementation for account managers.
 */
public class AccountManagerBOStatusExtensionFactory extends AbstractBusinessObjectExtensionFactory<ORMAccountManagerBOImpl> {

    @Override
    public BusinessObjectExtension<ORMAccountManagerBOImpl> createExtension( ORMAccountManagerBOImpl object) {
        // The extension keeps this object so that it can later read the object's profile
        // credentials.
        return new ORMAccountManagerBOStatusExtensionImpl(AccountManagerBOStatusExtension.EXTENSION_ID, object);
    }

    public Class<ORMAccountManagerBOImpl> getExtendedType() {
        return ORMAccountManagerBOImpl.class;
    }

}
