/*
 * Answers two segment lookups, all segments and the segments of one customer, by routing each
 * through the service chain of the parent adapter under an operation name. The constructor
 * resolves the configured segment extension once and registers one executor per operation, each of
 * which calls that extension. A public method wraps its argument in a request object, invokes the
 * named operation, and reads the segments back from the envelope's answer. Executors turn any
 * runtime failure into an empty result plus an envelope error, which the calling side only logs.
 */
package com.cyrinor.component.customer.segment.capi.service;

import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.component.customer.capi.CustomerBO;
import com.cyrinor.component.customer.capi.CustomerSegmentBO;
import com.cyrinor.component.service.capi.ServiceException;
import com.cyrinor.component.service.capi.chain.adapter.MultiOperationAdapter;
import com.cyrinor.component.service.capi.chain.envelope.Envelope;
import com.cyrinor.component.service.capi.config.ConfigurationException;
import com.cyrinor.component.service.capi.service.ExecutorService;
import com.cyrinor.component.service.capi.service.ServiceConfigurationBO;

import java.util.Collection;
import java.util.Collections;
import java.util.Objects;

class StandardCustomerSegmentationService extends MultiOperationAdapter implements CustomerSegmentationService
{
    /**
     * Each operation name keys both the executor registered in the constructor and the invoke call
     * of the matching public method, so the two uses must stay equal.
     */
    private static final String GET_ALL_SEGMENTS = "GET_ALL_CUSTOMER_SEGMENTS";
    private static final String GET_CUSTOMER_SEGMENTS = "GET_CUSTOMER_SEGMENTS";

    public StandardCustomerSegmentationService(ServiceConfigurationBO serviceConfiguration,
                    Class<? extends ServiceConfigurationBOCustomerSegmentExtension> extensionClass)
                                    throws ConfigurationException
    {
        super(serviceConfiguration, CustomerSegmentationService.class);
        // These checks run after the parent constructor has already received the configuration; a
        // null extension class fails here with its own message.
        Objects.requireNonNull(serviceConfiguration, "The service configuration must not be null.");
        Objects.requireNonNull(extensionClass, "The segment extension class must not be null.");
        // The extension is looked up once here and captured by both executors below, so later
        // calls all use this instance.
        ServiceConfigurationBOCustomerSegmentExtension segmentationExtension = serviceConfiguration
                        .getExtension(extensionClass);
        // A configuration without this extension is rejected at construction with a
        // NullPointerException naming the extension class and the configuration's name and id,
        // rather than failing on the first lookup.
        Objects.requireNonNull(segmentationExtension, "There is no customer segment business object extension '"
                        + extensionClass.getName() + "' for service configuration '" + serviceConfiguration.getName()
                        + "' with id '" + serviceConfiguration.getID()
                        + "'. Please check if the cartridge that manages the extension is included in all application types where the service is used.");
        // This executor ignores its request, since fetching all segments needs no input.
        setExecutor(GET_ALL_SEGMENTS, new GetSegmentsExecutorService<GetAllSegmentsRequest>(GET_ALL_SEGMENTS,
                        serviceConfiguration)
        {
            @Override
            public Collection<CustomerSegmentBO> getSegments(GetAllSegmentsRequest request)
            {
                Collection<CustomerSegmentBO> segments = segmentationExtension.getAllCustomerSegmentBOs();
                return segments;
            }
        });
        setExecutor(GET_CUSTOMER_SEGMENTS,
                        new GetSegmentsExecutorService<GetCustomerSegmentsRequest>(GET_CUSTOMER_SEGMENTS,
                                        serviceConfiguration)
                        {
                            @Override
                            public Collection<CustomerSegmentBO> getSegments(GetCustomerSegmentsRequest request)
                            {
                                // The customer is passed on unchanged, including null, which the
                                // request's toString describes as the anonymous customer.
                                CustomerBO customer = request.getCustomer();
                                Collection<CustomerSegmentBO> segments = segmentationExtension
                                                .getCustomerSegmentBOs(customer);
                                return segments;
                            }
                        });
    }

