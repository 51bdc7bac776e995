/*
 * Calls two operations of a SOAP 1.1 web service through ksoap2 and returns each reply's primitive
 * value as a string. Both build a request in the tempuri.org namespace, form the SOAP action as
 * namespace plus method name and post the request to the fixed endpoint. Any failure, including a
 * reply that is not a SoapPrimitive, makes them return null instead of throwing.
 */
package com.gallavo.common;

import android.util.Log;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.AndroidHttpTransport;

public class Services
{
	private static final String URL = "http://aarti-service.example/Aartisangrah.asmx";
	final String NAMESPACE = "http://tempuri.org/";
	 

	public Services()
	{
	}
	
	/**
	 * Asks GetMp3Files about the directory named by the argument; DownloadData parses the reply
	 * into a URL list. The call blocks on the network, so it must not run on the UI thread.
	 */
	public String getAaries(String selectedAttribute)
	{
		String METHOD_NAME = "GetMp3Files";
		String SOAP_ACTION = NAMESPACE + METHOD_NAME;
		String result;
		try
		{
			SoapObject Request = new SoapObject(NAMESPACE, METHOD_NAME);
			Request.addProperty("DirectoryName", selectedAttribute);
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			// Setting dotNet to true makes ksoap2 write the request in the form that .NET web
			// services expect.
			envelope.dotNet = true;			 
			 
			envelope.setOutputSoapObject(Request);
			
			AndroidHttpTransport androidHttpTransport = new AndroidHttpTransport(URL);
			androidHttpTransport.call(SOAP_ACTION, envelope);
			SoapPrimitive response =(SoapPrimitive)envelope.getResponse();
			Log.v("URL is",""+URL);	
			Log.v("SOAP_ACTION is",""+SOAP_ACTION);
			result = response.toString();

		}
		catch (Exception e)
		{
			result=null;
			Log.v("Exception getGodList", "<<<<<<<<<<<<<<<"+e);
		}
		return result;
	}
	
	/**
	 * Works like getAaries but also sends a SubDirectoryName, calling GetMp3FilesFromSubDir.
	 */
	public String get(String GodName,String selectedAttribute)
	{
		String METHOD_NAME = "GetMp3FilesFromSubDir";
		String SOAP_ACTION = NAMESPACE + METHOD_NAME;
		String result;
		try
		{
			SoapObject Request = new SoapObject(NAMESPACE, METHOD_NAME);
			Request.addProperty("DirectoryName", GodName);
			Request.addProperty("SubDirectoryName", selectedAttribute);
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = true;			 
			 
			envelope.setOutputSoapObject(Request);
			
			AndroidHttpTransport androidHttpTransport = new AndroidHttpTransport(URL);
			androidHttpTransport.call(SOAP_ACTION, envelope);
			SoapPrimitive response =(SoapPrimitive)envelope.getResponse();
			Log.v("URL is",""+URL);	
			Log.v("SOAP_ACTION is",""+SOAP_ACTION);
			result = response.toString();

		}
		catch (Exception e)
		{
			result=null;
			Log.v("Exception getGodList", "<<<<<<<<<<<<<<<"+e);
		}
		return result;
	}

	
}
