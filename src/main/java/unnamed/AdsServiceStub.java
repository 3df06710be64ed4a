/*
 * Client proxy for a SOAP ads web service, built on the J2ME web services API (JSR 172). The
 * static initializer builds, once per class load, the qualified names and the Element and
 * ComplexType descriptions of each operation's request and response. Each public service method
 * packs its arguments into an Object array in the order of its request type's elements. It then
 * creates an Operation from those descriptions, copies the stub properties onto it through
 * configureOperation, sets the SOAPAction, invokes it and returns the first response part. The
 * property methods keep two parallel arrays, names and values, which configureOperation reads on
 * every call, so a property set before a call applies to that call.
 */
package unnamed;

import java.rmi.RemoteException;

import javax.microedition.xml.rpc.ComplexType;
import javax.microedition.xml.rpc.Element;
import javax.microedition.xml.rpc.Operation;
import javax.microedition.xml.rpc.Type;
import javax.xml.namespace.QName;
import javax.xml.rpc.JAXRPCException;
import javax.xml.rpc.Stub;

public final class AdsServiceStub implements AdsService, Stub {
    // {{CONFIGURATION PROPERTIES
    private String[] _propertyNames = {"javax.xml.rpc.service.endpoint.address"};
    /**
     * Values parallel to _propertyNames by index. The single preset entry is the endpoint address,
     * which configureOperation passes to every operation unless _setProperty replaces it.
     */
    private Object[] _propertyValues = {"http://maps1.example/V4/Services/java.php"};
    /**
     * Qualified names of the request parameters, the result fields and the operation wrappers, all
     * in one namespace and all assigned in the static initializer below.
     */
    private static QName _QNAME_ADS_ID;
    private static QName _QNAME_DUC_UPPER;
    private static QName _QNAME_DUC;
    private static QName _QNAME_H;
    private static QName _QNAME_IMEI;
    private static QName _QNAME_PID;
    private static QName _QNAME_SESSION_ID;
    private static QName _QNAME_USER_AGENT;
    private static QName _QNAME_W;
    private static QName _QNAME_B;
    private static QName _QNAME_BUILD_NO;
    private static QName _QNAME_DUC_LOWER;
    private static QName _QNAME_EXTRA;
    private static QName _QNAME_GET_ADS_DETAILS2_RESULT;
    private static QName _QNAME_GET_FOOTER_ADS2_RESULT;
    private static QName _QNAME_GET_HEADER_ADS2_RESULT;
    private static QName _QNAME_ID;
    private static QName _QNAME_OFFSET;
    private static QName _QNAME_SUCCESS;
    private static QName _QNAME_TOTAL;
    private static QName _QNAME_UPDATE_ACU2_RESULT;
    private static QName _QNAME_UPDATE_ADS2_RESULT;
    private static QName _QNAME_URL;
    private static QName _QNAME_VERSION;
    private static QName _QNAME_GET_ADS_DETAILS2;
    private static QName _QNAME_GET_ADS_DETAILS2_RESPONSE;
    private static QName _QNAME_GET_FOOTER_ADS2;
    private static QName _QNAME_GET_FOOTER_ADS2_RESPONSE;
    private static QName _QNAME_GET_HEADER_ADS2;
    private static QName _QNAME_GET_HEADER_ADS2_RESPONSE;
    private static QName _QNAME_UPDATE_ACU2;
    private static QName _QNAME_UPDATE_ACU2_RESPONSE;
    private static QName _QNAME_UPDATE_ADS2;
    private static QName _QNAME_UPDATE_ADS2_RESPONSE;
    /**
     * Wrapper element descriptions passed to Operation.newInstance: each operation has a request
     * element whose complex type lists its parameters, and a response element whose type holds one
     * result.
     */
    private static Element _ELEMENT_GET_ADS_DETAILS2;
    private static Element _ELEMENT_GET_ADS_DETAILS2_RESPONSE;
    private static Element _ELEMENT_GET_HEADER_ADS2;
    private static Element _ELEMENT_GET_HEADER_ADS2_RESPONSE;
    private static Element _ELEMENT_GET_FOOTER_ADS2;
    private static Element _ELEMENT_GET_FOOTER_ADS2_RESPONSE;
    private static Element _ELEMENT_UPDATE_ADS2;
    private static Element _ELEMENT_UPDATE_ADS2_RESPONSE;
    private static Element _ELEMENT_UPDATE_ACU2;
    private static Element _ELEMENT_UPDATE_ACU2_RESPONSE;
    // }}CONFIGURATION PROPERTIES
    
