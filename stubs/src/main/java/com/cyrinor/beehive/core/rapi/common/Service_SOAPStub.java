/* Stand-in of the host's base class of the generated SOAP stubs of services. */
package com.cyrinor.beehive.core.rapi.common;

import com.cyrinor.beehive.core.rapi.soap.ConnectionProperties;
import com.cyrinor.beehive.core.rapi.soap.SOAPStub;

public abstract class Service_SOAPStub extends SOAPStub implements Service
{
    protected Service_SOAPStub(ConnectionProperties connectionProperties)
    {
        super(connectionProperties);
    }
}
