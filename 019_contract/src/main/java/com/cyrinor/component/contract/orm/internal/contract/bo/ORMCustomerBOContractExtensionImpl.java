/*
 * Decides whether a customer may be erased. The customer is erasable only when no contract row
 * references its ID, counting rows from every domain and type code. The contract factory comes
 * from injection, with a naming-manager lookup as a fallback when the field was not injected.
 */
package com.cyrinor.component.contract.orm.internal.contract.bo;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtension;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.orm.capi.common.ORMObjectCollection;
import com.cyrinor.component.contract.capi.CustomerBOContractExtension;
import com.cyrinor.component.contract.orm.internal.contract.orm.ContractBasePO;
import com.cyrinor.component.contract.orm.internal.contract.orm.ContractBasePOFactory;
import com.cyrinor.component.customer.capi.CustomerBO;

import javax.inject.Inject;

public class ORMCustomerBOContractExtensionImpl extends AbstractBusinessObjectExtension<CustomerBO>
                implements CustomerBOContractExtension
{
    @Inject
    private ContractBasePOFactory contractPOfactory;

    public ORMCustomerBOContractExtensionImpl(String extensionID, CustomerBO extendedObject)
    {
        super(extensionID, extendedObject);
    }

    @Override
    public boolean isErasable()
    {
    	boolean returnValue = true;
    	String sqlWhereCondition = "customeruuid = ?";
    	String[ ] sqlWhereArgs = { getExtendedObject().getID() };
    	@SuppressWarnings("unchecked")
    	ORMObjectCollection<ContractBasePO> contractCollection = (ORMObjectCollection<ContractBasePO>) 
    			getContractPOfactory().getObjectsBySQLWhere(sqlWhereCondition, sqlWhereArgs);
    	// The result is computed before the collection is closed. Closing then releases the
    	// collection once its emptiness is known.
    	returnValue = ((contractCollection == null) || (contractCollection.isEmpty()));
    	if (contractCollection != null)
    	{
    		((ORMObjectCollection<?>)contractCollection).close();
    	}
        return returnValue;
    }
    
    private ContractBasePOFactory getContractPOfactory()
    {
        // Looked up only while the field is null, and cached in the field for later calls.
        if (contractPOfactory == null)
        {
            contractPOfactory =
                            (ContractBasePOFactory)NamingMgr.getInstance().lookupFactory(ContractBasePO.class);
        }
        return contractPOfactory;
    }
}