    static {
        // Local names are case-sensitive, so "DUC", "Duc" and "duc" are three distinct XML
        // elements. The first is sent by getAdsDetails2, the second by the header and footer
        // requests, and the third by the two update operations.
        _QNAME_ADS_ID = new QName("http://tempuri.org/", "AdsId");
        _QNAME_DUC_UPPER = new QName("http://tempuri.org/", "DUC");
        _QNAME_DUC = new QName("http://tempuri.org/", "Duc");
        _QNAME_H = new QName("http://tempuri.org/", "H");
        _QNAME_IMEI = new QName("http://tempuri.org/", "IMEI");
        _QNAME_PID = new QName("http://tempuri.org/", "Pid");
        _QNAME_SESSION_ID = new QName("http://tempuri.org/", "SessionId");
        _QNAME_USER_AGENT = new QName("http://tempuri.org/", "User_Agent");
        _QNAME_W = new QName("http://tempuri.org/", "W");
        _QNAME_B = new QName("http://tempuri.org/", "b");
        _QNAME_BUILD_NO = new QName("http://tempuri.org/", "buildno");
        _QNAME_DUC_LOWER = new QName("http://tempuri.org/", "duc");
        _QNAME_EXTRA = new QName("http://tempuri.org/", "extra");
        _QNAME_GET_ADS_DETAILS2_RESULT = new QName("http://tempuri.org/", "getAdsDetails2Result");
        _QNAME_GET_FOOTER_ADS2_RESULT = new QName("http://tempuri.org/", "getFooterAds2Result");
        _QNAME_GET_HEADER_ADS2_RESULT = new QName("http://tempuri.org/", "getHeaderAds2Result");
        _QNAME_ID = new QName("http://tempuri.org/", "id");
        _QNAME_OFFSET = new QName("http://tempuri.org/", "offset");
        _QNAME_SUCCESS = new QName("http://tempuri.org/", "succcess");
        _QNAME_TOTAL = new QName("http://tempuri.org/", "total");
        _QNAME_UPDATE_ACU2_RESULT = new QName("http://tempuri.org/", "updateAcu2Result");
        _QNAME_UPDATE_ADS2_RESULT = new QName("http://tempuri.org/", "updateAds2Result");
        _QNAME_URL = new QName("http://tempuri.org/", "url");
        _QNAME_VERSION = new QName("http://tempuri.org/", "version");
        _QNAME_GET_ADS_DETAILS2 = new QName("http://tempuri.org/", "getAdsDetails2");
        _QNAME_GET_ADS_DETAILS2_RESPONSE = new QName("http://tempuri.org/", "getAdsDetails2Response");
        _QNAME_GET_FOOTER_ADS2 = new QName("http://tempuri.org/", "getFooterAds2");
        _QNAME_GET_FOOTER_ADS2_RESPONSE = new QName("http://tempuri.org/", "getFooterAds2Response");
        _QNAME_GET_HEADER_ADS2 = new QName("http://tempuri.org/", "getHeaderAds2");
        _QNAME_GET_HEADER_ADS2_RESPONSE = new QName("http://tempuri.org/", "getHeaderAds2Response");
        _QNAME_UPDATE_ACU2 = new QName("http://tempuri.org/", "updateAcu2");
        _QNAME_UPDATE_ACU2_RESPONSE = new QName("http://tempuri.org/", "updateAcu2Response");
        _QNAME_UPDATE_ADS2 = new QName("http://tempuri.org/", "updateAds2");
        _QNAME_UPDATE_ADS2_RESPONSE = new QName("http://tempuri.org/", "updateAds2Response");
        // Parameter descriptors shared by several operations are created once and placed in more
        // than one complex type; pid, IMEI and version reappear in the header/footer request type,
        // and version also appears in both update types.
        Element pidElement = new Element(_QNAME_PID, Type.STRING);
        Element ducUpperElement = new Element(_QNAME_DUC_UPPER, Type.STRING);
        Element imeiElement = new Element(_QNAME_IMEI, Type.STRING);
        Element versionElement = new Element(_QNAME_VERSION, Type.STRING);
        // The order of these elements fixes the order in which getAdsDetails2 must fill its params
        // array: pid at 0, duc at 1, IMEI at 2, version at 3.
        ComplexType adsDetailsType = new ComplexType();
        adsDetailsType.elements = new Element[4];
        adsDetailsType.elements[0] = pidElement;
        adsDetailsType.elements[1] = ducUpperElement;
        adsDetailsType.elements[2] = imeiElement;
        adsDetailsType.elements[3] = versionElement;
        _ELEMENT_GET_ADS_DETAILS2 = new Element(_QNAME_GET_ADS_DETAILS2, adsDetailsType);
        // Each response type holds exactly one element, which is why every service method reads
        // only index 0 of the returned parts.
        Element adsDetailsResultElement = new Element(_QNAME_GET_ADS_DETAILS2_RESULT, Type.STRING);
        ComplexType adsDetailsResponseType = new ComplexType();
        adsDetailsResponseType.elements = new Element[1];
        adsDetailsResponseType.elements[0] = adsDetailsResultElement;
        _ELEMENT_GET_ADS_DETAILS2_RESPONSE = new Element(_QNAME_GET_ADS_DETAILS2_RESPONSE, adsDetailsResponseType);
        Element ducElement = new Element(_QNAME_DUC, Type.STRING);
        Element wElement = new Element(_QNAME_W, Type.STRING);
        Element hElement = new Element(_QNAME_H, Type.STRING);
        Element adsIdElement = new Element(_QNAME_ADS_ID, Type.STRING);
        Element sessionIdElement = new Element(_QNAME_SESSION_ID, Type.STRING);
        Element userAgentElement = new Element(_QNAME_USER_AGENT, Type.STRING);
        Element bElement = new Element(_QNAME_B, Type.STRING);
        Element buildNoElement = new Element(_QNAME_BUILD_NO, Type.STRING);
        Element extraElement = new Element(_QNAME_EXTRA, Type.STRING);
        // One 12-element request type serves both the header and the footer operations; its order
        // (duc at 0 through extra at 11) must match the params arrays in getHeaderAds2 and
        // getFooterAds2.
        ComplexType adsRequestType = new ComplexType();
        adsRequestType.elements = new Element[12];
        adsRequestType.elements[0] = ducElement;
        adsRequestType.elements[1] = pidElement;
        adsRequestType.elements[2] = wElement;
        adsRequestType.elements[3] = hElement;
        adsRequestType.elements[4] = adsIdElement;
        adsRequestType.elements[5] = sessionIdElement;
        adsRequestType.elements[6] = imeiElement;
        adsRequestType.elements[7] = userAgentElement;
        adsRequestType.elements[8] = bElement;
        adsRequestType.elements[9] = versionElement;
        adsRequestType.elements[10] = buildNoElement;
        adsRequestType.elements[11] = extraElement;
        _ELEMENT_GET_HEADER_ADS2 = new Element(_QNAME_GET_HEADER_ADS2, adsRequestType);
        Element headerResultElement = new Element(_QNAME_GET_HEADER_ADS2_RESULT, Type.STRING);
        ComplexType headerResponseType = new ComplexType();
        headerResponseType.elements = new Element[1];
        headerResponseType.elements[0] = headerResultElement;
        _ELEMENT_GET_HEADER_ADS2_RESPONSE = new Element(_QNAME_GET_HEADER_ADS2_RESPONSE, headerResponseType);
        // The footer request reuses adsRequestType, so any change to that type changes the
        // requests of both operations.
        _ELEMENT_GET_FOOTER_ADS2 = new Element(_QNAME_GET_FOOTER_ADS2, adsRequestType);
        Element footerResultElement = new Element(_QNAME_GET_FOOTER_ADS2_RESULT, Type.STRING);
        ComplexType footerResponseType = new ComplexType();
        footerResponseType.elements = new Element[1];
        footerResponseType.elements[0] = footerResultElement;
        _ELEMENT_GET_FOOTER_ADS2_RESPONSE = new Element(_QNAME_GET_FOOTER_ADS2_RESPONSE, footerResponseType);
        // updateAds2 sends id, offset, duc and version in that order; offsetElement,
        // ducLowerElement and versionElement are reused in the updateAcu2 type below.
        Element idElement = new Element(_QNAME_ID, Type.STRING);
        Element offsetElement = new Element(_QNAME_OFFSET, Type.STRING);
        Element ducLowerElement = new Element(_QNAME_DUC_LOWER, Type.STRING);
        ComplexType updateAdsType = new ComplexType();
        updateAdsType.elements = new Element[4];
        updateAdsType.elements[0] = idElement;
        updateAdsType.elements[1] = offsetElement;
        updateAdsType.elements[2] = ducLowerElement;
        updateAdsType.elements[3] = versionElement;
        _ELEMENT_UPDATE_ADS2 = new Element(_QNAME_UPDATE_ADS2, updateAdsType);
        // Both update operations declare an INT result, so their methods cast the returned part to
        // Integer instead of String.
        Element updateAdsResultElement = new Element(_QNAME_UPDATE_ADS2_RESULT, Type.INT);
        ComplexType updateAdsResponseType = new ComplexType();
        updateAdsResponseType.elements = new Element[1];
        updateAdsResponseType.elements[0] = updateAdsResultElement;
        _ELEMENT_UPDATE_ADS2_RESPONSE = new Element(_QNAME_UPDATE_ADS2_RESPONSE, updateAdsResponseType);
        Element urlElement = new Element(_QNAME_URL, Type.STRING);
        Element totalElement = new Element(_QNAME_TOTAL, Type.STRING);
        Element successElement = new Element(_QNAME_SUCCESS, Type.STRING);
        // updateAcu2 takes six strings in this order: url, offset, duc, total, success and
        // version, matching the params array in updateAcu2.
        ComplexType updateAcuType = new ComplexType();
        updateAcuType.elements = new Element[6];
        updateAcuType.elements[0] = urlElement;
        updateAcuType.elements[1] = offsetElement;
        updateAcuType.elements[2] = ducLowerElement;
        updateAcuType.elements[3] = totalElement;
        updateAcuType.elements[4] = successElement;
        updateAcuType.elements[5] = versionElement;
        _ELEMENT_UPDATE_ACU2 = new Element(_QNAME_UPDATE_ACU2, updateAcuType);
        Element updateAcuResultElement = new Element(_QNAME_UPDATE_ACU2_RESULT, Type.INT);
        ComplexType updateAcuResponseType = new ComplexType();
        updateAcuResponseType.elements = new Element[1];
        updateAcuResponseType.elements[0] = updateAcuResultElement;
        _ELEMENT_UPDATE_ACU2_RESPONSE = new Element(_QNAME_UPDATE_ACU2_RESPONSE, updateAcuResponseType);
    }
	
