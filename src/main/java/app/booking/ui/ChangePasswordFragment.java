/*
 * Lets a signed-in user set a new password: onCreateView wires the action bar's Done and back
 * buttons and looks up the form's views, onActivityCreated loads the session token and adjusts the
 * form, and Done validates locally before sending a PasswordChangeRequest through the shared
 * ServerApi. onCreateView must run before onActivityCreated and before any tap, since both read
 * the fields it assigns. The static AppUtils.passwordType is read at view creation, at activity
 * creation and on each tap, so it chooses both the controls and the submit path. One callback,
 * built in the constructor, reports every server result in a dialog.
 */
package app.booking.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import app.api.payload.BaseRecord;
import app.api.payload.PasswordChangeRequest;

import com.tornelix.gw.utils.AppUtils;
import com.tornelix.gw.utils.ServerApi;
import com.tornelix.towncar.R;

/**
 * AppUtils.passwordType picks the flow. 0 sends a reset with only the new password. Any other value
 * sends a change that includes the old password. Only 1 shows the current-password row and the
 * live requirement checks.
 */
public class ChangePasswordFragment extends Fragment {

	private final String tag = "ChangePasswordFragment";

	/**
	 * Returns the fixed tag instead of the default Fragment description.
	 */
	@Override
	public String toString() {
		return tag;
	}

	/**
	 * These three live in the activity's action bar custom view, not in this fragment's layout,
	 * and are looked up in onCreateView.
	 */
	TextView title;
	Button confirm;
	ImageButton back;

	/**
	 * Both stay null until onCreateView assigns them; the submit methods and onActivityCreated
	 * read them directly.
	 */
	private EditText mNewPswd = null, mReNewPswd = null;
	private LinearLayout currentPasswordView;
	private EditText currentPasswordText;
    private TextView newPasswordText, reNewPasswordText;
	/**
	 * Set in onActivityCreated; the submit methods rely on that having run first.
	 */
	private ServerApi apiClient = null;
	/**
	 * Read from the SESSION_TOKEN preference; it is an empty string when that key is absent.
	 */
	private String sessionToken;
	private ServerApi.ResponseCallback passwordCallback;

	// For password validation
	LinearLayout validationView;
	TextView specialCharIcon, uppercaseIcon, digitIcon, lengthIcon;
	/**
	 * Written only by the text watcher, and true only when the latest text passed all four live
	 * checks.
	 */
	boolean requirementsMet = false;


