/*
 * Lets the user request a password reset for an e-mail address. onActivityCreated sets the title
 * and caches the ServerApi instance and the device id, and onCreateView inflates the layout and
 * prefills both fields from the USER_EMAIL intent extra. The done menu item runs submitReset. It
 * validates the two fields and, if they pass, builds a request with the cached device id and hands
 * it to resetService together with resetCallback. So submitReset relies on both lifecycle methods
 * having run first. In the success branches the callback and okListener end the hosting activity
 * once their dialog is dismissed.
 */
package app.booking.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import app.api.payload.BaseRecord;
import app.api.client.payload.PasswordResetRequest;

import com.tornelix.gw.utils.AppUtils;
import com.tornelix.gw.utils.ServerApi;
import com.tornelix.towncar.R;

/**
 * Takes the e-mail twice and sends a PasswordResetRequest through ServerApi. The callback chooses
 * the dialog from the returned result code.
 */
public class ResetPasswordFragment extends Fragment
{
	/**
	 * The string that toString() returns.
	 */
	private final String tag = "ResetPasswordFragment";
	private View rootView = null;
	private EditText emailInput=null, reEmailInput=null;
	private ServerApi resetService = null;
	/**
	 * Set in onActivityCreated and sent as the request's device id, so it is null before that
	 * runs.
	 */
	private String deviceId = null;
	
	private ServerApi.ResponseCallback resetCallback = new ServerApi.ResponseCallback()
	{
		@Override
		public void onResult(BaseRecord result) 
		{
			// the screen may have been left before the reply came
			if (getActivity() == null)
			{
				return;
			}
			// 999, -607 and -608 all mean the password was reset and e-mailed; -607 and -608 also
			// tell the user the password type has changed. Dismissing any of them closes the screen.
			// Any other id shows the server's own text.
			if (result.getResultCode() == 999)
			{
				// Reads emailInput as it is now, not the text that was sent. okListener then
				// finishes the activity when the dialog is dismissed.
				AppUtils.showMessageDialog(getActivity(), "Reset Password", "Password has been reset and emailed to\n"+emailInput.getText().toString(), okListener);
			}
			else
			{
		   		String serverMessage = result.getResultDescription();
				String userEmail = emailInput.getText().toString();
		   		if (result.getResultCode() == -607)
		   		{
		   			AppUtils.showMessageDialog(getActivity(), getActivity().getTitle().toString(), "Password has been reset and emailed to " + userEmail + ".\n" +
														    					  "Also, please note that the app now uses the same alpha-numeric password as our website.", 
		   									   new DialogInterface.OnClickListener()
													 		{
														 		@Override
														 		public void onClick(DialogInterface dialog, int which)
														 		{
														 			getActivity().finish();
														 		}
													 		});
		   		}
		   		else if (result.getResultCode() == -608)
		   		{
		   			AppUtils.showMessageDialog(getActivity(), getActivity().getTitle().toString(), "Password has been reset and emailed to " + userEmail + ".\n" +
														    					  "Also, please note that the app now uses its own 4-digit pin (instead of an alpha-numeric password like our website).", 
		   											   new DialogInterface.OnClickListener()
															 		{
																 		@Override
																 		public void onClick(DialogInterface dialog, int which)
																 		{
																 			getActivity().finish();
																 		}
															 		});
		   		}
		   		else
		   		{
	   				String dialogMessage = serverMessage;
	   				// An empty result description, or the exact text "Generic failure code", is replaced
	   				// by the password_not_reset string. Any other server text is shown unchanged.
	   				if (dialogMessage.isEmpty() || dialogMessage.equals("Generic failure code"))
	   				{
	   					dialogMessage = getString(R.string.password_not_reset);
	   				}
	   				
	   				// Passes no listener, unlike the three success branches, which each finish the
	   				// activity on dismissal.
	   				AppUtils.showMessageDialog(getActivity(), getActivity().getTitle().toString(), dialogMessage, null);
		   		}
			}
		}
	};
	
	/**
	 * Used only for the 999 dialog. The -607 and -608 branches build their own listeners that also
	 * call finish().
	 */
	private DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener()
														 {
															 @Override
															 public void onClick(DialogInterface dialog, int which)
															 {
																 getActivity().finish(); // close the hosting activity
															 }
														 };
	