	// {{SERVICE METHODS AND SUBMETHOD UTILITY AND DECLARATIONS
	public final String getAdsDetails2(String pid, String duc, String IMEI, String version) {
		// Every step, the inner catch included, runs inside this try, so any Throwable reaches
		// _rethrow, which throws it unchanged instead of wrapping it.
		try {
			// Positions follow the request type built in the static initializer; swapping two
			// entries would send each value under the other's element name, with no error, because
			// all are strings.
			Object[] params = new Object[4];
			params[0] = pid;
			params[1] = duc;
			params[2] = IMEI;
			params[3] = version;
			
			Operation op;
			// A new Operation is built on every call, so properties changed through _setProperty
			// between calls take effect on the next invocation.
			op = Operation.newInstance(_QNAME_GET_ADS_DETAILS2, _ELEMENT_GET_ADS_DETAILS2, _ELEMENT_GET_ADS_DETAILS2_RESPONSE);
			configureOperation(op);
			// Set after configureOperation, so this SOAPAction wins over any stub property of the
			// same name.
			op.setProperty(Operation.SOAPACTION_URI_PROPERTY, "http://tempuri.org/Ijava/getAdsDetails2");
			Object _jx_tmp_return;
			try {
				_jx_tmp_return = op.invoke(params);
			} catch (JAXRPCException e) {
				// A failure reported through a linked RemoteException surfaces as that
				// RemoteException; any other JAXRPCException is rethrown as it is.
				Throwable cause = e.getLinkedCause();
				if (cause instanceof RemoteException) {
					throw (RemoteException) cause;
				}
				
				throw e;
			}
			// The invocation returns the response parts as an Object array laid out like the
			// response type, with the single String result at index 0.
			Object[] _jx_tmp_parts = (Object[]) _jx_tmp_return;
			return (String) _jx_tmp_parts[0];
			
		} catch (Throwable ex) {
			throw _rethrow(ex);
		}
	}
	
