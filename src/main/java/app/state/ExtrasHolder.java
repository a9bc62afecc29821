package app.state;

import androidx.lifecycle.viewmodel.CreationExtras;

/**
 * The creation extras of the activity that currently owns the retained component; null once it
 * is destroyed.
 */
public final class ExtrasHolder {
    public CreationExtras extras;
}
