/*
 * Turns incoming SOAP calls into calls on an OrderInjectionService and encodes the answers.
 * dispatch picks a handler by method name. Each handler checks that the first argument element has
 * the expected name, Base64-decodes its text and deserializes it through a stream that only
 * resolves classes under java. or com.cyrinor. It then calls the service, serializes the
 * DOrderStatus result and returns it Base64-encoded inside a result element. Decoding problems are
 * reported as SOAP-ENV:Client faults, while failures in the service or in encoding the reply are
 * reported as SOAP-ENV:Server faults.
 */
package com.cyrinor.component.requisition.rapi.orderprocess.injection;

import com.cyrinor.beehive.core.rapi.common.Service_SOAPSkeleton;
import com.cyrinor.beehive.core.rapi.soap.SOAPException;
import com.cyrinor.beehive.foundation.util.Base64;
import com.cyrinor.component.requisition.rapi.orderprocess.order.DOrder;
import com.cyrinor.component.requisition.rapi.orderprocess.order.DOrderRef;
import com.cyrinor.component.requisition.rapi.orderprocess.order.DOrderStatus;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * The class used as skeleton during bySOAP communication.
 */
public class OrderInjectionService_SOAPSkeleton extends Service_SOAPSkeleton {

	/**
	 * Dispatches the SOAP service of methodName.
	 *
	 * @param  service the object the method is invoked on.
	 * @param  xml the XML containing the call parameters.
	 * @param  methodName the name of the method to call.
	 * @return SOAP-conform encoded result object
	 * @throws SOAPException
	 */
	public StringBuffer dispatch(Object service, Element xml, String methodName) throws SOAPException {
		// Names are matched exactly and case-sensitively; any other name falls through to the
		// inherited dispatch.
		if (methodName.equals("createOrder")) {
			return this.createOrder(service, xml, methodName);
		}
		if (methodName.equals("getOrderStatus")) {
			return this.getOrderStatus(service, xml, methodName);
		}
		return super.dispatch(service, xml, methodName);
	}

