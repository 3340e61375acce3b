/*
 * Handles a dialog button press, with the option given at construction choosing the action. Most
 * options do nothing beyond the dialog's own dismissal. Option 2 cancels the dialog. Options 8 and
 * 9 build and send a cancel-all order request. Option 20 restarts the shared barcode camera.
 * Options 24 and 25 switch the price warning off and on.
 */
package app.trade.ui;

import android.content.DialogInterface;

import account.AccountManager;
import app.market.request.ApiRequest;
import app.market.request.RequestSender;
import app.market.request.TradeSession;
import app.settings.DeviceInfo;
import hk.com.lanberel.xml.XMLRequestMessage;

import me.dm7.barcodescanner.core.BarcodeScannerView;

public final class ConfirmDialogClickListener implements DialogInterface.OnClickListener
{
    public final int option;
	
	public ConfirmDialogClickListener (int optionToUse)
	{
		option = optionToUse;
	}

    private void onDialogPlaceholderA(DialogInterface dialog, int which) {}

    private void onDialogPlaceholderB (DialogInterface dialog, int which) {}

	@Override
	public void onClick (DialogInterface dialog, int which)
	{
		switch (option)
		{
			case 15:
            case 14:
			case 13:
            case 11:
            case 1:
			case 0:
			{
				break;
			}
			case 16:
            case 12:
			case 10:
			{
				break;
			}
            case 2:
            {
            	// Cancelling rather than only dismissing lets the dialog's cancel listener run.
            	dialog.cancel();
                break;
            }
			case 3:
			case 4:
			case 5:
			case 6:
			{
				break;
			}
			case 7:
			{
                break;
			}
			case 8: // Cancel All
			{
				ApiRequest request = new ApiRequest();
				XMLRequestMessage message = request.getRequestMessage();
				// The request type string selects the cancel-all action for the session's client
				// account.
				message.a_type = "mobile_order_action:CancelAllCacc";
				
				TradeSession tradeSession = TradeSession.instance;
				
				// A reference is added only for a user-authenticated session; otherwise it is left
				// unset.
				if (tradeSession.getClientAuthResponse() != null && tradeSession.getClientAuthResponse().isUserAuth())
					message.reference = tradeSession.getUserCode();
				
				message.client_acc_code = tradeSession.getClientAccCode();
				message.ip_address = DeviceInfo.getLocalIpAddress();
				message.client_acc_code = tradeSession.getClientAccCode();

				// An invalid request is dropped silently, with no error shown.
				if (request.isValid())
					tradeSession.sendRequest (request);
				break;
			}
			case 9: // Cancel All
			{
				ApiRequest request = new ApiRequest();
				XMLRequestMessage message = request.getRequestMessage();
				message.a_type = "mobile_order_action:CancelAllCacc";
				
				TradeSession tradeSession = TradeSession.instance;
				
				if (tradeSession.getClientAuthResponse() != null && tradeSession.getClientAuthResponse().isUserAuth())
					message.reference = tradeSession.getUserCode();
				
				message.client_acc_code = tradeSession.getClientAccCode();
				message.ip_address = DeviceInfo.getLocalIpAddress();
				message.client_acc_code = tradeSession.getClientAccCode();

				if (request.isValid())
					tradeSession.sendRequest (request);
				break;
			}
			case 17:
			case 18:
			case 19:
			{
				break;
			}
			case 20:
			{
				BarcodeScannerView barcodeView = AccountManager.barcodeScanner;
				
				// Only restarts the camera if a scanner view has been stored; no break follows, so
				// control continues into the empty group below.
				if (barcodeView != null)
					barcodeView.startCamera();
				
				// fall-through
			}
			case 21:
			case 22:
			case 23:
			case 27:
			case 28:
			{
				break;
			}
			case 24:
			{
                // Option 24 turns the price warning off and option 25 turns it on.
                RequestSender.INSTANCE.updatePriceWarning(false);
                break;
			}
			case 25:
			{
                RequestSender.INSTANCE.updatePriceWarning(true);
			}
		}
	}
}
