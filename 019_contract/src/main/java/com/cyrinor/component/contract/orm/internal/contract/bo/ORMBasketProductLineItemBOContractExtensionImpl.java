/*
 * Links a basket product line item to a contract by storing two string attributes on the line
 * item's persistent ProductLineItem: the contract's ID under ContractBaseUUID and its contract ID
 * under ContractID. setContractBO writes both attributes together. getContractBO reads back only
 * the ContractBaseUUID value and resolves it through the ContractBaseBORepository taken from the
 * context's current repository context.
 */
package com.cyrinor.component.contract.orm.internal.contract.bo;

import com.cyrinor.beehive.bts.capi.orderprocess.ProductLineItem;
import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtension;
import com.cyrinor.beehive.core.capi.domain.PersistentObjectBOExtension;
import com.cyrinor.component.basket.capi.BasketProductLineItemBO;
import com.cyrinor.component.contract.capi.BasketProductLineItemBOContractExtension;
import com.cyrinor.component.contract.capi.ContractBaseBO;
import com.cyrinor.component.contract.capi.ContractBaseBORepository;
import com.cyrinor.component.contract.orm.internal.contract.ContractConstants;
import com.cyrinor.component.repository.capi.BusinessObjectRepositoryContext;

/**
 * BasketProductLineItemBOContractExtension
 */
public class ORMBasketProductLineItemBOContractExtensionImpl 
                        extends AbstractBusinessObjectExtension<BasketProductLineItemBO>
                        implements BasketProductLineItemBOContractExtension, ContractConstants
{
    
    /**
     * Constructor
     * 
     * @param extensionID
     * @param extendedObject
     */
    public ORMBasketProductLineItemBOContractExtensionImpl(String extensionID, BasketProductLineItemBO extendedObject)
    {
        super(extensionID, extendedObject);
    }

    public String getContractIDAttributeName()
    {
        return ContractConstants.CONTRACT_ID_ATTRIBUTE_NAME;
    }
    

    
    public ContractBaseBO getContractBO()
    {
        // Reaches the persistent line item through the PersistentObjectBOExtension of the extended
        // business object; setContractBO takes the same path, so both methods see the same
        // attributes.
        ProductLineItem pli = ((ProductLineItem)((PersistentObjectBOExtension)((BasketProductLineItemBO)
                        this.getExtendedObject()).getExtension(PersistentObjectBOExtension.class)).getPersistentObject());
        
        String contractID = pli.getString(CONTRACT_BASE_UUID_ATTRIBUTE_NAME);
        // When no UUID is stored, as after setContractBO(null), the result is null and the
        // repository is not consulted.
        if (contractID == null)
        {
            return null;
        }
        else
        {
            // The repository lookup is keyed by the value stored under
            // CONTRACT_BASE_UUID_ATTRIBUTE_NAME, which setContractBO fills from getID of the
            // contract.
            return this.getContractBaseBORepository().getContractBO(contractID);
        }
    }
    
    
    public void setContractBO(ContractBaseBO contractBO)
    {
        
        ProductLineItem pli = ((ProductLineItem)((PersistentObjectBOExtension)((BasketProductLineItemBO) this
                        .getExtendedObject()).getExtension(PersistentObjectBOExtension.class)).getPersistentObject());
        String contractID = null;
        String contractBaseUUID = null;

        // A null contract leaves both values null, so both attributes are written as null together
        // and never point to different contracts.
        if (contractBO != null)
        {
            contractBaseUUID = contractBO.getID();
            contractID = contractBO.getContractID();
        }
        
        pli.putString(CONTRACT_BASE_UUID_ATTRIBUTE_NAME, contractBaseUUID);
        pli.putString(this.getContractIDAttributeName(), contractID);
    }
    
    private ContractBaseBORepository getContractBaseBORepository()
    {
        // The repository comes from the CurrentBusinessObjectRepositoryContext variable of this
        // extension's context, so getContractBO depends on that variable being set.
        BusinessObjectRepositoryContext context = (BusinessObjectRepositoryContext) this.getContext().getVariable("CurrentBusinessObjectRepositoryContext");
        
        ContractBaseBORepository contractBaseBORepository = (ContractBaseBORepository) context.getRepository("ContractBaseBORepository");
        return contractBaseBORepository;
    }
    
}