	/**
	 * Sends the twelve header-ad values in the order of adsRequestType to the getHeaderAds2
	 * operation and returns its one String result; failures take the same path as in
	 * getAdsDetails2.
	 */
	public final String getHeaderAds2(String duc, String pid, String w, String h, String adsId, String sessionId, String imei, String userAgent, String b, String version, String BuildNo, String extra) {
		try {
			Object[] params = new Object[12];
			params[0] = duc;
			params[1] = pid;
			params[2] = w;
			params[3] = h;
			params[4] = adsId;
			params[5] = sessionId;
			params[6] = imei;
			params[7] = userAgent;
			params[8] = b;
			params[9] = version;
			params[10] = BuildNo;
			params[11] = extra;
			
			Operation op;
			op = Operation.newInstance(_QNAME_GET_HEADER_ADS2, _ELEMENT_GET_HEADER_ADS2, _ELEMENT_GET_HEADER_ADS2_RESPONSE);
			configureOperation(op);
			op.setProperty(Operation.SOAPACTION_URI_PROPERTY, "http://tempuri.org/Ijava/getHeaderAds2");
			Object _jx_tmp_return;
			try {
				_jx_tmp_return = op.invoke(params);
			} catch (JAXRPCException e) {
				Throwable cause = e.getLinkedCause();
				if (cause instanceof RemoteException) {
					throw (RemoteException) cause;
				}
				
				throw e;
			}
			Object[] _jx_tmp_parts = (Object[]) _jx_tmp_return;
			return (String) _jx_tmp_parts[0];
			
		} catch (Throwable ex) {
			throw _rethrow(ex);
		}
	}
	
