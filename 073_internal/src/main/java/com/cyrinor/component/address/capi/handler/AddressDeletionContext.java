package com.cyrinor.component.address.capi.handler;

import com.cyrinor.component.address.capi.AddressBO;

/**
 * The deletion of an address: the address that was deleted.
 */
public class AddressDeletionContext implements AddressDeletionResult
{
    private final AddressBO addressBO;
    /**
     * Null while the deletion is allowed: isSuccess is true until a non-null code is set.
     */
    private String failureCode;

    /**
     * Creates the context of deleting the address.
     * 
     * @param addressBO the deleted address
     */
    public AddressDeletionContext(AddressBO addressBO)
    {
        this.addressBO = addressBO;
    }

    /**
     * Returns the deleted address.
     * 
     * @return the address
     */
    public AddressBO getAddressBO()
    {
        return addressBO;
    }

    @Override
    public boolean isSuccess()
    {
        return failureCode == null;
    }

    @Override
    public String getFailureCode()
    {
        return failureCode;
    }

    /**
     * Refuses the deletion.
     * 
     * @param failureCode the code of the failure
     */
    public void setFailure(String failureCode)
    {
        // Passing null takes back the refusal, and isSuccess becomes true again.
        this.failureCode = failureCode;
    }

    @Override
    public String toString()
    {
        // Throws if the context was built with a null address.
        return "AddressDeletionContext [" + addressBO.getID() + "]";
    }
}
