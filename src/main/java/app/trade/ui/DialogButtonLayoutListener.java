/*
 * When the dialog is shown, reads its positive and negative buttons and clears the padding of the
 * positive button's parent. It then sizes both buttons from that one parent's current width,
 * editing their existing layout params in place.
 */
package app.trade.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Splits the positive and negative dialog buttons into two equal halves when the dialog is shown.
 */
public final class DialogButtonLayoutListener implements DialogInterface.OnShowListener {
   /**
    * Every kind value runs the same resizing steps, so the choice of kind does not change the
    * result.
    */
   public final int kind;
   /**
    * The dialog is held here and used instead of the DialogInterface passed to onShow.
    */
   public final AlertDialog dialog;
   public DialogButtonLayoutListener(AlertDialog d, int k) {
      kind = k;
      dialog = d;
   }
   @Override
   public void onShow(DialogInterface dialog_) {
      switch (kind) {
         case 0: {
            {
               // getButton can return the buttons once the dialog has been created, which is the
               // case by the time onShow runs.
               View appCompatButton2 = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
               View appCompatButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);

               View parent = (View) appCompatButton2.getParent();
               // Zero padding lets the two half widths add up to the parent's full width.
               parent.setPadding(0, 0, 0, 0);

               // The casts require LinearLayout params on both buttons; any other params type
               // throws ClassCastException.
               LinearLayout.LayoutParams appCompatButton2Params = (LinearLayout.LayoutParams) appCompatButton2.getLayoutParams();
               // Integer division drops an odd pixel: a 721-pixel parent gives each button 360
               // pixels.
               appCompatButton2Params.width = parent.getWidth() / 2;
               appCompatButton2Params.height = LinearLayout.LayoutParams.WRAP_CONTENT;

               LinearLayout.LayoutParams appCompatButtonParams = (LinearLayout.LayoutParams) appCompatButton.getLayoutParams();
               appCompatButtonParams.width = parent.getWidth() / 2;
               appCompatButtonParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;


            }
         }
         break;

         case 1: {
            {
               // Same steps as kind 0.
               View appCompatButton2 = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
               View appCompatButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);

               View parent = (View) appCompatButton2.getParent();
               parent.setPadding(0, 0, 0, 0);

               LinearLayout.LayoutParams appCompatButton2Params = (LinearLayout.LayoutParams) appCompatButton2.getLayoutParams();
               appCompatButton2Params.width = parent.getWidth() / 2;
               appCompatButton2Params.height = LinearLayout.LayoutParams.WRAP_CONTENT;

               LinearLayout.LayoutParams appCompatButtonParams = (LinearLayout.LayoutParams) appCompatButton.getLayoutParams();
               appCompatButtonParams.width = parent.getWidth() / 2;
               appCompatButtonParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;


            }
         }
         break;

         default: {
            {
               // Same steps as kind 0, used for every kind other than 0 and 1.
               View appCompatButton2 = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
               View appCompatButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);

               View parent = (View) appCompatButton2.getParent();
               parent.setPadding(0, 0, 0, 0);

               LinearLayout.LayoutParams appCompatButton2Params = (LinearLayout.LayoutParams) appCompatButton2.getLayoutParams();
               appCompatButton2Params.width = parent.getWidth() / 2;
               appCompatButton2Params.height = LinearLayout.LayoutParams.WRAP_CONTENT;

               LinearLayout.LayoutParams appCompatButtonParams = (LinearLayout.LayoutParams) appCompatButton.getLayoutParams();
               appCompatButtonParams.width = parent.getWidth() / 2;
               appCompatButtonParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;


            }
         }
         break;
      }
   }
}
