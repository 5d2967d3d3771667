package app.booking.ui;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import app.api.payload.BookingOptions;
import app.api.payload.PlaceAddress;
import app.api.payload.PlaceInfo;

import com.tornelix.gw.utils.AppUtils;

import java.util.Collections;

/**
 * Handles the profile spinner. Position 0 restores the user's saved pickup and destination.
 * Position 1 clears both fields. Positions 2 and up pick a linked profile from
 * AppUtils.paymentOptions and ask the server for its options.
 */
class ProfileSpinnerListener implements AdapterView.OnItemSelectedListener
{
  final BookRideFragment fragment;
  final EditText firstInput;
  final EditText secondInput;     
  boolean searched;               // isSearching as it was when the linked profile was asked for
      
  ProfileSpinnerListener(BookRideFragment parentFragment, EditText firstNameInput, EditText lastNameInput) {
    fragment = parentFragment;
    firstInput = firstNameInput;
    secondInput = lastNameInput;
    
  }
  
  /**
   * Fills the two inputs from the region's street and city, replaces fares and vehicles, and
   * stores the vehicles sorted by ascending default order on the shared profile.
   */
  protected void applyProfile(BookingOptions profile)
  {
    fragment.passengerNames = profile.getRegion().getStreet() + ";" + profile.getRegion().getCity();
    String[] locations = fragment.passengerNames.split(";", -1); // Issue: if the first or last name contains ';'...
    
    firstInput.setText(locations[0]);
    secondInput.setText(locations[1]);   
    fragment.rideFields.clear();
    fragment.rideFields.addAll(profile.getFares());
    fragment.paymentConfigs.clear();
    fragment.paymentConfigs.addAll(profile.getVehicles());
    Collections.sort(fragment.paymentConfigs, new ItemRankComparator(this));
    AppUtils.userProfile.setVehicles(fragment.paymentConfigs);

    // When this follows a search, the first vehicle by default order becomes the default card.
    if( searched )
    {
      fragment.paymentText.setText( fragment.paymentConfigs.get(0).getDescription() );
      fragment.paymentCard = AppUtils.createEmptyCard();
      fragment.paymentCard.setPaymentMethodType(fragment.paymentConfigs.get(0).getPaymentMethodType());
      AppUtils.defaultCard = fragment.paymentCard;
    }
  }
  
  @Override
  public void onItemSelected(AdapterView<?> parent, View selectedView, int position, long id) 
  {
    // Keeps the raw spinner position, before the linked-profile offset is subtracted below.
    fragment.bookerIndex = position;
      
    if( position == 0 )
    {
      AppUtils.paymentMethod = new PlaceAddress();
      AppUtils.userProfile = new BookingOptions();
      fragment.bookingType = 2;
      fragment.passengerNames = fragment.sessionManager.getUser().getFirstName() + ";" + fragment.sessionManager.getUser().getLastName();
      // -1 keeps an empty last name: both names are empty while the user's are not known.
      String[] locations = fragment.passengerNames.split(";", -1); // Issue: if the first or last name contains ';'...
      firstInput.setText(locations[0]);
      secondInput.setText(locations[1]);      
      fragment.refreshRideData();
    }
    else if( position == 1 )
    {
      AppUtils.paymentMethod = new PlaceAddress();
      AppUtils.userProfile = new BookingOptions();
      fragment.bookingType = 3;
      firstInput.setText("");
      secondInput.setText("");
      if( !fragment.isSearching )
      {
        fragment.passengerNames = "";
      }
    }
    else // linked profiles start at position 2
    {
      fragment.bookingType = 1;

      // Example: spinner position 3 maps to index 1 in AppUtils.paymentOptions.
      position -= 2;         
      AppUtils.paymentMethod = AppUtils.paymentOptions.get(position);
      if( AppUtils.paymentMethod != null )
        Log.e("LinkedProfile", AppUtils.paymentMethod.getStreet() + " " + AppUtils.paymentMethod.getName());
            
      PlaceInfo place = new PlaceInfo();
      place.setName("YOUR_API_KEY");
      place.setAddress(fragment.sessionToken);
      place.setRegion(AppUtils.paymentMethod);

      // The reply arrives in ProfileResultHandler, which calls applyProfile on success.
      searched = fragment.isSearching;
      fragment.rideApi.fetchLinkedProfile(fragment.getActivity(), new ProfileResultHandler(this), place);             
    }

    // Cleared after every selection. applyProfile runs later from the server reply, so it reads
    // the flag as kept in searched.
    fragment.isSearching = false;
  }

  @Override
  public void onNothingSelected(AdapterView<?> parent) {}


}
