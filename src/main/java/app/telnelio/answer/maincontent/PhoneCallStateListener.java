package app.telnelio.answer.maincontent;

import android.telephony.PhoneStateListener;

/**
 * The listener that CallReceiver registers for LISTEN_CALL_STATE. It overrides no callback: the
 * receiver acts on the broadcast's EXTRA_STATE, and the services read getCallState() themselves.
 */
public class PhoneCallStateListener extends PhoneStateListener {
}
