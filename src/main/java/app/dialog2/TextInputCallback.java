package app.dialog2;

/**
 * Declares nothing; TextInputDialog casts any bound instance to LinkDeviceFragment.
 */
public interface TextInputCallback {
}
