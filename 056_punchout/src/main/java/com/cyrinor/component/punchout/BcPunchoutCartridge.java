/*
 * Registers a punchout basket auditor with the audit manager once the cartridge is ready. The
 * auditor gets its injected members before registration, and a SystemException is logged rather
 * than thrown, so startup goes on without the auditor.
 */
package com.cyrinor.component.punchout;

import com.cyrinor.beehive.core.capi.cartridge.Cartridge;
import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.environment.LifecycleListenerException;
import com.cyrinor.beehive.core.capi.license.AuditMgr;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.component.punchout.internal.license.PunchoutBasketAuditor;

public class BcPunchoutCartridge extends Cartridge
{
    @Override
    public void onReadyHook() throws LifecycleListenerException
    {
        // The base readiness work runs before the auditor is set up.
        super.onReadyHook();

        try
        {
            AuditMgr auditMgr = (AuditMgr) NamingMgr.getManager(AuditMgr.class);
            PunchoutBasketAuditor punchoutBasketAuditor = new PunchoutBasketAuditor(52,
                            "consumer-channel", "oci");
            // Injection comes before registration so the auditor is fully set up before the audit
            // manager holds it.
            NamingMgr.injectMembers(punchoutBasketAuditor);
            auditMgr.registerAuditor(punchoutBasketAuditor);
        }
        catch(SystemException ex)
        {
            Logger.error(this, "consumer-channel.punchout.Exception", ex);
        }
    }
}
