package app.inputtext;

import app.ui.base.Presenter;

/**
 * Adds nothing to Presenter. It only bounds BaseInputTextActivity's type parameter.
 */
public interface InputTextView extends Presenter {
}
