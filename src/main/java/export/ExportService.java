/*
 * Binder interface with one remote call, which returns a Bundle from the service.
 */
package export;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface ExportService extends IInterface
{
	Bundle getData() throws RemoteException;
}
