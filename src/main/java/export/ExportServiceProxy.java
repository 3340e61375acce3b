/*
 * Client-side proxy that packs each call into Parcels and sends it through the held IBinder. Each
 * call writes the interface token and transacts with a fixed code: 1 for getData and 2 for
 * performVoidCall. It then rethrows any exception the service reported, via readException, and
 * recycles both parcels in finally. The remote field must be set before any call.
 */
package export;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class ExportServiceProxy implements ExportService
{
	public IBinder remote;
	
	public final void performVoidCall()
	{
		try
		{
			final Parcel data = Parcel.obtain();
			final Parcel reply = Parcel.obtain();
			try
			{
				data.writeInterfaceToken(this.getInterfaceDescriptor());
				this.remote.transact(2, data, reply, 0);
				reply.readException();
			}
			finally {
				reply.recycle();
				data.recycle();
			}
		}
		catch (RemoteException e)
		{
			// passed on to the caller without being declared
			throw rethrowUnchecked(e);
		}
	}
	
	@Override
	public final IBinder asBinder() { return this.remote; }
	
	@Override
	public Bundle getData() throws RemoteException
	{
		final Parcel data = Parcel.obtain();
		final Parcel reply = Parcel.obtain();
		try
		{
			data.writeInterfaceToken(this.getInterfaceDescriptor());
			this.remote.transact(1, data, reply, 0);
			reply.readException();
			// A leading int marks presence: zero means the service returned null, and any other
			// value means a Bundle follows in the reply.
			return (reply.readInt() != 0) ? Bundle.CREATOR.createFromParcel(reply) : null;
		}
		finally
		{
			reply.recycle();
			data.recycle();
		}
	}
	
	public String getInterfaceDescriptor()
	{
		return "hk.com.lanberel.LanberelAuthenticator.dataexport.IExportServiceV2";
	}
	
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T
	{
		throw (T) thrown;
	}
}
