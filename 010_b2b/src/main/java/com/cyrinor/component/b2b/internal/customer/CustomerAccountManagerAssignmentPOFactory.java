/*
 * Creates, finds and removes assignment rows that link a customer to an account-manager profile.
 * Its constructor copies the customerID, profileID and oca attribute descriptions into static
 * fields of CustomerAccountManagerAssignmentPO, whose getters read them. This factory must
 * therefore be constructed before any assignment's attributes are read. Lookups take a key built
 * as (profileID, customerID).
 */
package com.cyrinor.component.b2b.internal.customer;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.common.FinderException;
import com.cyrinor.beehive.orm.capi.common.FindMode;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;

public class CustomerAccountManagerAssignmentPOFactory extends Factory
{

    /**
     * Matches the fully qualified name of the assignment class, which is what
     * CustomerAccountManagerAssignmentPO.getFactoryName returns for that runtime class.
     */
    public static final String FACTORY_NAME = "com.cyrinor.component.b2b.internal.customer.CustomerAccountManagerAssignmentPO";

    /**
     * Constructor takes an store and ClassDescription used as basic configuration
     * for factory.
     *
     * @param engine the given store
     * @param classDescription the given ClassDescription
     */

    public CustomerAccountManagerAssignmentPOFactory(ORMEngine engine,ClassDescription classDescription)
    {
        super(engine, classDescription);

        // These static fields are shared by every assignment object, so a second factory instance
        // overwrites them with entries from its own class description.
        CustomerAccountManagerAssignmentPO.customerIDAttribute = classDescription.getAttributeDescription("customerID");
        CustomerAccountManagerAssignmentPO.profileIDAttribute = classDescription.getAttributeDescription("profileID");
        CustomerAccountManagerAssignmentPO.ocaAttribute = classDescription.getAttributeDescription("oca");
    }

    /**
     * Create a CustomerAccountManagerAssignmentPO object
     * @param customerID
     * @param profileID
     */

    public CustomerAccountManagerAssignmentPO create(String customerID, String profileID)
    {
        // The key constructor takes the profile first, so the arguments are swapped here:
        // create("C1", "P1") yields a key with profileID P1 and customerID C1.
        CustomerAccountManagerAssignmentPOKey key = new CustomerAccountManagerAssignmentPOKey(profileID,customerID);
        CustomerAccountManagerAssignmentPO instance = (CustomerAccountManagerAssignmentPO)getEngine().getPersistenceManager().createObject(key, getClassDescription());

        return instance;

    }

    /**
     * remove the assignment with the given key, if it exists
     * @param key
     */
    public void remove(CustomerAccountManagerAssignmentPOKey key)
    {
        // When the lookup returns null the call does nothing, so removing an absent assignment
        // raises no error.
        CustomerAccountManagerAssignmentPO instance = getObjectByPrimaryKey(key);
        if(instance != null)
            instance.remove();
    }


        // Methods for pk-based lookup

        public CustomerAccountManagerAssignmentPO findByPrimaryKey(CustomerAccountManagerAssignmentPOKey key) throws FinderException{
                // The find variants declare FinderException, while callers in this package
                // null-check the result of the get variants to test whether a row exists.
                return (CustomerAccountManagerAssignmentPO) super.findByPrimaryKeyObject(key);
        }

        public CustomerAccountManagerAssignmentPO getObjectByPrimaryKey(CustomerAccountManagerAssignmentPOKey key) {
                return (CustomerAccountManagerAssignmentPO) super.getObjectByPrimaryKeyObject(key);
        }


        public CustomerAccountManagerAssignmentPO findByPrimaryKey(CustomerAccountManagerAssignmentPOKey key, FindMode mode) throws FinderException{
                return (CustomerAccountManagerAssignmentPO) super.findByPrimaryKeyObject(key, mode);
        }

        public CustomerAccountManagerAssignmentPO getObjectByPrimaryKey(CustomerAccountManagerAssignmentPOKey key, FindMode mode) {
                return (CustomerAccountManagerAssignmentPO) super.getObjectByPrimaryKeyObject(key, mode);
        }
}
