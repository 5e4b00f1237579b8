package com.cyrinor.component.order.impex.capi.statusimport.order;

import com.cyrinor.component.order.capi.OrderBORepository;
import com.cyrinor.component.service.capi.pull.DataPullService;

/**
 * A generic handler which can be plugged in for the "import" operation of order status. This allows to import data from
 * external e.g. logistic system.<br/>
 * <br/>
 * A data pull service has always an ID and a name which is shown in the import / export administration. Implementations
 * of this type have to override the {@link DataService#getID()} and {@link DataService#getName()} methods to return
 * their specific IDs and names. IDs must be unique for every component. For instance, the component
 * "bc_contentimpex" cannot have two different services with the same ID. A good ID scheme is therefore to use the
 * complete class name as the service ID. Using an internationalized property, the name can be maintained in a localized
 * way.
 */
public interface OrderStatusImportService extends DataPullService<OrderBORepository>
{
}
