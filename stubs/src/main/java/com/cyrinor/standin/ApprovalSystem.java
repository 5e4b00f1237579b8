/* Stand-in server: an outside approval system, an approval service of the service framework (007_approval's
   ApprovalService) as a service configuration names it (services/StandinApproval.properties). It takes the order
   approvals (StandardOrderApprovalData) whose total is in one of the currencies of its setting "currencies". */
package com.cyrinor.standin;

import com.cyrinor.beehive.configuration.capi.common.Configuration;
import com.cyrinor.component.approval.capi.service.ApprovalItem;
import com.cyrinor.component.approval.capi.service.ApprovalService;
import com.cyrinor.component.approval.capi.service.StandardOrderApprovalData;

import java.util.Arrays;

public class ApprovalSystem implements ApprovalService
{
    private final Configuration configuration;

    public ApprovalSystem(Configuration configuration)
    {
        this.configuration = configuration;
    }

    @Override
    public boolean isSupported(ApprovalItem approvalItem)
    {
        if (!(approvalItem.getData() instanceof StandardOrderApprovalData))
        {
            return false;
        }
        String currency = ((StandardOrderApprovalData)approvalItem.getData()).getTotalAmount().getCurrencyMnemonic();
        return Arrays.asList(configuration.getString("currencies", "").split("[,\\s]+")).contains(currency);
    }
}
