/*
 * Static HTTP helpers that fetch an image, fetch text with GET, send a form POST or fire a bare
 * GET, each tagging its request with the user-agent string held by Splash_Call_Activity. Each
 * method opens its own connection or client and closes it in a finally block, so calls share no
 * state. Failures are printed and returned as null rather than thrown, so callers must check for
 * null.
 */
package app.telnelio.answer.normalstuff;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class ConnectionHandler {


	
	
	
	/**
	 * Decodes the body of a GET to imageURL into a Bitmap; the result is null when the URL is
	 * malformed, the connection fails, or BitmapFactory cannot decode the bytes.
	 */
	public static Bitmap get_AdsImagesFromUrl(String imageURL)
	{
		Bitmap bitmap = null;
		HttpURLConnection con = null;
		try 
		{

			URL my_imageURL = new URL(imageURL);
			con =(HttpURLConnection)my_imageURL.openConnection();
			con.setRequestProperty("User-Agent",Splash_Call_Activity.AD_USERAGENT);
			con.setDoInput(true);
			con.connect();

			InputStream inputStream = con.getInputStream();
			bitmap = BitmapFactory.decodeStream(inputStream);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			// con stays null if URL parsing or openConnection threw, hence the check before
			// disconnecting.
			if (con != null)
				con.disconnect();
		}
		
		return bitmap;
	}

	
	/**
	 * Reads the whole GET response as one string; readLine drops line breaks, so a body of the two
	 * lines "a" and "b" comes back as "ab".
	 */
	public static String getAppDataFrmUrl(String url)
	{
		HttpClient client = new DefaultHttpClient();

		HttpGet http_get = new HttpGet(url);
		http_get.setHeader("User-Agent", Splash_Call_Activity.AD_USERAGENT);

		try 
		{
			HttpResponse http_res = client.execute(http_get);

			InputStream is = http_res.getEntity().getContent();

			InputStreamReader  inputStrReader = new InputStreamReader(is);
			BufferedReader buffered_Reader = new BufferedReader(inputStrReader);

			StringBuilder string_Builder = new StringBuilder();
			String bufferedStrChunk = null;

			while((bufferedStrChunk = buffered_Reader.readLine()) != null) 
			{
				string_Builder.append(bufferedStrChunk); 

			}

			return string_Builder.toString(); 
		}

		catch(Exception e) 
		{
			e.printStackTrace();
		}
		finally
		{
			// Runs after the return above as well, so the client's connections are released on
			// success and on failure.
			client.getConnectionManager().shutdown();
		}

		return null;
	}

	
	
	/**
	 * Sends the GET and opens the response content without reading it; the method returns null
	 * whether or not the request succeeds.
	 */
	public static String get_DataFrmUrl2(String url)    
	{


		HttpClient http_Client = new DefaultHttpClient(); 
		HttpGet http_Get = new HttpGet(url); 
		http_Get.setHeader("User-Agent",Splash_Call_Activity.AD_USERAGENT);

		try 
		{
			HttpResponse http_Response = http_Client.execute(http_Get); 
			http_Response.getEntity().getContent();                                         

		} 

		catch (Exception e) 
		{
			e.printStackTrace();
		} 
		finally
		{
			http_Client.getConnectionManager().shutdown();
		}
		return null;

	}


	/**
	 * Posts _param as URL-encoded form fields and returns the response body joined without line
	 * breaks, or null on any failure.
	 */
	public static String sendAppPostData(final String _url,final HashMap<String,String> _param)
	{
		HttpClient http_Client = new DefaultHttpClient();
		HttpPost http_Post = new HttpPost(_url);
		http_Post.setHeader("User-Agent",Splash_Call_Activity.AD_USERAGENT);

		try 
		{
			// The capacity of 2 is only a starting size, since the list grows to hold every entry;
			// field order follows HashMap iteration, which is unspecified.
			List<NameValuePair> nameValues = new ArrayList<NameValuePair>(2);
			
			// A null _param throws here, inside the try, so the exception is printed and the
			// method returns null.
			Set<String> _keys = _param.keySet();
			Iterator<String> _iterator = _keys.iterator();
			while(_iterator.hasNext())
			{
				String _key = _iterator.next();
				nameValues.add(new BasicNameValuePair(_key,_param.get(_key)));
			}
			
			http_Post.setEntity(new UrlEncodedFormEntity(nameValues));
			
			HttpResponse http_Response = http_Client.execute(http_Post);
			InputStream input_Stream = http_Response.getEntity().getContent();
			
			InputStreamReader inputStrReader = new InputStreamReader(input_Stream);
			BufferedReader bufferedReader = new BufferedReader(inputStrReader);
			
			StringBuilder string_Builder = new StringBuilder();
			String _line = null;

			while((_line = bufferedReader.readLine()) != null) 
			{
				string_Builder.append(_line); 

			}

			return string_Builder.toString();
		}
		
		catch (Exception e) 
		{
			e.printStackTrace();
		} 
		finally
		{
			http_Client.getConnectionManager().shutdown();
		}
		
		
		
		
		return null;

	}
	



}
