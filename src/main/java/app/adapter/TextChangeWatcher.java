/*
 * Forwards each edit of one EditText to a callback as the field plus its full current text, so one
 * callback can serve several fields. Only onTextChanged reports anything.
 */
package app.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public class TextChangeWatcher implements TextWatcher {

    private final EditText editText;
    private final TextChangeCallback callback;

    public interface TextChangeCallback{

        void onTextChange(EditText editText, String newText);
    }

    public TextChangeWatcher(EditText editText, TextChangeCallback callback) {

        this.editText = editText;
        this.callback = callback;
    }

    @Override
    public void beforeTextChanged(CharSequence sequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence sequence, int i, int i1, int i2) {

        // This runs for every change, including setText calls, and sends the whole text rather
        // than only the changed span.
        callback.onTextChange(editText, sequence.toString());
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