	/**
	 * Same request layout and flow as getHeaderAds2, but bound to the getFooterAds2 operation, its
	 * SOAPAction and its response element.
	 */
	public final String getFooterAds2(String duc, String pid, String w, String h, String adsId, String sessionId, String imei, String userAgent, String b, String version, String BuildNo, String extra) {
		try {
			Object[] params = new Object[12];
			params[0] = duc;
			params[1] = pid;
			params[2] = w;
			params[3] = h;
			params[4] = adsId;
			params[5] = sessionId;
			params[6] = imei;
			params[7] = userAgent;
			params[8] = b;
			params[9] = version;
			params[10] = BuildNo;
			params[11] = extra;
			
			Operation op;
			op = Operation.newInstance(_QNAME_GET_FOOTER_ADS2, _ELEMENT_GET_FOOTER_ADS2, _ELEMENT_GET_FOOTER_ADS2_RESPONSE);
			configureOperation(op);
			op.setProperty(Operation.SOAPACTION_URI_PROPERTY, "http://tempuri.org/Ijava/getFooterAds2");
			Object _jx_tmp_return;
			try {
				_jx_tmp_return = op.invoke(params);
			} catch (JAXRPCException e) {
				Throwable cause = e.getLinkedCause();
				if (cause instanceof RemoteException) {
					throw (RemoteException) cause;
				}
				
				throw e;
			}
			Object[] _jx_tmp_parts = (Object[]) _jx_tmp_return;
			return (String) _jx_tmp_parts[0];
			
		} catch (Throwable ex) {
			throw _rethrow(ex);
		}
	}
	
	/**
	 * Calls updateAds2 with id, offset, duc and version and unboxes the Integer result; a null
	 * part would raise a NullPointerException, which also passes through _rethrow.
	 */
	public final int updateAds2(String id, String offset, String duc, String version) {
		try {
			Object[] params = new Object[4];
			params[0] = id;
			params[1] = offset;
			params[2] = duc;
			params[3] = version;
			
			Operation op;
			op = Operation.newInstance(_QNAME_UPDATE_ADS2, _ELEMENT_UPDATE_ADS2, _ELEMENT_UPDATE_ADS2_RESPONSE);
			configureOperation(op);
			op.setProperty(Operation.SOAPACTION_URI_PROPERTY, "http://tempuri.org/Ijava/updateAds2");
			Object _jx_tmp_return;
			try {
				_jx_tmp_return = op.invoke(params);
			} catch (JAXRPCException e) {
				Throwable cause = e.getLinkedCause();
				if (cause instanceof RemoteException) {
					throw (RemoteException) cause;
				}
				
				throw e;
			}
			Object[] _jx_tmp_parts = (Object[]) _jx_tmp_return;
			return ((Integer) _jx_tmp_parts[0]).intValue();
			
		} catch (Throwable ex) {
			throw _rethrow(ex);
		}
	}
	
