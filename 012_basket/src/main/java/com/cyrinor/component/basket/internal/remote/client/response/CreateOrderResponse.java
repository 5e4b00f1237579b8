package com.cyrinor.component.basket.internal.remote.client.response;

import com.cyrinor.component.common.internal.remote.service.entities.ErrorSO;
import com.cyrinor.component.common.internal.remote.service.entities.ErrorsSO;
import com.cyrinor.component.order.capi.OrderBO;

/**
 * Carries the outcome of one order creation attempt. Success and the order are set independently,
 * so an order can be present while success is false and errors are listed.
 */
public class CreateOrderResponse {
    private boolean success;
    private OrderBO orderBO;
    private ErrorsSO errorsSO;
    /**
     * @return the success
     */
    public boolean isSuccess() {
        return success;
    }

    /**
     * @param success
     *            the success to set
     */
    public CreateOrderResponse setSuccess(boolean success) {
        this.success = success;
        return this;
    }

    /**
     * @return the orderBO
     */
    public OrderBO getOrderBO() {
        return orderBO;
    }

    /**
     * @param orderBO
     *            the orderBO to set
     */
    public void setOrderBO(OrderBO orderBO) {
        this.orderBO = orderBO;
    }

    /**
     * @param errorSO
     *            the error to add
     */
    public void addErrorSO(ErrorSO errorSO) {
        // The error container is created on the first added error, so getErrorsSO returns null
        // until then.
        if (this.errorsSO == null) {
            this.errorsSO = new ErrorsSO();
        }
        this.errorsSO.addError(errorSO);
    }

    /**
     * @return the errorsSO
     */
    public ErrorsSO getErrorsSO() {
        return errorsSO;
    }

    /**
     * @param errorsSO
     *            the errorsSO to set
     */
    public void setErrorsSO(ErrorsSO errorsSO) {
        this.errorsSO = errorsSO;
    }

}
