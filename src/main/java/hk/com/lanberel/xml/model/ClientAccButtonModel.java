/*
 * Keeps one client account code and name in a single shared object, created eagerly in the public
 * static instance field. The private constructor blocks other copies.
 */
package hk.com.lanberel.xml.model;

public class ClientAccButtonModel 
{
	public static ClientAccButtonModel instance = new ClientAccButtonModel();
	private ClientAccButtonModel()
	{
		
	}
	
	/**
	 * Not static, so it can only be called through an existing reference such as
	 * ClientAccButtonModel.instance.
	 */
	public ClientAccButtonModel getInstance()
	{
		return instance;
	}
	
	private String client_acc_code;
	private String client_acc_name;
	
	public void setClientAccCode(String client_acc_code)
	{
		this.client_acc_code = client_acc_code;
	}
	
	public void setClientAccName(String client_acc_name)
	{
		this.client_acc_name = client_acc_name;
	}
	
	public String getClientAccCode()
	{
		return client_acc_code;
	}
	
	public String getClientAccName()
	{
		return client_acc_name;
	}

}