	/**
	 * Instantiates a new change password fragment.
	 */
	public ChangePasswordFragment() {
		// Built once so both submit paths share it. Only result code 999 counts as success, and only
		// then does dismissing the dialog finish the activity.
		passwordCallback = new ServerApi.ResponseCallback() {

			@Override
			public void onResult(BaseRecord response) {
				String message;
				DialogInterface.OnClickListener messageHandler = null;
				if (response.getResultCode() == 999) {
					message = getString(R.string.password_change);
					messageHandler = new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							getActivity().finish();
						}
					};
				} else {
					message = getString(R.string.password_not_change);
				}
				AppUtils.showMessageDialog(getActivity(), "Change Password", message, messageHandler);
			}
		};
	}

	/**
	 * Validate new password.
	 * 
	 * @param newPswrd
	 *            the new pswrd
	 * @param reEnterNewPswrd
	 *            the re enter new pswrd
	 * @return true, if successful
	 */
	private boolean validateNewPassword(String newPswrd, String reEnterNewPswrd) {
		// Checks run in order and the first failure shows one dialog and returns false. With new
		// "1234" and re-entered "1235", both pass the length tests (4 is not below 4), then the
		// equality test fails and the equals_password message is shown. Any length under 4, empty
		// included, fails.
		if (newPswrd.length() >= 0 && newPswrd.length() < 4) {
			AppUtils.showMessageDialog(getActivity(), "Change Password", getString(R.string.enter_new_password), null);
			return false;
		} else if (reEnterNewPswrd.length() >= 0 && reEnterNewPswrd.length() < 4) {
			AppUtils.showMessageDialog(getActivity(), "Change Password", getString(R.string.enter_re_new_password), null);
			return false;
		} else if (!newPswrd.equals(reEnterNewPswrd)) {
			AppUtils.showMessageDialog(getActivity(), "Change Password", getString(R.string.equals_password), null);
			return false;
		} else if(AppUtils.isSequentialPin(newPswrd)){
			AppUtils.showMessageDialog(getActivity(), getActivity().getTitle().toString(), getString(R.string.enter_stronger_password), null);
			return false;
		}
		return true;
	}

	/**
	 * Validate current password.
	 * 
	 * @param newPswrd
	 *            the new pswrd
	 * @param reEnterNewPswrd
	 *            the re enter new pswrd
	 * @return boolean, if successful
	 */
    private boolean validateCurrentPassword(String newPswrd, String reEnterNewPswrd) {
        int stringId;
        // Order is match, then a non-empty current password, then the live flag. There is no
        // minimum-length test here. For a passwordType other than 0 or 1 the watcher is never
        // attached, so requirementsMet stays false and this path always ends with the requirements
        // message.
        if (!newPswrd.equals(reEnterNewPswrd)) {
            stringId = R.string.equals_password;
        } else if (currentPasswordText.length() == 0) {
            stringId = R.string.enter_current_password;
        } else if (requirementsMet) {
            return true;
        } else {
            stringId = R.string.new_pass_does_not_meet_requirements;
        }
        AppUtils.showMessageDialog(getActivity(), "Change Password", getString(stringId), null);
        return false;
    }
	
	/**
	 * Submit password reset.
	 */
	public void submitPasswordReset() {
		// The reset request carries only the session token and the new password; no password type
		// or old password is set.
		String newPasswordText = mNewPswd.getText().toString();
		String reNewPswrd = mReNewPswd.getText().toString();
		boolean islogin = validateNewPassword(newPasswordText, reNewPswrd);
		if (!islogin)
			return;
		
		getActivity().getSharedPreferences("PREFS_FILE" + getString(R.string.app_name), Context.MODE_PRIVATE);
		PasswordChangeRequest changeRequest = new PasswordChangeRequest();
		changeRequest.setApiKey("YOUR_API_KEY");
		changeRequest.setSessionToken(sessionToken);
		changeRequest.setNewUserPassword(newPasswordText);

		// The reply goes to passwordCallback, which finishes the activity only on result code 999.
		apiClient.updatePassword(getActivity(), passwordCallback,changeRequest);
	}

	/**
	 * Submit change password.
	 */
	public void submitPasswordChange() {
		String newPswrd = mNewPswd.getText().toString();
		String reNewPswrd = mReNewPswd.getText().toString();
		// Read even when the current-password row is not shown, since only passwordType 1 makes it
		// visible.
		String oldPswrd = currentPasswordText.getText().toString();

		// If conditions are met, then send the password change
		boolean isLogin = validateCurrentPassword(newPswrd, reNewPswrd);
		if (!isLogin)
			return;
		
		getActivity().getSharedPreferences("PREFS_FILE" + getString(R.string.app_name), Context.MODE_PRIVATE);
		PasswordChangeRequest changeRequest = new PasswordChangeRequest();
		changeRequest.setApiKey("YOUR_API_KEY");
		changeRequest.setSessionToken(sessionToken);
		changeRequest.setNewUserPassword(newPswrd);
		// Unlike the reset request, this one also carries the current passwordType and the old
		// password.
		changeRequest.setPasswordType(AppUtils.passwordType);
		changeRequest.setOldUserPassword(oldPswrd);

		apiClient.updatePassword(getActivity(), passwordCallback,changeRequest);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// title was found in onCreateView, which runs before this callback.
		title.setText(R.string.change_password);

   	    setHasOptionsMenu(false);
   	    
	      apiClient = ServerApi.getInstance();

	      // For passwordType 1, the current-password row is shown. The new-password fields get a
	      // single filter with no practical length cap, replacing any filters set before.
	      if(AppUtils.passwordType == 1){
	    	  currentPasswordView.setVisibility(View.VISIBLE);
	    	  InputFilter[] FilterArray = new InputFilter[1];
	    	  FilterArray[0] = new InputFilter.LengthFilter(Integer.MAX_VALUE);
	    	  mNewPswd.setFilters(FilterArray);
			  mReNewPswd.setFilters(FilterArray);
	    	  mNewPswd.setInputType(129);
	    	  mReNewPswd.setInputType(129);
	    	  mNewPswd.setHint(getString(R.string.required));
	    	  mReNewPswd.setHint(getString(R.string.re_required));
				newPasswordText.setText(getString(R.string.new_password));
			// The confirm field's own label, not the new-password one above.
			reNewPasswordText.setText(getString(R.string.re_new_password));
	    	  
	      }
	      
	      String prefsName = "PREFS_FILE" + getString(R.string.app_name);
		  SharedPreferences userPreferences = getActivity().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		  // Read on each activity creation, so the submit methods always use the stored token, or
		  // an empty one.
		  sessionToken = userPreferences.getString("SESSION_TOKEN","");
	      
	      // Clearing the static flag after showing the notice makes it appear once, even if this
	      // fragment is created again.
	      if(AppUtils.passwordChangeRequired){
	    	  AppUtils.showMessageDialog(getActivity(), getString(R.string.app_name), getString(R.string.force_reset_password_message), null);
	    	  AppUtils.passwordChangeRequired = false;
	      }
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup vg, Bundle savedInstanceState) {

		// The cast throws ClassCastException unless the host is an AppCompatActivity, and its
		// action bar must have a custom view holding the ids used below.
		ActionBar bar = ((AppCompatActivity) getActivity()).getSupportActionBar();

		View actionBarView = bar.getCustomView();
		AppUtils.attachHideKeyboardListener(actionBarView, getActivity());
		title = (TextView) actionBarView.findViewById(R.id.tvTopBarTitle);
		// The action bar button with this id is relabelled and used as Done here.
		confirm = ((Button) actionBarView.findViewById(R.id.btnCancelRide));
		confirm.setText("Done");
		confirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only 0 takes the reset path; every other value goes through submitPasswordChange
				// and its checks.
				if(AppUtils.passwordType == 0){
					submitPasswordReset();
				}else{
					submitPasswordChange();
				}
			}
		});

        back = ((ImageButton) actionBarView.findViewById(R.id.btnTopBarBack));
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Back finishes the whole host activity rather than just removing this fragment.
				getActivity().finish();
			}
		});

		// The dark green background and white text are applied only when not in debug mode.
		if (!AppUtils.isDebugMode) {
			confirm.setBackground(getActivity().getResources().getDrawable(R.drawable.actionbar_dark_green_button_press));
			confirm.setTextColor(Color.WHITE);
		}

		View view = inflater.inflate(R.layout.change_password, null);
		view.requestFocus();
		AppUtils.attachHideKeyboardListener(view, getActivity());
		AppUtils.hideUnavailableMenuItems(view, getActivity());
		mNewPswd = (EditText) view.findViewById(R.id.etNewPassword);

		// The live checks and the validation panel exist only for passwordType 1. requirementsMet is
		// not updated anywhere else.
		if(AppUtils.passwordType == 1)
		{
			// The requirement panel is shown only while the new-password field has focus.
			mNewPswd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				@Override
				public void onFocusChange(View view, boolean b) {
					validationView.setVisibility(b ? View.VISIBLE : View.GONE);
				}
			});

			mNewPswd.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

				}

				@Override
				public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
					String newPassword = charSequence.toString();
					// Length needs more than 6 characters, so 7 is the minimum. Each later failing
					// check forces the flag false. "Abc1234!" passes all four and leaves it true,
					// while "abcdefg1" fails the uppercase check and leaves it false.
					if(newPassword.length() > 6){
						lengthIcon.setText(getString(R.string.validation_checkmark));
						lengthIcon.setTextColor(Color.WHITE);
						requirementsMet = true;
					}else{
						lengthIcon.setText(getString(R.string.validation_x));
						lengthIcon.setTextColor(Color.RED);
					    requirementsMet = false;
					}
					// Passes if a digit appears anywhere in the text.
					if(newPassword.matches(".*\\d+.*")){
						digitIcon.setText(getString(R.string.validation_checkmark));
						digitIcon.setTextColor(Color.WHITE);
					}else{
						digitIcon.setText(getString(R.string.validation_x));
						digitIcon.setTextColor(Color.RED);
						requirementsMet = false;
					}
					// Passes when lowercasing changes the text, so any character with a lowercase
					// form counts, not only A to Z.
					if(!newPassword.equals(newPassword.toLowerCase())){
						uppercaseIcon.setText(getString(R.string.validation_checkmark));
						uppercaseIcon.setTextColor(Color.WHITE);
					}else{
						uppercaseIcon.setText(getString(R.string.validation_x));
						uppercaseIcon.setTextColor(Color.RED);
						requirementsMet = false;
					}
					// Passes only if some character is outside letters, digits and space; a space
					// alone does not count, and empty text fails.
					if(!newPassword.matches("[A-Za-z0-9 ]*")){
						specialCharIcon.setText(getString(R.string.validation_checkmark));
						specialCharIcon.setTextColor(Color.WHITE);
					}else{
						specialCharIcon.setText(getString(R.string.validation_x));
						specialCharIcon.setTextColor(Color.RED);
						requirementsMet = false;
					}
				}

				@Override
				public void afterTextChanged(Editable editable) {

				}
			});
		}
		// These views are looked up after the watcher is attached, but the watcher reads the icons
		// only when text changes, by which time this method has assigned them.
		mReNewPswd = (EditText) view.findViewById(R.id.etReEnterPswd);
		currentPasswordView = (LinearLayout) view.findViewById(R.id.llCurrentPassword);
		currentPasswordText = (EditText)view.findViewById(R.id.etCurrentPassword);
		reNewPasswordText = (TextView) view.findViewById(R.id.tvReNewPasscode);
		newPasswordText = (TextView) view.findViewById(R.id.tvNewPasscode);
		validationView = (LinearLayout) view.findViewById(R.id.llPasswordValidationView);
		specialCharIcon = (TextView) view.findViewById(R.id.tvValidationSpecialCharacterIcon);
		uppercaseIcon = (TextView) view.findViewById(R.id.tvValidationUppercaseIcon);
		digitIcon = (TextView) view.findViewById(R.id.tvValidationDigitIcon);
		lengthIcon = (TextView) view.findViewById(R.id.tvValidationLengthIcon);
		return view;
	}
}
