/*
 * Stand-in for the map SDK's com.sydedex.mapapi.core.XmlProtocolHandler (outside code that can't
 * be had): a search whose answer is XML. The request is the 4-byte request type followed by the
 * subclass's request lines joined with '&' (UTF-8); the answer's root element holds the nodes
 * the subclass reads.
 */
package com.sydedex.mapapi.core;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.Proxy;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public abstract class XmlProtocolHandler<T, V> extends SearchTask<T, V> {

	public XmlProtocolHandler(T task, Proxy proxy, String key, String arg1, String arg2) {
		super(task, proxy, key, arg1, arg2);
	}

	protected abstract int getRequestType();

	@Override
	protected byte[] makePostRequestBytes() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(BinaryUtil.intToBytes(getRequestType()), 0, 4);
		byte[] lines = String.join("&", getRequestLines()).getBytes(StandardCharsets.UTF_8);
		out.write(lines, 0, lines.length);
		return out.toByteArray();
	}

	/** The child nodes of the answer's root element. */
	protected NodeList parseXmlNodes(InputStream in) throws SydeDexException {
		try {
			return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in)
					.getDocumentElement().getChildNodes();
		} catch (Exception e) {
			throw new SydeDexException("XML解析错误 - " + e.getMessage());
		}
	}

	protected String getNodeText(Node node) {
		return node.getTextContent();
	}
}
