package com.cyrinor.component.b2b.capi.accountmanager;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;

/**
 * Extension for Account Managers to check whether the Account Manager is active.
 *
 */
public interface AccountManagerBOStatusExtension<O extends AccountManagerBO> extends BusinessObjectExtension<O> {

    /**
     * Key under which this extension is looked up on an account manager; it must match the ID the
     * factory creates it with.
     */
    String EXTENSION_ID = "AccountManagerStatus";

    /**
     * Check if the AM is active.
     *
     * @return true if the AM is active
     */
    boolean isActive();
}
