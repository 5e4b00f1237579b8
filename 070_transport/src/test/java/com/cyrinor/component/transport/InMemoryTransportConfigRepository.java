package com.cyrinor.component.transport;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectContext;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.component.transport.capi.config.EmailTransportProcessConfigBO;
import com.cyrinor.component.transport.capi.config.FTPTransportProcessConfigBO;
import com.cyrinor.component.transport.capi.config.HTTPTransportProcessConfigBO;
import com.cyrinor.component.transport.capi.config.SFTPTransportProcessConfigBO;
import com.cyrinor.component.transport.capi.config.TransportProcessConfigBO;
import com.cyrinor.component.transport.capi.config.TransportProcessConfigTypes;
import com.cyrinor.component.transport.capi.config.TransportProcessConfigurationBORepository;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * A transport configuration repository in memory, for the tests of the pipelets (the real one is 069_transport's):
 * a configuration keeps what its setters are given.
 */
public class InMemoryTransportConfigRepository implements TransportProcessConfigurationBORepository
{
    private static final Map<TransportProcessConfigTypes, Class<?>> TYPES = Map.of(TransportProcessConfigTypes.EMAIL,
                    EmailTransportProcessConfigBO.class, TransportProcessConfigTypes.FTP, FTPTransportProcessConfigBO.class,
                    TransportProcessConfigTypes.HTTP, HTTPTransportProcessConfigBO.class, TransportProcessConfigTypes.SFTP,
                    SFTPTransportProcessConfigBO.class);

    private final Map<String, TransportProcessConfigBO> configs = new TreeMap<>();
    private Domain domain;

    private static TransportProcessConfigBO config(String processID, TransportProcessConfigTypes type)
    {
        Map<String, Object> values = new HashMap<>(Map.of("ProcessID", processID, "ConfigType", type.name()));
        return (TransportProcessConfigBO)Proxy.newProxyInstance(InMemoryTransportConfigRepository.class.getClassLoader(),
                        new Class<?>[] { TYPES.get(type) }, (proxy, m, args) -> {
                            // the setter of the "To" addresses is named setMailToAddress
                            String name = m.getName().replaceFirst("^(get|set|is)", "").replaceFirst("^MailToAddress$", "MailToAddresses");
                            if (m.getName().equals("compareTo"))
                            {
                                return ((String)values.get("ProcessID")).compareTo(((TransportProcessConfigBO)args[0]).getProcessID());
                            }
                            if (m.getName().equals("toString"))
                            {
                                return type + ":" + values.get("ProcessID");
                            }
                            if (m.getName().startsWith("set"))
                            {
                                values.put(name, args[0]);
                                return null;
                            }
                            Object value = values.get(name);
                            return value == null && m.getReturnType() == boolean.class ? Boolean.FALSE : value;
                        });
    }

    @Override
    public Domain getConfigurationDomain()
    {
        return domain;
    }

    @Override
    public void setConfigurationDomain(Domain aDomain)
    {
        this.domain = aDomain;
    }

    @Override
    public SortedSet<TransportProcessConfigBO> getTransportProcessConfigBOs()
    {
        return new TreeSet<>(configs.values());
    }

    @Override
    public TransportProcessConfigBO getTransportProcessConfigBO(String aProcessID)
    {
        return configs.get(aProcessID);
    }

    @Override
    public TransportProcessConfigBO createTransportProcessConfigBO(String aProcessID, TransportProcessConfigTypes aType)
    {
        return configs.computeIfAbsent(aProcessID, id -> config(id, aType));
    }

    @Override
    public TransportProcessConfigBO createTransportProcessConfigBOByName(String aName, TransportProcessConfigTypes aType)
    {
        TransportProcessConfigBO config = createTransportProcessConfigBO(aName.replaceAll("\\s", ""), aType);
        config.setDisplayName(aName);
        return config;
    }

    @Override
    public void delete(TransportProcessConfigBO aConfig)
    {
        configs.remove(aConfig.getProcessID());
    }

    @Override
    public String getRepositoryID()
    {
        return "InMemory";
    }

    @Override
    public BusinessObjectContext getContext()
    {
        return null;
    }
}
