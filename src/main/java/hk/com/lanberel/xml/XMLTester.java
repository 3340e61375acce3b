/*
 * Ad-hoc checks of the Simple XML mapping, reached through a lazily created shared instance. One
 * path parses bundled asset XML files into client_auth_response objects. Another serialises newly
 * built request messages into UTF-8 strings. Results are kept only in local variables, and parse
 * and write failures are printed rather than rethrown, so a run reports only through the log or a
 * debugger.
 */
package hk.com.lanberel.xml;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.xml.model.ccy_enq_response;
import hk.com.lanberel.xml.model.client_auth_response;
import hk.com.lanberel.xml.model.portfolio_response;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

public class XMLTester {
	/**
	 * The same data in two notations: keys B and C correspond to the child elements B and C of A.
	 */
	public static final String json = "{\"B\":\"b\",\"C\":\"c\"}";
	public static final String xml = "<A><B>b</B><C>c</C></A>";
    private static final String testXML1 = "";
    private static XMLTester instance;

	private XMLTester() {
		super();
	}

	/**
	 * Decodes the stream as UTF-8 line by line and appends '\n' after every line, so "a\r\nb"
	 * becomes "a\nb\n". Any exception is printed and null is returned instead of partial text.
	 */
	private String readInputStreamIntoString(InputStream stream) {
        StringBuilder sb = null;
        BufferedReader reader = null;
        
        try {
            sb = new StringBuilder();
            reader = new BufferedReader(new InputStreamReader(
                    stream, "UTF-8"));

            for (String line = reader.readLine(); line != null; line = reader
                    .readLine()) {
                sb.append(line).append('\n');
            }

            return sb.toString();

        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
	}
	
	/**
	 * Creates the instance on the first call and returns that same one on later calls.
	 */
	public static XMLTester sharedTester() {
		if(instance == null) {
			instance = new XMLTester();
		}
		return instance;
	}
	
	public void test01() {
         
	}
	
	public final void test02() throws IOException {
		
		// The assets are opened outside the try, so an IOException from a missing file leaves the
		// method before any parsing starts.
		InputStream input01 = ExtendedApplication.appContext.getAssets().open("xml_res_test_01.xml");
		InputStream input02 = ExtendedApplication.appContext.getAssets().open("xml_res_test_02.xml");
		InputStream input03 = ExtendedApplication.appContext.getAssets().open("xml_res_test_03.xml");
		
		try {
			Serializer serializer = new Persister();
			client_auth_response resp01 = serializer.read(client_auth_response.class, input01);
			String userName01 = resp01.client_acc_code;
			client_auth_response resp02 = serializer.read(client_auth_response.class, input03);
			String userName02 = resp02.client_acc_code;
			String userName03 = serializer.read(client_auth_response.class, input03).client_acc_code;
			client_auth_response resp04 = serializer.read(client_auth_response.class, input02);
		}
		catch (Throwable e) {
			e.printStackTrace();
		}
		
		// Reached even when parsing fails, because the catch above takes every Throwable.
		input01.close();
		input02.close();
		input03.close();
	}
	
	public final void test03() throws IOException {
		
		InputStream input01 = ExtendedApplication.appContext.getAssets().open("xml_res_test_01.xml");
		String string_in1 = readInputStreamIntoString(input01);
		
		InputStream input02 = ExtendedApplication.appContext.getAssets().open("xml_res_test_02.xml");
		String string_in2 = readInputStreamIntoString(input02);
		
		try {
			final ByteArrayOutputStream os = new ByteArrayOutputStream();
			XMLRequestMessage msg01 = new XMLRequestMessage();
			Serializer serializer = new Persister();
			// A new XMLRequestMessage pulls language, device, app and session values in its
			// constructor, so the output depends on the app's current state.
			serializer.write(msg01, os);

			String resultS = os.toString("UTF-8");
			os.close();

			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			XMLRequestMessage msg02 = new XMLRequestMessage();
			// Setting a field to null leaves its element out of the written XML.
			msg02.password = null;
			msg02.site = null;
			serializer.write(msg02, baos);
			String resultS2 = baos.toString("UTF-8");
			baos.close();
		}
		catch (Throwable e) {
			e.printStackTrace();
		}

	}
	
	public final void testReponseObjectPositive(String name, Class inClass) {
	}
	
	/**
	 * Every Throwable from the three checks is caught and printed, so one failing check does not
	 * propagate to the caller.
	 */
	public final void testAllReponseObjectPositive(){
		try {
			testReponseObjectPositive("ccy_enq_response", ccy_enq_response.class);
			testReponseObjectPositive("client_auth_response", client_auth_response.class);
			testReponseObjectPositive("portfolio_response", portfolio_response.class);

		} catch(Throwable e) {
			e.printStackTrace();
		}
		
	}

}
