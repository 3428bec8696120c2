/*
 * Inflates fragment_sms, shows the contact number from SessionPrefs as the recipient, and on the
 * send button checks the typed text before opening a messaging app through an smsto intent.
 * onCreateView fills the session and messageInput fields that onClick reads, so a click can only
 * be handled after the view was created.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.brisania.R;

/**
 * The SMS tab: a text message to the support number from the stored settings, handed to the
 * device's messaging app.
 */
public class SmsFragment extends Fragment implements View.OnClickListener {

    public SessionPrefs session;
    public EditText messageInput;

    public static SmsFragment newInstance() {
        return new SmsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sms, container, false);
        // Built from the application context rather than the hosting activity; onClick reads the
        // contact from this same instance at send time.
        session = new SessionPrefs(getContext().getApplicationContext());
        ((TextView) view.findViewById(R.id.sms_to)).setText(session.getContact());
        messageInput = view.findViewById(R.id.input_sms);
        // The fragment itself is the listener, so the send button runs onClick below.
        view.findViewById(R.id.btn_sms).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        // Trimmed first, so a message of only spaces counts as empty and shows the field error
        // instead of sending.
        String message = messageInput.getText().toString().trim();
        if (message.isEmpty()) {
            messageInput.setError(getString(R.string.err_msg_message));
            return;
        }
        // ACTION_SENDTO with an smsto uri hands the sending to whichever app handles SMS; the
        // typed text goes along in the sms_body extra.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + session.getContact()));
        intent.putExtra("sms_body", message);
        startActivity(intent);
    }
}
