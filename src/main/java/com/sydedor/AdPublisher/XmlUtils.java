/*
 * Static helpers that check whether a package is installed, build an MD5 hex signature, parse XML
 * from a string and read a node's text. Each turns a failure into a plain result: false, "" or
 * null instead of an exception.
 */
package com.sydedor.AdPublisher;

import android.content.Context;
import android.content.pm.PackageManager;

import java.io.ByteArrayInputStream;
import java.security.MessageDigest;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

public class XmlUtils {

	public static boolean isAppInstalled(Context ctx, String packageName) {
		try {
			// getPackageInfo throws NameNotFoundException for an unknown package, and that is the
			// only signal used to answer false.
			ctx.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	//MD5，32位小写十六进制
	public static String sign(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// Masking with 0xff turns the signed byte into 0..255, so each byte prints as
				// exactly two hex digits, for example -1 as "ff"; 16 bytes give 32 characters.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			return "";
		}
	}

	//解析失败返回null
	public static Document parse(String xml) {
		try {
			return DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new ByteArrayInputStream(xml.getBytes("UTF-8")));
		} catch (Exception e) {
			return null;
		}
	}

	//第一个节点的文本，没有节点时返回null
	public static String getText(NodeList nodes) {
		if (nodes == null || nodes.getLength() == 0) {
			return null;
		}
		// Only item 0 is read; any later matching nodes are ignored.
		return nodes.item(0).getTextContent();
	}
}
