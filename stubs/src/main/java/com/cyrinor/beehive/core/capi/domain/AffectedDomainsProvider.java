/* Stand-in of the host server's provider of the domains whose pages a change of a persistent object affects;
   a part binds one as "<persistent class>_ADProvider". */
package com.cyrinor.beehive.core.capi.domain;

import com.cyrinor.beehive.core.capi.common.Provider;

import java.util.Iterator;

public interface AffectedDomainsProvider extends Provider
{
    Iterator<Domain> getAffectedDomains(Object object);
}
