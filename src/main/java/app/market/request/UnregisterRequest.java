/*
 * Builds the body of an unregister request. Format 102 yields "DA=" alone; otherwise the prefix is
 * UNREGISTER_LE=, UNREGISTER_DLY= or UNREGISTER=, with useLE taking priority over delayed,
 * followed by codeString. isValid writes content and refreshes the header, so set the flags and
 * code string before calling it.
 */
package app.market.request;

import hk.com.lanberel.ExtendedApplication;

public final class UnregisterRequest extends RequestMessage{
	public String codeString;
	public boolean useLE;
	public boolean delayed;
	
	public UnregisterRequest(){}
	public UnregisterRequest(RequestMessage rgm){
		super(rgm);
	}
	
	@Override
	public final RequestMessage copy(){
		UnregisterRequest nv = new UnregisterRequest(this);
		nv.codeString = "";
		nv.useLE = false;
		nv.delayed = false;
		nv.codeString = this.codeString;
		nv.useLE = this.useLE;
		nv.delayed = this.delayed;
		return nv;
	}
	
	@Override
	public final boolean isValid(){
		StringBuilder sb = new StringBuilder();
		if(this.format == 102){
			sb.append("DA=");
		}else{
			if(useLE){
				boolean debug = ExtendedApplication.logEnabled;
				sb.append("UNREGISTER_LE=");
			}else if(delayed){
				sb.append("UNREGISTER_DLY=");
			}else{
				sb.append("UNREGISTER=");
			}
			sb.append(this.codeString);
		}
		this.content = sb.toString().getBytes();
		this.updateHeader();
		return true;
	}

	public String getCodeString() {
		return codeString;
	}

	public void setCodeString(String codeString) {
		this.codeString = codeString;
	}

	public void setDelayed(boolean b) {
		this.delayed = b;
	}

	public void setUseLE(boolean useLevel2) {
		this.useLE = useLevel2;
	}
}
