package com.quaradex.android.ui.utils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

/** A check box that marks a recording to keep or to delete; checked means delete. */
public class DeleteCheckBox extends AppCompatCheckBox {

    public enum State { KEEP, DELETE }

    /** Told the new state when the user changes it. */
    public interface DeleteCheckChangedListener {
        void checkChanged(State newState);
    }

    private DeleteCheckChangedListener listener;

    public DeleteCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnCheckedChangeListener((button, checked) -> {
            if (listener != null) {
                listener.checkChanged(getState());
            }
        });
    }

    public void setListener(DeleteCheckChangedListener listener) {
        this.listener = listener;
    }

    public State getState() {
        return isChecked() ? State.DELETE : State.KEEP;
    }

    /** Sets the state without telling the listener. */
    public void setState(State state) {
        DeleteCheckChangedListener current = listener;
        listener = null;
        setChecked(state == State.DELETE);
        listener = current;
    }
}
