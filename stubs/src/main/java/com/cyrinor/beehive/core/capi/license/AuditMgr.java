/* Stand-in of the host server's license audit manager: keeps the license auditors that cartridges register
   when they start; the license audit report (com.cyrinor.standin.LicenseAudit) asks them besides the bound ones. */
package com.cyrinor.beehive.core.capi.license;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.inject.Singleton;

@Singleton
public class AuditMgr
{
    private final List<Auditor> auditors = new CopyOnWriteArrayList<>();

    public void registerAuditor(Auditor auditor)
    {
        auditors.add(auditor);
    }

    public List<Auditor> getAuditors()
    {
        return auditors;
    }
}