	/**
	 * Android recreates fragments through a public no-argument constructor, so this one has to
	 * stay.
	 */
	public ResetPasswordFragment()
	{
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		// Without this call, onCreateOptionsMenu is never called and the done item never shows.
		setHasOptionsMenu(true);
		
		getActivity().setTitle(R.string.reset_password);
		// submitReset uses resetService and deviceId, so it depends on this method having run.
		resetService = ServerApi.getInstance();
		deviceId = AppUtils.getDeviceUuid(getActivity());
	}
	
	@Override
	public String toString()
	{
		return tag;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{

		rootView = inflater.inflate(R.layout.reset_password, null);
		rootView.requestFocus();
		
		emailInput = (EditText)rootView.findViewById(R.id.etEmail);
		reEmailInput = (EditText)rootView.findViewById(R.id.etReEmail);
		
		// Any exception while reading the extra is swallowed, and the fields keep their layout
		// text. A missing extra gives null, which setText shows as empty.
		try
		{
			String userEmail = getActivity().getIntent().getStringExtra("USER_EMAIL");
			emailInput.setText(userEmail);
			reEmailInput.setText(userEmail);
		}
		catch (Exception ex2)
		{
		}
		
		AppUtils.attachHideKeyboardListener(rootView, 
											getActivity());
		
		AppUtils.hideUnavailableMenuItems(rootView, 
										  getActivity());
		
		return rootView;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
	{
		// The inflated menu holds menu_done, which onOptionsItemSelected handles.
		inflater.inflate(R.menu.reset_password_menu, menu);
		super.onCreateOptionsMenu(menu, 
				 inflater);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		int itemId = item.getItemId();
		// Only menu_done is handled and consumed here. Every other item goes to super.onOptionsItemSelected.
		if (itemId == R.id.menu_done)
		{
			this.submitReset();
			return true;
		}
		else
		{
			return super.onOptionsItemSelected(item);
		}
	}
	
	@Override
	public void onPause() 
	{
		// Hides the keyboard before the fragment pauses, so it does not stay open over the next
		// screen.
		AppUtils.hideKeyboard(getActivity());
		super.onPause();
	}

	private void submitReset()
	{
		// Validates the entered e-mails and sends the reset request.
		
		String userEmail = emailInput.getText().toString();
		String userReEmail = reEmailInput.getText().toString();
		
		if (this.validateEmails(userEmail, 
								userReEmail))
		{
			// Each submit builds a new request. The API key and platform type 4 are fixed
			// literals, and the provider id comes from a string resource.
			PasswordResetRequest requestParams = new PasswordResetRequest();
			requestParams.setApiKey("YOUR_API_KEY");
			requestParams.setProviderId(getString(R.string.PROVIDER_ID));
			requestParams.setEmail(userEmail);
			requestParams.setPlatformType(4);
			requestParams.setDeviceId(deviceId);
			requestParams.setAppVersion(AppUtils.getAppVersion(getActivity()));
			requestParams.setDeviceModel(AppUtils.deviceModel);

			// The result is handled in resetCallback.onResult, which picks the dialog.
			resetService.resetPassword(getActivity(), 
									   resetCallback, 
									   requestParams);
		}
	}

	private boolean validateEmails(String userEmail, String userReEmail)
	{
		if (userEmail.length() == 0) // is user email available
		{
			AppUtils.showMessageDialog(getActivity(), getActivity().getTitle().toString(), getString(R.string.enter_email), null);
			return false;
		}
		else if (userReEmail.length() == 0) // is user re-email available
		{
			AppUtils.showMessageDialog(getActivity(), getActivity().getTitle().toString(), getString(R.string.enter_re_email), null);
			return false;
		}
		else if (userEmail.equalsIgnoreCase(userReEmail) == false) // is user email and re-email the same
		{
			AppUtils.showMessageDialog(getActivity(), getActivity().getTitle().toString(), getString(R.string.email_does_not_match), null);

			return false;
		}
		else // all data is present
		{
			boolean isValidEmail = AppUtils.isValidEmail(userEmail);

			if (isValidEmail == false)
			{
				AppUtils.showMessageDialog(getActivity(), getActivity().getTitle().toString(), getString(R.string.enter_email), null);

				return false;
			}
			else
			{
				return true;
			}
		}

	}
}
