/*
 * Displays a terms page in a WebView inside the host activity and records the user's choice in a
 * static flag. onCreateView inflates the layout, keeps the WebView and wires both buttons.
 * onActivityCreated then reads the intent extras, configures the WebView and loads the page, so it
 * relies on webView having been set in onCreateView.
 */
package app.booking.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.tornelix.gw.utils.AppUtils;
import com.tornelix.towncar.R;

/**
 * Shows the page named by the intent's "url" extra. Accept sets AppUtils.termsAccepted to true and
 * Decline sets it to false. Both close the activity.
 */
public class CompanyInfoFragment extends Fragment {


    private final String TAG = "CompanyInfoFragment";
    private View rootView = null;
    private WebView webView = null;
    private String url = null;
    private Button acceptButton = null;
    private Button declineButton = null;
    /**
     * Taken from the "showDialog" extra; when the extra is missing it reads as false.
     */
    private boolean showDialog = false;


    @Override
    public String toString() {

        return "CompanyInfoFragment";

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

        setHasOptionsMenu(true);

        getActivity().setTitle(getString(R.string.terms_and_conditions));

        // The starting intent must carry extras, because getExtras() is dereferenced directly here
        // and on the next read.
        url = getActivity().getIntent().getExtras().getString("url");

        showDialog = getActivity().getIntent().getExtras().getBoolean("showDialog");

        WebSettings webSettings = webView.getSettings();

        webSettings.setDefaultTextEncodingName("utf-8");

        webSettings.setBuiltInZoomControls(true);

        webSettings.setUseWideViewPort(true);

        // An initial scale of 1 with a wide viewport makes the page open zoomed out to its full
        // width.
        webView.setInitialScale(1);
        webSettings.setDefaultFontSize(5);
        webSettings.setTextSize(WebSettings.TextSize.SMALLER);

        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());

        webView.loadUrl(url);

        if (showDialog) {

            // Passing a null listener means the dialog's button only closes it.
            AppUtils.showMessageDialog(getActivity(), "Login", "To register,  you must accept the Terms & Conditions...", null);

        }

    }

    @Override
    public View onCreateView(

            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.terms_and_conditions, null);

        webView = (WebView) rootView.findViewById(R.id.webView);

        acceptButton = (Button) rootView.findViewById(R.id.btnAccept);

        acceptButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                AppUtils.termsAccepted = true;
                getActivity().finish();
            }
        });

        declineButton = (Button) rootView.findViewById(R.id.btnDecline);

        declineButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                AppUtils.termsAccepted = false;
                getActivity().finish();

            }
        });

        return rootView;
    }
}
