// Stand-in for the styled-dialogs library's base fragment: a support DialogFragment whose Dialog shows the view
// that the subclass's build(Builder) puts into the Builder.
package eu.inmite.android.lib.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.Window;

public abstract class BaseDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Unlike the library, which frames the view in its own styled dialog layout, this shows
        // the view alone in a plain untitled Dialog.
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Builder builder = build(new Builder(this, getActivity()));
        if (builder != null && builder.view != null) {
            dialog.setContentView(builder.view);
        }
        return dialog;
    }

    protected abstract Builder build(Builder builder);

    public static class Builder {
        final BaseDialogFragment dialogFragment;
        final Context context;
        View view;

        public Builder(BaseDialogFragment dialogFragment, Context context) {
            this.dialogFragment = dialogFragment;
            this.context = context;
        }

        public Builder setView(View view) {
            this.view = view;
            return this;
        }
    }
}