	/**
	 * Calls updateAcu2 with its six strings in the order of updateAcuType and returns the unboxed
	 * Integer result, with the same failure handling as the other service methods.
	 */
	public final int updateAcu2(String url, String offset, String duc, String total, String success, String version) {
		try {
			Object[] params = new Object[6];
			params[0] = url;
			params[1] = offset;
			params[2] = duc;
			params[3] = total;
			params[4] = success;
			params[5] = version;
			
			Operation op;
			op = Operation.newInstance(_QNAME_UPDATE_ACU2, _ELEMENT_UPDATE_ACU2, _ELEMENT_UPDATE_ACU2_RESPONSE);
			configureOperation(op);
			op.setProperty(Operation.SOAPACTION_URI_PROPERTY, "http://tempuri.org/Ijava/updateAcu2");
			Object _jx_tmp_return;
			try {
				_jx_tmp_return = op.invoke(params);
			} catch (JAXRPCException e) {
				Throwable cause = e.getLinkedCause();
				if (cause instanceof RemoteException) {
					throw (RemoteException) cause;
				}
				
				throw e;
			}
			Object[] _jx_tmp_parts = (Object[]) _jx_tmp_return;
			return ((Integer) _jx_tmp_parts[0]).intValue();
			
		} catch (Throwable ex) {
			throw _rethrow(ex);
		}
	}
	// }}SERVICE METHODS AND SUBMETHOD UTILITY AND DECLARATIONS
	
    
    // {{PROPERTY METHODS
	public final void _setProperty(String name, Object value) {
		// A known name has its value replaced in place. An unknown name grows both arrays by one
		// and appends the pair at the end, so names and values stay at matching indexes. Example:
		// with only the endpoint entry, len is 1, so a new name lands at index 1 of two-slot
		// arrays.
		int len = _propertyNames.length;
		for (int i = 0; i < len; i++) {
			if (_propertyNames[i].equals(name)) {
				_propertyValues[i] = value;
				return;
			}
		}
		String[] temp1 = new String[len + 1];
		System.arraycopy(_propertyNames, 0, temp1, 0, len);
		_propertyNames = temp1;

		Object[] temp2 = new Object[len + 1];
		System.arraycopy(_propertyValues, 0, temp2, 0, len);
		_propertyValues = temp2;
		
		_propertyNames[len] = name;
		_propertyValues[len] = value;
	}
	
	/**
	 * Stored names are searched first. A standard stub property that was never stored gets a
	 * default: null for endpoint, username and password, and false for session maintenance. Any
	 * other unknown name throws JAXRPCException.
	 */
	public final Object _getProperty(String name) {
		for (int i = 0; i < _propertyNames.length; i++) {
			if (_propertyNames[i].equals(name)) {
				return _propertyValues[i];
			}
		}
		if (javax.xml.rpc.Stub.ENDPOINT_ADDRESS_PROPERTY.equals(name) ||
			javax.xml.rpc.Stub.USERNAME_PROPERTY.equals(name) ||
			javax.xml.rpc.Stub.PASSWORD_PROPERTY.equals(name)) {
			return null;
		} else if (javax.xml.rpc.Stub.SESSION_MAINTAIN_PROPERTY.equals(name)) {
			return new Boolean(false);
		}
		throw new JAXRPCException("Stub does not recognize property: " + name);
	}

	/**
	 * Arrays.asList gives a view of the current names array. A later _setProperty that adds a name
	 * swaps in a new array, so an iterator made earlier keeps showing the old names.
	 */
	public final java.util.Iterator _getPropertyNames() {
		return java.util.Arrays.asList(_propertyNames).iterator();
	}
	// }}PROPERTY METHODS
	
	// {{HELPER METHODS
	private void configureOperation(Operation op) {
		// Only non-null values are copied, each as its toString form, so setting a property to
		// null stops it from being passed to later operations.
		for (int i = 0; i < _propertyNames.length; i++) {
			if (_propertyValues[i] != null) {
				op.setProperty(_propertyNames[i], _propertyValues[i].toString());
			}
		}
	}

	// Rethrows any throwable, checked ones included, without wrapping it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException _rethrow(Throwable thrown) throws T {
		// T is erased, so the cast does no check at runtime and the original object is thrown. The
		// RuntimeException return type only lets callers write throw _rethrow(ex), so the compiler
		// sees that the method ends there.
		throw (T) thrown;
	}
	// }}HELPER METHODS
}