    @Override
    public Collection<CustomerSegmentBO> getAllCustomerSegments()
    {
        GetAllSegmentsRequest request = new GetAllSegmentsRequest();
        Envelope<GetAllSegmentsRequest, CustomerSegmentsResponse> envelope = invoke(GET_ALL_SEGMENTS, request);
        return invokeGetSegmentsServiceMethod(envelope);
    }

    @Override
    public Collection<CustomerSegmentBO> getCustomerSegments(CustomerBO customer)
    {
        GetCustomerSegmentsRequest request = new GetCustomerSegmentsRequest(customer);
        Envelope<GetCustomerSegmentsRequest, CustomerSegmentsResponse> envelope = invoke(GET_CUSTOMER_SEGMENTS,
                        request);
        return invokeGetSegmentsServiceMethod(envelope);
    }

    /**
     * The executor stores a response even on failure, holding an empty list, so the segments are
     * returned even when an error is present; the error is only logged, never rethrown.
     */
    private <Q> Collection<CustomerSegmentBO> invokeGetSegmentsServiceMethod(
                    Envelope<Q, CustomerSegmentsResponse> envelope)
    {
        CustomerSegmentsResponse response = envelope.getAnswer();
        Collection<CustomerSegmentBO> segments = response.getCustomerSegments();
        ServiceException exception = envelope.getServiceException();
        if (exception != null)
        {
            Logger.error(this, "Couldn't get the customer segments.", exception);
        }
        return segments;
    }

    private static abstract class GetSegmentsExecutorService<Q>
                    implements ExecutorService<Q, CustomerSegmentsResponse>
    {
        private final String operation;
        private final ServiceConfigurationBO serviceConfiguration;

        public GetSegmentsExecutorService(String operation, ServiceConfigurationBO serviceConfiguration)
        {
            this.operation = operation;
            this.serviceConfiguration = serviceConfiguration;
        }

        /**
         * Any RuntimeException from getSegments, including the NullPointerException raised for a
         * null result, is caught, recorded on the envelope and replaced by an empty list, so a
         * response is still sent.
         */
        @Override
        public void invoke(Envelope<Q, CustomerSegmentsResponse> envelope)
        {
            Q question = envelope.getQuestion();
            Collection<CustomerSegmentBO> segments = null;
            try
            {
                segments = getSegments(question);
                // A null result becomes a NullPointerException so it takes the same error path as
                // a thrown exception; implementations must return an empty collection instead.
                Objects.requireNonNull(segments, "Operation '" + operation + "' of '" + serviceConfiguration.getName()
                                + "' must not return null. Return empty collection if there are no segments.");
            }
            catch (RuntimeException e)
            {
                segments = Collections.emptyList();
                envelope.receiveError(e);
            }
            CustomerSegmentsResponse response = new CustomerSegmentsResponse(segments);
            envelope.receive(response);
        }

        /**
         * Implemented per operation; receives the envelope's question typed as Q.
         */
        public abstract Collection<CustomerSegmentBO> getSegments(Q request);
    }

    private static class GetCustomerSegmentsRequest
    {
        private final CustomerBO customer;

        public GetCustomerSegmentsRequest(CustomerBO customer)
        {
            this.customer = customer;
        }

        public CustomerBO getCustomer()
        {
            return customer;
        }

        @Override
        public String toString()
        {
            return this.customer == null ? "Requesting the customer segments of the annonymous customer."
                            : "Requesting the customer segments of customer '" + this.customer.getCustomerNo()
                                            + "' with id '" + this.customer.getID() + "'.";
        }
    }

    private static class GetAllSegmentsRequest
    {
        @Override
        public String toString()
        {
            return "Requesting all segments.";
        }
    }

    /**
     * Carries the segments back through the envelope; toString calls size on the collection, which
     * the executor never leaves null.
     */
    private static class CustomerSegmentsResponse
    {
        private final Collection<CustomerSegmentBO> customerSegments;

        public CustomerSegmentsResponse(Collection<CustomerSegmentBO> customerSegments)
        {
            this.customerSegments = customerSegments;
        }

        public Collection<CustomerSegmentBO> getCustomerSegments()
        {
            return customerSegments;
        }

        @Override
        public String toString()
        {
            return "Response contains " + this.customerSegments.size() + " segment(s).";
        }
    }
}
