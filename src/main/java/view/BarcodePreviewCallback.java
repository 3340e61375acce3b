/*
 * Camera preview callback that passes each frame to the scanner's zbar scanner as a Y800 image
 * sized from the preview size. On the first frame with a nonzero scan result, it clears scanning,
 * detaches itself and stops the preview. It then posts the first symbol's trimmed text to the main
 * thread after 200 ms through StockBroadcastTask and finishes the scanner.
 */
package view;

import android.hardware.Camera;

import app.quote.util.StockBroadcastTask;

import app.util.AppContext;

import hk.com.lanberel.ui.view.BarcodeScanner;

import java.util.Iterator;

import net.sourceforge.zbar.Image;
import net.sourceforge.zbar.Symbol;

public final class BarcodePreviewCallback implements Camera.PreviewCallback
{
	public final BarcodeScanner scanner;
	
	public BarcodePreviewCallback(BarcodeScanner scanner)
	{
		this.scanner = scanner;
	}
	
	@Override
	public final void onPreviewFrame(byte[] byteData, Camera paramCamera)
	{
		Camera.Size localSize = paramCamera.getParameters().getPreviewSize();
		Image image = new Image(localSize.width, localSize.height, "Y800");
		image.setData(byteData);
		if (scanner.scanner.scanImage(image) != 0)
		{
			scanner.scanning = false;
			scanner.camera.setPreviewCallback(null);
			scanner.camera.stopPreview();
			Iterator<Symbol> iterator = scanner.scanner.getResults().iterator();
			// If the result set is empty, the preview stays stopped but the scanner is not
			// finished.
			if (iterator.hasNext())
			{
				Symbol localSymbol = iterator.next();
				localSymbol.getData();
				String data = localSymbol.getData().trim();
				AppContext.runOnMainThreadDelayed(new StockBroadcastTask(data, 4), 200L);
				scanner.finish();
			}
		}
	}
}
