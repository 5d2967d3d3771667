/*
 * Binds PassengerProfile items into vehicle rows for a list and reuses row views through a
 * ViewHolder kept in each view's tag. getView draws on shared AppUtils state (invoices, menu
 * index, debug and rates flags), the session's ride type, the driver records and the
 * SessionManager rate display mode. From these it picks which rate, hourly, ETA and keep-car views
 * show, and it writes invoice rates and ETA text back into the item. The row whose last name
 * equals selectedId holds the keep-car checkbox, wired to one shared CheckListener that opens a
 * terms popup. Only that popup's Agree button stores keepCarChecked and calls the callback; any
 * other dismissal puts the box back.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.api.payload.Account2;
import app.api.payload.LocationRecord2;
import app.api.payload.PassengerProfile;
import app.api.payload.RateRideRequest;
import app.api.payload.RideInvoice;
import app.booking.ui.BookRideFragment;
import app.booking.ui.VehicleSelection;

import com.tornelix.gw.utils.AppUtils;
import com.tornelix.gw.utils.SessionManager;
import com.tornelix.towncar.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;

public class VehicleAdapter extends BaseAdapter {

  /**
   * Backing list for the rows, filled through addItem. getCount and getView index into it
   * directly.
   */
  private ArrayList<PassengerProfile> items = null;
  /**
   * Driver location records used by the ETA fallback in getView. The field is public so the owner
   * can swap the list, and the next bind sees the change.
   */
  public ArrayList<LocationRecord2> drivers;

  private LayoutInflater inflater = null;

  Activity activity = null;
  SharedPreferences prefs = null;

  private int lastPosition = 0;
  /**
   * Compared with each item's getLastName() to pick the highlighted row that carries the keep-car
   * checkbox.
   */
  public String selectedId = null;
  /**
   * Must be non-null and have ride details, since getView reads its ride type on every bind. Ride
   * type 1 forces the hourly rate logic.
   */
  public RateRideRequest session = null;

  /**
   * Made visible when the terms popup opens and hidden on any dismissal, so it shows only while
   * the popup is up.
   */
  View rootView = null;
  /**
   * Starts at construction time. getView shows ETAs only when this time is under 120 minutes away,
   * so the caller must set it to the real pickup time.
   */
  public GregorianCalendar pickupTime = new GregorianCalendar();

  /**
   * Keep-car state that is restored into the selected row's checkbox on each bind. Only the
   * popup's Agree button changes it.
   */
  public boolean  keepCarChecked = false;
  /**
   * A single listener shared by all rows; getView retargets it to the selected row before
   * attaching it.
   */
  CheckListener checkListener = new CheckListener();

  BookRideFragment owner = null;
  /**
   * Receives onVehicleClick from the info button, and onVehicleChecked once the user agrees in the
   * terms popup.
   */
  VehicleSelection.Listener callback = null;


  /**
   * The adapter starts with no items; rows appear as addItem is called. The drivers list and
   * session are kept as given references.
   */
  public VehicleAdapter(Activity activity, View rootView, VehicleSelection.Listener callback, String id, RateRideRequest session, ArrayList<LocationRecord2> drivers) {
    items = new ArrayList<PassengerProfile>();
    this.activity = activity;
    this.session = session;
    this.rootView = rootView;
    inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    prefs = activity.getSharedPreferences("PREFS_FILE" + activity.getString(R.string.app_name), Context.MODE_PRIVATE);

    selectedId = id;
    this.drivers = drivers;
    this.callback = callback;
  }

  /**
   * Neither remove nor clear notifies the list, so callers must call notifyDataSetChanged before
   * the change shows.
   */
  public void remove(PassengerProfile item) {
    items.remove(item);
  }

  /**
   * Notifies after every add, so adding n items triggers n refreshes. Any exception from the
   * notify is swallowed, and the item stays added.
   */
  public void addItem(PassengerProfile item) {
    items.add(item);
    try {
      notifyDataSetChanged();
    } catch (Exception e) {
    }
  }

  public void clear() {
    items.clear();
  }

  @Override
  public PassengerProfile getItem(int index) {
    return items.get(index);
  }

  /**
   * Returns the live backing list, so changes made through it skip notification, as remove and
   * clear do.
   */
  public ArrayList<PassengerProfile> getItems() {
    return items;
  }

  /**
   * Asks the user to confirm a keep-car change before it counts. isChecked picks the message: the
   * account email when checking, the phone when unchecking. AppUtils.currentAccount must be
   * non-null here.
   */
  public void showTermsPopup(final CompoundButton v, final TextView text, final PassengerProfile item, boolean isChecked) {
    LayoutInflater inflater = activity.getLayoutInflater();
    View popupView = inflater.inflate(R.layout.terms_and_agreement_popup, null);
    final PopupWindow popup = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

    final ImageButton btnDone = popupView.findViewById(R.id.btnPopupDone);
    final Button btnAgree = popupView.findViewById(R.id.btnAgree);
    TextView textView = popupView.findViewById(R.id.tvTermsAndConditionsMessage);
    Account2 account = AppUtils.currentAccount;
    textView.setText(isChecked ? account.getEmail() : account.getPhone());

    btnDone.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        try {
          popup.dismiss();
        } catch (Exception e) {
          AppUtils.logException(e);
        }
      }
    });

    // A one-element array lets the anonymous listeners share a flag they can change. Agree sets it
    // before dismissing, so the dismiss listener knows the choice was confirmed.
    final boolean[] isAnswered = {false};
    btnAgree.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        isAnswered[0] = true;
        // The callback and keepCarChecked are updated only here. Closing through Done, or any
        // other way, skips both.
        callback.onVehicleChecked(view, item, isChecked);
        VehicleAdapter.this.keepCarChecked = isChecked;
        try {
          popup.dismiss();
        } catch (Exception e) {
          AppUtils.logException(e);
        }
      }
    });

    popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
      @Override
      public void onDismiss() {
        // Without agreement the box is put back. The listener is detached first, because
        // setChecked would otherwise fire onCheckedChanged and open the popup again. The label
        // colour is then set for the restored state, and the shared listener is reattached with
        // this label.
        if (!isAnswered[0]) {
          v.setOnCheckedChangeListener(null);
          v.setChecked(!isChecked);
          text.setTextColor(!isChecked ? Color.RED : Color.BLACK);
          checkListener.label = text;
          v.setOnCheckedChangeListener(checkListener);
        }
        rootView.setVisibility(View.GONE);
      }
    });
    popup.setFocusable(true);
    // Centred on screen and shifted down by one sixth of the window's layout height attribute.
    popup.showAtLocation(v, Gravity.CENTER, 0, activity.getWindow().getAttributes().height / 6);
    rootView.setVisibility(View.VISIBLE);
  }

  /**
   * One shared instance for all rows. getView points label at the selected row's keep-car label,
   * and item at its vehicle, before attaching it.
   */
  public class CheckListener implements CompoundButton.OnCheckedChangeListener {

    public TextView label = null;
    public PassengerProfile item = null;

    @Override
    public void onCheckedChanged(CompoundButton v, boolean isChecked) {

      // The label turns red for checked and black for unchecked straight away. If the popup closes
      // without Agree, the dismiss listener sets the colour back.
      label.setTextColor(isChecked ? Color.RED : Color.BLACK);

      showTermsPopup(v,label, item, isChecked);
    }
  }

  @Override
  public int getCount() {
    return items.size();
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @SuppressLint("SetTextI18n")
  @Override
  public View getView(final int position, View convertView, ViewGroup parent) {

    // A null convertView means a new row: it is inflated, and its views are looked up once into a
    // ViewHolder stored as the tag. Recycled rows reuse that holder. Every view below is set on
    // each bind, because a recycled row still shows the previous item's state.
    View view = convertView;

    ViewHolder viewHolder;
    if (convertView == null) {
      viewHolder = new ViewHolder();
      view = inflater.inflate(R.layout.item_vehicle_type_workflow, null);

      viewHolder.title = (TextView) view.findViewById(R.id.tvTitle);
      viewHolder.description = (TextView) view.findViewById(R.id.tvDescription);
      viewHolder.maxPassengers = (TextView) view.findViewById(R.id.tvMaxPassengers);
      viewHolder.maxBags = (TextView) view.findViewById(R.id.tvMaxBags);
      viewHolder.minHoursText = (TextView) view.findViewById(R.id.tvMinHours);
      viewHolder.hourlyRateText = (TextView) view.findViewById(R.id.tvHourlyRate);
      viewHolder.vehicleRate = (TextView) view.findViewById(R.id.tvVehicleRate);
      // Uses the same id as title, so both fields hold one TextView; the last name is later
      // written through titleCopy.
      viewHolder.titleCopy = (TextView) view.findViewById(R.id.tvTitle);
      viewHolder.vehicleEta = (TextView) view.findViewById(R.id.tvVehicleEta);
      viewHolder.keepCarLabel = (TextView) view.findViewById(R.id.tvKeepCarLabel);
      viewHolder.vehicleImage = (ImageView) view.findViewById(R.id.ivVehicle);
      viewHolder.bagsIcon = (ImageView) view.findViewById(R.id.ivBagsLogo);
      viewHolder.passengersIcon = (ImageView) view.findViewById(R.id.ivPassengersLogo);
      viewHolder.mainLayout = (RelativeLayout) view.findViewById(R.id.llMain);
      viewHolder.vehicleRateLayout = (LinearLayout) view.findViewById(R.id.llVehicleRate);
      viewHolder.keepCarLayout = (LinearLayout) view.findViewById(R.id.llKeepCarWithMe);
      viewHolder.keepCarCheckBox = (CheckBox) view.findViewById(R.id.cbKeepCar);
      viewHolder.hourlyRateLayout = (LinearLayout) view.findViewById(R.id.llHourlyRate);
      viewHolder.empireHourlyRateLayout = (LinearLayout) view.findViewById(R.id.llEmpireHourlyRate);
      viewHolder.empireHourlyRateText = (TextView) view.findViewById(R.id.tvEmpireHourlyRate);
      viewHolder.empireMinHoursText = (TextView) view.findViewById(R.id.tvEmpireMinHours);
      viewHolder.maxPassengersAndBagsLayout = (LinearLayout) view.findViewById(R.id.llMaxPassengersAndBags);
      viewHolder.rateProgress = (ProgressBar) view.findViewById(R.id.pbGetRateProgressBar);
      viewHolder.infoButton = (ImageView) view.findViewById(R.id.ivInfoButton);
      viewHolder.activatedIcon = (ImageView) view.findViewById(R.id.vActivated);
            view.setTag(viewHolder);
    }
        else {
      viewHolder = (ViewHolder) convertView.getTag();
    }

    PassengerProfile item = null;
    try {
      item = items.get(position);
    } catch (Exception e) {
      item = items.get(position);
    }

    // Takes rates from the first matching invoice and builds its ETA text
    String eta = "";
    if (AppUtils.rideInvoices != null) {
      for (RideInvoice invoice : AppUtils.rideInvoices) {
        // Matching is by first name. The driver's city, street and phone are copied into the item,
        // so they persist across later binds. An exception during the copy is ignored, and the
        // loop stops at the first match even if it has no threshold minutes.
        if (item.getFirstName().equals(invoice.driver.getFirstName())) {
          try {
            PassengerProfile driver = invoice.driver;
            item.city = driver.city;
            item.street = driver.street;
            item.phone = driver.phone;
          } catch (Exception ignored) {}
          if (invoice.getThresholdMinutes() != null){
            // Menu index 0 uses the minutes ahead to book (newReservation), any other index the
            // minutes ahead to change (changeReservation).
            // Example: 125 gives h=2, m=5 and "2 hours 5 minutes ". 60 gives "1 hour ". 0 gives an
            // empty string, so the drivers-list fallback below is used.
            int vEta = AppUtils.selectedMenuIndex == 0 ? invoice.getThresholdMinutes().newReservation : invoice.getThresholdMinutes().changeReservation;
            int h = vEta / 60;
            int m = vEta % 60;

            String hourPlaceholder = h > 1 ? " hours ": " hour ";
            String hour = h > 0 ? h + hourPlaceholder : "";

            String minutePlaceholder = m > 1 ? " minutes ": " minute ";
            String minute = m > 0 ? m + minutePlaceholder : "";

            eta = hour + minute;
          }
          break;
        }
      }
    }

    // A value of 1 or less hides both the count and its icon, and the text is cleared so a
    // recycled row shows nothing stale. For example, priority 4 shows "4". The status block below
    // applies the same rule to the bags views.
    if (item.priority > 1) {
      viewHolder.passengersIcon.setVisibility(View.VISIBLE);
      viewHolder.maxPassengers.setVisibility(View.VISIBLE);
      viewHolder.maxPassengers.setText(String.valueOf(item.priority));
    } else {
      viewHolder.passengersIcon.setVisibility(View.GONE);
      viewHolder.maxPassengers.setVisibility(View.GONE);
      viewHolder.maxPassengers.setText("");
    }

    if (item.status > 1) {
      viewHolder.bagsIcon.setVisibility(View.VISIBLE);
      viewHolder.maxBags.setVisibility(View.VISIBLE);
      viewHolder.maxBags.setText(String.valueOf(item.status));
    } else {
      viewHolder.bagsIcon.setVisibility(View.GONE);
      viewHolder.maxBags.setVisibility(View.GONE);
      viewHolder.maxBags.setText("");
    }

    byte[] data = item.photo;
    if (data != null && data.length != 0) {
      Bitmap bm = BitmapFactory.decodeByteArray(data, 0, data.length);
      if (bm != null) {
        // The first bitmap that decodes fixes the size for all later rows. If the first photo is
        // 300x200, every later photo is scaled to 300x200.
        if (imageHeight == -100 || imageWidth == -100) {
          imageHeight = bm.getHeight();
          imageWidth = bm.getWidth();
        }
                // An empty or null photo hides the image, as do bytes that fail to decode.
                bm = Bitmap.createScaledBitmap(bm, imageWidth, imageHeight, false);
        viewHolder.vehicleImage.setVisibility(View.VISIBLE);
        viewHolder.vehicleImage.setImageBitmap(bm);
      } else viewHolder.vehicleImage.setVisibility(View.GONE);
    }
        else viewHolder.vehicleImage.setVisibility(View.GONE);

    // Final copies for the anonymous listener. The listener is replaced on every bind, so a
    // recycled row reports its current item and not the one it first showed.
    final ViewHolder finalVh = viewHolder;
    final PassengerProfile finalItem = item;
    viewHolder.infoButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        callback.onVehicleClick(finalVh.infoButton, finalItem);
      }
    });

    try {
      // The info button shows only for a non-empty email that differs from the last name. An
      // exception is logged and leaves the button as the recycled row had it.
      if (items.get(position).getEmail() != null && !items.get(position).getEmail().isEmpty() && !items.get(position).getEmail().equals(items.get(position).getLastName()))
        viewHolder.infoButton.setVisibility(View.VISIBLE);
      else viewHolder.infoButton.setVisibility(View.GONE);
    } catch (Exception e) {
      AppUtils.logException(e);
    }

    // getLastName() must be non-null here. Outside debug mode the selected row gets the orange
    // info icon and hides keep-car; debug mode shows the keep-car layout instead.
    if (items.get(position).getLastName().equals(selectedId)){
      viewHolder.activatedIcon.setVisibility(View.VISIBLE);
      if(AppUtils.isDebugMode)
        viewHolder.keepCarLayout.setVisibility(View.VISIBLE);
      else{
        viewHolder.infoButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.vehicle_info_orange));
        viewHolder.keepCarLayout.setVisibility(View.GONE);
      }

      checkListener.label = viewHolder.keepCarLabel;
      checkListener.item = item;
      // Detaching before setChecked stops the restore from firing the listener and opening the
      // terms popup during a bind.
      viewHolder.keepCarCheckBox.setOnCheckedChangeListener(null);
      viewHolder.keepCarCheckBox.setChecked(keepCarChecked);
      if(keepCarChecked){
        viewHolder.keepCarLabel.setTextColor(Color.RED);
      }
      else viewHolder.keepCarLabel.setTextColor(activity.getColor(R.color.empire_gray));
      viewHolder.keepCarCheckBox.setOnCheckedChangeListener(checkListener);
    } else {
      // INVISIBLE, unlike GONE, keeps the icon's space. Outside debug mode, unselected rows get
      // the blue info icon.
      viewHolder.activatedIcon.setVisibility(View.INVISIBLE);
      viewHolder.keepCarLayout.setVisibility(View.GONE);
      if(!AppUtils.isDebugMode) {
        viewHolder.infoButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.vehicle_info_blue));
        viewHolder.keepCarLayout.setVisibility(View.GONE);
      }
    }

    // An empty city means no rate yet. It shows a spinner only when ratesRequested is set;
    // otherwise the rate layout is hidden. "n/a" is displayed as "0.00".
    if (AppUtils.ratesRequested && item.city.isEmpty()) {
      viewHolder.vehicleRateLayout.setVisibility(View.VISIBLE);
      viewHolder.vehicleRate.setText("Getting rate...");
      viewHolder.rateProgress.setVisibility(View.VISIBLE);
    } else if (!item.city.isEmpty()){
      viewHolder.vehicleRate.setText(item.city.equals("n/a") ? "0.00" : item.city);
      viewHolder.rateProgress.setVisibility(View.GONE);
      viewHolder.vehicleRateLayout.setVisibility(View.VISIBLE);
    } else viewHolder.vehicleRateLayout.setVisibility(View.GONE);

    viewHolder.titleCopy.setText(item.getLastName());
    Date currentTime = new Date();
    // Minutes from now to pickup, truncated toward zero. A pickup 119.5 minutes away gives nd =
    // 119, so the ETA shows; 150 minutes hides it. A past pickup gives a negative value, which
    // also shows the ETA.
    long diff = pickupTime.getTime().getTime() - currentTime.getTime();
    int nd = (int) (diff / (60 * 1000));
    boolean showEta = nd < 120;

    // ETAs show only for menu index 0, and invoice text takes priority over the driver-record
    // fallback.
    if (showEta && AppUtils.selectedMenuIndex == 0) {
      if (eta.isEmpty()) {
        // Fallback when no invoice ETA exists: match driver records by zip code against the item's
        // first name. Outside debug mode a record also needs a distance of at most 60.0. Each
        // non-matching record hides the ETA; the first match shows it, stores it in item.country
        // and stops. No record, or no match, leaves it hidden.
        viewHolder.vehicleEta.setVisibility(View.GONE);
        if (drivers != null && !drivers.isEmpty())
          for (LocationRecord2 rec : drivers) {
            if(AppUtils.isDebugMode){
              if(item.getFirstName().equals(rec.getZipCode()) && !rec.label.isEmpty()) {
                viewHolder.vehicleEta.setVisibility(View.VISIBLE);
                viewHolder.vehicleEta.setText("ETA " + rec.label);
                item.country = "ETA " + rec.label;
                break;
              }
              else viewHolder.vehicleEta.setVisibility(View.GONE);
            }
            else {
              if(item.getFirstName().equals(rec.getZipCode()) && !rec.label.isEmpty() && rec.distance <= 60.0){
                viewHolder.vehicleEta.setVisibility(View.VISIBLE);
                viewHolder.vehicleEta.setText("ETA " + rec.label);
                item.country = "ETA " + rec.label;
                break;
              }
              else viewHolder.vehicleEta.setVisibility(View.GONE);
            }
          }
      } else {
        viewHolder.vehicleEta.setVisibility(View.VISIBLE);
        // Adds the "ETA " prefix unless it is already there, so "1 hour " becomes "ETA 1 hour ".
        if (eta.contains("ETA")) {
          viewHolder.vehicleEta.setText(eta);
        } else {
          viewHolder.vehicleEta.setText("ETA " + eta);
        }
      }

    } else viewHolder.vehicleEta.setVisibility(View.GONE);

    // Colours differ by mode. In debug mode, the block at the end of getView writes further
    // colours last.
    if (!AppUtils.isDebugMode){
      viewHolder.vehicleEta.setTextColor(activity.getColor(R.color.dark_red));
      viewHolder.vehicleRate.setTextColor(activity.getResources().getColor(R.color.color_dark_green));
    } else {
      viewHolder.hourlyRateText.setTextColor(activity.getResources().getColor(R.color.empire_dark_gray));
      viewHolder.minHoursText.setTextColor(activity.getResources().getColor(R.color.empire_dark_gray));
      viewHolder.activatedIcon.setBackgroundColor(activity.getColor(R.color.empire_light_gray));
      viewHolder.activatedIcon.setImageResource(R.drawable.arrow_black);
    }

    // Mode 2 hides the flat rate. Mode 3 shows hourly text from item.phone and minimum hours from
    // item.street. Any other value hides the hourly views.
    int rateDisplayMode = SessionManager.getInstance(activity).getRateDisplayMode();
    if (rateDisplayMode == 2) {
      viewHolder.vehicleRateLayout.setVisibility(View.GONE);
    }

    if (rateDisplayMode == 3) {
      // An empty phone, or one containing "0.00/hr", means no hourly rate. Debug mode uses the
      // empire views and hides vehicleRate while hourly text shows; otherwise the plain hourly
      // views are used.
      if (item.phone.isEmpty() || item.phone.contains("0.00/hr")) {
        if(AppUtils.isDebugMode){
          viewHolder.vehicleRate.setVisibility(View.VISIBLE);
          viewHolder.empireHourlyRateLayout.setVisibility(View.GONE);
          viewHolder.empireHourlyRateText.setText("");
          viewHolder.empireHourlyRateText.setVisibility(View.GONE);
        }else {
          viewHolder.hourlyRateLayout.setVisibility(View.GONE);
          viewHolder.hourlyRateText.setText("");
          viewHolder.hourlyRateText.setVisibility(View.GONE);
        }
      } else {
        if (AppUtils.isDebugMode){
          viewHolder.vehicleRate.setVisibility(View.GONE);
          viewHolder.empireHourlyRateLayout.setVisibility(View.VISIBLE);
          viewHolder.empireHourlyRateText.setText(item.phone);
          viewHolder.empireHourlyRateText.setVisibility(View.VISIBLE);
        } else {
          viewHolder.hourlyRateLayout.setVisibility(View.VISIBLE);
          viewHolder.hourlyRateText.setText(item.phone);
          viewHolder.hourlyRateText.setVisibility(View.VISIBLE);
        }
      }
      // An empty street, or one containing "0 hour minimum", hides the minimum-hours text. Any
      // other text shows it and, in debug mode, hides vehicleRate.
      if(item.street.isEmpty() || item.street.contains("0 hour minimum")){
        if(AppUtils.isDebugMode){
          viewHolder.empireMinHoursText.setText("");
          viewHolder.empireMinHoursText.setVisibility(View.GONE);
        } else {
          viewHolder.minHoursText.setText("");
          viewHolder.minHoursText.setVisibility(View.GONE);
        }
      } else {
        if(AppUtils.isDebugMode){
          viewHolder.vehicleRate.setVisibility(View.GONE);
          viewHolder.empireHourlyRateLayout.setVisibility(View.VISIBLE);
          viewHolder.empireMinHoursText.setText(item.street);
          viewHolder.empireMinHoursText.setVisibility(View.VISIBLE);
        } else {
          viewHolder.hourlyRateLayout.setVisibility(View.VISIBLE);
          viewHolder.minHoursText.setText(item.street);
          viewHolder.minHoursText.setVisibility(View.VISIBLE);
        }
      }
    } else {
      // Outside mode 3, debug mode shows the flat rate and hides the hourly and
      // passengers-and-bags layouts.
      if(AppUtils.isDebugMode){
        viewHolder.vehicleRate.setVisibility(View.VISIBLE);
        viewHolder.empireHourlyRateLayout.setVisibility(View.GONE);
        viewHolder.maxPassengersAndBagsLayout.setVisibility(View.GONE);
      } else viewHolder.hourlyRateLayout.setVisibility(View.GONE);
    }

    // Ride type 1 reruns the hourly logic whatever the mode, and because it runs later its
    // settings win. For example, mode 2 with ride type 1 and phone "45.00/hr" still shows the
    // hourly text.
    if (session.getRideDetails().getRideType() == 1) {
      if (item.phone.isEmpty() || item.phone.contains("0.00/hr")) {
        if(AppUtils.isDebugMode){
          viewHolder.vehicleRate.setVisibility(View.VISIBLE);
          viewHolder.empireHourlyRateLayout.setVisibility(View.GONE);
          viewHolder.empireHourlyRateText.setText("");
          viewHolder.empireHourlyRateText.setVisibility(View.GONE);
        } else {
          viewHolder.hourlyRateLayout.setVisibility(View.GONE);
          viewHolder.hourlyRateText.setText("");
          viewHolder.hourlyRateText.setVisibility(View.GONE);
        }
      } else {
        if (AppUtils.isDebugMode){
          viewHolder.vehicleRate.setVisibility(View.GONE);
          viewHolder.empireHourlyRateLayout.setVisibility(View.VISIBLE);
          viewHolder.empireHourlyRateText.setText(item.phone);
          viewHolder.empireHourlyRateText.setVisibility(View.VISIBLE);
        }else {
          viewHolder.hourlyRateLayout.setVisibility(View.VISIBLE);
          viewHolder.hourlyRateText.setText(item.phone);
          viewHolder.hourlyRateText.setVisibility(View.VISIBLE);
        }
      }
      if (item.street.isEmpty() || item.street.contains("0 hour minimum")) {
        if(AppUtils.isDebugMode){
          viewHolder.empireMinHoursText.setText("");
          viewHolder.empireMinHoursText.setVisibility(View.GONE);
        }else {
          viewHolder.minHoursText.setText("");
          viewHolder.minHoursText.setVisibility(View.GONE);
        }
      } else {
        if (AppUtils.isDebugMode){
          viewHolder.vehicleRate.setVisibility(View.GONE);
          viewHolder.empireHourlyRateLayout.setVisibility(View.VISIBLE);
          viewHolder.empireMinHoursText.setText(item.street);
          viewHolder.empireMinHoursText.setVisibility(View.VISIBLE);
        } else {
          viewHolder.hourlyRateLayout.setVisibility(View.VISIBLE);
          viewHolder.minHoursText.setText(item.street);
          viewHolder.minHoursText.setVisibility(View.VISIBLE);
        }
      }
    } else {
      // Other ride types start with every hourly view hidden.
      if (AppUtils.isDebugMode) {
        viewHolder.vehicleRate.setVisibility(View.VISIBLE);
        viewHolder.empireHourlyRateLayout.setVisibility(View.GONE);
        viewHolder.empireHourlyRateText.setVisibility(View.GONE);
        viewHolder.empireMinHoursText.setVisibility(View.GONE);
      } else {
        viewHolder.hourlyRateLayout.setVisibility(View.GONE);
        viewHolder.hourlyRateText.setVisibility(View.GONE);
        viewHolder.minHoursText.setVisibility(View.GONE);
      }

      // City and phone are each trimmed and stripped of "n/a" and "0.00/hr". Text left in either
      // keeps the hourly views hidden. If city is "n/a" and phone is "0.00/hr", both become empty,
      // so the else branch shows them.
      if (!item.city.trim().replace("n/a", "").replace("0.00/hr", "").isEmpty() || !item.phone.trim().replace("n/a", "").replace("0.00/hr", "").isEmpty()) {
        if (rateDisplayMode == 0 || session.getRideDetails().getRideType() == 0) {
          if (AppUtils.isDebugMode) {
            viewHolder.vehicleRate.setVisibility(View.VISIBLE);
            viewHolder.empireHourlyRateLayout.setVisibility(View.GONE);
            viewHolder.empireHourlyRateText.setVisibility(View.GONE);
            viewHolder.empireMinHoursText.setVisibility(View.GONE);
          } else {
            viewHolder.hourlyRateLayout.setVisibility(View.GONE);
            viewHolder.hourlyRateText.setVisibility(View.GONE);
            viewHolder.minHoursText.setVisibility(View.GONE);
          }
        }
      } else {
        if (AppUtils.isDebugMode) {
          viewHolder.vehicleRate.setVisibility(View.GONE);
          viewHolder.empireHourlyRateLayout.setVisibility(View.VISIBLE);
          viewHolder.empireHourlyRateText.setVisibility(View.VISIBLE);
          viewHolder.empireMinHoursText.setVisibility(View.VISIBLE);
        } else {
          viewHolder.hourlyRateLayout.setVisibility(View.VISIBLE);
          viewHolder.hourlyRateText.setVisibility(View.VISIBLE);
          viewHolder.minHoursText.setVisibility(View.VISIBLE);
        }
      }
    }

    // In debug mode these colours run last and override any colour set earlier in this bind.
    if (AppUtils.isDebugMode){
      viewHolder.activatedIcon.setBackgroundColor(activity.getColor(R.color.empire_light_gray));
      viewHolder.minHoursText.setTextColor(activity.getColor(R.color.empire_dark_gray));
      viewHolder.hourlyRateText.setTextColor(activity.getColor(R.color.empire_dark_gray));
      viewHolder.maxBags.setTextColor(activity.getColor(R.color.empire_dark_gray));
      viewHolder.maxPassengers.setTextColor(activity.getColor(R.color.empire_dark_gray));
      viewHolder.minHoursText.setTextColor(activity.getColor(R.color.empire_dark_gray));
      viewHolder.vehicleEta.setTextColor(activity.getColor(R.color.black));
      viewHolder.vehicleRate.setTextColor(activity.getColor(R.color.black));
    }
    return view;
  }

  /**
   * -100 means no image size is known yet. The first decoded photo sets the size once, it is never
   * reset, and every row's photo is scaled to it.
   */
  int imageWidth = -100;
  int imageHeight = -100;

  /**
   * Caches each row's view lookups so recycled rows skip findViewById; it is stored in the row
   * view's tag.
   */
  public class ViewHolder {
    public TextView title;
    public TextView maxPassengers;
    public TextView maxBags;
    public ImageView passengersIcon;
    public ImageView bagsIcon;
    public TextView description;
    public TextView  vehicleRate;
    public TextView  titleCopy;
    public TextView  vehicleEta;
    public TextView keepCarLabel;
    public ImageView vehicleImage ;
    public RelativeLayout mainLayout;
    public LinearLayout vehicleRateLayout;
    public LinearLayout keepCarLayout;
    public CheckBox keepCarCheckBox;
    public LinearLayout hourlyRateLayout;
    public LinearLayout empireHourlyRateLayout;
    public LinearLayout maxPassengersAndBagsLayout;
    public TextView empireHourlyRateText;
    public TextView minHoursText;
    public TextView hourlyRateText;
    public TextView empireMinHoursText;
    public ImageView infoButton;
    public ImageView activatedIcon;
    public ProgressBar rateProgress;
  }
}
