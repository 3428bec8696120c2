package unnamed;

import android.content.Context;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * The app's name for SweetAlertDialog; its type is 1 for an error, 2 for success and 3 for a
 * warning.
 */
public class AlertDialogBuilder extends SweetAlertDialog {
    public AlertDialogBuilder(Context context, int alertType) {
        super(context, alertType);
    }
}
