/*
 * Collects dialog settings in a fluent builder and turns them into a Dialog only when build is
 * called, which inflates dialog_material and fills each view. Each setter stores one field and
 * returns the same builder, so calls chain and the last value set for a field wins. build wires
 * both buttons to the given listeners and passes the dialog along so a listener can dismiss it.
 * The shared show helper applies text, visibility and colour to each text view.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.brisania.R;

/**
 * The app's confirmation and result dialog: an icon on a coloured header, a title, a subtitle, a
 * message and up to two buttons. Colours are colour resources; a text left null hides its view.
 */
public class MaterialDialogBuilder {

    /**
     * Called when the positive button is tapped, with the tapped view and the dialog that holds
     * it.
     */
    public interface PositiveClickListener {
        void onClick(View view, Dialog dialog);
    }

    public interface NegativeClickListener {
        void onClick(View view, Dialog dialog);
    }

    /**
     * Holds every setting as a public field until build; the int colour fields default to zero,
     * which build and show treat as not set, so the layout's own colour stays.
     */
    public static class MaterialDialogBuilderImpl {
        public Context context;
        public Drawable icon;
        public String title, subtitle, message, negativeText, positiveText;
        public int titleColor, subtitleColor, messageColor, backgroundColor, negativeColor, positiveColor;
        /**
         * Defaults to true, so the back key can dismiss the dialog unless setCancelable(false) is
         * chained.
         */
        public boolean cancelable = true;
        public NegativeClickListener negativeListener;
        public PositiveClickListener positiveListener;

        public MaterialDialogBuilderImpl(Context context) {
            this.context = context;
        }

        public MaterialDialogBuilderImpl setIcon(Drawable icon) {
            this.icon = icon;
            return this;
        }

        public MaterialDialogBuilderImpl setTitle(String title) {
            this.title = title;
            return this;
        }

        public MaterialDialogBuilderImpl setSubtitle(String subtitle) {
            this.subtitle = subtitle;
            return this;
        }

        public MaterialDialogBuilderImpl setMessage(String message) {
            this.message = message;
            return this;
        }

        public MaterialDialogBuilderImpl setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * Takes a colour resource id, not a colour value; build resolves it through
         * ContextCompat.getColor against the builder's context.
         */
        public MaterialDialogBuilderImpl setTitleColor(int colorRes) {
            titleColor = colorRes;
            return this;
        }

        public MaterialDialogBuilderImpl setSubtitleColor(int colorRes) {
            subtitleColor = colorRes;
            return this;
        }

        public MaterialDialogBuilderImpl setMessageColor(int colorRes) {
            messageColor = colorRes;
            return this;
        }

        public MaterialDialogBuilderImpl setBackgroundColor(int colorRes) {
            backgroundColor = colorRes;
            return this;
        }

        public MaterialDialogBuilderImpl setNegativeButtonText(String text) {
            negativeText = text;
            return this;
        }

        public MaterialDialogBuilderImpl setNegativeButtonColor(int colorRes) {
            negativeColor = colorRes;
            return this;
        }

        public MaterialDialogBuilderImpl setNegativeClickListener(NegativeClickListener listener) {
            negativeListener = listener;
            return this;
        }

        public MaterialDialogBuilderImpl setPositiveButtonText(String text) {
            positiveText = text;
            return this;
        }

        public MaterialDialogBuilderImpl setPositiveButtonColor(int colorRes) {
            positiveColor = colorRes;
            return this;
        }

        public MaterialDialogBuilderImpl setPositiveClickListener(PositiveClickListener listener) {
            positiveListener = listener;
            return this;
        }

        public Dialog build() {
            // A new Dialog on every call, so build can run again and give a second, independent
            // dialog from the same settings.
            final Dialog dialog = new Dialog(context);
            // Drops the platform title bar because the layout draws its own title; this request
            // has to come before setContentView.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_material);
            dialog.setCancelable(cancelable);
            ImageView iconView = dialog.findViewById(R.id.dialog_icon);
            // A null icon clears the image view rather than hiding it.
            iconView.setImageDrawable(icon);
            // Zero means no colour was chosen, so the header keeps the layout's background.
            if (backgroundColor != 0) {
                iconView.setBackgroundColor(ContextCompat.getColor(context, backgroundColor));
            }
            show(dialog.findViewById(R.id.dialog_title), title, titleColor);
            show(dialog.findViewById(R.id.dialog_subtitle), subtitle, subtitleColor);
            show(dialog.findViewById(R.id.dialog_message), message, messageColor);
            // The buttons go through the same show helper, so a null button text hides that button
            // just as a null title hides the title.
            show(dialog.findViewById(R.id.dialog_negative), negativeText, negativeColor);
            show(dialog.findViewById(R.id.dialog_positive), positiveText, positiveColor);
            // negativeListener is read when the button is tapped, not here, so a listener set on
            // the builder after build still takes effect.
            dialog.findViewById(R.id.dialog_negative).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    negativeListener.onClick(view, dialog);
                }
            });
            dialog.findViewById(R.id.dialog_positive).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    positiveListener.onClick(view, dialog);
                }
            });
            return dialog;
        }

        /**
         * Hides the view when text is null and shows it otherwise; setText runs either way, and a
         * colorRes of zero keeps the layout's text colour. For example, show(view, null, 0) leaves
         * an empty, gone view.
         */
        public final void show(TextView view, String text, int colorRes) {
            view.setVisibility(text == null ? View.GONE : View.VISIBLE);
            view.setText(text);
            if (colorRes != 0) {
                view.setTextColor(ContextCompat.getColor(context, colorRes));
            }
        }
    }
}
