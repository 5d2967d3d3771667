package app.booking.ui;

import app.api.payload.BaseRecord;
import app.api.payload.BookingOptions;

import com.tornelix.gw.utils.AppUtils;
import com.tornelix.gw.utils.ServerApi;

/**
 * Applies a BookingOptions reply when the result code is 999. A code of -1 is ignored. Any other code
 * shows the result description to the user.
 */
class ProfileResultHandler implements ServerApi.ResponseCallback
{
  final ProfileSpinnerListener listener;
  
  ProfileResultHandler(ProfileSpinnerListener spinnerListener)
  {
    listener = spinnerListener;
  }
  
  @Override
  public void onResult(BaseRecord response)
  {
    // the fragment may no longer be attached when the response arrives
    if( listener.fragment.getActivity() == null )
    {
      return;
    } 
    if( response.getResultCode() == 999 )
    {      
      if( response instanceof BookingOptions )
      {
        AppUtils.userProfile = (BookingOptions) response;
        listener.applyProfile((BookingOptions) response);
      }
    }
    else if( response.getResultCode() != -1 )
    {        
      if((response.getResultDescription() != null) && !response.getResultDescription().isEmpty())
      {
         AppUtils.showMessageDialog( listener.fragment.getActivity(), "Book Ride", response.getResultDescription(), null );
      }
      else
      {
         AppUtils.showToast( listener.fragment.getActivity(), response.getResultDescription() );
      }
    }
  }        
}
