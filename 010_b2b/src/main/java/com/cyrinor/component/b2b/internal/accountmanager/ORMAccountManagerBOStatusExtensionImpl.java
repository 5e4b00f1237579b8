/*
 * Decides whether an account manager is active from its profile's credentials: it counts as active
 * when those credentials are not disabled.
 */
package com.cyrinor.component.b2b.internal.accountmanager;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtension;
import com.cyrinor.beehive.core.internal.profile.BasicProfilePO;
import com.cyrinor.component.b2b.capi.accountmanager.AccountManagerBOStatusExtension;

/**
 * ORM implementation of the status extension; an account manager is active if its credentials are not disabled.
 */
public class ORMAccountManagerBOStatusExtensionImpl extends AbstractBusinessObjectExtension<ORMAccountManagerBOImpl>
                implements AccountManagerBOStatusExtension<ORMAccountManagerBOImpl>
{

    /**
     * Holds the same object that is passed to the base constructor, so that isActive can reach its
     * profile.
     */
    private final ORMAccountManagerBOImpl accountManagerBO;

    public ORMAccountManagerBOStatusExtensionImpl(String extensionID, ORMAccountManagerBOImpl extendedObject)
    {

        super(extensionID, extendedObject);
        accountManagerBO = extendedObject;

    }

    @Override
    public boolean isActive() {

        // The profile is fetched on each call, so the result follows the current credential state.
        BasicProfilePO userProfile = accountManagerBO.getPersistentObject();
        // Disabled credentials give false, and anything else gives true.
        return !userProfile.getCredentials().isDisabled();

    }
}
