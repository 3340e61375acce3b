/*
 * Counts down a per-second reload timer for a trade screen's footer, then starts a refresh when
 * the time runs out. The constructor fixes the tick interval at one second and stores a timer
 * type, a target fragment and a payload. The timer type decides which fragment class target is
 * cast to and what payload must be. Each tick rewrites the footer with its base text plus the
 * seconds left. onFinish swaps in a reloading message and then refreshes: it presses the payload
 * button for type 0 and requests a portfolio for every other type.
 */
package app.trade.ui;

import android.os.CountDownTimer;
import android.widget.ImageButton;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.pchk.trade.R;

import app.market.request.RequestSender;
import app.marketinfo.AppConfig;
import app.ui.BaseFragment;

public final class FooterReloadTimer extends CountDownTimer
{
    /**
     * Any value outside 0 to 3, negative ones included, takes the default branch, so target must
     * be of the class that branch casts to or the cast throws ClassCastException.
     */
    public final int timerType;
    /**
     * For type 0 this must be the ImageButton to press on finish, and null skips the press; for
     * every other type it is the footer's base String. Type 0 takes its base text from the
     * fragment's lastUpdatedText instead.
     */
    public final Object payload;
    public final BaseFragment target;
    
    
    public FooterReloadTimer(BaseFragment target, long millisInFuture, Object obj, int timerType)
    {
        // Ticks every 1000 ms, so the footer shows whole seconds counting down until onFinish.
        super(millisInFuture, 1000);
        this.timerType = timerType;
        this.target = target;
        this.payload = obj;
    }
    
    
    /**
     * Runs once when the countdown ends; the footer is switched to the reloading message before
     * the refresh is fired.
     */
    @Override
    public void onFinish()
    {
        String footerString;
        
        switch (this.timerType)
        {
            case 0: // AccountPortfolioFragment
                // Footer text only changes while the application is registered and the fragment
                // still has an activity, because the resource string is read through that
                // activity.
                if (ExtendedApplication.instance.isRegistered)
                {
                    if (((AccountPortfolioFragment)this.target).getActivity() != null)
                        ((AccountPortfolioFragment)this.target).footerTimeView.setText(((AccountPortfolioFragment)this.target).lastUpdatedText + ((AccountPortfolioFragment)this.target).getActivity().getResources().getString(R.string.footer_reloading_text));
                }
                
                // The press happens whether or not the session is registered, so the refresh does
                // not depend on the check above.
                ImageButton refreshButton = (ImageButton)this.payload;
                // With a null payload there is no button to press, and type 0 then ends without
                // any refresh.
                if (refreshButton != null)
                    refreshButton.callOnClick();
                
                break;
            
            case 1: // CancelOrderFragment
                // Text types append the reloading message to the payload string, then request a
                // fresh portfolio whether or not the footer was updated.
                footerString = (String)this.payload;
                if (ExtendedApplication.instance.isRegistered && ((CancelOrderFragment)this.target).getActivity() != null)
                    ((CancelOrderFragment)this.target).footerText.setText(footerString + ((CancelOrderFragment)this.target).getActivity().getResources().getString(R.string.footer_reloading_text));
                
                RequestSender.requestPortfolio();
                
                break;
            
            case 2: // ConditionalOrderFragment
                footerString = (String)this.payload;
                if (ExtendedApplication.instance.isRegistered && ((ConditionalOrderFragment)this.target).getActivity() != null)
                    ((ConditionalOrderFragment)this.target).footerText.setText(footerString + ((ConditionalOrderFragment)this.target).getActivity().getResources().getString(R.string.footer_reloading_text));
                
                RequestSender.requestPortfolio();
                
                break;
            
            case 3: // CnTradeInfoFragment
                footerString = (String)this.payload;
                if (ExtendedApplication.instance.isRegistered && ((CnTradeInfoFragment)this.target).getActivity() != null)
                    ((CnTradeInfoFragment)this.target).footerTextView.setText(footerString + ((CnTradeInfoFragment)this.target).getActivity().getResources().getString(R.string.footer_reloading_text));
                
                RequestSender.requestPortfolio();
                
                break;
            
            default: // QueryMenuFragment
                footerString = (String)this.payload;
                if (ExtendedApplication.instance.isRegistered && ((QueryMenuFragment)this.target).getActivity() != null)
                    ((QueryMenuFragment)this.target).footerText.setText(footerString + ((QueryMenuFragment)this.target).getActivity().getResources().getString(R.string.footer_reloading_text));
                
                RequestSender.requestPortfolio();
                
                break;
        }
    }
    
