/*
 * Holds a push message's four fields as Base64 text and decodes each one to UTF-8 on every getter
 * call. The fields are only set in the constructor, so each decode reads the same stored value.
 */
package com.zendenor.japansubway;

import android.util.Base64;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;

public class PushMessageModel implements Serializable{


	private static final long serialVersionUID = 1L;
	private String body;
	private String type;
	private String value;
	private String promo;
	
	
	public PushMessageModel(String body, String type, String value, String promo) {
		super();
		this.body = body;
		this.type = type;
		this.value = value;
		this.promo = promo;
	}


	public String getPromo() {
		return decodedString(promo);
	}


	public String getBody() {
		return decodedString(body);
	}


	public String getType() {
		return decodedString(type);
	}


	public String getValue() {
		return decodedString(value);
	}
	
	
	/**
	 * Decodes with Base64.DEFAULT flags and falls back to the empty string only if the UTF-8
	 * charset lookup throws.
	 */
	private String decodedString(String data){
		String decodedString = "";
		try {
			byte[] dataByte = Base64.decode(data, Base64.DEFAULT);
			decodedString = new String(dataByte, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		return decodedString;
	}
	
	@Override
	public String toString() {
		// Prints the still-encoded values and leaves out promo.
		return "PushMessageModel [body=" + body + ", type=" + type + ", value="
				+ value + "]";
	}
	
	
	
}
