/*
 * Turns a SAX parse of an XML document into a list of StringEntity objects. startElement remembers
 * the current element's local name, and characters appends text while that name ends with one of
 * five watched suffixes. endElement moves the trimmed text into the entity being built and, on
 * ClientInfo, Android or RecommendName, adds that entity to the list and starts a new one.
 */
package com.zendenor.japansubway.util;

import com.zendenor.japansubway.demo.StringEntity;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class StringHandler extends DefaultHandler {

	private StringEntity mStringEntity;
	private List<StringEntity> mEntityList;
	private String temp = "";
	private String localName = "";

	/**
	 * Null until startDocument has run.
	 */
	public List<StringEntity> getParsedData() {
		return this.mEntityList;
	}

	@Override
	public void startDocument() throws SAXException {
		this.mStringEntity = new StringEntity();
		this.mEntityList = new ArrayList<StringEntity>();
	}

	@Override
	public void endDocument() throws SAXException {
		super.endDocument();
	}

	@Override
	public void startElement(String namespaceURI, String localName, String qName, Attributes atts) throws SAXException {

		// Only start tags update this, so text after a closing tag is still appended under the
		// last opened element's name until the next start tag.
		this.localName = localName;

	}

	@Override
	public void endElement(String namespaceURI, String localName, String qName) throws SAXException {

		// Matching is by suffix, so a name such as myClientNo also matches; ClientNo and
		// RecommendName1 both write the name field.
		if (localName.endsWith("ClientNo")) {
			this.mStringEntity.setName(temp.trim());
			temp = "";

		} else if (localName.endsWith("ClientInfo")) {
			this.mStringEntity.setVersion(temp.trim());
			temp = "";
			this.mEntityList.add(this.mStringEntity);
			this.mStringEntity = new StringEntity();

		} else if (localName.endsWith("RecommendName1")) {
			this.mStringEntity.setName(temp.trim());
			temp = "";

		} else if (localName.endsWith("RecommendUrl")) {
			this.mStringEntity.setUrl(temp.trim());
			temp = "";

		} else if (localName.endsWith("Android")) {
			// Adds the entity without clearing temp, so any text collected since the last reset
			// carries into the next field.
			this.mEntityList.add(this.mStringEntity);
			this.mStringEntity = new StringEntity();
			
		} else if (localName.endsWith("RecommendName")) {
			this.mStringEntity.setStationName(temp.trim());
			temp = "";
			this.mEntityList.add(this.mStringEntity);
			this.mStringEntity = new StringEntity();
		}
	}

	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {

		String data = new String(ch, start, length);

		if (localName.endsWith("ClientNo")) {
			temp = temp+data;

		} else if (localName.endsWith("ClientInfo")) {
			temp = temp+data;

		} else if (localName.endsWith("RecommendName1")) {
			temp = temp+data;

		} else if (localName.endsWith("RecommendUrl")) {
			temp = temp+data;
			
		} else if (localName.endsWith("RecommendName")) {
			temp = temp+data;

		}

	}

}
