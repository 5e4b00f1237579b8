/*
 * Sends order calls to a remote order injection service as SOAP requests, with each argument and
 * each result carried as Java-serialized bytes in Base64 text. createOrder and getOrderStatus
 * follow the same steps. Each opens a namespaced method element, serializes its argument into a
 * base64-typed child and closes the element. It then dispatches the body through the inherited
 * dispatchMethodCall under the service name "OrderInjectionService", reads the payload's result
 * element and deserializes its text back into a DOrderStatus. Encoding and decoding failures
 * surface as SOAPException with the "SOAP-ENV:Client" code, while a RemoteException raised during
 * result extraction is rethrown unchanged.
 */
package com.cyrinor.component.requisition.rapi.orderprocess.injection;

import com.cyrinor.beehive.core.rapi.common.Service_SOAPStub;
import com.cyrinor.beehive.core.rapi.soap.ConnectionProperties;
import com.cyrinor.beehive.core.rapi.soap.SOAPException;
import com.cyrinor.beehive.foundation.util.Base64;
import com.cyrinor.component.requisition.rapi.orderprocess.order.DOrder;
import com.cyrinor.component.requisition.rapi.orderprocess.order.DOrderRef;
import com.cyrinor.component.requisition.rapi.orderprocess.order.DOrderStatus;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.URLConnection;
import java.rmi.RemoteException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class OrderInjectionService_SOAPStub extends Service_SOAPStub
  implements OrderInjectionService
{

  /**
   * Namespace bound to the "m" prefix on each method element that this stub writes.
   */
  private static final String BODYBLOCK_NAMESPACE_URI = "http://enfinity.cyrinor.com/namespaces/soap/com/cyrinor/component/requisition/rapi/orderprocess/injection";


/**
 * Constructor for OrderInjectionService_SOAPStub
 *
 * @param props  ConnectionProperties
 * @see com.cyrinor.component.requisition.rapi.orderprocess.injection.OrderInjectionService
 */
public OrderInjectionService_SOAPStub(ConnectionProperties props)
{
  // Connection settings go to the base class; the stub adds no instance fields of its own.
  super(props);
}


/**
 * createOrder
 *
 * @param anOrder  com.cyrinor.component.requisition.rapi.orderprocess.order.DOrder
 * @return com.cyrinor.component.requisition.rapi.orderprocess.order.DOrderStatus
 * @see com.cyrinor.component.requisition.rapi.orderprocess.injection.OrderInjectionService
 */
public DOrderStatus createOrder(DOrder anOrder)
               throws RemoteException
{
  // The body is built in strict order: the opening tag with both namespace declarations, then the
  // encoded argument, then the closing tag. The result is an "m:createOrder" element holding one
  // "anOrder" child.
  StringBuffer bodyBlock = new StringBuffer();

  bodyBlock.append("<");
  bodyBlock.append("m");
  bodyBlock.append(":createOrder xmlns:");
  bodyBlock.append("m");
  bodyBlock.append("=\"");
  bodyBlock.append(BODYBLOCK_NAMESPACE_URI);
  bodyBlock.append("\" xmlns:");
  bodyBlock.append("SOAP-ENC");
  bodyBlock.append("=\"");
  bodyBlock.append("http://schemas.xmlsoap.org/soap/encoding/");
  bodyBlock.append("\">");

  try
  {
    ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
    ObjectOutputStream objectStream = new ObjectOutputStream(byteStream);

    // A null order is written as a null reference rather than rejected. A DOrder holding a field
    // value or vector element that is not serializable makes writeObject throw
    // NotSerializableException, an IOException reported below as "encoding of parameters failed".
    objectStream.writeObject(anOrder);
    // Flushing before toByteArray pushes bytes still buffered in the object stream into
    // byteStream; closing afterwards does not alter the array already copied out.
    objectStream.flush();

    byte[] byteArray = byteStream.toByteArray();

    objectStream.close();

    bodyBlock.append("<anOrder xsi:type=\"");
    bodyBlock.append("SOAP-ENC");
    bodyBlock.append(":");
    bodyBlock.append("base64");
    bodyBlock.append("\">");

    // When no bytes were produced, encoding is skipped and the element is left empty.
    if ( byteArray.length > 0 )
    {
      bodyBlock.append(Base64.encode(byteArray));
    }

    bodyBlock.append("</anOrder>");
  }
  catch (IOException ex)
  {
    throw new SOAPException("OrderInjectionService_SOAPStub: encoding of parameters failed","SOAP-ENV:Client",ex);
  }

  bodyBlock.append("</");
  bodyBlock.append("m");
  bodyBlock.append(":createOrder>");

  // dispatchMethodCall receives only the service name and the finished body; the method name
  // travels only as the element name inside it.
  URLConnection soapConnection = dispatchMethodCall("OrderInjectionService",bodyBlock);

  Element payload = getPayload(soapConnection);
  Element resultElement = null;

  try
  {
    // Failures from getResultElement are sorted by type: a RemoteException is rethrown as is, and
    // anything else is wrapped as a decoding failure.
    resultElement = getResultElement(payload);
  }
  catch (Exception ex)
  {
    if (ex instanceof RemoteException)
    {
      throw (RemoteException)ex;
    }
    else
    {
      throw new SOAPException("OrderInjectionService_SOAPStub: decoding of SOAP response message failed","SOAP-ENV:Client",ex);
    }
  }

  try
  {
    // normalize merges adjacent text nodes, so Base64 text split across several nodes is whole in
    // the first child before it is read.
    resultElement.normalize();

    Node child = resultElement.getFirstChild();

    // A result element that is empty, or whose first child is not text, is rejected as malformed
    // instead of decoded.
    if ( ( child == null ) || ( child.getNodeType() != Node.TEXT_NODE ) )
    {
      throw new SOAPException("OrderInjectionService_SOAPStub: malformed SOAP response message","SOAP-ENV:Client");
    }

    byte[] result  = Base64.decode(child.getNodeValue());

    ByteArrayInputStream byteStream = new ByteArrayInputStream(result);
    ObjectInputStream objectStream = new ObjectInputStream(byteStream);

    // readObject rebuilds whatever class the server serialized. A class absent on this side gives
    // ClassNotFoundException, wrapped below, while an object of another type fails the cast with a
    // ClassCastException that no catch here handles.
    return (DOrderStatus)objectStream.readObject();
  }
  catch (IOException ex)
  {
    throw new SOAPException("OrderInjectionService_SOAPStub: decoding of SOAP response message failed","SOAP-ENV:Client",ex);
  }
  catch (ClassNotFoundException ex)
  {
    throw new SOAPException("OrderInjectionService_SOAPStub: decoding of SOAP response message failed","SOAP-ENV:Client",ex);
  }

}


/**
 * getOrderStatus
 *
 * @param orderRef  com.cyrinor.component.requisition.rapi.orderprocess.order.DOrderRef
 * @return com.cyrinor.component.requisition.rapi.orderprocess.order.DOrderStatus
 * @see com.cyrinor.component.requisition.rapi.orderprocess.injection.OrderInjectionService
 */
public DOrderStatus getOrderStatus(DOrderRef orderRef)
               throws RemoteException
{
  // This method repeats createOrder's encoding and decoding step for step, differing only in the
  // element names "m:getOrderStatus" and "orderRef" and in the argument serialized. A change to
  // the wire format must be made in both methods.
  StringBuffer bodyBlock = new StringBuffer();

  bodyBlock.append("<");
  bodyBlock.append("m");
  bodyBlock.append(":getOrderStatus xmlns:");
  bodyBlock.append("m");
  bodyBlock.append("=\"");
  bodyBlock.append(BODYBLOCK_NAMESPACE_URI);
  bodyBlock.append("\" xmlns:");
  bodyBlock.append("SOAP-ENC");
  bodyBlock.append("=\"");
  bodyBlock.append("http://schemas.xmlsoap.org/soap/encoding/");
  bodyBlock.append("\">");

  try
  {
    ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
    ObjectOutputStream objectStream = new ObjectOutputStream(byteStream);

    objectStream.writeObject(orderRef);
    objectStream.flush();

    byte[] byteArray = byteStream.toByteArray();

    objectStream.close();

    bodyBlock.append("<orderRef xsi:type=\"");
    bodyBlock.append("SOAP-ENC");
    bodyBlock.append(":");
    bodyBlock.append("base64");
    bodyBlock.append("\">");

    if ( byteArray.length > 0 )
    {
      bodyBlock.append(Base64.encode(byteArray));
    }

    bodyBlock.append("</orderRef>");
  }
  catch (IOException ex)
  {
    throw new SOAPException("OrderInjectionService_SOAPStub: encoding of parameters failed","SOAP-ENV:Client",ex);
  }

  bodyBlock.append("</");
  bodyBlock.append("m");
  bodyBlock.append(":getOrderStatus>");

  URLConnection soapConnection = dispatchMethodCall("OrderInjectionService",bodyBlock);

  Element payload = getPayload(soapConnection);
  Element resultElement = null;

  try
  {
    resultElement = getResultElement(payload);
  }
  catch (Exception ex)
  {
    if (ex instanceof RemoteException)
    {
      throw (RemoteException)ex;
    }
    else
    {
      throw new SOAPException("OrderInjectionService_SOAPStub: decoding of SOAP response message failed","SOAP-ENV:Client",ex);
    }
  }

  try
  {
    resultElement.normalize();

    Node child = resultElement.getFirstChild();

    if ( ( child == null ) || ( child.getNodeType() != Node.TEXT_NODE ) )
    {
      throw new SOAPException("OrderInjectionService_SOAPStub: malformed SOAP response message","SOAP-ENV:Client");
    }

    byte[] result  = Base64.decode(child.getNodeValue());

    ByteArrayInputStream byteStream = new ByteArrayInputStream(result);
    ObjectInputStream objectStream = new ObjectInputStream(byteStream);

    return (DOrderStatus)objectStream.readObject();
  }
  catch (IOException ex)
  {
    throw new SOAPException("OrderInjectionService_SOAPStub: decoding of SOAP response message failed","SOAP-ENV:Client",ex);
  }
  catch (ClassNotFoundException ex)
  {
    throw new SOAPException("OrderInjectionService_SOAPStub: decoding of SOAP response message failed","SOAP-ENV:Client",ex);
  }

}
}
