/*
 * Gives a fund order button a pressed look by swapping its background on touch down and restoring
 * it on touch up. All three actionType branches use the same two drawables. Any other action, such
 * as move or cancel, leaves the background as it is, so a cancelled touch keeps the pressed
 * drawable. onTouch returns false, so the event is not consumed and the button's own click
 * handling still runs.
 */
package app.trade.ui;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import hk.com.lanberel.pchk.trade.R;

public final class TradeButtonTouchListener implements View.OnTouchListener
{
    public final FundOrderFragment fragment;
    public final Button button;
    public final int actionType;
    
    public TradeButtonTouchListener(FundOrderFragment fragment, Button button, int actionType)
    {
        this.actionType = actionType;
        this.fragment = fragment;
        this.button = button;
    }
    
    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        switch (actionType)
        {
            case 0:
            {
                // Drawables are loaded through the fragment's resources, so the fragment must be
                // attached when the button is touched.
                if(event.getAction() == MotionEvent.ACTION_DOWN)
                    button.setBackground(fragment.getResources().getDrawable(R.drawable.fundorderinput_buy_press));
                else if(event.getAction() == MotionEvent.ACTION_UP)
                    button.setBackground(fragment.getResources().getDrawable(R.drawable.fundorderinput_buy));
                break;
            }
            
            case 1:
            {
                if(event.getAction() == MotionEvent.ACTION_DOWN)
                {
                    button.setBackground(fragment.getResources().getDrawable(R.drawable.fundorderinput_buy_press));
                }
                else if(event.getAction() == MotionEvent.ACTION_UP)
                {
                    button.setBackground(fragment.getResources().getDrawable(R.drawable.fundorderinput_buy));
                }
                break;
            }
            
            default:
            {
                if(event.getAction() == MotionEvent.ACTION_DOWN)
                {
                    button.setBackground(fragment.getResources().getDrawable(R.drawable.fundorderinput_buy_press));
                }
                else if(event.getAction() == MotionEvent.ACTION_UP)
                {
                    button.setBackground(fragment.getResources().getDrawable(R.drawable.fundorderinput_buy));
                }
            }
        }
        
        return false;
    }
}
