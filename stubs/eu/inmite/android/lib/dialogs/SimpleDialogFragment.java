// Stand-in for the styled-dialogs library's simple dialog: the base dialog fragment, its content given by build().
package eu.inmite.android.lib.dialogs;

public class SimpleDialogFragment extends BaseDialogFragment {

    @Override
    public Builder build(Builder builder) {
        return builder;
    }
}
