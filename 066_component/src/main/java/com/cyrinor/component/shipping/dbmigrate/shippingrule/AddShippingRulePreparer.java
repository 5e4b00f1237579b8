package com.cyrinor.component.shipping.dbmigrate.shippingrule;

import com.cyrinor.component.shipping.dbinit.shippingrule.ShippingRulePreparer;

/**
 * Simple wrapper around
 * {@link com.cyrinor.component.shipping.dbinit.shippingrule.ShippingRulePreparer}
 * for use as a migration step.
 */
public class AddShippingRulePreparer extends ShippingRulePreparer {
	/**
	 * Delegates call to
	 * {@link com.cyrinor.component.shipping.dbinit.shippingrule.ShippingRulePreparer#prepare()}.
	 *
	 * @return the result of prepare()
	 */
    public boolean migrate() {
        // The migration step succeeds exactly when the inherited preparation reports success; it
        // does no other migration work.
        return super.prepare();
    }

}