	/**
	 * Wraps the bytes in an ObjectInputStream whose class and proxy resolution first pass each
	 * name through checkClassName. A disallowed class therefore stops decoding with
	 * InvalidClassException before the inherited resolution loads it.
	 */
	private static ObjectInputStream createObjectInputStream(byte[] data) throws IOException {
		return new ObjectInputStream(new ByteArrayInputStream(data)) {
			protected Class resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
				checkClassName(desc.getName());
				return super.resolveClass(desc);
			}

			// Dynamic proxies are checked one interface at a time, and a single disallowed
			// interface rejects the whole proxy.
			protected Class resolveProxyClass(String[] interfaces) throws IOException, ClassNotFoundException {
				for (int i = 0; i < interfaces.length; i++) {
					checkClassName(interfaces[i]);
				}
				return super.resolveProxyClass(interfaces);
			}
		};
	}

	/**
	 * Strips the leading array brackets, then unwraps an object array's L...; form before testing
	 * the package prefix. For example, "[[Ljava.lang.String;" becomes "java.lang.String" and
	 * passes. "[I" leaves the single letter "I" and passes as a primitive array. A name outside
	 * java. and com.cyrinor. throws InvalidClassException.
	 */
	private static void checkClassName(String className) throws InvalidClassException {
		String name = className;
		boolean isArray = name.startsWith("[");
		while (name.startsWith("[")) {
			name = name.substring(1);
		}
		if (isArray) {
			if (name.length() == 1) {
				return;
			}
			if (name.startsWith("L") && name.endsWith(";")) {
				name = name.substring(1, name.length() - 1);
			}
		}
		if (name.startsWith("java.") || name.startsWith("com.cyrinor.")) {
			return;
		}
		throw new InvalidClassException(className, "class not permitted for parameter decoding");
	}

	private StringBuffer createOrder(Object service, Element methodElement, String methodName) throws SOAPException {

		//
		// checking argument list and decode parameters
		//

		DOrder order;
		Element paramElement  = this.getFirstArgument(methodElement);
		if (!paramElement.getLocalName().equals("anOrder")) {
			throw new SOAPException("OrderInjectionService_SOAPSkeleton::createOrder(): not supported parameter element <" + paramElement.getTagName() + "> encountered", "SOAP-ENV:Client");
		}
			try {
				// Merges adjacent text nodes so the whole Base64 payload sits in the first child;
				// without this, a split payload would be decoded only in part.
				paramElement.normalize();

				Node child = paramElement.getFirstChild();
				// An empty element, or one whose first child is not text, cannot hold the encoded
				// order.
				if (child == null || child.getNodeType() != Node.TEXT_NODE)
					throw new SOAPException("OrderInjectionService_SOAPSkeleton::createOrder(): decoding of parameter 'anOrder' failed - malformed XML representation", "SOAP-ENV:Client");

				byte[] param = Base64.decode(child.getNodeValue());
				ObjectInputStream objectStream = createObjectInputStream(param);
				// If the stream holds an allowed class other than DOrder, the cast throws
				// ClassCastException, which neither catch below handles.
				order = (DOrder) objectStream.readObject();

			} catch (IOException ex) {
				throw new SOAPException("OrderInjectionService_SOAPSkeleton::createOrder(): decoding of parameter 'anOrder' failed", "SOAP-ENV:Client", ex);
			} catch (ClassNotFoundException ex) {
				throw new SOAPException("OrderInjectionService_SOAPSkeleton::createOrder(): decoding of parameter 'anOrder' failed", "SOAP-ENV:Client", ex);
			}


		// call the service implementation
		OrderInjectionService myService = (OrderInjectionService)service;
		StringBuffer encodedResult = new StringBuffer();
		DOrderStatus returnValue;
		try {
			// Any exception from the service call becomes a server fault carrying it as cause,
			// since by this point the request has decoded correctly.
			returnValue = myService.createOrder(order);
		} catch (Exception run) {
			throw new SOAPException("OrderInjectionService_SOAPSkeleton::createOrder(): exception occured during method invocation", "SOAP-ENV:Server", run);
		}

		// encoding return value
		try {
			ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
			ObjectOutputStream objectStream = new ObjectOutputStream(byteStream);
			objectStream.writeObject(returnValue);

			// Flushes the object stream's buffer into the byte stream; reading the bytes before
			// this could miss the tail of the serialized result.
			objectStream.flush();
			byte[] byteArray = byteStream.toByteArray();

			// construct SOAP-ENC conform result string
			encodedResult
				.append("<result xsi:type=\"")
				.append("SOAP-ENC")
				.append(":base64\">");
			// The Base64 text is appended only when there are bytes, otherwise the result element
			// is left empty.
			if (byteArray.length > 0) encodedResult.append(Base64.encode(byteArray));
			encodedResult
				.append("</result>");
			return encodedResult;
		} catch (IOException ex) {
			throw new SOAPException("OrderInjectionService_SOAPSkeleton::createOrder(): encoding response message failed", "SOAP-ENV:Server", ex);
		}
	}


	private StringBuffer getOrderStatus(Object service, Element methodElement, String methodName) throws SOAPException {

		//
		// checking argument list and decode parameters
		//

		DOrderRef orderRef;
		Element paramElement  = this.getFirstArgument(methodElement);
		// This handler expects the element to be named orderRef, and any other name is rejected as
		// a client fault before decoding.
		if (!paramElement.getLocalName().equals("orderRef")) {
			throw new SOAPException("OrderInjectionService_SOAPSkeleton::getOrderStatus(): not supported parameter element <" + paramElement.getTagName() + "> encountered", "SOAP-ENV:Client");
		}
			try {
				paramElement.normalize();

				Node child = paramElement.getFirstChild();
				if (child == null || child.getNodeType() != Node.TEXT_NODE)
					throw new SOAPException("OrderInjectionService_SOAPSkeleton::getOrderStatus(): decoding of parameter 'orderRef' failed - malformed XML representation", "SOAP-ENV:Client");

				byte[] param = Base64.decode(child.getNodeValue());
				ObjectInputStream objectStream = createObjectInputStream(param);
				// Decoded exactly like the order in createOrder, through the same class-name
				// check, then cast to DOrderRef.
				orderRef = (DOrderRef) objectStream.readObject();

			} catch (IOException ex) {
				throw new SOAPException("OrderInjectionService_SOAPSkeleton::getOrderStatus(): decoding of parameter 'orderRef' failed", "SOAP-ENV:Client", ex);
			} catch (ClassNotFoundException ex) {
				throw new SOAPException("OrderInjectionService_SOAPSkeleton::getOrderStatus(): decoding of parameter 'orderRef' failed", "SOAP-ENV:Client", ex);
			}


		// call the service implementation
		OrderInjectionService myService = (OrderInjectionService)service;
		StringBuffer encodedResult = new StringBuffer();
		DOrderStatus returnValue;
		try {
			returnValue = myService.getOrderStatus(orderRef);
		} catch (Exception run) {
			throw new SOAPException("OrderInjectionService_SOAPSkeleton::getOrderStatus(): exception occured during method invocation", "SOAP-ENV:Server", run);
		}

		// encoding return value
		try {
			ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
			ObjectOutputStream objectStream = new ObjectOutputStream(byteStream);
			objectStream.writeObject(returnValue);

			objectStream.flush();
			byte[] byteArray = byteStream.toByteArray();

			// construct SOAP-ENC conform result string
			encodedResult
				.append("<result xsi:type=\"")
				.append("SOAP-ENC")
				.append(":base64\">");
			if (byteArray.length > 0) encodedResult.append(Base64.encode(byteArray));
			encodedResult
				.append("</result>");
			return encodedResult;
		} catch (IOException ex) {
			throw new SOAPException("OrderInjectionService_SOAPSkeleton::getOrderStatus(): encoding response message failed", "SOAP-ENV:Server", ex);
		}
	}

}
