package melvinex.gallarynew.securityquestion;

import android.view.View;

import melvinex.gallarynew.R;

/**
 * The PIN pad of layout fragment_pinlock, shared by PinLockFragment and PinLockActivity: digit
 * keys 0-9, a delete key and four dots showing how many digits are entered. The listener gets the
 * PIN once four digits are in.
 */
public class PinPad implements View.OnClickListener {

    public interface PinListener {
        void onPinEntered(String pin);
    }

    public static final int PIN_LENGTH = 4;

    /**
     * Key ids by digit: KEYS[3] is the key for "3".
     */
    static final int[] KEYS = {R.id.pinlock_key0, R.id.pinlock_key1, R.id.pinlock_key2, R.id.pinlock_key3,
            R.id.pinlock_key4, R.id.pinlock_key5, R.id.pinlock_key6, R.id.pinlock_key7, R.id.pinlock_key8,
            R.id.pinlock_key9};

    View[] dots;
    String pin = "";
    PinListener pinListener;

    /**
     * The root must contain all ten keys, the delete key and four dots. A missing id gives a null
     * view and a crash here.
     */
    public PinPad(View rootView, PinListener pinListener) {
        this.pinListener = pinListener;
        for (int i = 0; i < KEYS.length; i++) {
            rootView.findViewById(KEYS[i]).setOnClickListener(this);
        }
        rootView.findViewById(R.id.pinlock_delete).setOnClickListener(this);
        // Four views, one per PIN digit. showDots fills the first pin.length() of them.
        dots = new View[]{rootView.findViewById(R.id.pinlock_dot1), rootView.findViewById(R.id.pinlock_dot2),
                rootView.findViewById(R.id.pinlock_dot3), rootView.findViewById(R.id.pinlock_dot4)};
    }

    @Override
    public void onClick(View v) {
        // Delete on an empty entry changes nothing but still redraws the dots.
        if (v.getId() == R.id.pinlock_delete) {
            if (pin.length() > 0) {
                pin = pin.substring(0, pin.length() - 1);
            }
        } else if (pin.length() < PIN_LENGTH) {
            for (int i = 0; i < KEYS.length; i++) {
                if (KEYS[i] == v.getId()) {
                    pin = pin + i;
                }
            }
        }
        showDots();
        // A digit press while four digits are held calls the listener again with the same PIN, so
        // listeners clear the pad.
        if (pin.length() == PIN_LENGTH) {
            pinListener.onPinEntered(pin);
        }
    }

    /**
     * Empties the entry, e.g. after a wrong PIN.
     */
    public void clear() {
        pin = "";
        showDots();
    }

    private void showDots() {
        for (int i = 0; i < dots.length; i++) {
            dots[i].setBackgroundResource(i < pin.length() ? R.drawable.pinlock_dot_filled : R.drawable.pinlock_dot_empty);
        }
    }
}
