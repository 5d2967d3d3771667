package app.booking.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.location.Location;
import android.os.AsyncTask;
import android.text.SpannableString;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import androidx.fragment.app.Fragment;

import app.adapter.ApiClient;
import app.api.payload.AddOn;
import app.booking.core.model.BookingInfo;
import app.booking.core.model.ExtraOption;
import app.booking.core.model.FareItem;
import app.booking.core.model.FareSummary;
import app.api.payload.PaymentMethod;
import app.booking.core.model.StopAddress;
import app.api.payload.Trip;
import app.booking.core.model.VehicleType;
import com.tornelix.gw.activity.MyMapActivity;
import com.tornelix.gw.activity.ProviderRideFieldActivity;
import com.tornelix.gw.components.DateTimePickerDialog;
import com.tornelix.gw.utils.AppUtils;
import com.tornelix.gw.utils.ServerApi;
import com.tornelix.gw.utils.SessionManager;
import java.util.ArrayList;
import java.util.GregorianCalendar;

/**
 * Applies to every member of the class, so lint will not flag any SimpleDateFormat here that is
 * built without an explicit locale.
 */
@SuppressLint("SimpleDateFormat")
public class RideDetailsFragment extends Fragment {

    // Downloads the data at the given URL, then hands it to the parser task.
    private class FetchDataTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... url) {
            // Starts empty so that a failed download still hands a non-null string to
            // onPostExecute and on to the parser.
            String data = "";

            try {
                // Only the first URL is read and any extra arguments are ignored. With no
                // arguments the index error is caught below, so the result is the empty string.
                data = AppUtils.downloadUrl(url[0]);
                // Logs the whole response body at debug level, however large it is.
                Log.d("Background Task data", data);
            } catch (Exception e) {
                // Every exception ends here, so the parser cannot tell a failed download from an
                // empty response.
                Log.d("Background Task", e.toString());
            }
            return data;
        }

        /**
         * Runs on the main thread once doInBackground returns, even when the result is empty.
         */
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            ParseTask parser = new ParseTask();
            // The thread-pool executor lets parsing run alongside other tasks instead of queuing
            // behind them on the default serial executor.
            parser.executeOnExecutor(ParseTask.THREAD_POOL_EXECUTOR, result);
        }
    }

    /**
     * These static fields are shared by every instance of this fragment and keep their values
     * after any single instance is gone.
     */
    static String cancelReason = "";
    static String accessCode = "";
    private static ArrayList<StopAddress> stopList;
    private static ArrayList<TextView> labelViews;
    public static Button actionButton;
    LinearLayout anchorLayout;
    RadioButton hourlyRadio;
    TextView hourlyText;
    TextView flatRateText;
    RadioButton flatRateRadio;
    private BookingInfo bookingInfo;
    View mapContainer;
    private com.google.android.gms.maps.GoogleMap map;
    com.google.android.gms.location.FusedLocationProviderClient fusedLocationClient;
    com.google.android.gms.maps.model.Marker pickupMarker;
    com.google.android.gms.maps.model.Marker dropoffMarker;
    com.google.android.gms.maps.model.Polyline routeLine;
    com.google.android.gms.maps.model.Marker extraMarker;
    LinearLayout etaLayout;
    TextView etaText;
    TextView etaLabel;
    private VehicleType selectedVehicle;
    Button bookButton;
    public int headerCount;
    ImageButton backButton;
    private ArrayList<PaymentMethod> paymentMethods;
    Location lastLocation;
    /**
     * Final and unset here, so every constructor must assign it exactly once.
     */
    private final String logTag;
    private View rootView;
    private DateTimePickerDialog dateTimePicker;
    private SessionManager sessionManager;
    private ServerApi serverApi;
    private String customerId;
    private ScrollView detailsScroll;
    private LinearLayout contentLayout;
    private LinearLayout optionsLayout;
    private LinearLayout footerLayout;
    private RelativeLayout headerLayout;
    private Spinner vehicleSpinner;
    private String rideId;
    private ApiClient apiClient;
    private int stopIndex;
    private StopAddress pickupStop;
    private StopAddress dropoffStop;
    private GregorianCalendar pickupCalendar;
    private Button reviewButton;
    private Button cancelButton;
    private Button editTimeButton;
    private boolean hourlyMode;
    private AlertDialog dialog;
    private Trip trip;
    private TextView nameText;
    private TextView ratingText;
    private TextView pickupText;
    private TextView dropoffText;
    private TextView dateText;
    private TextView timeText;
    private TextView fareText;
    private TextView durationText;
    private TextView distanceText;
    private TextView passengersText;
    private ImageView vehicleImage;
    private TextView vehicleText;
    private LinearLayout pickupLayout;
    private LinearLayout dropoffLayout;
    private LinearLayout dateLayout;
    private LinearLayout fareLayout;
    private LinearLayout stopsLayout;
    private ImageView addStopIcon;
    ArrayList<FareItem> fareItems;
    public FareSummary fareSummary;
    public ArrayList<AddOn> addOns;
    public ArrayList<ExtraOption> extraOptions;
    private int passengerCount;
    private TextView passengerCountText;
    public EditText notesEdit;
    public Switch roundTripSwitch;
    public LinearLayout leftPanel;
    public LinearLayout rightPanel;
    public TextView extraLabel;
    public ImageView arrowIcon;
    public ImageView clearIcon;
    public View divider;
    ArrayList<FareItem> filteredFareItems;
    boolean isLoading;
    int minPassengers;
    int maxPassengers;
    ArrayList<SpannableString> spannableItems;
    private SpannableListAdapter adapter;
    public int mode;
    boolean autoSelect;
    public LinearLayout layoutOne;
    public LinearLayout layoutTwo;
    private LinearLayout notesLayout;
    private boolean isFavorite;
    private RelativeLayout requestLayout;
    private TextView requestTitle;
    private TextView requestMessage;
    private RelativeLayout overlayLayout;
    private Button downloadButton;
    private Button saveButton;
    /**
     * Final like logTag, so every constructor must assign it and it never changes afterwards.
     */
    private final int requestCode;
    ArrayList<com.google.android.gms.maps.model.Marker> stopMarkers;
    private ArrayList<VehicleType> vehicleTypes;
    String pickupDate;
    ListView listView;
    /**
     * Plain int, so it starts at 0 and points at the first item until it is assigned.
     */
    int selectedPosition;
    private String currencyCode;
    private boolean firstLoad;
    private boolean readOnly;
    private AdapterView.OnItemClickListener itemClickListener;
    AdapterView.OnItemClickListener suggestionClickListener;
    private PopupWindow.OnDismissListener dismissListener;
    boolean isRoundTrip;
    String paymentType;
    /**
     * Starts at 0, like attemptCount, for every new instance.
     */
    int retryCount;
    boolean hasChanges;
    private String selectedVehicleId;
    private View.OnClickListener closeClickListener;
    private View.OnClickListener cancelClickListener;
    String driverNote;
    private boolean initialized;
    private View.OnClickListener removeStopClickListener;
    int minLuggage;
    int maxLuggage;
    int luggageCount;
    int requestNumber;
    boolean showAll;
    private View.OnClickListener addStopClickListener;
    private View.OnClickListener dateClickListener;
    private View.OnClickListener timeClickListener;
    private View.OnClickListener vehicleClickListener;
    private View.OnClickListener paymentClickListener;
    private DialogInterface.OnClickListener dialogClickListener;
    private MyMapActivity.LocationSelectListener mapListener;
    private boolean autoRefresh;
    private ServerApi.ResponseCallback fareCallback;
    private ProviderRideFieldActivity.ProviderListListener providerListener;
    private View.OnClickListener reviewClickListener;
    private View.OnClickListener confirmClickListener;
    private View.OnClickListener editClickListener;
    private View.OnClickListener locateClickListener;
    public View.OnClickListener clickListener;
    private View.OnClickListener notesClickListener;
    private ServerApi.ResponseCallback cancelCallback;
    private ServerApi.ResponseCallback endCallback;
    public View.OnClickListener tipClickListener;
    private ServerApi.ResponseCallback rideLoadCallback;
    private ServerApi.ResponseCallback bookingCallback;
    private ServerApi.ResponseCallback tipCallback;
    private View.OnClickListener shareClickListener;
    private SelectionFragment.SelectionListener selectionListener;
    private View.OnClickListener favoriteClickListener;
    private ConfirmFragment.ConfirmListener confirmListener;
    /**
     * Per-instance counter that starts at 0 and is not shared through the static fields above.
     */
    private int attemptCount;
    ArrayList<Object> extras;
}
