/*
 * Plain data holder for a client account. Its string id, title and value each have a public field
 * plus a matching getter and setter, with no validation.
 */
package view;

public final class ClientAccount
{
	public String client_acc_id;
	public String client_acc_title;
	public String client_acc_value;
	
	public String getClient_acc_id()
	{
		return this.client_acc_id;
	}
	
	public void setClient_acc_id(final String client_acc_id)
	{
		this.client_acc_id = client_acc_id;
	}
	
	public String getClient_acc_title()
	{
		return this.client_acc_title;
	}
	
	public void setClient_acc_title(final String client_acc_title)
	{
		this.client_acc_title = client_acc_title;
	}
	
	public String getClient_acc_value()
	{
		return this.client_acc_value;
	}
	
	public void setClient_acc_value(final String client_acc_value)
	{
		this.client_acc_value = client_acc_value;
	}
}
