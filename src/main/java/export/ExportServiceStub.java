/*
 * Turns an IBinder into an ExportService. A null binder gives null, and a same-process object that
 * implements the interface is returned as is. Anything else is wrapped in a new proxy that
 * forwards calls over the binder.
 */
package export;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public abstract class ExportServiceStub extends Binder implements ExportService
{
	public static ExportService asInterface(final IBinder remote)
	{
		if (remote == null) {
			return null;
		}
		final IInterface queryLocalInterface = remote.queryLocalInterface("hk.com.lanberel.LanberelAuthenticator.dataexport.IExportServiceV2");
		if (queryLocalInterface == null || !(queryLocalInterface instanceof ExportService)) {
			final ExportServiceProxy exportServiceProxy = new ExportServiceProxy();
			exportServiceProxy.remote = remote;
			return exportServiceProxy;
		}
		return (ExportService) queryLocalInterface;
	}
}
