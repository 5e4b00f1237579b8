/*
 * Once the cartridge is ready, a customer listener is attached to the factory of customer
 * persistent objects. The base ready hook runs first. The factory is then looked up by the
 * customer persistent class and cast to CustomerPOFactory before the listener is registered.
 */
package com.cyrinor.component.b2b;

import com.cyrinor.beehive.core.capi.cartridge.Cartridge;
import com.cyrinor.beehive.core.capi.environment.LifecycleListenerException;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.component.b2b.internal.customer.CustomerPOListener;
import com.cyrinor.component.customer.orm.internal.orm.CustomerPO;
import com.cyrinor.component.customer.orm.internal.orm.CustomerPOFactory;

/**
 * Cartridge definition class for B2B.
 */
public class B2BCartridge extends Cartridge
{
  /**
   * On ready hook.
   * @throws LifecycleListenerException
   *             if the super hook fails.
   */
  public void onReadyHook() throws LifecycleListenerException
  {
    // The base hook runs before registration, so if it throws, no listener is added.
    super.onReadyHook();

    // register a customer listener
    CustomerPOFactory customerPOFactory = (CustomerPOFactory) NamingMgr.getInstance().lookupFactory(CustomerPO.class);
    // Each run of this hook registers a new listener instance, passing an empty attribute
    // description array.
    customerPOFactory.addObjectListener(new CustomerPOListener(), new AttributeDescription[0]);
  }
}