    /**
     * Shows the remaining whole seconds by integer division, e.g. 7400 ms left renders as base
     * text, the footer_reloadin_text string, a space and 7. When not registered, only the base
     * text is shown with no countdown.
     */
    @Override
    public void onTick(long millisUntilFinished)
    {
        String footerString;
        
        switch (this.timerType)
        {
            case 0: // AccountPortfolioFragment
                AppConfig.getInstance();
                if (ExtendedApplication.instance.isRegistered)
                {
                    if (((AccountPortfolioFragment)this.target).getActivity() != null)
                        ((AccountPortfolioFragment)this.target).footerTimeView.setText(((AccountPortfolioFragment)this.target).lastUpdatedText + ((AccountPortfolioFragment)this.target).getActivity().getResources().getString(R.string.footer_reloadin_text) + " " + (millisUntilFinished / 1000));
                }
                else
                {
                    ((AccountPortfolioFragment)this.target).footerTimeView.setText(((AccountPortfolioFragment)this.target).lastUpdatedText);
                }
                
                break;
            
            case 1: // CancelOrderFragment
                AppConfig.getInstance();
                footerString = (String)this.payload;
                if (ExtendedApplication.instance.isRegistered)
                {
                    if (((CancelOrderFragment)this.target).getActivity() != null)
                        ((CancelOrderFragment)this.target).footerText.setText(footerString + ((CancelOrderFragment)this.target).getActivity().getResources().getString(R.string.footer_reloadin_text) + " " + (millisUntilFinished / 1000));
                }
                else
                {
                    ((CancelOrderFragment)this.target).footerText.setText(footerString);
                }
                
                break;
            
            case 2: // ConditionalOrderFragment
                AppConfig.getInstance();
                footerString = (String)this.payload;
                if (ExtendedApplication.instance.isRegistered)
                {
                    if (((ConditionalOrderFragment)this.target).getActivity() != null)
                        ((ConditionalOrderFragment)this.target).footerText.setText(footerString + ((ConditionalOrderFragment)this.target).getActivity().getResources().getString(R.string.footer_reloadin_text) + " " + (millisUntilFinished / 1000));
                }
                else
                {
                    ((ConditionalOrderFragment)this.target).footerText.setText(footerString);
                }
                
                break;
            
            case 3: // CnTradeInfoFragment
                AppConfig.getInstance();
                footerString = (String)this.payload;
                if (ExtendedApplication.instance.isRegistered)
                {
                    if (((CnTradeInfoFragment)this.target).getActivity() != null)
                        ((CnTradeInfoFragment)this.target).footerTextView.setText(footerString + ((CnTradeInfoFragment)this.target).getActivity().getResources().getString(R.string.footer_reloadin_text) + " " + (millisUntilFinished / 1000));
                }
                else
                {
                    ((CnTradeInfoFragment)this.target).footerTextView.setText(footerString);
                }
                
                break;
            
            default: // QueryMenuFragment
                AppConfig.getInstance();
                footerString = (String)this.payload;
                if (ExtendedApplication.instance.isRegistered)
                {
                    if (((QueryMenuFragment)this.target).getActivity() != null)
                        ((QueryMenuFragment)this.target).footerText.setText(footerString + ((QueryMenuFragment)this.target).getActivity().getResources().getString(R.string.footer_reloadin_text) + " " + (millisUntilFinished / 1000));
                }
                else
                {
                    ((QueryMenuFragment)this.target).footerText.setText(footerString);
                }
                
                break;
        }
    }
}
