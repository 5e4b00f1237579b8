/*
 * Binds an order line item to a single contract by storing two strings on the item's persistent
 * object. The contract's UUID goes under "ContractBaseUUID", and its logical contract ID goes
 * under the name from getContractIDAttributeName. Reading goes the other way: the stored UUID is
 * turned back into a contract through the contract repository found in the current business-object
 * repository context.
 */
package com.cyrinor.component.contract.orm.internal.contract.bo;

import com.cyrinor.beehive.bts.capi.orderprocess.ProductLineItem;
import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtension;
import com.cyrinor.beehive.core.capi.domain.PersistentObjectBOExtension;
import com.cyrinor.component.contract.capi.ContractBaseBO;
import com.cyrinor.component.contract.capi.ContractBaseBORepository;
import com.cyrinor.component.contract.capi.OrderProductLineItemBOContractExtension;
import com.cyrinor.component.contract.orm.internal.contract.ContractConstants;
import com.cyrinor.component.order.capi.OrderProductLineItemBO;
import com.cyrinor.component.repository.capi.BusinessObjectRepositoryContext;

/**
 * Implementation of the extension for the order product line item business object. This extension can handle the
 * attachment to a single contract.
 */
public class ORMOrderProductLineItemBOContractExtensionImpl extends
                AbstractBusinessObjectExtension<OrderProductLineItemBO>
                implements OrderProductLineItemBOContractExtension, ContractConstants
{
    public ORMOrderProductLineItemBOContractExtensionImpl(String name, OrderProductLineItemBO extendedBusinessObject)
    {
        super(name, extendedBusinessObject);
    }

    public String getContractIDAttributeName()
    {
        return "ContractID";
    }

    @Override
    public ContractBaseBO getContractBO()
    {
        // Works on the persistent line item behind the business object, reached through its
        // persistent-object extension.
        ProductLineItem pli = (ProductLineItem)getExtendedObject().getExtension(PersistentObjectBOExtension.class).getPersistentObject();
        String contractID = pli.getString("ContractBaseUUID");
        // With no stored UUID the item counts as unattached, and null is returned without
        // consulting the repository.
        if (contractID == null)
        {
            return null;
        }
        return getContractBaseBORepository().getContractBO(contractID);
    }

    @Override
    public void setContractBO(ContractBaseBO contractBO)
    {
        ProductLineItem pli = (ProductLineItem)getExtendedObject().getExtension(PersistentObjectBOExtension.class).getPersistentObject();
        String contractID = null;
        String contractBaseUUID = null;
        // Passing null leaves both values null, so the writes below clear the binding.
        if (contractBO != null)
        {
            // Get the UUID of this contract, which holds the reference to the CBO.
            contractBaseUUID = contractBO.getID();
            // Get the logical ID from the contract. This ID will be copied to the pli.
            contractID = contractBO.getContractID();
        }
        // Both attributes are written on every call, so the UUID and the copied logical ID are set
        // or cleared together.
        pli.putString("ContractBaseUUID", contractBaseUUID);
        pli.putString(this.getContractIDAttributeName(), contractID);
    }

    private ContractBaseBORepository getContractBaseBORepository()
    {
        // Reads the context variable "CurrentBusinessObjectRepositoryContext", so getContractBO
        // depends on that variable being set when it resolves a stored UUID.
        BusinessObjectRepositoryContext context =
                        (BusinessObjectRepositoryContext)getContext().getVariable("CurrentBusinessObjectRepositoryContext");

        ContractBaseBORepository contractBaseBORepository = (ContractBaseBORepository)context.getRepository(
                        "ContractBaseBORepository");
        return contractBaseBORepository;
    }
}
