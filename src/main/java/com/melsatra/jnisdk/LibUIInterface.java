/*
 * Bridges a native layer to one XML file, list.xml under DongConfiguration.SAP_XML_PATH:
 * javaUIGetConfigureXml reads it whole into a string and javaUISetConfigureXml replaces it with
 * the given bytes. Construction triggers native initialisation, and the init and finish hooks only
 * log.
 */
package com.melsatra.jnisdk;

import com.melsatra.configuration.DongConfiguration;
import com.melsatra.util.LogUtils;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class LibUIInterface {
	// ---------------------------------------------------------------------------
	public native void nativeInitUIInterface();
	
	// ---------------------------------------------------------------------------
	public LibUIInterface()
	{
		// Needs the native library already loaded, otherwise the JVM throws UnsatisfiedLinkError
		// here.
		nativeInitUIInterface();
	}
	
	// ---------------------------------------------------------------------------
	public boolean javaUIInterfaceInit()
	{
		LogUtils.i("LibUIInterface.clazz--->>>javaUIInterfaceInit");
		
		// Returns false in every case.
		return false;
	}
	
	// ---------------------------------------------------------------------------
	public void javaUIInterfaceFinish()
	{
		LogUtils.i("LibUIInterface.clazz--->>>javaUIInterfaceFinish");
	}
	
	// ---------------------------------------------------------------------------
	public String javaUIGetConfigureXml()
	{
		String xml = "";
		
		try {
			File file = new File(DongConfiguration.SAP_XML_PATH + "list.xml");
			
			// A missing file, like an IOException below, yields the empty string rather than null.
			if( !file.exists() ) return xml;
			
			FileInputStream filein = new FileInputStream(file);
			ByteArrayOutputStream byteout = new ByteArrayOutputStream(2048);
			
			byte[] buf = new byte[2048];
			try {
				while (true) 
				{
					int len = filein.read(buf);
				    if (len == -1) break;
				    byteout.write(buf,0,len);
				}
			} finally {
				filein.close();
			}
			byte[] byts = byteout.toByteArray();
			
			// Bytes are decoded with the platform default charset.
			xml = new String(byts);
		
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		LogUtils.i("LibUIInterface.clazz--->>>javaUIGetConfigureXml result:" + xml);
		
		return xml;
	}
	
	// ---------------------------------------------------------------------------
	public boolean javaUISetConfigureXml(byte[] p_bytes, int p_iDataLen)
	{
		// p_iDataLen is only logged; the full p_bytes array is written regardless of it.
		LogUtils.i("LibUIInterface.clazz--->>>javaUISetConfigureXml len:" + p_iDataLen + (",srt3:" + new String(p_bytes)));
		
		File f1 = new File(DongConfiguration.SAP_XML_PATH); 
		File f = new File(DongConfiguration.SAP_XML_PATH + "list.xml"); 
		
		BufferedOutputStream buf = null;
		try {
			// mkdir makes only the last directory level; if a parent is missing it fails silently,
			// createNewFile then throws IOException, and the method returns false.
			if( !f1.exists() ) f1.mkdir();
			
			if( f.createNewFile() )
			{
				LogUtils.i("LibUIInterface.clazz--->>>javaUISetConfigureXml createNewFile success");
			}
			
			// Opening truncates any existing content, so the file is replaced, not appended to.
			FileOutputStream fos = new FileOutputStream(f); 
			buf = new BufferedOutputStream(fos); 
			buf.write(p_bytes);
			buf.flush();
		} catch (Exception e1) {
			e1.printStackTrace();
			return false;
		} finally {
			if(buf != null) try {
				buf.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// Reached only when the file was written; a failure returns false above.
		return true;
	}
}
